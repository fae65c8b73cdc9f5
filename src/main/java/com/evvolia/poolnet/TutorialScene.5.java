package com.evvolia.poolnet;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.BodyData;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.LoopModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

/**
 * Tutorial scene: a billiards table simulated with Box2D, the player HUD, cue and spin controls,
 * and a message box that moves the tutorial through the steps indexed by mTutorSceneNo.
 */
public class TutorialScene extends actNewScene {

	/**
	 * Per-step flags indexed by mTutorSceneNo, so each array needs an entry for every step.
	 * SENE_NOTOUCH locks the table controls and enables the message box instead; the other three
	 * lock only the angle, spin or power control.
	 */
	private static final boolean [] SENE_NOTOUCH;
	private static final boolean [] ANGLE_ENTITY_NOTOUCH;
	private static final boolean [] SPIN_ENTITY_NOTOUCH;
	private static final boolean [] POWERCUE_ENTITY_NOTOUCH;

	private static final int []		BALL3_OX;
	private static final int [] 	BALL3_OY;
	private static final int []		BALL4_OX;
	private static final int [] 	BALL4_OY;

	private static final float MAXLENEARVELOCITY;

	private static final FixtureDef FIXTURE_DEF;
	private static final FixtureDef WALL_FIXTURE_DEF;

	private NumberSprite GameMoenyNumberSprite;
	private NumberSprite Player1MoenyNumberSprite;
	private NumberSprite Player1ScoreNumberSprite;
	private NumberSprite Player2MoenyNumberSprite;
	private NumberSprite Player2ScoreNumberSprite;
	private Line cueCollideLine;
	private Line cueLine;
	private Line ground;
	private Body groundBody;
	private Rectangle guideBallSpinPoint;
	private Line left;
	private Body leftBody;
	private TouchTiledSprite mAngleSprite;
	private TiledTextureRegion mAngleTextureRegion;
	private Sprite mBackgroundSprite;
	private TextureRegion mBackgroundTextureRegion;
	private TouchTiledSprite mBallGuideSprite;
	private TiledTextureRegion mBallGuideTextureRegion;
	private TextureRegion mBallShadowTextureRegion;
	private Sprite mCueGuideSprite;
	private TextureRegion mCueGuideTextureRegion;
	private Rectangle mCueRealSpriteContainer;
	private Rectangle mCueRealSpriteTouchArea;
	private Sprite mCueShadowSprite;
	private TextureRegion mCueShadowTextureRegion;
	private Sprite  mCueSpinArrowDownSprite;
	private TextureRegion mCueSpinArrowTextureRegion;
	private Sprite  mCueSpinArrowUpSprite;
	private Sprite mCueSprite;
	private SpriteContainer mCueSpriteContainer;
	private TouchTiledSprite mExitSprite;
	private String mGameBackInfoStr;
	private AlignedChangeableText mGameBackInfoText;
	private TouchSprite mGirlMessageBoxBackSprite;
	private TextureRegion mGirlMessageBoxBackTextureRegion;
	private AlignedChangeableText mGirlMessageText;
	private TouchSprite mGirlSprite;
	private ItemTouchTiledSprite[] mItemListStateTouchTiledSprite;
	private ItemTouchSprite[] mItemListTouchSprite;
	private TiledTextureRegion mItemStateIconTextureRegion;
	private Entity mLayerBackground;
	private Entity mLayerCue;
	private Entity mLayerDebug;
	private Entity mLayerEffect;
	private Entity mLayerFloatBackground;
	private Entity mLayerGame;
	private Entity mLayerGameBack;
	private Entity mLayerTop;
	private Sprite mMoneyInfoSprite;
	private TextureRegion mMoneyInfoTextureRegion;
	private TiledSprite mMoneyTitleSprite;
	private TiledTextureRegion mMoneyTitleTextureRegion;
	private Sprite mMyCueRealSprite;
	private TextureRegion mMyCueTextureRegion;
	private TextureRegion mMyGirlTextureRegion;
	private AnimatedSprite mMyInfoArrowButtonSprite;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;
	private TiledSprite mP1BallInfoSprite;
	private TouchTiledSprite mP1InfoSprite;
	private TiledTextureRegion mP1InfoTextureRegion;
	private AlignedChangeableText mP1Nickname;
	private AnimatedSprite mP1TimeGuageBackSprite;
	private ClipSprite mP1TimeGuageBarSprite ;
	private Sprite mP1TurnInfoSprite;
	private TextureRegion mP1TurnInfoTextureRegion;
	private TiledSprite mP2BallInfoSprite;
	private TouchTiledSprite mP2InfoSprite;
	private TiledTextureRegion mP2InfoTextureRegion;
	private AlignedChangeableText mP2Nickname;
	private AnimatedSprite mP2TimeGuageBackSprite;
	private ClipSprite mP2TimeGuageBarSprite ;
	private Sprite mP2TurnInfoSprite;
	private TextureRegion mP2TurnInfoTextureRegion;
	private FixedStepPhysicsWorld mPhysicsWorld;
	private int mPlayState;
	private TiledTextureRegion mPlayerBallInfoTextureRegion;
	private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;
	private TouchSprite mPlayerInfoDetailBackSprite;
	private TextureRegion mPlayerInfoDetailBackTextureRegion;
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;
	private TiledSprite mPlayerInfoDetailCharSprite;
	private Sprite mSpinBackShadowSprite;
		
		
		/**
		 * Builds the whole tutorial table: layers, turn clock, Box2D world and contact listener,
		 * HUD, player detail panels, tutorial message box, balls, cue controls and cushions. pi,
		 * gi, mGameKind and the texture regions must be ready before this runs. Every sprite gets
		 * a deepCopy of its region, so flipping or tiling one sprite leaves the others alone.
		 */
		@Override
		protected Scene onLoadScene() {
	
			this.mScene = super.onLoadScene();
			
			
			this.mLayerBackground = new Entity();
			this.mLayerFloatBackground = new Entity();
			this.mLayerGameBack = new Entity();
			this.mLayerGame = new Entity();
			this.mLayerCue = new Entity();
			this.mLayerEffect = new Entity();
			this.mLayerTop = new Entity();
			this.mLayerDebug = new Entity();
			
			
			
			// Turn clock, counting down only while mIsOnTime. Below 20 % of the cue time, e.g.
			// under 6 s of 30 s, the gauge starts animating and one repeating 1 s timer plays the
			// warning. The isAnimationRunning check keeps a second timer from starting, and the
			// timer removes itself once the animation is no longer running.
			this.mScene.registerUpdateHandler(new IUpdateHandler(){

				public void reset() {
					
					
				}
				
				public void onUpdate(float pSecondsElapsed) {
					
					if(mIsOnTime){
					mGameTime -= pSecondsElapsed;
					if(mGameTime < gi.getmCueTime()*0.2
							){
						if(!mP1TimeGuageBackSprite.isAnimationRunning())
						{

							((MxActivity) mAct)._playSound(29);
							mScene.registerUpdateHandler(new TimerHandler(1,true,new ITimerCallback(){

								public void onTimePassed(final TimerHandler pTimerHandler) {
									if(mP1TimeGuageBackSprite.isAnimationRunning())
									{
										((MxActivity) mAct)._playSound(29);
									}
									else{
										mScene.unregisterUpdateHandler(pTimerHandler);
									}
									
								}
								
							}));
							mP1TimeGuageBackSprite.animate(50);
							
						}
					
					}
					// Gauge width is the remaining fraction of the base width, e.g. 15 s left of
					// 30 s shows half. Only the player-one gauge is driven here, and it freezes
					// while the clock is off.
					mP1TimeGuageBarSprite.setClip(0,0,mP1TimeGuageBarSprite.getBaseWidth()*( mGameTime/gi.getmCueTime()),mP1TimeGuageBarSprite.getHeight());
					// When time runs out the clock stops, a grabbed cue is released and put back
					// at its rest position (756, 48), and the small-angle drag flag is cleared
					// before the turn changes.
					if(mGameTime <= 0.0f)
					{
						setTimeOn(false);
						mCueSpriteContainer.setGrab(false);
						mCueSpriteContainer.clearEntityModifiers();
						mCueSpriteContainer.setPosition(756,48);
						mbSmallAngleAreaTouched = false;
						changeTurn(-2); // 타이머 종료시 턴 넘어감
						
					}
					}
					
				}});
			
			
			
			// Zero gravity for a table seen from above. 250 fixed steps per second (4 ms each), at
			// most 250 steps per frame, sleeping off, 10 velocity and 10 position iterations.
			this.mPhysicsWorld = new FixedStepPhysicsWorld(250, 250, new Vector2(0,0), false,10,10){
				
				  @Override
				  public void onUpdate(final float pSecondsElapsed){
				     // The base step runs first, so every check below sees the velocities and
				     // sprite positions after this frame's steps.
				     super.onUpdate(pSecondsElapsed);
				     // A NaN speed on ball 0 means the simulation has broken down; the game is
				     // ended with state 8 through outRoom(true) instead of going on with invalid
				     // positions. Only ball 0 is tested.
				     if(Float.isNaN(mBallBody[0].getLinearVelocity().len())){
				    	 
				    	 Util.getInstance().ShowToast(mAct,"오류가 발생했습니다.\n게임을 종료합니다.",1);
				    	 mGameState = 8;
				    	 outRoom(true);
				    	 
				     }
					// once every ball has almost stopped, kill the remaining slow spin
					if(    mBallBody[0].getLinearVelocity().len() < 0.05f
				  			&& mBallBody[1].getLinearVelocity().len() < 0.05f
				  			&& mBallBody[2].getLinearVelocity().len() < 0.05f
				  			&& mBallBody[3].getLinearVelocity().len() < 0.05f
				  			)	{
						
						// With all four balls nearly still, only spin under 10.5 in magnitude is
						// cleared; a ball that is parked but spinning faster keeps its spin. A
						// ball spinning between 1.5 and 10.5 is stopped only when every ball has
						// slowed, not on its own.
						if(Math.abs(mBallBody[0].getAngularVelocity())< 10.5f )
							mBallBody[0].setAngularVelocity(0);
						if(Math.abs(mBallBody[1].getAngularVelocity())< 10.5f )
							mBallBody[1].setAngularVelocity(0);
						if(Math.abs(mBallBody[2].getAngularVelocity())< 10.5f )
							mBallBody[2].setAngularVelocity(0);
						if(Math.abs(mBallBody[3].getAngularVelocity())< 10.5f )
							mBallBody[3].setAngularVelocity(0);
						
					}
				
					
					// Each ball is snapped to an exact stop once its speed is under 0.05 and its
					// spin under 1.5. Damping alone only shrinks velocities toward zero, so
					// without this snap the exact == 0 test below would never pass and a shot
					// would never be scored.
					if(    mBallBody[0].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[0].getAngularVelocity())< 1.5f)
					{
						mBallBody[0].setLinearVelocity(new Vector2(0,0));
						mBallBody[0].setAngularVelocity(0);
					}
					
					if( mBallBody[1].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[1].getAngularVelocity())< 1.5f)
					{
						mBallBody[1].setLinearVelocity(new Vector2(0,0));
						mBallBody[1].setAngularVelocity(0);
					}
					
					if( mBallBody[2].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[2].getAngularVelocity())< 1.5f)
					{
						mBallBody[2].setLinearVelocity(new Vector2(0,0));
						mBallBody[2].setAngularVelocity(0);
					}
					
