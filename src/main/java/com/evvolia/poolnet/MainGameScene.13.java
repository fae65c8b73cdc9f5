package com.evvolia.poolnet;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.ConstLang;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

public class MainGameScene extends actNewScene
{


	private Entity mLayerTop;
		
	private int mPlayState;
	
	private Sprite mMissionTxtBackSprite;
	private AnimatedSprite mMissionTxtAniSprite;
	private AnimatedSprite mMissionCircleAnimatedSprite;
	private TiledSprite mMissionNumberTiledSprite;
	
	private Body mMissionBody;
	
	private float mGameTime;
	
	private boolean mIsOnTime;

	private long [][]tempItemInfo;
	private Sprite mSpinLockBackSprite;
	
	private int mGameState;
	
	void attachMission(final int rate,  final float px,  final float py)
	{
		((MxActivity)mAct)._playSound(27);
    	
    	mMissionTxtAniSprite.setVisible(true);
    	mMissionTxtAniSprite.stopAnimation(0);
    	mMissionTxtBackSprite.setVisible(true);
		
    	// Both arrays must have the same length (11 here). The frames play 0..4 and back to 0. A
    	// loop count of 0 plays once, so onAnimationEnd fires.
    	mMissionTxtAniSprite.animate( new long [] {70,70,70,70,70,100,70,70,70,70,70}, new int[] { 0,1,2,3,4,0,4,3,2,1,0 } , 0, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				mMissionTxtBackSprite.clearUpdateHandlers();
				mMissionTxtBackSprite.setVisible(false);
				mMissionTxtAniSprite.setVisible(false);
			
				// Mission state is set only when the intro animation ends, not when attachMission
				// is called.
				NetManager.getInstance().getmGameInfo().setmIsMissionOn(true);
				NetManager.getInstance().getmGameInfo().setmMissionRate(rate);
				NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(false);
				
				if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[6][0]!=0)
				{
					mMissionCircleAnimatedSprite.setScale(1.5f);
					mMissionCircleAnimatedSprite.setColor(1f, 1f, 0);
					mMissionNumberTiledSprite.setColor(1f, 1f, 0);
				}
				else
				{
					mMissionCircleAnimatedSprite.setScale(1.0f);
					mMissionCircleAnimatedSprite.setColor(1f, 1f, 1f);
					mMissionNumberTiledSprite.setColor(1f, 1f, 1f);
				}
				
				float pr;
				// This must be read after setScale above, because getWidthScaled changes with the
				// 1.5 or 1.0 scale.
				pr = mMissionCircleAnimatedSprite.getWidthScaled()/2;
				
				mMissionCircleAnimatedSprite.setPosition(px,py);
				((Fixture)mMissionBody.getFixtureList().get(0)).getShape().setRadius(((mMissionCircleAnimatedSprite.getWidthScaled()/2)/ 32.0f));
				// The sprite is placed by its top-left corner but the body by its center, so the
				// half-width is added. With px = 100 and pr = 48, body x = 148 / 32 = 4.625.
				mMissionBody.setTransform((px + pr)/ 32.0f, (py + pr)/ 32.0f, 0);
				mMissionCircleAnimatedSprite.setVisible(true);
				mMissionCircleAnimatedSprite.animate(100);

				mMissionNumberTiledSprite.setPosition(px + mMissionCircleAnimatedSprite.getWidthScaled()/2 - mMissionNumberTiledSprite.getWidth()/2,
						py + mMissionCircleAnimatedSprite.getHeightScaled()/2 - mMissionNumberTiledSprite.getHeight()/2);
				mMissionNumberTiledSprite.setVisible(true);
				// Tile 0 shows rate 2, so rate must be at least 2 and within the tile count.
				mMissionNumberTiledSprite.setCurrentTileIndex(rate - 2);
				mMissionNumberTiledSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 1f, 2f),new ScaleModifier(0.25f, 2f, 1f)));
			}
		});
	}
	
	void detachMission()
	{
		NetManager.getInstance().getmGameInfo().setmIsMissionOn(false);
		
		mMissionTxtAniSprite.setVisible(false);
		mMissionTxtAniSprite.stopAnimation(0);
		mMissionTxtBackSprite.setVisible(false);
		
		mMissionTxtAniSprite.clearEntityModifiers();
		mMissionTxtBackSprite.clearUpdateHandlers();
		
		// The scale is reset before parking, so the unscaled getWidth below matches the circle's
		// real size.
		mMissionCircleAnimatedSprite.setScale(1.0f);
		mMissionCircleAnimatedSprite.setPosition(-100,- 100);
		// The body is moved off-screen together with the sprite so a hidden circle is not left in
		// place on the table.
		mMissionBody.setTransform((-100 + mMissionCircleAnimatedSprite.getWidth()/2)/ 32.0f,
				(-100 + mMissionCircleAnimatedSprite.getWidth()/2)/ 32.0f, 0);
		
		mMissionCircleAnimatedSprite.setVisible(false);
		mMissionNumberTiledSprite.setPosition(-100,- 100);
		mMissionNumberTiledSprite.setVisible(false);
	}
	
	
	
	private boolean bReadyStarting;
	private Sprite mSpinBackSprite;
	private Sprite mSpinPointSprite;
	
	void setResult(final int winIndex, final int allIndex, final int nextState, final Runnable run) {
		
		// State 8 holds for the whole result sequence until endRun sets nextState.
		mGameState = 8;
		
		
		
		// Column 0 of every item row is copied before resetTimeItem, so expired items can be found
		// by comparison. tempItemInfo needs at least as many rows, and at least 10 because row 9
		// is read.
		for(int i =0;i<NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info().length;i++) {
			this.tempItemInfo[i][0] = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[i][0];
		}
		
		NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
		float startTime = 1.0f;
		
		
		int girlIdx = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getNowOpeningGirlIndex(0);
		boolean bOpenGirl = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkOpenGirl(girlIdx);
		if(bOpenGirl) {
			((MxActivity) mAct)._playSound(0);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, "서포터["+ConstLang.GIRL_NAME[girlIdx]+"]가 오픈 되었습니다.", 480, 321, startTime);
			// Each toast starts one second after the previous one. Two supporters and one expiry
			// give start times of 1, 2 and 3 seconds.
			startTime += 1.0f;
		}
		
		girlIdx = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getNowOpeningGirlIndex(1);
		bOpenGirl = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkOpenGirl(girlIdx);
		if(bOpenGirl)
		{
			((MxActivity) mAct)._playSound(0);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, "서포터["+ConstLang.GIRL_NAME[girlIdx]+"]가 오픈 되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		// Items 0 to 2 form an else-if chain, so at most one of them is announced per call. Items
		// 3, 5, 4, 6 and 9 are checked each on their own.
		if(this.tempItemInfo[0][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[0]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		} else if(this.tempItemInfo[1][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[1]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		} else if(this.tempItemInfo[2][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[2]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[3][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[3]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[5][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[5]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[4][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[4]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[6][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[6]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[9][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[9][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[9]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		NetManager.getInstance().sendMyInfoForSync();
		
		setmGameScoreRate(1);
		changeChannelGold();
		
		// Network messages wait here until endRun turns processing back on. endRun is passed only
		// to the winner's ready-info change.
		NetManager.getInstance().getmNetMessageQue().setCanProc(false);
		
		final Runnable endRun = new Runnable() {
			
			@Override
			public void run() {
				if(run!=null)
					run.run();
				
				mGameState = nextState;
				
				// Without an opponent, the ready (3) or waiting (1) state becomes practice (2),
				// and the cue is reset.
				if((mGameState == 3 || mGameState == 1) && NetManager.getInstance().isOppIn() == false) {
					mGameState = 2;
					initCuePosition();
				}
				
				if(mGameState == 3) {
					//레디시작
					NetManager.getInstance().sendRequestOppInfoStr();
					bReadyStarting = false;
					resetToastMessage();
					showReadyInfo(true);
					showReadyButton(true);
					changeGameInfo(false);
					showExit(true);
				} else if(mGameState == 2) {
					showReadyInfo(false);
					showReadyButton(false);
					changeGameInfo(true);
					showExit(true);
					((MxActivity) mAct)._playSound(6);
					showToastMessage("연습을 하며 상대를 기다립니다.");
				} else if(mGameState == 1){
					showReadyInfo(false);
					showReadyButton(false);
					changeGameInfo(false);
					showExit(false);
					((MxActivity) mAct)._playSound(6);
					showToastMessage("응답을 기다립니다.");
				}
				
				NetManager.getInstance().getmNetMessageQue().setCanProc(true);
			}
		};
		
		
		// This runs once after 1.5 seconds, because auto-reset is false, and it removes its own
		// handler.
		mScene.registerUpdateHandler(new TimerHandler(1.5f, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				bReadyStarting = false;
				initCuePosition();
				setCueVisile(false);
				showReadyInfo(true);
				changeGameInfo(false);
				showExit(true);
				
				if(winIndex ==  NetManager.getInstance().getmMyPlayerIndex())
				{
					changeMyReadyInfo(true, false, endRun);
					// An allIndex of -1 marks the loser's side as not ready.
					changeOppReadyInfo(false, allIndex == -1 ? false : true, null);
				}
				else
				{
					changeMyReadyInfo(false, allIndex == -1 ? false : true, null);
					changeOppReadyInfo(true, false, endRun);
				}
				
				mScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}
	
	private AnimatedSprite mP1TimeGuageBackSprite;
	private AnimatedSprite mP2TimeGuageBackSprite;

	/**
	 * Turning the timer on restarts it at the cue time and shows only the gauge of the player
	 * whose turn it is.
	 */
	void setTimeOn(boolean val) {
		mIsOnTime = val;
		if(val)
		{
			mGameTime = NetManager.getInstance().getmGameInfo().getmCueTime();
			if(NetManager.getInstance().isMyTurn())
			{
				mP1TimeGuageBackSprite.setVisible(val);
				mP2TimeGuageBackSprite.setVisible(val ? false : true);
			}
			else
			{
				mP2TimeGuageBackSprite.setVisible(val);
				mP1TimeGuageBackSprite.setVisible(val ? false : true);
			}
			
			mP1TimeGuageBackSprite.stopAnimation(0);
			mP2TimeGuageBackSprite.stopAnimation(0);
		}
		else
		{
		    // Turning the timer off also leaves play state 2 for state 1 and hides the spin
		    // controls.
		    if(mPlayState == 2) {
		    	mPlayState = 1;
		    	mSpinBackSprite.setVisible(false);
		    	mSpinLockBackSprite.setVisible(false);
		    	mSpinPointSprite.setVisible(false);
		    }
		    
			mP1TimeGuageBackSprite.stopAnimation(0);
			mP2TimeGuageBackSprite.stopAnimation(0);
			mP1TimeGuageBackSprite.setVisible(val);
			mP2TimeGuageBackSprite.setVisible(val);
		}
	}
	
}
