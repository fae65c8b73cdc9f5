/*
 * Runs the game lobby where the player picks a 3-ball or 4-ball channel. onLoadResources packs
 * images into six texture atlases and settles pending ring and gold gifts; onLoadScene builds the
 * layered sprite tree and its touch handlers; onLoadComplete registers a one-shot update handler
 * that opens input and hooks ping, room-list, lobby, charge and user-info callbacks on the
 * NetManager singleton. The button handlers first check bLoadComplete and the shared mIsFinished
 * lock, then act on ACTION_UP, usually by posting work to the update thread or calling NetManager,
 * whose callbacks later switch to MainGameScene, ItemScene or TitleScene. The rank view and the
 * secret-room panel are separate Scene objects swapped in with setChildScene, while the premium
 * popup sits directly on the main scene. Rank lists arrive through chained MxAd callbacks into
 * string arrays that setPage copies into the clipped, scrollable RankListClipEntity.
 */
package com.evvolia.poolnet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;
import com.evvolia.base.actMain;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.newbase.actNewScene;
import com.evvolia.payment.google.GooglePayment;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.AlignedText;
import com.evvolia.util.BillLog;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.ClippingEntity;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import java.util.HashMap;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Holds the channel screen's fixed pixel layout and its sprite and texture fields. Most positions
 * are literals; the ones derived from another constant are noted where they are declared.
 *
 * Channel lobby scene. It holds the textures, sprites and layers for the channel list, the
 * own-info panel, the player detail popup, the rank view, the secret panel and the premium panel.
 * onRelease tears all of them down.
 */
public class ChannelScene extends actNewScene{
	public static final String DEBUGTAG = ChannelScene.class.getSimpleName();
	/**
	 * Takes the simple name of NetManager rather than of this class, so log lines tagged with it
	 * read as network messages.
	 */
	public static final String DEBUGTAG2 = NetManager.class.getSimpleName();

	// ============================================

	public static final boolean USERCNT_ON = true;

	// ============================================도면좌표
	// 배경
	private static final int BACKGROUND_OX = 0;
	private static final int BACKGROUND_OY = 0;

	//여자 그림
	private static final int GIRL_WIDTH = 330;
	private static final int GIRL_HEIGHT = 470;

	//상단바
	private static final int MYINFO_OLX = 21;
	private static final int MYINFO_OTY = 395;

	/**
	 * 21 + 226 = 247, the x of the animated arrow inside the my-info panel; its y of 44 is local
	 * to that panel.
	 */
	private static final int MYINFO_ARROW_OLX = MYINFO_OLX+226;
	private static final int MYINFO_ARROW_OTY = 44;

	/**
	 * 21 + 174 = 195, the left edge of the level gauge ClipSprite inside the my-info panel.
	 */
	private static final int MYINFO_LVBAR_OLX = MYINFO_OLX+174;
	private static final int MYINFO_LVBAR_OTY = 13;


	/**
	 * 21 + 132 = 153, the x of the wifi state icon; 21 - 6 = 15 below gives the penalty icon x.
	 */
	private static final int MYINFO_WIFI_OCX = MYINFO_OLX+132;
	private static final int MYINFO_WIFI_OTY = 15;
	private static final int MYINFO_PENALTY_OCX = MYINFO_OLX-6;
	private static final int MYINFO_PENALTY_OTY = 13;
	/**
	 * 21 + 73 = 94, the centre x of the nickname text, which is centred and drawn in the small
	 * font.
	 */
	private static final int MYINFO_NICKNAME_OCX = MYINFO_OLX+73;
	private static final int MYINFO_NICKNAME_OTY = 16;

	/**
	 * 21 + 210 = 231 serves both as the centre of the level digits and as the right edge of the
	 * gold digits, which sit lower at y 46.
	 */
	private static final int MYINFO_LVNUM_OCX = MYINFO_OLX+210;
	private static final int MYINFO_LVNUM_OTY = 15;

	private static final int MYINFO_GOLDNUM_ORX = MYINFO_OLX+210;
	private static final int MYINFO_GOLDNUM_OTY = 46;

	/**
	 * 21 + 276 = 297, a right-aligned x for the win-rate digits on the panel.
	 */
	private static final int MYINFO_WINRATENUM_ORX = MYINFO_OLX+276;
	private static final int MYINFO_WINRATENUM_OTY = 14;
	//상단바

	//하단바
	private static final int TNKCHARGE_OLX = 311;
	private static final int TNKCHARGE_OTY = 389;
	private static final int QUICKJOIN_OLX = 569;
	private static final int QUICKJOIN_OTY = 320;
	private static final int RANK_BUTTON_OLX = 547;
	private static final int RANK_BUTTON_OTY = 16;
	private static final int ITEMSHOP_OLX = 482;
	private static final int ITEMSHOP_OTY = 310;
	/**
	 * Centre x 369 of the premium purchase button inside the premium dialog; the button's left
	 * edge is computed as 369 minus half its tile width.
	 */
	private static final int PREMIUM_OKBUTTON_OCX = 369;
	private static final int PREMIUM_OKBUTTON_OTY = 366;
	/**
	 * 369 + 42 = 411 and 366 + 23 = 389, an offset from the premium OK button.
	 */
	private static final int PREMIUM_ON_OCX = PREMIUM_OKBUTTON_OCX+42;
	private static final int PREMIUM_ON_OTY = PREMIUM_OKBUTTON_OTY+23;

	//하단바

	//채널목록
	private static final int CHANNEL_LIST_BACK_GAPX = 359;
	private static final int CHANNEL_LIST_BACK_GAPY = 94;
	private static final int CHANNEL_LIST_BACK_OLX = 21;
	private static final int CHANNEL_LIST_BACK_OTY = 16;
	private static final int CHANNEL_3BALL_OLX = CHANNEL_LIST_BACK_OLX;
	/**
	 * 16 - 81 = -65: the 3-ball and 4-ball tabs sit above the list background they are attached
	 * to, so their local y is negative.
	 */
	private static final int CHANNEL_3BALL_OTY = CHANNEL_LIST_BACK_OTY-81;
	private static final int CHANNEL_4BALL_OLX = 184;
	private static final int CHANNEL_4BALL_OTY = CHANNEL_LIST_BACK_OTY-81;

	/**
	 * Top-left of the channel list background on the float layer; the tabs, item shop and quick
	 * join buttons are children of that sprite, so their coordinates are local to (24, 79).
	 */
	private static final int LISTBACKGROUND_OLX = 24;
	private static final int LISTBACKGROUND_OTY = 79;

	static final int PAGE_GAPX = 20;
	static final int PAGE_OCX = 221;
	static final int PAGE_OCY = 426;
	//채널목록
	//접속자수
	private static final int ALLUSER_BACK_OLX = 391;
	private static final int ALLUSER_BACK_OTY = 39;

	private static final int ALLUSER_NO_OLX = 48;
	private static final int ALLUSER_NO_OTY = 4;
	//접속자수
	//입력패널
	private static final int SECRET_BACKGROUND_OX = 14;
	private static final int SECRET_BACKGROUND_OY = 6;
	private static final int SECRET_OKBUTTON_OLX = 157;
	private static final int SECRET_OKBUTTON_OTY = 388;
	/**
	 * The password boxes are centred on x 171 inside the first secret title, 40 px apart; with 4
	 * boxes the first starts at 171 - 2 * 40 = 91.
	 */
	private static final int SECRET_PASSNO_OCX = 171;
	private static final int SECRET_PASSNO_OTY = 47;

	private static final int SECRET_PASSNO_GAPX = 40;
	private static final int SECRET_PASSNUM_OCX = 18;
	private static final int SECRET_PASSNUM_OTY = 6;

	/**
	 * Keypad origin (442, 107) with 91 px column and 84 px row steps; key 5 is at column 1, row 1,
	 * so (533, 191).
	 */
	private static final int SECRET_INPUTNUMBER_OX = 442;
	private static final int SECRET_INPUTNUMBER_OY = 107;
	private static final int SECRET_INPUTNUMBER_GAPX= 91;
	private static final int SECRET_INPUTNUMBER_GAPY= 84;

	private static final int SECRET_PASSNUM_GAPX = 40;

	/**
	 * Three secret titles at y 95, 191 and 287 are used when any secret cue-gold value is
	 * non-zero; otherwise two titles at y 120 and 260 are used.
	 */
	private static final int SECRET_TITLE3_1_OX = 45;
	private static final int SECRET_TITLE3_1_OY = 95;
	private static final int SECRET_TITLE3_2_OX = 45;
	private static final int SECRET_TITLE3_2_OY = 191;
	private static final int SECRET_TITLE3_3_OX = 45;
	private static final int SECRET_TITLE3_3_OY = 287;
	private static final int SECRET_TITLE2_1_OX = 45;
	private static final int SECRET_TITLE2_1_OY = 120;
	private static final int SECRET_TITLE2_2_OX = 45;
	private static final int SECRET_TITLE2_2_OY = 260;

	//내금화
	private static final int SECRET_GOLDNUM_OCX = 42;
	private static final int SECRET_GOLDNUM_OTY = 6;

	private static final int SECRET_GOLD_OX = 29;
	private static final int SECRET_GOLD_OY = 46;
	private static final int SECRET_GOLD_GAP_X = 100;

	//스코어
	private static final int SECRET_SCORENUM_OCX =37;
	private static final int SECRET_SCORENUM_OTY = 6;

	private static final int SECRET_SCORE_OX = 34;
	private static final int SECRET_SCORE_OY = 46;
	private static final int SECRET_SCORE_GAP_X = 100;

	private static final int SECRET_BACKBUTTON_OLX = 707;
	private static final int SECRET_BACKBUTTON_OTY = 11;
	//입력패널

	//게임방 들어갈때 캐릭터 상태
	private static final int PLAYERINFODETAIL_TY = 9;
	private static final int PLAYERINFODETAIL_CHAR_OLX = 288;
	private static final int PLAYERINFODETAIL_CHAR_OTY = 97;
	private static final int PLAYERINFODETAIL_CUE_OLX = 260;
	private static final int PLAYERINFODETAIL_CUE_OTY = 322;
	private static final int PLAYERINFODETAIL_MY_LX = 31;
	/**
	 * The detail title is centred on (71, 38): its top-left is this point minus half the tile
	 * width and height.
	 */
	private static final int PLAYERINFODETAIL_TITLE_OCX = 71;
	private static final int PLAYERINFODETAIL_TITLE_OCY = 38;
	private static final int PLAYERINFODETAIL_PENALTY_OLX = 119;
	private static final int PLAYERINFODETAIL_PENALTY_OTY = 87;
	private static final int PLAYERINFODETAIL_RESET_OLX = 265;
	private static final int PLAYERINFODETAIL_RESET_OTY = 139;
	private static final int PLAYERINFODETAIL_WIFI_OLX = 259;
	private static final int PLAYERINFODETAIL_WIFI_OTY = 89;
	private static final int PLAYERINFODETAIL_NICKNAME_OCX = 196;
	private static final int PLAYERINFODETAIL_NICKNAME_OTY = 90;
	private static final int PLAYERINFODETAIL_LVNUM_OCX = 206;
	private static final int PLAYERINFODETAIL_LVNUM_OTY = 119;
	private static final int PLAYERINFODETAIL_WINRATENUM_ORX = 225;
	private static final int PLAYERINFODETAIL_WINRATENUM_OTY = 148;
	private static final int PLAYERINFODETAIL_WINNUM_OCX = 235;
	private static final int PLAYERINFODETAIL_WINNUM_OTY = 208;
	private static final int PLAYERINFODETAIL_CHECKINNUM_ORX = 328;
	private static final int PLAYERINFODETAIL_CHECKINNUM_OTY = 269;
	private static final int PLAYERINFODETAIL_BANKSHOTNUM_ORX = 328;
	private static final int PLAYERINFODETAIL_BANKSHOTNUM_OTY = 239;
	private static final int PLAYERINFODETAIL_ALLINNUM_ORX = 328;
	private static final int PLAYERINFODETAIL_ALLINNUM_OTY = 299;
	private static final int PLAYERINFODETAIL_GOLDNUM_ORX = 339;
	private static final int PLAYERINFODETAIL_GOLDNUM_OTY = 180;

	private static final int PLAYERINFODETAIL_BACKBUTTON_OLX = 307;
	private static final int PLAYERINFODETAIL_BACKBUTTON_OTY = 12;

	private static final int PLAYERINFODETAIL_LVBAR_OLX = 119;
	private static final int PLAYERINFODETAIL_LVBAR_OTY = 117;

	// ITEM 이미지
	private static final int PLAYERINFODETAIL_ITEM_LINE_OLX = 288;
	private static final int PLAYERINFODETAIL_ITEM_LINE_OTY = 331;
	private static final int PLAYERINFODETAIL_ITEM_MEMBER_OLX = 24;
	private static final int PLAYERINFODETAIL_ITEM_MEMBER_OTY = 331;
	private static final int PLAYERINFODETAIL_ITEM_LEVEL_OLX = 90;
	private static final int PLAYERINFODETAIL_ITEM_LEVEL_OTY = 331;
	private static final int PLAYERINFODETAIL_ITEM_SPIN_OLX = 156;
	private static final int PLAYERINFODETAIL_ITEM_SPIN_OTY = 331;
	private static final int PLAYERINFODETAIL_ITEM_WIN_OLX = 222;
	private static final int PLAYERINFODETAIL_ITEM_WIN_OTY = 331;
	//게임방 들어갈때 캐릭터 상태

	//내순위 닉네임과 돈
	private static final int RANK_MYBACK_OLX =19;
	private static final int RANK_MYBACK_OTY = 396;
	private static final int RANK_MY_RANK_OCX = 51;
	private static final int RANK_MY_RANK_OTY = 12;
	private static final int RANK_MY_NICKNAME_OCX = 231;
	private static final int RANK_MY_NICKNAME_OTY = 12;
	private static final int RANK_MY_DATA_ORX = 693;
	private static final int RANK_MY_DATA_OTY = 12;




	/**
	 * The blinking premium label is centred on x 369 like the premium button, 48 px above it.
	 */
	private static final int PREMIUM_LABEL_OCX = 369;
	private static final int PREMIUM_LABEL_OTY = 318;
	private static final int PREMIUM_BACKBUTTON_OLX = 674;
	private static final int PREMIUM_BACKBUTTON_OTY = 9;

	private static final int PREMIUM_BACK_OLX = 29;
	private static final int PREMIUM_BACK_OTY = 4;

	//TOP 3
	private static final int RANK_SCROLLBACK_OLX = 741;
	private static final int RANK_SCROLLBACK_OTY = 179;

	private static final int RANK_SCROLLPOS_OLX = -4;
	private static final int RANK_SCROLLPOS_OTY = 0;
	/**
	 * 171 is the full thumb travel; every scroll formula divides by it to turn thumb y into a
	 * fraction of the list's scroll range.
	 */
	private static final int RANK_SCROLLPOS_MAXOY = 171;

	/**
	 * The top-3 rank badge is centred on (83, 47) by subtracting half its tile size.
	 */
	private static final int RANK_TOP3NO_OCX = 83;
	private static final int RANK_TOP3NO_OCY = 47;

	private static final int RANK_NO3_GOLDNUM_ORX = 632;
	private static final int RANK_NO3_GOLDNUM_OTY = 36;
	private static final int RANK_NO3_NICKNAME_OCX = 225;
	private static final int RANK_NO3_NICKNAME_OTY = 33;
	//TOP 3

	private static final int RANK_BACKGROUND_OX = 20;
	private static final int RANK_BACKGROUND_OY = 14;
	/**
	 * The four rank tabs are 179 px apart starting at x 14, giving 14, 193, 372 and 551.
	 */
	private static final int RANK_BACKTITLE_GAPX = 179;
	private static final int RANK_BACKTITLE_OLX = 14;
	private static final int RANK_BACKTITLE_OTY = 90;

	private static final int RANK_LISTTITLE_OLX =16;
	private static final int RANK_LISTTITLE_OTY =140;

	/**
	 * The clipping window starts 4, 41 inside the list entity, which itself sits at 12, 139 inside
	 * the rank dialog.
	 */
	private static final int RANK_LIST_OLX =4;
	private static final int RANK_LIST_OTY =41;
	private static final int RANK_LISTBACK_OLX = 12;
	private static final int RANK_LISTBACK_OTY =139;

	/**
	 * 714 x 210 is the visible list window; 210 is the height subtracted from the full list height
	 * to get the scroll range.
	 */
	private static final int RANK_LIST_W = 714;
	private static final int RANK_LIST_H = 210;

	private static final int BACKBUTTON_OLX = 729;
	private static final int BACKBUTTON_OTY = 10;

	private static final int RANK_BACKANI_OLX =38;
	private static final int RANK_BACKANI_OTY =17;
	private static final int RANK_BACKBUTTON_OLX = 687;
	private static final int RANK_BACKBUTTON_OTY = 19;
	// ============================================도면좌표

	// ============================================맴버변수

	private BuildableBitmapTextureAtlas mMainTexture;
	private BuildableBitmapTextureAtlas mSubTexture;	
	private BuildableBitmapTextureAtlas mSub2Texture;
	private BuildableBitmapTextureAtlas mSub3Texture;
	private BuildableBitmapTextureAtlas mSub4Texture;
	private BuildableBitmapTextureAtlas mSub5Texture;

	// 배경
	private TextureRegion mBackTextureRegion;
	// layer
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerTop;
	/**
	 * Scene for the rank view, set as mScene's child scene by showRankScene and cleared by
	 * hideRankScene.
	 */
	private Scene mChildScene;
	/**
	 * mAlphaBack dims the lobby at 80% black behind the player detail popup; mAlphaBack2 dims at
	 * 50% behind the premium popup and also takes touches while that popup is visible.
	 */
	private Rectangle mAlphaBack; 
	private Rectangle mAlphaBack2;
	/**
	 * 40% black full-screen rectangle at the bottom of the rank scene, behind the rank dialog.
	 */
	private Rectangle warnBox;
	private Sprite mBackSprite;

	//여자아이
	/** 여자친구 */
	private TouchSprite mGirlSprite;
	/**
	 * Loaded only when the player's girl index is not -1; the girl sprite is created under the
	 * same condition, and showGirl and hideGirl check it again before touching the sprite.
	 */
	private TextureRegion mMyGirlTextureRegion;

	//상단바
	private TiledTextureRegion mChannelBackTextureRegion;
	// 내 정보
	private TouchTiledSprite mMyInfoSprite;
	private AlignedChangeableText mMyInfoNickname;
	/**
	 * The visible width of this gauge is the base width scaled by getGoldPercentNextLevel();
	 * refresh recomputes the clip after gold changes.
	 */
	private ClipSprite mMyInfoLvBarSprite;


	//클리핑 하얀 라운드(exp부분)
	private TextureRegion mMyInfoLvBarTextureRegion;

	private NumberSprite MyInfoLvNumberSprite;
	private NumberSprite MyInfoMoenyNumberSprite;

	//애니
	private AnimatedSprite mMyInfoArrowButtonSprite;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;

	private TiledTextureRegion mMyInfoTextureRegion;

	/**
	 * Tile indices come from getPenaltyIndex() and getmWifiState(); the ping listener in
	 * onLoadComplete updates the wifi tile on every ping.
	 */
	private TiledSprite mMyInfoWifiSprite;
	private TiledSprite mMyInfoPenaltySprite;
	private TiledTextureRegion mReadyCharPenaltyTiledTextureRegion;
	private TiledTextureRegion mReadyCharWifiTiledTextureRegion;
	// ============================================맴버변수

	//하단바
	private TiledTextureRegion mQuickJoinTextureRegion;
	private TouchTiledSprite mQuickJoinSprite;

	//충전
	private TiledTextureRegion mTnkChargeTextureRegion;
	private TouchTiledSprite mTnkChargeButtonSprite;

	private TiledTextureRegion mRankButtonTextureRegion;
	private TouchTiledSprite mRankButtonSprite;

	private TouchTiledSprite mItemShopSprite;
	private TiledTextureRegion mItemShopTextureRegion;
	//하단바

	//채널목록
	private TiledTextureRegion m3BallTextureRegion;
	/**
	 * Parents for the six 3-ball and six 4-ball channel slots; only the one for the current ball
	 * mode is visible, and slot handlers ignore touches while their parent is hidden.
	 */
	private Entity m3BallChannelListEntity;
	private TouchTiledSprite m3BallSprite;
	private TiledTextureRegion m4BallTextureRegion;
	private Entity m4BallChannelListEntity;
	private TouchTiledSprite m4BallSprite;

	/**
	 * Four tiles per title: ChannelListEntity shows tile ball * 2 when the channel is enterable
	 * and ball * 2 + 1 when not, so 3-ball uses tiles 0-1 and 4-ball tiles 2-3.
	 */
	private TiledTextureRegion mChannelTitle1TextureRegion;
	private TiledTextureRegion mChannelTitle2TextureRegion;
	private TiledTextureRegion mChannelTitle3TextureRegion;
	private TiledTextureRegion mChannelTitle4TextureRegion;
	private TiledTextureRegion mChannelTitle5TextureRegion;
	private TiledTextureRegion mChannelTitle6TextureRegion;

	private Sprite mChannelListBackSprite;
	private Sprite mSecretTitle1Sprite;
	private Sprite mSecretTitle2Sprite;
	private Sprite mSecretTitle3Sprite;

	private TextureRegion mChannelListBackTextureRegion;
	//채널목록

	//접속자수	
	private TouchTiledSprite mTotalUserCountBackSprite;

	private TiledTextureRegion mAllUserCountBackTextureRegion;

	private AlignedChangeableText mTotalUserCountText;

	private TouchTiledSprite mBackButtonSprite;

	//접속자 수

