package com.evvolia.poolnet;

import android.graphics.Bitmap;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.util.NumberSprite;
import java.util.HashMap;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Scene that loads the table, ball, cue, HUD, dialog, tip and digit graphics used by the tutorial.
 * Nothing here builds entities; this class only registers resources before the base class takes
 * over.
 */
public class TutorialScene extends actNewScene{
	private BuildableBitmapTextureAtlas mGameMainTexture;
	private BuildableBitmapTextureAtlas mGameSubTexture;
	private BuildableBitmapTextureAtlas mGameSub2Texture;
	private PoolBuildableBitmapTextureAtlas mMyCueTexture;
	private AssetBitmapTextureAtlasSource mMyCueSource;
	
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * Slot order is shared with mGuideBallTextureRegion and mBallPointTextureRegion. Slot 0 is
	 * image 2, slot 1 is image 1, and slots 2 and 3 both use image 3. Keep the three arrays in
	 * step when reordering.
	 */
	private TextureRegion[] mBallTextureRegion = new TextureRegion[4];
	private TextureRegion[] mGuideBallTextureRegion = new TextureRegion[4];
	private TiledTextureRegion mAngleTextureRegion;
	private TiledTextureRegion mMoneyTitleTextureRegion;
	private TextureRegion mMyCueTextureRegion;
	
	private TextureRegion mBallShadowTextureRegion;
	private TiledTextureRegion mP1InfoTextureRegion;
	private TiledTextureRegion mP2InfoTextureRegion;
	private TextureRegion mMoneyInfoTextureRegion;
	private TiledTextureRegion mPlayerBallInfoTextureRegion;
	private TextureRegion mRoomOwnerInfoTextureRegion;
	private TiledTextureRegion mTimeGuageBackTextureRegion;
	private TextureRegion mTimeGuageBarTextureRegion;
	private TextureRegion mCueShadowTextureRegion;
	private TextureRegion mCueSpinArrowTextureRegion;
	private TextureRegion mSpinBackTextureRegion;
	private TextureRegion mSpinBackShadowTextureRegion;
	private TextureRegion mSpinLockBackTextureRegion;
	private TextureRegion mSpinPointTextureRegion;
	private TiledTextureRegion mBallGuideTextureRegion;
	
	private TiledTextureRegion mReadyCharTextureRegion;
	private TiledTextureRegion mReadyCharPenaltyTiledTextureRegion;
	
	private TextureRegion mReadyInfoHideLevelTextureRegion;
	private TiledTextureRegion mReadyCharWifiTiledTextureRegion;
	
	private TextureRegion mToastMessageBoxBackTextureRegion;
	private TextureRegion mToastResultPopMessageBoxBackTextureRegion;
	private TextureRegion mGirlMessageBoxBackTextureRegion;
	
	private TextureRegion mPlayerInfoDetailBackTextureRegion;
	private TextureRegion mPlayerInfoDetailHideLevelTextureRegion;
	private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;
	private TextureRegion mPlayerInfoLvBarTextureRegion;
	private TextureRegion mPlayerInfoDetailCueChangeBackTextureRegion;
	private TextureRegion mP1TurnInfoTextureRegion;
	private TextureRegion mP2TurnInfoTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;
	private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;
	
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;
	private TiledTextureRegion mScrollPosTextureRegion;
	private TextureRegion mCueGuideTextureRegion;
	private TextureRegion mMyGirlTextureRegion;
	
	private BuildableBitmapTextureAtlas mBallTexture;
	private TextureRegion[] mBallPointTextureRegion = new TextureRegion[4];
	
