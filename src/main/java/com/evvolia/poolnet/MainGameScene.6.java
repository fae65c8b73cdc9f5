package com.evvolia.poolnet;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.BodyData;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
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
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier.ILoopEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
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
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;
import org.anddev.andengine.util.modifier.LoopModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class MainGameScene extends actNewScene {

	/**
	 * Reference top speed, 8.8 times CUE_IMPULS_CO. Contact sounds compare against 20%, 30% and
	 * 40% of it.
	 */
	private static final float MAXLENEARVELOCITY = CUE_IMPULS_CO * 8.8f;
	/**
	 * Ball fixture: density 1, with restitution and friction from the shared ball constants.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, BALLELASTICITY,
			BALLPFRICTION);
	/**
	 * Cushions: density 1, restitution 1, friction 0.019.
	 */
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 1f, 0.019f);
	/**
	 * The last argument makes these fixtures sensors. Balls pass through the mission circle and
	 * the ring, and only contacts are reported.
	 */
	private static final FixtureDef MISSION_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 1f, 1f, true);

	/**
	 * Ball start positions for game kind 3. Index 3 is hidden and inactive in that kind, so its
	 * entry only parks the fourth ball.
	 */
	private static final int[] BALL3_OX = { 544, 195, 544, 731 };
	private static final int[] BALL3_OY = { 196, 226, 226, 413 };
	/**
	 * Start positions for game kind 4. They also place the two hidden line-guide balls.
	 */
	private static final int[] BALL4_OX = { 544, 108, 544, 195 };
	private static final int[] BALL4_OY = { 196, 226, 226, 226 };

	// common
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerGameBack;
	private Entity mLayerGame;
	private Entity mLayerCue;
	private Entity mLayerEffect;
	private Entity mLayerTop;
	private Entity mLayerDebug;

	private Sprite mBackgroundSprite;
	private TextureRegion mBackgroundTextureRegion;
	private TouchTiledSprite mExitSprite;
	private TouchTiledSprite mAngleSprite;
	private TiledTextureRegion mAngleTextureRegion;
	private TiledTextureRegion mMissionCircleTextureRegion;
	private AnimatedSprite mMissionCircleAnimatedSprite;
	private TiledTextureRegion mMissionNumberTextureRegion;
	private TiledSprite mMissionNumberTiledSprite;
	private TiledTextureRegion mMissionTextAniTextureRegion;
	private Rectangle mAlphaBack;

	// cue item list
	private ItemTouchSprite[] mItemListTouchSprite;
	private ItemTouchTiledSprite[] mItemListStateTouchTiledSprite;
	private TiledTextureRegion mItemStateIconTextureRegion;

	// game info back
	private String mGameBackInfoStr;
	private AlignedChangeableText mGameBackInfoText;

	// game
	private TiledTextureRegion mBallGuideTextureRegion;
	private TouchTiledSprite mBallGuideSprite;
	private TextureRegion mCueGuideTextureRegion;
	private Sprite mCueGuideSprite;
	private SpriteContainer mCueSpriteContainer;
	private Sprite mCueSprite;
	private TextureRegion mCueShadowTextureRegion;
	private TextureRegion mBallShadowTextureRegion;
	private Sprite mCueShadowSprite;

	private Sprite mCueSpinArrowUpSprite;
	private Sprite mCueSpinArrowDownSprite;
	private TextureRegion mCueSpinArrowTextureRegion;
	private Rectangle guideBallSpinPoint;

	private Rectangle mCueRealSpriteContainer;
	private Rectangle mCueRealSpriteTouchArea;

	private Line ground;
	private Body groundBody;

	private Line left;
	private Body leftBody;

	private Line cueLine;
	private Line cueCollideLine;

	private GoldEffectSprite[] mGoldSprite;
	private TextureRegion mGoldTextureRegion;
	private NumberSprite TurnEffectNumberSprite;
	private NumberSprite TurnEffectStrNumberSprite1;
	private NumberSprite TurnEffectStrNumberSprite2;

	private TouchSprite mGirlSprite;

	private Body mMissionBody;

	// ready info
	private AlignedChangeableText mChannelTitle;
	private AlignedChangeableText mChannelGold;
	private NumberSprite GameReadyScoreNumberSprite;
	private AlignedChangeableText mChannelTitle2;
	private AlignedChangeableText mChannelGold2;
	private NumberSprite GameRoomInfoScoreNumberSprite;
	private TouchSprite mGameRoomInfoSprite;

	private NumberSprite Player1ReadyMoenyNumberSprite;
	private NumberSprite Player1ReadyLvNumberSprite;
	private NumberSprite Player1ReadyWinRateNumberSprite;

	private NumberSprite Player2ReadyMoenyNumberSprite;
	private NumberSprite Player2ReadyLvNumberSprite;
	private NumberSprite Player2ReadyWinRateNumberSprite;

	private NumberSprite Player1ScoreNumberSprite;
	private NumberSprite Player1MoenyNumberSprite;

	private NumberSprite Player2ScoreNumberSprite;
	private NumberSprite Player2MoenyNumberSprite;

	private NumberSprite GameMoenyNumberSprite;

	// chat
	private TiledTextureRegion mChatIconTextureRegion;
	private TouchTiledSprite mChatIconSprite;
	private NumberSprite mChatRemainNumberSprite;
	private TextureRegion mChatBackTextureRegion;
	private Sprite mChatBackSprite;
	private TouchTiledSprite mChatBackButtonSprite;
	private ChatListClipEntity mChatListClippingEntity;
	private Entity mChatListEntity;
	private TiledTextureRegion mChatListTextureRegion;
	private TiledSprite mChatBackScrollPosSprite;

	@Override
	protected Scene onLoadScene() {
		mScene = super.onLoadScene();
		mLayerBackground = new Entity();
		mLayerFloatBackground = new Entity();
		mLayerGameBack = new Entity();
		mLayerGame = new Entity();
		mLayerCue = new Entity();
		mLayerEffect = new Entity();
		mLayerTop = new Entity();
		mLayerDebug = new Entity();

		// Per-frame turn timer. It counts down only while mIsOnTime is set.
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Game Scene on Time

				if (!mIsOnTime)
					return;
				mGameTime -= pSecondsElapsed;

				// color
				if (NetManager.getInstance().isMyTurn()) {
					// Warns when 20% of the cue time is left; with a 30 s cue time that is below 6
					// s. The isAnimationRunning check stops a new sound timer from being added
					// every frame.
					if (mGameTime < NetManager.getInstance().getmGameInfo().getmCueTime() * 0.2) {
						if (!mP1TimeGuageBackSprite.isAnimationRunning()) {
							((MxActivity) mAct)._playSound(29);
							// Repeats every 1 s and plays the warning while the gauge animates. It
							// unregisters itself on the first tick after the animation is no
							// longer running.
							mScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									if (mP1TimeGuageBackSprite.isAnimationRunning()) {
										((MxActivity) mAct)._playSound(29);
									} else {
										mScene.unregisterUpdateHandler(pTimerHandler);
									}
								}
							}));
							// 50 ms per frame of the gauge's warning animation.
							mP1TimeGuageBackSprite.animate(50);
						}
					}
					// Gauge width is proportional to the time left: with a base width of 100, 15 s
					// left of 30 s clips to 50.
					mP1TimeGuageBarSprite.setClip(0, 0, mP1TimeGuageBarSprite.getBaseWidth() * (mGameTime / NetManager.getInstance().getmGameInfo().getmCueTime()), mP1TimeGuageBarSprite.getHeight() );
				} else {
					if (mGameTime < NetManager.getInstance().getmGameInfo().getmCueTime() * 0.2) {
						if (!mP2TimeGuageBackSprite.isAnimationRunning()) {
							((MxActivity) mAct)._playSound(29);
							mScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									if (mP2TimeGuageBackSprite.isAnimationRunning()) {
										((MxActivity) mAct)._playSound(29);
									} else {
										mScene.unregisterUpdateHandler(pTimerHandler);
									}
								}
							}));
							mP2TimeGuageBackSprite.animate(50);
						}
					}
					mP2TimeGuageBarSprite.setClip(0, 0, mP2TimeGuageBarSprite.getBaseWidth() * (mGameTime / NetManager.getInstance().getmGameInfo().getmCueTime()), mP2TimeGuageBarSprite.getHeight() );
				}
				// set time to bar :: out
				if (mGameTime <= 0) {
					// timescoreonoff : no
					setTimeOn(false);
					// fail
					if (NetManager.getInstance().isMyTurn()) {
						// Only the player whose turn it is resets the cue to its rest position
						// (756, 48) and reports the timeout. -2 is passed to changeTurn in place
						// of a checkResult value.
						mCueSpriteContainer.setGrab(false);
						mCueSpriteContainer.clearEntityModifiers();
						mCueSpriteContainer.setPosition(756, 48);
						mbSmallAngleAreaTouched = false;
						changeTurn(-2);
					}
				}
			}

		});

		// Fixed-step world: 250 steps per second (4 ms each), at most 250 steps per update, zero
		// gravity for a top-down table, sleeping off, and 10 velocity and 10 position iterations.
		// The fixed step keeps ball paths independent of frame rate.
		mPhysicsWorld = new FixedStepPhysicsWorld(250, 250, new Vector2(0, 0), false, 10, 10) {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The base step runs first, so every check below sees the velocities after this
				// step.
				super.onUpdate(pSecondsElapsed);

				// check stop
				if (mBallBody[0].getLinearVelocity().len() < 0.05f
						&& mBallBody[1].getLinearVelocity().len() < 0.05f
						&& mBallBody[2].getLinearVelocity().len() < 0.05f
						&& mBallBody[3].getLinearVelocity().len() < 0.05f) {
					// stop in fixed step
					if (java.lang.Math.abs(mBallBody[0].getAngularVelocity()) < 10.5f) {
						// Reached only when all four balls are below 0.05 linear speed. Leftover
						// spin under 10.5 is zeroed so a ball that has nearly stopped cannot keep
						// creeping on spin alone.
						mBallBody[0].setAngularVelocity(0);
					}
					if (java.lang.Math.abs(mBallBody[1].getAngularVelocity()) < 10.5f) {
						mBallBody[1].setAngularVelocity(0);
					}
					if (java.lang.Math.abs(mBallBody[2].getAngularVelocity()) < 10.5f) {
						mBallBody[2].setAngularVelocity(0);
					}
					if (java.lang.Math.abs(mBallBody[3].getAngularVelocity()) < 10.5f) {
						mBallBody[3].setAngularVelocity(0);
					}
				}


				// Any ball slower than 0.05 linear and 1.5 angular is forced to exactly zero. The
				// "all four exactly zero" test below depends on this, because damping alone only
				// approaches zero.
				if (mBallBody[0].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[0].getAngularVelocity()) < 1.5f) {
					mBallBody[0].setLinearVelocity(new Vector2(0, 0));
					mBallBody[0].setAngularVelocity(0);
				}
				if (mBallBody[1].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[1].getAngularVelocity()) < 1.5f) {
					mBallBody[1].setLinearVelocity(new Vector2(0, 0));
					mBallBody[1].setAngularVelocity(0);
				}
				if (mBallBody[2].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[2].getAngularVelocity()) < 1.5f) {
					mBallBody[2].setLinearVelocity(new Vector2(0, 0));
					mBallBody[2].setAngularVelocity(0);
				}
				if (mBallBody[3].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[3].getAngularVelocity()) < 1.5f) {
					mBallBody[3].setLinearVelocity(new Vector2(0, 0));
					mBallBody[3].setAngularVelocity(0);
				}
				// ball moving STOP!! round every ball position to two decimals
				if (mbAnimationBalls && mBallBody[0].getLinearVelocity().len() == 0 && mBallBody[1].getLinearVelocity().len() == 0
						&& mBallBody[2].getLinearVelocity().len() == 0 && mBallBody[3].getLinearVelocity().len() == 0) {

					// Runs once per shot, because mbAnimationBalls is cleared just below and later
					// still frames skip this block. In game kind 3, ball 3 is inactive and stays
					// at zero velocity, so it never holds this up.
					mBallBody[0].setTransform(floatRound(mBallBody[0].getWorldCenter().x, 2), floatRound(
							mBallBody[0].getWorldCenter().y, 2), mBallBody[0].getAngle());
					mBallBody[1].setTransform(floatRound(mBallBody[1].getWorldCenter().x, 2), floatRound(mBallBody[1]
							.getWorldCenter().y, 2), mBallBody[1].getAngle());
					mBallBody[2].setTransform(floatRound(mBallBody[2].getWorldCenter().x, 2), floatRound(mBallBody[2]
							.getWorldCenter().y, 2), mBallBody[2].getAngle());
					mBallBody[3].setTransform(floatRound(mBallBody[3].getWorldCenter().x, 2), floatRound(mBallBody[3]
							.getWorldCenter().y, 2), mBallBody[3].getAngle());
					// should check result
					mbAnimationBalls = false;
					// Only the device whose turn it is scores the shot and calls changeTurn, so
					// the result is worked out on one side only.
					if (NetManager.getInstance().isMyTurn()) {
						changeTurn(checkResult(mGameKind, NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()));
					}

					// The network message queue resumes after the balls stop, except in game state
					// 8.
					if (mGameState != 8) {
						NetManager.getInstance().getmNetMessageQue().setCanProc(true);
					}

				} else {
					// The ball markers are refreshed on every step while any ball is still moving
					// or no shot is in progress.
					setBallPointPos();
				}
				// position set!!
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
		// Body types are set where the bodies are created below: 10 is a ball (kind 0..3), 100 a
		// wall (kind 101..104), 1000 the mission circle and 10000 the ring. Box2D reports a pair
		// in either order, so each case is handled once with the ball as A and again with the ball
		// as B. Every body must carry BodyData, because the casts and getters here would fail on a
		// body without it.
		mPhysicsWorld.setContactListener(new ContactListener() {
			public void beginContact(Contact contact) {

				final Fixture fixtureA = contact.getFixtureA();
				final Body bodyA = fixtureA.getBody();

				final BodyData bodyDataA = (BodyData) bodyA.getUserData();

				final Fixture fixtureB = contact.getFixtureB();
				final Body bodyB = fixtureB.getBody();

				final BodyData bodyDataB = (BodyData) bodyB.getUserData();

				if (bodyDataA.getmBodyType() == 10) {
					// Flash on contact: alpha goes from 0.4 to 1 over 0.1 s with additive blending
					// while it runs. The listener restores normal alpha blending when it ends, so
					// a flash that is cut short leaves the sprite additive.
					mBallSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					// The point sprite runs from 0.534 to 0.534, the alpha it was created with.
					// Only the additive blend makes it flash, and its alpha stays the same.
					mBallPointSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					// Collide Trace
					if (bodyDataA.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
						// Records what the current turn's ball touches. Wall kinds are 101..104
						// and ball kinds 0..3, so walls and balls share one list without clashing.
						if (bodyDataB.getmBodyType() == 100) {
							mCollideTrace.add(bodyDataB.getmBodyKind());
						} else if (bodyDataB.getmBodyType() == 10) {
							mCollideTrace.add(bodyDataB.getmBodyKind());
						}
					}

					// Wall hit sound and vibration: harder feedback above 30% of
					// MAXLENEARVELOCITY, that is above CUE_IMPULS_CO * 2.64.
					if (bodyDataB.getmBodyType() == 100) {

						Vector2 ColStrength = new Vector2(0, 0);
						ColStrength.add(bodyA.getLinearVelocity());
						if (ColStrength.len() > MAXLENEARVELOCITY * 0.3) {
							// Hart
							((MxActivity) mAct)._playSound(22);
							((MxActivity) mAct).playVib(50);

						} else {
							// Normal
							((MxActivity) mAct)._playSound(23);
							((MxActivity) mAct).playVib(20);
						}

						// On a wall hit the spin data is cleared and the current angular and
						// linear velocities are stored. endContact then passes this body data to
						// wallCollideCalc2.
						bodyDataA.setmSpinData(0, 0); // init
						bodyDataA.setmAngularVelocity(bodyA.getAngularVelocity());
						bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());

					} else if (bodyDataB.getmBodyType() == 10) {

						// Strength is the vector sum of both balls' velocities, not the sum of
						// their speeds. Two equal speeds head-on cancel to zero and play the soft
						// sound. The thresholds are CUE_IMPULS_CO * 3.52 (40%) and * 1.76 (20%).
						Vector2 ColStrength = new Vector2(0, 0);
						ColStrength.add(bodyB.getLinearVelocity());
						ColStrength.add(bodyA.getLinearVelocity());
						if (ColStrength.len() > MAXLENEARVELOCITY * 0.40) {
							// ultraHart
							((MxActivity) mAct)._playSound(16);
							((MxActivity) mAct).playVib(100);
						} else if (ColStrength.len() > MAXLENEARVELOCITY * 0.20) {
							// Hart
							((MxActivity) mAct)._playSound(17);
							((MxActivity) mAct).playVib(60);
						} else {
							// Normal
							((MxActivity) mAct)._playSound(18);
							((MxActivity) mAct).playVib(30);
						}

						mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1f,
								new IEntityModifierListener() {

									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

										((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA,
												GL10.GL_ONE_MINUS_SRC_ALPHA);
									}
								}));

						mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f,
								0.534f, new IEntityModifierListener() {

									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

										((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA,
												GL10.GL_ONE_MINUS_SRC_ALPHA);
									}
								}));

						// Collide Trace
						if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							if (bodyDataA.getmBodyType() == 100) {
								mCollideTrace.add(bodyDataA.getmBodyKind());
							} else if (bodyDataA.getmBodyType() == 10) {
								mCollideTrace.add(bodyDataA.getmBodyKind());
							}
						}

						// Checked on each ball-to-ball contact until one label is set. A result of
						// 3 latches only in game kinds 3 and 4. A result of 2 always latches, with
						// a different label for kind 4.
						if (!mGameBackInfoBallCheckComplete) {
							int ret = checkResult(mGameKind, NetManager.getInstance().getmGameInfo()
									.getBallIndexAtCurrentTurn());
							if (ret == 3) {

								if (mGameKind == 3) {
									addGameBackInfo("빈쿠션 X2");
									mGameBackInfoBallCheckComplete = true;
								} else if (mGameKind == 4) {
									addGameBackInfo("빈쿠션 X3");
									mGameBackInfoBallCheckComplete = true;
								}

							} else if (ret == 2) {
								if (mGameKind == 4) {
									addGameBackInfo("3쿠션 X2");
								} else {
									addGameBackInfo("3쿠션");
								}
								mGameBackInfoBallCheckComplete = true;
							}

						}

						// Only for a ball carrying vertical spin: stores the angle in radians
						// between its velocity and the line from its centre to the other ball's
						// centre, via acos of the normalised dot product.
						if (bodyDataA.getmSpinData().y != 0) {
							bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());
							Vector2 AB_Vec = new Vector2(bodyB.getWorldCenter().x - bodyA.getWorldCenter().x, bodyB
									.getWorldCenter().y
									- bodyA.getWorldCenter().y);
							double rad = Math.acos((bodyDataA.getmLinearVelocity().cpy().dot(AB_Vec))
									/ (bodyDataA.getmLinearVelocity().len() * AB_Vec.len()));

							// acos gives NaN when the ball's velocity is zero (0/0) or when
							// rounding pushes the ratio past ±1. Falling back to acos(1) records
							// an angle of 0.
							if (Double.isNaN(rad)) {
								rad = Math.acos(1);
							}

							bodyDataA.setmCollideRad(rad);
						}

						if (bodyDataB.getmSpinData().y != 0) {
							bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());
							Vector2 BA_Vec = new Vector2(bodyA.getWorldCenter().x - bodyB.getWorldCenter().x, bodyA
									.getWorldCenter().y
									- bodyB.getWorldCenter().y);
							double rad = Math.acos((bodyDataB.getmLinearVelocity().cpy().dot(BA_Vec))
									/ (bodyDataB.getmLinearVelocity().len() * BA_Vec.len()));

							if (Double.isNaN(rad)) {
								rad = Math.acos(1);
							}

							bodyDataB.setmCollideRad(rad);
						}
					} else if (bodyDataB.getmBodyType() == 1000) {
						if (bodyDataA.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							// Box2D locks the world during contact callbacks, so removing the
							// mission body has to wait until after the step, through postRunnable.
							// Only the current turn's ball counts.
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {
									detachMission();
									NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(true);
									addGameBackInfo("미션 X" + NetManager.getInstance().getmGameInfo().getmMissionRate());
								}
							});
						}
					} else if (bodyDataB.getmBodyType() == 10000) {
						// Also deferred past the locked step. Only the current turn's ball takes
						// the ring.
						if (bodyDataA.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {

									detachRing();
									showRingNo();
								}
							});
						}
					}

				} else if (bodyDataB.getmBodyType() == 10) {
					// Here A is not a ball and B is, so only B flashes, and walls, mission and
					// ring are matched against A.
					mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
						if (bodyDataA.getmBodyType() == 100) {
							mCollideTrace.add(bodyDataA.getmBodyKind());
						} else if (bodyDataA.getmBodyType() == 10) {
							mCollideTrace.add(bodyDataA.getmBodyKind());
						}
					}

					// Wall contact with the ball as B. Same thresholds and stored velocities as
					// the A-side case.
					if (bodyDataA.getmBodyType() == 100) {
						Vector2 ColStrength = new Vector2(0, 0);
						ColStrength.add(bodyB.getLinearVelocity());
						if (ColStrength.len() > MAXLENEARVELOCITY * 0.3) {
							// Hart
							((MxActivity) mAct)._playSound(22);
							((MxActivity) mAct).playVib(50);

						} else {
							// Normal
							((MxActivity) mAct)._playSound(23);
							((MxActivity) mAct).playVib(20);
						}

						bodyDataB.setmSpinData(0, 0); // init
						bodyDataB.setmAngularVelocity(bodyB.getAngularVelocity());
						bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());

					} else if (bodyDataA.getmBodyType() == 1000) {
						if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {
									detachMission();
									NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(true);
									addGameBackInfo("미션 X" + NetManager.getInstance().getmGameInfo().getmMissionRate());
								}
							});
						}
					} else if (bodyDataA.getmBodyType() == 10000) {
						if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {

									detachRing();
									showRingNo();
								}
							});
						}
					}

				}

			}

			// endContact runs after the solver has produced the separated velocities, so the
			// follow-up calculations see the motion after the bounce.
			public void endContact(Contact contact) {
				Fixture fixtureA = contact.getFixtureA();
				Body bodyA = fixtureA.getBody();
				BodyData bodyDataA = (BodyData) bodyA.getUserData();

				Fixture fixtureB = contact.getFixtureB();
				Body bodyB = fixtureB.getBody();
				BodyData bodyDataB = (BodyData) bodyB.getUserData();

				if (bodyDataA.getmBodyType() == 10) {
					if (bodyDataB.getmBodyType() == 100) {
						// The wall's kind (101..104) tells the calculation which cushion was hit.
						wallCollideCalc2(bodyA, bodyDataA, bodyDataB.getmBodyKind());
					} else if (bodyDataB.getmBodyType() == 10) {
						// When both bodies are balls only this branch is reached, because A is
						// checked first.
						ballCollideCalc2(bodyA, bodyDataA, bodyB, bodyDataB);
					} else if (bodyDataB.getmBodyType() == 1000) {

					} else if (bodyDataB.getmBodyType() == 10000) {

					}
				} else if (bodyDataB.getmBodyType() == 10) {
					if (bodyDataA.getmBodyType() == 100) {
						wallCollideCalc2(bodyB, bodyDataB, bodyDataA.getmBodyKind());
					} else if (bodyDataA.getmBodyType() == 1000) {

					} else if (bodyDataA.getmBodyType() == 10000) {

					}
				}
			}

			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		});

		
		// Attach order is draw order: background lowest, debug on top.
		mScene.attachChild(mLayerBackground);
		mScene.attachChild(mLayerFloatBackground);
		mScene.attachChild(mLayerGameBack);
		mScene.attachChild(mLayerGame);
		mScene.attachChild(mLayerCue);
		mScene.attachChild(mLayerEffect);
		mScene.attachChild(mLayerTop);
		mScene.attachChild(mLayerDebug);

		mBackgroundSprite = addSprite(mLayerBackground, 0, 0, mBackgroundTextureRegion.deepCopy());

		TiledTextureRegion ttr = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
		mExitSprite = new TouchTiledSprite(758, 1, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (!bLoadComplete)
					return false;
				if (mOppNetPause)
					return false;
				if (mIsFinished)
					return false;
				// Exit is accepted only in game states 6, 2, 3 and 8. Tile 1 is the pressed look.
				if (mGameState == 6 || mGameState == 2 || mGameState == 3 || mGameState == 8) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mExitSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							return true;
						} else {
							mExitSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mExitSprite.setCurrentTileIndex(0);

							// Player info is synced before outRoom(false) leaves.
							NetManager.getInstance().sendMyInfoForSync();
							mIsCheckCharge = false;
							outRoom(false);
							return true;
						}
					}
				}
				return false;
			}
		};
		addEntites(mExitSprite);
		mExitSprite.setSize(40, 40);
		mLayerTop.attachChild(mExitSprite);
		mScene.registerTouchArea(mExitSprite);
		mExitSprite.setVisible(false);
		mExitSprite.setShowModifier(new MoveYModifier(0.5f, -(mExitSprite.getHeight()), mExitSprite.getInitialY(),
				EaseBounceOut.getInstance()));
		mExitSprite.setUnshowModifier(new MoveYModifier(0.3f, mExitSprite.getInitialY(), -(mExitSprite.getHeight()),
				EaseBackIn.getInstance()));

		mAngleSprite = new TouchTiledSprite(642, 434, mAngleTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!NetManager.getInstance().isMyTurn())
					return res;
				if (mbAnimationBalls)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							// Tiles 0/1 are released/pressed with the big angle on; tiles 2/3 are
							// the same with it off.
							mAngleSprite.setCurrentTileIndex(1 + (bSceneTouchDownBigAngleOn ? 0 : 2));
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0 : 2));
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
							mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0 : 2));
							// The cue is placed again with the current direction so the toggle
							// takes effect at once.
							setCuePosition(mCueVector);
							res = true;
						}
					} else {
						res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				}

				return res;
			}

		};
		addEntites(mAngleSprite);
		mLayerFloatBackground.attachChild(mAngleSprite);
		mScene.registerTouchArea(mAngleSprite);

		// game info p1
		mP1InfoSprite = new TouchTiledSprite(0, 0, mP1InfoTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP1InfoSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mP1InfoSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP1InfoSprite.setCurrentTileIndex(0);

							// Opens the detail panel for this player only if it is not already
							// shown.
							if (!mPlayerInfoDetailBackSprite.isbShow()) {
								((MxActivity) mAct)._playSound(4);
								showPlayerInfo(0);

							}

							res = true;
						}

					}
				}

				return res;
			}

		};
		addEntites(mP1InfoSprite);
		mLayerFloatBackground.attachChild(mP1InfoSprite);
		mScene.registerTouchArea(mP1InfoSprite);
		mP1InfoSprite.setShowModifier(new MoveYModifier(0.5f, mP1InfoSprite.getInitialY()
				- mP1InfoSprite.getHeight(), mP1InfoSprite.getInitialY(), EaseBounceOut.getInstance()));
		mP1InfoSprite.setUnshowModifier(new MoveYModifier(0.3f, mP1InfoSprite.getInitialY(), mP1InfoSprite
				.getInitialY()
				- mP1InfoSprite.getHeight(), EaseBackIn.getInstance()));
		mP1InfoSprite.setVisible(false);

		// game info p1 nickname
		mP1Nickname = new AlignedChangeableText(115f, 1, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mP1Nickname);

		mP1InfoSprite.attachChild(mP1Nickname);

		// game info p1 nickname goldnumber

		Player1MoenyNumberSprite = new NumberSprite(195f, 17f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player1MoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1MoenyNumberSprite);

		// game info p1 ball info
		mP1BallInfoSprite = addTiledSprite(mP1InfoSprite, 200f, 3f,
				mPlayerBallInfoTextureRegion.deepCopy());

		mP1InfoSprite.attachChild(Player1MoenyNumberSprite);

		// game info p1 score
		Player1ScoreNumberSprite = new NumberSprite(19.0f + 5.0f - 5.0f + 5.0f, 14f, 2,
				mAct.getEngine(), mPlayerScoreNumberToBitmapRegionMap, PlayerScoreNumberBmpWH[0],
				PlayerScoreNumberBmpWH[1], HorizontalAlign.CENTER);
		Player1ScoreNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ScoreNumberSprite);

		mP1InfoSprite.attachChild(Player1ScoreNumberSprite);

		// game info p1 turn info
		mP1TurnInfoSprite = addSprite(mP1InfoSprite, 0f, 0f, mP1TurnInfoTextureRegion.deepCopy());
		mP1TurnInfoSprite.setVisible(false);
		mP1TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new AlphaModifier(1f, 1f, 0.3f), new AlphaModifier(1f, 0.3f, 1f) })));

		// game info p1 time guage
		mP1TimeGuageBackSprite = addAnimatedSprite(mP1InfoSprite, 0f + 35f, 0f + 31f,
				mTimeGuageBackTextureRegion.deepCopy());
		mP1TimeGuageBarSprite = new ClipSprite(0f, 0f,
				mTimeGuageBarTextureRegion.getWidth(), mTimeGuageBarTextureRegion.getHeight(), 800,
				480, mTimeGuageBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mP1TimeGuageBarSprite);
		mP1TimeGuageBackSprite.attachChild(mP1TimeGuageBarSprite);

		// game info p2

		mP2InfoSprite = new TouchTiledSprite(mAct.getEngine().getCamera().getWidth()
				- mP2InfoTextureRegion.getTileWidth(), 0, mP2InfoTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP2InfoSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mP2InfoSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP2InfoSprite.setCurrentTileIndex(0);
							if (!mPlayerInfoDetailBackSprite.isbShow()) {
								((MxActivity) mAct)._playSound(4);
								showPlayerInfo(1);

							}
							res = true;
						}
					}
				}

				return res;
			}
		};
		addEntites(mP2InfoSprite);
		mLayerFloatBackground.attachChild(mP2InfoSprite);
		mScene.registerTouchArea(mP2InfoSprite);
		mP2InfoSprite.setShowModifier(new MoveYModifier(0.5f, mP2InfoSprite.getInitialY()
				- mP2InfoSprite.getHeight(), mP2InfoSprite.getInitialY(), EaseBounceOut.getInstance()));
		mP2InfoSprite.setUnshowModifier(new MoveYModifier(0.3f, mP2InfoSprite.getInitialY(), mP2InfoSprite
				.getInitialY()
				- mP2InfoSprite.getHeight(), EaseBackIn.getInstance()));
		mP2InfoSprite.setVisible(false);

		// game info p2 nickname
		mP2Nickname = new AlignedChangeableText(90 + 29f, 1, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mP2Nickname);

		mP2InfoSprite.attachChild(mP2Nickname);

		// game info p2 nickname goldnumber

		Player2MoenyNumberSprite = new NumberSprite(180f + 20f, 17f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player2MoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2MoenyNumberSprite);

		// game info p2 ball info
		mP2BallInfoSprite = addTiledSprite(mP2InfoSprite, 8f, 3f,
				mPlayerBallInfoTextureRegion.deepCopy());

		mP2InfoSprite.attachChild(Player2MoenyNumberSprite);

		// game info p2 score
		Player2ScoreNumberSprite = new NumberSprite(211.0f, 14f, 2,
				mAct.getEngine(), mPlayerScoreNumberToBitmapRegionMap, PlayerScoreNumberBmpWH[0],
				PlayerScoreNumberBmpWH[1], HorizontalAlign.CENTER);
		Player2ScoreNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ScoreNumberSprite);

		mP2InfoSprite.attachChild(Player2ScoreNumberSprite);

		// game info p2 turn info
		mP2TurnInfoSprite = addSprite(mP2InfoSprite,
				mP2InfoSprite.getWidth() - mP2TurnInfoTextureRegion.getWidth(), 0f,
				mP2TurnInfoTextureRegion.deepCopy());
		mP2TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new AlphaModifier(1f, 1f, 0.3f), new AlphaModifier(1f, 0.3f, 1f) })));
		mP2TurnInfoSprite.setVisible(false);

		// game info p2 time guage
		mP2TimeGuageBackSprite = addAnimatedSprite(mP2InfoSprite, 0f + 39f, 0f + 31f,
				mTimeGuageBackTextureRegion.deepCopy());

		mP2TimeGuageBarSprite = new ClipSprite(0f, 0f,
				mTimeGuageBarTextureRegion.getWidth(), mTimeGuageBarTextureRegion.getHeight(), 800,
				480, mTimeGuageBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mP2TimeGuageBarSprite);

		mP2TimeGuageBackSprite.attachChild(mP2TimeGuageBarSprite);

		// who is owner === RoomOwnerINfo
		mRoomOwnerInfoSprite = addSprite(NetManager.getInstance().getmMyPlayerIndex() == 0 ? mP1BallInfoSprite
				: mP2BallInfoSprite,
				mPlayerBallInfoTextureRegion.getTileWidth() / 2 - mRoomOwnerInfoTextureRegion.getWidth() / 2,
				mPlayerBallInfoTextureRegion.getTileHeight() / 2 - mRoomOwnerInfoTextureRegion.getHeight() / 2,
				mRoomOwnerInfoTextureRegion.deepCopy());

		// initializing the game info back
		mPlayerInfoDetailCueBackSprite = new CueBackTouchSprite(240f, 0, mPlayerInfoDetailCueChangeBackTextureRegion
				.deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mPlayerInfoDetailCueBackSprite.isVisible())
					return res;
				// When the cue list fits in the panel there is nothing to scroll. The touch is
				// still consumed, so it does not reach anything underneath.
				if (mPlayerInfoDetailCueBackSprite_Height <= mPlayerInfoDetailBackSprite.getHeight()) // scroll
																										// not
																										// exist
					return true;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						touched = true;
						donwY = pSceneTouchEvent.getY();
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						if (touched) {
							moveY = pSceneTouchEvent.getY() - donwY;
							donwY = pSceneTouchEvent.getY();

							// Clamps the list offset to [-(H - visible), 0]. Example: H 508 and
							// visible 400 allow -108..0. From -100 a move of -20 is cut to -8.
							if (mPlayerInfoDetailCueBackEntity.getY() + moveY >= 0) {
								moveY = -mPlayerInfoDetailCueBackEntity.getY();
							} else if (mPlayerInfoDetailCueBackEntity.getY() + moveY <= -(mPlayerInfoDetailCueBackSprite_Height - mPlayerInfoDetailCueBackSprite
									.getHeight())) {
								moveY = -(mPlayerInfoDetailCueBackSprite_Height - mPlayerInfoDetailCueBackSprite
										.getHeight())
										- mPlayerInfoDetailCueBackEntity.getY();
							}

							mPlayerInfoDetailCueBackEntity.setPosition(mPlayerInfoDetailCueBackEntity.getX(),
									mPlayerInfoDetailCueBackEntity.getY() + moveY);

							// The scroll marker moves 442 px over the full range, opposite to the
							// list. Scrolling the list up (negative moveY) moves the marker down.
							scrollposSprite.setPosition(scrollposSprite.getX(),
									scrollposSprite.getY()
											- 442
											* (moveY / (mPlayerInfoDetailCueBackSprite_Height - mPlayerInfoDetailCueBackSprite
													.getHeight())));

							res = true;
						}
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						if (touched) {
							touched = false;
							res = true;
						}

					}
				} else {
					res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				return res;
			}

		};
		addEntites(mPlayerInfoDetailCueBackSprite);
		mScene.registerTouchArea(mPlayerInfoDetailCueBackSprite);
		mLayerTop.attachChild(mPlayerInfoDetailCueBackSprite);
		mPlayerInfoDetailCueBackSprite.setbShow(false);
		mPlayerInfoDetailCueBackSprite.setVisible(false);
		// Slides the cue panel 151 px right in 0.1 s. Its visibility always follows the detail
		// back sprite.
		mPlayerInfoDetailCueBackSprite.setShowModifier(
				new MoveXModifier(0.1f, mPlayerInfoDetailCueBackSprite.getInitialX(),
						mPlayerInfoDetailCueBackSprite.getInitialX() + 151, EaseLinear.getInstance()),
				new IModifierListener() {

					@Override
					public void onModifierStarted(IModifier pModifier, Object pItem) {
						if (mPlayerInfoDetailBackSprite.isVisible()) mPlayerInfoDetailCueBackSprite.setVisible(true);
						else mPlayerInfoDetailCueBackSprite.setVisible(false);
					}

					@Override
					public void onModifierFinished(IModifier pModifier, Object pItem) {
						if (mPlayerInfoDetailBackSprite.isVisible()) mPlayerInfoDetailCueBackSprite.setVisible(true);
						else mPlayerInfoDetailCueBackSprite.setVisible(false);
					}
				});

		mPlayerInfoDetailCueBackSprite.setUnshowModifier(
				new MoveXModifier(0.1f, mPlayerInfoDetailCueBackSprite.getInitialX() + 151,
				mPlayerInfoDetailCueBackSprite.getInitialX(), EaseLinear.getInstance()),
				new IModifierListener() {

					@Override
					public void onModifierStarted(IModifier pModifier, Object pItem) {
						if (mPlayerInfoDetailBackSprite.isVisible()) mPlayerInfoDetailCueBackSprite.setVisible(true);
						else mPlayerInfoDetailCueBackSprite.setVisible(false);
					}

					@Override
					public void onModifierFinished(IModifier pModifier, Object pItem) {
						// After the cue panel slides back the whole detail panel hides, so closing
						// in cue mode takes two animations.
						mPlayerInfoDetailCueBackSprite.setVisible(false);
						mPlayerInfoDetailBackSprite.show(false);
					}
				});

		// initialize
		mPlayerInfoDetailCueBackEntity = new Entity();
		mPlayerInfoDetailCueBackSprite.attachChild(mPlayerInfoDetailCueBackEntity);

		mItemListTouchSprite = new ItemTouchSprite[NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
				.getCue_Info().length];
		mItemListStateTouchTiledSprite = new ItemTouchTiledSprite[NetManager.getInstance().getmMyPlayerInfo()
				.getmItemInfo().getCue_Info().length];

		int cnt = 0;
		for (int i = 0; i < NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info().length; i++) {

			// Cue state per entry: 0 is selected, 1 owned and selectable, 2 not listed. Slots for
			// state 2 stay null in both arrays.
			if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] != 2) {
				// y uses cnt, the count of listed cues, not i, so unlisted entries leave no gap:
				// 125 px per row, 8 px top margin.
				mItemListTouchSprite[i] = new ItemTouchSprite(25, (cnt) * 125 + 8, mCueItemTextureRegion[i].deepCopy()) {

					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {

						boolean res = false;
						if (!bLoadComplete)
							return res;
						if (mOppNetPause)
							return res;
						if (mIsFinished)
							return res;
						if (!mPlayerInfoDetailCueBackSprite.isVisible())
							return res;
						if (!this.isVisible())
							return res;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;

								// A drag that starts on an item primes the panel's touched/donwY,
								// so the panel's ACTION_MOVE scrolls the list.
								mPlayerInfoDetailCueBackSprite.setGrab(true);
								mPlayerInfoDetailCueBackSprite.touched = true;
								mPlayerInfoDetailCueBackSprite.donwY = pSceneTouchEvent.getY();

							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;
							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								if (!mIsFinished) {
									// mIsFinished doubles as an input lock: every handler returns
									// early while it is set. The posted runnable makes the change
									// on the update thread and then clears it.
									mIsFinished = true;
									((MxActivity) mAct)._playSound(11);

									mScene.postRunnable(new Runnable() {
										@Override
										public void run() {
											// select this cue, the previously selected one goes back to owned
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
													.getCue_Info()[getIndex()][0] == 1) {
												// Every entry at 0 drops to 1, so afterwards only
												// the chosen cue is 0. State 2 entries are never 0,
												// so the null slots are not touched here.
												for (int k = 0; k < NetManager.getInstance().getmMyPlayerInfo()
														.getmItemInfo().getCue_Info().length; k++) {
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
															.getCue_Info()[k][0] == 0) {
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
																.getCue_Info()[k][0] = 1;
														mItemListStateTouchTiledSprite[k]
																.setCurrentTileIndex(NetManager.getInstance()
																		.getmMyPlayerInfo().getmItemInfo()
																		.getCue_Info()[k][0]);
													}

												}

												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0] = 0;
												// Stores the new cue index and swaps the cue
												// graphics to it.
												NetManager.getInstance().getmMyPlayerInfo().setmCueIndex(getIndex());
												mItemListStateTouchTiledSprite[getIndex()]
														.setCurrentTileIndex(NetManager.getInstance()
																.getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0]);
												changeMyCue(NetManager.getInstance().getmMyPlayerInfo()
														.getmCueIndex());
											}

											mIsFinished = false;
										}
									});

								}
								res = true;
							}
						}

						return res;

					}
				};

				mItemListTouchSprite[i].setIndex(i);
				addEntites(mItemListTouchSprite[i]);
				mPlayerInfoDetailCueBackEntity.attachChild(mItemListTouchSprite[i]);
				mScene.registerTouchArea(mItemListTouchSprite[i]);

				mItemListStateTouchTiledSprite[i] = new ItemTouchTiledSprite(73f, 63f,
						mItemStateIconTextureRegion.deepCopy()) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {

						boolean res = false;
						if (!bLoadComplete)
							return res;
						if (mOppNetPause)
							return res;
						if (mIsFinished)
							return res;
						if (!mPlayerInfoDetailCueBackSprite.isVisible())
							return res;
						if (!this.isVisible())
							return res;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;
							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;
							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								if (!mIsFinished) {
									mIsFinished = true;
									((MxActivity) mAct)._playSound(11);

									mScene.postRunnable(new Runnable() {
										@Override
										public void run() {
											// select this cue, the previously selected one goes back to owned
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
													.getCue_Info()[getIndex()][0] == 1) {
												for (int k = 0; k < NetManager.getInstance().getmMyPlayerInfo()
														.getmItemInfo().getCue_Info().length; k++) {
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
															.getCue_Info()[k][0] == 0) {
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
																.getCue_Info()[k][0] = 1;
														mItemListStateTouchTiledSprite[k]
																.setCurrentTileIndex(NetManager.getInstance()
																		.getmMyPlayerInfo().getmItemInfo()
																		.getCue_Info()[k][0]);
													}

												}

												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0] = 0;
												NetManager.getInstance().getmMyPlayerInfo().setmCueIndex(getIndex());
												mItemListStateTouchTiledSprite[getIndex()]
														.setCurrentTileIndex(NetManager.getInstance()
																.getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0]);
												changeMyCue(NetManager.getInstance().getmMyPlayerInfo()
														.getmCueIndex());
											}

											mIsFinished = false;
										}
									});

								}
								res = true;
							}
						}

						return res;
					}
				};
				mItemListStateTouchTiledSprite[i].setIndex(i);
				addEntites(mItemListStateTouchTiledSprite[i]);
				mItemListTouchSprite[i].attachChild(mItemListStateTouchTiledSprite[i]);

				if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] != 2) {
					mItemListStateTouchTiledSprite[i].setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo()
							.getmItemInfo().getCue_Info()[i][0]);
				}

				cnt++;

			}

		}

		// Content height matches the row layout: 3 listed cues give 3 * 125 + 8 = 383.
		mPlayerInfoDetailCueBackSprite_Height = (cnt) * 125 + 8;

		scrollposSprite = new TouchTiledSprite(155f, 0f, mScrollPosTextureRegion.deepCopy());
		addEntites(scrollposSprite);
		mPlayerInfoDetailCueBackSprite.attachChild(scrollposSprite);

		mPlayerInfoDetailBackSprite = new TouchSprite(31, 9, mPlayerInfoDetailBackTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {

						// Title tile 0 means cue-panel mode. Closing goes through the cue panel,
						// whose unshow listener then hides this back sprite.
						if (mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0) mPlayerInfoDetailCueBackSprite.show(false);
						else mPlayerInfoDetailBackSprite.show(false);

						res = true;
					}

				} else {
					res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				return res;
			}

		};
		addEntites(mPlayerInfoDetailBackSprite);
		mScene.registerTouchArea(mPlayerInfoDetailBackSprite);
		mLayerTop.attachChild(mPlayerInfoDetailBackSprite);
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
		mPlayerInfoDetailBackSprite.setShowModifier(new MoveYModifier(0.1f,
				-mPlayerInfoDetailBackSprite.getHeight(), mPlayerInfoDetailBackSprite.getInitialY(),
				EaseBounceOut.getInstance()), new IModifierListener() {
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(true);
			}

			public void onModifierFinished(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(true);

				// The cue list slides out only after the detail panel has landed, and only in
				// cue-panel mode.
				if (mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0) mPlayerInfoDetailCueBackSprite.show(true);

			}
		});
		mPlayerInfoDetailBackSprite.setUnshowModifier(new MoveYModifier(0.1f, mPlayerInfoDetailBackSprite.getInitialY(),
				-mPlayerInfoDetailBackSprite.getHeight(), EaseBackIn.getInstance()), new IModifierListener() {
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(true);
			}

			public void onModifierFinished(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(false);
			}
		});

		ttr = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
		mPlayerInfoDetailBackButtonSprite = new TouchTiledSprite(31.0f + 276.0f,
				9.0f + 3.0f, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mPlayerInfoDetailBackSprite.isbShow())
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(1);
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					} else {
						mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
						// Same input lock as the cue items: the panel closes on the next update,
						// and mIsFinished is cleared there.
						if (!mIsFinished) {
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								public void run() {
									mIsFinished = false;
									if (mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0) mPlayerInfoDetailCueBackSprite.show(false);
									else mPlayerInfoDetailBackSprite.show(false);
								}
							});
						}
						res = true;
					}
				}
				return res;
			}
		};
		addEntites(mPlayerInfoDetailBackButtonSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBackButtonSprite);
		mScene.registerTouchArea(mPlayerInfoDetailBackButtonSprite);

		mPlayerInfoDetailTitleSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 71
				- mPlayerInfoDetailTitleTextureRegion.getTileWidth() / 2, 38
				- mPlayerInfoDetailTitleTextureRegion.getTileHeight() / 2, mPlayerInfoDetailTitleTextureRegion
				.deepCopy());
		mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);

		mPlayerInfoDetailItem_MemberSprite1 = addSprite(mPlayerInfoDetailBackSprite, 24, 331,
				mPlayerInfoDetailItem_MemberTextureRegion1.deepCopy());

		mPlayerInfoDetailItem_MemberSprite2 = addSprite(mPlayerInfoDetailBackSprite, 24, 331,
				mPlayerInfoDetailItem_MemberTextureRegion2.deepCopy());

		mPlayerInfoDetailItem_MemberSprite3 = addSprite(mPlayerInfoDetailBackSprite, 24, 331,
				mPlayerInfoDetailItem_MemberTextureRegion3.deepCopy());

		mPlayerInfoDetailItem_LevelSprite = addSprite(mPlayerInfoDetailBackSprite, 90, 331,
				mPlayerInfoDetailItem_LevelTextureRegion.deepCopy());

		mPlayerInfoDetailItem_SpinSprite = addSprite(mPlayerInfoDetailBackSprite, 156, 331,
				mPlayerInfoDetailItem_SpinTextureRegion.deepCopy());

		mPlayerInfoDetailItem_WinSprite = addSprite(mPlayerInfoDetailBackSprite, 222, 331,
				mPlayerInfoDetailItem_WinTextureRegion.deepCopy());

		mPlayerInfoDetailItem_LineSprite = addSprite(mPlayerInfoDetailBackSprite, 288, 331,
				mPlayerInfoDetailItem_LineTextureRegion.deepCopy());

		setPlayerItemInfo(NetManager.getInstance().getmMyPlayerInfo());

		mPlayerInfoDetailCharSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 288, 97,
				mReadyCharTextureRegion.deepCopy());
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmCharIndex());

		mPlayerInfoDetailCharPenaltySprite = addTiledSprite(mPlayerInfoDetailBackSprite, 119, 87,
				mReadyCharPenaltyTiledTextureRegion.deepCopy());
		int pIndex = NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex();
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pIndex);

		mPlayerInfoDetailCharWifiSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 259, 89,
				mReadyCharWifiTiledTextureRegion.deepCopy());
		pIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pIndex);

		mPlayerInfoDetailNickname = new AlignedChangeableText(196, 90, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mPlayerInfoDetailNickname);

		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailNickname);

		// tip
		mTipText = new AlignedChangeableText(380, 236 - ((MxActivity) mAct).fontbig.getLineHeight(),
				((MxActivity) mAct).fontbig,
				ConstLang.TIP_TEXT[Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length)],
				HorizontalAlign.CENTER, 128);
		mTipText.setAlpha(0.15f);
		mTipText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mTipText.setVisible(false);
		addEntites(mTipText);
		mBackgroundSprite.attachChild(mTipText);

		for (int i = 0; i < 6; i++) {
			mTipSprite[i] = addSprite(mBackgroundSprite, 380 - mTipTextureRegion[i].getWidth() / 2,
					236 - mTipTextureRegion[i].getHeight() / 2, mTipTextureRegion[i].deepCopy());
			mTipSprite[i].setVisible(false);
			mTipSprite[i].setAlpha(0.7f);
		}

		mTipArrowSprite[0] = addSprite(mTipSprite[0], 120, 67, mTipArrowTextureRegion[0].deepCopy());
		mTipArrowSprite[0].setAlpha(0.7f);
		mTipArrowSprite[1] = addSprite(mTipSprite[1], 358, 98, mTipArrowTextureRegion[1].deepCopy());
		mTipArrowSprite[1].setAlpha(0.7f);
		mTipArrowSprite[2] = addSprite(mTipSprite[4], 400, 48, mTipArrowTextureRegion[2].deepCopy());
		mTipArrowSprite[2].setAlpha(0.7f);
		showTip();

		// game info back
		mGameBackInfoStr = new String("");
		mGameBackInfoText = new AlignedChangeableText(46, 77, ((MxActivity) mAct).fontbig, "",
				HorizontalAlign.LEFT, 128);
		mGameBackInfoText.setAlpha(0.25f);
		mGameBackInfoText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(mGameBackInfoText);
		mBackgroundSprite.attachChild(mGameBackInfoText);
		mGameBackInfoText.setVisible(false);

		mPlayerInfoDetailLvBarSprite = new ClipSprite(119, 117,
				mPlayerInfoLvBarTextureRegion.getWidth(), mPlayerInfoLvBarTextureRegion.getHeight(), 800,
				480, mPlayerInfoLvBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mPlayerInfoDetailLvBarSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvBarSprite);
		mPlayerInfoDetailLvBarSprite.setClip(0, 0, mPlayerInfoDetailLvBarSprite.getBaseWidth(),
				mPlayerInfoDetailLvBarSprite.getHeight());

		mPlayerInfoDetailLvNumberSprite = new NumberSprite(206, 119, 7,
				mAct.getEngine(), mGameInfoLvNumberToBitmapRegionMap, GameInfoLvNumberBmpWH[0],
				GameInfoLvNumberBmpWH[1], HorizontalAlign.CENTER);
		mPlayerInfoDetailLvNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailLvNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvNumberSprite);

		mPlayerInfoDetailWinLoseNumberSprite = new NumberSprite(235, 208, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.CENTER);
		mPlayerInfoDetailWinLoseNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailWinLoseNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinLoseNumberSprite);

		mPlayerInfoDetailWinRateNumberSprite = new NumberSprite(225, 148, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailWinRateNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailWinRateNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinRateNumberSprite);

		mPlayerInfoDetailBankShotNumberSprite = new NumberSprite(328, 239, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailBankShotNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailBankShotNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBankShotNumberSprite);

		mPlayerInfoDetailCheckInNumberSprite = new NumberSprite(328, 269, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailCheckInNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailCheckInNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailCheckInNumberSprite);

		mPlayerInfoDetailKillNumberSprite = new NumberSprite(328, 299, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailKillNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailKillNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailKillNumberSprite);

		mPlayerInfoDetailGoldNumberSprite = new NumberSprite(339, 180, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailGoldNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailGoldNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailGoldNumberSprite);

		mPlayerInfoDetailHideLevelSprite = addSprite(mPlayerInfoDetailBackSprite, 116, 117,
				mPlayerInfoDetailHideLevelTextureRegion.deepCopy());
		mPlayerInfoDetailHideLevelSprite.setVisible(false);
		// MoneyInfo
		mMoneyInfoSprite = addSprite(
				mLayerFloatBackground,
				mAct.getEngine().getCamera().getWidth()
						/ 2f
						- mMoneyInfoTextureRegion.getWidth()
						/ 2,
				0f,
				mMoneyInfoTextureRegion.deepCopy());

		GameMoenyNumberSprite = new NumberSprite(229f, 8f, 17,
				mAct.getEngine(), mGameMoenyNumberToBitmapRegionMap, GameMoenyNumberBmpWH[0],
				GameMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		GameMoenyNumberSprite.setStr("0");
        GameMoenyNumberSprite.setVisible(false);
		addEntites(GameMoenyNumberSprite);
		mMoneyInfoSprite.attachChild(GameMoenyNumberSprite);

		float px = 120 - mMoneyTitleTextureRegion.getTileWidth() / 2;
		TiledTextureRegion remoneytba = mMoneyTitleTextureRegion.deepCopy();
		mMoneyTitleSprite = new TiledSprite(px, 2, remoneytba);
		mMoneyTitleSprite.setCurrentTileIndex(2);
		mMoneyInfoSprite.attachChild(mMoneyTitleSprite);
		addEntites(mMoneyTitleSprite);

		// Dims everything below the exit button: with the button at 40 px, y starts at 42 and the
		// height is 480 - 42 = 438.
		mAlphaBack = new Rectangle(0, 1f + (1f + mExitSprite.getHeight()), 800f, 480f
				- (1f + mExitSprite.getHeight() + 1f));
		mAlphaBack.setColor(0f, 0f, 0f, 0.6f);
		mLayerTop.attachChild(mAlphaBack);
		mAlphaBack.setVisible(false);

		// MY

		mMyReadyInfoSprite = new TouchTiledSprite(-60f, 182f,
				mMyReadyInfoTextureRegion.deepCopy());
		mMyReadyInfoSprite.setCurrentTileIndex(0);
		addEntites(mMyReadyInfoSprite);
		mLayerTop.attachChild(mMyReadyInfoSprite);
		mMyReadyInfoSprite.setVisible(false);
		// Slides in from x = -width, just off the left edge. The unshow modifier goes back there.
		mMyReadyInfoSprite.setShowModifier(new MoveXModifier(0.5f,
				mMyReadyInfoSprite.getInitialX() - mMyReadyInfoSprite.getInitialX() - mMyReadyInfoSprite.getWidth(),
				mMyReadyInfoSprite.getInitialX(), EaseBounceOut.getInstance()));
		mMyReadyInfoSprite.setUnshowModifier(new MoveXModifier(0.3f, mMyReadyInfoSprite.getInitialX(), mMyReadyInfoSprite
				.getInitialX()
				- mMyReadyInfoSprite.getInitialX() - mMyReadyInfoSprite.getWidth(), EaseBackIn.getInstance()));

		Player1ReadyMoenyNumberSprite = new NumberSprite(200f + 92f, 98f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player1ReadyMoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ReadyMoenyNumberSprite);

		Player1ReadyLvNumberSprite = new NumberSprite(173f, 52f, 7,
				mAct.getEngine(), mReadyInfoLvNumberToBitmapRegionMap, ReadyInfoLvNumberBmpWH[0],
				ReadyInfoLvNumberBmpWH[1], HorizontalAlign.CENTER);
		Player1ReadyLvNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ReadyLvNumberSprite);

		Player1ReadyWinRateNumberSprite = new NumberSprite(181f + 108f, 66f, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player1ReadyWinRateNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ReadyWinRateNumberSprite);

		mReadyP1LvBarSprite = new ClipSprite(140f, 49f,
				mReadyLvBarTextureRegion.getWidth(), mReadyLvBarTextureRegion.getHeight(), 800,
				480, mReadyLvBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mReadyP1LvBarSprite);
		mMyReadyInfoSprite.attachChild(mReadyP1LvBarSprite);

		mMyReadyInfoSprite.attachChild(Player1ReadyMoenyNumberSprite);

		mMyReadyInfoSprite.attachChild(Player1ReadyLvNumberSprite);

		mMyReadyInfoSprite.attachChild(Player1ReadyWinRateNumberSprite);

		mMytextNickname = new AlignedChangeableText(196 + 28f, 18f, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mMytextNickname);
		mMyReadyInfoSprite.attachChild(mMytextNickname);

		mMyReadyCharSprite = addTiledSprite(mMyReadyInfoSprite, 72, 19, mReadyCharTextureRegion.deepCopy());

		mMyReadyCharPenaltySprite = addTiledSprite(mMyReadyInfoSprite, 145f, 15f,
				mReadyCharPenaltyTiledTextureRegion.deepCopy());
		mMyReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex());

		mMyReadyCharWifiSprite = addTiledSprite(mMyReadyInfoSprite, 281f, 17f,
				mReadyCharWifiTiledTextureRegion.deepCopy());
		pIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
		mMyReadyCharWifiSprite.setCurrentTileIndex(pIndex);

		// OPP
		mOppReadyInfoSprite = new TouchTiledSprite(459f, 182f,
				mOppReadyInfoTextureRegion.deepCopy());
		this.mOppReadyInfoSprite.setCurrentTileIndex(0);
		addEntites(mOppReadyInfoSprite);
		mLayerTop.attachChild(mOppReadyInfoSprite);
		mOppReadyInfoSprite.setVisible(false);
		// Slides in from its own width to the right of its resting x.
		mOppReadyInfoSprite.setShowModifier(new MoveXModifier(0.5f, mOppReadyInfoSprite.getInitialX()
				+ mOppReadyInfoSprite.getWidth(), mOppReadyInfoSprite.getInitialX(), EaseBounceOut.getInstance()));
		mOppReadyInfoSprite.setUnshowModifier(new MoveXModifier(0.3f, mOppReadyInfoSprite.getInitialX(), mOppReadyInfoSprite
				.getInitialX()
				+ mOppReadyInfoSprite.getWidth(), EaseBackIn.getInstance()));

		Player2ReadyMoenyNumberSprite = new NumberSprite(230f + 92f, 98f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player2ReadyMoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ReadyMoenyNumberSprite);

		Player2ReadyLvNumberSprite = new NumberSprite(226f, 51f, 22,
				mAct.getEngine(), mReadyInfoLvNumberToBitmapRegionMap, ReadyInfoLvNumberBmpWH[0],
				ReadyInfoLvNumberBmpWH[1], HorizontalAlign.CENTER);
		Player2ReadyLvNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ReadyLvNumberSprite);

		Player2ReadyWinRateNumberSprite = new NumberSprite(171f, 66f, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player2ReadyWinRateNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ReadyWinRateNumberSprite);

		mReadyP2LvBarSprite = new ClipSprite(191f, 49f,
				mReadyLvBarTextureRegion.getWidth(), mReadyLvBarTextureRegion.getHeight(), 800,
				480, mReadyLvBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mReadyP2LvBarSprite);
		mOppReadyInfoSprite.attachChild(mReadyP2LvBarSprite);

		mOppReadyInfoSprite.attachChild(Player2ReadyMoenyNumberSprite);

		mOppReadyInfoSprite.attachChild(Player2ReadyLvNumberSprite);

		mOppReadyInfoSprite.attachChild(Player2ReadyWinRateNumberSprite);

		mOpptextNickname = new AlignedChangeableText(222f - 40f, 18f, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mOpptextNickname);
		mOppReadyInfoSprite.attachChild(mOpptextNickname);

		mOppReadyCharSprite = addTiledSprite(mOppReadyInfoSprite, 270, 19, mReadyCharTextureRegion.deepCopy());

		mOppReadyCharPenaltySprite = addTiledSprite(mOppReadyInfoSprite, 246f - 10f, 15f,
				mReadyCharPenaltyTiledTextureRegion.deepCopy());
		mOppReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex());

		mOppReadyCharWifiSprite = addTiledSprite(mOppReadyInfoSprite, 112f - 10f, 17f,
				mReadyCharWifiTiledTextureRegion.deepCopy());
		pIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
		mOppReadyCharWifiSprite.setCurrentTileIndex(pIndex);

		mReadyInfoHideLevelSprite = addSprite(mOppReadyInfoSprite, 102f, 39f,
				mReadyInfoHideLevelTextureRegion.deepCopy());
		mReadyInfoHideLevelSprite.setVisible(false);

		float vx = 400 - mReadyVsTextureRegion.getWidth() / 2;
		float vy = 245 - mReadyVsTextureRegion.getHeight() / 2;

		TextureRegion retvs = mReadyVsTextureRegion.deepCopy();
		mReadyVsSprite = new TouchSprite(vx, vy, retvs);
		addEntites(mReadyVsSprite);
		mLayerTop.attachChild(mReadyVsSprite);
		mReadyVsSprite.setVisible(false);
		// The VS badge grows from 0.7 to 1.3 in 0.2 s. The money panel appears when it starts, and
		// the badge hides when it ends.
		mReadyVsSprite.setShowModifier(new ScaleModifier(0.2f, 0.7f, 1.3f), new IModifierListener() {
			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {

				mReadyVsSprite.setVisible(true);
				mReadyMoneySprite.show(true);

			}

			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {

				mReadyVsSprite.setVisible(false);
				((MxActivity) mAct)._playSound(14);

			}
		});

		TextureRegion retss = mReadyMoneyBackTextureRegion.deepCopy();
		mReadyMoneySprite = new TouchSprite(260, 45, retss);
		addEntites(mReadyMoneySprite);
		mLayerTop.attachChild(mReadyMoneySprite);
		mReadyMoneySprite.setVisible(false);

		// //Chat ////////////////////////////////

		ttr = mChatIconTextureRegion.deepCopy();
		mChatIconSprite = new TouchTiledSprite(749, 435, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mChatIconSprite.isVisible())
					return res;

				// Chat only in game states 6, 5 and 7.
				if (mGameState != 6 && mGameState != 5 && mGameState != 7)
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatIconSprite.setCurrentTileIndex(1);
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					} else {
						mChatIconSprite.setCurrentTileIndex(0);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatIconSprite.setCurrentTileIndex(0);
						if (mChatBackSprite.isVisible()) {
							hideChatBack();
						} else {
							// The panel opens only if nothing was sent this turn and the per-game
							// limit is not yet used up.
							if (!isTurnChatSend && mUseChatCnt < VarListData.getVALUE_VAR_CHAT_GAMECNT()) {
								showChatBack();
							}
						}
						res = true;
					}
				}
				return res;
			}
		};
		addEntites(mChatIconSprite);
		mLayerTop.attachChild(mChatIconSprite);
		mScene.registerTouchArea(mChatIconSprite);
		hideChatIcon();

		mChatRemainNumberSprite = new NumberSprite(35.0f + 2.0f, 5f, 2,
				mAct.getEngine(), mChatNumberToBitmapRegionMap, mChatNumberBmpWH[0],
				mChatNumberBmpWH[1], HorizontalAlign.CENTER);
		// Shows remaining messages as the limit minus those used.
		mChatRemainNumberSprite.setStr(String.valueOf(VarListData.getVALUE_VAR_CHAT_GAMECNT() - mUseChatCnt));
		addEntites(mChatRemainNumberSprite);
		mChatIconSprite.attachChild(mChatRemainNumberSprite);

		TextureRegion retsss = mChatBackTextureRegion.deepCopy();
		mChatBackSprite = new TouchSprite(0, 0, retsss) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Touches on the chat back go to the clipping entity, which handles list
				// scrolling.
				return mChatListClippingEntity.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}

		};
		addEntites(mChatBackSprite);
		mChatBackSprite.setAlpha(0.75f);
		mChatBackSprite.setVisible(false);
		mLayerTop.attachChild(mChatBackSprite);
		mScene.registerTouchArea(mChatBackSprite);

		mChatListClippingEntity = new ChatListClipEntity(21f, 84f, 325 + 5, 304, 800,
				480, (CustomRatioResolutionPolicy) mAct.getEngine().getEngineOptions()
						.getResolutionPolicy());
		mChatBackSprite.attachChild(mChatListClippingEntity);
		mChatListEntity = new Entity(0, 0);
		mChatListClippingEntity.attachChild(mChatListEntity);

		// Rows are 44 px apart, minus the trailing 4 px. 8 messages give 348, over the 304 px
		// window, so the scroll marker shows; 6 give 260 and it stays hidden.
		mChatListEntity_Height = Config.getTmpSave().ChatMsg.length * 44 - 4;
		TiledTextureRegion resps = mScrollPosTextureRegion.deepCopy();
		mChatBackScrollPosSprite = new TiledSprite(7.0f, 84f, resps);
		addEntites(mChatBackScrollPosSprite);
		mChatBackSprite.attachChild(mChatBackScrollPosSprite);
		if (mChatListEntity_Height > 304) {
			mChatBackScrollPosSprite.setVisible(true);
		} else {
			mChatBackScrollPosSprite.setVisible(false);
		}

		for (int i = 0; i < Config.getTmpSave().ChatMsg.length; i++) {
			ttr = mChatListTextureRegion.deepCopy();
			mChatListSprite[i] = new TouchTiledSprite(0.0f, 0.0f + i * 44, ttr) {

				public void setGrab(boolean g) {
					grab = g;
				}

				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean res = false;
					if (!bLoadComplete)
						return res;
					if (mOppNetPause)
						return res;
					if (mIsFinished)
						return res;

					if (!mChatBackSprite.isVisible())
						return res;

					// ignore rows scrolled out of the clipping area
					if (this.getX() < (mChatListEntity.getInitialX() - mChatListEntity.getX())
							|| this.getY() < (mChatListEntity.getInitialY() - mChatListEntity.getY()))
						return res;

					// Rows only partly inside the 330 x 304 clip window also ignore touches, so a
					// hidden edge cannot be tapped.
					if ((mChatListClippingEntity.getmWidth() < (this.getX() - (mChatListEntity.getInitialX() - mChatListEntity
							.getX())) + this.getWidth())
							|| (mChatListClippingEntity.getmHeight() < (this.getY() - (mChatListEntity.getInitialY() - mChatListEntity
									.getY())) + this.getHeight()))
						return res;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							this.setCurrentTileIndex(1);
							// Pressing a row also starts a drag on the clip entity, so the list
							// can scroll from a row.
							mChatListClippingEntity.touched = true;
							mChatListClippingEntity.downY = pSceneTouchEvent.getY();
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							this.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mChatListSprite[(Integer) (this.getUserData())].setCurrentTileIndex(0);
							hideChatBack();
							if (!isTurnChatSend && mUseChatCnt < VarListData.getVALUE_VAR_CHAT_GAMECNT()) {
								int idx = (Integer) (this.getUserData());

								// The row's user data is its index in ChatMsg. Sending uses up one
								// message and locks chat for the turn. The message is echoed
								// locally with the nickname prefix.
								NetManager.getInstance().sendMsg(idx);
								mUseChatCnt++;
								isTurnChatSend = true;
								mChatRemainNumberSprite.setStr(String.valueOf(VarListData.getVALUE_VAR_CHAT_GAMECNT()
										- mUseChatCnt));
								hideChatIcon();
								showChatMessage(0, NetManager.getInstance().getmMyPlayerInfo().getmNickName() + ":" + Config.getTmpSave().ChatMsg[idx]);
							}

							res = true;

						}
					}
					return res;
				}

			};
			addEntites(mChatListSprite[i]);
			mChatListEntity.attachChild(mChatListSprite[i]);
			mScene.registerTouchArea(mChatListSprite[i]);
			mChatListSprite[i].setAlpha(0.75f);
			mChatListSprite[i].setUserData(new Integer(i));

			mChatListText[i] = new AlignedChangeableText(323.0f, 11.0f, ((MxActivity) mAct).fontmid, Config.getTmpSave().ChatMsg[i],
					HorizontalAlign.RIGHT, 64);
			mChatListText[i].setColor(0.9f, 0.9f, 0.2f);
			mChatListText[i].setAlpha(0.75f);
			mChatListText[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			addEntites(mChatListText[i]);
			mChatListSprite[i].attachChild(mChatListText[i]);

		}

		ttr = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
		mChatBackButtonSprite = new TouchTiledSprite(307f, 12f,
				ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mChatBackSprite.isVisible())
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatBackButtonSprite.setCurrentTileIndex(1);
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					} else {
						mChatBackButtonSprite.setCurrentTileIndex(0);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatBackButtonSprite.setCurrentTileIndex(0);
						hideChatBack();
						res = true;
					}
				}
				return res;
			}
		};
		addEntites(mChatBackButtonSprite);
		mChatBackSprite.attachChild(mChatBackButtonSprite);
		mScene.registerTouchArea(mChatBackButtonSprite);


		mOppChatText = new AlignedChangeableText(719, 72, ((MxActivity) mAct).fontbig, "", HorizontalAlign.RIGHT, 64);
		mOppChatText.setColor(0.9f, 0.9f, 0.2f);
		mOppChatText.setAlpha(0.5f);
		mOppChatText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mOppChatText.setVisible(false);
		addEntites(mOppChatText);
		mBackgroundSprite.attachChild(mOppChatText);

		mMyChatText = new AlignedChangeableText(41, 401 - ((MxActivity) mAct).fontbig.getLineHeight(),
				((MxActivity) mAct).fontbig, "", HorizontalAlign.LEFT, 64);
		mMyChatText.setColor(0.9f, 0.9f, 0.9f);
		mMyChatText.setAlpha(0.5f);
		mMyChatText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mMyChatText.setVisible(false);
		addEntites(mMyChatText);
		mBackgroundSprite.attachChild(mMyChatText);

		// TOP :: Room Info

		TextureRegion retgame = mReadyMoneyBackTextureRegion.deepCopy();
		mGameRoomInfoSprite = new TouchSprite(48, 442, retgame);
		addEntites(mGameRoomInfoSprite);
		mLayerTop.attachChild(mGameRoomInfoSprite);
		// Channel 5 shows the room text from mStrRN; other channels use their channel title. The
		// ready panel below indexes CHANNEL_TITLE for every channel, including 5, so the array
		// needs an entry for each.
		if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 5) {
			mChannelTitle2 = new AlignedChangeableText((94f - 19f), 8, ((MxActivity) mAct).fontsmall, "암호:"
					+ NetManager.getInstance().getmGameInfo().mStrRN, HorizontalAlign.RIGHT, 16);
		} else {
			mChannelTitle2 = new AlignedChangeableText((94f - 19f), 8, ((MxActivity) mAct).fontsmall,
					ConstLang.CHANNEL_TITLE[NetManager.getInstance().getmGameInfo().getmChannelInfo()], HorizontalAlign.RIGHT,
					16);
		}
		addEntites(mChannelTitle2);
		mGameRoomInfoSprite.attachChild(mChannelTitle2);

		// Stakes from 10000 up are divided by 10000 before display, with a unit suffix; smaller
		// ones are shown as-is with "QP".
		if (NetManager.getInstance().getmGameInfo().getmCueGold() >= 10000) {
			mChannelGold2 = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() / 10000 + "만", HorizontalAlign.RIGHT, 12);
		} else {
			mChannelGold2 = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() + "QP", HorizontalAlign.RIGHT, 12);
		}
		addEntites(mChannelGold2);
		mGameRoomInfoSprite.attachChild(mChannelGold2);

		GameRoomInfoScoreNumberSprite = new NumberSprite((259f - 18f), 8, 22,
				mAct.getEngine(), mInfoScoreNumberToBitmapRegionMap, InfoScoreNumberBmpWH[0],
				InfoScoreNumberBmpWH[1], HorizontalAlign.LEFT);
		GameRoomInfoScoreNumberSprite.setStr(String
				.valueOf(NetManager.getInstance().getmGameInfo().getmGoalScore()));

		addEntites(GameRoomInfoScoreNumberSprite);
		mGameRoomInfoSprite.attachChild(GameRoomInfoScoreNumberSprite);

		mChannelTitle = new AlignedChangeableText((94f - 19f), 8, ((MxActivity) mAct).fontsmall,
				ConstLang.CHANNEL_TITLE[NetManager.getInstance().getmGameInfo().getmChannelInfo()], HorizontalAlign.RIGHT, 16);
		addEntites(mChannelTitle);
		mReadyMoneySprite.attachChild(mChannelTitle);
		if (NetManager.getInstance().getmGameInfo().getmCueGold() >= 10000) {
			mChannelGold = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() / 10000 + "만", HorizontalAlign.RIGHT, 12);
		} else {
			mChannelGold = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() + "QP", HorizontalAlign.RIGHT, 12);
		}
		addEntites(mChannelGold);
		mReadyMoneySprite.attachChild(mChannelGold);

		GameReadyScoreNumberSprite = new NumberSprite((259f - 18f), 8, 22,
				mAct.getEngine(), mInfoScoreNumberToBitmapRegionMap, InfoScoreNumberBmpWH[0],
				InfoScoreNumberBmpWH[1], HorizontalAlign.LEFT);
		GameReadyScoreNumberSprite.setStr(String
				.valueOf(NetManager.getInstance().getmGameInfo().getmGoalScore()));
		addEntites(GameReadyScoreNumberSprite);
		mReadyMoneySprite.attachChild(GameReadyScoreNumberSprite);

		// result

		mReadyResultWinAniSprite = addAnimatedSprite(0f, 0f, mReadyResultWinAniTextureRegion.deepCopy());
		mReadyResultLoseSprite = addSprite(0f, 0f, mReadyResultLoseTextureRegion.deepCopy());

		mResultAllInSprite = addSprite(0f, 0f, mResultAllInTextureRegion.deepCopy());
		mReadyResultWinAniSprite.setVisible(false);
		mReadyResultLoseSprite.setVisible(false);
		mResultAllInSprite.setVisible(false);

		mMyResultComboWinBackSprite = addAnimatedSprite(mLayerTop, 0f, 315f,
				mMyResultComboWinBackTextureRegion.deepCopy());
		mMyResultComboWinBackSprite.setVisible(false);
		mMyResultComboWinNumberSprite = new NumberSprite(308.0f + 7f, 6f, 22,
				mAct.getEngine(), mResultComboWinNumberToBitmapRegionMap, ResultComboWinNumberBmpWH[0],
				ResultComboWinNumberBmpWH[1], HorizontalAlign.RIGHT);
		mMyResultComboWinNumberSprite.setStr(String.valueOf(0));
		addEntites(mMyResultComboWinNumberSprite);
		mMyResultComboWinBackSprite.attachChild(mMyResultComboWinNumberSprite);

		mResultComboGoldNumberSprite = new NumberSprite(170f + 7f, 7f, 22,
				mAct.getEngine(), mResultGoldNumberToBitmapRegionMap, ResultGoldNumberBmpWH[0],
				ResultGoldNumberBmpWH[1], HorizontalAlign.RIGHT);
		mResultComboGoldNumberSprite.setStr(String.valueOf(0));
		addEntites(mResultComboGoldNumberSprite);
		mMyResultComboWinBackSprite.attachChild(mResultComboGoldNumberSprite);

		mResultGoldBackSprite = new TouchSprite(243, 86, mResultGoldBackTextureRegion.deepCopy());
		addEntites(mResultGoldBackSprite);
		mLayerTop.attachChild(mResultGoldBackSprite);
		mResultGoldBackSprite.setVisible(false);
		mResultGoldBackSprite.setShowModifier(new MoveYModifier(0.5f, -mResultGoldBackSprite.getHeight(),
				mResultGoldBackSprite.getInitialY(), EaseBounceOut.getInstance()));
		mResultGoldBackSprite.setUnshowModifier(new MoveYModifier(0.3f, mResultGoldBackSprite.getInitialY(),
				-mResultGoldBackSprite.getHeight(), EaseBackIn.getInstance()));

		mResultGoldNumberSprite = new NumberSprite(262f + 26f, 45f, 22,
				mAct.getEngine(), mResultGoldNumberToBitmapRegionMap, ResultGoldNumberBmpWH[0],
				ResultGoldNumberBmpWH[1], HorizontalAlign.RIGHT);
		mResultGoldNumberSprite.setStr(String.valueOf(0));
		addEntites(mResultGoldNumberSprite);

		mResultGoldBackSprite.attachChild(mResultGoldNumberSprite);

		mReadyResultWinGoldPlusNumberSprite = new NumberSprite(0, 0, 22,
				mAct.getEngine(), mReadyWinGoldPlusNumberToBitmapRegionMap, mReadyWinGoldPlusNumberBmpWH[0],
				mReadyWinGoldPlusNumberBmpWH[1], HorizontalAlign.RIGHT);
		mReadyResultWinGoldPlusNumberSprite.setStr(String.valueOf(0));
		addEntites(mReadyResultWinGoldPlusNumberSprite);
		mReadyResultWinGoldPlusNumberSprite.setVisible(false);

		mReadyResultLvUpSprite = new Sprite(0, 0, mReadyResultLvUpTextureRegion.deepCopy());
		addEntites(mReadyResultLvUpSprite);
		mReadyResultLvUpSprite.setVisible(false);

		ttr = mOutButtonTextureRegion.deepCopy();
		mOutButtonSprite = new TouchTiledSprite(103, 353, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (mGameState == 6 || mGameState == 2 || mGameState == 3) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mOutButtonSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mOutButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mOutButtonSprite.setCurrentTileIndex(0);

							// Leaving needs at least RING_OUT_VALUE rings. mIsOppOut makes sure
							// the request is sent only once.
							if (NetManager.getInstance().getmMyPlayerInfo().getmRing() >= Constant.getRING_OUT_VALUE()) {
								if (!mIsOppOut) {

									NetManager.getInstance().sendMyRingInfo(
											2,
											Constant.getRING_OUT_VALUE(), 0);
									NetManager.getInstance().sendOut();
									mOutButtonSprite.setVisible(false);
									mIsOppOut = true;
								}
							} else {
								// not enough rings: blink the button
								mOutButtonSprite.registerUpdateHandler(new TimerHandler(0.1f, true,
										new ITimerCallback() {
											int cnt = 0;

											@Override
											public void onTimePassed(TimerHandler pTimerHandler) {
												// Ticks every 0.1 s, alternating tiles 2 and 3.
												// After the ninth tick (0.9 s) it returns to tile 0
												// and removes itself.
												cnt++;
												mOutButtonSprite.setCurrentTileIndex(cnt % 2 + 2);
												if (cnt > 8) {
													mOutButtonSprite.setCurrentTileIndex(0);
													mOutButtonSprite.unregisterUpdateHandler(pTimerHandler);
												}

											}
										}));

							}
							res = true;

						}
					}
				}

				return res;
			}
		};
		addEntites(mOutButtonSprite);
		mLayerTop.attachChild(mOutButtonSprite);
        mScene.registerTouchArea(mOutButtonSprite);
		mOutButtonSprite.setVisible(false);
		mOutButtonSprite.setShowModifier(new MoveYModifier(0.5f, mEngine.getCamera().getHeight()
				+ mOutButtonSprite.getHeight(), mOutButtonSprite.getInitialY(), EaseBounceOut.getInstance()));
		mOutButtonSprite.setUnshowModifier(new MoveYModifier(0.3f, mOutButtonSprite.getInitialY(), mEngine.getCamera()
				.getHeight()
				+ mOutButtonSprite.getHeight(), EaseBackIn.getInstance()));

		ttr = mReadyButtonTextureRegion.deepCopy();
		mReadyButtonSprite = new TouchTiledSprite(317, 353, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;

				// Touches are ignored while the button's show or unshow animation runs, and once
				// tile 2 marks it disabled after the countdown.
				if (mReadyButtonSprite.getShowModifierListener() != null) {
					if (!mReadyButtonSprite.isbShowModiferListenerFinished())
						return res;
				}
				if (mReadyButtonSprite.getUnshowModifier() != null) {
					if (!mReadyButtonSprite.isBunShowModiferListenerFinished())
						return res;
				}
				if (mReadyButtonSprite.getCurrentTileIndex() == 2)
					return res;

				if (mGameState == 3 || mGameState == 4) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mReadyButtonSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mReadyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mReadyButtonSprite.setCurrentTileIndex(0);
							// Toggles between state 3 and ready state 4 and tells the peer. Player
							// index 0 hides the out button while ready.
							if (mGameState == 3) {
								mMyReadyInfoSprite.setCurrentTileIndex(1);
								mGameState = 4;
								showExit(false);
								NetManager.getInstance().sendReady(true);

								if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
									mOutButtonSprite.setVisible(false);
								}

							} else if (mGameState == 4) {
								mMyReadyInfoSprite.setCurrentTileIndex(0);
								mGameState = 3;
								showExit(true);
								NetManager.getInstance().sendReady(false);

								if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
									mOutButtonSprite.setVisible(true);
								}

							}

							res = true;
						}
					}
				}

				return res;
			}
		};
		addEntites(mReadyButtonSprite);
		mLayerTop.attachChild(mReadyButtonSprite);
        mScene.registerTouchArea(mReadyButtonSprite);
		mReadyButtonSprite.setVisible(false);
		mReadyButtonSprite.setShowModifier(new MoveYModifier(0.5f, mEngine.getCamera().getHeight()
				+ mReadyButtonSprite.getHeight(), mReadyButtonSprite.getInitialY(), EaseBounceOut.getInstance()));
		mReadyButtonSprite.setUnshowModifier(new MoveYModifier(0.3f, mReadyButtonSprite.getInitialY(), mEngine
				.getCamera().getHeight()
				+ mReadyButtonSprite.getHeight(), EaseBackIn.getInstance()));

		px = 400 - mReadyTimeNumTextureRegion.getTileWidth() / 2;
		float pxx = 246 - mReadyTimeNumTextureRegion.getTileHeight() / 2;
		TiledTextureRegion restt = mReadyTimeNumTextureRegion.deepCopy();
		mReadyTimeNumSprite = new TouchTiledSprite(px, pxx, restt);
		mLayerTop.attachChild(mReadyTimeNumSprite);
		addEntites(mReadyTimeNumSprite);
		mReadyTimeNumSprite.setCurrentTileIndex(0);
		mReadyTimeNumSprite.setVisible(false);

		px = mReadyTimeNumSprite.getWidth() / 2 - mReadyTimeBackTextureRegion.getTileWidth() / 2;
		float py = mReadyTimeNumSprite.getHeight() / 2 - mReadyTimeBackTextureRegion.getTileHeight() / 2;

		TiledTextureRegion retti = mReadyTimeBackTextureRegion.deepCopy();
		mReadyTimeBackSprite = new AnimatedSprite(px, py, retti);
		addEntites(mReadyTimeBackSprite);
		mReadyTimeNumSprite.attachChild(mReadyTimeBackSprite);

		// The countdown appears after a 0.21 s delay, then fades in over 0.5 s.
		mReadyTimeNumSprite.setShowModifier(new SequenceEntityModifier(new DelayModifier(0.21f,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

						mReadyTimeNumSprite.setVisible(true);
						mReadyTimeBackSprite.stopAnimation(0);
						mReadyTimeBackSprite.setVisible(true);
					}
				}), new AlphaModifier(0.5f, 0f, 1f)), new IModifierListener() {

			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {

			}

			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {
				mReadyTimeNumSprite.setVisible(true);
				mReadyTimeBackSprite.setVisible(true);
				mReadyTimeBackSprite.animate(83);
				// Each second advances one number tile with a tick sound. On the last tile the
				// countdown ends, the ready button is disabled and a player still in state 3 is
				// made ready. With N tiles this is N - 1 seconds after the fade-in.
				mReadyTimeNumSprite.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						if (mReadyTimeNumSprite.getCurrentTileIndex() >= mReadyTimeNumSprite.getTextureRegion()
								.getTileCount() - 1) {
							mReadyTimeNumSprite.setCurrentTileIndex(0);
							mReadyTimeNumSprite.setVisible(false);

							mReadyTimeBackSprite.setVisible(false);
							mReadyTimeBackSprite.stopAnimation(0);

							mReadyTimeNumSprite.unregisterUpdateHandler(pTimerHandler);

							mReadyButtonSprite.setCurrentTileIndex(2);

							if (mGameState == 3) {
								mMyReadyInfoSprite.setCurrentTileIndex(1);
								mGameState = 4;
								showExit(false);
								NetManager.getInstance().sendReady(true);
							}

						} else {
							((MxActivity) mAct)._playSound(13);
							mReadyTimeNumSprite.setCurrentTileIndex(mReadyTimeNumSprite.getCurrentTileIndex() + 1);
						}
					}
				}));

			}
		});
		// toast message
		px = 400 - mToastMessageBoxBackTextureRegion.getWidth() / 2;
		TextureRegion retto = mToastMessageBoxBackTextureRegion.deepCopy();
		mToastMessageBoxBackSprite = new TouchSprite(px, 77, retto);
		addEntites(mToastMessageBoxBackSprite);
		mLayerTop.attachChild(mToastMessageBoxBackSprite);
		mToastMessageBoxBackSprite.setbShow(false);
		mToastMessageBoxBackSprite.setVisible(false);
		mToastMessageBoxBackSprite.setAlpha(0.5f);

		mToastMessageText = new AlignedChangeableText(mToastMessageBoxBackSprite.getWidth() / 2, mToastMessageBoxBackSprite
				.getHeight()
				/ 2 - ((MxActivity) mAct).fontsmall.getLineHeight() / 2, ((MxActivity) mAct).fontsmall, "message",
				HorizontalAlign.CENTER, 30);
		addEntites(mToastMessageText);
		mToastMessageBoxBackSprite.attachChild(mToastMessageText);
		mToastMessageText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The toast slides down from above the screen in 0.4 s.
		mToastMessageBoxBackSprite.setShowModifier(new MoveYModifier(0.4F, -mToastMessageBoxBackSprite.getHeight(),
				mToastMessageBoxBackSprite.getInitialY(), new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(true);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(true);
						// Six 0.1 s loops with the text shown on even loops, so it blinks three
						// times.
						mToastMessageBoxBackSprite.registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.1f),
								6, new ILoopEntityModifierListener() {

									@Override
									public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {
										mToastMessageText.setVisible(((pLoop % 2 == 0) ? true : false));
									}

									@Override
									public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {
										// After the last loop the text stays 1.8 s, then hides
										// only when isToastMessageAutoUnShow is set.
										if (pLoop == (pLoopCount - 1)) {
											mToastMessageText.setVisible(true);
											mToastMessageText.registerEntityModifier(new DelayModifier(1.8f,
													new IEntityModifierListener() {

														@Override
														public void onModifierStarted(IModifier<IEntity> pDelayModifier,
																IEntity pDelayItem) {

														}

														@Override
														public void onModifierFinished(IModifier<IEntity> pDelayModifier,
																IEntity pDelayItem) {

															if (isToastMessageAutoUnShow)
																mToastMessageBoxBackSprite.show(false);
														}
													}));

										}
									}
								}));
					}
				}, EaseBounceOut.getInstance()));

		mToastMessageBoxBackSprite.setUnshowModifier(new MoveYModifier(0.2f, mToastMessageBoxBackSprite.getInitialY(),
				-mToastMessageBoxBackSprite.getHeight(), new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(true);
						
						// Clearing isGirlSpriteShow is what lets the girl sprite's 0.1 s poll send
						// it away.
						isGirlSpriteShow = false;
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(false);

					}
				}, EaseBackIn.getInstance()));

		// Game kind 3 hides ball 3 with its shadow and point; game kind 4 shows all four.
		if (mGameKind == 3) {
			mBallShadowSprite[0] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[1] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[2] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[3] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());

			mBallSprite[0] = addSprite(mLayerGame, BALL3_OX[0], BALL3_OY[0], mBallTextureRegion[0].deepCopy());
			mBallSprite[1] = addSprite(mLayerGame, BALL3_OX[1], BALL3_OY[1], mBallTextureRegion[1].deepCopy());
			mBallSprite[2] = addSprite(mLayerGame, BALL3_OX[2], BALL3_OY[2], mBallTextureRegion[2].deepCopy());
			mBallSprite[3] = addSprite(mLayerGame, BALL3_OX[3], BALL3_OY[3], mBallTextureRegion[3].deepCopy());

			mBallPointSprite[0] = new BallSprite(0, 0, mBallPointTextureRegion[0].deepCopy());
			mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[0].setAlpha(0.534f);
			addEntites(mBallPointSprite[0]);
			mBallPointSprite[0].setPosition(mBallSprite[0]);
		
			mBallPointSprite[1] = new BallSprite(0, 0, mBallPointTextureRegion[1].deepCopy());
			mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[1].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[1].setPosition(mBallSprite[1]);
			
			mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
			mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[2].setAlpha(0.534f);
			addEntites(mBallPointSprite[2]);
			mBallPointSprite[2].setPosition(mBallSprite[2]);
			
			mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
			mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[3].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[3].setPosition(mBallSprite[3]);
			

			mLayerGame.attachChild(mBallPointSprite[0]);
			mLayerGame.attachChild(mBallPointSprite[1]);
			mLayerGame.attachChild(mBallPointSprite[2]);
			mLayerGame.attachChild(mBallPointSprite[3]);

			// point setting
			mBallShadowSprite[0].setPosition(mBallSprite[0]);
			mBallShadowSprite[1].setPosition(mBallSprite[1]);
			mBallShadowSprite[2].setPosition(mBallSprite[2]);
			mBallShadowSprite[3].setPosition(mBallSprite[3]);

			mBallSprite[3].setVisible(false);
			mBallShadowSprite[3].setVisible(false);

			mBallShadowSprite[3].setVisible(false);
			mBallPointSprite[3].setVisible(false);
		} else if (mGameKind == 4) {
			mBallShadowSprite[0] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[1] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[2] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[3] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());

			mBallSprite[0] = addSprite(mLayerGame, BALL4_OX[0], BALL4_OY[0], mBallTextureRegion[0].deepCopy());
			mBallSprite[1] = addSprite(mLayerGame, BALL4_OX[1], BALL4_OY[1], mBallTextureRegion[1].deepCopy());
			mBallSprite[2] = addSprite(mLayerGame, BALL4_OX[2], BALL4_OY[2], mBallTextureRegion[2].deepCopy());
			mBallSprite[3] = addSprite(mLayerGame, BALL4_OX[3], BALL4_OY[3], mBallTextureRegion[3].deepCopy());

			mBallPointSprite[0] = new BallSprite(0, 0, mBallPointTextureRegion[0].deepCopy());
			mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[0].setAlpha(0.534f);
			addEntites(mBallPointSprite[0]);
			mBallPointSprite[0].setPosition(mBallSprite[0]);
		
			mBallPointSprite[1] = new BallSprite(0, 0, mBallPointTextureRegion[1].deepCopy());
			mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[1].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[1].setPosition(mBallSprite[1]);
			
			mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
			mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[2].setAlpha(0.534f);
			addEntites(mBallPointSprite[2]);
			mBallPointSprite[2].setPosition(mBallSprite[2]);
			
			mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
			mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[3].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[3].setPosition(mBallSprite[3]);
			

			mLayerGame.attachChild(mBallPointSprite[0]);
			mLayerGame.attachChild(mBallPointSprite[1]);
			mLayerGame.attachChild(mBallPointSprite[2]);
			mLayerGame.attachChild(mBallPointSprite[3]);

			// point setting
			mBallShadowSprite[0].setPosition(mBallSprite[0]);
			mBallShadowSprite[1].setPosition(mBallSprite[1]);
			mBallShadowSprite[2].setPosition(mBallSprite[2]);
			mBallShadowSprite[3].setPosition(mBallSprite[3]);

		}

		// Semi-transparent copies of balls 0 and 1 for the aim guide, hidden until placed.
		mLineBallSprite[0] = addSprite(mLayerCue, BALL4_OX[0], BALL4_OY[0], mBallTextureRegion[0].deepCopy());
		mLineBallSprite[0].setVisible(false);
		mLineBallSprite[0].setAlpha(0.3f);
		mLineBallSprite[1] = addSprite(mLayerCue, BALL4_OX[1], BALL4_OY[1], mBallTextureRegion[1].deepCopy());
		mLineBallSprite[1].setVisible(false);
		mLineBallSprite[1].setAlpha(0.3f);

		ttr = mBallGuideTextureRegion.deepCopy();
		mBallGuideSprite = new TouchTiledSprite(493, 434, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!NetManager.getInstance().isMyTurn())
					return res;
				if (mbAnimationBalls)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							// Tile index +2 while the spin panel is open.
							mBallGuideSprite.setCurrentTileIndex(1 + (mSpinBackSprite.isVisible() ? 2 : 0));
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mBallGuideSprite.setCurrentTileIndex(0 + (mSpinBackSprite.isVisible() ? 2 : 0));
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							// Play state 1 is aiming with the cue drag; state 2 has the spin panel
							// open. A tap toggles between them.
							if (mPlayState == 1) {
								mPlayState = 2;
								((MxActivity) mAct)._playSound(30);
								mSpinBackSprite.setVisible(true);

								// The lock overlay shows when the current turn player's item entry
								// 3 is 0.
								if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager
										.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo()
										.getItem_Info()[3][0] == 0) {
									mSpinLockBackSprite.setVisible(true);
								}
								mSpinPointSprite.setVisible(true);
							} else if (mPlayState == 2) {
								mPlayState = 1;
								((MxActivity) mAct)._playSound(31);
								mSpinBackSprite.setVisible(false);
								mSpinLockBackSprite.setVisible(false);
								mSpinPointSprite.setVisible(false);
							}
							mBallGuideSprite.setCurrentTileIndex(0 + (mSpinBackSprite.isVisible() ? 2 : 0));
							res = true;
						}
					} else {
						res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				}
				return res;
			}
		};
		addEntites(mBallGuideSprite);
		mLayerFloatBackground.attachChild(mBallGuideSprite);
		mScene.registerTouchArea(mBallGuideSprite);

		mGuideBallSprite[3] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[3].deepCopy());
		mGuideBallSprite[2] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[2].deepCopy());
		mGuideBallSprite[1] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[1].deepCopy());
		mGuideBallSprite[0] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[0].deepCopy());

		guideBallSpinPoint = new Rectangle(0, 0, 3, 3);
		guideBallSpinPoint.setColor(0f, 0f, 0f);
		guideBallSpinPoint.setZIndex(10);
		guideBallSpinPoint.registerEntityModifier(new LoopEntityModifier(new ColorModifier(0.5f, 0f, 1f, 0f, 0f, 0f, 0f)));

		mLayerFloatBackground.attachChild(guideBallSpinPoint);
		addEntites(guideBallSpinPoint);

		// 32 px per metre. Sleeping is off so bodies never go to sleep, and the stop detection in
		// the physics update decides when balls rest. Bullet mode gives continuous collision, so
		// fast balls do not pass through each other.
		mBallBody[0] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[0], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[0].setAngularDamping(0.165f);
		mBallBody[0].setLinearDamping(0.435f);
		mBallBody[0].setSleepingAllowed(false);
	
		mBallBody[0].setBullet(true);
		// Type 10 marks a ball. The kind is the index used for mBallSprite and mBallPointSprite in
		// the contact listener.
		mBallBody[0].setUserData(new BodyData(10, 0, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[0], mBallBody[0], true, true, 32));

		mBallBody[1] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[1], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[1].setAngularDamping(0.165f);
		mBallBody[1].setLinearDamping(0.435f);
		mBallBody[1].setSleepingAllowed(false);
		
		mBallBody[1].setBullet(true);
		mBallBody[1].setUserData(new BodyData(10, 1, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[1], mBallBody[1], true, true, 32));

		mBallBody[2] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[2], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[2].setAngularDamping(0.165f);
		mBallBody[2].setLinearDamping(0.435f);
		mBallBody[2].setSleepingAllowed(false);
		
		mBallBody[2].setBullet(true);
		mBallBody[2].setUserData(new BodyData(10, 2, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[2], mBallBody[2], true, true, 32));

		mBallBody[3] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[3], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[3].setAngularDamping(0.165f);
		mBallBody[3].setLinearDamping(0.435f);
		mBallBody[3].setSleepingAllowed(false);
	
		mBallBody[3].setBullet(true);
		mBallBody[3].setUserData(new BodyData(10, 3, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[3], mBallBody[3], true, true, 32));

		// In game kind 3 the fourth ball is inactive, so it takes no part in collisions and stays
		// still.
		if (mGameKind == 3) {
			mBallBody[3].setActive(false);
		}

		mCueGuideSprite = addSprite(mLayerBackground, 778 - (mCueGuideTextureRegion.getWidth()) / 2, 48f,
				mCueGuideTextureRegion.deepCopy());
		// Cue drag strip at rest x 756, y 48, 44 x 374. Its top can travel from 48 to 422.
		mCueSpriteContainer = new SpriteContainer(756f, 48.0f, 44.0f, 374.0f) {
			boolean grab = false;
			float m_movey = 0.0f;
			float m_downx = 0.0f;
			float m_downy = 0.0f;
			float m_upx = 0.0f;
			float m_upy = 0.0f;

			@Override
			public boolean isGrab() {
				return grab;
			}

			@Override
			public void setGrab(boolean g) {
				grab = g;
				// Tints the cue while it is held and restores white on release.
				if (g) {
					for (int i = 0; i < getChildCount(); i++) {
						getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
					}
				} else {
					for (int i = 0; i < getChildCount(); i++) {
						getChild(i).setColor(1f, 1f, 1f, 1f);
					}
				}
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (!bLoadComplete)
					return false;
				if (mOppNetPause)
					return false;
				if (mIsFinished)
					return false;
				if (!NetManager.getInstance().isMyTurn())
					return false;
				if (mbAnimationBalls)
					return false;

				if (mGameState == 6 || mGameState == 2) {
					if (mPlayState == 1) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
								setGrab(true);
								m_downx = getX();
								m_downy = pSceneTouchEvent.getY();

								// A press inside moves the strip so its top is 48 px above the
								// finger, but only when that is not above 48.
								if ((pSceneTouchEvent.getY() - 48) >= 48) {
									setPosition(getX(), (pSceneTouchEvent.getY() - 48));
								}
								return true;
							}
							// a down outside the cue is handled like a move
						case TouchEvent.ACTION_MOVE:
							if (isGrab()) {
								if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
									m_movey = pSceneTouchEvent.getY() - m_downy;
									m_downy = pSceneTouchEvent.getY();

									// Keeps the top within 48..422.
									if (getY() + m_movey >= 48) {
										if (getY() + m_movey >= 422) {
											setPosition(getX(), 422);
										} else {
											setPosition(getX(), getY() + m_movey);
										}
									} else {
										setPosition(getX(), 48);
									}

									return true;
								} else {
									// Dragging out of the strip cancels: the cue snaps back and no
									// shot is taken.
									setGrab(false);
									setPosition(756, 48);
									return true;
								}

							}
							break;
						case TouchEvent.ACTION_UP:

							if (isGrab()) {
								setGrab(false);
								m_upx = getX();
								m_upy = getY();

								// Power is a percentage of the 374 px travel: top at 235 gives
								// (235 - 48) / 374 * 100 = 50, and 422 gives 100.
								float power = (m_upy - 48) / 374 * 100;

								// A release at the rest position gives 0, which is not a shot.
								if (power <= 0)
									return false;

								if (power >= 100)
									power = 100;

								// The peer gets spin, direction and power before the local shot
								// starts. Copies are taken so later changes to mCueVector or
								// mSpinPoint do not alter the posted shot.
								NetManager.getInstance().sendSpinCuePower(mSpinPoint, mCueVector, power);

								final Vector2 cueV = new Vector2(mCueVector);
								final Vector2 spinV = new Vector2(mSpinPoint);
								final float power_ = power;

								setTimeOn(false);

								mScene.postRunnable(new Runnable() {
									@Override
									public void run() {
										setPower(cueV, spinV, power_);
									}
								});
								return true;
							}
							break;
						}
					} else if (mPlayState == 2) {

						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:

							// In spin mode a press anywhere the strip receives closes the panel
							// and grabs the cue at once, without a bounds check.
							mPlayState = 1;
							mSpinBackSprite.setVisible(false);
							mSpinLockBackSprite.setVisible(false);
							mSpinPointSprite.setVisible(false);
							setGrab(true);
							m_downx = getX();
							m_downy = pSceneTouchEvent.getY();

							setPosition(getX(), (pSceneTouchEvent.getY() - 48));

							return true;

						}

					}

				}

				return false;

			}
		};
		addEntites(mCueSpriteContainer);
		// Only the container is transparent; the cue sprite attached to it still draws.
		mCueSpriteContainer.setAlpha(0f);

		// Rotating 90 degrees about the top-left corner puts the cue's thickness to the left of x.
		// With thickness h, px - h/2 = 22 centres it in the 44 px strip.
		px = (mMyCueTextureRegion.getHeight() / 2) + 22;
		TextureRegion retc = mMyCueTextureRegion.deepCopy();
		mCueSprite = new Sprite(px, 0f, retc) {

		};

		addEntites(mCueSprite);
		mCueSprite.getTextureRegion().setFlippedHorizontal(true);
		mCueSprite.setRotationCenter(0f, 0f);
		mCueSprite.setRotation(90f);
		// Cue length matches the guide graphic.
		mCueSprite.setWidth(mCueGuideSprite.getHeight());
		mCueSpriteContainer.attachChild(mCueSprite);

		mLayerFloatBackground.attachChild(mCueSpriteContainer);
		mScene.registerTouchArea(mCueSpriteContainer);

		// The spin panel is centred on the table centre (380, 236).
		mSpinBackSprite = addSprite(mLayerEffect, 380 - mSpinBackTextureRegion.getWidth() / 2,
				236 - mSpinBackTextureRegion.getHeight() / 2, mSpinBackTextureRegion.deepCopy());

		mSpinLockBackSprite = addSprite(mSpinBackSprite, 0f, 0f, mSpinLockBackTextureRegion.deepCopy());

		mSpinPointSprite = addSprite(mLayerEffect, 0f, 0f, mSpinPointTextureRegion.deepCopy());

		mSpinBackShadowSprite = addSprite(mSpinBackSprite, 3f, 139f + 3f, mSpinBackShadowTextureRegion.deepCopy());
		mSpinBackShadowSprite.setAlpha(0.7f);

		mSpinBackSprite.setAlpha(0.7f);
		mSpinLockBackSprite.setAlpha(0.5f);

		mSpinBackSprite.setVisible(false);
		mSpinLockBackSprite.setVisible(false);
		mSpinPointSprite.setVisible(false);

		mMissionCircleAnimatedSprite = addAnimatedSprite(mLayerGameBack, 0f, 0f,
				mMissionCircleTextureRegion.deepCopy());
		mMissionNumberTiledSprite = addTiledSprite(mLayerGameBack, 0f, 0f,
				mMissionNumberTextureRegion.deepCopy());
		// Mission circle and ring are dynamic sensor bodies. Their kinds, 1001 and 5001, are never
		// compared in the contact listener.
		mMissionBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mMissionCircleAnimatedSprite,
				BodyType.DynamicBody, MISSION_FIXTURE_DEF, 32);
		mMissionBody.setUserData(new BodyData(1000, 1001, null, null));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mMissionCircleAnimatedSprite, mMissionBody, true,
				true, 32));

		mRingAnimatedSprite = addAnimatedSprite(mLayerGameBack, 0f, 0f, mRingTextureRegion.deepCopy());
		mRingBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mRingAnimatedSprite, BodyType.DynamicBody,
				MISSION_FIXTURE_DEF, 32);
		mRingBody.setUserData(new BodyData(10000, 5001, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRingAnimatedSprite, mRingBody, true, true, 32));

		mRingNumberSprite = new NumberSprite(9.0f + 50.0f, 16f, 22,
				mAct.getEngine(), mRingNumberToBitmapRegionMap, mRingNumberBmpWH[0],
				mRingNumberBmpWH[1], HorizontalAlign.CENTER);
		mRingNumberSprite.setStr(String.valueOf(0));
		addEntites(mRingNumberSprite);
		mRingNumberSprite.setVisible(false);
		mLayerGameBack.attachChild(mRingNumberSprite);

		mMissionTxtBackSprite = addSprite(mLayerGameBack, 400 - mMissionTextBackTextureRegion.getWidth() / 2, 240
				- mMissionTextBackTextureRegion.getHeight() / 2, mMissionTextBackTextureRegion.deepCopy());
		mMissionTxtAniSprite = addAnimatedSprite(mMissionTxtBackSprite, mMissionTxtBackSprite.getWidth() / 2
				- mMissionTextAniTextureRegion.getTileWidth() / 2, mMissionTxtBackSprite.getHeight() / 2
				- mMissionTextAniTextureRegion.getTileHeight() / 2, mMissionTextAniTextureRegion.deepCopy());

		detachMission();
		detachRing();

		// table walls
		ground = new Line(31, 411, 729, 411);
		roof = new Line(31, 62, 729, 62);
		left = new Line(31, 62, 31, 411);
		right = new Line(729, 62, 729, 411);

		ground.setVisible(false);
		roof.setVisible(false);
		left.setVisible(false);
		right.setVisible(false);
		addEntites(ground, roof, left, right);
		groundBody = PhysicsFactory.createLineBody(mPhysicsWorld, ground, WALL_FIXTURE_DEF, 32);
		// Wall kinds are 101 roof, 102 ground, 103 left and 104 right. These values go to
		// wallCollideCalc2 and into the collide trace.
		groundBody.setUserData(new BodyData(100, 102, null, null));
		// Both connector flags are false, so the static body never moves or rotates the hidden
		// line.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundBody, false, false, 32));
		roofBody = PhysicsFactory.createLineBody(mPhysicsWorld, roof, WALL_FIXTURE_DEF, 32);
		roofBody.setUserData(new BodyData(100, 101, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(roof, roofBody, false, false, 32));
		leftBody = PhysicsFactory.createLineBody(mPhysicsWorld, left, WALL_FIXTURE_DEF, 32);
		leftBody.setUserData(new BodyData(100, 103, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(left, leftBody, false, false, 32));
		rightBody = PhysicsFactory.createLineBody(mPhysicsWorld, right, WALL_FIXTURE_DEF, 32);
		rightBody.setUserData(new BodyData(100, 104, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(right, rightBody, false, false, 32));

		mLayerGame.attachChild(ground);
		mLayerGame.attachChild(roof);
		mLayerGame.attachChild(left);
		mLayerGame.attachChild(right);
		
		cueLine = new Line(0,0,0,0,2);
		cueCollideLine = new Line(0,0,0,0,2);
		
		mLayerCue.attachChild(cueLine);
		mLayerCue.attachChild(cueCollideLine);

		// Real Cue
		float srcW = mMyCueTextureRegion.getWidth();
		float srcH = mMyCueTextureRegion.getHeight();
		mCueRealSpriteContainer = new Rectangle(613f, 222f, srcW, srcH);
		mCueRealSpriteContainer.setColor(1, 1, 1, 0);
		addEntites(mCueRealSpriteContainer);
		mLayerCue.attachChild(mCueRealSpriteContainer);

		mCueShadowSprite = addSprite(mLayerCue, 616f, 225f, mCueShadowTextureRegion.deepCopy());
		mCueShadowSprite.getTextureRegion().setFlippedHorizontal(true);

		mMyCueRealSprite = addSprite(mCueRealSpriteContainer, 0, 0, mMyCueTextureRegion.deepCopy());
		mMyCueRealSprite.getTextureRegion().setFlippedHorizontal(true);

		mOppCueRealSprite = addSprite(mCueRealSpriteContainer, 0, 0, mOppCueTextureRegion.deepCopy());
		mOppCueRealSprite.getTextureRegion().setFlippedHorizontal(true);

		final float tw = (mLineBallSprite[0].getWidth() + 40f);
		final float th = 40f + mLineBallSprite[0].getHeight();

		// The touch area reaches 20 px past the guide ball on every side.
		mCueRealSpriteTouchArea = new Rectangle(-20f, -20f, tw, th) {

			boolean grab = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mCueRealSpriteContainer.isVisible())
					return res;
				if (!NetManager.getInstance().isMyTurn())
					return res;
				if (mbAnimationBalls)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						grab = true;
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

						if (grab) {
							if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
								grab = false;
							} else {
								res = true;
							}

						}

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						if (grab) {
							grab = false;

							// Same big-angle toggle as the angle button.
							bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
							mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0 : 2));

							setCuePosition(mCueVector);
							res = true;
						}
					}
				}
				return res;
			}

		};
		mCueRealSpriteTouchArea.setColor(1, 1, 1, 0);
		addEntites(mCueRealSpriteTouchArea);
		mScene.registerTouchArea(mCueRealSpriteTouchArea);

		// Cue Spin

		mCueSpinArrowUpSprite = addSprite(mLayerCue, 613, 174, mCueSpinArrowTextureRegion.deepCopy());
		mCueSpinArrowUpSprite.setScaleCenter(mCueSpinArrowUpSprite.getWidth() / 2f, mCueSpinArrowUpSprite.getHeight());
		mCueSpinArrowUpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new ParallelEntityModifier(
						new AlphaModifier(1.0f, 0.3f, 1f)), new ParallelEntityModifier(
						new AlphaModifier(1.0f, 1f, 0.3f)) })));

		mCueSpinArrowDownSprite = addSprite(mLayerCue, 613, 235, mCueSpinArrowTextureRegion.deepCopy());
		mCueSpinArrowDownSprite.getTextureRegion().setFlippedVertical(true);
		mCueSpinArrowDownSprite.setScaleCenter(mCueSpinArrowDownSprite.getWidth() / 2f, 0f);
		mCueSpinArrowDownSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new ParallelEntityModifier(
						new AlphaModifier(1.0f, 0.3f, 1f)), new ParallelEntityModifier(
						new AlphaModifier(1.0f, 1f, 0.3f)) })));

		mCueSpinArrowUpSprite.setVisible(false);
		mCueSpinArrowDownSprite.setVisible(false);

		// Twenty gold effect sprites, each with a random centre from the constant tables.
		mGoldSprite = new GoldEffectSprite[20];
		for (int i = 0; i < mGoldSprite.length; i++) {
			mGoldSprite[i] = new GoldEffectSprite(0f, 0f, mGoldTextureRegion.deepCopy());
			addEntites(mGoldSprite[i]);
			mGoldSprite[i].setIndex(i);
			mGoldSprite[i].setCx(Constant.GOLD_EFFECT_CX[(int) (Util.getInstance().getRandom()
					.nextInt(Constant.GOLD_EFFECT_CX.length))]);
			mGoldSprite[i].setCy(Constant.GOLD_EFFECT_CY[(int) (Util.getInstance().getRandom()
					.nextInt(Constant.GOLD_EFFECT_CY.length))]);
			mLayerEffect.attachChild(mGoldSprite[i]);
			mGoldSprite[i].setVisible(false);
		}

		mTurnGoldminusNumberSprite = new NumberSprite(0f, 0f, 22,
				mAct.getEngine(), mReadyWinGoldPlusNumberToBitmapRegionMap, mReadyWinGoldPlusNumberBmpWH[0],
				mReadyWinGoldPlusNumberBmpWH[1], HorizontalAlign.RIGHT);
		mTurnGoldminusNumberSprite.setStr(String.valueOf(0));
		addEntites(mTurnGoldminusNumberSprite);
		mTurnGoldminusNumberSprite.setVisible(false);
		mLayerEffect.attachChild(mTurnGoldminusNumberSprite);

		mTurnSuccessSprite = addSprite(mLayerEffect, 288, 154, mTurnSuccessTextureRegion.deepCopy());
		mTurnSuccessSprite.setVisible(false);
		mTurnFoulSprite = addSprite(mLayerEffect, 288, 195, mTurnFoulTextureRegion.deepCopy());
		mTurnFoulSprite.setVisible(false);
		mTurnTimeOverSprite = addSprite(mLayerEffect, 288, 195, mTurnTimeOverTextureRegion.deepCopy());
		mTurnTimeOverSprite.setVisible(false);

		TurnEffectNumberSprite = new NumberSprite(398f, 246f, 5,
				mAct.getEngine(), mTurnEffectNumberToBitmapRegionMap, TurnEffectNumberBmpWH[0],
				TurnEffectNumberBmpWH[1], HorizontalAlign.LEFT);
		TurnEffectNumberSprite.setStr(String.valueOf(0));
		TurnEffectNumberSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(TurnEffectNumberSprite);
		TurnEffectNumberSprite.setVisible(false);
		mLayerEffect.attachChild(TurnEffectNumberSprite);
		TurnEffectStrNumberSprite1 = new NumberSprite(384f, 283f, 10,
				mAct.getEngine(), mTurnEffectStrNumberToBitmapRegionMap, TurnEffectStrNumberBmpWH[0],
				TurnEffectStrNumberBmpWH[1], HorizontalAlign.RIGHT);
		TurnEffectStrNumberSprite1.setStr(String.valueOf(0));
		TurnEffectStrNumberSprite1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(TurnEffectStrNumberSprite1);
		TurnEffectStrNumberSprite1.setVisible(false);
		mLayerEffect.attachChild(TurnEffectStrNumberSprite1);

		TurnEffectStrNumberSprite2 = new NumberSprite(384f, 248f, 10,
				mAct.getEngine(), mTurnEffectStrNumberToBitmapRegionMap, TurnEffectStrNumberBmpWH[0],
				TurnEffectStrNumberBmpWH[1], HorizontalAlign.RIGHT);
		TurnEffectStrNumberSprite2.setStr(String.valueOf(0));
		TurnEffectStrNumberSprite2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(TurnEffectStrNumberSprite2);
		TurnEffectStrNumberSprite2.setVisible(false);
		mLayerEffect.attachChild(TurnEffectStrNumberSprite2);

		if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1) {
			TextureRegion retgirl = mMyGirlTextureRegion.deepCopy();
			mGirlSprite = new TouchSprite(470, 10, retgirl);
			mGirlSprite.setSize(330, 470);
			addEntites(mGirlSprite);
			mLayerTop.attachChild(mGirlSprite);
			mGirlSprite.setbShow(false);
			mGirlSprite.setVisible(false);
			// Slides in from x 1130, past the 800 px screen edge.
			mGirlSprite.setShowModifier(new MoveXModifier(0.5f, 1130, mGirlSprite.getInitialX(),
					EaseBounceOut.getInstance()), new IModifierListener() {
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(true);
				}

				public void onModifierFinished(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(true);

					// Polls every 0.1 s. Once the flag is cleared it calls hideGirl if no toast is
					// visible, otherwise slides out, then stops polling.
					mGirlSprite.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							if (!isGirlSpriteShow) {
								if (!mToastMessageBoxBackSprite.isVisible()) {

									hideGirl();
								} else {
									mGirlSprite.show(false);
								}

								mGirlSprite.unregisterUpdateHandler(pTimerHandler);
							}
						}
					}));

				}
			});

			mGirlSprite.setUnshowModifier(new MoveXModifier(0.3f, mGirlSprite.getInitialX(), 1130,
					EaseBackIn.getInstance()), new IModifierListener() {
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(true);
				}

				public void onModifierFinished(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(false);
				}
			});
		}

		// Registered last, so the first physics step runs with every body, wall and sprite in
		// place.
		mScene.registerUpdateHandler(mPhysicsWorld);

		return mScene;
	}

}
