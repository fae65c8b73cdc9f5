package com.evvolia.poolnet;

import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.AdView;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A game scene built on actNewScene. It keeps the layers, texture atlases, sprites, number sprites
 * and Box2D bodies for a match, and releases all of them in onRelease.
 */
public class MainGameScene extends actNewScene {
	/**
	 * The layer entities group the scene's drawing into separate levels: background, game,
	 * effects, cue, top and debug.
	 */
	private Entity mLayerBackground, mLayerGameBack, mLayerGame, mLayerEffect,
			mLayerFloatBackground, mLayerCue, mLayerTop, mLayerDebug;

	private BuildableBitmapTextureAtlas mGameMainTexture;
	private BuildableBitmapTextureAtlas mGameSubTexture;
	private BuildableBitmapTextureAtlas mGameSub2Texture;
	private BuildableBitmapTextureAtlas mGameSub3Texture;
	private BuildableBitmapTextureAtlas mBallTexture;
	private BuildableBitmapTextureAtlas mGoldBatchTexture;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mBallShadowTextureRegion;
	private TiledTextureRegion mAngleTextureRegion;
	private TiledTextureRegion mChatIconTextureRegion;
	private TextureRegion mChatBackTextureRegion;
	private TiledTextureRegion mChatListTextureRegion;

	private TiledTextureRegion mMissionTextAniTextureRegion;
	private TextureRegion mMissionTextBackTextureRegion;

	private TextureRegion mMoneyInfoTextureRegion;

	private TextureRegion mCueShadowTextureRegion;
	private TextureRegion mCueSpinArrowTextureRegion;
	private TiledTextureRegion mBallGuideTextureRegion;
	private TiledTextureRegion mCueRotateArrowTextureRegionLeft;
	private TiledTextureRegion mCueRotateArrowTextureRegionRight;
	private TiledTextureRegion mMissionCircleTextureRegion;
	private TiledTextureRegion mMissionNumberTextureRegion;
	private AnimatedSprite mMissionCircleAnimatedSprite;
	private TextureRegion mCueGuideTextureRegion;
	private TextureRegion mGoldTextureRegion;
	private TiledTextureRegion mItemStateIconTextureRegion;

	private Body mMissionBody;

	private AlignedChangeableText mGameBackInfoText;

	private Sprite mBackgroundSprite;
	private TouchTiledSprite mExitSprite;
	private TouchTiledSprite mAngleSprite;
	private TiledSprite mMoneyTitleSprite;
	private Rectangle mAlphaBack;
	private AlignedChangeableText mChannelTitle, mChannelGold;
	private Sprite mChatBackSprite;
	private TiledSprite mChatBackScrollPosSprite;
	private Entity mChatListEntity;
	private ChatListClipEntity mChatListClippingEntity;
	private AlignedChangeableText mMyChatText;

	/**
	 * Game Channel Info Room
	 */
	private TouchSprite mGameRoomInfoSprite;
	private AlignedChangeableText mChannelTitle2;
	private AlignedChangeableText mChannelGold2;

	private TouchTiledSprite mChatIconSprite;
	private TouchTiledSprite mChatBackButtonSprite;

	private Sprite mMoneyInfoSprite;

	private ItemTouchSprite[] mItemListTouchSprite;

	private ItemTouchTiledSprite[] mItemListStateTouchTiledSprite;

	private Sprite mCueSprite;
	private Sprite mCueShadowSprite;

	private Sprite mCueSpinArrowUpSprite;
	private Sprite mCueSpinArrowDownSprite;
	private TouchTiledSprite mBallGuideSprite;

	private TiledSprite mMissionNumberTiledSprite;

	private AnimatedSprite mMissionTxtAniSprite;
	private Sprite mMissionTxtBackSprite;

	private Rectangle mCueRealSpriteContainer;
	private Sprite mCueGuideSprite;
	private SpriteContainer mCueSpriteContainer;
	private Rectangle mCueRealSpriteTouchArea;

	/**
	 * One entry per gold effect sprite. The whole array is dropped on release.
	 */
	private GoldEffectSprite[] mGoldSprite;

	private TouchSprite mGirlSprite;

