package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import java.util.ArrayList;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

public class TutorialScene extends actNewScene {

	private static final int[] BALL4_INITOX;
	private static final int[] BALL4_INITOY;

	private int mPlayState;
	private Sprite[] mBallSprite = new Sprite[4];
	private Sprite[] mLineBallSprite = new Sprite[2];
	private Body[] mBallBody = new Body[4];
	private Rectangle mCueRealSpriteContainer;
	private Sprite mCueShadowSprite;
	private Sprite mSpinBackSprite;
	private Sprite mSpinLockBackSprite;
	private Sprite mSpinPointSprite;
	private Sprite mCueSpinArrowUpSprite;
	private Sprite mCueSpinArrowDownSprite;
	private TouchTiledSprite mAngleSprite;
	private SpriteContainer mCueSpriteContainer;

	private TouchTiledSprite mExitSprite;
	private TouchSprite mToastMessageBoxBackSprite;
	private AlignedChangeableText mToastMessageText;
	
	private TouchSprite mPlayerInfoDetailBackSprite;
	private CueBackTouchSprite mPlayerInfoDetailCueBackSprite;
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private TiledSprite mPlayerInfoDetailCharSprite;
	private TiledSprite mPlayerInfoDetailCharWifiSprite; 
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;
	private AlignedChangeableText mPlayerInfoDetailNickname; 

	private ClipSprite mPlayerInfoDetailLvBarSprite;

	private Sprite mPlayerInfoDetailHideLevelSprite;
	private NumberSprite mPlayerInfoDetailLvNumberSprite;
	private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
	private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
	private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
	private NumberSprite mPlayerInfoDetailKillNumberSprite;
	private NumberSprite mPlayerInfoDetailGoldNumberSprite;
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private Sprite mPlayerInfoDetailItem_WinSprite;
	private Sprite mPlayerInfoDetailItem_LineSprite;

	private Line cueLine;
	private Line cueCollideLine;
	private AnimatedSprite mP1TimeGuageBackSprite;
	private AnimatedSprite mP2TimeGuageBackSprite;
	
	private Sprite mP1TurnInfoSprite;
	private Sprite mP2TurnInfoSprite;
	private TouchTiledSprite mP1InfoSprite;
	private TiledSprite mP1BallInfoSprite;
	private AlignedChangeableText mP1Nickname;
	private TouchTiledSprite mP2InfoSprite;
	private TiledSprite mP2BallInfoSprite;
	private AlignedChangeableText mP2Nickname;
	private TiledSprite mMoneyTitleSprite;
	
	private Vector2 mCueVector = new Vector2();
	private Vector2 impulse = new Vector2(0, 0);
	private int mGameKind = 3;
	private ArrayList<Integer> mCollideTrace = new ArrayList<Integer>();

	private GameInfo gi;
	private PlayerInfo pi;
	private PlayerInfo oppi;

	private NumberSprite Player1MoenyNumberSprite;
	private NumberSprite Player1ScoreNumberSprite;
	private NumberSprite Player2MoenyNumberSprite;
	private NumberSprite Player2ScoreNumberSprite;
	private NumberSprite GameMoenyNumberSprite;
	private float mGameTime = 0;
	
	private boolean mbAnimationBalls;
	private boolean mIsOnTime = false;
	private boolean mIsAddProc = false;
	private int mAddProcKind = 0;
	private boolean mIsEffectProcEnd = false;
	private boolean mIsEffectProcCancel = false;
	private boolean bSceneTouchDownBigAngleOn = false;
	private boolean isToastMessageAutoUnShow;
	private boolean mbSmallAngleAreaTouched;
	
	private int mGameState;

