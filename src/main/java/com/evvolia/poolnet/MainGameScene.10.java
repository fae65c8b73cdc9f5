package com.evvolia.poolnet;
import android.view.View;
import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.AdView;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.Util;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Scene for a networked two-player billiards match. changeTurn is where each shot's outcome is
 * applied.
 */
public class MainGameScene extends actNewScene {
         private int mPlayState;
         private int mAddProcKind;
        private boolean mIsEffectSyncEnd;
        private boolean mIsAddProc;
        private int mStaticsLv;
        private int mStaticsCueCnt;
        private boolean mIsCheckCharge;
        private boolean mIsRingEventResult;
                private int mGameKind;
        private int mGameScoreRateTmp;
                private Sprite mSpinBackSprite;
                private Sprite mSpinLockBackSprite;
        private Sprite mSpinPointSprite;
                private boolean mGameEnd;
        private int mAddProcMissionRateIndex;
        private Body[] mBallBody;
        private boolean isTurnChatSend;
        private int mGameState;


		/**
		 * Settles one shot reported as result. It moves gold between the shooter, the opponent and
		 * the game pot, updates foul, combo and win counters, and starts the end effect. The turn
		 * passes or the game ends only when that effect finishes.
		 */
		void changeTurn(int result) {
		      int turn = NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex();
		      boolean isChangeTurn = false;
		      boolean isFoul = false;
		      boolean isSuccess = false;		      
		      boolean isOpponentAllIn = false;
		      boolean isMyAllIn = false;		      
		      boolean isGameClear = false;		      
		      boolean isGameEnd = false;
		      boolean isContinousGameEnd = false;		      
		      int winnerTurn = 0;
		      int score = 0;
		      int scoreRate = 1;
		      // Both amounts use the score rate in force when the call starts. A change made later
		      // inside an effect callback does not affect this call.
		      int successMoeny = NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate();
		      int foulMoney = NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate();
		      long turnGold = 0;
		      boolean isMissionSuccess = false;
		      
		      // While the opponent is present, the sync flag is cleared at the start of every
		      // shot. It is left alone when they are absent.
		      if (NetManager.getInstance().isOppIn()) {
		           mIsEffectSyncEnd = false;
		      }
		      
		      isTurnChatSend = false;
		      // The chat icon is shown only in states 5 to 7.
		      if (mGameState == 6 || 
		           mGameState == 5 || mGameState == 7) {
		              showChatIcon();
		      }
		      showTip();
		      hideGameBackInfo();
		      
		      if (mGameState == 2) {
		           initCuePosition();
		      } else if (mGameState == 5) {
		           showExit(false);
		           showReadyInfo(false);
		           showReadyButton(false);
		           changeGameInfo(true);
		           
		           // The state moves to 6 and then to 7 at the end of the branch. The trailing
		           // block at the bottom sees 7 and skips its exit and info handling.
		           mGameState = 6;
		           mPlayState = 1;
		           mSpinBackSprite.setVisible(false);
		              mSpinLockBackSprite.setVisible(false);
                      mSpinPointSprite.setVisible(false);
		           
		           if (NetManager.getInstance().isMyTurn()) {
		                if (VarListData.getVALUE_VAR_CHK_BALLPOS_ON() == 1) {
		                     boolean errPos = checkBallPos();
		                     if (errPos) {
		                          Util.getInstance().ShowToast(mAct, "당구공이 당구대 밖으로 나갔습니다.\n공 위치를 조정 합니다!");
		                     }
		                }
		                
		                // The shooter's client alone sends the result with all four ball centres,
		                // so mBallBody needs at least four bodies. Code 100 marks the start of
		                // play rather than a shot.
		                NetManager.getInstance().sendTurnProc(100, 
		                          mBallBody[0].getWorldCenter().x, mBallBody[0].getWorldCenter().y, 
		                          mBallBody[1].getWorldCenter().x, mBallBody[1].getWorldCenter().y,
		                          mBallBody[2].getWorldCenter().x, mBallBody[2].getWorldCenter().y,
		                          mBallBody[3].getWorldCenter().x, mBallBody[3].getWorldCenter().y);
		           }		                     
		              changeTurnEffectEnd(new Runnable() {
		                   public void run() {
		                        ((MxActivity)mAct)._playSound(15);
		                        if (mGameScoreRateTmp > 1) {
		                        Util.getInstance().ShowToast(mAct, "이번 게임은 점당금액이 기본 금액의 " + 
		                                   mGameScoreRateTmp + "배로 높아집니다.", 1);                             
		                        }
		                        // The new rate is applied only after the start effect.
		                        // successMoeny and foulMoney at the top of this call were computed
		                        // with the previous rate, but this branch scores nothing, so no
		                        // payout uses them.
		                        setmGameScoreRate(mGameScoreRateTmp);
		                        
		                        changeChannelGold();
		                        changeGameInfo(true);
		                        showExit(false);
		                   }
		              });
		              mGameState = 7;
		      } else if (mGameState == 6) {
		           if (NetManager.getInstance().isMyTurn()) {
		                if (VarListData.getVALUE_VAR_CHK_BALLPOS_ON() == 1) {
		                     boolean errPos = checkBallPos();
		                     if (errPos) {
		                          Util.getInstance().ShowToast(mAct, "당구공이 당구대 밖으로 나갔습니다.\n공 위치를 조정 합니다!");
		                     }
		                }
		                
		                // The ball positions are sent after any checkBallPos adjustment, so the
		                // opponent receives the adjusted layout.
		                NetManager.getInstance().sendTurnProc(result, 
		                          mBallBody[0].getWorldCenter().x, mBallBody[0].getWorldCenter().y, 
		                          mBallBody[1].getWorldCenter().x, mBallBody[1].getWorldCenter().y,
		                          mBallBody[2].getWorldCenter().x, mBallBody[2].getWorldCenter().y,
		                          mBallBody[3].getWorldCenter().x, mBallBody[3].getWorldCenter().y);
		           }		           
		           mGameState = 7;
		
		           // Result codes for kind 3: 1 or less passes the turn, and -1 or -2 is also a
		           // foul. 3 scores 2 points and any other value above 1 scores 1.
		           if (mGameKind == 3) {
		                if (result <= 1) {
		                     if (result == -1 || result == -2) {
		                          isFoul = true;
		                     }
		                     isChangeTurn = true;
		                } else {
		                     if (result == 3) {
		                          score = 2;
		                     } else {
		                          score = 1;
		                     }
		                     isSuccess = true;
		                }	           
		           } else if (mGameKind == 4) {
		                // Result codes for kind 4: 0 or less passes the turn, and -1 or -2 is also
		                // a foul. Above 0 scores 1 point, and the multiplier below doubles for 2
		                // and triples for 3.
		                if (result <= 0) {
		                     if (result == -1 || result == -2) {
		                          isFoul = true;
		                     }
		                     isChangeTurn = true;
		                } else {		
		                     score = 1;                          
		                     isSuccess = true;
		                }
		           }
		           
		           // a foul moves the shooter's foul money into the game's gold
		           if (isFoul) {
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulTotalCount(
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() + 1);
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulContinousCount(
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() + 1);
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmComboScoreCount(0);  
		                // The foul gives the shooter one more point to make, on top of the foul
		                // counters and the combo reset.
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmScore(
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmScore() + 1);
		                
		                // The comparison is strict. A player holding exactly foulMoney takes the
		                // else path, loses all gold, and is marked all-in outside channel 5.
		                if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold() > foulMoney) {
		                           NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold() + foulMoney);
		                           NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmGold(
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold() - foulMoney);
		                } else {
		                           NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold() + 
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold());
		                           NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmGold(0L);
		                           
		                           if (NetManager.getInstance().getmGameInfo().getmChannelInfo() != 5) {
		                                if (NetManager.getInstance().isMyTurn()) {
		                                     isMyAllIn = true;
		                                } else {
		                                     isOpponentAllIn = true;
		                                }
		                           }
		                }
		           } else if (isSuccess) {
	                        // Set only on a scoring shot. detachRing below runs on every shot
	                        // regardless.
	                        mIsRingEventResult = true;
	                        if (NetManager.getInstance().getmGameInfo().ismIsMissionSuccess()) {
	                            isMissionSuccess = true;
	                        scoreRate = NetManager.getInstance().getmGameInfo().getmMissionRate();
	                        } else {
	                            scoreRate = 1;
	                        }
	                        
	                        NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulContinousCount(0);
	                        NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmComboScoreCount(
	                                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() + 1);
	                                           
	                        // scoreRate is the mission rate (or 1) times the shooter's combo, then
	                        // a shot bonus. Example: cue gold 100, game rate 2, kind 3, result 3,
	                        // combo 3, no mission. Then successMoeny = 200, score = 2 and
	                        // scoreRate = 1 * 3 * 2 = 6, so the opponent pays 200 * 2 * 6 = 2400.
	                        scoreRate *= NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount();
	                        
	                        if (mGameKind == 3) {
	                            if (result == 3) {
	                                scoreRate *= 2;
	                            }
	                        } else if (mGameKind == 4) {
	                            if (result == 2) {
	                                scoreRate *= 2;
	                            }
	                            if (result == 3) {
	                                scoreRate *= 3;
	                            }
	                        }
		
		                // getmScore counts the points still needed and goes down on success. A
		                // foul adds one point back (see the foul block). Reaching 0 or below, e.g.
		                // 1 left with score 2, clamps to 0 and clears the game.
		                if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmScore() <= score) {
		                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmScore(0);
		                     isGameClear = true;
		                } else {
		                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmScore(
		                               NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmScore() - score);
		                }
		                
		                // the opponent (turn ^ 1) pays for the scored points
			        	if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold() > successMoeny * score * scoreRate) {
			        	    turnGold = successMoeny * score * scoreRate;  
				        	NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold()
			                       + successMoeny * score * scoreRate);
				        	NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].setmGold(
				                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold()
				                  - successMoeny * score * scoreRate);
				       } else {
				            // When the opponent holds no more than the payout, only what they hold
				            // moves to the pot. turnGold records that smaller amount for the
				            // effect shown at addEndEffect.
				            turnGold = NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold();
				    	   NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold()
				    			   + NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold());
				    	   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].setmGold(0L);
				    	   
				    	   // Channel 5 never sets an all-in flag, so running out of gold there
				    	   // does not end the game.
				    	   if (NetManager.getInstance().getmGameInfo().getmChannelInfo() != 5) {
				                if (NetManager.getInstance().isMyTurn()) {
				                    isOpponentAllIn = true;
				                } else {
				                    isMyAllIn = true;
				                }
				    	   }
				       }
		           } else {
		                // This is reached when neither foul nor success is set, including any game
		                // kind other than 3 or 4. The streak counters reset.
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmComboScoreCount(0);
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulContinousCount(0);
		           }
		           
		           // The mission flag is cleared on every shot after being read into
		           // isMissionSuccess. A mission bonus therefore applies to one shot only.
		           if (NetManager.getInstance().getmGameInfo().ismIsMissionOn()) {
		                detachMission();
		           }
		           NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(false);
		           
		           detachRing();
		           if (isSuccess) {
		                if (result == 3) {
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmBankShot3Ball(
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmBankShot3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmBankShot4Ball(
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmBankShot4Ball() + 1);
		                     }
		                }
		                
		                if (isGameClear) {
		                     winnerTurn = turn;
		                     isGameEnd = true;
		                     
		                     // A clearing win pays out here only if nobody went all-in on this
		                     // shot. All-in wins are paid in the block below, so the winner is
		                     // credited once.
		                     if (isMyAllIn == false && isOpponentAllIn == false) {
	                                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmGold(
	                                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold() +
	                                          NetManager.getInstance().getmGameInfo().getmMinusDealGold(
	                                                    (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmItemInfo().getItem_Info()[5][0] != 0L),
	                                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboWinCountAll()));
                                    NetManager.getInstance().getmGameInfo().setmGold(0L);	                                          
		                     } 
		                } else {                              
	                        if (!isMyAllIn && !isOpponentAllIn && NetManager.getInstance().isMyTurn() && 
	                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() >= 1) {
	                             int count = NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount();
	                             // nextInt(100) yields 0 to 99. A table entry of N therefore
	                             // triggers the mission event N times in 100. Row 0 is used for
	                             // kind 3 and row 1 for every other kind.
	                             int rate = Util.getInstance().getRandom().nextInt(100);                     
	        
	                             // Past the end of a table row, the last entry is used.
	                             if (count < Constant.MISSION_EVENT_OCCUR_RATE[0].length) {
	                                  if (rate < Constant.MISSION_EVENT_OCCUR_RATE[(mGameKind == 3 ? 0 : 1)][count]) {
	                                        mIsAddProc = true;
	                                        mAddProcKind = 0;
	                                        mAddProcMissionRateIndex = count;
	                                   }
	                             } else {
	                                  if (rate < Constant.MISSION_EVENT_OCCUR_RATE[(mGameKind == 3 ? 0 : 1)][Constant.MISSION_EVENT_OCCUR_RATE.length - 1]) {
	                                        mIsAddProc = true;
	                                        mAddProcKind = 0;
	                                        mAddProcMissionRateIndex = Constant.MISSION_EVENT_OCCUR_RATE.length - 1;
	                                   }                             
	                             }
	                        }  
		                }
	           } else {
	                if (isFoul && !isMyAllIn && !isOpponentAllIn) {
		                          // Warnings fire at 2 consecutive fouls (one left before 3) and
		                          // at 3 or 4 total fouls (before 5). Consecutive has priority, so
		                          // a total-foul warning shows only when no consecutive warning
		                          // does.
		                          if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() >= 2 &&
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() < 3) {
		                               ((MxActivity)mAct)._playSound(6);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                         "님이 연속 파울 " + (3 - NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount()) + 
		                                         "회후 몰수패 됩니다.");		                               
		                          } else if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() >= 3 &&
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() < 5) {
		                               ((MxActivity)mAct)._playSound(6);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                         "님이 누적 파울  " + (5 - NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount()) + 
		                                         "회후 몰수패 됩니다.");
		                          }
		                          
		                          // The consecutive-foul loss is checked before the total-foul
		                          // loss. A player reaching both limits on one shot gets the
		                          // consecutive result and isContinousGameEnd.
		                          if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() >= 3) {
		                               winnerTurn = turn ^ 1;
		                               isGameEnd = true;
		                               isContinousGameEnd = true;
		                               
		                               NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
		                                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
		                                         NetManager.getInstance().getmGameInfo().getmMinusDealGold(
		                                                   (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
		                                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));		                          
		                               NetManager.getInstance().getmGameInfo().setmGold(0L);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                         "님이 연속 파울으로 패하였습니다.");
		                          } else if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() >= 5) {
		                               winnerTurn = turn ^ 1;
		                               isGameEnd = true;
		                               
		                               NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
		                                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
		                                         NetManager.getInstance().getmGameInfo().getmMinusDealGold(
		                                                   (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
		                                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
		                               NetManager.getInstance().getmGameInfo().setmGold(0L);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                                             "님이 누적 파울으로 패하였습니다.");
		                          } else if (NetManager.getInstance().isMyTurn() && NetManager.getInstance().getmGameInfo().getmChannelInfo() != 5) {
		                               mIsAddProc = true;
		                               mAddProcKind = 1; 
		                          }
	                }
		           } 
		           
		           // isMyAllIn and isOpponentAllIn are seen from the local player, but winnerTurn
		           // is a player index. So the same flag maps to turn or turn ^ 1 depending on
		           // whose turn it is. Example: on the opponent's turn, isOpponentAllIn makes turn
		           // ^ 1, the local player, the winner.
		           if (NetManager.getInstance().isMyTurn()) {
		                if (isOpponentAllIn) {
		                     winnerTurn = turn;
		                     isGameEnd = true;		                              
		                     
                             // The winner gets the amount from getmMinusDealGold, based on item
                             // slot [5][0] and their combo wins. The pot is zeroed after the
                             // credit, so it never carries into a result.
                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));                           
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
			                      
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }		                              
		                } else if (isMyAllIn) {
		                     winnerTurn = turn ^ 1;
		                     isGameEnd = true;
		                     
                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
	                         
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }
		                }
		           } else {
		                if (isOpponentAllIn) {
		                     winnerTurn = turn ^ 1;
		                     isGameEnd = true;		                              
		                     
                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
			                      
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }		                              
		                } else if (isMyAllIn) {
		                     winnerTurn = turn;
		                     isGameEnd = true;
		                     
		                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
	                         
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }
		                }
		           }
		      
		           addEndEffect(isSuccess, isFoul, turnGold, turn, score, scoreRate, result, isMissionSuccess);
		      
		           if (isGameEnd) {                    
                    if (mGameKind == 3) {
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmWin3Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmWin3Ball() + 1);                    
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmLose3Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].getmLose3Ball() + 1);                    
		           
                         // Combo wins grow only when the winner holds item slot [5][0]. The
                         // loser's count is reset either way.
                         if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L) {
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmComboWinCount3Ball(
                                      NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCount3Ball() + 1);
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount3Ball(0);
		           } 
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount3Ball(0);
		            	
                         if (winnerTurn == NetManager.getInstance().getmMyPlayerIndex()) {
	            			 int staticLv = mStaticsLv;
	            			 // Channel 4 always reports level 0, whatever mStaticsLv is.
	            			 if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4)
	            				 staticLv = 0;
	            			 NetManager.getInstance().getmNetClient().SendStatistics("BALL3LV_" + staticLv, mStaticsCueCnt);
                         }
		           } else if (mGameKind == 4) {
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmWin4Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmWin4Ball() + 1);                    
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmLose4Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].getmLose4Ball() + 1);                    
		           
                         if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L) {
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmComboWinCount4Ball(
                                      NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCount4Ball() + 1);
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount4Ball(0);
		           } 
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount4Ball(0);
                         
                         if (winnerTurn == NetManager.getInstance().getmMyPlayerIndex()) {
	            			 int staticLv = mStaticsLv + 1;
	            			 if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4)
	            				 staticLv = 0;
	            			 NetManager.getInstance().getmNetClient().SendStatistics("BALL4LV_" + staticLv, mStaticsCueCnt);
                         }
		           }
                    
                    if (mGameKind == 3) {
                         // Only the client whose player took the first turn sends this daily
                         // statistic. Exactly one client matches getmFirstTurnPlayerIndex, so each
                         // game is counted once.
                         if (NetManager.getInstance().getmGameInfo().getmFirstTurnPlayerIndex() == NetManager.getInstance().getmMyPlayerIndex()) {
              				if (NetManager.getInstance().getmMyPlayerIndex() == winnerTurn) {
    				            NetManager.getInstance().getmNetClient().SendStatistics("BALL3_" + 
           				                 NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 1);
              				} else {
              				    NetManager.getInstance().getmNetClient().SendStatistics("BALL3_" + 
           				                  NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 0);
              				}
                         }
                    } else if (mGameKind == 4) {
                         if (NetManager.getInstance().getmGameInfo().getmFirstTurnPlayerIndex() == NetManager.getInstance().getmMyPlayerIndex()) {
          				  	if (NetManager.getInstance().getmMyPlayerIndex() == winnerTurn) {
				                NetManager.getInstance().getmNetClient().SendStatistics("BALL4_" + 
        				                 NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 1);
          				  	} else {
              				    NetManager.getInstance().getmNetClient().SendStatistics("BALL4_" + 
           				                  NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 0);
          				  	}
                         }
                    }
               
                    // The anonymous Runnables below can read only final locals, so winnerTurn and
                    // the flags are copied first.
                    final int endwinnerTurn = winnerTurn;
                    
			           if (isMyAllIn) {
				            mGameEnd = true;
				            
		                changeTurnEffectEnd(new Runnable() {
		                     public void run() {
		                        setTimeOn(false);
		                    	setResult(endwinnerTurn, endwinnerTurn ^ 1, 2, new Runnable() {
		                             public void run() {
				                            NetManager.getInstance().sendMyInfoForSync();
			                               mIsCheckCharge = true;
			                               outRoom(false);
		                             }
		                        });
		                    	changeGameInfo(true);
		                        showExit(false);		                    	
		                     }
		                });
				            
                          // This return skips sendMyInfoForSync at the end of the block. On this
                          // path the sync is sent from the setResult callback instead, just before
                          // outRoom, so the player leaves only after syncing.
                          return;
			           } else if (isOpponentAllIn) {
			                mGameEnd = true;
					            
		                    changeTurnEffectEnd(new Runnable() {
		                         public void run() {		                    	 
		                        setTimeOn(false);
		                        setResult(endwinnerTurn, endwinnerTurn ^ 1, 1, null);
		                    	changeGameInfo(true);
		                        showExit(false);		                    	
		                         }
		                    });
			           } else {
				            mGameEnd = true;
				            
		                    changeTurnEffectEnd(new Runnable() {
		                         public void run() {		                    	 
			    		            setTimeOn(false);
				                	setResult(endwinnerTurn, -1, 3, null);
		                    	changeGameInfo(true);
		                        showExit(false);		                    	
		                         }
		                    });
			           }
		           
	                // Play state returns to 1 as soon as the game ends, before the result effect
	                // finishes.
	                mPlayState = 1;
	                
	                ((MxActivity)mAct).runOnUiThread(new Runnable() {
                         public void run() {
                              ((AdView)((MxActivity)mAct).findViewById(R.id.adView)).setVisibility(View.INVISIBLE);
                         }
                    });		           
		           } else {
		           // Final copies are made for the deferred effect callback below, which runs
		           // after this method returns.
		           final boolean endisChangeTurn = isChangeTurn;
		           final boolean endisFoul = isFoul;
		           final int endturn = turn;
		           
		           changeTurnEffectEnd(new Runnable() {
                        public void run() {
                             if (endisChangeTurn) {
                                  // The shooter's own client shows the girl only on a turn change
                                  // without a foul. Their cue count is bumped for the statistics
                                  // sent at game end.
                                  if (NetManager.getInstance().isMyTurn() && endisFoul == false) {
                                       showGirl();
                                  }
                                  
                                  if (NetManager.getInstance().isMyTurn()) {
                                       mStaticsCueCnt++;
                                  }
                                  // The turn passes only when the effect ends. Until then isMyTurn
                                  // still means the player who just shot, which the checks above
                                  // and below depend on.
                                  NetManager.getInstance().getmGameInfo().setmCurrentTurnIndex(endturn ^ 1);
                                  // the ad is shown only while the opponent is in the room and has the turn
                                  if ((mGameState == 6 || mGameState == 7) &&
                                          NetManager.getInstance().isOppIn() && NetManager.getInstance().isMyTurn() == false) {
	                                  ((MxActivity)mAct).runOnUiThread(new Runnable() {
	                                       public void run() {
	                                            ((AdView)((MxActivity)mAct).findViewById(R.id.adView)).setVisibility(View.VISIBLE);
	                                       }
	                                  });  
                                  } else {
	                                  ((MxActivity)mAct).runOnUiThread(new Runnable() {
	                                       public void run() {
	                                            ((AdView)((MxActivity)mAct).findViewById(R.id.adView)).setVisibility(View.INVISIBLE);
	                                       }
	                                  });  
                                  }
                             }
                             changeGameInfo(true);
            		         showExit(false);	                        
                        }
		           });
		           }
		      
		           NetManager.getInstance().sendMyInfoForSync();
		      }
		      
		      // This uses the state as updated above. A call that entered in state 6 is now 7 and
		      // skips this block.
		      if (mGameState == 2) {
		           changeGameInfo(true);
		           showExit(true);
		      } else if (mGameState == 5) {
		           changeGameInfo(true);
		           showExit(false);
		      } else if (mGameState != 6 && mGameState != 7) {
		           if (mGameState == 3) {
		                changeGameInfo(false);
		                showExit(true);
		           } else {
		                changeGameInfo(false);
		                showExit(true);
		           }
		      }
		 }
}
