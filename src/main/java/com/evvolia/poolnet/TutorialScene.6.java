package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.util.modifier.IModifier;

public class TutorialScene extends actNewScene {
private static final int PLAY_STATE_CUE = 1, PLAY_STATE_SPIN = 2;
private Sprite mSpinBackSprite, mSpinPointSprite, mSpinLockBackSprite;
private Vector2 mSpinPoint = new Vector2();
private SpriteContainer mCueSpriteContainer;
private int mPlayState;
private boolean mbAnimationBalls;

/**
 * For moving balls, the marker's rotation grows by the squared speed. Velocity (3,4) adds 25
 * degrees per call, kept below 360 by the modulo. The X/Y rotation axis is perpendicular to the
 * motion: direction (0.6,0.8) gives (0.8,-0.6).
 */
void setBallPointPos() {
	for(int i=0; i<4; i++)
	{
		// Skipping stationary balls also keeps nor() away from a zero vector.
		if(mbAnimationBalls && mBallBody[i].getLinearVelocity().len()>0) { 
			// Copied so that nor() leaves the body's velocity vector unchanged.
			Vector2 bdir = mBallBody[i].getLinearVelocity().cpy();
			float rotm, rotx, roty, rotz;
			rotm = mBallPointSprite[i].getRotation() + bdir.len2();
			bdir.nor();
			rotx = bdir.y;
			roty = -bdir.x; 
			rotz = 0;

			mBallPointSprite[i].setRotation(rotm % 360);
			mBallPointSprite[i].setRotationX(rotx);
			mBallPointSprite[i].setRotationY(roty);
			mBallPointSprite[i].setRotationZ(rotz);
		}
	}
}

private String mGameBackInfoStr;
private BallSprite[] mBallPointSprite = new BallSprite[4];
private Sprite[] mTipSprite = new Sprite[6];
/**
 * Each entry ends with a newline, and the whole text is set again on every append.
 */
void addGameBackInfo(String str) {
	mGameBackInfoStr += str + "\n";
	mGameBackInfoText.setText(mGameBackInfoStr);
}
private AlignedChangeableText mGameBackInfoText,mTipText; 
private boolean mGameBackInfoBallCheckComplete = false;
private TiledSprite mTutorHandSprite;
/**
 * Empties the buffer so later appends start on a blank panel.
 */
void showGameBackInfo() {
	mGameBackInfoText.setVisible(true);
	mGameBackInfoStr = "";
	mGameBackInfoText.setText("");
	mGameBackInfoBallCheckComplete = false;
}

void hideGameBackInfo() {
	mGameBackInfoStr = "";
	mGameBackInfoText.setText("");
	mGameBackInfoText.setVisible(false);
}

/**
 * Clears every tip, then shows at most one chosen by scene. Scene 9 and scenes outside 1–19 show
 * none, and mTipSprite[2] is never shown here.
 */
void showTip() {
	this.hideTip();
	
	if(mTutorSceneNo >= 1 && mTutorSceneNo <=4) {
		mTipSprite[3].setVisible(true);
	}else if(mTutorSceneNo >= 5 && mTutorSceneNo <=8) {
		mTipSprite[1].setVisible(true);
	}else  if(mTutorSceneNo == 10) {
		mTipSprite[3].setVisible(true);
	}else if(mTutorSceneNo >= 11 && mTutorSceneNo <=12) {
		mTipSprite[0].setVisible(true);
	}else if(mTutorSceneNo >= 13 && mTutorSceneNo <=14) {
		mTipSprite[5].setVisible(true);
	}else if(mTutorSceneNo >= 15 && mTutorSceneNo <=19) {		
		mTipSprite[4].setVisible(true);
	}
}

void hideTip() {
	mTipText.setVisible(false);
	mTipSprite[0].setVisible(false);
	mTipSprite[1].setVisible(false);
	mTipSprite[2].setVisible(false);
	mTipSprite[3].setVisible(false);
	mTipSprite[4].setVisible(false);
	mTipSprite[5].setVisible(false);
}
private Body[] mBallBody = new Body[4];
// scenes in which checkScene does not react to the user's input
private static final boolean[] SENE_NOTOUCH;
private Vector2 mTutorInitSpinVector,mTutorInitCueVector;
private double mChagneAngle;
private int mShotCount;
private int mTutorSceneNo;
private TouchTiledSprite mAngleSprite;
private boolean bSceneTouchDownBigAngleOn = false;
private Vector2 mCueVector = new Vector2();
private boolean bSmallAngleButtonOn;
private boolean bSmallAngleOn;
private boolean bSpinChangeTimerOn;
private Vector2 mTempVector = new Vector2();
private boolean bAngle30ChangeTimerOn,bAngle10ChangeTimerOn,bAngleButtonChangeTimerOn;
private GameInfo gi;
/**
 * Polled with the current scene number. Each branch arms a one-shot timer guarded by its own flag,
 * and that timer advances mTutorSceneNo. Returns true only in scene 19 once three shots are
 * counted; every other path returns false.
 */
boolean checkScene(int no) {
	// no indexes SENE_NOTOUCH, so it must lie within that array.
	if(!SENE_NOTOUCH[no]) {
		if(no == 4) {
			if(Math.abs(mChagneAngle) > 30 && !bAngle30ChangeTimerOn) {
				// Set before registering, so later calls while the angle is still past 30 add no
				// second timer that would advance the scene twice.
				bAngle30ChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mTutorInitCueVector.set(mCueVector);
						mChagneAngle = 0;
						mTutorSceneNo++;
						changeScene(mTutorSceneNo);						
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 8) {
			if(bSmallAngleButtonOn && !bAngleButtonChangeTimerOn) {
				bAngleButtonChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(0.7f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mTutorSceneNo++;
						changeScene(mTutorSceneNo);		
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 10 ){
			// Needs the small-angle mode on and an accumulated change of at least 5 in either
			// direction.
			if(bSmallAngleOn && Math.abs(mChagneAngle) >= 5 && !bAngle10ChangeTimerOn) {
				bAngle10ChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mChagneAngle = 0;
						bSceneTouchDownBigAngleOn = true;
			    		// The flag was just set to true, so this always picks tile 0.
			    		mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);
			    		setCuePosition(mCueVector);
						mTutorSceneNo += 1;
						changeScene(mTutorSceneNo);
						
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 14) {
			// Any change of the spin point from the baseline stored by the scene 12 demo passes.
			// The float comparison is exact, so even a tiny move counts.
			if((mTutorInitSpinVector.x != mSpinPoint.x || mTutorInitSpinVector.y != mSpinPoint.y) && !bSpinChangeTimerOn) {
				bSpinChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(1.7f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Restores cue mode and hides the spin widgets, the same state the scene
						// 12 demo ends in.
						mPlayState = PLAY_STATE_CUE;
						mSpinBackSprite.setVisible(false);
						mSpinLockBackSprite.setVisible(false);
						mSpinPointSprite.setVisible(false);
						mTutorSceneNo += 1;
						changeScene(mTutorSceneNo);
						
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 19) {
			if(mShotCount >= 3)  return true;
		}
	}
	return false;
}

/**
 * Plays a scripted hand demo for scenes 2, 6, 12 and 16; other numbers do nothing.
 */
void showAutoScene(int no) {
	if(no == 2) {
		mTutorHandSprite.setVisible(true);
		mTutorHandSprite.registerEntityModifier( new MoveModifier(1.2f,100, 600, 300, 300,
		        new IEntityModifier.IEntityModifierListener() {
		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	((MxActivity)mAct)._playSound(4);
		            	
		            	mTutorHandSprite.setCurrentTileIndex(1);
		            	
		        		// Repeats every 0.1 s and turns the cue by -4 degrees per tick. The stop
		        		// test runs after the rotation, so it takes 12 ticks to reach 45: 12 × 4 =
		        		// 48 degrees in about 1.2 s, matching the 1.2 s hand move.
		        		mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
		        			@Override
		        			public void onTimePassed(TimerHandler pTimerHandler) {
		    					mChagneAngle += 4;
		        				mTempVector.set(0,0);
		        				rotate_coord(mCueVector,mTempVector,Math.toRadians(-4));
		        				setCuePosition(mCueVector);
		        				
		        				if(mChagneAngle >= 45){
		        					mScene.unregisterUpdateHandler(pTimerHandler);
		        					mChagneAngle = 0;
		            			}
		        			}		        			
		        		}));
		            }
		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		        		// Registered only when the first leg ends, so the hand moves right along
		        		// y=300, then up from y=300 to y=100.
		        		mTutorHandSprite.registerEntityModifier( new MoveModifier(1.2f,600, 600, 300, 100,
		        		        new IEntityModifier.IEntityModifierListener() {
		        		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		        		            	mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
		        		        			@Override
		        		        			public void onTimePassed(TimerHandler pTimerHandler) {
		        		    					mChagneAngle += 4;
		        		        				mTempVector.set(0,0);
		        		        				rotate_coord(mCueVector,mTempVector,Math.toRadians(-4));
		        		        				setCuePosition(mCueVector);
		        		        				
		        		        				// Stops after 10 ticks (40), so the cue turns 40
		        		        				// more degrees the same way, 88 degrees over both
		        		        				// legs.
		        		        				if(mChagneAngle >= 40){
		        		        					mScene.unregisterUpdateHandler(pTimerHandler);
		        		        					mChagneAngle = 0;
		        		            			}
		        		        			}		        			
		        		        		}));
		        		            }
		        		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		        		            	mTutorHandSprite.setCurrentTileIndex(0);
		        		            	// Cleared so the next scene's angle checks start from
		        		            	// zero.
		        		            	mChagneAngle = 0;
		        		            	hideAutoScene(no);
		        		    			mTutorSceneNo += 1;
		        		    			changeScene(mTutorSceneNo);
		        		            }
		        		        }));
		            }
		        }));
	}else if(no == 6) {
		mTutorHandSprite.setVisible(true);
		mTutorHandSprite.setPosition(640, 420);
		// Modifiers on one entity run side by side, so the 1.5 s DelayModifier below counts from
		// this same start, 0.8 s after this 0.7 s shrink from 2.5 to 1 ends.
		mTutorHandSprite.registerEntityModifier( new ScaleModifier(0.7f,2.5f, 1,
		        new IEntityModifier.IEntityModifierListener() {
		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);
		            }
		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(1);
		            	((MxActivity)mAct)._playSound(4);
		            }
		        }));
		mTutorHandSprite.registerEntityModifier(new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);

		            	// Toggles the angle mode to show the button's effect; the timer below
		            	// toggles it back after 1.5 s, so the user resumes in the original mode.
		            	bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
			    		mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);
			    		setCuePosition(mCueVector);
			    		mTutorHandSprite.setVisible(false);
			    		mScene.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
						    		mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);
						    		setCuePosition(mCueVector);
		            	            hideAutoScene(no);
						           
						            mTutorSceneNo += 1;
						            
						            changeScene(mTutorSceneNo);
									mScene.unregisterUpdateHandler(pTimerHandler);									
								}
							}));
					}
						}));
	}else if(no == 12) {
		mTutorHandSprite.setVisible(true);
		mTutorHandSprite.setPosition(370, 420);
		mTutorHandSprite.registerEntityModifier( new ScaleModifier(0.7f,2.5f, 1,
        new IEntityModifier.IEntityModifierListener() {
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
            	mTutorHandSprite.setCurrentTileIndex(0);
            }
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
            	mTutorHandSprite.setCurrentTileIndex(1);
            	((MxActivity)mAct)._playSound(4);
            }
        }));
		mTutorHandSprite.registerEntityModifier(new DelayModifier(1.2f, new IEntityModifier.IEntityModifierListener() {
		    
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
											
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mTutorHandSprite.setCurrentTileIndex(0);
			    	mPlayState = PLAY_STATE_SPIN;
			    	mSpinBackSprite.setVisible(true);
			    	// The lock overlay is shown only when entry [3][0] of the current player's
			    	// item info is 0.
			    	if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] == 0)	mSpinLockBackSprite.setVisible(true);
			    	mSpinPointSprite.setVisible(true);
			    	mTutorHandSprite.setVisible(false);  
					mScene.registerUpdateHandler(new TimerHandler(0.7f, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							mTutorHandSprite.registerEntityModifier( new MoveModifier(1.2f,300, 500, 300, 300,
						        new IEntityModifier.IEntityModifierListener() {
						            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						            	mTutorHandSprite.setVisible(true);
						            	mChagneAngle = 0;
						            	((MxActivity)mAct)._playSound(4);						            	
						            	mTutorHandSprite.setCurrentTileIndex(1);
						            	// Here mChagneAngle only counts ticks: 10 ticks move the
						            	// spin point 5 right each, 50 in total.
						            	mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
						        			@Override
						        			public void onTimePassed(TimerHandler pTimerHandler) {
						        				mChagneAngle += 4;
						        				mSpinPoint.add(5, 0);
						        				setSpin(mSpinPoint);			
						        				setCuePosition(mCueVector);
						        				
						        				if(mChagneAngle >= 40){
						        					mScene.unregisterUpdateHandler(pTimerHandler);
						        					mChagneAngle = 0;
						        					// Baseline for the scene 14 check: the user must
						        					// move the spin point away from where the demo left
						        					// it.
						        					mTutorInitSpinVector.set(mSpinPoint);
						            			}
						        			}		        			
						        		}));					        	
						            }
						            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						            	mTutorHandSprite.setVisible(false);
						            	mScene.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {
											@Override
											public void onTimePassed(TimerHandler pTimerHandler) {
												mPlayState = PLAY_STATE_CUE;
								            	mSpinBackSprite.setVisible(false);
								            	mSpinLockBackSprite.setVisible(false);
								            	mSpinPointSprite.setVisible(false);
								            	hideAutoScene(no);
								            	mTutorSceneNo += 1;
								            	changeScene(mTutorSceneNo);
												mScene.unregisterUpdateHandler(pTimerHandler);
												
											}
										}));						            	
						            }
						        }));
						}
					}));
			}
		}));
	}else if(no == 16) {
		mTutorHandSprite.setVisible(true);mTutorHandSprite.setVisible(true);
		mTutorHandSprite.setPosition(747, 100);
		mTutorHandSprite.registerEntityModifier( new ScaleModifier(0.7f,2.5f, 1,
		        new IEntityModifier.IEntityModifierListener() {
		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);		        	
		            }
		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(1);
		            	((MxActivity)mAct)._playSound(4);

		            	// Moves the cue container 65 down when the tap lands.
		            	mCueSpriteContainer.setPosition(mCueSpriteContainer.getX(), mCueSpriteContainer.getY()+65);
	        			
					}
		        }));
		mTutorHandSprite.registerEntityModifier(new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
		    
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
											
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);
		            	mTutorHandSprite.setVisible(false);
		            	// Unlike the other demos, this one does not change mTutorSceneNo.
		            	mScene.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {					
									hideAutoScene(no);
									setSpin(mSpinPoint);
									setCuePosition(mCueVector);
									setPower(mCueVector, mSpinPoint, 20);
							}
						}));
			}
		}));
	}
}
}
