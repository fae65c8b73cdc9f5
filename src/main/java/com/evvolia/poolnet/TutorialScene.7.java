package com.evvolia.poolnet;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Callback;

/**
 * Tutorial version of the game table. Each step number indexes the title and girl message arrays
 * in ConstLang.
 */
public class TutorialScene extends actNewScene
{
	// ===========================================================
	// Fields
	// ===========================================================
	private FixedStepPhysicsWorld mPhysicsWorld;
	
	private BuildableBitmapTextureAtlas mGameMainTexture;
	private BuildableBitmapTextureAtlas mGameSubTexture;
	private BuildableBitmapTextureAtlas mGameSub2Texture;
	private BuildableBitmapTextureAtlas mBallTexture;
	private PoolBuildableBitmapTextureAtlas mMyCueTexture;
	private AssetBitmapTextureAtlasSource mMyCueSource;
	private TextureRegion mMyCueTextureRegion;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;
	
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mBallShadowTextureRegion;
	private TiledTextureRegion mAngleTextureRegion;
	private TiledTextureRegion mMoneyTitleTextureRegion;
	
	private TextureRegion mGirlMessageBoxBackTextureRegion;
	private TextureRegion mPlayerInfoDetailBackTextureRegion;
	
	private TiledTextureRegion mP1InfoTextureRegion;
	private TiledTextureRegion mP2InfoTextureRegion;
	private TextureRegion mMoneyInfoTextureRegion;
	private TextureRegion mP1TurnInfoTextureRegion;
	private TextureRegion mP2TurnInfoTextureRegion;
	
	private TiledTextureRegion mPlayerBallInfoTextureRegion;
	
	private TextureRegion mCueShadowTextureRegion;
	private TextureRegion mCueSpinArrowTextureRegion;
	private TiledTextureRegion mBallGuideTextureRegion;
	private TiledTextureRegion mCueRotateArrowTextureRegionLeft;
	private TiledTextureRegion mCueRotateArrowTextureRegionRight;
	private TextureRegion mCueGuideTextureRegion;
	private TiledTextureRegion mItemStateIconTextureRegion;
	private TextureRegion mMyGirlTextureRegion;
	
	private Entity mLayerBackground;
	private Entity mLayerGameBack;
	private Entity mLayerGame;
	private Entity mLayerEffect;
	private Entity mLayerFloatBackground;
	private Entity mLayerCue;
	private Entity mLayerTop;
	private Entity mLayerDebug;
	
	private Sprite mBackgroundSprite;
	private TouchTiledSprite mExitSprite;
	private TouchTiledSprite mAngleSprite;
	private TiledSprite mMoneyTitleSprite;
	
	private TouchSprite mGirlMessageBoxBackSprite;
	private AlignedChangeableText mGirlMessageText;
	private AlignedChangeableText mTutorTitleText;	
	
	private TouchTiledSprite mP1InfoSprite;
	private TouchTiledSprite mP2InfoSprite;
	private Sprite mMoneyInfoSprite;
	private Sprite mP1TurnInfoSprite;
	private Sprite mP2TurnInfoSprite;
	private TiledSprite mP1BallInfoSprite;
	private TiledSprite mP2BallInfoSprite;
	
	private AlignedChangeableText mP1Nickname;
	private AlignedChangeableText mP2Nickname;
	
	private AnimatedSprite mP1TimeGuageBackSprite;
	private AnimatedSprite mP2TimeGuageBackSprite;
	private ClipSprite mP1TimeGuageBarSprite;
	private ClipSprite mP2TimeGuageBarSprite;

	private ItemTouchSprite[] mItemListTouchSprite;
	private ItemTouchTiledSprite[] mItemListStateTouchTiledSprite;
	
	private CueBackTouchSprite mPlayerInfoDetailCueBackSprite;
	private TouchSprite mPlayerInfoDetailBackSprite;
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;
	
	private TiledSprite mTutorHandSprite;
	private AnimatedSprite mMyInfoArrowButtonSprite;
	
