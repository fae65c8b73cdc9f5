package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class MainGameScene extends actNewScene {
	private NumberSprite TurnEffectNumberSprite;
	private NumberSprite TurnEffectStrNumberSprite1;
	private NumberSprite TurnEffectStrNumberSprite2;
	private AnimatedSprite mMissionCircleAnimatedSprite;
	private AnimatedSprite mRingAnimatedSprite;
	private Body mRingBody;
	private NumberSprite mRingNumberSprite;
	private Sprite mTurnFoulSprite;
	private NumberSprite mTurnGoldminusNumberSprite;
	private Sprite mTurnSuccessSprite;
	private Sprite mTurnTimeOverSprite;
	private Sprite[] mBallSprite;
	private Vector2 mTempVector;
	private int mGameKind;
	private boolean mIsEffectProcEnd;
	private int mEffectCnt;
	private boolean mIsEffectSyncEnd;
	private boolean mIsRingEventResult;
	private int mRingEventValue;
	private int mGameState;

	void showTurnEffect(final float delaytime, int turn, final int resultkind,
			int score, final int successRate, int result, final boolean isMissionSuccess) {
		// Counts the gold-minus effect. Each banner below adds its own count, and
		// changeTurnEffectEnd waits until all of them have lowered it back to zero.
		mEffectCnt++;

		float numX;
		// The amount goes on the right (765) for my success and on the left (195) for my foul or
		// timeout. On the opponent's turn the sides are swapped.
		if(NetManager.getInstance().isMyTurn())
		{
			numX= (resultkind == 0) ? 765f : 195f;
		}
		else
		{
			numX= (resultkind == 0) ? 195f : 765f;
		}
		mTurnGoldminusNumberSprite.setXY(numX, 17);
		mTurnGoldminusNumberSprite.setPosition(numX, 17);
		// Worked example: score 2, successRate 3, cue gold 100 and score rate 1 give the text "-"
		// + getGoldStr(600).
		mTurnGoldminusNumberSprite.setStr( "-" + PlayerInfo.getGoldStr(score * successRate * NetManager.getInstance().getmGameInfo().getmCueGold() * this.getmGameScoreRate()) );
		
		// The amount fades in at delaytime + 1.3 s and drifts from y 17 to 37 over 0.8 s. It
		// overlaps the banner's 0.4 s fade-out, which starts at delaytime + 1.4 s.
		mTurnGoldminusNumberSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.3f + delaytime),
				new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pItem.setVisible(true);
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pItem.setVisible(false);
						pItem.setAlpha(1);
						// Only the gold-minus and the three main banners change mEffectCnt. The
						// combo, mission and multiplier texts never do, so the turn can end while
						// they are still fading.
						mEffectCnt--;
					}
				}, new MoveYModifier(0.8f, 17, 37), new AlphaModifier(0.8f, 1f, 0.3f))));
		
		if (resultkind == 0) { // success
			mEffectCnt++;
			// Timeline: wait delaytime, then scale from 1.3 to 1.0 and brighten from 0.3 to full
			// colour, hold 1 s and fade for 0.4 s. It ends at delaytime + 1.8 s.
			mTurnSuccessSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime), new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(28);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
									mEffectCnt--;
								}
							},

							new ParallelEntityModifier(new ScaleModifier(0.3f,
									1.3f, 1.0f,
									EaseElasticOut.getInstance()),
									new ColorModifier(0.4f, 0.3f, 1.f, 0.3f,
											1.f, 0.3f, 1.f)),
							new DelayModifier(1f), new AlphaModifier(0.4f, 1,
									0f))));

			// The extra texts and the "x" multiplier appear only when successRate is above 1.
			if (successRate > 1) {
				boolean eff1On = false;
				// A mission success takes the first text line, and the combo count is skipped.
				// Otherwise the combo fills that line, but only from two in a row.
				if (isMissionSuccess == true) {
					TurnEffectStrNumberSprite1.setStr("mia");
					TurnEffectStrNumberSprite1.setVisible(true);
					TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
										new DelayModifier(delaytime),
										new SequenceEntityModifier(
										new IEntityModifier.IEntityModifierListener() {

											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												pItem.setVisible(true);
											}

											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												pItem.setVisible(false);
												pItem.setAlpha(1);
											}
										},

										new ParallelEntityModifier(
												new ScaleModifier(0.3f, 1.3f,
														1.0f, EaseElasticOut
																.getInstance()),
												new ColorModifier(0.4f, 0.3f,
														1.f, 0.3f, 1.f, 0.3f, 1.f)),
										new DelayModifier(1f),
										new AlphaModifier(0.4f, 1, 0f))));
					
					eff1On = true;
				
				} else {
					// 콤보 처리
					if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() > 1) {
						TurnEffectStrNumberSprite1.setStr(""+ NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() + "kon");
						TurnEffectStrNumberSprite1.setVisible(true);
						TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
							new DelayModifier(delaytime),
							new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
								}
							},

							new ParallelEntityModifier(
									new ScaleModifier(0.3f, 1.3f,
											1.0f, EaseElasticOut
													.getInstance()),
									new ColorModifier(0.4f, 0.3f,
											1.f, 0.3f, 1.f, 0.3f, 1.f)),
							new DelayModifier(1f),
							new AlphaModifier(0.4f, 1, 0f))));
						eff1On = true;
					}
				}
				
				// 첫 줄이 쓰였으면 두 번째 줄에 표시한다
				if (result == 2)
				{
					// Result 2 has a text only when mGameKind is 4. Result 3 below shows for every
					// game kind.
					if( mGameKind == 4)
					{
						if (eff1On == true) {
							TurnEffectStrNumberSprite2.setStr("trecus");
							TurnEffectStrNumberSprite2.setVisible(true);
							TurnEffectStrNumberSprite2.registerEntityModifier(new SequenceEntityModifier(
												new DelayModifier(delaytime),
												new SequenceEntityModifier(
												new IEntityModifier.IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(true);
													}

													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(false);
														pItem.setAlpha(1);
													}
												},

												new ParallelEntityModifier(
														new ScaleModifier(0.3f, 1.3f,
																1.0f, EaseElasticOut
																		.getInstance()),
														new ColorModifier(0.4f, 0.3f,
																1.f, 0.3f, 1.f, 0.3f, 1.f)),
												new DelayModifier(1f),
												new AlphaModifier(0.4f, 1, 0f))));
						}
						else {
							TurnEffectStrNumberSprite1.setStr("trecus");
							TurnEffectStrNumberSprite1.setVisible(true);
							TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
												new DelayModifier(delaytime),
												new SequenceEntityModifier(
												new IEntityModifier.IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(true);
													}

													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(false);
														pItem.setAlpha(1);
													}
												},

												new ParallelEntityModifier(
														new ScaleModifier(0.3f, 1.3f,
																1.0f, EaseElasticOut
																		.getInstance()),
														new ColorModifier(0.4f, 0.3f,
																1.f, 0.3f, 1.f, 0.3f, 1.f)),
												new DelayModifier(1f),
												new AlphaModifier(0.4f, 1, 0f))));
						}
					}
				} else if (result == 3) {
					if (eff1On) {
						TurnEffectStrNumberSprite2.setStr("bvcus");
						TurnEffectStrNumberSprite2.setVisible(true);
						TurnEffectStrNumberSprite2.registerEntityModifier(new SequenceEntityModifier(
											new DelayModifier(delaytime),
											new SequenceEntityModifier(
											new IEntityModifier.IEntityModifierListener() {

												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(true);
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(false);
													pItem.setAlpha(1);
												}
											},

											new ParallelEntityModifier(
													new ScaleModifier(0.3f, 1.3f,
															1.0f, EaseElasticOut
																	.getInstance()),
													new ColorModifier(0.4f, 0.3f,
															1.f, 0.3f, 1.f, 0.3f, 1.f)),
											new DelayModifier(1f),
											new AlphaModifier(0.4f, 1, 0f))));
					} else {
						TurnEffectStrNumberSprite1.setStr("bvcus");
						TurnEffectStrNumberSprite1.setVisible(true);
						TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
											new DelayModifier(delaytime),
											new SequenceEntityModifier(
											new IEntityModifier.IEntityModifierListener() {

												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(true);
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(false);
													pItem.setAlpha(1);
												}
											},

											new ParallelEntityModifier(
													new ScaleModifier(0.3f, 1.3f,
															1.0f, EaseElasticOut
																	.getInstance()),
													new ColorModifier(0.4f, 0.3f,
															1.f, 0.3f, 1.f, 0.3f, 1.f)),
											new DelayModifier(1f),
											new AlphaModifier(0.4f, 1, 0f))));
					}
				}

				// Worked example: successRate 3 gives "x3".
				TurnEffectNumberSprite.setStr("x" + String.valueOf(successRate));
				TurnEffectNumberSprite.setVisible(true);

				TurnEffectNumberSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delaytime),
					new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
								}
							},

							new ParallelEntityModifier(new ScaleModifier(0.3f,
									1.3f, 1.0f, EaseElasticOut.getInstance()),
									new ColorModifier(0.4f, 0.3f, 1.f, 0.3f,
											1.f, 0.3f, 1.f)),
							new DelayModifier(1f),
							new AlphaModifier(0.4f, 1, 0f))));
			}
		}
		else if (resultkind == 1) { // foul
			mEffectCnt++;
			// The foul and timeout banners drop from just above the screen (-height) to their
			// initial Y with a bounce over 0.3 s, then hold 1 s and fade.
			mTurnFoulSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime), new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(33);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
									mEffectCnt--;
								}
							},

							new MoveModifier(0.3f, mTurnFoulSprite
									.getInitialX(), mTurnFoulSprite
									.getInitialX(), -mTurnFoulSprite.getHeight(),
									mTurnFoulSprite.getInitialY(),
									EaseBounceOut.getInstance()),
							new DelayModifier(1f), new AlphaModifier(0.4f, 1,
									0f))));
		}
		else if (resultkind == 2) { // timeout
			mEffectCnt++;
			mTurnTimeOverSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime), new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(32);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
									mEffectCnt--;
								}
							},

							new MoveModifier(0.3f, mTurnTimeOverSprite.getInitialX(), mTurnTimeOverSprite.getInitialX(),
									-mTurnTimeOverSprite.getHeight(),
									mTurnTimeOverSprite.getInitialY(),
									EaseBounceOut.getInstance()),
							new DelayModifier(1f), new AlphaModifier(0.4f, 1, 0f))));
		}
	}
	
	/**
	 * Runs effectEndRun after two waits, each polled every 0.1 s. First it waits for mEffectCnt to
	 * reach zero and raises mIsEffectProcEnd. Then it waits for mIsEffectSyncEnd. A null
	 * effectEndRun is skipped.
	 */
	void changeTurnEffectEnd(final Runnable effectEndRun) {

		mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (mEffectCnt == 0) {
					mIsEffectProcEnd = true;
					// Stops the first poll before starting the second, so the second poll is
					// registered only once.
					mScene.unregisterUpdateHandler(pTimerHandler);

					mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							if (mIsEffectSyncEnd) {
								// The callback runs before the state change below, so it sees
								// mGameState still at 7.
								if (effectEndRun != null)
									effectEndRun.run();

								mScene.unregisterUpdateHandler(pTimerHandler);

								// Only state 7 moves to 6. That restarts the timer, greets the
								// player whose turn it is and resets the cue.
								if(mGameState == 7 )
								{
									mGameState = 6;
									setTimeOn(true);
									if (NetManager.getInstance().isMyTurn())
										showToastMessage(NetManager.getInstance().getmMyPlayerInfo().getmNickName()+"님 차례 입니다." );
									
									initCuePosition();
								}

							}
						}
					}));
				}
			}
		}));
	}	
	
	// 미션 원이 다른 볼 4개와 겹치지 않도록 계산한다
	Vector2 calcMissionPos() {
		// The mission circle must keep three ball widths of clear space beyond touching each of
		// the first four balls.
		float addBallDistance = mBallSprite[0].getWidth() * 3;
		// The radius is taken from the base width scaled by 1.5.
		float pr = (mMissionCircleAnimatedSprite.getBaseWidth() * 1.5f) / 2f;
		float px = 0;
		float py = 0;
		float bx1 = mBallSprite[0].getX();
		float by1 = mBallSprite[0].getY();
		float bx2 = mBallSprite[1].getX();
		float by2 = mBallSprite[1].getY();
		float bx3 = mBallSprite[2].getX();
		float by3 = mBallSprite[2].getY();
		float bx4 = mBallSprite[3].getX();
		float by4 = mBallSprite[3].getY();
		float br = mBallSprite[0].getWidth() / 2f;

		// The draw repeats until it is clear of all four balls, so it never returns while no clear
		// spot exists. Positions are top-left corners, and centres add pr or br.
		do {
			// px falls in [41, 41 + 678 - 2*pr). With pr 75 that is 41..568. nextInt throws once
			// 2*pr reaches 678 horizontally or 329 vertically.
			px = Util.getInstance().getRandom()
					.nextInt((int) (698 - ((int) pr * 2) - 20)) + 41;
			py = Util.getInstance().getRandom()
					.nextInt((int) (349 - ((int) pr * 2) - 20)) + 72;
		} while (getDistance(px + pr, py + pr, bx1 + br, by1 + br) <= pr + br
				+ addBallDistance
				|| getDistance(px + pr, py + pr, bx2 + br, by2 + br) <= pr + br
						+ addBallDistance
				|| getDistance(px + pr, py + pr, bx3 + br, by3 + br) <= pr + br
						+ addBallDistance
				|| getDistance(px + pr, py + pr, bx4 + br, by4 + br) <= pr + br
						+ addBallDistance);

		return new Vector2(px, py);
	}
	
	void showRingNo() {
		// Clears the result flag, then raises the number from 20 px below its spot while fading it
		// in from 0.1.
		mIsRingEventResult = false;
		mRingNumberSprite.setVisible(true);
		
		mRingNumberSprite.registerEntityModifier(new ParallelEntityModifier(
				new MoveYModifier(0.5f, mRingNumberSprite.getY() + 20, mRingNumberSprite.getY(), EaseBounceOut.getInstance()),
				new AlphaModifier(0.5f, 0.1f, 1)));
	}

	/**
	 * This lowers mEffectCnt but never raises it here. Each call must match one earlier increment,
	 * or changeTurnEffectEnd's zero check drifts.
	 */
	void hideRingNo(boolean result, int turn) {
		
		if (result == false) {
			// Without a result the number only fades out over 0.5 s.
			mRingNumberSprite.registerEntityModifier(new AlphaModifier(0.5f, 1, 0f, new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(true);
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(false);
					--mEffectCnt;
				}
			}));
	
		}
		else {
			// With a result the number slides to its initial X on my turn, or to x 560 otherwise,
			// fading out over 0.25 s.
			mRingNumberSprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(true);
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(false);
					
					// Posted to the scene so the count change and the send run from the scene's
					// update pass, not from inside the modifier callback.
					mScene.postRunnable(new Runnable() {
						public void run() {
							--mEffectCnt;
							// Only the player whose turn it is reports the ring value, so it is
							// sent once per event.
							if(	NetManager.getInstance().isMyTurn())
								NetManager.getInstance().sendMyRingInfo(3, mRingEventValue,0);
						}
					});			
				}
			}, new MoveModifier(
					0.25f, 
					mRingNumberSprite.getX(),
					(NetManager.getInstance().isMyTurn())?mRingNumberSprite.getInitialX():560, 
					mRingNumberSprite.getY(), mRingNumberSprite.getInitialY()) ,
					new AlphaModifier(0.25f, 1, 0f) ));
		}
		
		// Reset at once, before the fade or slide has finished.
		mIsRingEventResult = false;
	}

	void attachRing(int ring, float px, float py) {
		((MxActivity)mAct)._playSound(26);

		mRingEventValue = ring;
		mTempVector.set(px, py);
		float pr = mRingAnimatedSprite.getWidth() / 2f;

		mRingAnimatedSprite.setPosition(mTempVector.x, mTempVector.y);
		// The body is placed at the sprite centre in physics units of 32 px. Example: px 100 and
		// width 64 give (100 + 32) / 32 = 4.125.
		mRingBody.setTransform((mTempVector.x + pr) / 32f, (mTempVector.y + pr) / 32f,
		0);

		mRingAnimatedSprite.setVisible(true);
		// Each animation frame lasts 100 ms.
		mRingAnimatedSprite.animate(100);
		
		// The number sits at the ring's horizontal centre and top edge. It stays hidden until
		// showRingNo.
		mRingNumberSprite.setXY(mTempVector.x + (mRingAnimatedSprite.getWidth() / 2f), mTempVector.y);
		mRingNumberSprite.setPosition(mTempVector.x + (mRingAnimatedSprite.getWidth() / 2f), mTempVector.y);
		mRingNumberSprite.setVisible(false);
		mRingNumberSprite.setStr("+" + String.valueOf(mRingEventValue) + "r");
	}
	
	void detachRing() {
		// 화면 밖으로 옮겨 숨긴다
		mRingAnimatedSprite.setPosition(-100, -100);
		// The body follows the sprite to (-100, -100). Width is used for both axes, so the ring is
		// taken as square. Example: width 64 gives -2.125 on each axis.
		mRingBody.setTransform(
				(-100 + (mRingAnimatedSprite.getWidth()/ 2f)) / 32f,
				(-100 + (mRingAnimatedSprite.getWidth() / 2f)) / 32f, 0);

		mRingAnimatedSprite.setVisible(false);
	}
	

}