	void setTimeOn(boolean val) {
		mIsOnTime = val;
		// Starting the clock resets mGameTime to the full cue time and shows only player 1's
		// gauge, stopped at frame 0.
		if (val) {
			mGameTime = gi.getmCueTime();
			mP1TimeGuageBackSprite.setVisible(val);
			mP2TimeGuageBackSprite.setVisible(!val);
			
			mP1TimeGuageBackSprite.stopAnimation(0);
			mP2TimeGuageBackSprite.stopAnimation(0);
			
		} else {
			// Turning the clock off during play state 2 drops back to state 1 and hides the spin
			// controls.
			if (mPlayState == 2) {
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
	void changeGameInfo(boolean show) {
		// Detail panel is closed before the info boxes are hidden, so it is never left showing
		// alone.
		if (!show) {
			hidePlayerInfo();
		}
		// show() is called only when the requested state differs from the current one, and only
		// for players whose slot is on.
		if (mP1InfoSprite.isbShow()) {
			if (!show) {
				if (gi.getmPlayerOn()[0] != 0) {
					mP1InfoSprite.show(false);
				}
				if (gi.getmPlayerOn()[1] != 0) {
					mP2InfoSprite.show(false);
				}
			}
		} else {
			if (show) {
				if (gi.getmPlayerOn()[0] != 0) {
					mP1InfoSprite.show(true);
				}
				if (gi.getmPlayerOn()[1] != 0) {
					mP2InfoSprite.show(true);
				}
			}
		}
		int turn = gi.getmCurrentTurnIndex();
		if (turn == 0) {
			mP1TurnInfoSprite.setVisible(true);
			mP2TurnInfoSprite.setVisible(false);
		} else {
			mP1TurnInfoSprite.setVisible(false);
			mP2TurnInfoSprite.setVisible(true);
		}
		if (gi.getmPlayerOn()[0] != 0) {
			mP1Nickname.setText(pi.getmNickName());
			Player1MoenyNumberSprite.setStr(gi.getmPlayerInfo()[0].getmGoldStr());

			if (Player1ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(gi.getmPlayerInfo()[0].getmScore()))) {
				Player1ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[0].getmScore()));
			}
			Player1ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[0].getmScore()));
			Player1ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f ,1));
			Player1ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[0].getmScore()));
			
			mP1BallInfoSprite.setCurrentTileIndex(gi.getmPlayerInfo()[0].getmBallIndex());
		} else {
			mP1InfoSprite.setVisible(false);
		}
		if (gi.getmPlayerOn()[1] != 0) {
			mP2Nickname.setText(oppi.getmNickName());
			Player2MoenyNumberSprite.setStr(gi.getmPlayerInfo()[1].getmGoldStr());
			// the score only pops when it has changed
			if (Player2ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(gi.getmPlayerInfo()[1].getmScore()))) {
				Player2ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[1].getmScore()));
			} else {
				Player2ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[1].getmScore()));
				Player2ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f ,1));
			}
			
			mP2BallInfoSprite.setCurrentTileIndex(gi.getmPlayerInfo()[1].getmBallIndex());
		} else {
			mP2InfoSprite.setVisible(false);
		}

		// States outside 2 to 8 leave both the number and the title as they were; the gold string
		// is updated in every state.
		if (mGameState == 2) {
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(2);
		} else if (mGameState == 3 || mGameState == 4) {
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(0);
		} else if (
				mGameState == 5 
				|| mGameState == 6
				|| mGameState == 7) {
			GameMoenyNumberSprite.setVisible(true);
			mMoneyTitleSprite.setVisible(false);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		} else if (mGameState == 8) {
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		}
		GameMoenyNumberSprite.setStr(gi.getmGoldStr());
	}

	void showPlayerInfo(int localIndex) {
		// Only index 0 positions and opens the panel; any other index refills its contents from pi
		// without showing it.
		if (localIndex == 0) {
			mPlayerInfoDetailBackSprite.setPosition(31, mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
			mPlayerInfoDetailBackSprite.show(true);
		}
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pi.getPenaltyIndex());
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pi.getmWifiState()); 
		mPlayerInfoDetailNickname.setText(pi.getmNickName());
		// Clip width is the base width times the level fraction; 0.5 on a 200-pixel bar shows 100
		// pixels.
		mPlayerInfoDetailLvBarSprite.setClip(0, 0, mPlayerInfoDetailLvBarSprite.getBaseWidth()*pi.getGoldPercentNextLevel(), mPlayerInfoDetailLvBarSprite.getHeight());
		mPlayerInfoDetailHideLevelSprite.setVisible(false);
		mPlayerInfoDetailLvNumberSprite.setStr(pi.getmLevelStr());
		mPlayerInfoDetailWinLoseNumberSprite.setStr(pi.getmWinLoseStr());
		mPlayerInfoDetailWinRateNumberSprite.setStr(pi.getmGoldRankStr());
		mPlayerInfoDetailBankShotNumberSprite.setStr(pi.getmBankShotStr());
		mPlayerInfoDetailCheckInNumberSprite.setStr(pi.getmCheckInCountStr());
		mPlayerInfoDetailKillNumberSprite.setStr(pi.getmKillStr());
		mPlayerInfoDetailGoldNumberSprite.setStr(pi.getmGoldFullStr());
		setPlayerItemInfo(pi);
	}
	
	/**
	 * Only column 0 of each item row is read, and any nonzero value shows the icon. Rows map to
	 * icons in this order: 0 to 2 membership, 6 level, 3 spin, 5 win, 4 line.
	 */
	void setPlayerItemInfo(PlayerInfo mPlayerInfo) {
		if (mPlayerInfo.getmItemInfo().getItem_Info()[0][0] != 0L) {
			mPlayerInfoDetailItem_MemberSprite1.setVisible(true);
		} else {
			mPlayerInfoDetailItem_MemberSprite1.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[1][0] != 0L) {
			mPlayerInfoDetailItem_MemberSprite2.setVisible(true);
		} else {
			mPlayerInfoDetailItem_MemberSprite2.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[2][0] != 0L) {
			mPlayerInfoDetailItem_MemberSprite3.setVisible(true);
		} else {
			mPlayerInfoDetailItem_MemberSprite3.setVisible(false);
		}
		
		if (mPlayerInfo.getmItemInfo().getItem_Info()[6][0] != 0L) {
			mPlayerInfoDetailItem_LevelSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_LevelSprite.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[3][0] != 0L) {
			mPlayerInfoDetailItem_SpinSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_SpinSprite.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[5][0] != 0L) {
			mPlayerInfoDetailItem_WinSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_WinSprite.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[4][0] != 0L) {
			mPlayerInfoDetailItem_LineSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_LineSprite.setVisible(false);
		}
	}

	void hidePlayerInfo() {
		// Both the show flag and visibility are cleared, so isbShow-based checks elsewhere see the
		// panel as closed.
		mPlayerInfoDetailCueBackSprite.setbShow(false);
		mPlayerInfoDetailCueBackSprite.setVisible(false);
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
	}

	void showExit(boolean show) {
		if (mExitSprite.isbShow()) {
			if (!show) {
				mExitSprite.show(false);
			}
		} else {
			if (show) {
				mExitSprite.show(true);
			}
		}
	}

	void showToastMessage(String txt, float time) {
		resetToastMessage();
		mToastMessageText.setText(txt);
		mToastMessageBoxBackSprite.show(true);
		isToastMessageAutoUnShow = false;
		// The box stays at least 3 seconds; the timer hides it, so auto unshow is turned off.
		if (time < 3) {
			time = 3;
		}
		mScene.registerUpdateHandler(new TimerHandler(time, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
					mToastMessageBoxBackSprite.show(false);
			}
		}));
	}

	void showToastMessage(String txt, boolean autoUnShow) {
		resetToastMessage();
		mToastMessageText.setText(txt);
		mToastMessageBoxBackSprite.show(true);
		isToastMessageAutoUnShow = autoUnShow;
	}

	void showToastMessage(String txt) {
		resetToastMessage();
		mToastMessageText.setText(txt);
		mToastMessageBoxBackSprite.show(true);
		isToastMessageAutoUnShow = true;
	}

	void resetToastMessage() {
		// Pending modifiers are stopped before hiding so they do not keep acting on the box when
		// it is reused for the next message.
		mToastMessageText.clearEntityModifiers();
		mToastMessageBoxBackSprite.clearEntityModifiers();

		mToastMessageBoxBackSprite.setVisible(false);
		mToastMessageText.setVisible(false);
	}

	void initGameBall(){
		// Stops balls 0 to 2, plus ball 3 unless mGameKind is 3, before the rest of the shot state
		// is reset.
		for (int i = 0; i < 4; i++) {
			if (mGameKind == 3 && i == 3)
				break;
			mBallBody[i].setLinearVelocity(0, 0);
			mBallBody[i].setAngularVelocity(0);
		}
		mIsEffectProcEnd = false;
		// A pending effect run is marked cancelled rather than ended.
		mIsEffectProcCancel = true;
		mIsAddProc = false;
		mAddProcKind = -1;
		mbAnimationBalls = true;
		mCollideTrace.clear();
		mCueSpriteContainer.setGrab(false);
		mCueSpriteContainer.clearEntityModifiers();
		// The cue returns to its fixed rest position, released and with no modifiers running.
		mCueSpriteContainer.setPosition(756, 48);
		mbSmallAngleAreaTouched = false;
		mSpinBackSprite.setVisible(false);
		mSpinLockBackSprite.setVisible(false);
		mSpinPointSprite.setVisible(false);
		setCueVisile(false);
		mCueSpinArrowUpSprite.setVisible(false);
		mCueSpinArrowDownSprite.setVisible(false);
		cueLine.setVisible(false);
		cueCollideLine.setVisible(false);
		mLineBallSprite[0].setVisible(false);
		mLineBallSprite[1].setVisible(false);
		
	}
	
	void initCueBall(float[] cueY, float[] impulsePower) {
		Vector2 init = new Vector2();
		initGameBall();
		// With mGameKind 3 only balls 0 to 2 are placed and pushed, so cueY and impulsePower need
		// 3 entries; otherwise 4.
		for (int i = 0; i < 4; i++) {
			if (mGameKind == 3 && i == 3)
				break;
			// Initial positions are top-left pixel coordinates; the body is placed at the sprite
			// centre, and the width is used for both axes, so the ball sprite is taken to be
			// square.
			mBallSprite[i].setPosition(BALL4_INITOX[i], BALL4_INITOY[i]);
			// pixels to physics world units (32 pixels per meter)
			mBallBody[i].setTransform((BALL4_INITOX[i] + mBallSprite[i].getWidth() / 2) / 32.0f, (BALL4_INITOY[i]+ mBallSprite[i].getWidth() / 2) / 32.0f, 0);
			// Direction is (1, cueY[i]) normalised and then scaled, so cueY only sets the slope
			// and impulsePower alone sets the strength; cueY 0 with power 64 gives (64, 0).
			init.set(1, cueY[i]);
			init.nor();
			init.mul(impulsePower[i]);
			// Pixel impulse to world units, the same 32 pixels per meter as the transform: (64, 0)
			// becomes (2, 0).
			impulse.set(init.x / 32.0f,
							init.y / 32.0f);
			mBallBody[i].applyLinearImpulse(impulse, mBallBody[i].getWorldCenter());
		}
		// Repeats every 0.25 seconds while mGameState is 5, and removes itself on the first tick
		// in any other state, so it runs once per call and stops by itself.
		mScene.registerUpdateHandler(new TimerHandler(0.25f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (mGameState == 5) {
					mP1TurnInfoSprite.setVisible(false);
					mP2TurnInfoSprite.setVisible(false);
					mP1BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);//(0~1)
					// Player 2 is set from player 1's tile just after it changed, so the two
					// always show opposite tiles.
					mP2BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);
				} else {
					mScene.unregisterUpdateHandler(pTimerHandler);
					// On leaving state 5, only the side whose turn it is shows its turn marker and
					// gets a pop on its ball info.
					if (gi.getmCurrentTurnIndex() == 0) {
						mP1TurnInfoSprite.setVisible(true);
						mP2TurnInfoSprite.setVisible(false);
						mP1BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f, 1.6f ,1));
					} else {
						mP1TurnInfoSprite.setVisible(false);
						mP2TurnInfoSprite.setVisible(true);
						mP2BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f, 1.6f ,1));
					}
				}
			}
		}));
	}

	void setCueVisile(boolean show) {
		mCueRealSpriteContainer.setVisible(show);
		mCueShadowSprite.setVisible(show);
	}
	void initCuePosition() {
		changeCue();
		bSceneTouchDownBigAngleOn = true;
		mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn?0:2));
		if (mGameKind == 3) {
			// XOR with 1 pairs ball 0 with 1 and 2 with 3; the vector runs from the other ball to
			// the current turn's ball.
			mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mBallSprite[gi.getBallIndexAtCurrentTurn()^1].getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mBallSprite[gi.getBallIndexAtCurrentTurn()^1].getY());
		} else if (mGameKind == 4) {
			// aim at the nearer of balls 2 and 3
			if(getDistance(
						mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, 
						mBallSprite[2].getX()+11, mBallSprite[2].getY()+11
						) > getDistance(
								mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, 
								mBallSprite[3].getX()+11, mBallSprite[3].getY()+11
							)) {
				// The same offset is added to both points of each distance, so it does not change
				// which ball is nearer; on a tie, ball 2 is chosen.
				mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mBallSprite[3].getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mBallSprite[3].getY());
			} else {
				mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mBallSprite[2].getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mBallSprite[2].getY());
			}
		}
		initSpin();
		setCuePosition(mCueVector);
	}

	void setCuePosition(Sprite targetBallSprite) {
		// Vector runs from the target to the current turn's ball, the same direction
		// initCuePosition uses.
		mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - targetBallSprite.getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - targetBallSprite.getY());
		setCuePosition(mCueVector);
	}
}