	// 이하 비밀채널 용 ==============================
	//입력화면포함
	private Scene mSecretScene;
	private Sprite mSecretBackSprite;
	private TextureRegion mSecretBackTextureRegion;
	private TouchTiledSprite mSecretBackButtonSprite;

	//확인버튼
	private TouchTiledSprite mSecretOkButtonSprite;

	//돈이랑 점수
	private TiledTextureRegion mSecretGoldBackTextureRegion;

	private TiledTextureRegion mSecretScoreBackTextureRegion;

	//카드번호
	private Sprite[] mSecretPassNoSprite;
	private TextureRegion mSecretPassNoTextureRegion;

	//카드 입력값
	private AlignedChangeableText[] mSecretPass;

	private TextureRegion mSecretTitle_1TextureRegion;
	private TextureRegion mSecretTitle_2TextureRegion;
	private TextureRegion mSecretTitle_3TextureRegion;

	/**
	 * Eleven keypad regions: indices 0 to 9 are digit keys and index 10 is the delete key;
	 * NumberInputButton receives the same index.
	 */
	private TiledTextureRegion[] mSecretNumberTextureRegion = new TiledTextureRegion[11];

	//게임방 들어갈때 캐릭터 상태
	private TouchSprite mPlayerInfoDetailBackSprite;
	private TextureRegion mPlayerInfoDetailBackTextureRegion;

	private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;

	// 리스트 - > 사람
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;

	private TiledSprite mPlayerInfoDetailCharSprite;
	private TiledTextureRegion mPlayerInfoDetailCharTextureRegion;

	private TiledSprite mPlayerInfoDetailCharPenaltySprite;

	private TiledSprite mPlayerInfoDetailCharWifiSprite;

	private AlignedChangeableText mPlayerInfoDetailNickname;
	private AlignedChangeableText mSvrNname;

	private ClipSprite mPlayerInfoDetailLvBarSprite;
	private TextureRegion mPlayerInfoDetailLvBarTextureRegion;

	private NumberSprite mPlayerInfoDetailLvNumberSprite;

	private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
	private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
	private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
	// bank shot
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
	private NumberSprite mPlayerInfoDetailKillNumberSprite;
	private NumberSprite mPlayerInfoDetailGoldNumberSprite;

	private Sprite mPlayerInfoDetailItem_LineSprite;
	private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;

	// 아이템 착용여부 Memeber
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;

	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;

	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;

	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;

	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;

	private Sprite mPlayerInfoDetailItem_WinSprite;
	private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;

	//게임방 들어갈때 캐릭터 상태

	//순위
	private Entity mLayerRankBackground;
	/**
	 * One region per rank tab; tile 0 marks the active or pressed tab and tile 1 an inactive one.
	 */
	private TiledTextureRegion mRankBackTitleTextureRegion[] = new TiledTextureRegion[4];

	private TextureRegion mRankListBackTextureRegion;

	private TextureRegion mRankMyTextureRegion;

	private TiledSprite mRankListTitleSprite;
	private Sprite mRankMyBackSprite;

	private TiledTextureRegion mRankListTitleTextureRegion;

	private TextureRegion mRankScrollBackTextureRegion;
	private Sprite mRankScrollBackSprite;
	private TiledTextureRegion mRankScrollPosTextureRegion;
	private TouchTiledSprite mRankScrollPosSprite;

	private TiledTextureRegion mRankTop3NoTextureRegion;
	private TiledSprite mRankTop3NoSprite;
	private TiledTextureRegion mRankTopAniTextureRegion;
	private AnimatedSprite mRankTopAniSprite;

	private NumberSprite RankNo3MoenyNumberSprite;
	private AlignedChangeableText mRankNo3Nickname;

	private TextureRegion mRankBackTextureRegion;
	private TouchTiledSprite mRankBackButtonSprite;
	private Sprite mRankBackSprite;
	//순위

	// ============================================순위

	private static final int RANK_LIST_CNT = 4;
	private static final int RANK_LIST_DATA_CNT = 30;
	private static final int RANK_LIST_DATA_DETAIL_CNT = 3;
	private static final int RANK_MY_CNT = 4;
	private static final int RANK_MY_DATA_CNT = 3;
	private static final int RANK_NO3_CNT = 3;
	private static final int RANK_NO3_DATA_CNT = 2;
	/**
	 * RankListData is [page 0-3][row 0-29][rank, nickname, value]; RankMyData is [page][rank,
	 * nickname, value]; RankNo3Data is [place 0-2][nickname, gold string]. The *_CNT constants
	 * above give the same sizes.
	 */
	private String[][][] RankListData;
	private String[][] RankMyData;
	private String[][] RankNo3Data;

	//클립
	private RankListClipEntity mLayerRankListClipEntity;


	private Entity mLayerRankListEntity;

	private AlignedChangeableText mRankMyRank;
	private AlignedChangeableText mRankMyNickname;
	private AlignedChangeableText mRankMyData;
	//순위

	//광고
	private MxAd mRankGet;
	private MxAd mRankRegister;

	private TouchTiledSprite mPremiumButton;
	private TiledTextureRegion mPremiumButtonTextureRegion;

	private TouchTiledSprite mPremiumBackButton;
	/** 프리미엄 */
	private Sprite mPremiumBack;
	private Sprite mPremiumText;
	private TextureRegion mPremiumTextureRegion;
	private TextureRegion mPremiumLabelTextureRegion;

	private TiledTextureRegion mPremiumOnTextureRegion;
	/**
	 * Index is ball * 6 + level: 0-5 are 3-ball channels and 6-11 are 4-ball channels; refresh and
	 * getRoomListData walk all 12 by that rule.
	 */
	private ChannelListEntity[] mChannelBackEntity = new ChannelListEntity[12];

	/**
	 * Each map holds one Bitmap per character for a digit image; setNumberRegionMap fills the map
	 * and writes the glyph width and height into the paired two-int array, and onRelease recycles
	 * them.
	 */
	private HashMap<Character, Bitmap> mRankMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] RankMoenyNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoLvNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoLvNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mChannelPointColorNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ChannelPointColorNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mChannelPointBlackNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ChannelPointBlackNumberBmpWH = new int[2];

	/**
	 * Busy flag for the whole scene. A handler sets it on ACTION_UP and clears it inside the
	 * posted runnable, so a second tap can't start another action while one is still queued. Every
	 * button's first checks return false while it is set.
	 *
	 * Shared by every button of the secret scene: while it is true, each of their handlers returns
	 * false before doing anything.
	 */
	private boolean mIsFinished = false;
	/**
	 * Set from the constructor; when true, onLoadComplete goes straight to checkIn() instead of
	 * the other charge checks.
	 */
	private boolean mIsCheckCharge = false;
	/**
	 * Set from the constructor; when true, onLoadComplete may show the premium popup and the
	 * check-in girl dialog, and re-registers rank data once the user info arrives.
	 */
	private boolean mIsCheckLogInEvent = false;

	private int mRankPageIndex = 0;
	/**
	 * Advanced by the three-second timer in showRankScene; setRankNo3 stores the value modulo 3
	 * back, so it cycles 0, 1, 2.
	 */
	private int mRankNo3Index = 0;
	private TouchTiledSprite[] mRankBackTitleSprite = new TouchTiledSprite[4];
	/**
	 * Per-page thumb y in the range 0 to 171, so each rank tab keeps its own scroll position;
	 * showRankScene resets all four to 0.
	 */
	private float[] mRankListScrollPos = new float[4];
	/**
	 * Set once getRank has received the fourth list; while false, the rank button runs
	 * registerRank before opening the rank view.
	 */
	private boolean mRankGetComplete = false;
	/**
	 * Turned on in the first frame after loading; every button handler returns false until then.
	 */
	private boolean bLoadComplete = false;
	private TouchTiledSprite[] mSecretScoreSprite = new TouchTiledSprite[3];
	private TouchTiledSprite[] mSecretGoldSprite = new TouchTiledSprite[3];
	private NumberInputButton[] mSecretNumberSprite = new NumberInputButton[11];
	private AlignedChangeableText[] mSecretScore = new AlignedChangeableText[3];
	private AlignedChangeableText[] mSecretGold = new AlignedChangeableText[3];

	/**
	 * Read once in createSecretScene and used to size the password box and text arrays, so it must
	 * not change while this scene lives.
	 */
	private int mSecretPassLen = 0;
	/**
	 * Ball kind (0 for 3-ball, 1 for 4-ball) of the secret channel being opened, passed on to
	 * goSecretCh.
	 */
	private int mSecretCh = 0;
	// Secret room input state
	private int mPassTxtIdx = 0;
	/**
	 * Selected score and gold boxes, each 0 to 2, passed to setmRoomInfo when a secret room is
	 * made.
	 */
	private int mSecretScoreIdx = 0;
	private int mSecretGoldIdx = 0;
	/**
	 * QP charged on entering a secret room: 0 for free entry, otherwise the fee confirmed in the
	 * entry dialog, taken from gold in goSecretCh's onEnter.
	 */
	private int mSecretQp = 0;
	/**
	 * Stored by showPremium and run after the premium popup's back button closes it; the purchase
	 * button does not run it.
	 */
	private Runnable premiumRun = null;
	

/**
 * Saves the two start-up flags for onLoadComplete. A player who already has premium clears
 * bPremiumPopOn, which makes createPremium build nothing and showPremium and hidePremium do
 * nothing.
 */