	private NumberSprite Player1MoenyNumberSprite;
	private NumberSprite Player2MoenyNumberSprite;
	private NumberSprite Player1ScoreNumberSprite;
	private NumberSprite Player2ScoreNumberSprite;

	private AlignedChangeableText mGameBackInfoText;
	
	private NumberSprite GameMoenyNumberSprite;

	private Sprite mCueSprite;
	private Sprite mMyCueRealSprite;
	private SpriteContainer mCueSpriteContainer;// 조준선들을 담는 우주통
	private Sprite mCueShadowSprite;
	private Sprite mCueSpinArrowUpSprite;
	private Sprite mCueSpinArrowDownSprite;
	private TouchTiledSprite mBallGuideSprite;
	
	private Rectangle mCueRealSpriteContainer;// 터치면담는 사각
	private Sprite mCueGuideSprite;
	private Rectangle mCueRealSpriteTouchArea;// 터치면
		
	private TouchSprite mGirlSprite;

	private Line ground;
	private Line left;

	private Body groundBody;
	private Body leftBody;

	private Line cueLine; // temp for 조준선 충돌
	private Line cueCollideLine; // temp for 조준선 충돌
	private Rectangle guideBallSpinPoint; // temp for 길라잡이

	private boolean isGirlSpriteShow;
	/**
	 * Incremented on every showGirl call and never reset in this class.
	 */
	private int mGirlSpriteShowCnt;
	
	/**
	 * True while a step change is in progress and for 0.2 seconds after it.
	 */
	private boolean bChangingScene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================	

	void hideAutoScene( int no){
		if(no==2){
			mTutorHandSprite.setVisible(false);
		}
		else if(no==6){
			mTutorHandSprite.setVisible(false);
		}
		else if(no==12){
			mTutorHandSprite.setVisible(false);
		}
		else if(no==16){
			mTutorHandSprite.setVisible(false);
		}
	}
	
	/**
	 * Advances the tutorial to step no. An index at or past the end of TITLE_MESSAGE ends the
	 * tutorial instead: the tutorial flag is cleared and saved before leaving the room, so it is
	 * not shown again on the next start.
	 */
	void changeScene(int no) {
		if(no >= ConstLang.TITLE_MESSAGE.length)
		{
			Config.setTutorInitOn(false);
			Config.saveData( mAct );
			outRoom(true);
			return;
		}
		
		// Stays true for 0.2 seconds after each step change. The timer below clears it and then
		// unregisters itself, so each call adds exactly one short-lived handler.
		bChangingScene = true;
		
		// 이전씬 처리
		if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex()==0){
			if(mPlayerInfoDetailCueBackSprite.isVisible())
				mPlayerInfoDetailCueBackSprite.show(false);
		}else{
			if(mPlayerInfoDetailBackSprite.isVisible())
				mPlayerInfoDetailBackSprite.show(false);
		}
		
		// 다음씬 처리
		if (ConstLang.GIRL_MESSAGE[no] == ""){
			hideGirl();
			showAutoScene(no);
		}
		else if(!mGirlSprite.isbShow()){	
			showGirl();
		}
		// TITLE_MESSAGE and GIRL_MESSAGE are both indexed by no, so GIRL_MESSAGE needs at least as
		// many entries as TITLE_MESSAGE.
		changeTutorText(no);
		showTip();
		