	/**
	 * Sized by Constant.ITEM_CNT[1], but slots 0 to 9 are filled unconditionally. That value must
	 * be at least 10, or loading throws ArrayIndexOutOfBoundsException. Any slots past 9 stay
	 * null.
	 */
	private TextureRegion[] mCueItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];
	private TiledTextureRegion mItemStateIconTextureRegion;
	
	private TextureRegion[] mTipTextureRegion = new TextureRegion[6];
	/**
	 * Indices do not match tip numbers: arrow 0 goes with tip1, arrow 1 with tip2, and arrow 2
	 * with tip5 (mTipTextureRegion[4]).
	 */
	private TextureRegion[] mTipArrowTextureRegion = new TextureRegion[3];
	private TiledTextureRegion mTutorHandTextureRegion;
	
	/**
	 * These maps start empty here. The only place they are passed anywhere is the
	 * setNumberRegionMap calls at the end of onLoadResources.
	 */
	private HashMap<Character,Bitmap> mTurnEffectNumberToBitmapRegionMap = new HashMap<Character,Bitmap>();
	private int[] TurnEffectNumberBmpWH = new int[2];
	private HashMap<Character,Bitmap> mTurnEffectStrNumberToBitmapRegionMap = new HashMap<Character,Bitmap>();
	private int[] TurnEffectStrNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mPlayerScoreNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerScoreNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mInfoScoreNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	
	private GameInfo gi;
	
	/**
	 * Registers every atlas and region, then calls super.onLoadResources() last. gi and pi must
	 * already be set when this runs.
	 */
	@Override
	protected void onLoadResources() {
		mGameMainTexture = (BuildableBitmapTextureAtlas) addTexture( 1024, 1024, TextureOptions.BILINEAR);
		mGameSubTexture = (BuildableBitmapTextureAtlas) addTexture( 1024, 1024, TextureOptions.BILINEAR);
		mGameSub2Texture = (BuildableBitmapTextureAtlas) addTexture( 1024, 1024, TextureOptions.BILINEAR);
		// The cue gets its own atlas instead of sharing one of the 1024x1024 ones.
		mMyCueTexture = new PoolBuildableBitmapTextureAtlas(1024, 16);
		addTexture(mMyCueTexture);
		
		// Precondition: gi is non-null and getmChannelInfo() is a valid index into
		// Constant.BOARD_FILENAME. Otherwise this throws before anything else on the board atlas
		// is added.
		mBackgroundTextureRegion = addTextureRegion( mGameMainTexture, Constant.BOARD_FILENAME[gi.getmChannelInfo()] );
		mBallTextureRegion[0] = addTextureRegion( mGameMainTexture, "gfx/game/ball_2.png" );
		mBallTextureRegion[1] = addTextureRegion( mGameMainTexture, "gfx/game/ball_1.png" );
		mBallTextureRegion[2] = addTextureRegion( mGameMainTexture, "gfx/game/ball_3.png" );
		// Slots 2 and 3 load the same file. Each call packs its own copy into the atlas, so both
		// copies take space.
		mBallTextureRegion[3] = addTextureRegion( mGameMainTexture, "gfx/game/ball_3.png" );
		mGuideBallTextureRegion[0] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_2.png" );
		mGuideBallTextureRegion[1] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_1.png" );
		mGuideBallTextureRegion[2] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_3.png" );
		mGuideBallTextureRegion[3] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_3.png" );
		mAngleTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/bn_roate.png" , 4,1);
		mMoneyTitleTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/title_0.png" , 3,1);
		mBallShadowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_shadow.png" );
		
		// pi.getmCueIndex() must be a valid index into Constant.CUE_FILENAME. The source is kept
		// in a field rather than as a local variable.
		mMyCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[pi.getmCueIndex()]);
		mMyCueTextureRegion = BuildableTextureAtlasTextureRegionFactory.createFromSource(mMyCueTexture, mMyCueSource, false);
		// A region made straight from the factory is not known to the scene until it is registered
		// here.
		addTextureRegion(mMyCueTextureRegion);

		mP1InfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_1p.png",2,1);
		mP2InfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_2p.png",2,1);
		mMoneyInfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/moneycheck.png");
		mPlayerBallInfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_ball.png",2,1);
		mRoomOwnerInfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_jang.png");
		mTimeGuageBackTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/turn_gage_bar.png" ,2,1);
		mTimeGuageBarTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/turn_gage.png");
		mCueShadowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/que_shadow.png");
		mCueSpinArrowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_arrow.png");
		mSpinBackTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin.png");
		mSpinBackShadowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_shadow.png");
		mSpinLockBackTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_nonearea.png");
		mSpinPointTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_point.png");
		mBallGuideTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/rotate.png" , 4,1);
		
		mReadyCharTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/cha.png",8,1);
		mReadyCharPenaltyTiledTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/out_face.png", 4, 1);
		mReadyCharWifiTiledTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/netpin.png",4,1);

		mToastMessageBoxBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/alram_pop.png");
		// This and the toast region load the same file as two separate regions, so the image is
		// packed twice into mGameSubTexture. The same happens with hidden.png on mGameSub2Texture
		// below.
		mGirlMessageBoxBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/alram_pop.png");
		mToastResultPopMessageBoxBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/match_alrampop.png");
		// This is a static setter. It must run after the region above is created and before any
		// ToastAlarmPopEntity uses it. Any later caller replaces the region for every instance.
		ToastAlarmPopEntity.setmToastResultPopMessageBoxBackTextureRegion(mToastResultPopMessageBoxBackTextureRegion);

		mPlayerInfoDetailBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg.png");
		mPlayerInfoDetailTitleTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_title.png" , 2, 1);
		mPlayerInfoLvBarTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_lvgage.png");
		mPlayerInfoDetailCueChangeBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_myque.png");
		
		mP1TurnInfoTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/info_1p_turn.png");
		mP2TurnInfoTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/info_2p_turn.png");

		mPlayerInfoDetailItem_MemberTextureRegion1 = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item1.png");
		mPlayerInfoDetailItem_MemberTextureRegion2 = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item1_m.png");
		mPlayerInfoDetailItem_MemberTextureRegion3 = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item1_h.png");
		mPlayerInfoDetailItem_LevelTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item2.png");
		mPlayerInfoDetailItem_SpinTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item3.png");
		mPlayerInfoDetailItem_WinTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item4.png");
		mPlayerInfoDetailItem_LineTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item5.png");
		
		// mGameSub2Texture holds the arrow button, power gauge, tips, hidden marks, scroll button,
		// cue item list, hand and girl image. All of them must fit together in 1024x1024.
		mMyInfoArrowButtonTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/bn_arrow.png" ,2,1);
		
		mCueGuideTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/game/power_gage.png");
		mTipTextureRegion[0] = addTextureRegion( mGameSub2Texture, "gfx/game/tip1.png");
		mTipTextureRegion[1] = addTextureRegion( mGameSub2Texture, "gfx/game/tip2.png");
		mTipTextureRegion[2] = addTextureRegion( mGameSub2Texture, "gfx/game/tip3.png");
		mTipTextureRegion[3] = addTextureRegion( mGameSub2Texture, "gfx/game/tip4.png");
		mTipTextureRegion[4] = addTextureRegion( mGameSub2Texture, "gfx/game/tip5.png");
		mTipTextureRegion[5] = addTextureRegion( mGameSub2Texture, "gfx/game/tip6.png");
		mTipArrowTextureRegion[0] = addTextureRegion( mGameSub2Texture, "gfx/game/tip1a.png");
		mTipArrowTextureRegion[1] = addTextureRegion( mGameSub2Texture, "gfx/game/tip2a.png");
		mTipArrowTextureRegion[2] = addTextureRegion( mGameSub2Texture, "gfx/game/tip5a.png");
		mPlayerInfoDetailHideLevelTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/hidden.png");
		mReadyInfoHideLevelTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/hidden.png");
		mScrollPosTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/scroll_bn.png",2,1);
		mCueItemTextureRegion[0] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_001.png");
		mCueItemTextureRegion[1] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_002.png");
		mCueItemTextureRegion[2] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_003.png");
		mCueItemTextureRegion[3] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_004.png");
		mCueItemTextureRegion[4] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_005.png");
		mCueItemTextureRegion[5] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_006.png");
		mCueItemTextureRegion[6] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_007.png");
		mCueItemTextureRegion[7] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_008.png");
		mCueItemTextureRegion[8] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_009.png");
		mCueItemTextureRegion[9] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_010.png");
		mItemStateIconTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/item/list_option.png",3,1);
		
		mTutorHandTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/hand.png",2,1);
		
		// This overwrites the girl index held by pi with 0 before reading it. The tutorial
		// therefore always shows GIRL_FILENAME[0][1], whatever index pi held before.
		pi.setmGirlIndex(0);
		mMyGirlTextureRegion = addTextureRegion(mGameSub2Texture, Constant.GIRL_FILENAME[pi.getmGirlIndex()][1]);

		// This is a small atlas with NEAREST filtering, so these images are sampled without
		// blending between texels. All four point images must fit within 128x32, and slots 2 and 3
		// again pack the same file twice.
		mBallTexture = (BuildableBitmapTextureAtlas) addTexture( 128, 32, TextureOptions.NEAREST);
		
		mBallPointTextureRegion[0] = addTextureRegion( mBallTexture, "gfx/game/ball_2_1.png" );
		mBallPointTextureRegion[1] = addTextureRegion( mBallTexture, "gfx/game/ball_1_1.png" );
		mBallPointTextureRegion[2] = addTextureRegion( mBallTexture, "gfx/game/ball_3_1.png" );
		mBallPointTextureRegion[3] = addTextureRegion( mBallTexture, "gfx/game/ball_3_1.png" );

		// Each call pairs a digit image with a character set from Constant and hands in the map
		// and the two-element array to go with it. InfoScore and PlayerScore share
		// PlayerScorenumbers, and ReadyInfoLv shares GameInfoLvnumbers, but each has its own image
		// and map.
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num.png", PlayerMoenyNumberBmpWH,
				mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_2.png", InfoScoreNumberBmpWH,
				mInfoScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num_p.png", PlayerScoreNumberBmpWH,
				mPlayerScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_1.png", GameMoenyNumberBmpWH,
				mGameMoenyNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_3.png", GameInfoNumberBmpWH,
				mGameInfoNumberToBitmapRegionMap, Constant.GameInfonumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_4.png", GameInfoLvNumberBmpWH,
				mGameInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num_win.png", mReadyWinGoldPlusNumberBmpWH,
				mReadyWinGoldPlusNumberToBitmapRegionMap, Constant.ReadyWinnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/match_info_lvnum.png", ReadyInfoLvNumberBmpWH,
				mReadyInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/resultwinner_gold_num.png", ResultGoldNumberBmpWH,
				mResultGoldNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/plusmoney_num.png", ResultComboWinNumberBmpWH,
				mResultComboWinNumberToBitmapRegionMap, Constant.ComboWinnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/plus_num.png", mRingNumberBmpWH,
				mRingNumberToBitmapRegionMap, Constant.GameRingnumbers);
		// The two turn-effect images use different character sets: GameEffectnumbers for
		// ef_num2.png and GameEffectStrnumbers for ef_num1.png. Swapping the images would mismatch
		// the glyphs.
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/ef_num2.png", TurnEffectNumberBmpWH,
				mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/ef_num1.png", TurnEffectStrNumberBmpWH,
				mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);

		// Runs only after every texture and region above is registered, so the base class sees the
		// complete set. Adding a region after this call falls outside that step.
		super.onLoadResources();
	}

}