	private NumberSprite Player1MoenyNumberSprite;
	private NumberSprite Player2MoenyNumberSprite;
	private NumberSprite Player1ScoreNumberSprite;
	private NumberSprite Player2ScoreNumberSprite;

	private NumberSprite GameMoenyNumberSprite;

	private NumberSprite Player1ReadyMoenyNumberSprite;
	private NumberSprite Player2ReadyMoenyNumberSprite;
	private NumberSprite GameReadyScoreNumberSprite;
	private NumberSprite GameRoomInfoScoreNumberSprite;

	private NumberSprite Player1ReadyLvNumberSprite;
	private NumberSprite Player1ReadyWinRateNumberSprite;

	private NumberSprite Player2ReadyLvNumberSprite;
	/**
	 * Left null after release. Any code still holding the scene must not redraw the ready panel.
	 */
	private NumberSprite Player2ReadyWinRateNumberSprite;

	private NumberSprite TurnEffectNumberSprite;
	private NumberSprite TurnEffectStrNumberSprite1;
	private NumberSprite TurnEffectStrNumberSprite2;

	private NumberSprite mChatRemainNumberSprite;

	private Line ground;
	private Line left;

	private Body groundBody;
	private Body leftBody;

	private Line cueLine, cueCollideLine;

	private Rectangle guideBallSpinPoint;