		mScene.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{			
				bChangingScene = false;
				mScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	void changeTutorText(int no) {
		// On these steps the title blinks in a loop, fading alpha from 1.0 to 0.1 over 1 second.
		// On every other step, looping modifiers are cleared and the title rests at 0.6 alpha.
		if(no == 4 || no == 8 || no == 10 || no == 14 || no == 19 ){
			mTutorTitleText.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1,1.0f, 0.1f)));
		}
		else{
			mTutorTitleText.setAlpha(0.6f);	
			mTutorTitleText.clearEntityModifiers();
		}
		mTutorTitleText.setText(ConstLang.TITLE_MESSAGE[no]);
		// The girl message is wrapped to lines no wider than 450 in the big font before display.
		mGirlMessageText.setText(Util.getInstance().makeStrLine(
				((MxActivity) mAct).fontbig, ConstLang.GIRL_MESSAGE[no], 450));
	}

	/**
	 * Each call counts one more appearance in mGirlSpriteShowCnt and plays sound 8.
	 */
	void showGirl() {		
		
		((MxActivity) mAct)._playSound(8);	
		mGirlSpriteShowCnt++;
		mGirlMessageBoxBackSprite.setVisible(true);
		isGirlSpriteShow = true;
		mGirlSprite.show(true);
	}
	
	/**
	 * Clears the message text as well as hiding the box and the girl, so a later showGirl never
	 * flashes the old message.
	 */
	void hideGirl() {
		mGirlMessageText.setText("");
		mGirlMessageBoxBackSprite.setVisible(false);
		mGirlSprite.setbShow(false);
		mGirlSprite.setVisible(false);
		isGirlSpriteShow = false;
	}
	
	void changeCue() {
		mMyCueRealSprite.setVisible(true);
	}
	
	@SuppressWarnings("deprecation")
	void changeMyCue(int no)
	{
		// The old cue source is removed before the new one is added, so the atlas holds only the
		// current cue image. no must be a valid index into CUE_FILENAME.
		mMyCueTexture.removeTextureAtlasSource(mMyCueSource);
		mMyCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[no]);
		mMyCueTexture.addTextureAtlasSource(mMyCueSource, new Callback<IBitmapTextureAtlasSource>() {	
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
				// Runs after packing and moves the shared cue region onto wherever the new image
				// landed in the atlas.
				mMyCueTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
			}
		});
		try {
			// Packs with a spacing of 1 between sources. If packing fails, the error is only
			// printed, the callback does not run, and the region keeps its previous position.
			mMyCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}			
	}

	@Override
	protected void onLoadExit() {
		super.onLoadExit();	
	}

	/**
	 * Every shape passed in must have a registered physics connector. The connector is
	 * unregistered before its body is destroyed, so the world does not keep updating a destroyed
	 * body.
	 */
	void unLoadBody(IShape ...pShape){
		
		for(int i=0; i<pShape.length; i++) {
			PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pShape[i]); 
			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector); 
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody()); 
		}
	}
	
	@Override
	protected void onRelease() {
		super.onRelease();		
				
		// The rank register may never have been created, so it is released only when present.
		if ( mRankRegister != null){
			mRankRegister.destory();
		}

		// Bodies are destroyed here, while mPhysicsWorld is still alive. The world itself is
		// disposed only at the very end of this method.
		unLoadBody(mBallSprite[0],mBallSprite[1],mBallSprite[2],mBallSprite[3]
				,ground,roof,left,right);
			 	
		// Each map is recycled with the same number set it was built from. Moeny, Score and Info
		// maps therefore pair with different Constant arrays.
		NumberSprite.recycle(mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerMoenynumbers);
		NumberSprite.recycle(mPlayerScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.recycle(mInfoScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.recycle(mGameMoenyNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.recycle(mGameInfoNumberToBitmapRegionMap, Constant.GameInfonumbers);
		NumberSprite.recycle(mGameInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.recycle(mReadyWinGoldPlusNumberToBitmapRegionMap, Constant.ReadyWinnumbers);
		NumberSprite.recycle(mReadyInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.recycle(mResultGoldNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.recycle(mResultComboWinNumberToBitmapRegionMap, Constant.ComboWinnumbers);

		NumberSprite.recycle(mRingNumberToBitmapRegionMap, Constant.GameRingnumbers); //Ring번호
		
		NumberSprite.recycle(mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);//GameEffectnumbers
		NumberSprite.recycle(mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);//GameEffectStrnumbers

		PlayerMoenyNumberBmpWH = null;
		
		PlayerScoreNumberBmpWH = null;

		InfoScoreNumberBmpWH = null;
		
		GameMoenyNumberBmpWH = null;
		
		GameInfoLvNumberBmpWH = null;
		
		GameInfoNumberBmpWH = null;
		
		mReadyWinGoldPlusNumberBmpWH = null;		

		ReadyInfoLvNumberBmpWH = null;		
		
		ResultGoldNumberBmpWH = null;		
		
		ResultComboWinNumberBmpWH = null;

		mRingNumberBmpWH = null;

		TurnEffectNumberBmpWH = null;

		TurnEffectStrNumberBmpWH = null;
		
		Player1MoenyNumberSprite = null; 
		Player2MoenyNumberSprite = null;
		Player1ScoreNumberSprite = null;
		Player2ScoreNumberSprite = null;
		GameMoenyNumberSprite = null;
		
		mGameMainTexture = null;
		mGameSubTexture = null;
		mGameSub2Texture = null;
		
		mBallTexture = null;
		mMyCueTexture = null;
		mMyCueSource = null;
		mMyCueTextureRegion = null;
		mMyInfoArrowButtonTextureRegion = null;
	
		mBackgroundTextureRegion = null;
		mBallTextureRegion = null;
		mGuideBallTextureRegion = null;
		mBallShadowTextureRegion = null;
		mAngleTextureRegion = null;
		mMoneyTitleTextureRegion = null;
	
		mReadyCharPenaltyTiledTextureRegion = null;
		mReadyCharWifiTiledTextureRegion = null;
		mReadyCharTextureRegion = null;
		mToastMessageBoxBackTextureRegion = null;
		mToastResultPopMessageBoxBackTextureRegion = null;
		mGirlMessageBoxBackTextureRegion = null;
		mPlayerInfoDetailBackTextureRegion = null;
		mPlayerInfoDetailTitleTextureRegion = null;
		mPlayerInfoLvBarTextureRegion = null;
		mPlayerInfoDetailCueChangeBackTextureRegion = null;
	
		mP1InfoTextureRegion = null;
		mP2InfoTextureRegion = null;
		mMoneyInfoTextureRegion = null;
		mP1TurnInfoTextureRegion = null;
		mP2TurnInfoTextureRegion = null;
		
		mPlayerInfoDetailItem_MemberTextureRegion1 = null;
		mPlayerInfoDetailItem_MemberTextureRegion2 = null;
		mPlayerInfoDetailItem_MemberTextureRegion3 = null;
		mPlayerInfoDetailItem_LevelTextureRegion = null;
		mPlayerInfoDetailItem_SpinTextureRegion = null;
		mPlayerInfoDetailItem_WinTextureRegion = null;
		mPlayerInfoDetailItem_LineTextureRegion = null;
		
		mPlayerBallInfoTextureRegion = null;
		mRoomOwnerInfoTextureRegion = null;
		
		mTimeGuageBackTextureRegion = null;
		mTimeGuageBarTextureRegion = null;
		mTipTextureRegion = null;
		mTipArrowTextureRegion = null;

		mCueShadowTextureRegion = null;
		mCueSpinArrowTextureRegion = null;
		mBallGuideTextureRegion = null;
		mCueRotateArrowTextureRegionLeft = null;
		mCueRotateArrowTextureRegionRight = null;
		mSpinBackTextureRegion = null;
		mSpinBackShadowTextureRegion = null;
		mSpinPointTextureRegion = null;
		mSpinLockBackTextureRegion = null;
		mCueGuideTextureRegion = null;
		mBallPointTextureRegion = null;
		mCueItemTextureRegion = null;
		mItemStateIconTextureRegion = null;
		mPlayerInfoDetailHideLevelTextureRegion = null;
		mReadyInfoHideLevelTextureRegion = null;
		mScrollPosTextureRegion = null;
		mMyGirlTextureRegion = null;
		mTutorHandTextureRegion = null;
		
		mLayerBackground = null;
		mLayerGameBack = null;
		mLayerGame = null;
		mLayerEffect = null;
		mLayerFloatBackground = null;
		mLayerCue = null;
		mLayerTop = null;
		mLayerDebug = null;
		
		mBackgroundSprite = null;
		mBallSprite = null;
		mGuideBallSprite = null;
		mLineBallSprite = null;
		mBallShadowSprite = null;

		mExitSprite = null;
		mAngleSprite = null;
		mMoneyTitleSprite = null;
		mToastMessageBoxBackSprite = null;
		mToastMessageText = null;
		mGirlMessageBoxBackSprite = null; 
		mGirlMessageText = null;
		mTutorTitleText = null;
		
		mP1InfoSprite = null;
		mP2InfoSprite = null;
		mMoneyInfoSprite = null;
		mP1TurnInfoSprite = null;
		mP2TurnInfoSprite = null;
		mP1BallInfoSprite = null;
		mP2BallInfoSprite = null;
		mRoomOwnerInfoSprite = null;	
		
		mP1Nickname = null;
		mP2Nickname = null;
		
		mP1TimeGuageBackSprite = null;
		mP2TimeGuageBackSprite = null;
		mP1TimeGuageBarSprite = null;
		mP2TimeGuageBarSprite = null;
			
		mItemListTouchSprite = null;
		mItemListStateTouchTiledSprite = null;
		
		mPlayerInfoDetailCueBackEntity = null;
		mPlayerInfoDetailCueBackSprite = null;
		mPlayerInfoDetailBackSprite = null;
		mPlayerInfoDetailTitleSprite = null;
		 
		mPlayerInfoDetailBackButtonSprite = null;
		mPlayerInfoDetailCharSprite = null;
		mPlayerInfoDetailCharPenaltySprite = null;
		mPlayerInfoDetailCharWifiSprite = null;
		mPlayerInfoDetailNickname = null;
		mPlayerInfoDetailLvBarSprite = null;
		mPlayerInfoDetailLvNumberSprite = null;
		mPlayerInfoDetailWinRateNumberSprite = null;
		mPlayerInfoDetailWinLoseNumberSprite = null;
		mPlayerInfoDetailBankShotNumberSprite = null;
		mPlayerInfoDetailKillNumberSprite = null;
		mPlayerInfoDetailGoldNumberSprite = null;
		
		mPlayerInfoDetailItem_MemberSprite1 = null;
		mPlayerInfoDetailItem_MemberSprite2 = null;
		mPlayerInfoDetailItem_MemberSprite3 = null;
		mPlayerInfoDetailItem_LevelSprite = null;
		mPlayerInfoDetailItem_SpinSprite = null;
		mPlayerInfoDetailItem_WinSprite = null;
		mPlayerInfoDetailItem_LineSprite = null;
		
		mTutorHandSprite = null;
		
		mTipText = null;
		mGameBackInfoText = null;
	
		mCueSpriteContainer = null;// 조준선들을 담는 우주통
		mCueSprite = null;
		mMyCueRealSprite = null;
		mCueShadowSprite = null;
		mCueSpinArrowUpSprite = null;
		mCueSpinArrowDownSprite = null;
		mBallGuideSprite = null;
		mSpinBackSprite = null;
		mSpinBackShadowSprite = null;
		mSpinLockBackSprite = null;
		mSpinPointSprite = null;
		
		mCueRealSpriteContainer = null;// 터치면담는 사각
		mCueGuideSprite = null;
		mCueSpriteContainer = null;
		mCueRealSpriteTouchArea = null;// 터치면
		mBallPointSprite = null;
		mPlayerInfoDetailHideLevelSprite = null;
		scrollposSprite = null;
		mGirlSprite = null;
		mTipSprite = null;
		mTipArrowSprite = null;
	
		mBallBody = null;
		ground = null;
		roof = null;
		left = null;
		right = null;
	
		groundBody = null;
		roofBody = null;
		leftBody = null;
		rightBody = null;
		mSpinPoint = null;
		mRealSpinPoint = null;
		
		mTempVector = null;
		mCueVector = null;
		mClickVector = null;
		mMoveVector = null;
		impulse = null;
		
		cueLine = null;
		cueCollideLine = null;
		guideBallSpinPoint = null;	
		mCollideTrace = null;
		
		mMyInfoArrowButtonSprite = null;
		
		// Disposed last, after every body has been removed, so this must stay at the end of
		// onRelease.
		mPhysicsWorld.dispose();
		mPhysicsWorld = null;
	}	
	
}
