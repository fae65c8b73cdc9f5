package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.Util;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.modifier.IModifier;

public class MainGameScene extends actNewScene {

	private Sprite mChatBackSprite;
	private TouchTiledSprite mChatIconSprite;
	private AssetBitmapTextureAtlasSource mMyCueSource;
	private PoolBuildableBitmapTextureAtlas mMyCueTexture;
	private TextureRegion mMyCueTextureRegion;
	private Sprite mMyCueRealSprite;
	private AssetBitmapTextureAtlasSource mOppCueSource;
	private PoolBuildableBitmapTextureAtlas mOppCueTexture;
	private TextureRegion mOppCueTextureRegion;
	private Sprite mOppCueRealSprite;
	private FixedStepPhysicsWorld mPhysicsWorld;
	private MxAd mRankRegister;
	private AlignedChangeableText mTipText;
	private boolean mbAnimationBalls;
	private BallSprite[] mBallPointSprite;
	private Sprite[] mTipSprite;
	private AlignedChangeableText mGameBackInfoText;
	private String mGameBackInfoStr;
	private boolean mGameBackInfoBallCheckComplete;
	private AlignedChangeableText mMyChatText;
	private AlignedChangeableText mOppChatText;
	private Body[] mBallBody;
	private TouchSprite mGirlSprite;
	private boolean isGirlSpriteShow;
	private int mGirlSpriteShowCnt;
	private int mTipIndex;
	private boolean isChatOn;

