package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Holds the channel screen's fixed pixel layout and its sprite and texture fields. Most positions
 * are literals; the ones derived from another constant are noted where they are declared.
 */
public class ChannelScene extends actNewScene{
	public static final String DEBUGTAG = ChannelScene.class.getSimpleName();
	/**
	 * Holds NetManager's simple name, not this class's, so log lines under this tag share
	 * NetManager's tag.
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
	 * Only the X values of the top bar are built on MYINFO_OLX (21); this one is 21 + 226 = 247.
	 * The Y values are plain literals and do not follow MYINFO_OTY.
	 */
	private static final int MYINFO_ARROW_OLX = MYINFO_OLX+226;
	private static final int MYINFO_ARROW_OTY = 44;

	private static final int MYINFO_LVBAR_OLX = MYINFO_OLX+174;
	private static final int MYINFO_LVBAR_OTY = 13;


	private static final int MYINFO_WIFI_OCX = MYINFO_OLX+132;
	private static final int MYINFO_WIFI_OTY = 15;
	/**
	 * 21 - 6 = 15, the only top bar X that lies left of MYINFO_OLX.
	 */
	private static final int MYINFO_PENALTY_OCX = MYINFO_OLX-6;
	private static final int MYINFO_PENALTY_OTY = 13;
	private static final int MYINFO_NICKNAME_OCX = MYINFO_OLX+73;
	private static final int MYINFO_NICKNAME_OTY = 16;

	/**
	 * Resolves to 21 + 210 = 231, the same value as MYINFO_GOLDNUM_ORX. The two are separate
	 * constants and can drift apart.
	 */
	private static final int MYINFO_LVNUM_OCX = MYINFO_OLX+210;
	private static final int MYINFO_LVNUM_OTY = 15;

	private static final int MYINFO_GOLDNUM_ORX = MYINFO_OLX+210;
	private static final int MYINFO_GOLDNUM_OTY = 46;

	/**
	 * 21 + 276 = 297, the rightmost of the derived top bar positions.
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
	private static final int PREMIUM_OKBUTTON_OCX = 369;
	private static final int PREMIUM_OKBUTTON_OTY = 366;
	/**
	 * Follows the premium OK button: 369 + 42 = 411 and 366 + 23 = 389. Moving the button moves
	 * this mark with it.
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
	 * Built on CHANNEL_LIST_BACK_OTY, so this tab follows the list back vertically. 16 - 81 gives
	 * -65, a negative Y that sits 81 pixels less than the list back's Y.
	 */
	private static final int CHANNEL_3BALL_OTY = CHANNEL_LIST_BACK_OTY-81;
	private static final int CHANNEL_4BALL_OLX = 184;
	/**
	 * Also resolves to -65, so both channel tabs stay level. Its X is the plain literal 184,
	 * though, and does not follow CHANNEL_LIST_BACK_OLX.
	 */
	private static final int CHANNEL_4BALL_OTY = CHANNEL_LIST_BACK_OTY-81;

	private static final int LISTBACKGROUND_OLX = 24;
	private static final int LISTBACKGROUND_OTY = 79;

	/**
	 * No private modifier, so these three page constants are visible to every class in the
	 * package.
	 */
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
	private static final int SECRET_PASSNO_OCX = 171;
	private static final int SECRET_PASSNO_OTY = 47;

	/**
	 * The same 40 as SECRET_PASSNUM_GAPX, but independent of it. Editing one does not change the
	 * other.
	 */
	private static final int SECRET_PASSNO_GAPX = 40;
	private static final int SECRET_PASSNUM_OCX = 18;
	private static final int SECRET_PASSNUM_OTY = 6;

	private static final int SECRET_INPUTNUMBER_OX = 442;
	private static final int SECRET_INPUTNUMBER_OY = 107;
	private static final int SECRET_INPUTNUMBER_GAPX= 91;
	private static final int SECRET_INPUTNUMBER_GAPY= 84;

	private static final int SECRET_PASSNUM_GAPX = 40;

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
	/**
	 * Shares the 100 step with SECRET_SCORE_GAP_X only by value. Each must be changed on its own.
	 */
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
	 * The same 369 as PREMIUM_OKBUTTON_OCX, but written as its own literal. Changing one leaves
	 * the other where it was.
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
	 * The scroll thumb's Y range runs from RANK_SCROLLPOS_OTY (0) up to this 171.
	 */
	private static final int RANK_SCROLLPOS_MAXOY = 171;

	private static final int RANK_TOP3NO_OCX = 83;
	private static final int RANK_TOP3NO_OCY = 47;

	private static final int RANK_NO3_GOLDNUM_ORX = 632;
	private static final int RANK_NO3_GOLDNUM_OTY = 36;
	private static final int RANK_NO3_NICKNAME_OCX = 225;
	private static final int RANK_NO3_NICKNAME_OTY = 33;
	//TOP 3

	private static final int RANK_BACKGROUND_OX = 20;
	private static final int RANK_BACKGROUND_OY = 14;
	private static final int RANK_BACKTITLE_GAPX = 179;
	private static final int RANK_BACKTITLE_OLX = 14;
	private static final int RANK_BACKTITLE_OTY = 90;

	private static final int RANK_LISTTITLE_OLX =16;
	private static final int RANK_LISTTITLE_OTY =140;

	private static final int RANK_LIST_OLX =4;
	private static final int RANK_LIST_OTY =41;
	private static final int RANK_LISTBACK_OLX = 12;
	private static final int RANK_LISTBACK_OTY =139;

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
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerTop;
	private Scene mChildScene;
	private Rectangle mAlphaBack; 
	private Rectangle mAlphaBack2;
	private Rectangle warnBox;
	private Sprite mBackSprite;

	//여자아이
	private TouchSprite mGirlSprite;
	private TextureRegion mMyGirlTextureRegion;

	//상단바
	private TiledTextureRegion mChannelBackTextureRegion;
	private TouchTiledSprite mMyInfoSprite;
	private AlignedChangeableText mMyInfoNickname;
	private ClipSprite mMyInfoLvBarSprite;


	//클리핑 하얀 라운드(exp부분)
	private TextureRegion mMyInfoLvBarTextureRegion;

	private NumberSprite MyInfoLvNumberSprite;
	private NumberSprite MyInfoMoenyNumberSprite;

	//애니
	private AnimatedSprite mMyInfoArrowButtonSprite;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;

	private TiledTextureRegion mMyInfoTextureRegion;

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
	private Entity m3BallChannelListEntity;
	private TouchTiledSprite m3BallSprite;
	private TiledTextureRegion m4BallTextureRegion;
	private Entity m4BallChannelListEntity;
	private TouchTiledSprite m4BallSprite;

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
	 * Fixed length 11. Valid indices are 0 to 10, and every slot is null until a region is
	 * assigned to it.
	 */
	private TiledTextureRegion[] mSecretNumberTextureRegion = new TiledTextureRegion[11];

	//게임방 들어갈때 캐릭터 상태
	private TouchSprite mPlayerInfoDetailBackSprite;
	private TextureRegion mPlayerInfoDetailBackTextureRegion;

	private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;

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
	 * The length is the literal 4, not RANK_LIST_CNT, although both are 4 now. Changing the
	 * constant does not resize this array.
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
	 * These declarations do not allocate anything, so all three arrays stay null until assigned.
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
	private Sprite mPremiumBack;
	private Sprite mPremiumText;
	private TextureRegion mPremiumTextureRegion;
	private TextureRegion mPremiumLabelTextureRegion;

	private TiledTextureRegion mPremiumOnTextureRegion;
}
