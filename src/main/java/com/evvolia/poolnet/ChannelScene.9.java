package com.evvolia.poolnet;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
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
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

/**
 * Channel lobby scene. It holds the textures, sprites and layers for the channel list, the
 * own-info panel, the player detail popup, the rank view, the secret panel and the premium panel.
 * onRelease tears all of them down.
 */
public class ChannelScene extends actNewScene {
	private NumberSprite MyInfoLvNumberSprite;
	private NumberSprite MyInfoMoenyNumberSprite;
	private NumberSprite RankNo3MoenyNumberSprite;
	private Entity m3BallChannelListEntity;
	private TouchTiledSprite m3BallSprite;
	private TiledTextureRegion m3BallTextureRegion;
	private Entity m4BallChannelListEntity;
	private TouchTiledSprite m4BallSprite;
	private TiledTextureRegion m4BallTextureRegion;
	private TiledTextureRegion mAllUserCountBackTextureRegion;
	private Rectangle mAlphaBack;
	private TouchTiledSprite mBackButtonSprite;
	private Sprite mBackSprite;
	private TextureRegion mBackTextureRegion;
	private TiledTextureRegion mChannelBackTextureRegion;
	private Sprite mChannelListBackSprite;
	private TextureRegion mChannelListBackTextureRegion;
	private TiledTextureRegion mChannelTitle1TextureRegion;
	private TiledTextureRegion mChannelTitle2TextureRegion;
	private TiledTextureRegion mChannelTitle3TextureRegion;
	private TiledTextureRegion mChannelTitle4TextureRegion;
	private TiledTextureRegion mChannelTitle5TextureRegion;
	private TiledTextureRegion mChannelTitle6TextureRegion;
	private Scene mChildScene;
	private TouchSprite mGirlSprite;
	private TouchTiledSprite mItemShopSprite;
	private TiledTextureRegion mItemShopTextureRegion;
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerRankBackground;
	private RankListClipEntity mLayerRankListClipEntity;
	private Entity mLayerRankListEntity;
	private Entity mLayerTop;
	private BuildableBitmapTextureAtlas mMainTexture;
	private TextureRegion mMyGirlTextureRegion;
	private AnimatedSprite mMyInfoArrowButtonSprite;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;
	private ClipSprite mMyInfoLvBarSprite;
	private TextureRegion mMyInfoLvBarTextureRegion;
	private AlignedChangeableText mMyInfoNickname;
	private TiledSprite mMyInfoPenaltySprite;
	private TouchTiledSprite mMyInfoSprite;
	private TiledTextureRegion mMyInfoTextureRegion;
	private TiledSprite mMyInfoWifiSprite;
	private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;
	private TouchSprite mPlayerInfoDetailBackSprite;
	private TextureRegion mPlayerInfoDetailBackTextureRegion;
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;
	private TiledSprite mPlayerInfoDetailCharSprite;
	private TiledTextureRegion mPlayerInfoDetailCharTextureRegion;
	private TiledSprite mPlayerInfoDetailCharWifiSprite;
	private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
	private NumberSprite mPlayerInfoDetailGoldNumberSprite;
	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;
	private Sprite mPlayerInfoDetailItem_LineSprite;
	private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;
	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;
	private Sprite mPlayerInfoDetailItem_WinSprite;
	private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;
	private NumberSprite mPlayerInfoDetailKillNumberSprite;
	private ClipSprite mPlayerInfoDetailLvBarSprite;
	private TextureRegion mPlayerInfoDetailLvBarTextureRegion;
	private NumberSprite mPlayerInfoDetailLvNumberSprite;
	private AlignedChangeableText mPlayerInfoDetailNickname;
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;
	private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
	private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
	private Sprite mPremiumBack;
	private TouchTiledSprite mPremiumButton;

	// Clears listeners and drops every texture, sprite and scene reference
	@Override
	protected void onRelease() {
		super.onRelease();
		((MxActivity)mAct).setmChargeResultListener(null);

		// Network listeners are detached before any field below is nulled. A ping, room or lobby
		// callback that arrives later then has no path back into this scene's sprites.
		NetManager.getInstance().setmOnPingListener(null);
		// RoomInfo ClearListener
		NetManager.getInstance().getmRoomInfo().setOnDataSetListener(null);
		NetManager.getInstance().setmOnRobyListener(null);

		// The rank requests may never have been made while this scene was open, so each one is
		// destroyed only when it exists.
		if (mRankGet != null)
			mRankGet.destory();

		if (mRankRegister != null)
			mRankRegister.destory();

		((MxActivity)mAct)._stopMusic(2);

		// The child and secret scenes are unloaded and cleared while their references are still
		// set. Both fields are nulled further down, so moving these calls below that point would
		// pass null instead of the scene.
		unLoadSpriteBuffer(mChildScene);
		clearScene(mChildScene);

		unLoadSpriteBuffer(mSecretScene);
		clearScene(mSecretScene);
		
		// The texture atlases are only dropped by reference here. Nothing in this method unloads
		// them explicitly.
		mMainTexture = null;
		mSubTexture = null;
		mSub2Texture = null;
		mSub3Texture = null;
		mSub4Texture = null;
		mSub5Texture = null;

		// Each number bitmap map is recycled with its matching digit set. Both money maps use
		// PlayerMoenynumbers, and both channel point maps use PlayerScorenumbers. A map recycled
		// with a different set than the one it was built from would leave bitmaps behind.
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

		// The size tables are dropped only after the recycle calls above have run.
		RankMoenyNumberBmpWH = null;
		PlayerMoenyNumberBmpWH = null;
		GameInfoNumberBmpWH = null;
		GameInfoLvNumberBmpWH = null;
		ChannelPointColorNumberBmpWH = null;
		ChannelPointBlackNumberBmpWH = null;

        // From here on, every region, layer, sprite, text and scene reference is nulled so that
        // nothing keeps the released scene's graphics reachable. The order inside this block does
        // not matter. It has to stay after the unload, clear and recycle calls above, because
        // those still read several of these fields.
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
        // Nulling the child and secret scenes must stay after the unLoadSpriteBuffer and
        // clearScene calls that take them.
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

	/**
	 * This scene never claims a touch itself. Returning false reports every scene-level touch as
	 * unhandled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;

	}

	/**
	 * Tilt input is received but has no effect in the channel lobby.
	 */
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {

	}

}
