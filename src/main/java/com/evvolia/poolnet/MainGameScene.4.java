package com.evvolia.poolnet;

import android.view.View;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.Util;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

public class MainGameScene extends actNewScene {
	private TouchTiledSprite mMyReadyInfoSprite;
	private TouchTiledSprite mOppReadyInfoSprite;
	private TiledSprite mP1BallInfoSprite;
	private TiledSprite mP2BallInfoSprite;
	private Sprite mRoomOwnerInfoSprite;
	private int mGameKind;
	private boolean mIsEffectSyncEnd;
	private boolean mIsCheckCharge;
	private boolean mIsOppOut;
	private boolean mMyNetPause;
	private int mMyNetPauseCnt;
	private boolean mOppNetPause;
	private float mOppNetPauseTime;
	private boolean mOppNetPntPause;
	private boolean mOppPingOn;
	private boolean mOppPingSend;
	private float mPingSendTime;
	private boolean mGameEnd;
	private int mGameState;
	private boolean bReadyStarting;
	private boolean bNetOppReady;
	private boolean bNetOppOutEnd;

	void setNetManagerRoomInOutListener() {
		NetManager.getInstance().setmOnRoomInListener(
				new NetManager.OnRoomInListener() {
					public synchronized void onRommIn(
							GGClient.UserSimpleInfo ui) {
						mMyReadyInfoSprite.setCurrentTileIndex(0);
						mOppReadyInfoSprite.setCurrentTileIndex(0);

						long myUID = NetManager.getInstance()
								.getmMyPlayerInfo().getmUserID();
						if (ui.UserID != myUID) {
							mMyNetPauseCnt = 0;
							mOppNetPause = false;
							mOppNetPntPause = false;
							mOppNetPauseTime = 0;
							mIsEffectSyncEnd = true;
							mOppPingOn = true;
							mPingSendTime = 0;
							mOppPingSend = false;
							mIsOppOut = false;

							// wait until the previous opponent's leave handling has finished
							if(! bNetOppOutEnd)
							{
								while(!bNetOppOutEnd)
								{
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}

							NetManager.getInstance().setOppUserInfo(ui);
							NetManager.getInstance().setOppIn(true);
							if(! mMyNetPause)
							    ((MxActivity) mAct)._playSound(12);
							if (mMyNetPause)
								NetManager.getInstance().sendPauseStr();
							
							NetManager.getInstance().getmNetMessageQue()
									.addRunnable(new Runnable() {
										public synchronized void run() {
											NetManager
													.getInstance()
													.requestOppUserInfo(
															ui.UserID,
															new NetManager.OnRequestOppUserInfoListener() {
																public synchronized void onReceive(
																		GGClient.UserInfo ui) {

																	if (NetManager
																			.getInstance()
																			.isOppIn()) {
																		NetManager
																				.getInstance()
																				.setOppUserInfo(ui);
																		mGameState = 3;
																		bReadyStarting = false;
																		mGameEnd = false;
																		resetToastMessage();
																		setOppReadyInfo();
																		changeOppCue(NetManager
																				.getInstance()
																				.getmOppPlayerInfo()
																				.getmCueIndex());

																		initGameBall();
																		// 정보변경
																		changeGameInfo(false);
																		showExit(true);
																		showReadyInfo(true);
																		showReadyButton(true);
																	}
																}

															});
										}
									});

						}
					}
				});
		NetManager.getInstance().setmOnRoomOutListener(
				new NetManager.OnRoomOutListener() {
					@Override
					public synchronized void onRoomOut(GGClient.UserSimpleInfo ui) {
						mMyReadyInfoSprite.setCurrentTileIndex(0);
						mOppReadyInfoSprite.setCurrentTileIndex(0);

						long myUID = NetManager.getInstance()
								.getmMyPlayerInfo().getmUserID();
						if (ui.UserID != myUID) {
							bNetOppOutEnd = false;
							mIsEffectSyncEnd = true;
							long oppGold = NetManager.getInstance()
									.getmOppPlayerInfo().getmGold();
							long oppUid = ui.UserID;
							int oppLevel = ui.Level;
							long oppGamePoint = ui.GamePoint;
							int oppWin = NetManager.getInstance()
									.getmOppPlayerInfo().getmPenaltyLose();
							int oppLoose = NetManager.getInstance()
									.getmOppPlayerInfo().getmPremiumOn();
							int oppTie = NetManager.getInstance()
									.getmOppPlayerInfo().getmReserved3();
							int oppPIndex = NetManager.getInstance().getmOppPlayerInfo().getPenaltyIndex();

							mAct.getEngine().getScene()
									.setIgnoreUpdate(false);
							resetToastMessage();
							mOppNetPause = false;
							mOppNetPauseTime = 0;
							mOppPingOn = false;
							mPingSendTime = 0;
							mOppPingSend = false;
							mMyNetPauseCnt = 0;
							NetManager.getInstance().setOppIn(false);
							
							((MxActivity) mAct)
									.runOnUiThread(new Runnable() {
										public void run() {
											AdView mAdView = (AdView) ((MxActivity) mAct)
													.findViewById(R.id.adView);
											mAdView.setVisibility(View.INVISIBLE);
										}
									});


							NetManager.getInstance().getmNetMessageQue()
									.addRunnable(new Runnable() {
										public synchronized void run() {
											Runnable outRun = new Runnable() {
												public void run() {
													NetManager
													.getInstance()
													.setOppUserInfo((GGClient.UserSimpleInfo) null);

													NetManager
															.getInstance()
															.setmMyPlayerIndex(
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmCurrentTurnIndex(
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmFirstTurnPlayerIndex(
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmIsPractice(
																	true);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerInfo(NetManager.getInstance().getmMyPlayerIndex(), NetManager.getInstance().getmMyPlayerInfo());
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerInfo(
																	1,
																	null);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerOn(NetManager.getInstance().getmMyPlayerIndex(), 1);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerOn(
																	1,
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerInfo()[NetManager
															.getInstance()
															.getmMyPlayerIndex()]
															.setmBallIndex(0);
													mRoomOwnerInfoSprite.detachSelf();
													if( NetManager.getInstance().getmMyPlayerIndex() == 0)
														mP1BallInfoSprite.attachChild(mRoomOwnerInfoSprite);
													else
														mP2BallInfoSprite.attachChild(mRoomOwnerInfoSprite);
													initCuePosition(); // 큐 위치 초기화
													bNetOppOutEnd = true;
													bNetOppReady = false;
												}
											};


											if (! mGameEnd && (mGameState == 5 || mGameState == 6 || mGameState == 7))
											{
												if(! mMyNetPause)                                           
												    ((MxActivity) mAct)._playSound(9);
												long pGold = 0;
												if( NetManager.getInstance().isMyTurn())
												{
													int scoreRate = 1;
													if(NetManager.getInstance().getmGameInfo().ismIsMissionSuccess())
													{
														scoreRate = NetManager.getInstance().getmGameInfo().getmMissionRate();
													}
													scoreRate *= (NetManager.getInstance().getmMyPlayerInfo().getmComboScoreCount()+1);
													int pntResult = checkResult(mGameKind, NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn());
													if(mGameKind == 3)
													{
														if(pntResult == 3)
															scoreRate *= 2;
													}
													else if(mGameKind == 4)
													{
														if(pntResult == 2)
															scoreRate *= 2;
														if(pntResult == 3)
															scoreRate *= 3;
													}

													pGold = NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate() * scoreRate;
												}

												pGold += NetManager
														.getInstance()
														.getmGameInfo()
														.getmGoalScore()
														* NetManager
																.getInstance()
																.getmGameInfo()
																.getmCueGold()
														* getmGameScoreRate();

												pGold = pGold * VarListData.getVALUE_VAR_PENALTY_RATE(oppPIndex) / 100 ;
												if(VarListData.VALUE_VAR_RESERVED != 0 && pGold >= VarListData.VALUE_VAR_RESERVED)
													pGold = VarListData.VALUE_VAR_RESERVED;
												if (mOppNetPntPause) {
													NetManager
															.getInstance()
															.sendOppInfoForPenalty(
																	oppUid,
																	oppLevel + 1,
																	oppGamePoint
																			+ pGold,
																	oppWin + 1,
																	oppLoose,
																	oppTie
													);
												} else {
													long pBasePenaltyGold = NetManager
															.getInstance()
															.getmGameInfo()
															.getmCueGold();
													NetManager
															.getInstance()
															.sendOppInfoForPenalty(
																	oppUid,
																	oppLevel + 1,
																	oppGamePoint
																			+ pBasePenaltyGold,
																	oppWin + 1,
																	oppLoose,
																	oppTie);
												}

												if (mOppNetPntPause) {
													if(mGameKind == 3)
														NetManager
																.getInstance()
																.getmNetClient()
																.SendStatistics(
																		"BALL3_PNT_"
																				+ NetManager
																						.getInstance()
																						.getmMyPlayerInfo()
																						.getmLogOnTimeYMD(),
																		(int) pGold);
													else if(mGameKind == 4)
														NetManager
														.getInstance()
														.getmNetClient()
														.SendStatistics(
																"BALL4_PNT_"
																		+ NetManager
																				.getInstance()
																				.getmMyPlayerInfo()
																				.getmLogOnTimeYMD(),
																(int) pGold);
												}

												long pAddGold = pGold;
												pAddGold = pAddGold
														- VarListData
																.getVALUE_VAR_DEAL()
														* VarListData.getVALUE_VAR_PENALTY_REWARD_RATE(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex())
														* pAddGold
														/ 100;
												if (pAddGold > oppGold)
													pAddGold = oppGold;

												if (pAddGold > 0) {
													NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerInfo()[NetManager
															.getInstance()
															.getmMyPlayerIndex()]
															.setmGold(NetManager
																	.getInstance()
																	.getmGameInfo()
																	.getmPlayerInfo()[NetManager
																	.getInstance()
																	.getmMyPlayerIndex()]
																	.getmGold()
																	+ pAddGold);

													Util.getInstance()
															.ShowToast(
																	mAct,
																	"상대 패널티에 대한 보상으로 "
																			+ pAddGold
																			+ " QP를 받았습니다.",
																	Toast.LENGTH_LONG);
												}
												if (!mOppNetPntPause)
												{
													if(mGameKind == 3)
														NetManager.getInstance()
														.getmNetClient()
														.SendStatistics(
																"BL3_NETPNT_"
																		+ NetManager
																				.getInstance()
																				.getmMyPlayerInfo()
																				.getmLogOnTimeYMD(),
																(int) pAddGold);
													else if(mGameKind == 4)
														NetManager.getInstance()
														.getmNetClient()
														.SendStatistics(
																"BL4_NETPNT_"
																		+ NetManager
																				.getInstance()
																				.getmMyPlayerInfo()
																				.getmLogOnTimeYMD(),
																(int) pAddGold);	
												}
												NetManager
														.getInstance()
														.getmGameInfo()
														.getmPlayerInfo()[NetManager
														.getInstance()
														.getmMyPlayerIndex()]
														.setmGold(NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[NetManager
																.getInstance()
																.getmMyPlayerIndex()]
																.getmGold()
																+ NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmMinusDealGold(
																				NetManager
																						.getInstance()
																						.getmMyPlayerInfo()
																						.getmItemInfo()
																						.getItem_Info()[5][0] != 0,
																				NetManager
																						.getInstance()
																						.getmMyPlayerInfo()
																						.getmComboWinCountAll()));
												NetManager
												.getInstance()
												.getmGameInfo()
												.setmGold(0);
												
												int winnerTurn = NetManager
														.getInstance()
														.getmMyPlayerIndex();
												if (mGameKind == 3) {

													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0) {

														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmWin3Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmWin3Ball() + 1);
													}
													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0
															&& NetManager
																	.getInstance()
																	.getmGameInfo()
																	.getmPlayerInfo()[winnerTurn]
																	.getmItemInfo()
																	.getItem_Info()[5][0] != 0) {
														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmComboWinCount3Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmComboWinCount3Ball() + 1);
													}
												}
												
												else if (mGameKind == 4) {
													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0) {
														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmWin4Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmWin4Ball() + 1);
													}
													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0
															&& NetManager
																	.getInstance()
																	.getmGameInfo()
																	.getmPlayerInfo()[winnerTurn]
																	.getmItemInfo()
																	.getItem_Info()[5][0] != 0) {
														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmComboWinCount4Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmComboWinCount4Ball() + 1);
													}
												}
												NetManager.getInstance().sendMyInfoForSync();

												initGameBall();
											
												setTimeOn(false);

												setResult(
														winnerTurn,
														-1,
														2,
														outRun);
												
											}
											else if (mGameState != 3
													&& mGameState != 4
													&& mGameState != 8) 
											{
												mGameState = 2;
												
												outRun.run();
												
												initGameBall();
												setTimeOn(false);
												// 정보변경
												changeGameInfo(true);
												showExit(true);
												showReadyInfo(false);
												showReadyButton(false);
												initCuePosition(); // 큐 위치 초기화
												if(! mMyNetPause)
												    ((MxActivity) mAct)._playSound(6);
												showToastMessage("연습을 하며 상대를 기다립니다.");
												
											} 
											else
											{
												mGameState = 2;
												outRun.run();
												initGameBall();
												setTimeOn(false);
												// 정보변경
												changeGameInfo(true);
												showExit(true);
												showReadyInfo(false);
												showReadyButton(false);
												initCuePosition(); // 큐 위치 초기화
												if(! mMyNetPause)
												    ((MxActivity) mAct)._playSound(6);
												showToastMessage("연습을 하며 상대를 기다립니다.");
											}
										}
									});

						}
					}
				});
	}

	@Override
	protected void onScenePause() {
		super.onScenePause();
		mMyNetPause = true;
		if (NetManager.getInstance().isOppIn())
			mMyNetPauseCnt++;

		if (mMyNetPauseCnt > VarListData.getVALUE_VAR_PAUSE_CNT() - 1) {
			NetManager.getInstance().sendMyInfoForSync();
			mIsCheckCharge = false;
			outRoom(true);					
			Util.getInstance().ShowToast(mAct,
					"게임 연결  미준수로 퇴장 당했습니다.", Toast.LENGTH_LONG);
			if(! mMyNetPause)
			    ((MxActivity) mAct)._playSound(7);
		} else
			NetManager.getInstance().sendPauseStr();
	}

	@Override
	protected void onSceneResume() {
		super.onSceneResume();
		
		NetManager.getInstance().sendResumeStr();
		mMyNetPause = false;
	}
	
}
