package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuintOut;

public class MainGameScene extends actNewScene {
	private AlignedChangeableText mChannelGold;
	private AlignedChangeableText mChannelGold2;
	private GoldEffectSprite[] mGoldSprite;
	private NumberSprite mRingNumberSprite;
	private Sprite[] mBallSprite;
	private Body[] mBallBody;
	private int mGameKind;
	private boolean mIsEffectProcEnd;
	private int mEffectCnt;
	private boolean mIsRingEventResult;
	private int mGameScoreRate;

	// Picks a random table position that keeps clear of all four balls
	Vector2 calcBallPos() {
		float addBallDistance = (float)mBallSprite[0].getWidth()*3;
		float pr = addBallDistance;
		
		float bx1 = mBallSprite[0].getX();
		float by1 = mBallSprite[0].getY();
		float bx2 = mBallSprite[1].getX();
		float by2 = mBallSprite[1].getY();
		float bx3 = mBallSprite[2].getX();
		float by3 = mBallSprite[2].getY();
		float bx4 = mBallSprite[3].getX();
		float by4 = mBallSprite[3].getY();
		
		float br = (float)mBallSprite[0].getWidth()/2.0f; 
		
		float px;
		float py;
		
		do
		{
			// pr is cast before doubling, and nextInt needs a positive bound: the x range stays
			// valid only while (int)pr*2 < 678, and the y range only while it is < 329. With a 20
			// px ball, pr = 60, x falls in 41..598 and y in 72..280.
			px = Util.getInstance().getRandom().nextInt( 698 -(int)pr*2 - 20)+41;
			py = Util.getInstance().getRandom().nextInt( 349 -(int)pr*2 - 20)+72;
		}
		// Accepts a spot only if it is farther than pr+br+addBallDistance from each ball's centre.
		// With a 20 px ball that is 60+10+60 = 130 px.
		while(getDistance(px+pr, py+pr, bx1+br, by1+br) <= pr+br+addBallDistance //ball 1
				|| getDistance(px+pr, py+pr, bx2+br, by2+br) <= pr+br+addBallDistance //ball 2
				|| getDistance(px+pr, py+pr, bx3+br, by3+br) <= pr+br+addBallDistance //ball 3
				|| getDistance(px+pr, py+pr, bx4+br, by4+br) <= pr+br+addBallDistance //ball 4
				);

		return new Vector2(px,py);
	}
	