					if( mBallBody[3].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[3].getAngularVelocity())< 1.5f)
					{
						mBallBody[3].setLinearVelocity(new Vector2(0,0));
						mBallBody[3].setAngularVelocity(0);
					}
					
					// A shot ends only while mbAnimationBalls is set and all four speeds are
					// exactly zero, which the snaps above make reachable. Ball 3 is part of the
					// test in both game kinds, so its velocity has to be zero in the three-ball
					// game as well.
					if(mbAnimationBalls 
							&& mBallBody[0].getLinearVelocity().len() == 0 
							&& mBallBody[1].getLinearVelocity().len() == 0 
							&& mBallBody[2].getLinearVelocity().len() == 0 
							&& mBallBody[3].getLinearVelocity().len() == 0 
							){
						// Each resting centre is passed through floatRound with 2 and the angle is
						// kept, so the balls sit at the adjusted positions before changeTurn is
						// called.
						mBallBody[0].setTransform(floatRound(mBallBody[0].getWorldCenter().x, 2),floatRound(mBallBody[0].getWorldCenter().y,2), mBallBody[0].getAngle());
						mBallBody[1].setTransform(floatRound(	
								mBallBody[1].getWorldCenter().x, 2),floatRound(mBallBody[1].getWorldCenter().y,2), mBallBody[1].getAngle());
						mBallBody[2].setTransform(floatRound(	
								mBallBody[2].getWorldCenter().x, 2),floatRound(mBallBody[2].getWorldCenter().y,2), mBallBody[2].getAngle());
						mBallBody[3].setTransform(floatRound(	
								mBallBody[3].getWorldCenter().x, 2),floatRound(mBallBody[3].getWorldCenter().y,2), mBallBody[3].getAngle());
						
						// The flag is cleared before scoring so this block runs once per shot.
						// Left set, the next fixed step would meet the same zero speeds and call
						// changeTurn again.
						mbAnimationBalls = false;
						changeTurn(checkResult(mGameKind, gi.getBallIndexAtCurrentTurn()));
					}
					else
						setBallPointPos();
					
					mBallShadowSprite[0].setPosition(mBallSprite[0]);
					mBallShadowSprite[1].setPosition(mBallSprite[1]);
					mBallShadowSprite[2].setPosition(mBallSprite[2]);
					mBallShadowSprite[3].setPosition(mBallSprite[3]);
			
					
					mBallPointSprite[0].setPosition(mBallSprite[0]);
					mBallPointSprite[1].setPosition(mBallSprite[1]);
					mBallPointSprite[2].setPosition(mBallSprite[2]);
					mBallPointSprite[3].setPosition(mBallSprite[3]);
					
				  }
			};
				
			// Body user data identifies the bodies. Type 10 is a ball whose kind is its index 0–3;
			// type 100 is a cushion whose kind is 101 (roof), 102 (ground), 103 (left) or 104
			// (right). Every body in this world needs a BodyData, or the getters below throw a
			// NullPointerException.
			this.mPhysicsWorld.setContactListener(new ContactListener(){

						@Override
						public void beginContact(Contact contact) {
							
							Fixture fixtureA = contact.getFixtureA();
							final Body bodyA = fixtureA.getBody();
					
	
							BodyData bodyDataA = (BodyData)bodyA.getUserData();
							
							Fixture fixtureB = contact.getFixtureB();
							final Body bodyB = fixtureB.getBody();
							
							BodyData bodyDataB = (BodyData)bodyB.getUserData();
						
							// Box2D gives no fixed order for A and B, so each branch handles the
							// ball being on either side. A ball–ball pair always takes this first
							// branch, because A is then a ball.
							if(bodyDataA.getmBodyType()==10)
							{
								// Hit flash: alpha rises from 0.4 to 1.0 in 0.1 s with additive
								// blending, and the usual alpha blending is restored when the
								// modifier ends.
								mBallSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
							            
									@Override
									public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
										((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							        	
							        }
							    }));
								// The point overlay keeps alpha 0.534, its resting value, so only
								// the additive blend makes it flash for 0.1 s.
								mBallPointSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
						            
									@Override
									public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
										((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							    	
							        }
							    }));
								// While the ball of the current turn is in contact, the kind of
								// what it touched is appended to mCollideTrace: a ball index 0–3
								// or a cushion kind 101–104. The outer if has no braces and its
								// only body is the inner if, so the sound code below runs for
								// every contact where A is a ball.
								if(bodyDataA.getmBodyKind() == gi.getBallIndexAtCurrentTurn())

									if(bodyDataB.getmBodyType() == 100
										|| bodyDataB.getmBodyType() == 10)
									{
										mCollideTrace.add(Integer.valueOf(bodyDataB.getmBodyKind()));
									
									
									}
									
								
								
								// Cushion hit: the louder sound and playVib(50) are used when the
								// ball's own speed is above 30 % of MAXLENEARVELOCITY.
								if(bodyDataB.getmBodyType() == 100){	// 공과 벽이 충돌했습니다. 
					
							
									Vector2 ColStrength = new Vector2(0,0);
									ColStrength.add(bodyA.getLinearVelocity());
										
									
									
									if(ColStrength.len() > MAXLENEARVELOCITY*0.3){
										((MxActivity) mAct)._playSound(22);
										((MxActivity) mAct).playVib(50);
									}
								
									else{
										((MxActivity) mAct)._playSound(23);
										((MxActivity) mAct).playVib(20);
									}
										
										// Stored spin is cleared on every cushion contact. The
										// ball's velocities at that moment are kept in its
										// BodyData, which is handed to wallCollideCalc2 when the
										// contact ends.
										bodyDataA.setmSpinData(0, 0);
										bodyDataA.setmAngularVelocity(bodyA.getAngularVelocity());
										bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());
								
									
								}
								else if(bodyDataB.getmBodyType() == 10){ // Ball -> Ball
									// Strength is the length of the sum of both velocities.
									// Example: a ball at (4, 0) hitting a resting ball gives 4.
									// The tiers are above 40 % loud, above 20 % medium, otherwise
									// soft.
									Vector2 ColStrength = new Vector2(0,0);
									ColStrength.add(bodyB.getLinearVelocity());
									ColStrength.add(bodyA.getLinearVelocity());
									
									if(ColStrength.len() > MAXLENEARVELOCITY*0.4){
										((MxActivity) mAct)._playSound(16);
										((MxActivity) mAct).playVib(100);
									}
										else if(ColStrength.len() > MAXLENEARVELOCITY*0.2){
											((MxActivity) mAct)._playSound(17);
											((MxActivity) mAct).playVib(60);
										}
										else{
											((MxActivity) mAct)._playSound(18);
											((MxActivity) mAct).playVib(30);
										}
										mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
								            
										@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
											((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
										}
	
							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							    	
							        }
							    }));
										mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
								            
											@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
												((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
											}

									        @Override
									        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
									        	
									        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
									    	
									        }
									    }));
										if(bodyDataB.getmBodyKind() == gi.getBallIndexAtCurrentTurn())
											if(bodyDataA.getmBodyType() == 100
													|| bodyDataA.getmBodyType() == 10)
											{
												mCollideTrace.add(Integer.valueOf(bodyDataA.getmBodyKind()));
												
											}
										
										// Runs only for ball–ball contacts where A is a ball, and
										// only until the first label is added. checkResult is
										// evaluated on the trace collected so far. Result 3 or 2
										// adds a label whose multiplier depends on mGameKind; any
										// other result adds nothing, and the check repeats on the
										// next contact.
										if(!mGameBackInfoBallCheckComplete)
										{
											int ret = checkResult(mGameKind, gi.getBallIndexAtCurrentTurn());
											if(ret == 3)
											{
												if(mGameKind == 3)
												{
													addGameBackInfo("빈쿠션 X2");
													mGameBackInfoBallCheckComplete = true;
												}
												else if(mGameKind == 4)
												{
													addGameBackInfo("빈쿠션 X3");
													mGameBackInfoBallCheckComplete = true;
												}
												
													
											}else if(ret == 2)
											{
												if(mGameKind == 4){
													
													addGameBackInfo("3쿠션 X2");
													mGameBackInfoBallCheckComplete = true;
													
												}
												else{
													addGameBackInfo("3쿠션");
													mGameBackInfoBallCheckComplete = true;
													
												}
												
											}
										}
										
									
										// Only a ball with a vertical spin component stores a
										// collision angle. rad is the angle between its velocity
										// and the line to the other centre, acos(v·AB /
										// (|v||AB|)). Example: v = (1, 0) and AB = (1, 1) give
										// acos(0.7071) ≈ 0.785 rad.
										if(bodyDataA.getmSpinData().y !=0){ //상하스핀일때만 _ mCollideRad
											bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());
											
											Vector2 AB_Vec = new Vector2( bodyB.getWorldCenter().x- bodyA.getWorldCenter().x
													,bodyB.getWorldCenter().y-bodyA.getWorldCenter().y);
											
											double rad = Math.acos((bodyDataA.getmLinearVelocity().cpy()).dot(AB_Vec)/(bodyDataA.getmLinearVelocity().len()*AB_Vec.len()));
											// A resting ball makes the denominator zero, and
											// rounding can push the ratio just past 1; both give
											// NaN, which is replaced by acos(1) = 0.
											if(Double.isNaN(rad))
												rad = Math.acos(1);
											bodyDataA.setmCollideRad(rad);
											
										}
										// Same angle for B, measured along the line from B to A.
										if(bodyDataB.getmSpinData().y !=0){ // 상하스핀일 때
											bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());
											Vector2 BA_Vec = new Vector2( bodyA.getWorldCenter().x- bodyB.getWorldCenter().x
													,bodyA.getWorldCenter().y-bodyB.getWorldCenter().y);
											
											double rad = Math.acos((bodyDataB.getmLinearVelocity().cpy()).dot(BA_Vec)
													/(bodyDataB.getmLinearVelocity().len()*BA_Vec.len()));
							
											if(Double.isNaN(rad))
												rad = Math.acos(1);
											bodyDataB.setmCollideRad(rad);
											
										}
									
								}
	
								}
								else if(bodyDataB.getmBodyType() == 10) 
								{
									mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
										            
										@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
											((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
										}
	
							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							    	
							        }
							    }));
									mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
								            
											@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
												((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
											}

									        @Override
									        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
									        	
									        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
									    	
									        }
									    }));
										
									if(bodyDataB.getmBodyKind() == gi.getBallIndexAtCurrentTurn())
										if(bodyDataA.getmBodyType() == 100
												|| bodyDataA.getmBodyType() == 10)
										{
											mCollideTrace.add(Integer.valueOf(bodyDataA.getmBodyKind()));
											
										}
									if(bodyDataA.getmBodyType() == 100){
										Vector2 ColStrength = new Vector2(0,0);
										ColStrength.add(bodyB.getLinearVelocity());
										
										if(ColStrength.len() > MAXLENEARVELOCITY*0.3){
											((MxActivity) mAct)._playSound(22);
											((MxActivity) mAct).playVib(50);
										}
											else{
												((MxActivity) mAct)._playSound(23);
												((MxActivity) mAct).playVib(20);
											}
											// Same as the cushion case with A as the ball: spin
											// cleared and velocities stored for wallCollideCalc2.
											bodyDataB.setmSpinData(0, 0);
											bodyDataB.setmAngularVelocity(bodyB.getAngularVelocity());
											bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());
										
										
									}	
								
								}				
							
						}

						// The spin response is applied when contact ends, after Box2D has resolved
						// the impact. Cushion contacts pass the cushion kind 101–104. A ball–ball
						// pair reaches ballCollideCalc2 once, from the branch where A is a ball.
						@Override
						public void endContact(Contact contact) {
							Fixture fixtureA = contact.getFixtureA();
							final Body bodyA = fixtureA.getBody();
					
	
							BodyData bodyDataA = (BodyData)bodyA.getUserData();
							
							Fixture fixtureB = contact.getFixtureB();
							final Body bodyB = fixtureB.getBody();
							
							BodyData bodyDataB = (BodyData)bodyB.getUserData();
							
							if(bodyDataA.getmBodyType()==10)
							{
								
								if(bodyDataB.getmBodyType() == 100){	// b:wall a:ball
			
									
									wallCollideCalc2(bodyA, bodyDataA, bodyDataB.getmBodyKind());

							}
			
							else if(bodyDataB.getmBodyType() == 10){
								ballCollideCalc2(bodyA, bodyDataA, bodyB, bodyDataB);
								}
								
								else if(bodyDataB.getmBodyType() != 1000)
								{
									bodyDataB.getmBodyType();
								}
								}

							
							
							else if(bodyDataB.getmBodyType() ==10)
							{
								if(bodyDataA.getmBodyType() == 100){	// a:wall b:ball
			
									
									wallCollideCalc2(bodyB, bodyDataB, bodyDataA.getmBodyKind());

								}
								else if(bodyDataA.getmBodyType() != 1000)
								{
									bodyDataA.getmBodyType();
								}
							}
						}

						@Override
						public void preSolve(Contact contact, Manifold oldManifold) {
						}

						@Override
						public void postSolve(Contact contact, ContactImpulse impulse) {
						}


	}); // PhysicsWorld
			
			
			// Attach order is draw order, back to front: background, floating HUD, game back,
			// balls, cue, effects, top HUD, debug.
			this.mScene.attachChild(this.mLayerBackground);
			this.mScene.attachChild(this.mLayerFloatBackground);
			this.mScene.attachChild(this.mLayerGameBack);
			this.mScene.attachChild(this.mLayerGame);
			this.mScene.attachChild(this.mLayerCue);
			this.mScene.attachChild(this.mLayerEffect);
			this.mScene.attachChild(this.mLayerTop);
			this.mScene.attachChild(this.mLayerDebug);

			this.mBackgroundSprite = addSprite(this.mLayerBackground,0,0,
					this.mBackgroundTextureRegion.deepCopy());
			
				//Exit button
				TiledTextureRegion btr = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
				// The exit button works in game states 6, 2, 3 and 8. It shows tile 1 while
				// pressed, dragging off restores tile 0, and a release inside leaves the room.
				this.mExitSprite = new TouchTiledSprite(758,1,btr){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						
					
						
						
						if(bLoadComplete == false)
							return false;
						if(!mOppNetPause && !mIsFinished && !bChangingScene
								&&(mGameState==6 ||mGameState == 2 || mGameState == 3|| mGameState== 8)){
							
						
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
								
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									mExitSprite.setCurrentTileIndex(1);
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									return true;
									
								}
								else{
									mExitSprite.setCurrentTileIndex(0);
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									
									mExitSprite.setCurrentTileIndex(0);
									mIsCheckCharge = false;
									outRoom(false);
									return true;
								}
								
								
							}
						}
						
						
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
					
				};
				
				addEntites(this.mExitSprite);
				
				mExitSprite.setSize(40,40);
				

				this.mLayerTop.attachChild(this.mExitSprite);
				this.mScene.registerTouchArea(this.mExitSprite);
				
				this.mExitSprite.setVisible(false);
				
				// Drops in from above the screen with a bounce.
				this.mExitSprite.setShowModifier(new MoveYModifier(0.5f,-mExitSprite.getHeight(),mExitSprite.getInitialY(),
						EaseBounceOut.getInstance()));
				this.mExitSprite.setUnshowModifier(new MoveYModifier(0.3f,mExitSprite.getInitialY(),-mExitSprite.getHeight(),
						EaseBackIn.getInstance()));
				
				
				
				TiledTextureRegion atr = this.mAngleTextureRegion.deepCopy();
				// Tiles 0/1 are normal/pressed while bSceneTouchDownBigAngleOn is set, 2/3 while
				// it is clear. Input is refused while balls are moving, in game states other than
				// 6 and 2, and in steps that lock the angle control.
				this.mAngleSprite = new TouchTiledSprite(625,434,atr ){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						
						
						if(bLoadComplete == false)
							return false;
						if(!mOppNetPause && !mIsFinished && !bChangingScene
								&& !SENE_NOTOUCH[mTutorSceneNo]
								&& !ANGLE_ENTITY_NOTOUCH[mTutorSceneNo]
								&& !mbAnimationBalls 
								&&(mGameState==6 ||mGameState == 2)){
							
						
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
								
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn?0:2)+1);
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									return true;
									
								}
								else{
									mAngleSprite.setCurrentTileIndex( (bSceneTouchDownBigAngleOn?0:2) + 0);
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
									mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn?0:2)+0);
									// Leaving the big mode marks bSmallAngleButtonOn; going back
									// clears bSmallAngleOn and resets mChagneAngle. After either,
									// the cue is redrawn and the tutorial step rechecked.
									if(bSceneTouchDownBigAngleOn==false){
										bSmallAngleButtonOn=true;
										if(bSmallAngleOn==false){ // 버튼을 처음 눌렀을 때만
											bSmallAngleOn = true;
											mChagneAngle = 0.0f;
										}
									}
									else {
										if(bSmallAngleOn == true){
											bSmallAngleOn = false;
											mChagneAngle = 0.0f;
										}
									}
									setCuePosition(mCueVector);
									checkScene(mTutorSceneNo);

									return true;
								}
								
							}
							else{
								return super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY);
							}
						}
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
				};
				
			
				addEntites(mAngleSprite);
				
				this.mLayerFloatBackground.attachChild(mAngleSprite);
				this.mScene.registerTouchArea(this.mAngleSprite);
		
				/* PlayerInfo*/
				{
					TiledTextureRegion atr2 = this.mP1InfoTextureRegion.deepCopy();
					this.mP1InfoSprite = new TouchTiledSprite(0,0,atr2 ){
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(mGameState==6 ||mGameState == 2){
								if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
									
									
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										
										mP1InfoSprite.setCurrentTileIndex(0+1);
										return true;
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										return true;
										
									}
									else{
										mP1InfoSprite.setCurrentTileIndex(0);
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										mP1InfoSprite.setCurrentTileIndex(0);
											
										// The detail panel opens only when it is not already
										// shown; index 0 is player one.
										if(!mPlayerInfoDetailBackSprite.isbShow()){
											((MxActivity)mAct)._playSound(4);
											showPlayerInfo(0);
											
										}
										
										return true;
									}
									
								}
							}
							return false;
						}
						
						@Override
						public void setGrab(boolean grab){
							this.grab = grab;
						}
					};
				
				

				
					addEntites(this.mP1InfoSprite);
					
				
					this.mLayerFloatBackground.attachChild(this.mP1InfoSprite);
					
							
					
					
					this.mScene.registerTouchArea(this.mP1InfoSprite);
				
					
					// Slides in from one panel height above its place with a bounce in 0.5 s, and
					// out again in 0.3 s.
					this.mP1InfoSprite.setShowModifier(new MoveYModifier(0.5f,mP1InfoSprite.getInitialY()-mP1InfoSprite.getHeight(),mP1InfoSprite.getInitialY(),
							EaseBounceOut.getInstance()));
					this.mP1InfoSprite.setUnshowModifier(new MoveYModifier(0.3f,mP1InfoSprite.getInitialY(),mP1InfoSprite.getInitialY()-mP1InfoSprite.getHeight(),
							EaseBackIn.getInstance()));
				
					this.mP1InfoSprite.setVisible(false);
				// 1p nickname
					{
						this.mP1Nickname = new AlignedChangeableText(115,1, ((MxActivity)mAct).fontsmall,
									"닉네임", HorizontalAlign.CENTER, 8);
							addEntites(this.mP1Nickname);
						this.mP1InfoSprite.attachChild(mP1Nickname);
						
					}
					
					//1p Money
					Player1MoenyNumberSprite = new NumberSprite(195,17,22
							,mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
					Player1MoenyNumberSprite.setStr(String.valueOf(0));
					addEntites(Player1MoenyNumberSprite);
					
					{
					
						 mP1BallInfoSprite = addTiledSprite(this.mP1InfoSprite
								,200,3
								,this.mPlayerBallInfoTextureRegion.deepCopy());
						
						this.mP1InfoSprite.attachChild(Player1MoenyNumberSprite);
						
						Player1ScoreNumberSprite = new NumberSprite(24,14,2,mAct.getEngine(),mPlayerScoreNumberToBitmapRegionMap,
								PlayerScoreNumberBmpWH[0],PlayerScoreNumberBmpWH[1],HorizontalAlign.CENTER);
						Player1ScoreNumberSprite.setStr(String.valueOf(0));
						addEntites(Player1ScoreNumberSprite);
				    	
						this.mP1InfoSprite.attachChild(Player1ScoreNumberSprite);
				    	
						this.mP1TurnInfoSprite = addSprite(mP1InfoSprite,0,0,this.mP1TurnInfoTextureRegion.deepCopy());
						
						this.mP1TurnInfoSprite.setVisible(false);
				
						// The turn marker pulses alpha 1 → 0.3 → 1 every 2 s; it is seen only once
						// made visible.
						this.mP1TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1,1f,.3f), new AlphaModifier(1,.3f,1f))));
						
						
					//	Player1 ClipTimeGuage
						this.mP1TimeGuageBackSprite = addAnimatedSprite(this.mP1InfoSprite, 35, 31
								, this.mTimeGuageBackTextureRegion.deepCopy());
						
				
						mP1TimeGuageBarSprite = new ClipSprite(0, 0, 
								mTimeGuageBarTextureRegion.getWidth()   ,
								mTimeGuageBarTextureRegion.getHeight() ,
							  	((MxActivity)mAct).width,((MxActivity)mAct).height, 
							  	mTimeGuageBarTextureRegion.deepCopy(),((CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy()));
						addEntites(mP1TimeGuageBarSprite);
				    
						this.mP1TimeGuageBackSprite.attachChild(mP1TimeGuageBarSprite);
					}
				}
	
				/* PlayerInfo2*/
				{

					// Right-aligned: x is the camera width minus one tile width.
					float sx = mAct.getEngine().getCamera().getWidth() - this.mP2InfoTextureRegion.getTileWidth();
					TiledTextureRegion atr3 = this.mP2InfoTextureRegion.deepCopy();
					this.mP2InfoSprite = new TouchTiledSprite(sx,0,atr3 ){
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(mGameState==6  ||mGameState == 2){
								if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
									
									
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										
										mP2InfoSprite.setCurrentTileIndex(0+1);
										return true;
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										return true;
										
									}
									else{
										mP2InfoSprite.setCurrentTileIndex(0);
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										mP2InfoSprite.setCurrentTileIndex(0);
										
										if(!mPlayerInfoDetailBackSprite.isbShow()){
											((MxActivity)mAct)._playSound(4);
											showPlayerInfo(1);
											
										}
										
										return true;
									}
									
								}
							}
							return false;
						}
						
						@Override
						public void setGrab(boolean grab){
							this.grab = grab;
						}
					};
					
					addEntites(this.mP2InfoSprite);
					
					
					this.mLayerFloatBackground.attachChild(this.mP2InfoSprite);
					
					
					this.mScene.registerTouchArea(this.mP2InfoSprite);
					
					
					this.mP2InfoSprite.setShowModifier(new MoveYModifier(0.5f,mP2InfoSprite.getInitialY()-mP2InfoSprite.getHeight(),mP2InfoSprite.getInitialY(),
							EaseBounceOut.getInstance()));
					this.mP2InfoSprite.setUnshowModifier(new MoveYModifier(0.3f,mP2InfoSprite.getInitialY(),mP2InfoSprite.getInitialY()-mP2InfoSprite.getHeight(),
							EaseBackIn.getInstance()));
					
					this.mP2InfoSprite.setVisible(false);
				// 2p nickname
					
				{ 
						this.mP2Nickname = new AlignedChangeableText(119,1, ((MxActivity)mAct).fontsmall, 
								"닉네임", HorizontalAlign.CENTER, 8);
						addEntites(this.mP2Nickname);
						this.mP2InfoSprite.attachChild(mP2Nickname);
						
					}
					//2p Money
					Player2MoenyNumberSprite = new NumberSprite(200,17,22
							,mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
					Player2MoenyNumberSprite.setStr(String.valueOf(0));
					addEntites(Player2MoenyNumberSprite);
	
					{
						mP2BallInfoSprite = addTiledSprite(this.mP2InfoSprite
								, 8, 3
								, this.mPlayerBallInfoTextureRegion.deepCopy());

						
						this.mP2InfoSprite.attachChild(Player2MoenyNumberSprite);
						
						Player2ScoreNumberSprite = new NumberSprite(211,14,2,mAct.getEngine(),mPlayerScoreNumberToBitmapRegionMap,
								PlayerScoreNumberBmpWH[0],PlayerScoreNumberBmpWH[1],HorizontalAlign.CENTER);
						Player2ScoreNumberSprite.setStr(String.valueOf(0));
						addEntites(Player2ScoreNumberSprite);
				    	
						this.mP2InfoSprite.attachChild(Player2ScoreNumberSprite);
						
					}
					// The turn marker is aligned to the right edge of the player-two panel.
					mP2TurnInfoSprite = addSprite(this.mP2InfoSprite,this.mP2InfoSprite.getWidth()-this.mP2TurnInfoTextureRegion.getWidth(),0,this.mP2TurnInfoTextureRegion.deepCopy());
					
				
					mP2TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1,1f,.3f), new AlphaModifier(1,.3f,1f))));
					this.mP2TurnInfoSprite.setVisible(false);
					
				//	Player2 ClipTimeGuage
					 
						mP2TimeGuageBackSprite = addAnimatedSprite(this.mP2InfoSprite,39,31
								, this.mTimeGuageBackTextureRegion.deepCopy());
						
						mP2TimeGuageBarSprite = new ClipSprite(0, 0,
								mTimeGuageBarTextureRegion.getWidth()   ,
								mTimeGuageBarTextureRegion.getHeight() ,
							  	((MxActivity)mAct).width,((MxActivity)mAct).height, 
							  	mTimeGuageBarTextureRegion.deepCopy(),((CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy()));
						addEntites(mP2TimeGuageBarSprite);
				     	
						this.mP2TimeGuageBackSprite.attachChild(mP2TimeGuageBarSprite);
					
				}
				
				// The owner icon is centred in one tile of the player-one ball info. Example: a 40
				// px tile and a 20 px icon give x 10.
				mRoomOwnerInfoSprite = addSprite(this.mP1BallInfoSprite, 
						 (mPlayerBallInfoTextureRegion.getTileWidth()/2)-(mRoomOwnerInfoTextureRegion.getWidth()/2)
						,(mPlayerBallInfoTextureRegion.getTileHeight()/2)-(mRoomOwnerInfoTextureRegion.getHeight()/2)
						,mRoomOwnerInfoTextureRegion.deepCopy() );
				
			
				TextureRegion btr3 = this.mPlayerInfoDetailCueChangeBackTextureRegion.deepCopy();
				// The cue list scrolls only when its content is taller than the detail panel.
				// Otherwise it swallows every touch, so nothing beneath it reacts.
				this.mPlayerInfoDetailCueBackSprite = new CueBackTouchSprite(240,0,btr3){
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
							, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause)
							return false;
						if(mIsFinished)
							return false;
						if(!mPlayerInfoDetailCueBackSprite.isVisible())
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						
						
						// the list only scrolls when it is taller than the info panel
						if(mPlayerInfoDetailCueBackSprite_Height > 
						mPlayerInfoDetailBackSprite.getHeight()){
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
							
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY)){
								touched = true;
								
								donwY = pSceneTouchEvent.getY();
						
								return true;
							}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY) && touched){
								// moveY is the change since the last event; donwY moves on, so the
								// next move is relative as well.
								moveY =pSceneTouchEvent.getY() - donwY;
							
								
								donwY =  pSceneTouchEvent.getY();
								
								// Content y is clamped to [−(content height − view height), 0].
								// Example: 5 listed cues give 5 × 125 + 8 = 633 px; with a 400 px
								// view the range is [−233, 0].
								if(mPlayerInfoDetailCueBackEntity.getY()+ moveY >=0){
									moveY = -mPlayerInfoDetailCueBackEntity.getY();
								}
								else if ( mPlayerInfoDetailCueBackEntity.getY()+ moveY <= 
										-(mPlayerInfoDetailCueBackSprite_Height-mPlayerInfoDetailCueBackSprite.getHeight()))
								{
									moveY = -(mPlayerInfoDetailCueBackSprite_Height-mPlayerInfoDetailCueBackSprite.getHeight())
									-mPlayerInfoDetailCueBackEntity.getY();
									
								}
								mPlayerInfoDetailCueBackEntity.setPosition(mPlayerInfoDetailCueBackEntity.getX(),mPlayerInfoDetailCueBackEntity.getY()+moveY);
								// The scroll marker moves opposite to the content over a 442 px
								// track. Moving the content through the whole overflow moves the
								// marker the full 442 px.
								scrollposSprite.setPosition(scrollposSprite.getX(),scrollposSprite.getY()-(442*(moveY/(mPlayerInfoDetailCueBackSprite_Height-mPlayerInfoDetailCueBackSprite.getHeight()))));
								
								
								return true;
							}
							
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY) && touched){
								touched = false;
								
								return true;
							}
						}
						else{
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							return true;
						}
						}
						else{
							
							return true;
						}
						return false;
					}
					
				};
				
				addEntites(this.mPlayerInfoDetailCueBackSprite);
				this.mScene.registerTouchArea(this.mPlayerInfoDetailCueBackSprite);
				
				this.mLayerTop.attachChild(this.mPlayerInfoDetailCueBackSprite);
				this.mPlayerInfoDetailCueBackSprite.setbShow(false);
				this.mPlayerInfoDetailCueBackSprite.setVisible(false);
				// Slides the list 151 px to the right in 0.1 s. At start and end its visibility
				// follows the detail panel, so the list never shows without the panel.
				this.mPlayerInfoDetailCueBackSprite.setShowModifier(new MoveXModifier(0.1f,mPlayerInfoDetailCueBackSprite.getInitialX(),mPlayerInfoDetailCueBackSprite.getInitialX()+151
						,EaseLinear.getInstance()), new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								if(mPlayerInfoDetailBackSprite.isVisible())
									mPlayerInfoDetailCueBackSprite.setVisible(true);
								else
									mPlayerInfoDetailCueBackSprite.setVisible(false);
							}

							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
								if(mPlayerInfoDetailBackSprite.isVisible())
									mPlayerInfoDetailCueBackSprite.setVisible(true);
								else
									mPlayerInfoDetailCueBackSprite.setVisible(false);
							}
					
				});
				
				this.mPlayerInfoDetailCueBackSprite.setUnshowModifier
				(new MoveXModifier(0.1f,mPlayerInfoDetailCueBackSprite.getInitialX()+151,mPlayerInfoDetailCueBackSprite.getInitialX()
						,EaseLinear.getInstance()),new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								if(mPlayerInfoDetailBackSprite.isVisible())
									mPlayerInfoDetailCueBackSprite.setVisible(true);
								else
									mPlayerInfoDetailCueBackSprite.setVisible(false);
								
							}

							// Hiding the list also hides the detail panel, so closing from the cue
							// tab removes both.
							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
								
								mPlayerInfoDetailCueBackSprite.setVisible(false);
								
								mPlayerInfoDetailBackSprite.show(false);
								
							}
					
				});
				
				this.mPlayerInfoDetailCueBackEntity = new Entity();
				mPlayerInfoDetailCueBackSprite.attachChild(mPlayerInfoDetailCueBackEntity);
		
				
				
				// Cue info rows: state 2 is not listed, 0 is the cue in use, 1 can be chosen, and
				// the state doubles as the status icon tile. Listed cues stack every 125 px from y
				// 8 with no gap for skipped rows. The arrays keep the original index, so the slots
				// of skipped rows stay null.
				int item_cnt = 0;
				mItemListTouchSprite = new ItemTouchSprite[pi.getmItemInfo().getCue_Info().length];
				mItemListStateTouchTiledSprite = new ItemTouchTiledSprite[pi.getmItemInfo().getCue_Info().length];
				for(int i=0;i<pi.getmItemInfo().getCue_Info().length;i++){
					if(pi.getmItemInfo().getCue_Info()[i][0]  == 2)
						continue;
					final TextureRegion ctr1 = this.mCueItemTextureRegion[i].deepCopy();
					this.mItemListTouchSprite[i]  = new ItemTouchSprite(25,item_cnt*125+8,ctr1){
						
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(isVisible() == false){
								return false;
							}
							
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									// A press on an item also arms the list's drag, so scrolling
									// can start on an item.
									mPlayerInfoDetailCueBackSprite.setGrab(true);
									mPlayerInfoDetailCueBackSprite.touched = true;
									mPlayerInfoDetailCueBackSprite.donwY = pSceneTouchEvent.getY();
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									return true;
								}
								
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									// mIsFinished acts as a latch. It is set here and cleared in
									// the posted runnable, and every handler that checks it
									// refuses input in between.
									if(!mIsFinished){
										mIsFinished = true;
										// change cue
										((MxActivity)mAct)._playSound(11);
										mScene.postRunnable(new Runnable(){

											@Override
											public void run() {
												
												// Only a state-1 cue changes anything: the cue in
												// use drops to 1, the chosen one becomes 0, and
												// pi.setmCueIndex and changeMyCue apply it. Tapping
												// the cue in use only releases the latch.
												if(pi.getmItemInfo().getCue_Info()[getIndex()][0] == 1){
													
													for(int i=0;i<pi.getmItemInfo().getCue_Info().length;i++){
														if(pi.getmItemInfo().getCue_Info()[i][0]  == 0){
															
															pi.getmItemInfo().getCue_Info()[i][0] = 1;
															mItemListStateTouchTiledSprite[i]
															                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[i][0]);
															
														}
													}
													
													pi.getmItemInfo().getCue_Info()[getIndex()][0] = 0; // 현재 
													pi.setmCueIndex(getIndex());
													mItemListStateTouchTiledSprite[getIndex()]
													                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[getIndex()][0]);
													
													
													changeMyCue(pi.getmCueIndex());
												}
												
												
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
					
					this.mItemListTouchSprite[i].setIndex(i);
					addEntites(mItemListTouchSprite[i]);
					// local offset
					mPlayerInfoDetailCueBackEntity.attachChild(mItemListTouchSprite[i]);
				
					mScene.registerTouchArea(mItemListTouchSprite[i]);
					
					
					this.mItemListStateTouchTiledSprite[i] = new ItemTouchTiledSprite(73,63,this.mItemStateIconTextureRegion.deepCopy())
					{
						
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if(!mPlayerInfoDetailCueBackSprite.isVisible())
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(isVisible() == false){
								return false;
							}
							
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
								
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									return true;
								}
								
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								// change cue
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									if(!mIsFinished){
										mIsFinished = true;
									
										((MxActivity)mAct)._playSound(11);
										mScene.postRunnable(new Runnable(){

											@Override
											public void run() {
												
												// Same change as tapping the cue image.
												if(pi.getmItemInfo().getCue_Info()[getIndex()][0] == 1){
													
													for(int i=0;i<pi.getmItemInfo().getCue_Info().length;i++){
														if(pi.getmItemInfo().getCue_Info()[i][0]  == 0){
															
															pi.getmItemInfo().getCue_Info()[i][0] = 1;
															mItemListStateTouchTiledSprite[i]
															                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[i][0]);
															
														}
													}
													
													pi.getmItemInfo().getCue_Info()[getIndex()][0] = 0; // 현재 
													pi.setmCueIndex(getIndex());
													mItemListStateTouchTiledSprite[getIndex()]
													                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[getIndex()][0]);
													
													changeMyCue(pi.getmCueIndex());
												}
												
												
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
					this.mItemListStateTouchTiledSprite[i].setIndex(i);
					addEntites(mItemListStateTouchTiledSprite[i]);
					mItemListTouchSprite[i].attachChild(mItemListStateTouchTiledSprite[i]);
					
					
					if(pi.getmItemInfo().getCue_Info()[i][0] != 2)
						this.mItemListStateTouchTiledSprite[i].setCurrentTileIndex(
								pi.getmItemInfo().getCue_Info()[i][0]
								);
					
					
					++item_cnt;
					
				}
				// Content height of the list, e.g. 4 listed cues give 4 × 125 + 8 = 508 px.
				mPlayerInfoDetailCueBackSprite_Height = item_cnt * 125 + 8;
				TiledTextureRegion str = this.mScrollPosTextureRegion.deepCopy();
				scrollposSprite= new TouchTiledSprite(155,0,str);
				addEntites(scrollposSprite);
				this.mPlayerInfoDetailCueBackSprite.attachChild(scrollposSprite);
				
				
				
				
				TextureRegion cbtr1 = this.mPlayerInfoDetailBackTextureRegion.deepCopy();
				mPlayerInfoDetailBackSprite = new TouchSprite(31,9,cbtr1){
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
							, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause)
							return false;
						if(mIsFinished)
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								return true;
							}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								return true;
							}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								
								
								// Title tile 0 means the cue list is open; hiding the list then
								// hides the panel through its unshow listener. Otherwise the panel
								// is hidden directly.
								if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0){
									mPlayerInfoDetailCueBackSprite.show(false);
									
								}
								else{
									mPlayerInfoDetailBackSprite.show(false);
									
								}
							
								return true;
								
							}
						}
						else{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								return true;
							}
						}
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
					
				};
				addEntites(mPlayerInfoDetailBackSprite);
				this.mScene.registerTouchArea(this.mPlayerInfoDetailBackSprite);
					
				this.mLayerTop.attachChild(this.mPlayerInfoDetailBackSprite);
				this.mPlayerInfoDetailBackSprite.setbShow(false);
				this.mPlayerInfoDetailBackSprite.setVisible(false);
				
				this.mPlayerInfoDetailBackSprite.setShowModifier(new MoveYModifier(0.1f
						,-mPlayerInfoDetailBackSprite.getHeight()
						,mPlayerInfoDetailBackSprite.getInitialY(),EaseBounceOut.getInstance()),
						new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								mPlayerInfoDetailBackSprite.setVisible(true);
							}

							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
								mPlayerInfoDetailBackSprite.setVisible(true);
								if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0){
									mPlayerInfoDetailCueBackSprite.show(true);
								}
							}
					
				});
				
				this.mPlayerInfoDetailBackSprite.setUnshowModifier
				(new MoveYModifier(0.1f,mPlayerInfoDetailBackSprite.getInitialY(),-mPlayerInfoDetailBackSprite.getHeight()
						,EaseBackIn.getInstance()),new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								mPlayerInfoDetailBackSprite.setVisible(true);
								
							}

							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
							
								mPlayerInfoDetailBackSprite.setVisible(false);

							}
					
				});
				
				
				TiledTextureRegion btr2 = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
				mPlayerInfoDetailBackButtonSprite 
				 = new TouchTiledSprite(325-18,12,btr2){
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
						
						
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause)
							return false;
						if(mIsFinished)
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if(mPlayerInfoDetailBackSprite.isbShow() ==false)
							return false;
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0+1);
								return true;
							}
						}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							
							return true;
						}else{
							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
						}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
								if(!mIsFinished){
									mIsFinished = true;
									// Closing is run on the update thread and guarded by the same
									// mIsFinished latch.
									mScene.postRunnable(new Runnable(){

										@Override
										public void run() {
											
											mIsFinished = false;
											
											if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0){
												mPlayerInfoDetailCueBackSprite.show(false);
											}
											else{
											
												mPlayerInfoDetailBackSprite.show(false);
												
											}
										}
									});
								}
								
								return true;
								
							}
						}
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
				};
				addEntites(mPlayerInfoDetailBackButtonSprite);
				mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBackButtonSprite);
				this.mScene.registerTouchArea(mPlayerInfoDetailBackButtonSprite);
				
				// The title is centred on (71, 38) in the panel.
				int stx = 71-(mPlayerInfoDetailTitleTextureRegion.getTileWidth()/2);
				this.mPlayerInfoDetailTitleSprite = addTiledSprite(this.mPlayerInfoDetailBackSprite,stx,38-(mPlayerInfoDetailTitleTextureRegion.getTileHeight()/2),this.mPlayerInfoDetailTitleTextureRegion.deepCopy());
				this.mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
				// Five icon slots in one row at y 331, starting at x 24 and 66 px apart: 24, 90,
				// 156, 222, 288.
				int itx = 24;
				int ity = 331;
				int item_y = 66;
				// the three member icons share one slot
				this.mPlayerInfoDetailItem_MemberSprite1 = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_MemberTextureRegion1.deepCopy());
				this.mPlayerInfoDetailItem_MemberSprite2 = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_MemberTextureRegion2.deepCopy());
				this.mPlayerInfoDetailItem_MemberSprite3 = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_MemberTextureRegion3.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_LevelSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_LevelTextureRegion.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_SpinSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_SpinTextureRegion.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_WinSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_WinTextureRegion.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_LineSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_LineTextureRegion.deepCopy());
				setPlayerItemInfo(pi);
				int charx  = 288;
				int chary  = 97;
				this.mPlayerInfoDetailCharSprite = addTiledSprite(this.mPlayerInfoDetailBackSprite,charx,chary,this.mReadyCharTextureRegion.deepCopy());
				this.mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
         	   
				// The penalty and wifi markers are offset from the character at (288, 97): penalty
				// at (119, 87), wifi at (259, 89).
				mPlayerInfoDetailCharPenaltySprite =  addTiledSprite(this.mPlayerInfoDetailBackSprite,charx-169,chary -10,  this.mReadyCharPenaltyTiledTextureRegion.deepCopy());
				int pIndex = pi.getPenaltyIndex();

         	   
				mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pIndex);
         	   
         	   mPlayerInfoDetailCharWifiSprite = addTiledSprite(this.mPlayerInfoDetailBackSprite,charx-29,chary-8,  this.mReadyCharWifiTiledTextureRegion.deepCopy());
          	   pIndex = pi.getmWifiState();
          	   mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pIndex);
				
				
				this.mPlayerInfoDetailNickname = new AlignedChangeableText(196,90, ((MxActivity)mAct).fontsmall, 
						"닉네임", HorizontalAlign.CENTER, 8);
				addEntites(this.mPlayerInfoDetailNickname);
				this.mPlayerInfoDetailBackSprite.attachChild(this.mPlayerInfoDetailNickname);
	
			// A random tip text, placed one line height above y 236 at x 380, at 15 % alpha.
			mTipText = new AlignedChangeableText(380,(236-(((MxActivity)mAct).fontbig).getLineHeight()), ((MxActivity)mAct).fontbig, 
				 ConstLang.TIP_TEXT[Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length)], HorizontalAlign.CENTER, 128);
		mTipText.setAlpha(0.15f);
		mTipText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		mTipText.setVisible(false);
		addEntites(mTipText);
		mBackgroundSprite.attachChild(mTipText);
		
		//TIPS
		mTipSprite[0] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[0].getWidth()/2,236-mTipTextureRegion[0].getHeight()/2
				,mTipTextureRegion[0].deepCopy());
		// Each tip image is centred on (380, 236) in the background, hidden at first, at 90 %
		// alpha.
		mTipSprite[0].setVisible(false);
		mTipSprite[0].setAlpha(0.9f);
		mTipSprite[1] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[1].getWidth()/2,236-mTipTextureRegion[1].getHeight()/2
				,mTipTextureRegion[1].deepCopy());
		mTipSprite[1].setVisible(false);
		mTipSprite[1].setAlpha(0.9f);
		mTipSprite[2] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[2].getWidth()/2,236-mTipTextureRegion[2].getHeight()/2
				,mTipTextureRegion[2].deepCopy());
		mTipSprite[2].setVisible(false);
		mTipSprite[2].setAlpha(0.9f);
		mTipSprite[3] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[3].getWidth()/2,236-mTipTextureRegion[3].getHeight()/2
				,mTipTextureRegion[3].deepCopy());
		mTipSprite[3].setVisible(false);
		mTipSprite[3].setAlpha(0.9f);
		mTipSprite[4] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[4].getWidth()/2,236-mTipTextureRegion[4].getHeight()/2
				,mTipTextureRegion[4].deepCopy());
		mTipSprite[4].setVisible(false);
		mTipSprite[4].setAlpha(0.9f);
		mTipSprite[5] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[5].getWidth()/2,236-mTipTextureRegion[5].getHeight()/2
				,mTipTextureRegion[5].deepCopy());
		mTipSprite[5].setVisible(false);
		mTipSprite[5].setAlpha(0.9f);
		
		mTipArrowSprite[0] = addSprite(mTipSprite[0], 120,67
				,mTipArrowTextureRegion[0].deepCopy());
		mTipArrowSprite[0].setAlpha(0.7f);
		mTipArrowSprite[1] = addSprite(mTipSprite[1], 358,98
				,mTipArrowTextureRegion[1].deepCopy());
		mTipArrowSprite[1].setAlpha(0.7f);
		// Arrow 2 belongs to tip 4; tips 2, 3 and 5 have no arrow.
		mTipArrowSprite[2] = addSprite(mTipSprite[4], 400,48
				,mTipArrowTextureRegion[2].deepCopy());
		mTipArrowSprite[2].setAlpha(0.7f);
		
		
		showTip();
		
		
		mGameBackInfoStr = new String("");
		mGameBackInfoText = new AlignedChangeableText(46,77,((MxActivity)mAct).fontbig,"",HorizontalAlign.LEFT,128);
		mGameBackInfoText.setAlpha(0.25f);
		mGameBackInfoText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(mGameBackInfoText);
		mBackgroundSprite.attachChild(mGameBackInfoText);
		mGameBackInfoText.setVisible(false);
		
		// The level bar starts unclipped, at full width.
		mPlayerInfoDetailLvBarSprite = new ClipSprite(119, 117, 
				mPlayerInfoLvBarTextureRegion.getWidth()   ,
				mPlayerInfoLvBarTextureRegion.getHeight() ,
			  	((MxActivity)mAct).width,((MxActivity)mAct).height, 
			  	mPlayerInfoLvBarTextureRegion.deepCopy(),((CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy()));
			addEntites(mPlayerInfoDetailLvBarSprite);
	    
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvBarSprite);
			mPlayerInfoDetailLvBarSprite.setClip(0.0f,0.0f, mPlayerInfoDetailLvBarSprite.getBaseWidth(),mPlayerInfoDetailLvBarSprite.getHeight());
			
			mPlayerInfoDetailLvNumberSprite = new NumberSprite(206,119,7,mAct.getEngine(),
					mGameInfoLvNumberToBitmapRegionMap,
					GameInfoLvNumberBmpWH[0],GameInfoLvNumberBmpWH[1],HorizontalAlign.CENTER);
			mPlayerInfoDetailLvNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailLvNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvNumberSprite);
			
			mPlayerInfoDetailWinLoseNumberSprite = new NumberSprite(235,208,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.CENTER);
			mPlayerInfoDetailWinLoseNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailWinLoseNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinLoseNumberSprite);

		
			mPlayerInfoDetailWinRateNumberSprite = new NumberSprite(225,148,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailWinRateNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailWinRateNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinRateNumberSprite);
			
			mPlayerInfoDetailBankShotNumberSprite = new NumberSprite(328,239,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailBankShotNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailBankShotNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBankShotNumberSprite);
			
			mPlayerInfoDetailCheckInNumberSprite = new NumberSprite(328,269,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailCheckInNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailCheckInNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailCheckInNumberSprite);
			
			mPlayerInfoDetailKillNumberSprite = new NumberSprite(328,299,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailKillNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailKillNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailKillNumberSprite);
			
			
			mPlayerInfoDetailGoldNumberSprite = new NumberSprite(339,180,22,mAct.getEngine(),
					mPlayerMoenyNumberToBitmapRegionMap,
					PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailGoldNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailGoldNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailGoldNumberSprite);
			
			mPlayerInfoDetailHideLevelSprite = addSprite(this.mPlayerInfoDetailBackSprite,116,117
					, this.mPlayerInfoDetailHideLevelTextureRegion.deepCopy());
			mPlayerInfoDetailHideLevelSprite.setVisible(false);
				
			// The money panel is centred on the camera width.
			mMoneyInfoSprite =  addSprite(this.mLayerFloatBackground
					,(((MxActivity) mAct).getEngine().getCamera().getWidth()/2.0f)-(this.mMoneyInfoTextureRegion.getWidth()/2)
					,0,mMoneyInfoTextureRegion.deepCopy());
			
			GameMoenyNumberSprite = new NumberSprite(229,8,17,mAct.getEngine(),
					mGameMoenyNumberToBitmapRegionMap,
					GameMoenyNumberBmpWH[0],GameMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			GameMoenyNumberSprite.setStr("0");
			GameMoenyNumberSprite.setVisible(false);
			addEntites(GameMoenyNumberSprite);
			mMoneyInfoSprite.attachChild(GameMoenyNumberSprite);
			
			
			// Title tile 2, centred on x 120 of the money panel.
			mMoneyTitleSprite =  new TiledSprite((120-mMoneyTitleTextureRegion.getTileWidth()/2),2
					,this.mMoneyTitleTextureRegion.deepCopy());
			mMoneyTitleSprite.setCurrentTileIndex(2);
			mMoneyInfoSprite.attachChild(mMoneyTitleSprite);
			 
			addEntites(mMoneyTitleSprite);
			
			
			
			
			//GIRL
			TextureRegion btr4 = this.mGirlMessageBoxBackTextureRegion.deepCopy();
			this.mGirlMessageBoxBackSprite = new TouchSprite(70,130,btr4){
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(bLoadComplete == false)
						return false;
					if(mOppNetPause)
						return false;
					if(mIsFinished)
						return false;
					if(!this.isVisible())
						return false;
					if (bChangingScene)
						return false;
					// The message box works in the opposite case from the other controls: only
					// while the current step locks the table.
					if (!SENE_NOTOUCH[mTutorSceneNo])
						return false;
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							
						
							return true;
						}
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							return true;
						}
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							if(!mIsFinished){
								((MxActivity)mAct)._playSound(2);
								// Each tap on the message box moves the tutorial to the next step.
								++mTutorSceneNo;
								changeScene(mTutorSceneNo);
							}
							return true;
						}
					}
					return false;
				}
				
				@Override
				public void setGrab(boolean grab){
					this.grab = grab;
				}
				
			};
			mScene.registerTouchArea(mGirlMessageBoxBackSprite);
			// The touch size is forced to 500 × 200. The arrow and the message text are centred on
			// x 250, half of that width.
			mGirlMessageBoxBackSprite.setWidth(500);
			mGirlMessageBoxBackSprite.setHeight(200);
			addEntites(this.mGirlMessageBoxBackSprite);
			
			mLayerTop.attachChild(mGirlMessageBoxBackSprite);
			mGirlMessageBoxBackSprite.setbShow(false);
			mGirlMessageBoxBackSprite.setVisible(false);
		
			
			this.mMyInfoArrowButtonSprite = this.addAnimatedSprite(mGirlMessageBoxBackSprite,250-this.mMyInfoArrowButtonTextureRegion.getTileWidth()/2,150
					,this.mMyInfoArrowButtonTextureRegion.deepCopy());
			// The arrow animates at 200 ms per frame.
			this.mMyInfoArrowButtonSprite.animate(200);
			
		
			this.mTutorHandSprite = addTiledSprite(this.mLayerTop, 0, 0,  this.mTutorHandTextureRegion.deepCopy());
			this.mTutorHandSprite.setVisible(false);
			
			this.mGirlMessageText = new AlignedChangeableText(mGirlMessageBoxBackSprite.getWidth()/2,50, ((MxActivity)mAct).fontbig,
					 ConstLang.GIRL_MESSAGE[0], HorizontalAlign.CENTER, 256);
			addEntites(mGirlMessageText);
			mGirlMessageBoxBackSprite.attachChild(mGirlMessageText);
			mGirlMessageText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			
			
			mTutorTitleText = new AlignedChangeableText(400,70, ((MxActivity)mAct).fontbig,
					 ConstLang.TITLE_MESSAGE[0], HorizontalAlign.CENTER, 128);
			addEntites(mTutorTitleText);
			mBackgroundSprite.attachChild(mTutorTitleText);
			mTutorTitleText.setAlpha(0.6f);
			mTutorTitleText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			//TOAST BOX
			float tx = 400-(this.mToastMessageBoxBackTextureRegion.getWidth()/2);
			TextureRegion ptr = this.mToastMessageBoxBackTextureRegion.deepCopy();
			// The toast box is centred on x 400.
			mToastMessageBoxBackSprite = new TouchSprite(tx,77,ptr);
			this.addEntites(mToastMessageBoxBackSprite);
			this.mLayerTop.attachChild(mToastMessageBoxBackSprite);
			this.mToastMessageBoxBackSprite.setbShow(false);
			this.mToastMessageBoxBackSprite.setVisible(false);
			
			this.mToastMessageBoxBackSprite.setAlpha(0.5f);
			
			mToastMessageText = new AlignedChangeableText(mToastMessageBoxBackSprite.getWidth()/2,mToastMessageBoxBackSprite.getHeight()/2 - ((MxActivity)mAct).fontsmall.getLineHeight()/2,
					((MxActivity)mAct).fontsmall,"message", HorizontalAlign.CENTER, 30);
			addEntites(mToastMessageText);
			this.mToastMessageBoxBackSprite.attachChild(mToastMessageText);
			mToastMessageText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// The toast slides down from just above the screen in 0.4 s with a bounce.
			mToastMessageBoxBackSprite.setShowModifier(
					new MoveYModifier(0.4f
				,-mToastMessageBoxBackSprite.getHeight()
				,mToastMessageBoxBackSprite.getInitialY(),
							new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
									
									mToastMessageBoxBackSprite.setVisible(true);
										
									}

									@Override
									public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
									mToastMessageBoxBackSprite.setVisible(true);
									// blink the message a few times, then hide the box after a delay
									mToastMessageBoxBackSprite.registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.1f), 6, new LoopEntityModifier.ILoopEntityModifierListener(){

										// Six 0.1 s loops; the text shows on loops 0, 2 and 4, so
										// it blinks three times in 0.6 s. After the last loop it
										// stays visible, and if isToastMessageAutoUnShow is set
										// the box leaves 1.8 s later, about 2.8 s after it began
										// sliding in.
										@Override
										public void onLoopFinished(final LoopModifier<IEntity> pLoopModifier, final int pLoop,
												final int pLoopCount) {
											if(pLoop==pLoopCount-1){
												mToastMessageText.setVisible(true);
												
												mToastMessageText.registerEntityModifier(new DelayModifier(1.8f,new IEntityModifier.IEntityModifierListener() {
													
													@Override
													public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
														
														
														
													}
													
													@Override
													public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
														if(isToastMessageAutoUnShow)
														mToastMessageBoxBackSprite.show(false);
														
													}
												}));
											}
											
										}

										@Override
										public void onLoopStarted(
												final LoopModifier<IEntity> pLoopModifier,
												final int pLoop, final int pLoopCount) {
											
											mToastMessageText.setVisible(pLoop%2==0);
											
										}
										
									}));
									}
								},
								EaseBounceOut.getInstance())
							);
			
			
			
			mToastMessageBoxBackSprite.setUnshowModifier(
					new MoveYModifier(0.2f,mToastMessageBoxBackSprite.getInitialY()
							,-mToastMessageBoxBackSprite.getHeight(),
							new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
									
									mToastMessageBoxBackSprite.setVisible(true);
									
								}

								@Override
								public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
									mToastMessageBoxBackSprite.setVisible(false);
									
								}
							
							},
								EaseBackIn.getInstance())
							);
			
			
			// mGameKind is expected to be 3 or 4; the ball bodies further down are built from the
			// sprites made here. Kind 3 uses the BALL3 start positions and hides ball 3; kind 4
			// uses BALL4.
			if(mGameKind == 3){ 
				this.mBallShadowSprite[0] = addSprite(this.mLayerGame,0,0,
							this.mBallShadowTextureRegion.deepCopy());
				this.mBallShadowSprite[1] = addSprite(this.mLayerGame,0,0,
						this.mBallShadowTextureRegion.deepCopy());
				this.mBallShadowSprite[2] = addSprite(this.mLayerGame,0,0,
						this.mBallShadowTextureRegion.deepCopy());
				this.mBallShadowSprite[3] = addSprite(this.mLayerGame,0,0,
						this.mBallShadowTextureRegion.deepCopy());
			
					this.mBallSprite[0] = addSprite(this.mLayerGame,BALL3_OX[0],BALL3_OY[0],this.mBallTextureRegion[0].deepCopy());
					this.mBallSprite[1] = addSprite(this.mLayerGame,BALL3_OX[1],BALL3_OY[1],this.mBallTextureRegion[1].deepCopy());
					this.mBallSprite[2] = addSprite(this.mLayerGame,BALL3_OX[2],BALL3_OY[2],this.mBallTextureRegion[2].deepCopy());		
					this.mBallSprite[3] = addSprite(this.mLayerGame,BALL3_OX[3],BALL3_OY[3],this.mBallTextureRegion[3].deepCopy());
					
					// Point overlays rest at alpha 0.534, the value the contact flash keeps, and
					// follow their ball after every physics update.
					mBallPointSprite[0] = new BallSprite(0, 0,mBallPointTextureRegion[0].deepCopy());
				
					mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[0].setAlpha(0.534f);
					
					addEntites(mBallPointSprite[0]);
					mBallPointSprite[0].setPosition(mBallSprite[0]);
					
					mBallPointSprite[1] = new BallSprite(0, 0,mBallPointTextureRegion[1].deepCopy());
					mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[1].setAlpha(0.534f);
					addEntites(mBallPointSprite[1]);
					mBallPointSprite[1].setPosition(mBallSprite[1]);
					
					mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
					mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[2].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[2]);
						mBallPointSprite[2].setPosition(mBallSprite[2]);
					
					mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
					mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[3].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[1]);
						mBallPointSprite[3].setPosition(mBallSprite[3]);
					
					
					this.mLayerGame.attachChild(mBallPointSprite[0]);
					this.mLayerGame.attachChild(mBallPointSprite[1]);
					this.mLayerGame.attachChild(mBallPointSprite[2]);
					this.mLayerGame.attachChild(mBallPointSprite[3]);

					this.mBallShadowSprite[0].setPosition(this.mBallSprite[0]);
					this.mBallShadowSprite[1].setPosition(this.mBallSprite[1]);
					this.mBallShadowSprite[2].setPosition(this.mBallSprite[2]);
					this.mBallShadowSprite[3].setPosition(this.mBallSprite[3]);
				
					this.mBallSprite[3].setVisible(false);
					this.mBallShadowSprite[3].setVisible(false);
					this.mBallShadowSprite[3].setVisible(false);
					this.mBallPointSprite[3].setVisible(false);
					
					
				}
				
				else if(mGameKind == 4){
						this.mBallShadowSprite[0] = addSprite(this.mLayerGame,0,0,
									this.mBallShadowTextureRegion.deepCopy());
						this.mBallShadowSprite[1] = addSprite(this.mLayerGame,0,0,
								this.mBallShadowTextureRegion.deepCopy());
						this.mBallShadowSprite[2] = addSprite(this.mLayerGame,0,0,
								this.mBallShadowTextureRegion.deepCopy());
						this.mBallShadowSprite[3] = addSprite(this.mLayerGame,0,0,
								this.mBallShadowTextureRegion.deepCopy());
					
					this.mBallSprite[0] = addSprite(this.mLayerGame,BALL4_OX[0],BALL4_OY[0],this.mBallTextureRegion[0].deepCopy());
					this.mBallSprite[1] = addSprite(this.mLayerGame,BALL4_OX[1],BALL4_OY[1],this.mBallTextureRegion[1].deepCopy());
					this.mBallSprite[2] = addSprite(this.mLayerGame,BALL4_OX[2],BALL4_OY[2],this.mBallTextureRegion[2].deepCopy());		
					this.mBallSprite[3] = addSprite(this.mLayerGame,BALL4_OX[3],BALL4_OY[3],this.mBallTextureRegion[3].deepCopy());
					
					mBallPointSprite[0] = new BallSprite(0, 0,mBallPointTextureRegion[0].deepCopy());
					
					mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[0].setAlpha(0.534f);
					
					addEntites(mBallPointSprite[0]);
					mBallPointSprite[0].setPosition(mBallSprite[0]);
					
					mBallPointSprite[1] = new BallSprite(0, 0,mBallPointTextureRegion[1].deepCopy());
					mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[1].setAlpha(0.534f);
					addEntites(mBallPointSprite[1]);
					mBallPointSprite[1].setPosition(mBallSprite[1]);
					
					mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
					mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[2].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[2]);
						mBallPointSprite[2].setPosition(mBallSprite[2]);
					
					mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
					mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[3].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[1]);
						mBallPointSprite[3].setPosition(mBallSprite[3]);
					
					
					this.mLayerGame.attachChild(mBallPointSprite[0]);
					this.mLayerGame.attachChild(mBallPointSprite[1]);
					this.mLayerGame.attachChild(mBallPointSprite[2]);
					this.mLayerGame.attachChild(mBallPointSprite[3]);

					this.mBallShadowSprite[0].setPosition(this.mBallSprite[0]);
					this.mBallShadowSprite[1].setPosition(this.mBallSprite[1]);
					this.mBallShadowSprite[2].setPosition(this.mBallSprite[2]);
					this.mBallShadowSprite[3].setPosition(this.mBallSprite[3]);

				}
			
			
					// Faint copies of balls 0 and 1 at 30 % alpha on the cue layer, hidden at
					// first. They start at the BALL4 positions in both game kinds.
					mLineBallSprite[0] = addSprite(this.mLayerCue,BALL4_OX[0],BALL4_OY[0],this.mBallTextureRegion[0].deepCopy());
					mLineBallSprite[0].setVisible(false);
					mLineBallSprite[0].setAlpha(0.3f);
					
					mLineBallSprite[1] = addSprite(this.mLayerCue,BALL4_OX[1],BALL4_OY[1],this.mBallTextureRegion[1].deepCopy());
					mLineBallSprite[1].setVisible(false);
					mLineBallSprite[1].setAlpha(0.3f);
					
					
					
					TiledTextureRegion ballGuideTR = this.mBallGuideTextureRegion.deepCopy();
					// Spin toggle button: tiles 0/1 are normal/pressed in cue mode, 2/3 in spin
					// mode.
					mBallGuideSprite = new TouchTiledSprite(329,434,ballGuideTR){
						
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause || mIsFinished || bChangingScene)
								return false;
							
							if(SENE_NOTOUCH[mTutorSceneNo])
								return false;
								if(SPIN_ENTITY_NOTOUCH[mTutorSceneNo])
									return false;
							
								if(mbAnimationBalls ){
									return false;
								}
							if(mGameState==6 ||mGameState == 2){
								
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
							
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									mBallGuideSprite.setCurrentTileIndex((mSpinBackSprite.isVisible()?2:0)+1);
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									return true;
									
								}
								else{
									mBallGuideSprite.setCurrentTileIndex( (mSpinBackSprite.isVisible()?2:0) + 0);
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									// play state 1: cue mode, 2: spin mode
									if(mPlayState == 1){
										mPlayState = 2;
										((MxActivity) mAct)._playSound(30);
										mSpinBackSprite.setVisible(true);
										// The lock overlay appears when the current player's item
										// info entry [3][0] is 0.
										if ( gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] == 0)
											mSpinLockBackSprite.setVisible(true);
										mSpinPointSprite.setVisible(true);
										
										bSpinPopOn = true;
									}
									else if(mPlayState == 2){
										mPlayState = 1;
										((MxActivity) mAct)._playSound(31);
										mSpinBackSprite.setVisible(false);
										mSpinLockBackSprite.setVisible(false);
										mSpinPointSprite.setVisible(false);
									}
									this.setCurrentTileIndex((mSpinBackSprite.isVisible()?2:0)+0);
									// Scene Check.
									checkScene(mTutorSceneNo);
									
									return true;
								}
								
							}
							else{
								return super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY);
							}
						
							}
							return false;
						}
						
						@Override
						public void setGrab(boolean grab){
							this.grab = grab;
						}
					};
					addEntites(mBallGuideSprite);
					mLayerFloatBackground.attachChild(mBallGuideSprite);
					mScene.registerTouchArea(mBallGuideSprite);
					
					// Created from 3 down to 0 at one spot, so guide ball 0 is attached last and
					// draws on top.
					mGuideBallSprite[3] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[3].deepCopy());
					
					mGuideBallSprite[2] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[2].deepCopy());
					
					mGuideBallSprite[1] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[1].deepCopy());
					
					mGuideBallSprite[0] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[0].deepCopy());
					
					// A 3 × 3 marker whose red channel runs from 0 to 1 every 0.5 s, so it blinks
					// from black to red.
					guideBallSpinPoint = new Rectangle(0, 0, 3, 3);
					guideBallSpinPoint.setColor(0, 0, 0);
					guideBallSpinPoint.setZIndex(10);
					
					guideBallSpinPoint.registerEntityModifier(
					new LoopEntityModifier(new ColorModifier(0.5f,0.0f,1.0f,0,0,0,0)));
					
					mLayerFloatBackground.attachChild(guideBallSpinPoint);
					addEntites(guideBallSpinPoint);
					
					
					// 32 px per metre, so a ball that moved 32 px moved 1 m. With sleeping off a
					// ball never freezes by itself; stopping is left to the snaps in the world's
					// update. Bullet mode turns on Box2D's continuous collision, which keeps fast
					// balls from passing through the thin cushion lines.
					mBallBody[0] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[0], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[0].setAngularDamping(0.165f);
					mBallBody[0].setLinearDamping(0.435f);
					mBallBody[0].setSleepingAllowed(false);
					mBallBody[0].setBullet(true);
					// Type 10 marks a ball and the kind is its array index; the contact listener
					// uses that index into mBallSprite and mBallPointSprite.
					mBallBody[0].setUserData(new BodyData(10,0,new Vector2(),new Vector2()));
					
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[0], mBallBody[0], true, true,32.0f));
					
					
					mBallBody[1] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[1], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[1].setAngularDamping(0.165f);
					mBallBody[1].setLinearDamping(0.435f);
					mBallBody[1].setSleepingAllowed(false);
					mBallBody[1].setBullet(true);
					mBallBody[1].setUserData(new BodyData(10,1,new Vector2(),new Vector2()));
					
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[1], mBallBody[1], true, true,32.0f));
				
					
					mBallBody[2] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[2], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[2].setAngularDamping(0.165f);
					mBallBody[2].setLinearDamping(0.435f);
					mBallBody[2].setSleepingAllowed(false);
					mBallBody[2].setBullet(true);
					mBallBody[2].setUserData(new BodyData(10,2,new Vector2(),new Vector2()));
				
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[2], mBallBody[2], true, true,32.0f));
				
					mBallBody[3] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[3], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[3].setAngularDamping(0.165f);
					mBallBody[3].setLinearDamping(0.435f);
					mBallBody[3].setSleepingAllowed(false);
					mBallBody[3].setBullet(true);
					mBallBody[3].setUserData(new BodyData(10,3,new Vector2(),new Vector2()));
					
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[3], mBallBody[3], true, true,32.0f));
				
					// In the three-ball game ball 3 is hidden and its body taken out of the
					// simulation, so it takes no contacts.
					if(mGameKind == 3){
						mBallBody[3].setActive(false);
					}
					
					// The guide is centred on x 778 with its top at 48, behind the track on the
					// background layer.
					mCueGuideSprite = addSprite(mLayerBackground,778-mCueGuideTextureRegion.getWidth()/2,48,mCueGuideTextureRegion.deepCopy());
					
					// Power drag track, 44 × 374 at (756, 48). The cue's top edge moves between y
					// 48 and 48 + 374 = 422, and power is the travelled fraction of 374.
					mCueSpriteContainer = new SpriteContainer(756.0f,48.0f,44.0f,374.0f){
					boolean grab = false;
					public boolean isGrab() {
						return grab;
					}
					
					public void setGrab(boolean grab) {
						this.grab = grab;
						// A grabbed cue tints every child light blue at 0.8 alpha; release
						// restores white at full opacity.
						if(grab)
						{
								for(int i=0;i<this.getChildCount();i++)
									this.getChild(i).setColor(0.397f,0.839f,0.866f,0.8f);
						}
						else
						{
								for(int i=0;i<this.getChildCount();i++)
									this.getChild(i).setColor(1.0f,1.0f,1.0f,1.0f);
						}
					}

					float m_movey = 0.0f;
					float m_downx = 0.0f;
					float m_downy = 0.0f;
					float m_upx = 0.0f;
					float m_upy = 0.0f;
					
					@Override
					public  boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(bLoadComplete == false)
							return false;
						if (mOppNetPause)
							return false;
						if (mIsFinished)
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if (POWERCUE_ENTITY_NOTOUCH[mTutorSceneNo])
							return false;
						if(mbAnimationBalls)
							return false;
						if(mGameState==6  ||mGameState == 2)
						{
							if (mPlayState == 1)
							{
								switch (pAreaTouchEvent.getAction())
								{
									case TouchEvent.ACTION_DOWN:
									{
										if(contains(pAreaTouchEvent.getX(), pAreaTouchEvent.getY()))
										{
											setGrab(true);

											m_downx = getX();
											m_downy = pAreaTouchEvent.getY();
											// The cue jumps so its top sits 48 px above the
											// finger, but only when that keeps it inside the
											// track, i.e. for a touch at y 96 or lower on screen.
											// Example: a touch at 200 puts the top at 152, about
											// 28 power.
											if(pAreaTouchEvent.getY() - 48 >= 48)
												setPosition(getX(),pAreaTouchEvent.getY() - 48);
											return true;
										}
										// a press outside the cue is handled like a drag of an already grabbed cue
									}
									// A drag moves the cue by the change since the last event,
									// clamped to 48–422. Leaving the container drops the grab and
									// returns the cue to rest with no shot.
									case TouchEvent.ACTION_MOVE:
									{
										if (isGrab())
										{
											if(contains(pAreaTouchEvent.getX(), pAreaTouchEvent.getY()))
											{
												m_movey = pAreaTouchEvent.getY() - m_downy;
												m_downy = pAreaTouchEvent.getY();                                    

												if(getY()+m_movey >= 48)
												{
													if(getY()+m_movey >= 48 + 374)
													{
														setPosition(getX(), 48 + 374);
													}
													else
														setPosition(getX(), getY() + m_movey);
												}
												else
													setPosition(getX(), 48);

												return true;
											}
											else
											{
												this.setGrab(false);
												setPosition(756,48);
												return true;
											}
										}
										break;
									}

									case TouchEvent.ACTION_UP:
									{
										if (isGrab())
										{
											this.setGrab(false);
											m_upx = getX();
											m_upy = getY();

											// Example: a release with the cue top at y 235 gives
											// (235 − 48) / 374 × 100 = 50. A cue left at 48 gives
											// 0, and that release is ignored without a shot.
											float power = ((m_upy - 48) / 374) * 100.0f;

											if(power <=0)
												return false;

											if(power >= 100)
												power = 100;
											// Copies are taken now because setPower runs later on
											// the update thread, by which time mCueVector and
											// mSpinPoint may have changed.
											final Vector2 cueV = new Vector2(mCueVector);
											final Vector2 spinV = new Vector2(mSpinPoint);
											final float power_ = power;
											
											// The clock is stopped before the shot is posted, so
											// it cannot run out and pass the turn while the shot
											// is pending.
											setTimeOn(false);
											mScene.postRunnable(new Runnable(){

												@Override
												public void run() {
													
													setPower(cueV, spinV, power_);
												}
											});
											
											checkScene(mTutorSceneNo);
											return true;
										}

										break;
									}
								}
							}
							else if (mPlayState == 2)
							{
								switch (pAreaTouchEvent.getAction())
								{
									case TouchEvent.ACTION_DOWN:
									{
										// In spin mode a press on the cue leaves spin mode, hides
										// the spin controls and grabs at once, putting the cue top
										// 48 px above the finger.
										mPlayState = 1;
										mSpinBackSprite.setVisible(false);
										mSpinLockBackSprite.setVisible(false);
										mSpinPointSprite.setVisible(false);
										this.setGrab(true);
										m_downx = getX();
										m_downy = pAreaTouchEvent.getY();
										setPosition(getX(),pAreaTouchEvent.getY() - 48);
										return true;
									}
								}
							}
						}
						
						return false;
					}
				};
				
				
				
				
					addEntites(this.mCueSpriteContainer);
					
					// Only the container's own fill is hidden; the cue sprite attached below still
					// draws.
					mCueSpriteContainer.setAlpha(0);
					
					// After a 90° turn about its top-left corner the cue spans x from cx − height
					// to cx. With cx = height / 2 + 22 it is centred on x 22, the middle of the
					// 44-wide track.
					float cx = mMyCueTextureRegion.getHeight()/2 + 22;
					TextureRegion atr4 = this.mMyCueTextureRegion.deepCopy();
					this.mCueSprite = new Sprite(cx,0,atr4){
				};
				
				
				addEntites(this.mCueSprite);
				// The flip applies to this sprite's own region copy; mMyCueTextureRegion itself
				// stays unflipped.
				this.mCueSprite.getTextureRegion().setFlippedHorizontal(true);
				this.mCueSprite.setRotationCenter(0.0f,0);
				this.mCueSprite.setRotation(90.0f);
				// Width is set to the guide's height so that, once rotated, the cue runs the full
				// length of the guide.
				this.mCueSprite.setWidth(mCueGuideSprite.getHeight());
				mCueSpriteContainer.attachChild(mCueSprite);
				
				
				this.mLayerFloatBackground.attachChild(mCueSpriteContainer);
				this.mScene.registerTouchArea(mCueSpriteContainer);
				this.mSpinBackSprite = addSprite(this.mLayerEffect,380-mSpinBackTextureRegion.getWidth()/2,236-mSpinBackTextureRegion.getHeight()/2,this.mSpinBackTextureRegion.deepCopy());
				this.mSpinLockBackSprite = addSprite(this.mSpinBackSprite,0,0,this.mSpinLockBackTextureRegion.deepCopy());
				this.mSpinPointSprite = addSprite(this.mLayerEffect,0,0,this.mSpinPointTextureRegion.deepCopy());
				this.mSpinBackShadowSprite = addSprite(this.mSpinBackSprite,3,142,this.mSpinBackShadowTextureRegion.deepCopy());
				this.mSpinBackShadowSprite.setAlpha(0.7f);
				this.mSpinBackSprite.setAlpha(0.7f);
				this.mSpinLockBackSprite.setAlpha(0.5f);
				this.mSpinBackSprite.setVisible(false);
				this.mSpinLockBackSprite.setVisible(false);
				this.mSpinPointSprite.setVisible(false);
				
				
				// table cushions
				this.ground = new Line(31, 411, 729, 411);
				this.roof= new Line(31, 62, 729, 62);
				this.left= new Line(31, 62, 31, 411);
				this.right= new Line(729, 62, 729, 411);
				
				this.ground.setVisible(false);
				this.roof.setVisible(false);
				this.left.setVisible(false);
				this.right.setVisible(false);
			
				
				
				
				this.addEntites(ground,roof,left,right);
	 			// Kinds 101 roof, 102 ground, 103 left and 104 right are what mCollideTrace
	 			// records for cushion hits. The connectors update neither position nor rotation,
	 			// since the cushions never move.
	 			this.groundBody = PhysicsFactory.createLineBody(this.mPhysicsWorld, ground, WALL_FIXTURE_DEF, 32.0f);
	 			this.groundBody.setUserData(new BodyData(100,102,null,null));
	 			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ground,groundBody,false,false,32.0f));
	 		
	 			this.roofBody  = PhysicsFactory.createLineBody(this.mPhysicsWorld, roof, WALL_FIXTURE_DEF, 32.0f);
	 			this.roofBody.setUserData(new BodyData(100,101,null,null));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(roof,roofBody,false,false,32.0f));
			 	
	 			this.leftBody = PhysicsFactory.createLineBody(this.mPhysicsWorld, left, WALL_FIXTURE_DEF, 32.0f);
	 			this.leftBody.setUserData(new BodyData(100,103,null,null));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(left,leftBody,false,false,32.0f));
					
	 			this.rightBody = PhysicsFactory.createLineBody(this.mPhysicsWorld, right, WALL_FIXTURE_DEF, 32.0f);
	 			this.rightBody.setUserData(new BodyData(100,104,null,null));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(right,rightBody,false,false,32.0f));
					
				
				this.mLayerGame.attachChild(this.ground);
				this.mLayerGame.attachChild(this.roof);
				this.mLayerGame.attachChild(this.left);
				this.mLayerGame.attachChild(this.right);
				
				// Aim lines are 2 px wide and have zero length until positioned.
				cueLine =  new Line(0.0f,0.0f,0.0f,0.0f,2);
				cueCollideLine =  new Line(0.0f,0.0f,0.0f,0.0f,2);
				this.mLayerCue.attachChild(cueLine);
				this.mLayerCue.attachChild(cueCollideLine);
				
				float wc = this.mMyCueTextureRegion.getWidth();
				float hc = this.mMyCueTextureRegion.getHeight();
				// An invisible holder the size of the cue texture at (613, 222); the cue's shadow
				// sits 3 px right and below at (616, 225).
				mCueRealSpriteContainer = new Rectangle(613,222,wc,hc);
				mCueRealSpriteContainer.setColor(1.0f, 1.0f, 1.0f, 0);
				addEntites(mCueRealSpriteContainer);
				mLayerCue.attachChild(mCueRealSpriteContainer);
				
				
				this.mCueShadowSprite = addSprite(this.mLayerCue,616,225,this.mCueShadowTextureRegion.deepCopy());
				this.mCueShadowSprite.getTextureRegion().setFlippedHorizontal(true);
				
				mMyCueRealSprite = addSprite(this.mCueRealSpriteContainer,0,0,this.mMyCueTextureRegion.deepCopy());
				this.mMyCueRealSprite.getTextureRegion().setFlippedHorizontal(true);
				
				// The tap area is the size of a ball sprite plus 20 px on every side, starting at
				// (−20, −20).
				float cs_x = 0.0f + ((mLineBallSprite[0].getWidth()+40));
				float cs_y = 40 +mLineBallSprite[0].getHeight();
				
				// The press returns false so touch areas below still receive it. A release after a
				// press that never left the area toggles bSceneTouchDownBigAngleOn, as the angle
				// button does.
				mCueRealSpriteTouchArea = new Rectangle(-20,-20,cs_x,cs_y){
					boolean grab = false;
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause || mIsFinished || bChangingScene)
							return false;
						if(!mCueRealSpriteContainer.isVisible())
							return false;
						if(SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if(ANGLE_ENTITY_NOTOUCH[mTutorSceneNo])
							return false;
						if(mbAnimationBalls)
							return false;
						
							if(mGameState==6 ||mGameState == 2){
			
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								grab = true;
								return false;
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(grab)
								if(!(this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))){
									grab = false;
								}
								else
									return true;
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(grab){
									grab = false;
									bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
									mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn?0:2)+0);
									setCuePosition(mCueVector);
									if(bSceneTouchDownBigAngleOn==false){
										bSmallAngleButtonOn=true;
										if(bSmallAngleOn==false){ // 버튼을 처음 눌렀을 때만
											bSmallAngleOn = true;
											mChagneAngle = 0.0f;
										}
									}
									else {
										if(bSmallAngleOn == true){
											bSmallAngleOn = false;
											mChagneAngle = 0.0f;
										}
									}
									checkScene(mTutorSceneNo);
									return true;
								}	
						
							}
							}
							return false;
						}

					
					
				};
				
				this.mCueRealSpriteTouchArea.setColor(1, 1, 1, 0);
				addEntites(this.mCueRealSpriteTouchArea);
				mScene.registerTouchArea(mCueRealSpriteTouchArea);
				this.mCueSpinArrowUpSprite = addSprite(this.mLayerCue,613,174,mCueSpinArrowTextureRegion.deepCopy());
				// The up arrow at y 174 scales from its bottom centre and the down arrow at y 235
				// from its top centre, so both grow away from the cue. Both pulse between 0.3 and
				// 1 alpha each second.
				this.mCueSpinArrowUpSprite.setScaleCenter(mCueSpinArrowUpSprite.getWidth()/2.0f, mCueSpinArrowUpSprite.getHeight());
				
				
				this.mCueSpinArrowUpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(1,0.3f,1f)),
						new ParallelEntityModifier(new AlphaModifier(1,1f,0.3f)
						))));
					
				this.mCueSpinArrowDownSprite  = addSprite(this.mLayerCue,613,235,mCueSpinArrowTextureRegion.deepCopy());
				this.mCueSpinArrowDownSprite.getTextureRegion().setFlippedVertical(true);
				this.mCueSpinArrowDownSprite.setScaleCenter(mCueSpinArrowDownSprite.getWidth()/2.0f,0.0f);
				this.mCueSpinArrowDownSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(1,0.3f,1f)),
						new ParallelEntityModifier(new AlphaModifier(1,1f,0.3f)
								))));
					
			
				this.mCueSpinArrowUpSprite.setVisible(false);
				this.mCueSpinArrowDownSprite.setVisible(false);
				
				// The portrait exists only when a girl index is set (not −1); it slides in from x
				// 1130.
				if(pi.getmGirlIndex() != -1){
					
				TextureRegion gtr = this.mMyGirlTextureRegion.deepCopy();
					
					this.mGirlSprite = new TouchSprite(470,10,gtr);
					
					mGirlSprite.setSize(330, 470);
					addEntites(this.mGirlSprite);
					this.mLayerTop.attachChild(mGirlSprite);
					this.mGirlSprite.setbShow(false);
					this.mGirlSprite.setVisible(false);
					
					
					this.mGirlSprite.setShowModifier(new MoveXModifier(0.5f,1130,mGirlSprite.getInitialX(),
							EaseBounceOut.getInstance()),
							new IModifier.IModifierListener(){
								
									@Override
									public void onModifierStarted(final IModifier pModifier, final Object pItem) {
										
										mGirlSprite.setVisible(true);
									
									}

									@Override
									public void onModifierFinished(final IModifier pModifier, final Object pItem) {
										mGirlSprite.setVisible(true);
										// Polls every 0.1 s once the portrait has arrived. When
										// isGirlSpriteShow is cleared it leaves, through
										// hideGirl() if no toast is showing and by sliding out
										// otherwise, and the poll removes itself.
										mGirlSprite.registerUpdateHandler(new TimerHandler(0.1f,true, new ITimerCallback() {
											
											@Override
											public void onTimePassed(final TimerHandler pTimerHandler) {
												if(isGirlSpriteShow == false){
													if(mToastMessageBoxBackSprite.isVisible() == false){
														hideGirl();
													}
													else{
														mGirlSprite.show(false);
													}
													mGirlSprite.unregisterUpdateHandler(pTimerHandler);
													
												}
											}
										}));
									}
							
							});
					
						this.mGirlSprite.setUnshowModifier(new MoveXModifier(0.3f,mGirlSprite.getInitialX(),1130,
								EaseBackIn.getInstance()), 
								
								new IModifier.IModifierListener(){
								
									@Override
									public void onModifierStarted(final IModifier pModifier, final Object pItem) {
										
										mGirlSprite.setVisible(true);
										
									}

									@Override
									public void onModifierFinished(final IModifier pModifier, final Object pItem) {
										mGirlSprite.setVisible(false);
										
									}
							
							});
			}

			// The world is registered last, so no physics step runs before the balls, cushions and
			// contact listener exist.
			this.mScene.registerUpdateHandler(this.mPhysicsWorld);
			
			
			return mScene;		
		
		}
		


}
