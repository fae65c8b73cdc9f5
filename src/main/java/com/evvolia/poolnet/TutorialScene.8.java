package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.Util;
import java.util.ArrayList;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

public class TutorialScene extends actNewScene {
	private Sprite[]	mBallSprite = new Sprite[4];
	
	private Vector2		mCueVector = new Vector2();

	private boolean		mIsFirstUpdate = true;
	
	private int			mGameKind = 3; // 3:3구 4:4구
	
	private ArrayList<Integer>   mCollideTrace = new ArrayList<Integer>(); // 충돌 기록: 0~3 공, 101~104 벽
	private boolean  mIsAddProc = false;
	private int      mAddProcKind = 0;   // 이택트 타입  0:미션 성공 1: 파울    
	private int      mAddProcMissionRateIndex = 0;
		
	private TouchTiledSprite mAngleSprite;
	private Sprite mSpinBackSprite, mSpinLockBackSprite, mSpinPointSprite;
	private boolean	bSceneTouchDownBigAngleOn = false;
	private int		mGirlSpriteShowCnt;
	
	private boolean mIsRingEventResult;
	private int mMyNetPauseCnt;
	
	private boolean bLoadComplete;
	
	private int mPlayState;
	private int mTutorSceneNo;
	private double mChagneAngle;
	private Vector2 mTutorInitCueVector;
	private GameInfo gi;
	private int mGameState;
	
	
	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();
		