	// Moves every ball that left the table bounds to a fresh random spot
	boolean checkBallPos() {
		boolean retError = false;
		float[] x = new float[4];
		float[] y = new float[4];
		
		x[0] = mBallSprite[0].getX(); y[0] = mBallSprite[0].getY();
		x[1] = mBallSprite[1].getX(); y[1] = mBallSprite[1].getY();
		x[2] = mBallSprite[2].getX(); y[2] = mBallSprite[2].getY();
		x[3] = mBallSprite[3].getX(); y[3] = mBallSprite[3].getY();
		
		final float initX = 31.0f;
		final float initY = 62.0f;
		final float endX = 729.0f;
		final float endY = 411.0f;
		
		int ballCnt;
		if ( mGameKind == 3 ) {
			ballCnt = 3;
		}
		else {
			ballCnt = 4;
		}
		for ( int i = 0; i < ballCnt; i++ ) {			
			// The bounds are exclusive, so a ball sitting exactly on 31, 62, 729 or 411 also
			// counts as out.
			if ( x[i] <= initX || y[i] <= initY || x[i] >= endX || y[i] >= endY) {
				retError = true;

				Vector2 vec2 = calcBallPos();
				x[i] = vec2.x;
				y[i] = vec2.y;

				// calcBallPos reads the sprite positions, so setting this one now makes later
				// re-placed balls keep clear of it.
				mBallSprite[i].setPosition(x[i],y[i]);
			}
		}
		
		if ( retError ) {
			// Body positions are in meters (32 pixels per meter)
			float pr = mBallSprite[0].getWidth()/2.0f;
			// Bodies are placed by their centre, hence the top-left corner plus the radius.
			// Unmoved balls get their current spot again.
			mBallBody[0].setTransform((x[0] + pr) / 32.0f, (y[0] + pr) / 32.0f, mBallBody[0].getAngle());
			mBallBody[1].setTransform((x[1] + pr) / 32.0f, (y[1] + pr) / 32.0f, mBallBody[1].getAngle());
			mBallBody[2].setTransform((x[2] + pr) / 32.0f, (y[2] + pr) / 32.0f, mBallBody[2].getAngle());
			if ( ballCnt != 3 )
				mBallBody[3].setTransform((x[3] + pr) / 32.0f, (y[3] + pr) / 32.0f, mBallBody[3].getAngle());
			mBallSprite[0].setPosition(x[0],y[0]);
			mBallSprite[1].setPosition(x[1],y[1]);
			mBallSprite[2].setPosition(x[2],y[2]);
			if ( ballCnt != 3 )
				mBallSprite[3].setPosition(x[3],y[3]);
		}
		
		return retError;
	}
	// If any ball left the table bounds, re-places all balls at random spots
	boolean checkBallPos_1() {
		boolean retError = false;
		Vector2 vec2;
		float[] x = new float[4];
		float[] y = new float[4];
		
		x[0] = mBallSprite[0].getX(); y[0] = mBallSprite[0].getY();
		x[1] = mBallSprite[1].getX(); y[1] = mBallSprite[1].getY();
		x[2] = mBallSprite[2].getX(); y[2] = mBallSprite[2].getY();
		x[3] = mBallSprite[3].getX(); y[3] = mBallSprite[3].getY();
		
		final float initX = 31.0f;
		final float initY = 62.0f;
		final float endX = 729.0f;
		final float endY = 411.0f;
		
		int ballCnt;
		if ( mGameKind == 3 ) {
			ballCnt = 3;
		}
		else {
			ballCnt = 4;
		}
		for ( int i = 0; i < ballCnt; i++ ) {			
			if ( x[i] <= initX || y[i] <= initY || x[i] >= endX || y[i] >= endY) {
				retError = true;
				break;
			}				
		}
		if ( retError ) {
		float pr = mBallSprite[0].getWidth()/2.0f;
			
			// Each ball's sprite is set before the next pick, so balls placed later avoid those
			// placed earlier in this loop.
			for ( int i = 0; i < ballCnt; i++ ) {
				vec2 = calcBallPos();
				x[i] = vec2.x;
				y[i] = vec2.y;

				mBallBody[i].setTransform((x[i] + pr) / 32.0f, (y[i] + pr) / 32.0f, mBallBody[i].getAngle());
				mBallSprite[i].setPosition(x[i],y[i]);
			}						
		}
		
		return retError;
	}	
	
	void changeChannelGold() {
		
		// At 10000 or more, the text shows the amount in units of 10000 with integer truncation,
		// so 25000 displays as 2.
		if ( NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate() >= 10000 ) {
			mChannelGold.setText("점 "+(NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate())/10000+"만");					
			mChannelGold2.setText("점 "+(NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate())/10000+"만");					
		}
		else {
			mChannelGold.setText("점 "+NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate()+"QP");
			mChannelGold2.setText("점 "+NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate()+"QP");		
		}
	}
	
	int changeGameRate() {
		int chinfo = NetManager.getInstance().getmGameInfo().getmChannelInfo();
		int rate = 1;
		// Rolls 0..99 against the channel's occurrence percentage. On a hit with max rate 5,
		// nextInt(4)+2 gives 2..5. A max rate of 1 or less keeps the rate at 1.
		if ( Util.getInstance().getRandom().nextInt(100) < VarListData.getVALUE_VAR_CH_GOLDRATE_OCCOUR_RATE(chinfo) ) {
			if ( VarListData.getVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(chinfo) - 1 > 0 )
				rate = Util.getInstance().getRandom().nextInt(VarListData.getVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(chinfo)-1) + 2;			
		}
		return rate;
	}
	