	public void registerRank(final Runnable success, final Runnable fail) {

		try{
			mRankRegister = MxAd.registerRank(mAct, "YOUR_RANK_GAME_ID", 5, Util.getInstance().getPhoneNumber(mAct), false, mAct.getEngine(), -1, 0, "", new MxAd.IOnRankRegisterListener() {

				@Override
				public void onGet(int order, WSEvvoliaDoor.MX_RANKLIST rankinfo) {
					// Only list 0 updates the stored gold rank and syncs it.
					if (order == 0) {
						NetManager.getInstance().getmMyPlayerInfo().setmGoldRank(rankinfo.MYRANK);
						NetManager.getInstance().sendMyInfoForSync();
					}
				}

				@Override
				public void onError(int order) {
					if (fail!=null)
						fail.run();
				}
				@Override
				public void onEnd(int order) {
					// Order -1 submits four scores: gold, kills, bank shots and check-ins in slots
					// 0 to 3.
					if(order == -1)
					{
						mRankRegister.registerRankData(0, NetManager.getInstance().getmMyPlayerInfo().getmGold(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
						mRankRegister.registerRankData(1, NetManager.getInstance().getmMyPlayerInfo().getmKill(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
						mRankRegister.registerRankData(2, NetManager.getInstance().getmMyPlayerInfo().getmBankShot(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
						mRankRegister.registerRankData(3, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
					}
				}
			});
		}
		catch(Exception e){
			e.printStackTrace();
			if(fail!=null)
				fail.run();
		}

	}

	void showChatIcon(){
		if(isChatOn){
			mChatIconSprite.setVisible(true);
		}else{
			mChatIconSprite.setVisible(false);
		}
	}

	void hideChatIcon(){
		mChatIconSprite.setVisible(false);
	}

	void showChatBack(){
		mChatBackSprite.setVisible(true);
	}

	void hideChatBack(){
		mChatBackSprite.setVisible(false);
	}

	void showChatMessage(int index, final String msg){
		final AlignedChangeableText mChatText;
		// Index 0 is the local player; any other value selects the opponent.
		if(index==0){
			mChatText = mMyChatText;
		}else{
			mChatText = mOppChatText;
		}
		// A null message clears the bubble at once.
		if(msg!=null){
			mChatText.setText(msg);
			mChatText.setVisible(true);
			final AlignedChangeableText text = mChatText;
			// Pulses 0.3→1→0.3→0.75 over 0.9 s, waits 4.5 s, then clears and hides the text.
			mChatText.registerEntityModifier(
					new SequenceEntityModifier(
							new AlphaModifier(0.3f, 0.3f, 1f),
							new AlphaModifier(0.3f, 1f, 0.3f),
							new AlphaModifier(0.3f, 0.3f, 0.75f),
							new DelayModifier(4.5f,
									new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier, IEntity pItem) {

								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier, IEntity pItem) {
									text.setText("");
									text.setVisible(false);
								}
							})));
		}else{
			mChatText.setText("");
			mChatText.setVisible(false);
		}
	}

	// Rolls each moving ball's point sprite along its direction of travel.
	void setBallPointPos(){
		// Only the first four balls are handled, so both arrays need at least four entries.
		for(int i=0; i<4; i++){
			if(mbAnimationBalls){
				// A stationary ball keeps its last rotation.
				if(mBallBody[i].getLinearVelocity().len() > 0.0f){
					Vector2 bdir = mBallBody[i].getLinearVelocity().cpy();
					// The spin grows with squared speed, and the axis is perpendicular to travel.
					// A velocity of (3,4) adds 25 degrees and gives an axis of (0.8, -0.6).
					float rotm = mBallPointSprite[i].getRotation() + bdir.len2();
					bdir.nor();
					float rotx = bdir.y;
					float roty = -bdir.x;
					float rotz = 0f;
					// The modulo keeps the angle below 360 in magnitude.
					mBallPointSprite[i].setRotation(rotm%360.0f);
					mBallPointSprite[i].setRotationX(rotx);
					mBallPointSprite[i].setRotationY(roty);
					mBallPointSprite[i].setRotationZ(rotz);
				}
			}
		}
	}

	void addGameBackInfo(String info){
		// Each entry ends with a newline, and the text keeps growing until show or hide resets it.
		mGameBackInfoStr = mGameBackInfoStr+info+"\n";
		mGameBackInfoText.setText(mGameBackInfoStr);
	}
	void showGameBackInfo(){
		mGameBackInfoText.setVisible(true);
		mGameBackInfoText.setText("");
		// Starting a new display also clears the ball-check flag.
		mGameBackInfoStr = "";
		mGameBackInfoBallCheckComplete = false;
	}
	void hideGameBackInfo(){
		mGameBackInfoStr = "";
		mGameBackInfoText.setText(mGameBackInfoStr);
		mGameBackInfoText.setVisible(false);
	}

	void showTip(){
		hideTip();
		int gameCount = NetManager.getInstance().getmMyPlayerInfo().getmTotalGameCount();
		if((gameCount) <= 20){
			// Cycles mTipIndex through 0..6, pre-incremented, so the tip after index 6 is index 0.
			// Indices 0..5 show a tip sprite and 6 shows TIP_TEXT[0].
			mTipIndex = (++mTipIndex)%7;
			if(mTipIndex <= 5){
				mTipSprite[mTipIndex].setVisible(true);
			}else{
				mTipText.setVisible(true);
				String str = ConstLang.TIP_TEXT[mTipIndex-6];
				mTipText.setText(str);
			}
		}else if((gameCount > 20)
				&& (gameCount <= 100)){
			// Draws from [0, TIP_TEXT.length + 6). Values 0..5 pick one of the six tip sprites; 6
			// and above pick TIP_TEXT[value - 6].
			int tipIndex = Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length+6);
			if(tipIndex <= 5){
				mTipSprite[tipIndex].setVisible(true);
			}else{
				mTipText.setVisible(true);
				String str = ConstLang.TIP_TEXT[tipIndex-6];
				mTipText.setText(str);
			}
		}else{
			// Beyond 100 games a tip appears only about one time in ten.
			if(Util.getInstance().getRandom().nextInt(100) < 10){
				int tipIndex = Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length+6);
				if(tipIndex <= 5){
					mTipSprite[tipIndex].setVisible(true);
				}else{
					mTipText.setVisible(true);
					String str = ConstLang.TIP_TEXT[tipIndex-6];
					mTipText.setText(str);
				}
			}
		}
	}
	void hideTip(){
		mTipText.setVisible(false);
		mTipSprite[0].setVisible(false);
		mTipSprite[1].setVisible(false);
		mTipSprite[2].setVisible(false);
		mTipSprite[3].setVisible(false);
		mTipSprite[4].setVisible(false);
		mTipSprite[5].setVisible(false);
	}

	void showGirl(){
		// An index of -1 means no character, and then show and hide do nothing.
		if(NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() == -1){
			return;
		}
		// The chance depends on how many times the girl has already appeared. Once the count
		// passes the table length, the last entry is used; with a three-entry table, count 5 reads
		// index 2.
		if(Util.getInstance().getRandom().nextInt(100) < 
				Constant.GIRL_DIALOG_APPEAR_P[(mGirlSpriteShowCnt < Constant.GIRL_DIALOG_APPEAR_P.length
						? mGirlSpriteShowCnt 
								: Constant.GIRL_DIALOG_APPEAR_P.length-1)]){
			mGirlSpriteShowCnt++;
			// The line index is drawn from the length of row 0, so every dialogue row must be at
			// least that long.
			showToastMessage(
					ConstLang.GIRL_CHAR_DIALOG[
					                           Constant.GIRL_CHAR_KIND[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()]][
					                           Util.getInstance().getRandom().nextInt(ConstLang.GIRL_CHAR_DIALOG[0].length)]);
			isGirlSpriteShow = true;
			mGirlSprite.show(true);
		}
	}

	void hideGirl(){
		if(NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() == -1){
			return;
		}
		mGirlSprite.setbShow(false);
		mGirlSprite.setVisible(false);
	}

	void changeCue(){

		// Exactly one cue is visible, matching whose turn it is.
		if(NetManager.getInstance().isMyTurn()){
			mMyCueRealSprite.setVisible(true);
			mOppCueRealSprite.setVisible(false);
		}else{
			mMyCueRealSprite.setVisible(false	);
			mOppCueRealSprite.setVisible(true);
		}
	}

	void changeMyCue(int index){

		// Removing the old source first leaves the atlas holding a single cue image to repack.
		mMyCueTexture.removeTextureAtlasSource(mMyCueSource);
		mMyCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[index]);
		mMyCueTexture.addTextureAtlasSource(mMyCueSource, new Callback<IBitmapTextureAtlasSource>() {

			@Override
			public void onCallback(final IBitmapTextureAtlasSource pCallbackValue) {
				mMyCueTextureRegion.setTexturePosition(
						pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
				// Once the new cue is placed, the stored cue index is sent for the opponent.
				NetManager.getInstance().sendMyCueStr(NetManager.getInstance().getmMyPlayerInfo().getmCueIndex());
			}
		});

		try {
			// A spacing of 1 pixel separates packed sources; a packing failure is only logged.
			mMyCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e1) {
			e1.printStackTrace();
		}
	}

	void changeOppCue(int index){

		mOppCueTexture.removeTextureAtlasSource(mOppCueSource);
		mOppCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[index]);
		mOppCueTexture.addTextureAtlasSource(mOppCueSource, new Callback<IBitmapTextureAtlasSource>() {

			@Override
			public void onCallback(final IBitmapTextureAtlasSource pCallbackValue) {
				mOppCueTextureRegion.setTexturePosition(
						pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
			}
		});

		try {
			mOppCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e1) {
			e1.printStackTrace();
		}
	}


	void unLoadBody(IShape... pShape) {
		for(int i = 0; i < pShape.length; i++){
			// Each shape must have a registered connector. It is unregistered before its body is
			// destroyed.
			final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pShape[i]);

			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}
	}

	@Override
	protected void onLoadExit() {
		super.onLoadExit();
	}

}