		mScene.registerUpdateHandler(new IUpdateHandler() {			
			@Override
			public void reset() {	}
			@Override
			public void onUpdate(float pSecondsElapsed) {				
				
				
				((MxActivity)mAct).hide_LoadingScene();
				
				bLoadComplete = true;				
				
				// The handler unregisters itself at the end of its first frame, so this setup runs
				// once; the flag keeps it from repeating if the same frame ran again.
				if (mIsFirstUpdate) {
					mIsFirstUpdate = false;
					
					mPlayState = 1;
										
					mSpinBackSprite.setVisible(false);
					mSpinLockBackSprite.setVisible(false);
					mSpinPointSprite.setVisible(false);
				
					setTimeOn(false);					
					
					
					bSceneTouchDownBigAngleOn = true;
					mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + (0)); 
					
					if (mGameKind == 3) {
						// Indices are 0 or 1, so ^1 picks the ball of the other index in that
						// pair.
						setCuePosition(mBallSprite[gi.getBallIndexAtCurrentTurn() ^ 1]);
					} else if (mGameKind == 4) {
						setCuePosition(mBallSprite[3]);
					}
					
					// Keeps the starting cue direction for the tutorial.
					mTutorInitCueVector.set(mCueVector);	
					
					mChagneAngle = 0;

					initSpin();
					
					// 튜토리얼 첫 씬부터 가동
					if (gi.ismIsPractice()) {
						changeGameInfo(true);
						showExit(true);
						changeCue();
						mTutorSceneNo = 0;
						changeScene(mTutorSceneNo);
					}
					
				}				
				mScene.unregisterUpdateHandler(this);				
			}
		});
	}
		
	
	/**
	 * firstturn must be 0 or 1: that player takes ball 0, the other ball 1. State 5 sends the next
	 * changeTurn call to the game preparation branch.
	 */
	void initGame(float []cueY, float []impulseValue, int firstturn) {
		
		mGameState = 5;
		
		mGirlSpriteShowCnt = 0;
		
		mMyNetPauseCnt = 0;
		
		setCueVisile(false);
		gi.getmPlayerInfo()[0].initGameData(gi);	
		gi.getmPlayerInfo()[1].initGameData(gi);
				
		gi.setmCurrentTurnIndex(firstturn);		
		gi.setmFirstTurnPlayerIndex(firstturn);
		gi.getmPlayerInfo()[firstturn].setmBallIndex(0);
		gi.getmPlayerInfo()[firstturn ^ 1].setmBallIndex(1);
		
		showExit(false);		
		changeGameInfo(true);
			
		initCueBall(cueY, impulseValue);
	
	}
	
	/**
	 * Scores the collision trace of one shot: -1 for an empty trace, for no ball hit, or in kind 4
	 * for touching ball turn^1; 0 for one distinct ball only; 1 for two balls with fewer than
	 * three wall hits before the second; 2 or 3 for two balls after at least three wall hits, 3
	 * when the very first contact was a wall. Example: trace 101,0,102,103,2 gives firstCollide
	 * 101, three walls before ball 2, so 3.
	 */
	int  checkResult(int kind, int turn) {
		int	bResult     = 0; // 0 변화없음, -1 파울,  1 1점,  2 2점,  3 뱅크샷
		int firstCollide = -1; // 첫번째 충돌 대상
		int firstCollideBall = -1;
		int secontCollideBall = -1;
		
		int beforeSecondBallCollideWallCount = 0; // counting kick

		if (mCollideTrace.size() == 0) {
			return -1;
		} else {
			for (int i = 0; i < mCollideTrace.size(); i++) {

				if (firstCollide == -1) {
					if ((mCollideTrace.get(i) == 0) || (mCollideTrace.get(i) == 1) || (mCollideTrace.get(i) == 2) || (mCollideTrace.get(i) == 3)
						|| (mCollideTrace.get(i) == 101) || (mCollideTrace.get(i) == 102) || (mCollideTrace.get(i) ==103) || (mCollideTrace.get(i) ==104) ) {
						firstCollide = mCollideTrace.get(i);
					} else {
						// Entries outside 0-3 and 101-104 are skipped only until the first
						// recognised entry; after that they reach the checks below and simply
						// match nothing.
						continue;
					}
				}	
				
				if ((kind == 4) && (mCollideTrace.get(i) == (turn ^ 1))) {
					return -1;
				}
					
				//첫번째 볼 부터 체크  
				if ((mCollideTrace.get(i) == 0) || (mCollideTrace.get(i) == 1) || (mCollideTrace.get(i) == 2) || (mCollideTrace.get(i) == 3)) {
					if (firstCollideBall == -1) {                     		
						firstCollideBall = mCollideTrace.get(i);        // 첫번째 볼 충돌
					} else {                                     
						if (secontCollideBall == -1) {
							// Hitting the first ball again does not count as the second ball, so
							// trace 1,1,2 still yields 1.
							if (firstCollideBall != mCollideTrace.get(i)) {
								secontCollideBall = mCollideTrace.get(i);
							}
						}
					}
				} else {
					if ((mCollideTrace.get(i) == 101) || (mCollideTrace.get(i) == 102) || (mCollideTrace.get(i) == 103) || (mCollideTrace.get(i) == 104)) {
						if (secontCollideBall == -1) {
							// Walls hit before the first ball also count toward the three.
							beforeSecondBallCollideWallCount++;
						}
					}
				}
			}
			
			if (firstCollideBall == -1 ) {
				return -1; // 공을 하나도 맞추지 못함
			} else if ((firstCollideBall != -1) && (secontCollideBall != -1)) {
				if (beforeSecondBallCollideWallCount >= 3) {
					if ((firstCollide == 101) || (firstCollide == 102) || (firstCollide == 103) || (firstCollide == 104)) { 
						bResult = 3; // 3 뱅크샷
					} else if ((firstCollide == 0) || (firstCollide == 1) || (firstCollide == 2) || (firstCollide == 3)) { 
						bResult = 2; // 2 2점
					}						
						
				} else {
					bResult = 1; // 1 1점
				}
			} else {
				bResult = 0; // 0 변화없음
			}	
		}
		return bResult;		
	}
	private int mShotCount;
	private int mTutorResult;
	
	/**
	 * Applies one shot result according to mGameState: tutorial progress in state 2, setup in
	 * state 5, scoring, gold transfer and end of game in state 6. Then it sets the info and exit
	 * display for the resulting state.
	 */
	void changeTurn(int result) {
		
		int	turn             = gi.getmCurrentTurnIndex(); //turn 0, 1
		int opponentTurn	 = turn ^ 1;
		boolean isFoul       = false;		
		boolean isSuccess    = false;
		boolean isOpponentAllIn = false;
		boolean isMyAllIn    = false;
		
		boolean isGameClear  = false;		
		boolean isGameEnd         = false;
		boolean isContinousGameEnd  = false;
		int winnerTurn = 0;
			
		int	score = 0; // 1점, 2점 계산용   
		int successMoeny = gi.getmCueGold();
		int foulMoney = gi.getmCueGold();
			
		hideGameBackInfo();
		
		// Tutorial state: each shot either moves to the next scene when checkScene accepts it or
		// replays the current one.
		if (mGameState == 2) {
			
			mShotCount++;
			
			mTutorResult = result;
			
			if (checkScene(mTutorSceneNo)) {
				mTutorSceneNo++;
				changeScene(mTutorSceneNo);
			} else {
				if (mTutorSceneNo == 16) {
					// mShotCount was just incremented, so scene 16 moves on after any shot.
					if (mShotCount >= 1) {
						mTutorSceneNo++;
						changeScene(mTutorSceneNo);
					}
				} else {
					changeScene(mTutorSceneNo);
				}				
			}
			// The cue ball is placed again after every tutorial shot, whether or not the scene
			// changed.
			initCuePosition();
		} // mGameState == 2
		else if (mGameState == 5) { 
			mGameState = 6;
			mPlayState = 1;
		
			mSpinBackSprite.setVisible(false);
			mSpinLockBackSprite.setVisible(false);
			mSpinPointSprite.setVisible(false);
			mGameState = 7;
			
		} else if (mGameState == 6) {
			mGameState = 7;
			
			if (mGameKind    == 3) {	
				// In 3-ball only results 2 and 3 score; a 1, two balls with fewer than three
				// walls, earns nothing and breaks the combo like a miss.
				if ((result <=1) ) { // 파울  -1, -2, -0
					if (result == -1 || result == -2) {
						isFoul = true;
					} 
				} else { // 1, 2 접수 로 한다. 
					if (result == 3) {
						score = 2;						
					} else {
						score = 1;
					}
					isSuccess = true;
				} 				
			} else if (mGameKind == 4) {              
				// In 4-ball any positive result scores one point; the result still sets the gold
				// multiplier.
				if (result <= 0) { // 파울  -1, -2, -0
					if (result == -1 || result == -2) {
						isFoul = true;
					} 				
				} else { // 1 1점 접수 로 한다. 		
					score = 1;					
					isSuccess = true;
				} 
			}
		
			
			// 겟 결과		
			if (isFoul) {
				gi.getmPlayerInfo()[turn].setmFoulTotalCount(gi.getmPlayerInfo()[turn].getmFoulTotalCount() + 1);
				gi.getmPlayerInfo()[turn].setmFoulContinousCount(gi.getmPlayerInfo()[turn].getmFoulContinousCount() + 1);
				gi.getmPlayerInfo()[turn].setmComboScoreCount(0);
				gi.getmPlayerInfo()[turn].setmScore(gi.getmPlayerInfo()[turn].getmScore() + 1);
				// The fouling player pays cue gold into the pot; paying everything they hold marks
				// them all-in and hands the win to the opponent.
				if (gi.getmPlayerInfo()[turn].getmGold() > foulMoney) {
					gi.setmGold(gi.getmGold() + foulMoney);
					gi.getmPlayerInfo()[turn].setmGold(gi.getmPlayerInfo()[turn].getmGold() - foulMoney);
				} else {
					gi.setmGold(gi.getmGold() + gi.getmPlayerInfo()[turn].getmGold());
					gi.getmPlayerInfo()[turn].setmGold(0);
					isMyAllIn = true;
				}
			}			
			else if (isSuccess) {
				mIsRingEventResult = true;
				int scoreRate = 1; 
				
				if (gi.ismIsMissionSuccess()) {
					scoreRate = gi.getmMissionRate(); // 미션 성공시 미션 배율
				}				
				gi.getmPlayerInfo()[turn].setmFoulContinousCount(0); // 성공시 파울 0 클리어
				gi.getmPlayerInfo()[turn].setmComboScoreCount(gi.getmPlayerInfo()[turn].getmComboScoreCount() + 1); // 콤보  1번 +
				// The multiplier grows with consecutive successes, so the combo count must be
				// raised before it is applied here.
				scoreRate *= gi.getmPlayerInfo()[turn].getmComboScoreCount();
				
				if (mGameKind == 3) { // 3구
					if (result == 3) {
						scoreRate *= 2;
					}					
				} else if (mGameKind == 4) {
					
					if (result == 2) {
						scoreRate *= 2;
					}
					if (result == 3) { // 금액 3배
						scoreRate *= 3;
					}
				}
				// 승리 체크  / 올인 체크
				if (gi.getmPlayerInfo()[turn].getmScore() <= score) { 
					gi.getmPlayerInfo()[turn].setmScore(0);
					isGameClear = true;
				} else {
					gi.getmPlayerInfo()[turn].setmScore(gi.getmPlayerInfo()[turn].getmScore() - score);
				}				
				// Stake is cue gold * score * scoreRate, taken from the opponent into the pot.
				// Example: cue gold 100, 3-ball bank shot (score 2), no mission, combo 2 (rate 2,
				// doubled to 4): 100 * 2 * 4 = 800.
				if (gi.getmPlayerInfo()[opponentTurn].getmGold() > (successMoeny * score * scoreRate)) { 
					successMoeny = (successMoeny * score * scoreRate);            
					gi.setmGold(gi.getmGold() + (successMoeny));
					gi.getmPlayerInfo()[opponentTurn].setmGold(gi.getmPlayerInfo()[opponentTurn].getmGold() - (successMoeny));
				} else {
					// An opponent who cannot cover the stake loses all their gold, which ends the
					// game below.
					gi.setmGold(gi.getmGold() + gi.getmPlayerInfo()[opponentTurn].getmGold());        
					gi.getmPlayerInfo()[opponentTurn].setmGold(0);
					isOpponentAllIn = true;				
				}				
			}
			// 실패 
			else {
				gi.getmPlayerInfo()[turn].setmComboScoreCount(0); // 파울 아니면 컴보 0 클리어
				gi.getmPlayerInfo()[turn].setmFoulContinousCount(0);              
			}				
			// The mission flag lasts for a single shot.
			gi.setmIsMissionSuccess(false);
			if (isSuccess) {
				if (result == 3) { // 뱅크샷	
					if (mGameKind == 3) {
						gi.getmPlayerInfo()[turn].setmBankShot3Ball(gi.getmPlayerInfo()[turn].getmBankShot3Ball() + 1);
					} else if (mGameKind == 4) {
						gi.getmPlayerInfo()[turn].setmBankShot4Ball(gi.getmPlayerInfo()[turn].getmBankShot4Ball() + 1);
					}
				}
				if (isGameClear) {
					winnerTurn = turn;
					isGameEnd = true;
						
					// On an all-in the payout is made in the all-in block further down, so paying
					// here as well would pay the winner twice.
					if ((!isMyAllIn && !isOpponentAllIn)) {  // 올인이 아닌경우 만 계산 한다.
						gi.getmPlayerInfo()[turn].setmGold(gi.getmPlayerInfo()[turn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[turn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[turn].getmComboWinCountAll()));					
						gi.setmGold(0);
					}
				} else {
					if (!isMyAllIn && !isOpponentAllIn) {  // 올인이 아닌경우
						if ((gi.getmPlayerInfo()[turn].getmComboScoreCount() >= 1)) {
							
							int count = gi.getmPlayerInfo()[turn].getmComboScoreCount();
							int rate = Util.getInstance().getRandom().nextInt(100);
							
							// Counts past the end of the rate table use its last entry.
							if (count < Constant.MISSION_EVENT_OCCUR_RATE[0].length) {
								if (rate < Constant.MISSION_EVENT_OCCUR_RATE[mGameKind == 3 ? 0 : 1][count]) { // 확률 체크
									mIsAddProc = true;
									mAddProcKind = 0;
									mAddProcMissionRateIndex = count;	
								}	
							} else {
								if (rate < Constant.MISSION_EVENT_OCCUR_RATE[mGameKind == 3 ? 0 : 1][Constant.MISSION_EVENT_OCCUR_RATE.length - 1]) { // 확률 체크
									mIsAddProc = true;
									mAddProcKind = 0;
									mAddProcMissionRateIndex = Constant.MISSION_EVENT_OCCUR_RATE.length - 1;									
								}	
							}
						}
					
					}				
				}					
			} else {
				if (isFoul) {
					if (!isMyAllIn && !isOpponentAllIn) {  // 올인이 아닌경우
						// Warnings come at two consecutive or three to four total fouls; three
						// consecutive or five total end the game for the opponent.
						if ((gi.getmPlayerInfo()[turn].getmFoulContinousCount() >= 2) && (gi.getmPlayerInfo()[turn].getmFoulContinousCount() < 3)) {
							((MxActivity)mAct)._playSound(6);
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 연속 파울 " + String.valueOf(3 - gi.getmPlayerInfo()[turn].getmFoulContinousCount()) + "회후 몰수패 됩니다.");
						} else if ((gi.getmPlayerInfo()[turn].getmFoulTotalCount() >= 3) && (gi.getmPlayerInfo()[turn].getmFoulTotalCount() < 5)) {
							((MxActivity)mAct)._playSound(6);
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 누적 파울  " + String.valueOf(5 - gi.getmPlayerInfo()[turn].getmFoulTotalCount()) + "회후 몰수패 됩니다.");
						}				
						if ((gi.getmPlayerInfo()[turn].getmFoulContinousCount() >= 3) ) {  // 연속 3회 파울로 게임 종료					
							winnerTurn = opponentTurn;
								
							isGameEnd = true;	
							isContinousGameEnd = true;
							
							// 승리자 골드 에누리
							gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));					
							gi.setmGold(0);						
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 연속 파울으로 패하였습니다.");
						} else if ((gi.getmPlayerInfo()[turn].getmFoulTotalCount() >= 5) ) { // 누적 5회 파울로 게임 종료					
							winnerTurn = opponentTurn;	
							isGameEnd = true;												
							// 승리자 골드 에누리
							gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));					
							gi.setmGold(0);							
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 누적 파울으로 패하였습니다.");
						} else { // 이벤트 발생 하게 변경
							mIsAddProc = true;
							mAddProcKind = 1; // 파울 이벤트 발생
						}
					}
				} 					
			}					
			
			if (isOpponentAllIn) {
				winnerTurn = turn;				
				isGameEnd = true;
						
				// 승자 골드 에누리 처리
				gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));					
				gi.setmGold(0);	
				
				if (mGameKind == 3) {
					gi.getmPlayerInfo()[winnerTurn].setmKill3Ball(gi.getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
				} else if (mGameKind == 4) {
					gi.getmPlayerInfo()[winnerTurn].setmKill4Ball(gi.getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
				}
			} else if (isMyAllIn) {
				winnerTurn = opponentTurn;
				isGameEnd = true;					
			
				// 승자 골드 에누리 처리
				gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));							
				gi.setmGold(0);		
				
				if (mGameKind == 3) {
					gi.getmPlayerInfo()[winnerTurn].setmKill3Ball(gi.getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
				} else if (mGameKind == 4) {
					gi.getmPlayerInfo()[winnerTurn].setmKill4Ball(gi.getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
				}
			}
		
			// 승자 패자 결과 저장
			if (isGameEnd) {							
				if (mGameKind == 3) {					
					gi.getmPlayerInfo()[winnerTurn].setmWin3Ball(gi.getmPlayerInfo()[winnerTurn].getmWin3Ball() + 1);
					gi.getmPlayerInfo()[winnerTurn ^ 1].setmLose3Ball(gi.getmPlayerInfo()[winnerTurn ^ 1].getmLose3Ball() + 1);
					
					if (gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0) {
						gi.getmPlayerInfo()[winnerTurn].setmComboWinCount3Ball(gi.getmPlayerInfo()[winnerTurn].getmComboWinCount3Ball() + 1);
						gi.getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount3Ball(0); 					
					}
				} else if (mGameKind == 4) {
					gi.getmPlayerInfo()[winnerTurn].setmWin4Ball(gi.getmPlayerInfo()[winnerTurn].getmWin4Ball() + 1);
					gi.getmPlayerInfo()[winnerTurn ^ 1].setmLose4Ball(gi.getmPlayerInfo()[winnerTurn ^ 1].getmLose4Ball() + 1);
					
					if (gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0) {
						gi.getmPlayerInfo()[winnerTurn].setmComboWinCount4Ball(gi.getmPlayerInfo()[winnerTurn].getmComboWinCount4Ball() + 1);
						gi.getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount4Ball(0);
					} 				
				}
				mPlayState = 1;			
			}
		} // mGameState == 6
				
		// 게임결과 위치.
		if (mGameState == 2) {
			changeGameInfo(true);
			showExit(true);  
			
		} else if (mGameState == 5) { // 경기 준비
			changeGameInfo(true);
			showExit(false);
		} else if (mGameState == 6 || mGameState == 7) {
			
		} else if (mGameState == 3) {
			changeGameInfo(false);
			showExit(true);			
		} else { // 그 외는 모두 false 
			changeGameInfo(false);                                                                           
			showExit(true);
		}		
	} //changeTurn	
}