	/**
	 * Tears the scene down when it is released. The order matters: listeners and physics bodies
	 * are detached first, then the number bitmaps are recycled, then references are dropped, and
	 * the physics world is disposed last, after everything that still points into it.
	 */
	@Override
	protected void onRelease() {
		super.onRelease();

		((MxActivity) mAct).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdView mAdView = (AdView) ((MxActivity) mAct)
						.findViewById(R.id.adView);
				// INVISIBLE hides the banner but keeps its layout space, unlike GONE.
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
		// NetManager is a singleton that outlives this scene. Clearing the listener stops ping
		// callbacks from reaching a released scene and drops the singleton's reference to it.
		NetManager.getInstance().setmOnPingListener(null);

		// The rank register may never have been created for this scene, so it is only destroyed
		// when present.
		if (mRankRegister != null)
			mRankRegister.destory();

		// Detaches the physics bodies of these entities while the world is still alive. It reads
		// mBallSprite[0] to [3], so the array must hold at least four entries and must not be
		// nulled before this call. The wall lines are passed here and only nulled further down.
		unLoadBody(mBallSprite[0], mBallSprite[1], mBallSprite[2],
				mBallSprite[3], mMissionCircleAnimatedSprite,
				mRingAnimatedSprite, ground, roof, left, right);

		// Each map is recycled against the digit set it was built from. Some sets are shared. The
		// info score and chat maps use PlayerScorenumbers, the result gold map uses
		// GameMoenynumbers, and the ready level map uses GameInfoLvnumbers. When a map is filled
		// from a different set, the pairing here must change with it.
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
		NumberSprite.recycle(mRingNumberToBitmapRegionMap, Constant.GameRingnumbers);
		NumberSprite.recycle(mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);
		NumberSprite.recycle(mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);
		NumberSprite.recycle(mChatNumberToBitmapRegionMap, Constant.PlayerScorenumbers);

		// The width and height tables describe the bitmaps recycled above, so they are dropped
		// together with them.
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
		mChatNumberBmpWH = null;

		// These number sprites draw from the recycled bitmaps, so they are nulled rather than kept
		// around for reuse.
		Player1MoenyNumberSprite = null;
		Player2MoenyNumberSprite = null;
		Player1ScoreNumberSprite = null;
		Player2ScoreNumberSprite = null;
		GameMoenyNumberSprite = null;
		mMyResultComboWinNumberSprite = null;
		mResultGoldNumberSprite = null;
		mResultComboGoldNumberSprite = null;
		Player1ReadyMoenyNumberSprite = null;
		Player2ReadyMoenyNumberSprite = null;
		GameReadyScoreNumberSprite = null;
		GameRoomInfoScoreNumberSprite = null;
		Player1ReadyLvNumberSprite = null;
		Player1ReadyWinRateNumberSprite = null;
		Player2ReadyLvNumberSprite = null;
		Player2ReadyWinRateNumberSprite = null;
		mReadyResultWinGoldPlusNumberSprite = null;
		mTurnGoldminusNumberSprite = null;
		mRingNumberSprite = null;
		TurnEffectNumberSprite = null;
		TurnEffectStrNumberSprite1 = null;
		TurnEffectStrNumberSprite2 = null;
		mChatRemainNumberSprite = null;

		// Only the references to the atlases and regions are dropped here. Nothing in this method
		// unloads them itself.
		mGameMainTexture = null;
		mGameSubTexture = null;
		mGameSub2Texture = null;
		mGameSub3Texture = null;
		mBallTexture = null;
		mMyCueTexture = null;
		mGoldBatchTexture = null;
		mOppCueTexture = null;

		mMyCueSource = null;
		mMyCueTextureRegion = null;
		mOppCueSource = null;
		mOppCueTextureRegion = null;

		mBackgroundTextureRegion = null;
		mBallTextureRegion = null;
		mGuideBallTextureRegion = null;
		mBallShadowTextureRegion = null;
		mAngleTextureRegion = null;
		mMoneyTitleTextureRegion = null;
		mMyReadyInfoTextureRegion = null;
		mOppReadyInfoTextureRegion = null;
		mOutButtonTextureRegion = null;
		mReadyButtonTextureRegion = null;
		mReadyTimeBackTextureRegion = null;
		mReadyTimeNumTextureRegion = null;
		mReadyMoneyBackTextureRegion = null;
		mReadyLvBarTextureRegion = null;
		mReadyVsTextureRegion = null;
		mChatIconTextureRegion = null;
		mChatBackTextureRegion = null;
		mChatListTextureRegion = null;
		mReadyResultWinAniTextureRegion = null;
		mReadyResultLoseTextureRegion = null;
		mReadyResultLvUpTextureRegion = null;

		mMissionTextAniTextureRegion = null;
		mMissionTextBackTextureRegion = null;
		mReadyCharPenaltyTiledTextureRegion = null;
		mReadyCharWifiTiledTextureRegion = null;
		mReadyCharTextureRegion = null;

		mToastMessageBoxBackTextureRegion = null;
		mToastResultPopMessageBoxBackTextureRegion = null;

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

		mResultAllInTextureRegion = null;
		mResultGoldBackTextureRegion = null;
		mMyResultComboWinBackTextureRegion = null;
		mPlayerBallInfoTextureRegion = null;
		mRoomOwnerInfoTextureRegion = null;
		mTimeGuageBackTextureRegion = null;
		mTimeGuageBarTextureRegion = null;
		mTurnSuccessTextureRegion = null;
		mTurnFoulTextureRegion = null;
		mTurnTimeOverTextureRegion = null;

		mTipTextureRegion = null;
		mTipArrowTextureRegion = null;
		mCueShadowTextureRegion = null;
		mCueSpinArrowTextureRegion = null;
		mBallGuideTextureRegion = null;
		mCueRotateArrowTextureRegionLeft = null;
		mCueRotateArrowTextureRegionRight = null;

		mMissionCircleTextureRegion = null;
		mMissionNumberTextureRegion = null;

		mRingTextureRegion = null;
		mSpinBackTextureRegion = null;
		mSpinBackShadowTextureRegion = null;
		mSpinPointTextureRegion = null;
		mSpinLockBackTextureRegion = null;
		mCueGuideTextureRegion = null;
		mGoldTextureRegion = null;
		mBallPointTextureRegion = null;

		mCueItemTextureRegion = null;
		mItemStateIconTextureRegion = null;

		mPlayerInfoDetailHideLevelTextureRegion = null;
		mReadyInfoHideLevelTextureRegion = null;

		mScrollPosTextureRegion = null;
		mMyGirlTextureRegion = null;

		mLayerBackground = null;
		mLayerGameBack = null;
		mLayerGame = null;
		mLayerEffect = null;
		mLayerFloatBackground = null;
		mLayerCue = null;
		mLayerTop = null;
		mLayerDebug = null;
		mBackgroundSprite = null;
		// Safe to null only now, since unLoadBody above was the last reader of the ball array.
		mBallSprite = null;
		mGuideBallSprite = null;
		mLineBallSprite = null;
		mBallShadowSprite = null;
		mExitSprite = null;
		mAngleSprite = null;
		mMoneyTitleSprite = null;
		mAlphaBack = null;
		mMyReadyInfoSprite = null;
		mOppReadyInfoSprite = null;
		mChannelTitle = null;
		mChannelGold = null;

		mChatListClippingEntity = null;
		mChatListEntity = null;
		mOppChatText = null;
		mMyChatText = null;

		mMytextNickname = null;
		mOpptextNickname = null;

		mMyReadyCharSprite = null;
		mOppReadyCharSprite = null;

		mMyReadyCharPenaltySprite = null;
		mOppReadyCharPenaltySprite = null;

		mMyReadyCharWifiSprite = null;
		mOppReadyCharWifiSprite = null;
		mToastMessageBoxBackSprite = null;
		mToastMessageText = null;

		mReadyVsSprite = null;
		mReadyMoneySprite = null;

		mReadyP1LvBarSprite = null;
		mReadyP2LvBarSprite = null;
		mReadyResultLvUpSprite = null;
		mReadyResultWinAniSprite = null;
		mReadyResultLoseSprite = null;

		mGameRoomInfoSprite = null;
		mChannelTitle2 = null;
		mChannelGold2 = null;
		mChatIconSprite = null;
		mChatBackSprite = null;
		mChatBackButtonSprite = null;
		mChatBackScrollPosSprite = null;
		mChatListSprite = null;
		mChatListText = null;

		mOutButtonSprite = null;
		mReadyButtonSprite = null;
		mReadyTimeBackSprite = null;
		mReadyTimeNumSprite = null;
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

		mTipText = null;
		mGameBackInfoText = null;

		mCueSpriteContainer = null;
		mCueSprite = null;
		mMyCueRealSprite = null;
		mOppCueRealSprite = null;
		mCueShadowSprite = null;
		mCueSpinArrowUpSprite = null;
		mCueSpinArrowDownSprite = null;
		mBallGuideSprite = null;
		mSpinBackSprite = null;
		mSpinBackShadowSprite = null;
		mSpinLockBackSprite = null;
		mSpinPointSprite = null;

		mMissionCircleAnimatedSprite = null;
		mMissionNumberTiledSprite = null;

		mRingAnimatedSprite = null;

		mMissionTxtAniSprite = null;
		mMissionTxtBackSprite = null;

		mCueRealSpriteContainer = null;
		mCueGuideSprite = null;
		mCueSpriteContainer = null;
		mCueRealSpriteTouchArea = null;

		mGoldSprite = null;

		mBallPointSprite = null;

		mResultAllInSprite = null;
		mResultGoldBackSprite = null;
		mMyResultComboWinBackSprite = null;

		mPlayerInfoDetailHideLevelSprite = null;
		mReadyInfoHideLevelSprite = null;

		scrollposSprite = null;
		mGirlSprite = null;

		mTurnSuccessSprite = null;
		mTurnFoulSprite = null;
		mTurnTimeOverSprite = null;

		mTipSprite = null;
		mTipArrowSprite = null;

		mBallBody = null;
		mMissionBody = null;
		mRingBody = null;

		// The wall lines were passed to unLoadBody above. They are cleared only after that call.
		ground = null;
		roof = null;
		left = null;
		right = null;

		// These bodies belong to mPhysicsWorld and are freed by its dispose call. Nulling the
		// fields keeps no handle to them past that point.
		groundBody = null;
		roofBody = null;
		leftBody = null;
		rightBody = null;

		// The vectors used for aiming, spin and impulse are dropped with the scene. Each new scene
		// starts without them until it sets them up again.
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

		// Disposing the Box2D world frees its native memory, including every body created in it.
		// It must come after unLoadBody, which still works on bodies in this world. Any Body kept
		// past this point refers to freed memory, so the field is nulled right after.
		mPhysicsWorld.dispose();
		mPhysicsWorld = null;

	}
}