	public int getmGameScoreRate() {
		return mGameScoreRate;
	}

	public void setmGameScoreRate(int mGameScoreRate) {
		this.mGameScoreRate = mGameScoreRate;
	}
	void addEndEffect(boolean isSuccess, boolean isFoul, long turnGold, int turn, int score, int successrate, int result, boolean isMissionSuccess) {
		mIsEffectProcEnd = false;
		// mEffectCnt counts effects still running: one for the ring hide and one per gold sprite,
		// each released when it finishes.
		mEffectCnt = 0;
		// A score of 0 is forced to 1.
		if ( score == 0 )
			score = 1;
		if ( mRingNumberSprite.isVisible() ) {
			mEffectCnt ++;
			hideRingNo( mIsRingEventResult, turn );			
		}
		// A plain miss with no foul gets only a sound and no gold or turn effect.
		if ( !isSuccess && !isFoul ) {
			((MxActivity)mAct)._playSound(25);			
		}
		else {
			int resultkind;
			if ( isSuccess )
				resultkind = 0;
			else
				resultkind = 1;
			
			if (result == -2)
				resultkind = 2;			
					
			float goldX;
			if ( NetManager.getInstance().isMyTurn() ) {
				if ( isSuccess )
					goldX = 768;
				else
					goldX = 0;
			}
			else {
				if ( isSuccess )
					goldX = 0;
				else
					goldX = 768;
			}			
			int goldCnt = 3;			
			long goldplusCnt;
			if ( NetManager.getInstance().getmGameInfo().getmCueGold() != 0 )
				goldplusCnt = (turnGold / NetManager.getInstance().getmGameInfo().getmCueGold()) * getmGameScoreRate();
			else
				goldplusCnt = 0;
			
			if(isFoul)
				goldplusCnt = 1;
			
			// The count is clamped to 3..20, and showGoldEffect needs that many entries in
			// mGoldSprite.
			goldCnt += 2*goldplusCnt;
			if ( goldCnt < 3 )
				goldCnt = 3;
			if ( goldCnt > 20 )
				goldCnt = 20;
			
			if ( mRingNumberSprite.isVisible() ) {	
				// When the ring is visible, both effects wait for it to hide. Either way the turn
				// effect starts 0.2 s after the gold.
				showGoldEffect(0.45f, goldCnt, goldX);
				showTurnEffect(0.65f, turn, resultkind, score, successrate, result, isMissionSuccess);
			}
			else {
				showGoldEffect(0.01f, goldCnt, goldX);
				showTurnEffect(0.21000001f, turn, resultkind, score, successrate, result, isMissionSuccess);
			}
		}
	}
	
	void showGoldEffect( float delaytime, int goldCnt, float goldSX ) {
		for ( int i = 0; i < goldCnt; i++ ) {
			mEffectCnt ++;
			// The listener sits on the inner sequence, so the sprite appears and the sound plays
			// only after delaytime. Each coin then fades in over 0.4 s, holds 1 s and fades out
			// over 0.25 s.
			mGoldSprite[i].registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime),
					new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(24);
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									pItem.setVisible(false);
									mEffectCnt --;
								}
							},
							new ParallelEntityModifier(
									new MoveModifier(Constant.GOLD_EFFECT_TIME[Util.getInstance().getRandom().nextInt(Constant.GOLD_EFFECT_TIME.length)], mGoldSprite[i].getCx(), mGoldSprite[i].getCx(), mGoldSprite[i].getCy(), mGoldSprite[i].getCy(), EaseQuintOut.getInstance()),
									new AlphaModifier(0.4f, 0f, 1f)
							),
							new DelayModifier(1f),
							new ParallelEntityModifier(
									new AlphaModifier(0.25f, 1f, 0f)								
							)						
					)
					));			
		}		
	}	
}