public ChannelScene(actMain mAct, Engine mEngine, boolean bCheck, boolean bCheckLogin) {
		super(mAct, mEngine);
		mIsCheckCharge = bCheck;
		mIsCheckLogInEvent = bCheckLogin;
		mRankGetComplete = false;

		if (NetManager.getInstance().getmMyPlayerInfo().getmPremiumOn() == 1) {
			Config.getTmpSave().bPremiumPopOn = false;
		}
	}

	@Override
	protected void onLoadResources() {

		// The atlas sizes are fixed; every region added here must fit in its atlas, so new images
		// may need another atlas.
		mMainTexture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024);
		mBackTextureRegion = addTextureRegion(mMainTexture, "gfx/common/bg_common.png");

		// The last two arguments give the tile grid as columns and rows; 2, 1 means two frames
		// side by side, used for normal and pressed button states.
		m3BallTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_choice_1.png", 2, 1);
		m4BallTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_choice_2.png", 2, 1);
		
		mChannelTitle1TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_1.png", 4, 1);
		mChannelTitle2TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_2.png", 4, 1);
		mChannelTitle3TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_3.png", 4, 1);
		mChannelTitle4TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_4.png", 4, 1);
		mChannelTitle5TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_5.png", 4, 1);
		mChannelTitle6TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_6.png", 4, 1);
		
		
		mItemShopTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/bn_itemshop.png", 2, 1);
		mQuickJoinTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/bn_quickjoin.png", 2, 1);

		mMyInfoTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/my_info.png", 2, 1);
		mMyInfoLvBarTextureRegion = addTextureRegion(mMainTexture, "gfx/common/match_info_gage.png");
		mMyInfoArrowButtonTextureRegion = addTextureRegion(mMainTexture, "gfx/common/bn_arrow.png", 2, 1);
		
		//랭킹보기
		mRankButtonTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/bn_ranking.png", 2, 1);


		mSubTexture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		mChannelListBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/channel/bg_ch.png");
		

		mPlayerInfoDetailTitleTextureRegion  = addTextureRegion(mSubTexture,  "gfx/common/info_dlg_title.png", 2, 1);
		mPlayerInfoDetailLvBarTextureRegion =  addTextureRegion(mSubTexture,  "gfx/common/info_dlg_lvgage.png");
		mPlayerInfoDetailCharTextureRegion =  addTextureRegion(mSubTexture,  "gfx/common/cha.png", 8, 1);
		mReadyCharPenaltyTiledTextureRegion = addTextureRegion(mSubTexture, "gfx/game/out_face.png", 4, 1);
		mReadyCharWifiTiledTextureRegion = addTextureRegion(mSubTexture, "gfx/common/netpin.png", 4, 1);
		mPlayerInfoDetailItem_MemberTextureRegion1 = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item1.png");
		mPlayerInfoDetailItem_MemberTextureRegion2 = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item1_m.png");
		mPlayerInfoDetailItem_MemberTextureRegion3 = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item1_h.png");
		mPlayerInfoDetailItem_LevelTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item2.png");
		mPlayerInfoDetailItem_SpinTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item3.png");
		mPlayerInfoDetailItem_WinTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item4.png");
		mPlayerInfoDetailItem_LineTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item5.png");

		// Only loaded when a girl is set; the file is picked from GIRL_FILENAME by the girl index
		// and by that girl's third info value plus one.
		if( NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1 ) {
			mMyGirlTextureRegion = addTextureRegion(mSubTexture, Constant.GIRL_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][2] + 1] );
		}
		
		// 랭킹
		
		mRankTop3NoTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/toprank_num.png", 3, 1);
		// rank_light has 1 column and 2 rows, animated later at 80 ms per frame; list_title has
		// four rows, one per rank page.
		mRankTopAniTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/rank_light.png", 1, 2);
		mRankListTitleTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/list_title.png", 1, 4);
		mRankListBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/list_info.png");
		
		mRankMyTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/guide_myrank.png");
		mRankScrollBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/list_scrollline.png");
		mRankScrollPosTextureRegion = addTextureRegion( mSubTexture,  "gfx/common/scroll_bn.png", 2, 1);

		mAllUserCountBackTextureRegion = addTextureRegion(mSubTexture, "gfx/channel/alluser.png", 2, 1);


		mSub2Texture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		
		mPlayerInfoDetailBackTextureRegion = addTextureRegion(mSub2Texture, "gfx/common/info_dlg.png");


		mRankBackTextureRegion = addTextureRegion( mSub2Texture,  "gfx/ranking/dlg_rank.png");

		mRankBackTitleTextureRegion[0] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank1.png", 2, 1);
		mRankBackTitleTextureRegion[1] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank2.png", 2, 1);
		mRankBackTitleTextureRegion[2] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank3.png", 2, 1);
		mRankBackTitleTextureRegion[3] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank4.png", 2, 1);


		
		mSub3Texture = (BuildableBitmapTextureAtlas) addTexture(512, 1024); 
		// The channel slot background has 8 tiles stacked vertically: four per ball mode (normal,
		// pressed, disabled, disabled-pressed).
		mChannelBackTextureRegion =  addTextureRegion( mSub3Texture,  "gfx/channel/ch_list.png", 1, 8);

		// Builds per-character bitmaps from a strip image; rank_num and info_num use the same
		// character set, PlayerMoenynumbers.
		NumberSprite.setNumberRegionMap(mAct, "gfx/ranking/rank_num.png",
				RankMoenyNumberBmpWH, mRankMoenyNumberToBitmapRegionMap,
				Constant.PlayerMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num.png",
				PlayerMoenyNumberBmpWH, mPlayerMoenyNumberToBitmapRegionMap,
				Constant.PlayerMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_3.png",
				GameInfoNumberBmpWH, mGameInfoNumberToBitmapRegionMap,
				Constant.GameInfonumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_4.png",
				GameInfoLvNumberBmpWH, mGameInfoLvNumberToBitmapRegionMap,
				Constant.GameInfoLvnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_2.png",
				ChannelPointColorNumberBmpWH,
				mChannelPointColorNumberToBitmapRegionMap,
				Constant.PlayerScorenumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_2_none.png",
				ChannelPointBlackNumberBmpWH,
				mChannelPointBlackNumberToBitmapRegionMap,
				Constant.PlayerScorenumbers);
		
		
		// 비밀채널
		
		mSub4Texture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		mSecretBackTextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/dlg_bimil.png");
		mSecretTitle_1TextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/title_list_bm1.png");
		mSecretTitle_2TextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/title_list_bm2.png");
		mSecretTitle_3TextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/title_list_bm3.png");
		mSecretPassNoTextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/num_input.png");
		
		// These score, gold and keypad regions go into mSubTexture, not mSub4Texture, so they
		// share that atlas with the player info and rank images.
		mSecretScoreBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/channel/sel_point.png", 2, 1);
		mSecretGoldBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/channel/sel_qp.png", 2, 1);

		mSecretNumberTextureRegion[0] = addTextureRegion( mSubTexture,  "gfx/channel/key_0.png", 2, 1);
		mSecretNumberTextureRegion[1] = addTextureRegion( mSubTexture,  "gfx/channel/key_1.png", 2, 1);
		mSecretNumberTextureRegion[2] = addTextureRegion( mSubTexture,  "gfx/channel/key_2.png", 2, 1);
		mSecretNumberTextureRegion[3] = addTextureRegion( mSubTexture,  "gfx/channel/key_3.png", 2, 1);
		mSecretNumberTextureRegion[4] = addTextureRegion( mSubTexture,  "gfx/channel/key_4.png", 2, 1);
		mSecretNumberTextureRegion[5] = addTextureRegion( mSubTexture,  "gfx/channel/key_5.png", 2, 1);
		mSecretNumberTextureRegion[6] = addTextureRegion( mSubTexture,  "gfx/channel/key_6.png", 2, 1);
		mSecretNumberTextureRegion[7] = addTextureRegion( mSubTexture,  "gfx/channel/key_7.png", 2, 1);
		mSecretNumberTextureRegion[8] = addTextureRegion( mSubTexture,  "gfx/channel/key_8.png", 2, 1);
		mSecretNumberTextureRegion[9] = addTextureRegion( mSubTexture,  "gfx/channel/key_9.png", 2, 1);
		mSecretNumberTextureRegion[10] = addTextureRegion( mSubTexture,  "gfx/channel/key_back.png", 2, 1);
	
		
		mSub5Texture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		mPremiumTextureRegion = addTextureRegion(mSub5Texture, "gfx/item/primium_dlg.png");
		mPremiumButtonTextureRegion = addTextureRegion(mSub5Texture, "gfx/item/primium_bn.png", 2, 1);
		mPremiumLabelTextureRegion = addTextureRegion(mSub5Texture, "gfx/item/primium_txt.png");
		mPremiumOnTextureRegion = addTextureRegion(mSub5Texture, "gfx/channel/primium_in.png", 5, 1);
		mTnkChargeTextureRegion = addTextureRegion(mSub5Texture, "gfx/channel/bn_tnkgame_2.png", 2, 1);


		// Called after every region has been added; the gift and purchase settlement below runs
		// afterwards.
		super.onLoadResources();
		
		// A non-zero ring gift is reported once through sendMyRingInfo, then zeroed and saved so a
		// later load does not report it again.
		if(Config.getRingGift() != 0)
		{
			NetManager.getInstance().sendMyRingInfo(1, Config.getRingGift(), 0);
			Config.setRingGift(0);
			Config.saveData(mAct);
		}
		// Pending ring purchases are stored as "buri" followed by '/'-separated ring indices
		if(Config.getRingBuy() != null && Config.getRingBuy().compareTo("") != 0 && Config.getRingBuy().compareTo("buri") != 0)
		{
			String result = Config.getRingBuy();
			if( result.startsWith("buri") ) result = result.substring("buri".length());
			String[] strlist = result.split("/");
			
			for(int i=0;i< strlist.length;i++)
			{
				String ret = strlist[i];
				try
				{
					int index = Integer.parseInt(ret);
					// Indices outside KEY_NET_RING_COUNT show a toast and are skipped, while the
					// loop continues with the remaining entries.
					if(index >= 0 && index < Constant.KEY_NET_RING_COUNT.length)
					{
						NetManager.getInstance().sendMyRingInfo(0, Constant.getNET_RING_COUNT(index), 0);
						addRingItem(index);
					}
					else
					{
						Util.getInstance().ShowToast(mAct, "구매링의 정보가 잘못되었습니다.\n", 1);
					}
				}
				catch (NumberFormatException e) 
				{
					e.printStackTrace();
					Util.getInstance().ShowToast(mAct, "구매링의 정보가 잘못되었습니다.\n" + e, 1);
				}
			}
			
			// Reset to the bare prefix and saved after the loop, so the same purchases are not
			// granted twice.
			Config.setRingBuy("buri");
			Config.saveData(mAct);
		}
		
		// A pending gold gift is added to local gold, synced to the server, then cleared and
		// saved.
		if(Config.getGoldGift() != 0)
		{
			NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Config.getGoldGift());
			NetManager.getInstance().sendMyInfoForSync();
			Config.setGoldGift(0);
			Config.saveData(mAct);
		}
	}
	
	// Grants or extends the items bundled with the purchased ring, by whole days
	private void addRingItem(int index)
	{
		// Each ring has a row of bundled item kinds and day counts; a kind of -1 is an empty
		// entry. An item with expiry 0 gets now + days, otherwise days are added to its current
		// expiry: 7 days adds 7 * 86400000 = 604800000 ms.
		for(int i=0 ;i<Constant.RING_ADDITEM_KIND[index].length;i++)
		{
			int addItemKind = Constant.RING_ADDITEM_KIND[index][i];
			if( addItemKind != -1 )
			{
				int addDay = Constant.RING_ADDITEM_DAY[index][i]; 
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[addItemKind][0] == 0L)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[addItemKind][0] = Config.getTmpSave().getNowSyncTime() + addDay * 86400000L; 
				}
				else 
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[addItemKind][0] += addDay * 86400000L + 0L; 
				}
			}
		}
		// One sync after all items are updated, not one per item.
		NetManager.getInstance().sendMyInfoForSync();
	}

	@Override
	protected Scene onLoadScene() {
		TiledTextureRegion pTextureRegion;
		
		// The base scene comes from the parent class; the three layers are attached to it next.
		mScene=super.onLoadScene();

		mLayerBackground = new Entity();
		mLayerFloatBackground = new Entity();
		mLayerTop  = new Entity();
		mScene.attachChild(mLayerBackground);
		mScene.attachChild(mLayerFloatBackground);
		mScene.attachChild(mLayerTop);

		// Full-screen background on the bottom layer; the back button, rank button and my-info
		// panel are its children.
		mBackSprite=addSprite(mLayerBackground,0, 0, mBackTextureRegion.deepCopy());

		// 채널 선택 back
		{
			// 뒤로 버튼
			pTextureRegion = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
			// Top-right back button: pressed tile on DOWN, normal tile when dragged off, and on UP
			// a loading screen whose runnable closes the network connection and switches to
			// TitleScene.
			mBackButtonSprite = new TouchTiledSprite(729, 10, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;

					// While the player detail popup is shown, lobby buttons ignore touches so only
					// the popup reacts.
					if (mPlayerInfoDetailBackSprite.isbShow())
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						// A state change happens only when the base class accepts the touch; a
						// DOWN outside the button returns false and leaves the tile alone.
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mBackButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mBackButtonSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							mBackButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {
									
									@Override
									public void run() {
										NetManager.getInstance().Close();
										changeScene(new TitleScene(mAct, mEngine, true));

										((MxActivity)mAct).setmState(4);

									}
								});
								((MxActivity)mAct)._playSound(2);
								// The lock stays set because the scene is being left; nothing in
								// this scene clears it on this path.
								mIsFinished = true;
								
							}
							return true;
						}
					}
					return false;
				}
			};
			addEntites(mBackButtonSprite);

			mBackSprite.attachChild(mBackButtonSprite);
			mScene.registerTouchArea(mBackButtonSprite);
			
			// 랭킹 버튼
			pTextureRegion = mRankButtonTextureRegion.deepCopy();
			mRankButtonSprite = new TouchTiledSprite(547, 16, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;

					if (mPlayerInfoDetailBackSprite.isbShow())
						return false;

					// The rank button ignores touches while hidden.
					if (mRankButtonSprite.isVisible()==false)
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mRankButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mRankButtonSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							mRankButtonSprite.setCurrentTileIndex(0);

							if (!mIsFinished) {

								((MxActivity)mAct)._playSound(2);
								
								mIsFinished = true;
								// Posted so the work runs on the update thread. registerRank only
								// starts the request chain; showRankScene shows the defaults at
								// once, and getRank's last callback calls setPage again when the
								// lists arrive.
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										
										if (mRankGetComplete == false)
										{
											registerRank(null,null);
										}
										showRankScene();
										mIsFinished = false;
									}
								});
							}
							return true;
						}
					}
					return false;
				}
			};
			addEntites(mRankButtonSprite);
			mBackSprite.attachChild(mRankButtonSprite);
			mScene.registerTouchArea(mRankButtonSprite);

			
			
			
			// Channel list background on the float layer; the ball tabs and the shop and quick
			// join buttons attach to it later, so their positions are local to it.
			mChannelListBackSprite = addSprite(mLayerFloatBackground,24,79,mChannelListBackTextureRegion.deepCopy());
			
			
			// 3구 채널
			{

				// child
				m3BallChannelListEntity = new Entity();
				m4BallChannelListEntity = new Entity();
				mChannelListBackSprite.attachChild(m3BallChannelListEntity);
				mChannelListBackSprite.attachChild(m4BallChannelListEntity);
				
				// The stored default ball channel picks which list is visible: 0 shows 3-ball
				// channels, any other value shows 4-ball.
				if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel() == 0)
				{
					m3BallChannelListEntity.setVisible(true);
					m4BallChannelListEntity.setVisible(false);
				}
				else
				{
					m3BallChannelListEntity.setVisible(false);
					m4BallChannelListEntity.setVisible(true);
				}
				
				// Builds all 12 channel slots into the two list entities; it needs both entities
				// created first.
				addChannelListEntity();
				
				
				// 3구 선택버튼
				pTextureRegion = m3BallTextureRegion.deepCopy();
				// The 3-ball tab at (21, -65) sits above the list background.
				m3BallSprite = new TouchTiledSprite(21, -65, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;

						// Unlike the other buttons, the tabs keep their tile on DOWN; the tile
						// changes only when the posted selection runs.
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{

								((MxActivity)mAct)._playSound(3);
								mIsFinished = true;
								// The lock blocks other taps until the posted runnable has
								// switched the lists and cleared it.
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										m3BallSprite.setCurrentTileIndex(0);
										m4BallSprite.setCurrentTileIndex(1);
										
										// 선택된 버튼이 위에 그려지도록 순서를 바꾼다
										if (mChannelListBackSprite.getChildIndex(m3BallSprite) < mChannelListBackSprite.getChildIndex(m4BallSprite))
										{
											mChannelListBackSprite.swapChildren(m4BallSprite, m3BallSprite);
										}
										// Stores the choice on the player info so quick join and
										// the next visit use the same ball mode.
										NetManager.getInstance().getmMyPlayerInfo().setmDefaultBallChannel(0);

										m3BallChannelListEntity.setVisible(true);
										m4BallChannelListEntity.setVisible(false);
										
										
										
										// New counts come back through the OnDataSetListener,
										// which calls getRoomListData.
										NetManager.getInstance().refreshRoomList();
										
										mIsFinished = false;
										
									}
								});
								
								return true;
							}
						}
						return false;
					}
				};
				addEntites(m3BallSprite);

				mChannelListBackSprite.attachChild(m3BallSprite);
				mScene.registerTouchArea(m3BallSprite);
				// Initial tiles follow the stored default so the selected tab shows tile 0.
				if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==0)
					m3BallSprite.setCurrentTileIndex(0);
				else
					m3BallSprite.setCurrentTileIndex(1);

			}
			
			// 4구 채널
			{
				
				// 4구 선택버튼
				pTextureRegion = m4BallTextureRegion.deepCopy();
				m4BallSprite = new TouchTiledSprite(184, -65, pTextureRegion)
				{
					
					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
												 float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						if (bLoadComplete == false)
							return false;
						
						if (mIsFinished)
							return false;
						
						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;
						
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
													pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
													pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
													pTouchAreaLocalX, pTouchAreaLocalY))
							{
								
								((MxActivity)mAct)._playSound(3);
								mIsFinished = true;
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										
										m4BallSprite.setCurrentTileIndex(0);
										m3BallSprite.setCurrentTileIndex(1);
										
										// Mirror of the 3-ball case: swap only if the 3-ball tab
										// is drawn after the 4-ball tab.
										if (mChannelListBackSprite.getChildIndex(m3BallSprite) > mChannelListBackSprite.getChildIndex(m4BallSprite))
										{
											mChannelListBackSprite.swapChildren(m4BallSprite, m3BallSprite);
										}
										
										NetManager.getInstance().getmMyPlayerInfo().setmDefaultBallChannel(1);

										m4BallChannelListEntity.setVisible(true);
										m3BallChannelListEntity.setVisible(false);
										
										NetManager.getInstance().refreshRoomList();

										mIsFinished = false;
										
									}
								});
								
								return true;
							}
						}
						return false;
					}
				};
				addEntites(m4BallSprite);
				
				mChannelListBackSprite.attachChild(m4BallSprite);
				mScene.registerTouchArea(m4BallSprite);
				if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==1)
					m4BallSprite.setCurrentTileIndex(0);
				else
					m4BallSprite.setCurrentTileIndex(1);

			
			}
			
			// The 3-ball tab was attached first, so the 4-ball tab draws on top by default; when
			// 3-ball is the default, one swap puts the 3-ball tab on top.
			if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel() == 0)
			{
				mChannelListBackSprite.swapChildren(m4BallSprite, m3BallSprite);
			}
			
			// 아이템샵 버튼
			{
				pTextureRegion = mItemShopTextureRegion.deepCopy();
				// Item shop button at (482, 310) inside the list background.
				mItemShopSprite = new TouchTiledSprite(482, 310, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mItemShopSprite.setCurrentTileIndex(1);
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
							else
							{
								mItemShopSprite.setCurrentTileIndex(0);
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mItemShopSprite.setCurrentTileIndex(0);
								if (!mIsFinished) {
									mIsFinished = true;

									// 프리미엄 미가입이면 프리미엄 팝업을 먼저 띄운다
									if (NetManager.getInstance().getmMyPlayerInfo().getmPremiumOn() == 0
											&& Config.getTmpSave().bPremiumPopOn)
									{
										showPremium(new Runnable() {

											@Override
											public void run() {
												((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {

													@Override
													public void run() {
														changeScene(new ItemScene(mAct, mEngine));
														((MxActivity)mAct).setmState(10);
													}
												});
											}
										});
										// The lock is cleared in both branches before returning,
										// so it covers only this handler.
										mIsFinished = false;
									}
									else
									{
										((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {

											@Override
											public void run() {
												changeScene(new ItemScene(mAct, mEngine));
												((MxActivity)mAct).setmState(10);
											}
										});
									}
									((MxActivity)mAct)._playSound(2);
									mIsFinished = false;
								}
								return true;
							}
						}
						return false;
					}
				};
				addEntites(mItemShopSprite);

				mChannelListBackSprite.attachChild(mItemShopSprite);
				mScene.registerTouchArea(mItemShopSprite);
			}

			// 한방에 들어가기
			{
				pTextureRegion = mQuickJoinTextureRegion.deepCopy();
				// Quick join at (569, 320) inside the list background: shows a connecting screen,
				// refreshes the room list, then enters a room of the current ball mode.
				mQuickJoinSprite = new TouchTiledSprite(569, 320, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mQuickJoinSprite.setCurrentTileIndex(1);
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
							else
							{
								mQuickJoinSprite.setCurrentTileIndex(0);
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mQuickJoinSprite.setCurrentTileIndex(0);
								if (!mIsFinished) {
									((MxActivity)mAct)._playSound(2);

									((MxActivity)mAct).show_LoadingScene("연결중 ... ");

									mIsFinished = true;

									// Expired timed items are reset and synced before any room is
									// joined.
									NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
									NetManager.getInstance().sendMyInfoForSync();

									// 방 목록을 받은 뒤 빈 방으로 바로 입장한다
									NetManager.getInstance().refreshRoomList();
									// This listener replaces the one set in onLoadComplete; onFail
									// and the no-room case put back a listener that calls
									// getRoomListData.
									NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
										@Override
										public void onEnd() {
											boolean ret = false;
											if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==0)
												ret = NetManager.getInstance().quickEnter3Ball(new NetManager.OnRoomEnterListener() {
													@Override
													public void onEnter(GGClient.RoomInfo ri) {
														// setGameInfo fills the intent from the room info
														// and returns the opponent if one is present; both
														// branches lock the network reader and switch to
														// MainGameScene on the update thread, and only the
														// first records the opponent.
														Intent intent = new Intent();
														GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
														if (ui != null) {
															NetManager.getInstance().setOppUserInfo(ui);
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
														else
														{
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
													}
													@Override
													public void onFail(int rno) {

														// On failure the lock is cleared and the loading
														// screen hidden, so the lobby becomes usable again.
														mIsFinished = false;

														((MxActivity) mAct).hide_LoadingScene();

														NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
															@Override
															public void onEnd() {
																getRoomListData();
															}
														});

														Util.getInstance().ShowToast(mAct, "입장실패. 다시시도해주세요.", 1);

													}
												});
											else if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==1)
												ret = NetManager.getInstance().quickEnter4Ball(new NetManager.OnRoomEnterListener() {
													@Override
													public void onEnter(GGClient.RoomInfo ri) {
														Intent intent = new Intent();
														GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
														if (ui != null) {
															NetManager.getInstance().setOppUserInfo(ui);
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
														else
														{
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
													}
													@Override
													public void onFail(int rno) {

														mIsFinished = false;

														((MxActivity) mAct).hide_LoadingScene();

														NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
															@Override
															public void onEnd() {
																getRoomListData();
															}
														});

														Util.getInstance().ShowToast(mAct, "입장실패. 다시시도해주세요.", 1);

													}
												});

											// ret is false when no entry was attempted, including
											// a default ball channel other than 0 or 1; the lobby
											// is restored and checkIn() decides which charge
											// dialog to show.
											if ( ret == false)
											{
												((MxActivity)mAct).hide_LoadingScene();
												NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
													@Override
													public void onEnd() {
														getRoomListData();
													}
												});

												checkIn();

												mIsFinished = false;
											}
											// Runs after the entry attempt is started, whatever
											// its result.
											NetManager.getInstance().sendMyInfoForSync();
										}
									});
								}
								return true;
							}
						}
						return false;
					}
				};
				addEntites(mQuickJoinSprite);

				mChannelListBackSprite.attachChild(mQuickJoinSprite);
				mScene.registerTouchArea(mQuickJoinSprite);
			}
		}
		
		// 하단 내 정보
		{
			pTextureRegion = mMyInfoTextureRegion.deepCopy();
			// Own-info panel at (21, 395) on the background; tapping it opens the player detail
			// popup for the local player.
			mMyInfoSprite = new TouchTiledSprite(21, 395, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;

					if (mPlayerInfoDetailBackSprite.isbShow())
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mMyInfoSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mMyInfoSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mIsFinished = true;
							((MxActivity)mAct)._playSound(4);

							mScene.postRunnable(new Runnable() {

								@Override
								public void run() {

									// 창 셋팅하고 -> animation 시작 
									showPlayerInfo(0);

									mMyInfoSprite.setCurrentTileIndex(0);

									mIsFinished = false;

								}
							});

							return true;
						}
					}
					return false;
				}
			};
			addEntites(mMyInfoSprite);

			mBackSprite.attachChild(mMyInfoSprite);
			mScene.registerTouchArea(mMyInfoSprite);

			
			// LvBar
			int width = mMyInfoLvBarTextureRegion.getWidth();
			int height = mMyInfoLvBarTextureRegion.getHeight();
			// ClipSprite takes the 800 x 480 camera size and the engine's resolution policy along
			// with the gauge size.
			mMyInfoLvBarSprite = new ClipSprite(195, 13, width, height, 800, 480,mMyInfoLvBarTextureRegion.deepCopy(),(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy());
			// A value of 0 from getGoldPercentNextLevel() clips the gauge to nothing; larger
			// values reveal more of its width.
			mMyInfoLvBarSprite.setClip(0,0,mMyInfoLvBarSprite.getBaseWidth()*NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mMyInfoLvBarSprite.getHeight());
			addEntites(mMyInfoLvBarSprite);
			mMyInfoSprite.attachChild(mMyInfoLvBarSprite);
			
			// Lv 숫자
			{
			    // level value
			    MyInfoLvNumberSprite= new NumberSprite(231,15,7, this.mAct.getEngine(),mGameInfoLvNumberToBitmapRegionMap,GameInfoLvNumberBmpWH[0],GameInfoLvNumberBmpWH[1],HorizontalAlign.CENTER);
			    // Placeholder until the real level, gold and nickname are set a few lines below.
			    MyInfoLvNumberSprite.setStr(String.valueOf(0));
			    addEntites(MyInfoLvNumberSprite);
			    mMyInfoSprite.attachChild(MyInfoLvNumberSprite);
 			}

			// 금액
			{
			    MyInfoMoenyNumberSprite= new NumberSprite(231,46,22, this.mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			    MyInfoMoenyNumberSprite.setStr(String.valueOf(0));
			    addEntites(MyInfoMoenyNumberSprite);
			    mMyInfoSprite.attachChild(MyInfoMoenyNumberSprite);
 			}

			mMyInfoNickname = new AlignedChangeableText(94, 16, ((MxActivity)this.mAct).fontsmall, "닉네임", HorizontalAlign.CENTER, 8);
			addEntites(mMyInfoNickname);
			mMyInfoSprite.attachChild(mMyInfoNickname);
			
			// 패널티, wifi
			{
				// Penalty and wifi icons are children of the panel at local (15, 13) and (153,
				// 15), the MYINFO_OLX-relative positions minus 21.
				mMyInfoPenaltySprite=addTiledSprite(mMyInfoSprite, 15, 13,mReadyCharPenaltyTiledTextureRegion.deepCopy());
				int stateIndex = NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex();
				mMyInfoPenaltySprite.setCurrentTileIndex(stateIndex);

				mMyInfoWifiSprite=addTiledSprite(mMyInfoSprite, 153, 15,mReadyCharWifiTiledTextureRegion.deepCopy());
				stateIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
				mMyInfoWifiSprite.setCurrentTileIndex(stateIndex);
				
				
			}
			
			
			{
				MyInfoLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
				MyInfoMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldFullStr());
				mMyInfoNickname.setText(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
			}

			
			
			// arrow
			{
				// animate(200) cycles the arrow's two frames every 200 ms.
				mMyInfoArrowButtonSprite = addAnimatedSprite(mMyInfoSprite, 247, 44, mMyInfoArrowButtonTextureRegion.deepCopy());
				mMyInfoArrowButtonSprite.animate(200);
			}
			
			
		}
		
		
		// 플레이어 정보 셋팅
		{
			mAlphaBack = new Rectangle(0, 0, 800, 480);
			// 80% black over the whole 800 x 480 camera, hidden until showPlayerInfo.
			mAlphaBack.setColor(0, 0, 0, 0.8f);
			mLayerTop.attachChild(mAlphaBack);
			mAlphaBack.setVisible(false);
			
			TextureRegion pBackTextureRegion;

			// 플레이어 정보 back
			pBackTextureRegion = mPlayerInfoDetailBackTextureRegion.deepCopy();
			// The popup itself is a touch area: an UP anywhere inside it dims back and hides it,
			// so any tap on the popup closes it.
			mPlayerInfoDetailBackSprite = new TouchSprite(31, 9, pBackTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;

				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;
					if (mIsFinished)
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									mAlphaBack.setVisible(false);
									// 창 사라지기
									mPlayerInfoDetailBackSprite.show(false);
									
									mIsFinished = false;
								}
							});
							return true;
						}
					}
					else
					{
						// Other actions such as cancel go to the base class unchanged.
						return super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY);
					}

					return false;
				}
			};
			addEntites(this.mPlayerInfoDetailBackSprite);
			
			mScene.registerTouchArea(mPlayerInfoDetailBackSprite);
			mLayerTop.attachChild(mPlayerInfoDetailBackSprite);
			
			// Starts hidden; isbShow() stays false until showPlayerInfo calls show(true).
			mPlayerInfoDetailBackSprite.setbShow(false);
			mPlayerInfoDetailBackSprite.setVisible(false);
			
			
			// Show slides from -height down to the resting y in 0.1 s with a bounce; hide runs the
			// reverse with a back-in ease.
			mPlayerInfoDetailBackSprite.setShowModifier(new MoveYModifier(0.1f, - mPlayerInfoDetailBackSprite.getHeight(), mPlayerInfoDetailBackSprite.getInitialY(),EaseBounceOut.getInstance()));
			mPlayerInfoDetailBackSprite.setUnshowModifier(new MoveYModifier(0.1f,mPlayerInfoDetailBackSprite.getInitialY(), - mPlayerInfoDetailBackSprite.getHeight(),EaseBackIn.getInstance()));
			


			// 뒤로 버튼
			pTextureRegion = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
			mPlayerInfoDetailBackButtonSprite = new TouchTiledSprite(307, 12, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;
					
					// The inverse of the lobby buttons: this back button only reacts while the
					// popup is shown.
					if (mPlayerInfoDetailBackSprite.isbShow()==false)
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								mIsFinished = true;
								((MxActivity)mAct)._playSound(2);
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										// 창 사라지기
										mAlphaBack.setVisible(false);
										mPlayerInfoDetailBackSprite.show(false);
										
										mIsFinished = false;
									}
								});
								
							}
							return true;
						}
					}
					return false;
				}
			};
			addEntites(mPlayerInfoDetailBackButtonSprite);
			mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBackButtonSprite);
			mScene.registerTouchArea(mPlayerInfoDetailBackButtonSprite);
			
			
			// detail 타이틀
			mPlayerInfoDetailTitleSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 71 - mPlayerInfoDetailTitleTextureRegion.getTileWidth()/2, 38 - mPlayerInfoDetailTitleTextureRegion.getTileHeight()/2, 
					mPlayerInfoDetailTitleTextureRegion.deepCopy());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);

			
			// 아이템, 등급
			{
				// The three membership icons overlap at (24, 331); setPlayerItemInfo turns each on
				// or off by its own item slot.
				mPlayerInfoDetailItem_MemberSprite1=addSprite(mPlayerInfoDetailBackSprite, 24, 331, mPlayerInfoDetailItem_MemberTextureRegion1.deepCopy());
				mPlayerInfoDetailItem_MemberSprite2=addSprite(mPlayerInfoDetailBackSprite, 24, 331, mPlayerInfoDetailItem_MemberTextureRegion2.deepCopy());
				mPlayerInfoDetailItem_MemberSprite3=addSprite(mPlayerInfoDetailBackSprite, 24, 331, mPlayerInfoDetailItem_MemberTextureRegion3.deepCopy());

				mPlayerInfoDetailItem_LevelSprite=addSprite(mPlayerInfoDetailBackSprite, 90, 331, mPlayerInfoDetailItem_LevelTextureRegion.deepCopy());
				mPlayerInfoDetailItem_SpinSprite=addSprite(mPlayerInfoDetailBackSprite, 156, 331, mPlayerInfoDetailItem_SpinTextureRegion.deepCopy());
				mPlayerInfoDetailItem_WinSprite=addSprite(mPlayerInfoDetailBackSprite, 222, 331, mPlayerInfoDetailItem_WinTextureRegion.deepCopy());
				mPlayerInfoDetailItem_LineSprite=addSprite(mPlayerInfoDetailBackSprite, 288, 331, mPlayerInfoDetailItem_LineTextureRegion.deepCopy());
				
				// Must run after all seven icon sprites exist, since it sets their visibility.
				setPlayerItemInfo();
				
				
			}

			
			
			// 플레이어 캐릭
			{
				mPlayerInfoDetailCharSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 288, 97, mPlayerInfoDetailCharTextureRegion.deepCopy());
				mPlayerInfoDetailCharSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmCharIndex());

				
				// 패널티, wifi
				{
					mPlayerInfoDetailCharPenaltySprite=addTiledSprite(mPlayerInfoDetailBackSprite, 119, 87, mReadyCharPenaltyTiledTextureRegion.deepCopy());
					int stateIndex = NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex();
					mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(stateIndex);

					mPlayerInfoDetailCharWifiSprite=addTiledSprite(mPlayerInfoDetailBackSprite, 259, 89 , mReadyCharWifiTiledTextureRegion.deepCopy());
					stateIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
					mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(stateIndex);
					
					
				}
				
				
				// 플레이어 이름
				{
					mPlayerInfoDetailNickname = new AlignedChangeableText(196, 90, ((MxActivity)this.mAct).fontsmall, "닉네임", HorizontalAlign.CENTER, 8);
					addEntites(mPlayerInfoDetailNickname);
					mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailNickname);
				}
			}
			
			// lv
			{
        			int width = mPlayerInfoDetailLvBarTextureRegion.getWidth();
        			int height = mPlayerInfoDetailLvBarTextureRegion.getHeight();
        			mPlayerInfoDetailLvBarSprite = new ClipSprite(119, 117, width, height, 800, 480,mPlayerInfoDetailLvBarTextureRegion.deepCopy(),(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy());
        			addEntites(mPlayerInfoDetailLvBarSprite);
        			mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvBarSprite);

        			// Starts at full width; showPlayerInfo sets the real clip each time the popup
        			// opens.
        			mPlayerInfoDetailLvBarSprite.setClip(0,0,mPlayerInfoDetailLvBarSprite.getBaseWidth(), mPlayerInfoDetailLvBarSprite.getHeight());

        			
        			// level value
        			mPlayerInfoDetailLvNumberSprite= new NumberSprite(206,119,7, this.mAct.getEngine(),mGameInfoLvNumberToBitmapRegionMap,GameInfoLvNumberBmpWH[0],GameInfoLvNumberBmpWH[1],HorizontalAlign.CENTER);
        			mPlayerInfoDetailLvNumberSprite.setStr(String.valueOf(0));
        			addEntites(mPlayerInfoDetailLvNumberSprite);
        			mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvNumberSprite);
				
			}
			

			// 승률
			{
			    // winlose value
			    mPlayerInfoDetailWinLoseNumberSprite= new NumberSprite(235,208,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.CENTER);
			    mPlayerInfoDetailWinLoseNumberSprite.setStr(String.valueOf(0));
			    addEntites(mPlayerInfoDetailWinLoseNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinLoseNumberSprite);

			    // winrate value
			    mPlayerInfoDetailWinRateNumberSprite= new NumberSprite(225,148,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailWinRateNumberSprite.setStr(String.valueOf(0));
			    addEntites(mPlayerInfoDetailWinRateNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinRateNumberSprite);

			    // bankshot value
			    mPlayerInfoDetailBankShotNumberSprite= new NumberSprite(328,239,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailBankShotNumberSprite.setStr(String.valueOf(0));
			    addEntites(mPlayerInfoDetailBankShotNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBankShotNumberSprite);

			    // check in value
			    mPlayerInfoDetailCheckInNumberSprite= new NumberSprite(328,269,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailCheckInNumberSprite.setStr(String.valueOf(0));
			    addEntites(mPlayerInfoDetailCheckInNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailCheckInNumberSprite);

			    // kill value
			    mPlayerInfoDetailKillNumberSprite= new NumberSprite(328,299,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailKillNumberSprite.setStr(String.valueOf(0));
			    addEntites(mPlayerInfoDetailKillNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailKillNumberSprite);
			    
			    // 골드
			    mPlayerInfoDetailGoldNumberSprite= new NumberSprite(339,180,22, this.mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailGoldNumberSprite.setStr(String.valueOf(0));
			    addEntites(mPlayerInfoDetailGoldNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailGoldNumberSprite);
 			}

			
			
			
		}
		// my girl
		{
			if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()!=-1)
			{
				// The girl image is stretched to 330 x 470 at (470, 10) on the top layer and
				// starts hidden.
				mGirlSprite = new TouchSprite(470, 10, mMyGirlTextureRegion.deepCopy());
				mGirlSprite.setSize(330, 470);
				addEntites(mGirlSprite);
				mLayerTop.attachChild(mGirlSprite);
				mGirlSprite.setVisible(false);
			}
		}

		{

			// 접속자수
			{
			
				// 전체 인원표시박스
				pTextureRegion = mAllUserCountBackTextureRegion.deepCopy();
				// Total user count box; tapping it asks for a fresh room list, and the counts
				// update when the data set listener fires.
				mTotalUserCountBackSprite = new TouchTiledSprite(391, 39, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;
						
						// Ignores touches while the box is hidden.
						if (mTotalUserCountBackSprite.isVisible()==false)
							return false;


						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{

								mTotalUserCountBackSprite.setCurrentTileIndex(1);
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
							else
							{
								mTotalUserCountBackSprite.setCurrentTileIndex(0);
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{

								mIsFinished = true;
								((MxActivity)mAct)._playSound(4);
								mScene.postRunnable(new Runnable() {

									@Override
									public void run() {
										mTotalUserCountBackSprite.setCurrentTileIndex(0);

										// 접속자보기새로고침
										NetManager.getInstance().refreshRoomList();
										mIsFinished = false;

									}
								});

								return true;
							}
						}
						return false;
					}
				};
				addEntites(mTotalUserCountBackSprite);

				mLayerBackground.attachChild(mTotalUserCountBackSprite);
				mScene.registerTouchArea(mTotalUserCountBackSprite);


				// 전체 인원 수
				{
					mTotalUserCountText = new AlignedChangeableText(48, 4, ((MxActivity) mAct).fontmid , "", HorizontalAlign.LEFT, 32);
					addEntites(mTotalUserCountText);
					mTotalUserCountBackSprite.attachChild(mTotalUserCountText);
				}
			
			}
			// 서버명
			{
				// Server name placed just above the count box: y = 39 - line height - 2, e.g. 17
				// for a 20 px line.
				mSvrNname = new AlignedChangeableText(391, 39 - ((MxActivity)mAct).fontsmall.getLineHeight() -2, ((MxActivity)mAct).fontsmall, "서버명", HorizontalAlign.LEFT, 16);
				addEntites(mSvrNname);
				mSvrNname.setText(NetManager.getInstance().getSvrName());
				mLayerBackground.attachChild(mSvrNname);

			}
		}
		
		// Order matters: the premium popup is attached to mScene after the layers, so it draws
		// over them, and it needs bPremiumPopOn from the constructor.
		createRankScene();
		createSecretScene();
		createPremium();
		
		return mScene;
	}

	// 프리미엄 버튼구현
	public void createPremium() {
		// With the flag off, no premium sprites are built, so every later use of them is guarded
		// by the same flag.
		if (Config.getTmpSave().bPremiumPopOn) {
			TextureRegion temp;
			temp = mPremiumTextureRegion.deepCopy();
			mPremiumBack = new Sprite(29, 4, temp);
			addEntites(mPremiumBack);

			// Full-screen touch area that consumes touches while the popup is visible and lets
			// them through when it is hidden.
			mAlphaBack2 = new Rectangle(0, 0, 800, 480) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// blocks touches below while the premium popup is shown
					return mPremiumBack.isVisible();
				}
			};
			mAlphaBack2.setColor(0f, 0f, 0f, 0.5f);
			mScene.registerTouchArea(mAlphaBack2);
			mScene.attachChild(mAlphaBack2);

			mScene.attachChild(mPremiumBack);
			TiledTextureRegion tiledTemp = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
			// Back button of the premium popup: hides it and then runs premiumRun if one was
			// stored.
			mPremiumBackButton = new TouchTiledSprite(674, 9, tiledTemp) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (!bLoadComplete) {
						return false;
					}
					else if (mIsFinished) {
						return false;
					}
					else {
						if (!mPremiumBack.isVisible()) {
							return false;
						}

						// The premium buttons compare against MotionEvent constants, while the
						// others use TouchEvent constants.
						if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumBackButton.setCurrentTileIndex(1);

								return true;
							}
							else {
								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								return true;
							}
							else {
								mPremiumBackButton.setCurrentTileIndex(0);

								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumBackButton.setCurrentTileIndex(0);
								if (!mIsFinished) {
									((MxActivity) mAct)._playSound(2);
									mIsFinished = true;
									hidePremium();
									if (premiumRun != null) {
										premiumRun.run();
									}
									mIsFinished = false;
								}
								return true;
							}
							else {
								return false;
							}
						}
					}
					return false;
				}

				@Override
				public void setGrab(boolean bGrab) {
					this.grab = bGrab;

				}

			};

			addEntites(mPremiumBackButton);
			mPremiumBack.attachChild(mPremiumBackButton);
			mScene.registerTouchArea(mPremiumBackButton);

			// Centres the button on x 369: with a 200 px tile the left edge is 269.
			int posX = 369 - mPremiumButtonTextureRegion.getTileWidth() / 2;

			tiledTemp = mPremiumButtonTextureRegion.deepCopy();
			mPremiumButton = new TouchTiledSprite(posX, 366, tiledTemp) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (!bLoadComplete) {
						return false;
					}
					else if (mIsFinished) {
						return false;
					}
					else {
						if (!mPremiumBack.isVisible()) {
							return false;
						}

						if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumButton.setCurrentTileIndex(1);

								return true;
							}
							else {
								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								return true;
							}
							else {
								mPremiumButton.setCurrentTileIndex(0);

								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumButton.setCurrentTileIndex(0);
								if (!mIsFinished) {
									((MxActivity) mAct)._playSound(2);
									mIsFinished = true;

									// opens the Google payment screen for the premium item
									hidePremium();
									// Starts the Google payment activity with fixed extras and
									// request code 42156; the charge result listener registered in
									// onLoadComplete reads an INDEX extra from the returned
									// intent.
									Intent mIntent = new Intent(mAct, GooglePayment.class);
									mIntent.putExtra("key", "");
									mIntent.putExtra("id", "5000_premium");
									mIntent.putExtra("index", 1);
									mIntent.putExtra("money", 5000);
									mIntent.putExtra("gameid", "1085");
									mIntent.putExtra("test", false);
									mIntent.putExtra("freedownmode", true);
									mAct.startActivityForResult(mIntent, 42156);
									mIsFinished = false;

									mIsFinished = false;
								}
								return true;
							}
							else {
								return false;
							}
						}
					}
					return false;
				}

				@Override
				public void setGrab(boolean bGrab) {
					this.grab = bGrab;

				}

			};

			addEntites(mPremiumButton);
			mPremiumBack.attachChild(mPremiumButton);
			mScene.registerTouchArea(mPremiumButton);

			// Label centred on x 369 from its full width.
			int posX2 = 369 - (mPremiumLabelTextureRegion.getWidth()) / 2;

			temp = mPremiumLabelTextureRegion.deepCopy();

			mPremiumText = new Sprite(posX2, 318, temp);
			// Fades from alpha 0 to 1 over one second and restarts, so the label blinks for as
			// long as the popup shows.
			mPremiumText.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1f, 0f, 1f)));
			addEntites(mPremiumText);

			mPremiumBack.attachChild(mPremiumText);
			// Built hidden; showPremium makes it visible.
			hidePremium();
		}
	}

	/**
	 * run may be null, as in the login case; only the back button ever runs it.
	 */
	public void showPremium(Runnable run) {
		if (Config.getTmpSave().bPremiumPopOn) {
			premiumRun = run;
			mAlphaBack2.setVisible(true);
			mPremiumBack.setVisible(true);
		}
	}

	public void hidePremium() {
		if (Config.getTmpSave().bPremiumPopOn) {
			mAlphaBack2.setVisible(false);
			mPremiumBack.setVisible(false);
		}
	}

	/**
	 * Grants the QP package at index 3: its gold amount is added to current gold, then each
	 * bundled item is set or extended by whole days like addRingItem, and one sync follows.
	 */
	private void addPremiumItem() {
		int nQPIndex = 3;
		long money = (int) Constant.getBUY_QP(nQPIndex);
		NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + money);
		// A kind of -1 marks an empty entry in the bundle row and is skipped.
		for (int i = 0; i < Constant.QP_ADDITEM_KIND[nQPIndex].length; i++) {
			int item_kind = Constant.QP_ADDITEM_KIND[nQPIndex][i];
			if (item_kind == -1)
				continue;
			int days = Constant.QP_ADDITEM_DAY[nQPIndex][i];
			if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[item_kind][0] == 0) {
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[item_kind][0] = Config.getTmpSave().getNowSyncTime() + 0 + (86400000L * days);
			}
			else {
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[item_kind][0] += 0 + (86400000L * days);
			}
		}
		NetManager.getInstance().sendMyInfoForSync();
	}

	/**
	 * Copies per-channel and total user counts from the room info into the slot texts; called from
	 * listener callbacks after the room list changes.
	 */
	public void getRoomListData() {
		for (int i = 0; i < 12; i++) {
			mChannelBackEntity[i].mUserCntTxt.setText(String.valueOf(NetManager.getInstance().getmRoomInfo().getUserCount(i)));
		}
		mTotalUserCountText.setText(String.valueOf(NetManager.getInstance().getmRoomInfo().getTotalUserCount()));
	}

	@Override
	protected void onSceneResume() {
		super.onSceneResume();
	}

	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();

		// A one-shot update handler: it runs on the first frame after loading and unregisters
		// itself at the end.
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Set first so button handlers start accepting touches, even while the rest of
				// this frame's set-up is still running.
				bLoadComplete = true;
				((MxActivity) mAct).hide_LoadingScene();
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
				NetManager.getInstance().sendMyInfoForSync();
				// Each ping stores the round-trip time and updates both wifi icons; the null
				// checks cover the icons before and after onRelease.
				NetManager.getInstance().setmOnPingListener(new NetManager.OnPingListener() {
					@Override
					public void onPing(int time) {
						NetManager.getInstance().getmMyPlayerInfo().setmWifiTime(time);

						if (mMyInfoWifiSprite != null) {
							mMyInfoWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
						}
						if (mPlayerInfoDetailCharWifiSprite != null) {
							mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
						}
					}
				});
				NetManager.getInstance().refreshRoomList();
				NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {

					@Override
					public void onEnd() {
						getRoomListData();
					}
				});
				// Each lobby event updates the shared room info first, so getRoomListData reads
				// the new counts.
				NetManager.getInstance().setmOnRobyListener(new NetManager.OnRobbyListener() {

					@Override
					public void onRoomUpdate(GGClient.RoomInfo ri) {
						NetManager.getInstance().getmRoomInfo().roomUpdate(ri);
						getRoomListData();
					}

					@Override
					public void onRoomOut(int nRoomNumber) {
						NetManager.getInstance().getmRoomInfo().roomOut(nRoomNumber);
						getRoomListData();
					}

					@Override
					public void onRoomNew(GGClient.RoomInfo ri) {
						NetManager.getInstance().getmRoomInfo().roomNew(ri);
						getRoomListData();
					}

					@Override
					public void onRoomIn(int nRoomNumber) {
						NetManager.getInstance().getmRoomInfo().roomIn(nRoomNumber);
						getRoomListData();
					}
				});

				// The charge listener is only installed when the premium popup is enabled.
				if (Config.getTmpSave().bPremiumPopOn) {
					((MxActivity) mAct).setmChargeResultListener(new MxActivity.ChargeResultListener() {

						@Override
						public void onSuccess(Intent arg1) {
							Bundle b = arg1.getExtras();
							int nIndex = b.getInt("INDEX");

							NetManager.getInstance().sendMyRingInfo(6, 0, 1);
							// Marks premium on, reports it, grants the premium package and logs
							// the bill, then refresh redraws gold and channel states.
							NetManager.getInstance().getmMyPlayerInfo().setmPremiumOn(1);
							NetManager.getInstance().sendMyInfoForPenalty();
							addPremiumItem();
							int platform = 5;
							BillLog.sendLog(mAct, "1085", Constant.GOOGLE_PID[nIndex], Constant.getNET_RING_MONEY(nIndex), platform, false);
							refresh();

						}

						@Override
						public void onFail(Intent arg1) {
							Bundle b = arg1.getExtras();
							int nIndex = b.getInt("INDEX");

						}

					});
				}

				// On login the premium popup opens with no follow-up runnable.
				if (mIsCheckLogInEvent && Config.getTmpSave().bPremiumPopOn) {
					showPremium(null);
				}

				// Only one branch runs: a forced check-in, a member charge, a free charge when
				// gold is low, or the login check-in event, in that order.
				if (mIsCheckCharge) {
					checkIn();
				}
				else if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkMemberCharge(NetManager.getInstance().getmMyPlayerInfo().getmGold())) {
					checkIn();
				}
				else if (NetManager.getInstance().getmMyPlayerInfo().getmGold() < VarListData.getVALUE_VAR_CH_GOAL(0, 0) * VarListData.getVALUE_VAR_CH_CUE_GOLD(0, 0)
						&& NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount() < VarListData.getVALUE_VAR_FREECHARGECNT()) {
					showGirl();
					((MxActivity) mAct)._playSound(8);

					// Below LV0_LIMIT_WIN the confirm of dialog 35 writes the free charge count
					// back unchanged; the dialog 13 branch adds one to it.
					if (NetManager.getInstance().getmMyPlayerInfo().getmWin() < VarListData.getLV0_LIMIT_WIN()) {
						((MxActivity) mAct).show_Dialog(35, null, new Runnable() {
							@Override
							public void run() {
								NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount());

								// Gold is set to FREECHARGE_GOLD, not added to it.
								NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());

								NetManager.getInstance().sendMyInfoForSync();
								refresh();
							}
						}, new Runnable() {
							@Override
							public void run() {
								hideGirl();
							}
						}, false);
					}
					else {
						((MxActivity) mAct).show_Dialog(13, null, new Runnable() {
							@Override
							public void run() {
								NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount() + 1);

								NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());

								NetManager.getInstance().sendMyInfoForSync();
								refresh();
							}
						}, new Runnable() {
							@Override
							public void run() {
								hideGirl();
							}
						}, false);
					}
				}
				else if (mIsCheckLogInEvent && NetManager.getInstance().getmMyPlayerInfo().getmCheckInOn() == 1) {
					// The check-in flag is cleared first, so the event is handled once per login.
					NetManager.getInstance().getmMyPlayerInfo().setmCheckInOn(0);

					if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkOpenGirl(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getNowOpeningGirlIndex(2))) {
						NetManager.getInstance().sendMyInfoForSync();
						((MxActivity) mAct)._playSound(0);
						((MxActivity) mAct).show_Dialog(17, null, new Runnable() {
							@Override
							public void run() {
							}
						}, new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				}
				// Fetches the player's own record, then applies pending penalties: with 500 gold
				// and an 800 penalty, gold becomes 0 and the toast shows -500.
				NetManager.getInstance().requestOppUserInfo(NetManager.getInstance().getmMyPlayerInfo().getmUserID(), new NetManager.OnRequestOppUserInfoListener() {

					@Override
					public void onReceive(GGClient.UserInfo ui) {
						NetManager.getInstance().setUserInfo(ui);
						long pGold = NetManager.getInstance().getmMyPlayerInfo().getmPenaltyGold();
						if (pGold != 0) {
							if (NetManager.getInstance().getmMyPlayerInfo().getmGold() - pGold >= 0) {
								NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() - pGold);
							}
							else {
								pGold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
								NetManager.getInstance().getmMyPlayerInfo().setmGold(0L);
							}
							NetManager.getInstance().getmMyPlayerInfo().setmPenaltyGold(0L);
							NetManager.getInstance().sendMyInfoForSync();
							NetManager.getInstance().sendMyInfoForPenalty();
							Util.getInstance().ShowToast(mAct, "게임종료 위반으로 -" + pGold + "QP \n패널티를 받았습니다.", Toast.LENGTH_LONG);
							refresh();
						}

						// Pending penalty losses are added to 4-ball losses, both combo win
						// counters reset, and the counter cleared before syncing.
						int pPenaltyLose = NetManager.getInstance().getmMyPlayerInfo().getmPenaltyLose();
						if (pPenaltyLose != 0) {
							NetManager.getInstance().getmMyPlayerInfo().setmLose4Ball(NetManager.getInstance().getmMyPlayerInfo().getmLose4Ball() + pPenaltyLose);
							NetManager.getInstance().getmMyPlayerInfo().setmComboWinCount4Ball(0);
							NetManager.getInstance().getmMyPlayerInfo().setmComboWinCount3Ball(0);
							NetManager.getInstance().getmMyPlayerInfo().setmPenaltyLose(0);
							NetManager.getInstance().sendMyInfoForSync();
							NetManager.getInstance().sendMyInfoForPenalty();
						}

						if (mIsCheckLogInEvent) {
							registerRank(null, null);
						}
					}
				});
				// Unregisters itself so this set-up runs only once.
				mScene.unregisterUpdateHandler(this);
				((MxActivity) mAct)._playMusic(2);
			}

			@Override
			public void reset() {
			}
		});
	}

	void showGirl() {
		if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1) {
			mGirlSprite.setVisible(true);
		}
	}
	
	// Builds the secret-channel scene: background, titles, password boxes,
	// score and gold selectors, and number buttons.
	void createSecretScene()
	{
    	// No background so the lobby stays visible behind it; binding keeps MOVE and UP with the
    	// area that took DOWN, and front-to-back traversal offers touches to the latest registered
    	// area first.
    	mSecretScene = new Scene();
        mSecretScene.setBackgroundEnabled(false);
        mSecretScene.setTouchAreaBindingEnabled(true);
        mSecretScene.setOnAreaTouchTraversalFrontToBack();
        
        // Read once here; the password arrays below are sized from it.
        mSecretPassLen = VarListData.getVALUE_VAR_SECRET_PASSLEN();
        
        mSecretBackSprite = new Sprite(14, 6, mSecretBackTextureRegion.deepCopy());
        addEntites(mSecretBackSprite);
        mSecretScene.attachChild(mSecretBackSprite);
        
        // Back button of the secret panel: plays a sound and clears the child scene.
        mSecretBackButtonSprite = new TouchTiledSprite(707, 11, ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy())
        {
            @Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    // Ignores touches unless both the panel sprite and the secret scene are visible.
        	    if ( mSecretBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		      
        		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {

        				mSecretBackButtonSprite.setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				mSecretBackButtonSprite.setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				mSecretBackButtonSprite.setCurrentTileIndex(0);
        				
        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;
        					hideSecretScene();
        					mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
            	
        
        addEntites(mSecretBackButtonSprite);
        mSecretBackSprite.attachChild(mSecretBackButtonSprite);
        mSecretScene.registerTouchArea(mSecretBackButtonSprite);
        
    	//-----------------------------------------------------
        
        mSecretOkButtonSprite = new TouchTiledSprite(157, 388, ((MxActivity) mAct).mOkIconTextureRegion.deepCopy())
        {
            @Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mSecretBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		      
        		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {

        				mSecretOkButtonSprite.setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				mSecretOkButtonSprite.setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				mSecretOkButtonSprite.setCurrentTileIndex(0);
        				
        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;
        					
        					// Empty boxes add "", so a shorter string means unfinished input: with
        					// a length of 4 and "12" typed, the length 2 triggers the toast.
        					String scPa = "";
        					
        					for(int i=0;i<mSecretPassLen;i++) {
        						scPa += mSecretPass[i].getmText();
        					}
        					
        					if(scPa.length() < mSecretPassLen) {
        						Util.getInstance().ShowToast(mAct, "암호를 완성해 주세요.", 0);
        						mIsFinished = false;
        					}else{
        						// On this path the lock stays set; goSecretCh clears it only in
        						// onFail, and onEnter leaves the scene.
        						goSecretCh(mSecretCh, scPa, mSecretScoreIdx, mSecretGoldIdx);
        					}
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        addEntites(mSecretOkButtonSprite);
        mSecretBackSprite.attachChild(mSecretOkButtonSprite);
        mSecretScene.registerTouchArea(mSecretOkButtonSprite);
        
    	//-----------------------------------------------------
        if(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)==0){
	        mSecretTitle1Sprite = new Sprite(45, 120, mSecretTitle_1TextureRegion.deepCopy());
	        addEntites(mSecretTitle1Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle1Sprite);
        
	        mSecretTitle2Sprite = new Sprite(45, 260, mSecretTitle_2TextureRegion.deepCopy());
	        addEntites(mSecretTitle2Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle2Sprite);
        }else{
        	mSecretTitle1Sprite = new Sprite(45, 95, mSecretTitle_1TextureRegion.deepCopy());
	        addEntites(mSecretTitle1Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle1Sprite);
        
	        mSecretTitle2Sprite = new Sprite(45, 191, mSecretTitle_2TextureRegion.deepCopy());
	        addEntites(mSecretTitle2Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle2Sprite);
	        
	        mSecretTitle3Sprite = new Sprite(45, 287, mSecretTitle_3TextureRegion.deepCopy());
	        addEntites(mSecretTitle3Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle3Sprite);
        }
        //-----------------------------------------------------
        
        mSecretPassNoSprite = new Sprite[mSecretPassLen];
        
        float px = 0;
        int ii=0;
        
        // Centres the boxes on x 171 for 40 px slots: 4 boxes start at 171 - 80 = 91; 5 start at
        // 171 - 80 - 20 = 71.
        if(mSecretPassLen % 2 == 0 ) {
        	px = 171 - (mSecretPassLen/2*40);
        }else{
        	px = 171 - (mSecretPassLen/2*40);
        	px -= 20;
        }
        
        for(ii=0;ii<mSecretPassLen;ii++) {
	        mSecretPassNoSprite[ii] = new Sprite(ii*40+px, 47, mSecretPassNoTextureRegion.deepCopy());
	        addEntites(mSecretPassNoSprite[ii]);
	        // The boxes are children of the first title, so y 47 is relative to that title.
	        mSecretTitle1Sprite.attachChild(mSecretPassNoSprite[ii]);
        }
        
        mSecretPass = new AlignedChangeableText[mSecretPassLen];
        
        for(ii=0;ii<mSecretPassLen;ii++) {
        	// Each box holds a single character in the big font, written by the keypad.
        	mSecretPass[ii] = new AlignedChangeableText(18,6, ((MxActivity) mAct).fontbig, "", HorizontalAlign.CENTER,1);
	        addEntites(mSecretPass[ii]);
	        mSecretPassNoSprite[ii].attachChild(mSecretPass[ii]);
        }
        
        //-----------------------------------------------------
        mSecretScoreSprite[0] = new TouchTiledSprite(34,46, mSecretScoreBackTextureRegion.deepCopy()){

        	@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		

        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mRankBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		        
        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				// Tile 1 marks the chosen box; DOWN only highlights a box that is not
        				// already chosen, so the chosen one keeps its look.
        				if(mSecretScoreIdx != 0) mSecretScoreSprite[0].setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				if(mSecretScoreIdx != 0) mSecretScoreSprite[0].setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				// On UP the three boxes are reset and this one alone marked, then its
        				// index stored for goSecretCh.
        				if(mSecretScoreIdx != 0) {
        					mSecretScoreSprite[0].setCurrentTileIndex(0);
        					mSecretScoreSprite[1].setCurrentTileIndex(0);
        					mSecretScoreSprite[2].setCurrentTileIndex(0);
        					
        					mSecretScoreSprite[0].setCurrentTileIndex(1);
        					mSecretScoreIdx = 0;
        				}

        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;


	        				mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        
        addEntites(mSecretScoreSprite[0]);
        mSecretTitle2Sprite.attachChild(mSecretScoreSprite[0]);
        
        mSecretScene.registerTouchArea(mSecretScoreSprite[0]);
        
        // Each score box shows the secret goal value with the same index.
        mSecretScore[0] = new AlignedChangeableText(37,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_GOAL(0)), HorizontalAlign.CENTER,4);
        addEntites(mSecretScore[0]);
        mSecretScoreSprite[0].attachChild(mSecretScore[0]);
        
        //-----------------------------------------------------
        mSecretScoreSprite[1] = new TouchTiledSprite(134,46, mSecretScoreBackTextureRegion.deepCopy()){

        	@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		

        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mRankBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		        
        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 1) mSecretScoreSprite[1].setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				if(mSecretScoreIdx != 1) mSecretScoreSprite[1].setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 1) {
        					mSecretScoreSprite[0].setCurrentTileIndex(0);
        					mSecretScoreSprite[1].setCurrentTileIndex(0);
        					mSecretScoreSprite[2].setCurrentTileIndex(0);
        					
        					mSecretScoreSprite[1].setCurrentTileIndex(1);
        					mSecretScoreIdx = 1;
        				}

        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;


	        				mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        
        addEntites(mSecretScoreSprite[1]);
        mSecretTitle2Sprite.attachChild(mSecretScoreSprite[1]);
        
        mSecretScene.registerTouchArea(mSecretScoreSprite[1]);
        
        mSecretScore[1] = new AlignedChangeableText(37,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_GOAL(1)), HorizontalAlign.CENTER,4);
        addEntites(mSecretScore[1]);
        mSecretScoreSprite[1].attachChild(mSecretScore[1]);
        //-----------------------------------------------------
        mSecretScoreSprite[2] = new TouchTiledSprite(234,46, mSecretScoreBackTextureRegion.deepCopy()){

        	@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		

        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mRankBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		        
        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 2) mSecretScoreSprite[2].setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				if(mSecretScoreIdx != 2) mSecretScoreSprite[2].setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 2) {
        					mSecretScoreSprite[0].setCurrentTileIndex(0);
        					mSecretScoreSprite[1].setCurrentTileIndex(0);
        					mSecretScoreSprite[2].setCurrentTileIndex(0);
        					
        					mSecretScoreSprite[2].setCurrentTileIndex(1);
        					mSecretScoreIdx = 2;
        				}

        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;


	        				mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        
        addEntites(mSecretScoreSprite[2]);
        mSecretTitle2Sprite.attachChild(mSecretScoreSprite[2]);
        
        mSecretScene.registerTouchArea(mSecretScoreSprite[2]);
        
        mSecretScore[2] = new AlignedChangeableText(37,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_GOAL(2)), HorizontalAlign.CENTER,4);
        addEntites(mSecretScore[2]);
        mSecretScoreSprite[2].attachChild(mSecretScore[2]);
        //-----------------------------------------------------
        if(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)==0){
        	
        }else{
	        mSecretGoldSprite[0] = new TouchTiledSprite(29,46, mSecretGoldBackTextureRegion.deepCopy()){
	
	        	@Override
				public void setGrab(boolean grab) {
					this.grab = grab;
				}
	        	
	        	@Override
	        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		
	
	        		if (bLoadComplete==false) return false;
	        		
	        		if (mIsFinished) return false;
	        		
	        	    if ( mRankBackSprite.isVisible() == false) return false;
	        	    if ( mSecretScene.isVisible() == false) return false;
	  		        
	        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        		{
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 0) mSecretGoldSprite[0].setCurrentTileIndex(1);
	        				
	        				return true;
	        			}else{
	        				return false;
	        			}
	        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				return true;
	        			}else{
	        				if(mSecretGoldIdx != 0) mSecretGoldSprite[0].setCurrentTileIndex(0);
	        				return false;
	        			}
	        			
	        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 0) {
	        					mSecretGoldSprite[0].setCurrentTileIndex(0);
	        					mSecretGoldSprite[1].setCurrentTileIndex(0);
	        					mSecretGoldSprite[2].setCurrentTileIndex(0);
	        					
	        					mSecretGoldSprite[0].setCurrentTileIndex(1);
	        					mSecretGoldIdx = 0;
	        				}
	
	        				if ( mIsFinished == false ) {
	        					((MxActivity) mAct)._playSound(2);
	        					mIsFinished = true;
	
		        				mIsFinished = false;
		        			}
	        				return true;
	        			}else{
	        				
	        				return false;
	        			}
	        		}
	        		return false;
	        	}
	        };
	        
	        addEntites(mSecretGoldSprite[0]);
	        mSecretTitle3Sprite.attachChild(mSecretGoldSprite[0]);
	        
	        mSecretScene.registerTouchArea(mSecretGoldSprite[0]);
	        
	        // Each gold box shows the secret cue-gold value with the same index, up to 8
	        // characters.
	        mSecretGold[0] = new AlignedChangeableText(42,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)), HorizontalAlign.CENTER,8);
	        addEntites(mSecretGold[0]);
	        mSecretGoldSprite[0].attachChild(mSecretGold[0]);
	        
	        //-----------------------------------------------------
	        mSecretGoldSprite[1] = new TouchTiledSprite(129,46, mSecretGoldBackTextureRegion.deepCopy()){
	
	        	@Override
				public void setGrab(boolean grab) {
					this.grab = grab;
				}
	        	
	        	@Override
	        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		
	
	        		if (bLoadComplete==false) return false;
	        		
	        		if (mIsFinished) return false;
	        		
	        	    if ( mRankBackSprite.isVisible() == false) return false;
	        	    if ( mSecretScene.isVisible() == false) return false;
	  		        
	        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        		{
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 1) mSecretGoldSprite[1].setCurrentTileIndex(1);
	        				
	        				return true;
	        			}else{
	        				return false;
	        			}
	        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				return true;
	        			}else{
	        				if(mSecretGoldIdx != 1) mSecretGoldSprite[1].setCurrentTileIndex(0);
	        				return false;
	        			}
	        			
	        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 1) {
	        					mSecretGoldSprite[0].setCurrentTileIndex(0);
	        					mSecretGoldSprite[1].setCurrentTileIndex(0);
	        					mSecretGoldSprite[2].setCurrentTileIndex(0);
	        					
	        					mSecretGoldSprite[1].setCurrentTileIndex(1);
	        					mSecretGoldIdx = 1;
	        				}
	
	        				if ( mIsFinished == false ) {
	        					((MxActivity) mAct)._playSound(2);
	        					mIsFinished = true;
	
		        				mIsFinished = false;
		        			}
	        				return true;
	        			}else{
	        				
	        				return false;
	        			}
	        		}
	        		return false;
	        	}
	        };
	        
	        addEntites(mSecretGoldSprite[1]);
	        mSecretTitle3Sprite.attachChild(mSecretGoldSprite[1]);
	        
	        mSecretScene.registerTouchArea(mSecretGoldSprite[1]);
	        
	        mSecretGold[1] = new AlignedChangeableText(42,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)), HorizontalAlign.CENTER,8);
	        addEntites(mSecretGold[1]);
	        mSecretGoldSprite[1].attachChild(mSecretGold[1]);
	        //-----------------------------------------------------
	        mSecretGoldSprite[2] = new TouchTiledSprite(229,46, mSecretGoldBackTextureRegion.deepCopy()){
	
	        	@Override
				public void setGrab(boolean grab) {
					this.grab = grab;
				}
	        	
	        	@Override
	        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		
	
	        		if (bLoadComplete==false) return false;
	        		
	        		if (mIsFinished) return false;
	        		
	        	    if ( mRankBackSprite.isVisible() == false) return false;
	        	    if ( mSecretScene.isVisible() == false) return false;
	  		        
	        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        		{
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 2) mSecretGoldSprite[2].setCurrentTileIndex(1);
	        				
	        				return true;
	        			}else{
	        				return false;
	        			}
	        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				return true;
	        			}else{
	        				if(mSecretGoldIdx != 2) mSecretGoldSprite[2].setCurrentTileIndex(0);
	        				return false;
	        			}
	        			
	        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 2) {
	        					mSecretGoldSprite[0].setCurrentTileIndex(0);
	        					mSecretGoldSprite[1].setCurrentTileIndex(0);
	        					mSecretGoldSprite[2].setCurrentTileIndex(0);
	        					
	        					mSecretGoldSprite[2].setCurrentTileIndex(1);
	        					mSecretGoldIdx = 2;
	        				}
	
	        				if ( mIsFinished == false ) {
	        					((MxActivity) mAct)._playSound(2);
	        					mIsFinished = true;
	
		        				mIsFinished = false;
		        			}
	        				return true;
	        			}else{
	        				
	        				return false;
	        			}
	        		}
	        		return false;
	        	}
	        };
	        
	        addEntites(mSecretGoldSprite[2]);
	        mSecretTitle3Sprite.attachChild(mSecretGoldSprite[2]);
	        
	        mSecretScene.registerTouchArea(mSecretGoldSprite[2]);
	        
	        mSecretGold[2] = new AlignedChangeableText(42,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)), HorizontalAlign.CENTER,8);
	        addEntites(mSecretGold[2]);
	        mSecretGoldSprite[2].attachChild(mSecretGold[2]);
        }
        // Keypad last, so its keys are registered after the other panel areas.
        addSecretNumberSprite();
        
    }
	
	// Number pad: 1-9 in a 3x3 grid, 0 and the delete key (index 10) in the bottom row.
	void addSecretNumberSprite()
	{
		int sx=442;
		int sy=107;
		int ox=91;
		int oy=84;
		int row=0;
		int col=0;
		
		for(int i=0;i<mSecretNumberTextureRegion.length;i++)
		{
			// 0 goes to column 0, row 3, giving (442, 359); delete goes to column 1, row 3, giving
			// (533, 359).
			if(i == 0) {
				col = 0;
				row = 3;
				
			}else if( i == 10 ) {
				col = 1;
				row = 3;
			}else{
			
		        // Digits 1-9 fill a 3 x 3 grid: key 7 gives column 0, row 2, at (442, 275).
		        col = (i-1) % 3;
		        row = (i-1) / 3;

			}
			mSecretNumberSprite[i] = new NumberInputButton(i, sx+col*ox, sy+(row*oy), mSecretNumberTextureRegion[i]);
			addEntites(mSecretNumberSprite[i]);
			mSecretBackSprite.attachChild(mSecretNumberSprite[i]);
			mSecretScene.registerTouchArea(mSecretNumberSprite[i]);
		}
	}
	
	void createRankScene(){
		// Same touch set-up as the secret scene, so the drag on the scroll thumb keeps reaching it
		// after the finger leaves it.
		mChildScene = new Scene();
		mChildScene.setBackgroundEnabled(false);
		mChildScene.setTouchAreaBindingEnabled(true);
		mChildScene.setOnAreaTouchTraversalFrontToBack();
		
		RankNo3Data = new String[3][2];
		RankMyData = new String[4][3];
		RankListData = new String[4][30][3];
	

		int i;
		for(i=0; i<3; i++){
			// Placeholders shown until the rank lists arrive: "-" for names and rows, and the gold
			// string of 0 for the top-3 amount.
			RankNo3Data[i][0] = new String("-");
			RankNo3Data[i][1] = PlayerInfo.getGoldStr(0L);
	    }
		
		for(i=0; i<4; i++){
			RankMyData[i][0] = "0";
			RankMyData[i][1] = new String(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
			
		}
		
		// Page 0 holds gold in the full format; pages 1-3 hold counts followed by "회".
		RankMyData[0][2] = getmGoldFullStr(NetManager.getInstance().getmMyPlayerInfo().getmGold());
		RankMyData[1][2] = String.valueOf(NetManager.getInstance().getmMyPlayerInfo().getmKill())+"회";
		RankMyData[2][2] = String.valueOf(NetManager.getInstance().getmMyPlayerInfo().getmBankShot())+"회";
		RankMyData[3][2] = String.valueOf(NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount())+"회";
		
		for(i=0; i<4; i++){
			for(int j=0; j<30; j++){
				for(int k=0; k<3; k++)
				{
					RankListData[i][j][k] = new String("-");
				}
			}
	    }
		
		warnBox = new Rectangle(0, 0, 800, 480);
		warnBox.setColor(0, 0, 0, 0.4f);
		addEntites(warnBox);
		mChildScene.attachChild(warnBox);
		
		mLayerRankBackground = new Entity();
		mChildScene.attachChild(mLayerRankBackground);
		 
		TextureRegion region = mRankBackTextureRegion.deepCopy();
		// The dialog background forwards every touch to the list, so drags and swipes anywhere on
		// the dialog scroll the list or change page.
		mRankBackSprite =  new Sprite(20, 14, region){
			 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY)
			 {
				 return mLayerRankListClipEntity.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			 
			 }
		};
		addEntites(mRankBackSprite);
	    mLayerRankBackground.attachChild(mRankBackSprite);
	    mChildScene.registerTouchArea(mRankBackSprite);
	    
	    mLayerRankListEntity = new Entity(12, 139);
		mRankBackSprite.attachChild(mLayerRankListEntity);
 
		CustomRatioResolutionPolicy policy = 
			(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy();
		// Clips the list to 714 x 210; the 800 x 480 camera size and the resolution policy are
		// passed through to ClippingEntity.
		mLayerRankListClipEntity = new RankListClipEntity(4,41, 714, 210, 800, 480, policy);
		mLayerRankListEntity.attachChild(mLayerRankListClipEntity);
		
		TiledTextureRegion region2 = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
		// Back button of the rank dialog: clears the child scene and its timer.
		mRankBackButtonSprite = new TouchTiledSprite(687, 19, region2)
		{
			 public void setGrab(boolean val){grab=val;}
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY)
			 {
				if(!bLoadComplete)return false;
				if(mIsFinished)
					return false;
				if(!mRankBackSprite.isVisible())
					return false;
				if(!mChildScene.isVisible())
					return false;
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							mRankBackButtonSprite.setCurrentTileIndex(1);
							return true;
						}
						return false; 
					}
					else
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else{
							mRankBackButtonSprite.setCurrentTileIndex(0);
							return false; 
						}
					}
				else
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							mRankBackButtonSprite.setCurrentTileIndex(0);
							if(!mIsFinished){
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								hideRankScene();
								mIsFinished = false;
							}
							return true;
						}
						return false; 
					}
					return false;
				}
			};
		addEntites(mRankBackButtonSprite);
	  mRankBackSprite.attachChild(mRankBackButtonSprite);
	  mChildScene.registerTouchArea(mRankBackButtonSprite);
		
	  mRankBackTitleSprite[0] = new TouchTiledSprite(14, 90, mRankBackTitleTextureRegion[0].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			// The tabs ignore touches while a fling animation runs, so the page cannot change
			// mid-scroll.
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[0].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					// DOWN shows tile 0 as pressed; dragging off restores tile 0 only if this tab
					// is the current page.
					mRankBackTitleSprite[0].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[0].setCurrentTileIndex(mRankPageIndex==0?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[0].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						// setPage repaints all tabs, so the tiles set by the other handlers do not
						// need resetting here.
						mRankPageIndex = 0;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[0]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[0]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[0]);
	  
	  mRankBackTitleSprite[1] = new TouchTiledSprite(193, 90, mRankBackTitleTextureRegion[1].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[0].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankBackTitleSprite[1].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[1].setCurrentTileIndex(mRankPageIndex==1?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[1].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mRankPageIndex = 1;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[1]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[1]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[1]);
	  
	  mRankBackTitleSprite[2] = new TouchTiledSprite(372, 90, mRankBackTitleTextureRegion[2].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[0].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankBackTitleSprite[2].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[2].setCurrentTileIndex(mRankPageIndex==2?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[2].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mRankPageIndex = 2;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[2]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[2]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[2]);
	  
	  mRankBackTitleSprite[3] = new TouchTiledSprite(551, 90, mRankBackTitleTextureRegion[3].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[3].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankBackTitleSprite[3].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[3].setCurrentTileIndex(mRankPageIndex==3?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[3].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mRankPageIndex = 3;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[3]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[3]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[3]);
	  
	  mRankTop3NoSprite = addTiledSprite(mRankBackSprite, 83-mRankTop3NoTextureRegion.getTileWidth()/2, 47-mRankTop3NoTextureRegion.getTileHeight()/2, mRankTop3NoTextureRegion.deepCopy());
	  mRankTopAniSprite = addAnimatedSprite(mRankBackSprite, 38, 17, mRankTopAniTextureRegion.deepCopy());
	  // The light effect cycles its two frames every 80 ms.
	  mRankTopAniSprite.animate(80);
	  mRankListTitleSprite =addTiledSprite(mRankBackSprite, 16, 140, mRankListTitleTextureRegion.deepCopy());
	  
	  mRankMyBackSprite = addSprite(mRankBackSprite, 19, 396, mRankMyTextureRegion.deepCopy());
	  mRankScrollBackSprite = addSprite(mRankBackSprite, 741, 179, mRankScrollBackTextureRegion.deepCopy());
	  // Scroll thumb inside the track; on MOVE it follows the finger without a hit test, since
	  // binding keeps sending it the events after DOWN.
	  mRankScrollPosSprite = new TouchTiledSprite(-4, 0, mRankScrollPosTextureRegion.deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankScrollPosSprite.isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankScrollPosSprite.setCurrentTileIndex(1);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				float prevY = getY();
				
				// drag position inside the scroll bar track (0..171)
				float offset = pSceneTouchEvent.getY()-mRankBackSprite.getY()-179;
				if(offset<=0)offset = 0;
				if(offset>=171)offset=171;
				// Scrolls only when the list is taller than the 210 px window; the list is 15
				// backgrounds of two rows each, so its height is row height * 30 / 2.
				if(mRankListBackTextureRegion.getHeight()*30/2>210)
				{
					setPosition(getX(), offset);
					mRankListScrollPos[mRankPageIndex] = getY();
					float movePixel = getY()-prevY;
					// The container moves by the thumb delta scaled to the scroll range: with a 70
					// px row height the range is 1050 - 210 = 840, so a 17.1 px thumb move shifts
					// the list 84 px up.
					mLayerRankListClipEntity.getContainer().setPosition(
							mLayerRankListClipEntity.getContainer().getX(), 
							mLayerRankListClipEntity.getContainer().getY()
							-((mRankListBackTextureRegion.getHeight()*30/2)-210)*
							(movePixel/171));
				}
				return true; 
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankScrollPosSprite.setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankScrollPosSprite);
	  mRankScrollBackSprite.attachChild(mRankScrollPosSprite);
	  mChildScene.registerTouchArea(mRankScrollPosSprite);
	  
	  mRankNo3Nickname = new AlignedChangeableText(225, 33, ((MxActivity)mAct).fontbig, "닉네임", HorizontalAlign.CENTER, 8);
	  addEntites(mRankNo3Nickname);
	  mRankBackSprite.attachChild(mRankNo3Nickname);
	 
	  // Top-3 gold digits aligned to the right at x 632.
	  RankNo3MoenyNumberSprite = new NumberSprite(632, 36, 22, mAct.getEngine(), mRankMoenyNumberToBitmapRegionMap, RankMoenyNumberBmpWH[0], RankMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
	  RankNo3MoenyNumberSprite.setStr(String.valueOf(0));
	  addEntites(RankNo3MoenyNumberSprite);
	  mRankBackSprite.attachChild(RankNo3MoenyNumberSprite);
	  
	  mRankMyRank = new AlignedChangeableText(51, 12, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
	  addEntites(mRankMyRank);
	  mRankMyBackSprite.attachChild(mRankMyRank);
	  
	  mRankMyNickname = new AlignedChangeableText(231, 12, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
	  addEntites(mRankMyNickname);
	  mRankMyBackSprite.attachChild(mRankMyNickname);
	  
	  // The player's own value is right-aligned at x 693 with room for 26 characters, enough for
	  // the longest gold string.
	  mRankMyData = new AlignedChangeableText(693, 12, ((MxActivity)mAct).fontbig, "", HorizontalAlign.RIGHT, 26);
	  addEntites(mRankMyData);
	  mRankMyBackSprite.attachChild(mRankMyData);
	}

	void goSecretCh(final int ballKind, String rname, int scoreIdx, int goldIdx){
		
		// Saves the chosen score and gold boxes as the room settings, syncs, and shows the
		// connecting screen before making the room.
		NetManager.getInstance().getmMyPlayerInfo().setmRoomInfo(scoreIdx, goldIdx);		
		NetManager.getInstance().sendMyInfoForSync();			
		((MxActivity)mAct).show_LoadingScene("연결중 ... ");
		
		if(ballKind==0){
			// The typed password is passed as the room name argument of makeRoom3Ball or
			// makeRoom4Ball.
			NetManager.getInstance().makeRoom3Ball(rname, new NetManager.OnRoomEnterListener() {
				
				@Override
				public void onFail(int rno) {
					// On failure the lock is cleared, the loading screen hidden and the list
					// listener restored before the toast.
					mIsFinished = false;
					((MxActivity)mAct).hide_LoadingScene();
					NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
						
						@Override
						public void onEnd() {
							getRoomListData();
						}
					});
					Util.getInstance().ShowToast(mAct, "방에 인원이 모두 찼습니다.\n다시시도해주세요.", 1);
				}
				
				@Override
				public void onEnter(final GGClient.RoomInfo ri) {
					// The entry fee is taken only once a room is entered: 10000 gold with a 3000
					// fee leaves 7000.
					if(mSecretQp!=0)
					{
						NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()-mSecretQp);
						NetManager.getInstance().sendMyInfoForSync();						
					}					
					final Intent intent = new Intent();
					GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
					
					if(ui != null) {
						NetManager.getInstance().setOppUserInfo(ui);		
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));		
								// switch to the in-game state
								((MxActivity)mAct).setmState(13);
							}
						});							
					}else{
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));							
								((MxActivity)mAct).setmState(13);
							}
						});
					}
				}
			});
		}
		else if(ballKind==1){
			NetManager.getInstance().makeRoom4Ball(rname, new NetManager.OnRoomEnterListener() {
				
				@Override
				public void onFail(int rno) {
					mIsFinished = false;
					((MxActivity)mAct).hide_LoadingScene();
					NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
						
						@Override
						public void onEnd() {
							getRoomListData();
						}
					});
					Util.getInstance().ShowToast(mAct, "방에 인원이 모두 찼습니다.\n다시시도해주세요.", 1);
				}
				
				@Override
				public void onEnter(final GGClient.RoomInfo ri) {
					if(mSecretQp!=0)
					{
						NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()-mSecretQp);
						NetManager.getInstance().sendMyInfoForSync();						
					}		
					final Intent intent = new Intent();
					GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
					if(ui != null) {
						NetManager.getInstance().setOppUserInfo(ui);		
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));		
								((MxActivity)mAct).setmState(13);
							}
						});							
					}else{
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));							
								((MxActivity)mAct).setmState(13);
							}
						});
					}
			}});		
		}
		// Runs right after the request is sent, before either callback.
		NetManager.getInstance().sendMyInfoForSync();

	}

	void showSecretScene(int ch){
		mSecretCh = ch;
		// In AndEngine the flags are modalDraw, modalUpdate and modalTouch: the lobby keeps
		// drawing but stops updating and taking touches while the panel is up.
		this.mScene.setChildScene(mSecretScene, false, true, true);		
		// Each opening starts clean: empty boxes, cursor at 0, and the first score and gold boxes
		// chosen.
		mPassTxtIdx = 0;
		mSecretScoreIdx = 0;
		mSecretGoldIdx = 0;
		for(int i = 0 ; i<mSecretPass.length ; i++){
			mSecretPass[i].setText("");
		}
		mSecretScoreSprite[0].setCurrentTileIndex(0);
		mSecretScoreSprite[1].setCurrentTileIndex(0);
		mSecretScoreSprite[2].setCurrentTileIndex(0);
		mSecretScoreSprite[mSecretScoreIdx].setCurrentTileIndex(1);
		
		if(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)!=0
				|| VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)!=0
				|| VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)!=0)
		{		
			mSecretGoldSprite[0].setCurrentTileIndex(0);
			mSecretGoldSprite[1].setCurrentTileIndex(0);
			mSecretGoldSprite[2].setCurrentTileIndex(0);
			mSecretGoldSprite[mSecretGoldIdx].setCurrentTileIndex(1);
		}
	}
	
	void hideSecretScene(){
		this.mScene.clearChildScene();
		// clearUpdateHandlers also drops any handlers the panel added while shown.
		mSecretScene.clearUpdateHandlers();
	}

	void showRankScene() {
	
			
			// Same modal flags as the secret panel: the lobby stays drawn behind the rank dialog.
			this.mScene.setChildScene(mChildScene, false, true, true);
			
			mRankPageIndex = 0;
			
			// Every page starts scrolled to the top each time the rank view opens.
			for (int i = 0; i<4; i++){
				mRankListScrollPos[i] = 0;
			}
			
			setPage(mRankPageIndex);
			mRankNo3Index = 0;
			setRankNo3(mRankNo3Index);
			
			// Rotate through the top 3 every 3 seconds
			mChildScene.registerUpdateHandler(new TimerHandler(3.0f, true,
					new ITimerCallback() {
		
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// Pre-increments and takes the result modulo 3; setRankNo3 writes that
							// value back, so the index goes 0, 1, 2, 0.
							setRankNo3((++ChannelScene.this.mRankNo3Index) % 3);
						}
					}));
		
	}
	
	void hideRankScene(){
		// Clearing the update handlers also removes the top-3 timer; showRankScene registers a new
		// one each time.
		this.mScene.clearChildScene();
		mChildScene.clearUpdateHandlers();
	}
	
	/**
	 * Registers the player's four values one after another: each onEnd sends the next (-1 gold, 0
	 * kill count, 1 bank shot count, 2 check-in count) and the end of order 3 starts getRank.
	 */
	public void registerRank(final Runnable success, final Runnable fail) {
		try {
			int telkind = 5;
			mRankRegister = MxAd.registerRank(mAct, "RANK_GAME_ID", telkind,
				    Util.getInstance().getPhoneNumber(mAct), 
				    false,
				    mAct.getEngine(),
				    -1,
				    0,
				    "",
					new MxAd.IOnRankRegisterListener() {
						@Override
						public void onGet(int order, WSEvvoliaDoor.MX_RANKLIST ranklist) {
							// Each onGet stores the player's own rank for that page; order 0 also
							// stores the gold rank on the player info and syncs it.
							if (order == 0) {
								NetManager.getInstance().getmMyPlayerInfo().setmGoldRank(ranklist.MYRANK);
								NetManager.getInstance().sendMyInfoForSync();	
								setMyRankData(order, ranklist.MYRANK);
							} else if(order == 1) {
								setMyRankData(order, ranklist.MYRANK);
								
							} else if(order == 2) {
								setMyRankData(order, ranklist.MYRANK);
							} else if(order == 3) {
								setMyRankData(order, ranklist.MYRANK);
							}
						}
						
						@Override
						public void onError(int order) {
							if (fail!=null)
								fail.run();
						}
						
						@Override
						public void onEnd(int order) {
							if(order == -1) {
								mRankRegister.registerRankData(0, NetManager.getInstance().getmMyPlayerInfo().getmGold(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 0) {
								mRankRegister.registerRankData(1, NetManager.getInstance().getmMyPlayerInfo().getmKill(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 1) {
								mRankRegister.registerRankData(2, NetManager.getInstance().getmMyPlayerInfo().getmBankShot(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 2) {
								mRankRegister.registerRankData(3, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 3) {
								getRank(null, null);
							}
						}
					});
			
		} catch (Exception e) {
			e.printStackTrace();
			if (fail!=null)
				fail.run();
		}
	}
	
	/**
	 * Fetches up to 30 rows for each of the four lists in turn; each onEnd asks for the next page
	 * and the end of order 3 repaints the current page.
	 */
	public void getRank(final Runnable success, final Runnable fail) {
		try {
			int telkind = 5;
			mRankGet = MxAd.getRank(mAct, "RANK_GAME_ID", telkind,
					Util.getInstance().getPhoneNumber(mAct), 
				    false,
				    mAct.getEngine(),
				    -1,
				    0,
					new MxAd.IOnRankGetListener() {
						@Override
						public void onGet(int order, WSEvvoliaDoor.MX_RANKLIST ranklist) {
							setRankListRankData(order, ranklist);
						}
						
						@Override
						public void onError(int order) {
							if (fail!=null)
								fail.run();
						}
						
						@Override
						public void onEnd(int order) {
							if (order == -1) {
								mRankGet.getRankData(0, 30);
							} else if (order == 0) {
								mRankGet.getRankData(1, 30);								
							} else if (order == 1) {
								mRankGet.getRankData(2, 30);
							} else if (order == 2) {
								mRankGet.getRankData(3, 30);
							}else if (order == 3) {
								// All rank lists received
								setPage(mRankPageIndex);
								// Set only after all four lists have arrived, so the rank button
								// stops re-registering afterwards.
								mRankGetComplete = true;
							}
						}
					});
			
		} catch (Exception e) {
			e.printStackTrace();
			if (fail!=null)
				fail.run();
		}
		
	}
	
	public void setNo3RankData(int index, String nickName, long rank) {
		RankNo3Data[index][0] = nickName;
		RankNo3Data[index][1] = PlayerInfo.getGoldStr(rank);
	}
	
	/**
	 * The gold page also refreshes its value column with the current gold, since gold may have
	 * changed since createRankScene.
	 */
	public void setMyRankData(int rankIndex, long rank) {
		RankMyData[rankIndex][0] = String.valueOf(rank);
		if (rankIndex == 0) {
			RankMyData[rankIndex][2] = getmGoldFullStr(NetManager.getInstance().getmMyPlayerInfo().getmGold());
		}
	}
	
	public void setRankListRankData(int rankIndex, WSEvvoliaDoor.MX_RANKLIST dataArray) {
		// The first three rows of the gold list also feed the rotating top-3 display, each only if
		// the list has that many rows.
		if (rankIndex == 0) {
			if (dataArray.COUNT>0)
				if (dataArray.RANKLIST != null)
					if (dataArray.RANKLIST[0] != null)
						setNo3RankData(0, new String(dataArray.RANKLIST[0].STRDATA), dataArray.RANKLIST[0].SCORE1);
			
			if (dataArray.COUNT>1)
				if (dataArray.RANKLIST != null)
					if (dataArray.RANKLIST[1] != null)
						setNo3RankData(1, new String(dataArray.RANKLIST[1].STRDATA), dataArray.RANKLIST[1].SCORE1);
			
			if (dataArray.COUNT>2)
				if (dataArray.RANKLIST != null)
					if (dataArray.RANKLIST[2] != null)
						setNo3RankData(2, new String(dataArray.RANKLIST[2].STRDATA), dataArray.RANKLIST[2].SCORE1);
		}
		// Rows past COUNT keep their previous text, "-" before any data; gold is formatted and
		// other pages show the count followed by "회".
		for (int i = 0; i < dataArray.COUNT; i++) {
			RankListData[rankIndex][i][0] = String.valueOf(dataArray.RANKLIST[i].RANKORDER);
			RankListData[rankIndex][i][1] = new String(dataArray.RANKLIST[i].STRDATA);
			if (rankIndex == 0)
				RankListData[rankIndex][i][2] = getmGoldFullStr(dataArray.RANKLIST[i].SCORE1);
			else
				RankListData[rankIndex][i][2] = String.valueOf(dataArray.RANKLIST[i].SCORE1) + "회";
		}
		
	}
	
	/**
	 * Splits gold into 조 (10^12), 억 (10^8) and 만 (10^4) units: 1234567890 gives u = 12, m = 3456
	 * and r = 7890. From 10 억 upward the part below 만 is dropped, so that value prints as
	 * "12억3456만QP".
	 */
	public final static String getmGoldStr(long g) {
		long j, u, m, r, gold;

		gold = g;
		j = gold / (1000000L * 1000000L);
		gold -= j * (1000000L * 1000000L);
		
		u = gold / (10000 * 10000);
		gold -= u * (10000 * 10000);
		
		m = gold / 10000;
		r = gold - m * 10000;
		r = r % 10000;
		
		String ret;
		// Values above 9999999999999999 print the capped string instead of their own units.
		if (g>9999999999999999L)ret = ""+9999+"조"  + 9999 + "억" + 9999 + "만" + "QP";
		else if (u>9)ret = ""+(j!=0 ? (j+"조"):"") + (u!=0 ? (u+"억"):"") + (m!=0 ? (m+"만"):"")+"QP";
		else if (g==0)ret = "0QP";
		else 				ret = ""+(j!=0 ? (j+"조"):"") + (u!=0 ? (u+"억"):"") + (m!=0 ? (m+"만"):"")+(r!=0 ? r:"")+"QP";
	    return ret;   
	}
	
	/**
	 * Same split as getmGoldStr but the part below 만 is always kept: 1234567890 prints as
	 * "12억3456만7890QP".
	 */
	public final static String getmGoldFullStr(long g) {
		long j, u, m, r, gold;

		gold = g;
		j = gold / (1000000L * 1000000L);
		gold -= j * (1000000L * 1000000L);
		
		u = gold / (10000 * 10000);
		gold -= u * (10000 * 10000);
		
		m = gold / 10000;
		r = gold - m * 10000;
		r = r % 10000;
		
		String ret;
		if (g>9999999999999999L)ret = ""+9999+"조"  + 9999 + "억" + 9999 + "만" + "QP";
		else if (g==0) 
			ret = "0QP";
		else
			ret = ""+(j!=0 ? (j+"조"):"") + (u!=0 ? (u+"억"):"") + (m!=0 ? (m+"만"):"")+(r!=0 ? r:"")+"QP";
	    return ret;   
	}
	
	/**
	 * Restores the page's saved thumb y and puts the container at initialY minus range * y / 171;
	 * with a range of 840 and y of 85.5 the list starts 420 px up.
	 */
	public void	setPage(int index) {
		this.mRankPageIndex = index;
		// ScrollBar set position
		this.mRankScrollPosSprite.setPosition(mRankScrollPosSprite.getX(), this.mRankListScrollPos[index]);
		// User's list Scroll set position
		this.mLayerRankListClipEntity.getContainer().setPosition(mLayerRankListClipEntity.getContainer().getX(),
				mLayerRankListClipEntity.getContainer().getInitialY() - (mRankListBackTextureRegion.getHeight()*30/2-210) * (this.mRankListScrollPos[index] / 171.0f));
		// Deselect all rank tabs, then select the current one
		for (int i = 0; i < this.mRankBackTitleSprite.length; i++) {
			mRankBackTitleSprite[i].setCurrentTileIndex(1);
		}
		this.mRankBackTitleSprite[index].setCurrentTileIndex(0);
		// Rank list title image
		this.mRankListTitleSprite.setCurrentTileIndex(index);
		// Rank user data set
		this.mRankMyRank.setText(RankMyData[index][0]);
		this.mRankMyNickname.setText(RankMyData[index][1]);
		this.mRankMyData.setText(RankMyData[index][2]);
		
		// Set Rank list Data
		this.mLayerRankListClipEntity.setData(index);
	}
	
	/**
	 * rank must be 0 to 2; it picks the badge tile, the nickname and the gold string from
	 * RankNo3Data.
	 */
	public void setRankNo3(int rank) {
		this.mRankNo3Index = rank;
		this.mRankTop3NoSprite.setCurrentTileIndex(mRankNo3Index);
		this.mRankNo3Nickname.setText(RankNo3Data[rank][0]);
		this.RankNo3MoenyNumberSprite.setStr(RankNo3Data[rank][1]);
	}
	
	void hideGirl(){
		if(NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()==-1) return;
		mGirlSprite.setVisible(false);
	}
	
	void addChannelListEntity(){
		for(int i = 0;i<2;i++){
			for(int j = 0;j<6;j++){
				// Index is ball * 6 + level, so 4-ball level 2 is slot 8, the same number that
				// refresh and quickEnter derive.
				int index = (i*6)+(j);
				int cindex = j/2;
				int yindex = j%2;
				
				// Each channel slot gets its own grid row (cindex) and column (yindex)
				if(j == 0){
					// The table sets column (yindex) and row (cindex) per level: level 4 top-left,
					// 0 top-right, 1 middle-left, 2 middle-right, 3 bottom-left, 5 bottom-right.
					cindex = 0;
					yindex = 1;
				}else if(j == 1){
					cindex = 1;
					yindex = 0;
				}else if(j == 2){
					cindex = 1;
					yindex = 1;
				}else if(j == 3){
					cindex = 2;
					yindex = 0;
				}else if(j == 4){
					cindex = 0;
					yindex = 0;
				}else if(j == 5){
					cindex = 2;
					yindex = 1;
				}
				
				
				// Each slot is enabled only when the gold, level and item checks for its ball and
				// level all pass; its goal and cue-gold values come from VarListData.
				mChannelBackEntity[index]
				= new ChannelListEntity(i==0?m3BallChannelListEntity:m4BallChannelListEntity
						,21+(yindex*359),16+(cindex*94)
						,NetManager.getInstance().getmMyPlayerInfo().canEnterChannelGold(i, j)
							&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelLevel(i, j)
							&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelItem(i, j)
						,i,j,VarListData.getVALUE_VAR_CH_GOAL(i, j),VarListData.getVALUE_VAR_CH_CUE_GOLD(i, j));
				
				this.addEntites(mChannelBackEntity[index]);
			}
		}
	}
	
	
	
	/**
	 * Non-zero expiry means the item is held: slots 0, 1 and 2 drive the three membership icons, 6
	 * the level icon, 3 spin, 5 win and 4 line.
	 */
	void setPlayerItemInfo(){
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0){
			mPlayerInfoDetailItem_MemberSprite1.setVisible(true);
		}else{
			mPlayerInfoDetailItem_MemberSprite1.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0){
			mPlayerInfoDetailItem_MemberSprite2.setVisible(true);
		}else{
			mPlayerInfoDetailItem_MemberSprite2.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0){
			mPlayerInfoDetailItem_MemberSprite3.setVisible(true);
		}else{
			mPlayerInfoDetailItem_MemberSprite3.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] != 0){
			mPlayerInfoDetailItem_LevelSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_LevelSprite.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] != 0){
			mPlayerInfoDetailItem_SpinSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_SpinSprite.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] != 0){
			mPlayerInfoDetailItem_WinSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_WinSprite.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] != 0){
			mPlayerInfoDetailItem_LineSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_LineSprite.setVisible(false);
		}
		
	}
	
	/**
	 * Only index 0, the local player, fills the popup; it moves the popup to x 31 and starts the
	 * show modifier before setting the data.
	 */
	void showPlayerInfo(final int _opponentIndex){
		PlayerInfo pi = null;
		mAlphaBack.setVisible(true);
		// Timed items are reset and synced first, so the item icons reflect current expiry.
		NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
		NetManager.getInstance().sendMyInfoForSync();
		
		this.setPlayerItemInfo();
		
		if(_opponentIndex == 0){
			mPlayerInfoDetailBackSprite.setPosition(31,mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
			mPlayerInfoDetailBackSprite.show(true);
			pi = NetManager.getInstance().getmMyPlayerInfo();
		}
		
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pi.getPenaltyIndex());
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pi.getmWifiState());
		mPlayerInfoDetailNickname.setText(pi.getmNickName());
		
		// The gauge clip follows the same rule as the my-info gauge: base width scaled by the
		// next-level value.
		mPlayerInfoDetailLvBarSprite.setClip(0,0
				,mPlayerInfoDetailLvBarSprite.getBaseWidth()*pi.getGoldPercentNextLevel()
				,mPlayerInfoDetailLvBarSprite.getHeight());
		
		mPlayerInfoDetailLvNumberSprite.setStr(pi.getmLevelStr());
		mPlayerInfoDetailWinLoseNumberSprite.setStr(pi.getmWinLoseStr());
		// The sprite named for the win rate is filled with the gold rank string.
		mPlayerInfoDetailWinRateNumberSprite.setStr(pi.getmGoldRankStr());
		mPlayerInfoDetailBankShotNumberSprite.setStr(pi.getmBankShotStr());
		mPlayerInfoDetailCheckInNumberSprite.setStr(pi.getmCheckInCountStr());
		mPlayerInfoDetailKillNumberSprite.setStr(pi.getmKillStr());
		mPlayerInfoDetailGoldNumberSprite.setStr(pi.getmGoldFullStr());
	}
	
	void hidePlayerInfo(){
		// Hides at once without the slide-out modifier.
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
	}
	
	/**
	 * Re-evaluates every slot with ball i / 6 and level i % 6 (slot 8 is ball 1, level 2) and
	 * redraws it, then updates the my-info gold, gauge and level.
	 */
	void refresh(){
		for(int i = 0;i<mChannelBackEntity.length;i++){
			mChannelBackEntity[i].setOn(NetManager.getInstance().getmMyPlayerInfo().canEnterChannelGold(i/6, i%6)
					&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelLevel(i/6, i%6)
					&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelItem(i/6, i%6));
			mChannelBackEntity[i].refrsh();
		}
		MyInfoMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldFullStr());
		
		mMyInfoLvBarSprite.setClip(0,0
			,mMyInfoLvBarSprite.getBaseWidth()*NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel()
			,mMyInfoLvBarSprite.getHeight());
		
		MyInfoLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
	}
	
	/**
	 * Checks the membership items in order 0, 1, 2 and uses the first one held; with none, it
	 * falls back to the free charge, and once free charges are used up it offers the shop.
	 */
	void checkIn(){
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0){
			showGirl();
			((MxActivity)mAct)._playSound(8);
			((MxActivity)mAct).show_Dialog(15
				, null
				, new Runnable() {
					@Override
					public void run() {
						// Gold is set to the member charge amount for that tier, not added.
						NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getMEMBERCHARGE_GOLD(0));
						NetManager.getInstance().sendMyInfoForSync();
						
						hideGirl();
						
						refresh();
					}
				}
				, new Runnable() {
					@Override
					public void run() {
					}
				}
				, false);
		}else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0){
			showGirl();
			((MxActivity)mAct)._playSound(8);
			((MxActivity)mAct).show_Dialog(15
				, null
				, new Runnable() {
					@Override
					public void run() {
						NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getMEMBERCHARGE_GOLD(1));
						NetManager.getInstance().sendMyInfoForSync();
						
						hideGirl();
						
						refresh();
					}
				}
				, new Runnable() {
					@Override
					public void run() {
					}
				}
				, false);
		}else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0){
			showGirl();
			((MxActivity)mAct)._playSound(8);
			((MxActivity)mAct).show_Dialog(15
				, null
				, new Runnable() {
					@Override
					public void run() {
						NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getMEMBERCHARGE_GOLD(2));
						NetManager.getInstance().sendMyInfoForSync();
						
						hideGirl();
						
						refresh();
					}
				}
				, new Runnable() {
					@Override
					public void run() {
					}
				}
				, false);
		}else{
			// Same free-charge split as in onLoadComplete: below LV0_LIMIT_WIN the count is
			// written back unchanged, otherwise it goes up by one.
			if(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount() < VarListData.getVALUE_VAR_FREECHARGECNT()){
				showGirl();
				((MxActivity)mAct)._playSound(8);
				
				if(NetManager.getInstance().getmMyPlayerInfo().getmWin() < VarListData.getLV0_LIMIT_WIN()){
					((MxActivity)mAct).show_Dialog(35
							, null
							, new Runnable() {
								@Override
								public void run() {
									NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount());
									NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());
									NetManager.getInstance().sendMyInfoForSync();
									
									refresh();
								}
							}
							, new Runnable() {
								@Override
								public void run() {
									hideGirl();
								}
							}
							, false);
				}else{
					((MxActivity)mAct).show_Dialog(13
							, null
							, new Runnable() {
								@Override
								public void run() {
									NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount()+1);
									NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());
									NetManager.getInstance().sendMyInfoForSync();
									
									refresh();
								}
							}
							, new Runnable() {
								@Override
								public void run() {
									hideGirl();
								}
							}
							, false);
				}
			}else{
				// With no member item and no free charges left, the dialog's confirm hides the
				// girl and opens the item shop.
				showGirl();
				((MxActivity)mAct)._playSound(8);
				((MxActivity)mAct).show_Dialog(14
					, null
					, new Runnable() {
						@Override
						public void run() {
							hideGirl();
							changeScene(new ItemScene(mAct,mEngine));
							((MxActivity)mAct).setmState(10);
						}
					}
					, new Runnable() {
						@Override
						public void run() {
						}
					}
					, false);
			}
		}
	}

	// Clears listeners and drops every texture, sprite and scene reference
	@Override
	protected void onRelease() {
		super.onRelease();
		((MxActivity)mAct).setmChargeResultListener(null);

		// Listeners are cleared before anything is released, so network callbacks stop calling
		// into this scene's released objects.
		NetManager.getInstance().setmOnPingListener(null);
		// RoomInfo ClearListener
		NetManager.getInstance().getmRoomInfo().setOnDataSetListener(null);
		NetManager.getInstance().setmOnRobyListener(null);

		if (mRankGet != null)
			mRankGet.destory();

		if (mRankRegister != null)
			mRankRegister.destory();

		((MxActivity)mAct)._stopMusic(2);

		// The rank and secret scenes hang off mScene only while set as its child scene, so they
		// are released here by hand.
		unLoadSpriteBuffer(mChildScene);
		clearScene(mChildScene);

		unLoadSpriteBuffer(mSecretScene);
		clearScene(mSecretScene);
		
		mMainTexture = null;
		mSubTexture = null;
		mSub2Texture = null;
		mSub3Texture = null;
		mSub4Texture = null;
		mSub5Texture = null;

		// Each glyph map is recycled with the same character set used to load it.
		NumberSprite.recycle(mRankMoenyNumberToBitmapRegionMap,
				Constant.PlayerMoenynumbers);

		NumberSprite.recycle(mPlayerMoenyNumberToBitmapRegionMap,
				Constant.PlayerMoenynumbers);

		NumberSprite.recycle(mGameInfoNumberToBitmapRegionMap,
				Constant.GameInfonumbers);

		NumberSprite.recycle(mGameInfoLvNumberToBitmapRegionMap,
				Constant.GameInfoLvnumbers);

		NumberSprite.recycle(mChannelPointColorNumberToBitmapRegionMap,
				Constant.PlayerScorenumbers);
		NumberSprite.recycle(mChannelPointBlackNumberToBitmapRegionMap,
				Constant.PlayerScorenumbers);

		RankMoenyNumberBmpWH = null;
		PlayerMoenyNumberBmpWH = null;
		GameInfoNumberBmpWH = null;
		GameInfoLvNumberBmpWH = null;
		ChannelPointColorNumberBmpWH = null;
		ChannelPointBlackNumberBmpWH = null;

        mLayerBackground = null;
        mLayerFloatBackground = null;
        mLayerTop = null;
        mBackTextureRegion = null;
        mChannelListBackTextureRegion = null;
        m3BallTextureRegion = null;
        m4BallTextureRegion = null;
        mChannelBackTextureRegion = null;
        mRankButtonTextureRegion = null;
        mChannelTitle1TextureRegion = null;
        mChannelTitle2TextureRegion = null;
        mChannelTitle3TextureRegion = null;
        mChannelTitle4TextureRegion = null;
        mChannelTitle5TextureRegion = null;
        mChannelTitle6TextureRegion = null;
        mItemShopTextureRegion = null;
        mQuickJoinTextureRegion = null;
        mMyInfoTextureRegion = null;
        mMyInfoLvBarTextureRegion = null;
        mMyInfoArrowButtonTextureRegion = null;
        mPlayerInfoDetailBackTextureRegion = null;
        mPlayerInfoDetailTitleTextureRegion = null;
        mPlayerInfoDetailLvBarTextureRegion = null;
        mPlayerInfoDetailCharTextureRegion = null;
        mReadyCharPenaltyTiledTextureRegion = null;
        mReadyCharWifiTiledTextureRegion = null;
        mPlayerInfoDetailItem_MemberTextureRegion1 = null;
        mPlayerInfoDetailItem_MemberTextureRegion2 = null;
        mPlayerInfoDetailItem_MemberTextureRegion3 = null;
        mPlayerInfoDetailItem_LevelTextureRegion = null;
        mPlayerInfoDetailItem_SpinTextureRegion = null;
        mPlayerInfoDetailItem_WinTextureRegion = null;
        mPlayerInfoDetailItem_LineTextureRegion = null;
        mMyGirlTextureRegion = null;
        mAllUserCountBackTextureRegion = null;
        mRankBackTextureRegion = null;
        mRankBackTitleTextureRegion = null;
        mRankTop3NoTextureRegion = null;
        mRankTopAniTextureRegion = null;
        mRankListTitleTextureRegion = null;
        mRankListBackTextureRegion = null;
        mRankMyTextureRegion = null;
        mRankScrollBackTextureRegion = null;
        mRankScrollPosTextureRegion = null;
        mSecretBackTextureRegion = null;
        mSecretTitle_1TextureRegion = null;
        mSecretTitle_2TextureRegion = null;
        mSecretTitle_3TextureRegion = null;
        mSecretPassNoTextureRegion = null;
        mSecretScoreBackTextureRegion = null;
        mSecretGoldBackTextureRegion = null;
        mSecretNumberTextureRegion = null;
        mPremiumTextureRegion = null;
        mPremiumButtonTextureRegion = null;
        mPremiumLabelTextureRegion = null;
        mPremiumOnTextureRegion = null;
        mTnkChargeTextureRegion = null;
        m3BallChannelListEntity = null;
        m4BallChannelListEntity = null;
        mBackSprite = null;
        mBackButtonSprite = null;
        mChannelListBackSprite = null;
        m3BallSprite = null;
        m4BallSprite = null;
        mChannelBackEntity = null;
        mItemShopSprite = null;
        mQuickJoinSprite = null;
        mMyInfoSprite = null;
        mMyInfoPenaltySprite = null;
        mMyInfoWifiSprite = null;
        mMyInfoLvBarSprite = null;
        mMyInfoArrowButtonSprite = null;
        MyInfoLvNumberSprite = null;
        MyInfoMoenyNumberSprite = null;
        mMyInfoNickname = null;
        mAlphaBack = null;
        mPlayerInfoDetailBackSprite = null;
        mPlayerInfoDetailTitleSprite = null;
        mPlayerInfoDetailBackButtonSprite = null;
        mPlayerInfoDetailCharSprite = null;
        mPlayerInfoDetailNickname = null;
        mPlayerInfoDetailLvBarSprite = null;
        mPlayerInfoDetailCharPenaltySprite = null;
        mPlayerInfoDetailCharWifiSprite = null;
        mPlayerInfoDetailLvNumberSprite = null;
        mPlayerInfoDetailWinRateNumberSprite = null;
        mPlayerInfoDetailWinLoseNumberSprite = null;
        mPlayerInfoDetailBankShotNumberSprite = null;
        mPlayerInfoDetailCheckInNumberSprite = null;
        mPlayerInfoDetailKillNumberSprite = null;
        mPlayerInfoDetailGoldNumberSprite = null;
        mPlayerInfoDetailItem_MemberSprite1 = null;
        mPlayerInfoDetailItem_MemberSprite2 = null;
        mPlayerInfoDetailItem_MemberSprite3 = null;
        mPlayerInfoDetailItem_LevelSprite = null;
        mPlayerInfoDetailItem_SpinSprite = null;
        mPlayerInfoDetailItem_WinSprite = null;
        mPlayerInfoDetailItem_LineSprite = null;
        mGirlSprite = null;
        mTotalUserCountBackSprite = null;
        mRankButtonSprite = null;
        mChildScene = null;
        mSecretScene = null;
        warnBox = null;
        mLayerRankBackground = null;
        mLayerRankListEntity = null;
        mLayerRankListClipEntity = null;
        mRankBackSprite = null;
        mRankBackButtonSprite = null;
        mRankBackTitleSprite = null;
        mRankTop3NoSprite = null;
        mRankTopAniSprite = null;
        mRankListTitleSprite = null;
        mRankMyBackSprite = null;
        mRankScrollBackSprite = null;
        mRankScrollPosSprite = null;
        mSvrNname = null;
        mRankNo3Nickname = null;
        RankNo3MoenyNumberSprite = null;
        mRankMyRank = null;
        mRankMyNickname = null;
        mRankMyData = null;
        mTotalUserCountText = null;
        mTotalUserCountBackSprite = null;
        mSecretBackSprite = null;
        mSecretBackButtonSprite = null;
        mSecretTitle1Sprite = null;
        mSecretTitle2Sprite = null;
        mSecretTitle3Sprite = null;
        mSecretOkButtonSprite = null;
        mSecretPassNoSprite = null;
        mSecretScoreSprite = null;
        mSecretGoldSprite = null;
        mSecretNumberSprite = null;
        mPremiumBack = null;
        mPremiumText = null;
        mPremiumBackButton = null;
        mPremiumButton = null;
        mTnkChargeButtonSprite = null;
        mSecretPass = null;
        mSecretScore = null;
        mSecretGold = null;


	}

	@Override
	protected void onBackPressed() {
		super.onBackPressed();
		if (mPlayerInfoDetailBackSprite.isbShow()) {}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves scene-level touches unhandled; only the registered touch areas
		// react.
		return false;

	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {

	}
	/**
	 * One channel slot: a background button, a title, two overlaid point number sprites, a
	 * cue-gold label and a user-count text. isOn picks between the normal and disabled faces.
	 */
	class ChannelListEntity extends Entity
	{
		private TouchTiledSprite mChannelBackSprite;
		private TiledSprite mChannelTitleSprite;
		private NumberSprite mPointNumSprite;
		private NumberSprite mPointBlackNumSprite;
		private AlignedText mCueGoldText;
		private AlignedChangeableText mUserCntTxt;
		
		private int mChannelBall = 0;
		private int mLevel = 0;
		
		private static final int TITLE_OLX=20;
		/**
		 * 18 - 3 + 1 = 16, the title's top inside the slot.
		 */
		private static final int TITLE_OTY=18-3+1;
		private static final int POINTNUMBER_ORX=320;
		private static final int POINTNUMBER_OTY=18;
		private static final int CUEGOLDNUMBER_ORX=319;
		private static final int CUEGOLDNUMBER_OTY=52;
		
		/**
		 * Whether the slot is enterable; refrsh redraws the tiles from it.
		 */
		private boolean isOn;
		
		public ChannelListEntity(Entity _parent, float pX, float pY, boolean isOn,  int ball_ch,  int _level, int point, int cue_gold_point)
		{
			super(pX, pY);
			
			mChannelBall = ball_ch;
			mLevel = _level;
			setOn(isOn);
			// Level 5 is the secret channel; its state comes only from canEnterSecretCh and
			// overrides the value passed in.
			if( mLevel == 5 )
			{
				if( NetManager.getInstance().getmMyPlayerInfo().canEnterSecretCh(mLevel) )
					setOn(true);
				else
					setOn(false);
			}
			// Background button with 8 tiles: ball * 4 + 0 normal, +1 pressed, +2 disabled, +3
			// disabled pressed, so a pressed disabled 4-ball slot shows tile 7.
			mChannelBackSprite = new TouchTiledSprite(0,0,mChannelBackTextureRegion.deepCopy())
			{
				@Override
				public void setGrab(boolean _grab) {
					grab = _grab;
				}
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean curAction = false;
					if(!bLoadComplete || mIsFinished)
						return curAction;
					if(mPlayerInfoDetailBackSprite.isbShow())
					{
						return curAction;
					}
					// A slot whose list is hidden, the other ball mode, ignores touches.
					if(!ChannelListEntity.this.getParent().isVisible())
						return curAction;
					
					// tiles ball*4+2 and ball*4+3 are the off-state faces
					if(mChannelBackSprite.getCurrentTileIndex() != 2&&mChannelBackSprite.getCurrentTileIndex() != 3
							&&mChannelBackSprite.getCurrentTileIndex() != 6&&mChannelBackSprite.getCurrentTileIndex() != 7)
					{
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+1);
								
								curAction = true;
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								curAction = true;
							}
							else
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4);
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4);
								
								if(!mIsFinished)
								{
									// Enterable secret channel: free entry opens the panel with no
									// fee; otherwise dialog 34 offers entry for a level-based QP
									// fee if gold covers it, or dialog 31 leads to the shop.
									if(mLevel == 5)
									{
										((MxActivity)mAct)._playSound(2);
										mIsFinished =true;
			
										// ----------- Enter Game Start!!!!
										NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
										NetManager.getInstance().sendMyInfoForSync();
				
										if( NetManager.getInstance().getmMyPlayerInfo().canEnterSecretCh(mLevel) )
										{
											mSecretQp = 0;
											showSecretScene(mChannelBall);
										}
										else
										{
											showGirl();
											((MxActivity)mAct)._playSound(8);
											
											if(NetManager.getInstance().getmMyPlayerInfo().getmGold()>=VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1))
											{
												((MxActivity)mAct).show_Dialog(34,new Intent().putExtra("QP", VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1)),new Runnable() {
													public void run() {
														hideGirl();
														// The fee is stored in mSecretQp and only taken from
														// gold when goSecretCh enters a room.
														mSecretQp = VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1);
														showSecretScene(mChannelBall);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
											else
											{
												((MxActivity)mAct).show_Dialog(31,null,new Runnable() {
													public void run() {
														hideGirl();
														changeScene(new ItemScene(mAct, mEngine));
														((MxActivity)mAct).setmState(10);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
										}
										
										mIsFinished =false;
									}
									else
									{
										((MxActivity)mAct).show_LoadingScene("연결중 ... ");
										
										((MxActivity)mAct)._playSound(2);
										mIsFinished =true;
			
										// ----------- Enter Game Start!!!!
										NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
										NetManager.getInstance().sendMyInfoForSync();
				
										// 방입장 처리 
										NetManager.getInstance().quickEnter((mLevel+(mChannelBall==0?0:6)),new NetManager.OnRoomEnterListener() {
											
											@Override
											public void onFail(int returnCode) {
												
												mIsFinished =false;
												
												((MxActivity)mAct).hide_LoadingScene();
												
												// 리스트 다시 받음
												NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener(){

													@Override
													public void onEnd() {
														getRoomListData();
														
													}});

												Util.getInstance().ShowToast(mAct, "입장실패. 다시시도해주세요.", 1);
											}
											
											@Override
											public void onEnter(GGClient.RoomInfo roomInfo) {
												
												
												Intent intent = new Intent();
												
												GGClient.UserSimpleInfo user = NetManager.getInstance().setGameInfo(roomInfo,intent);

												// 상대방 아이디 저장 
												if(user != null)
												{
													// Same entry steps as quick join: record the
													// opponent when present, lock the network reader,
													// then switch to MainGameScene on the update thread.
													NetManager.getInstance().setOppUserInfo(user);
		
													NetManager.getInstance().getmNetClient().LockRead();
		
													mAct.runOnUpdateThread(new Runnable() {
														
														public void run() {
															changeScene(new MainGameScene(mAct,mEngine));
															((MxActivity)mAct).setmState(13);
														}});
													
												}
												else
												{
													NetManager.getInstance().getmNetClient().LockRead();
													
													mAct.runOnUpdateThread(new Runnable() {
														
														public void run() {
															changeScene(new MainGameScene(mAct,mEngine));
															((MxActivity)mAct).setmState(13);
														}});
												}
												
											}});
									}
								}
								curAction = true;
							}
							
						}
					}
					else
					{
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+3);
								curAction = true;
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								curAction = true;
							}
							else
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								// A disabled slot explains itself on UP; the reasons are tested in
								// order: low gold (not for level 5), level below the channel
								// minimum, level above the maximum, then the secret-channel item.
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
								
								if(!mIsFinished)
								{
									mIsFinished =true;
		
									NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
									NetManager.getInstance().sendMyInfoForSync();
									
									// 침투 불가능 처리
									if(mLevel!=5&&NetManager.getInstance().getmMyPlayerInfo().getmGold()<VarListData.getVALUE_VAR_CH_GOAL(0,0)*VarListData.getVALUE_VAR_CH_CUE_GOLD(0,0))
									{
										// Low gold on a regular channel goes to checkIn(), which
										// picks a charge dialog.
										checkIn();
									}
									else if(mLevel!=3&&NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1<Constant.CHANNEL_LIMIT_MIN_LEVEL[mChannelBall][mLevel])
									{
										showGirl();
										((MxActivity)mAct)._playSound(8);
										((MxActivity)mAct).show_Dialog(27,null,new Runnable() {
											public void run() {
												hideGirl();
												changeScene(new ItemScene(mAct, mEngine));
												((MxActivity)mAct).setmState(10);
											}
										},new Runnable() {
											public void run() {
												hideGirl();
											}
										},false);
									}
									else if(mLevel == 3&&NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1<Constant.CHANNEL_LIMIT_MIN_LEVEL[mChannelBall][mLevel])
									{
										showGirl();
										((MxActivity)mAct)._playSound(8);
										((MxActivity)mAct).show_Dialog(28,null,new Runnable() {
											public void run() {
												hideGirl();
											}
										},null,false);
									}
									else if(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1>Constant.CHANNEL_LIMIT_MAX_LEVEL[mChannelBall][mLevel])
									{
										showGirl();
										((MxActivity)mAct)._playSound(8);
										((MxActivity)mAct).show_Dialog(28,null,new Runnable() {
											public void run() {
												hideGirl();
											}
										},null,false);
									}
									else if(mLevel == 5&&NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[9][0]==0)
									{
										if( NetManager.getInstance().getmMyPlayerInfo().canEnterSecretCh(mLevel) )
										{
											mSecretQp = 0;
											showSecretScene(mChannelBall);
										}
										else
										{
											showGirl();
											((MxActivity)mAct)._playSound(8);
											
											if(NetManager.getInstance().getmMyPlayerInfo().getmGold()>=VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1))
											{
												((MxActivity)mAct).show_Dialog(34,new Intent().putExtra("QP", VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1)),new Runnable() {
													public void run() {
														hideGirl();
														mSecretQp = VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1);
														showSecretScene(mChannelBall);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
											else
											{
												((MxActivity)mAct).show_Dialog(31,null,new Runnable() {
													public void run() {
														hideGirl();
														changeScene(new ItemScene(mAct, mEngine));
														((MxActivity)mAct).setmState(10);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
										}
									}
									
									mIsFinished =false;
								}
								curAction = true;
							}
						}
					}
					
					return curAction;
				}
				
			};
			
			// Initial faces come from isOn, like refrsh.
			if(isOn())
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4 );
			else
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
			
			attachChild(mChannelBackSprite);
			
			// The title image is chosen by level; its tile is ball * 2 when enabled and ball * 2 +
			// 1 when not.
			if(_level ==0)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle1TextureRegion.deepCopy());
			else if(_level ==1)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle2TextureRegion.deepCopy());
			else if(_level ==2)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle3TextureRegion.deepCopy());
			else if(_level ==3)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle4TextureRegion.deepCopy());
			else if(_level ==4)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle5TextureRegion.deepCopy());
			else if(_level ==5)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle6TextureRegion.deepCopy());
			
			if(isOn())
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2 );
			else
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2+1);
			
			attachChild(mChannelTitleSprite);
			
			
			// The coloured and black numbers overlap at the same spot; only one is visible, the
			// coloured one when the slot is enabled.
			mPointNumSprite = new NumberSprite(POINTNUMBER_ORX, POINTNUMBER_OTY, 1, mAct.getEngine(), mChannelPointColorNumberToBitmapRegionMap, ChannelPointColorNumberBmpWH[0], ChannelPointColorNumberBmpWH[1], HorizontalAlign.RIGHT);
			mPointNumSprite.setStr(String.valueOf(point));
			attachChild(mPointNumSprite);

			mPointBlackNumSprite = new NumberSprite(POINTNUMBER_ORX, POINTNUMBER_OTY, 1, mAct.getEngine(), mChannelPointBlackNumberToBitmapRegionMap, ChannelPointBlackNumberBmpWH[0], ChannelPointBlackNumberBmpWH[1], HorizontalAlign.RIGHT);
			mPointBlackNumSprite.setStr(String.valueOf(point));
			attachChild(mPointBlackNumSprite);
			
			if(isOn())
			{
				mPointNumSprite.setVisible(true);
				mPointBlackNumSprite.setVisible(false);
			}
			else
			{
				mPointNumSprite.setVisible(false);
				mPointBlackNumSprite.setVisible(true);
			}

			// Shows cue gold in 만 units using integer division: 50000 gives "점 5만" and 15000 gives
			// "점 1만".
			mCueGoldText = new AlignedText(CUEGOLDNUMBER_ORX, CUEGOLDNUMBER_OTY, ((MxActivity)mAct).fontsmall, "점 " + (cue_gold_point / 10000) + "만", HorizontalAlign.RIGHT);
			attachChild(mCueGoldText);
			
			// Filled with the slot's user count by getRoomListData.
			mUserCntTxt = new AlignedChangeableText(156+9,53,((MxActivity)mAct).fontsmall, "",HorizontalAlign.LEFT,16);
			attachChild(mUserCntTxt);
			
			// The slot attaches itself to its ball list and registers its background with mScene,
			// so the caller only needs to keep the reference.
			_parent.attachChild(this);
			
			mScene.registerTouchArea(mChannelBackSprite);
		}

		public boolean isOn() {
			return isOn;
		}

		public void setOn(boolean isOn) {
			this.isOn = isOn;
		}
		
		/**
		 * Call after setOn so tiles and number visibility match the new state.
		 */
		public void refrsh(){
			if(isOn())
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4 );
			else
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
			
			if(isOn())
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2 );
			else
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2+1);
			
			if(isOn())
			{
				mPointNumSprite.setVisible(true);
				mPointBlackNumSprite.setVisible(false);
			}
			else
			{
				mPointNumSprite.setVisible(false);
				mPointBlackNumSprite.setVisible(true);
			}
		}
	}

	/**
	 * Keypad key: idx 0-9 types that digit and idx 10 deletes, acting only while the secret panel
	 * is visible.
	 */
	class NumberInputButton extends TouchTiledSprite {
		int idx;
		public NumberInputButton(int i, float pX, float pY,TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			idx = i;
		}

		@Override
		public void setGrab(boolean pGrab) {
			this.grab = pGrab;
		}
	
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(!bLoadComplete)
				return false;
			if(mIsFinished)
				return false;
			if(!mSecretBackSprite.isVisible())
				return false;
			if(!mSecretScene.isVisible())
				return false;

			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
					this.setCurrentTileIndex(1);
					return true;
				}
				return false;
			} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
					return true;
				} else {
					this.setCurrentTileIndex(0);
					return false;
				}
			} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
					this.setCurrentTileIndex(0);
					if(mIsFinished == false) {
						((MxActivity)mAct)._playSound(2);
						mIsFinished = true;

						// 0-9 append a digit, 10 deletes the last one
						if(idx < 10){
							// Extra digits past the last box are ignored, and delete at the first
							// box does nothing: with 4 boxes, mPassTxtIdx stops at 4.
							if(mPassTxtIdx < mSecretPassLen)
								mSecretPass[mPassTxtIdx++].setText(String.valueOf(idx));
						} else if(idx == 10){
							if(mPassTxtIdx > 0)
								mSecretPass[--mPassTxtIdx].setText("");
						}
						
						mIsFinished = false;
					}
					return true;
				}
				return false;
			}
			return false;
		}
	}

	/**
	 * Clipped rank list: 15 background strips of two rows each hold 30 rows; scrolling moves
	 * container inside the 714 x 210 window, kept in step with the scroll thumb.
	 */
	class RankListClipEntity extends ClippingEntity {
		private static final int RANK_LIST_DATA_ORX = 685;
		private static final int RANK_LIST_RANK_OCX = 49;
		private static final int RANK_LIST_NICKNAME_OCX = 226;
		private static final int RANK_LIST_DATA_OTY = 5;
		private static final int RANK_LIST_NICKNAME_OTY = 5;
		private static final int RANK_LIST_RANK_OTY = 5;
		/**
		 * The second row on each strip is 35 px below the first.
		 */
		private static final int RANK_LIST_GAPY = 35;

		/**
		 * True while a fling animation runs; the tabs, the thumb and this list ignore touches
		 * until the thumb's modifier finishes.
		 */
		boolean mPageMoving = false;
		boolean touched = false;
		/**
		 * Holds the DOWN timestamp, then on UP is replaced by the elapsed milliseconds used to
		 * compute fling speed.
		 */
		long	touchTime = 0;
		float downX = 0;
		float upX = 0;
		float downY = 0;
		float downmoveY = 0;
		float moveY = 0;
		float upY = 0;
		/**
		 * Reused buffer for the scene position of this entity in contains().
		 */
		float[] tXY_ = new float[2];
		
		private Entity container = new Entity();
		private Sprite mRankListBackSprite[] = new Sprite[15];
		private AlignedChangeableText mRankListRank[] = new AlignedChangeableText[30];
		private AlignedChangeableText mRankListNickname[] = new AlignedChangeableText[30];
		private AlignedChangeableText mRankListData[] = new AlignedChangeableText[30];
		
		public Entity getContainer() {
			return container;
		}

		public RankListClipEntity(float pX, float pY, int pWidth, int pHeight,
				int pCameraWidth, int pCameraHeight, CustomRatioResolutionPolicy pResulutionPolicy) {
			super(pX, pY, pWidth, pHeight, pCameraWidth, pCameraHeight, pResulutionPolicy);

			attachChild(container);
			
			// each background line holds two rows of rank entries
			for(int i = 0 ; i < 15 ; i++) {
				// Strip i sits at i times the strip height, so the full list height is strip
				// height * 15.
				mRankListBackSprite[i] = ChannelScene.this.addSprite(container, 0, mRankListBackTextureRegion.getHeight()*i, mRankListBackTextureRegion.deepCopy());
				mRankListRank[i*2] = new AlignedChangeableText(RANK_LIST_RANK_OCX, RANK_LIST_RANK_OTY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListRank[i*2]);
				mRankListBackSprite[i].attachChild(mRankListRank[i*2]);
				mRankListNickname[i*2] = new AlignedChangeableText(RANK_LIST_NICKNAME_OCX, RANK_LIST_NICKNAME_OTY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListNickname[i*2]);
				mRankListBackSprite[i].attachChild(mRankListNickname[i*2]);
				mRankListData[i*2] = new AlignedChangeableText(RANK_LIST_DATA_ORX, RANK_LIST_DATA_OTY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.RIGHT, 26);
				addEntites(mRankListData[i*2]);
				mRankListBackSprite[i].attachChild(mRankListData[i*2]);
				
				mRankListRank[i*2+1] = new AlignedChangeableText(RANK_LIST_RANK_OCX, RANK_LIST_RANK_OTY + RANK_LIST_GAPY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListRank[i*2+1]);
				mRankListBackSprite[i].attachChild(mRankListRank[i*2+1]);
				mRankListNickname[i*2+1] = new AlignedChangeableText(RANK_LIST_NICKNAME_OCX, RANK_LIST_NICKNAME_OTY + RANK_LIST_GAPY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListNickname[i*2+1]);
				mRankListBackSprite[i].attachChild(mRankListNickname[i*2+1]);
				mRankListData[i*2+1] = new AlignedChangeableText(RANK_LIST_DATA_ORX, RANK_LIST_DATA_OTY + RANK_LIST_GAPY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.RIGHT, 26);
				addEntites(mRankListData[i*2+1]);
				mRankListBackSprite[i].attachChild(mRankListData[i*2+1]);
			}
		}
		
		public void destroy() {
			mRankListBackSprite = null;
			mRankListRank = null;
			mRankListNickname = null;
			mRankListData = null;
		}
		
		/**
		 * DOWN starts tracking anywhere the dialog forwards it; MOVE drags while the finger stays
		 * inside the window; UP picks a page swipe or a fling.
		 */
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(!bLoadComplete)
				return false;
			if(mIsFinished)
				return false;
			if(mPageMoving)
				return false;
			
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				touched = true;
				touchTime = Config.getTmpSave().getNowSyncTime();
				downX = pSceneTouchEvent.getX();
				downY = pSceneTouchEvent.getY();
				downmoveY = downY;
				return true;
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if(!touched){
					return false;
				}
				else if(contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					// Drags by the change since the last MOVE, not since DOWN, so each event moves
					// the list by a small step.
					moveY = pSceneTouchEvent.getY() - downmoveY;
					
					downmoveY = pSceneTouchEvent.getY();

					// keep the list between its top and its last scrollable position
					if(mLayerRankListClipEntity.getContainer().getY() + moveY >= 0 )
						moveY = -mLayerRankListClipEntity.getContainer().getY();
					else if(mLayerRankListClipEntity.getContainer().getY() + moveY <= -(mRankListBackTextureRegion.getHeight() * 30 /2 - 210))
						moveY = -(mRankListBackTextureRegion.getHeight() * 30 /2 - 210) - mLayerRankListClipEntity.getContainer().getY();

					mLayerRankListClipEntity.getContainer().setPosition(mLayerRankListClipEntity.getContainer().getX(), mLayerRankListClipEntity.getContainer().getY() + moveY);
					// The thumb moves the opposite way, scaled to 171: moving the list 84 px up
					// with R 840 moves the thumb 17.1 px down.
					mRankScrollPosSprite.setPosition(mRankScrollPosSprite.getX(),mRankScrollPosSprite.getY() - 171 * (moveY / (mRankListBackTextureRegion.getHeight() * 30 /2 - 210)));
					mRankListScrollPos[mRankPageIndex] = mRankScrollPosSprite.getY();
					return true;
				} else {
					// Leaving the window cancels the touch, so the later UP is ignored.
					touched = false;
					return false;
				}
				
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				if(!touched){
					return false;
				}

				upX = pSceneTouchEvent.getX();
				upY = pSceneTouchEvent.getY();
				
				
				float x = Math.abs(upX-downX);
				float y = Math.abs(upY-downY);
				
				// a mostly horizontal swipe changes the page
				if(x >= y && Math.abs(upX - downX) > 120)
				{
					if (upX > downX) {
						if(mRankPageIndex > 0) {
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								public void run() {
									shake(1, new Runnable() {
										public void run() {
											mRankPageIndex--;
											setPage(mRankPageIndex);
											mIsFinished = false;
				
										}
									});
								}
							});
						}
					} else {
						if(mRankPageIndex < 3) {
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								public void run() {
									shake(0, new Runnable() {
										public void run() {
											mRankPageIndex++;
											setPage(mRankPageIndex);
											mIsFinished = false;
				
										}
									});
								}
							});
						}
					}
				} 
				// a mostly vertical fling scrolls the list by an amount based on its speed
				else if(x < y && (Math.abs(upY - downY) > 24))
				{
					touchTime = Config.getTmpSave().getNowSyncTime() - touchTime;
					{
						float len = Math.abs(upY - downY);
						// Speed in px/s: 300 px in 250 ms gives 1200, and fRate = (1200 - 100) / 6
						// ≈ 183, capped at 100; 100 px in 500 ms gives 200 and fRate ≈ 16.7.
						float speed = (len / touchTime) * 1000;

						final float fRate;
						if (((speed - 100) / 6) > 100)
							fRate = 100;
						else
							fRate = ((speed - 100) / 6);
						
						// Finger moving down scrolls toward the top, only if the list is not
						// already there.
						if (upY > downY) {
							if(getContainer().getY() < 0 && speed > 100) {
								mIsFinished = true;
								mPageMoving = true;

								final float percent = fRate;
								mScene.postRunnable(new Runnable() {
									public void run() {
										float timer = 1.1f;
										
										// The thumb moves up by fRate % of 171; if that would pass
										// 0 it stops at 0 and the time shrinks in proportion: from
										// y 50 with 85.5 requested, it moves 50 in 1.1 * 50 / 171
										// ≈ 0.32 s.
										float by = (percent * 171) / 100;
										if(mRankScrollPosSprite.getY() - by < 0){
											by = mRankScrollPosSprite.getY() - 0;
											timer = timer * by/171;
										}
										mRankScrollPosSprite.registerEntityModifier(new MoveYModifier(timer, 
												mRankScrollPosSprite.getY(), mRankScrollPosSprite.getY() - by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
														// Saves the page's thumb position and ends the fling
														// once the thumb animation finishes.
														mRankListScrollPos[mRankPageIndex] = mRankScrollPosSprite.getY();
														mPageMoving = false;
													}
												}, EaseBounceOut.getInstance()));

										by = ((mRankListBackTextureRegion.getHeight() * 30 /2 - 210) * percent) / 100;
										if(getContainer().getY() + by > 0)
											by = -getContainer().getY();
										
										getContainer().registerEntityModifier(new MoveYModifier(timer, 
												getContainer().getY(), 
												getContainer().getY() + by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
													}
												}, EaseBounceOut.getInstance()));
										
										mIsFinished = false;
										
									}
								});
							}
						} else {
							// Finger moving up scrolls toward the end, only if the list is not
							// already at -R.
							if(upY < downY && getContainer().getY() > -(mRankListBackTextureRegion.getHeight() * 30 /2 - 210) && speed > 100) {
								mIsFinished = true;
								mPageMoving = true;

								final float percent = fRate;
								mScene.postRunnable(new Runnable() {
									public void run() {
										float timer = 1.1f;

										float by = (percent * 171) / 100;
										// Mirror of the downward case: the thumb stops at 171 and
										// the time shrinks in proportion.
										if(mRankScrollPosSprite.getY() + by > 171) {
											by = 171-mRankScrollPosSprite.getY();
											timer = timer * by/171;
										} 										

										mRankScrollPosSprite.registerEntityModifier(new MoveYModifier(timer, 
												mRankScrollPosSprite.getY(), mRankScrollPosSprite.getY() + by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
														mRankListScrollPos[mRankPageIndex] = mRankScrollPosSprite.getY();
														mPageMoving = false;
													}
												}, EaseBounceOut.getInstance()));

										by = ((mRankListBackTextureRegion.getHeight() * 30 /2 - 210) * percent) / 100;
										// The container stops at -R; by is cut to R + y so it
										// lands exactly there.
										if(getContainer().getY() - by <= - (mRankListBackTextureRegion.getHeight() * 30 /2 - 210) )
										{
											by = mRankListBackTextureRegion.getHeight() * 30 /2 - 210  + getContainer().getY();
										}
										
										getContainer().registerEntityModifier(new MoveYModifier(timer, 
												getContainer().getY(), 
												getContainer().getY() - by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
													}
												}, EaseBounceOut.getInstance()));										
										
										mIsFinished = false;
									}
								});
							}

						}
					}
				}

				touched = false;
				return true;
			}
			return false;
		}

		/**
		 * Hit test in scene coordinates against this entity's own width and height; edges count as
		 * inside.
		 */
		private boolean contains(float x, float y) {
			convertLocalToSceneCoordinates(0, 0, tXY_);
			if(x < tXY_[0] || x > tXY_[0]+ getmWidth())
				return false;
			if(y < tXY_[1] || y > tXY_[1]+ getmHeight())
				return false;
			return true;
		}
		
		/**
		 * Nudges the list entity 10 px one way, 10 px the other, then back to its initial x, three
		 * 0.03 s steps; dir 0 starts left, 1 starts right, and endRun runs after the last step.
		 */
		private void shake(int dir, final Runnable endRun) {
			if (dir == 0) {	
				getParent().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						endRun.run();
					}
				}, new MoveXModifier(0.03f, getParent().getX(), getParent()
						.getInitialX() - 10), new MoveXModifier(0.03f, getParent()
						.getX(), getParent().getInitialX() + 10), new MoveXModifier(
						0.03f, getParent().getX(), getParent().getInitialX()))
						);
			} else {
				getParent().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						endRun.run();
					}
				}, new MoveXModifier(0.03f, getParent().getX(), getParent()
						.getInitialX() + 10), 
						new MoveXModifier(0.03f, getParent().getX(), getParent().getInitialX() - 10), 
						new MoveXModifier(0.03f, getParent().getX(), getParent().getInitialX())
				));
			}
		}
		
		/**
		 * Copies all 30 rows of one page into the texts; page must be 0 to 3.
		 */
		public void setData(int page){
			for(int i = 0 ; i < 30 ; i++) {
				mRankListRank[i].setText(RankListData[page][i][0]);
				mRankListNickname[i].setText(RankListData[page][i][1]);
				mRankListData[i].setText(RankListData[page][i][2]);
			}
		}
	}
}
