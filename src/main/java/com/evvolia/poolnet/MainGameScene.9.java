package com.evvolia.poolnet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.AdView;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import java.util.ArrayList;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

public class MainGameScene extends actNewScene {

	private boolean mIsFirstUpdate;

	private Body mBallBody[];
	private Sprite mBallSprite[];

	private Sprite mSpinPointSprite;
	private Sprite mSpinBackSprite;
	private Sprite mSpinLockBackSprite;

	private TouchTiledSprite mAngleSprite;

	private TouchTiledSprite mMyReadyInfoSprite;
	private TiledSprite mMyReadyCharWifiSprite;
	private NumberSprite mChatRemainNumberSprite;
	private TouchTiledSprite mOppReadyInfoSprite;
	private TiledSprite mOppReadyCharWifiSprite;
	private TiledSprite mPlayerInfoDetailCharWifiSprite;

	private ArrayList<Integer> mCollideTrace;

	private int mPlayState;

	private boolean bSceneTouchDownBigAngleOn;
	private int mGameKind;

	private boolean mIsCheckCharge;

	private int mGirlSpriteShowCnt;
	private int mMyNetPauseCnt;
	private boolean mOppNetPntPause;
	private boolean mOppPingOn;

	private boolean mOppPingSend;
	private float mPingSendTime;

	private boolean bLoadComplete;

	private int mStaticsCueCnt;

	private boolean mGameEnd;

	private boolean isChatOn;
	private int mUseChatCnt;

	private boolean bErroeCheck;

	private int mGameState;
	private boolean bReadyStarting;

	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();

		// Watches the ball bodies and leaves the game if the physics produces a NaN velocity
		new Thread() {
			@Override
			public void run() {
				// Also stops for good once any of the first four bodies is missing, since the NaN
				// check reads bodies 0..3.
				while (bErroeCheck) {
					if (mBallBody == null || mBallBody[0] == null || mBallBody[1] == null || mBallBody[2] == null || mBallBody[3] == null) {
						bErroeCheck = false;
					} 
					if (bErroeCheck) { 

						if (Float.isNaN(mBallBody[0].getLinearVelocity().len())
								|| Float.isNaN(mBallBody[1].getLinearVelocity().len())
								|| Float.isNaN(mBallBody[2].getLinearVelocity().len())
								|| Float.isNaN(mBallBody[3].getLinearVelocity().len())) {
							bErroeCheck = false;
							Util.getInstance().ShowToast(mAct, "오류가 발생했습니다.\n게임을 종료합니다.", Toast.LENGTH_LONG);
							NetManager.getInstance().sendErrorStr();

							mGameState = 8;
							NetManager.getInstance().getmNetClient().UnlockRead();
							NetManager.getInstance().getmGameInfo().setmRoomInfo(-1);
							NetManager.getInstance().getmNetClient().SendRoomExit();
							// Listeners are cleared so no further network callbacks reach this
							// scene after it leaves the room.
							NetManager.getInstance().setmOnReceiveListener(null);
							NetManager.getInstance().setmOnRoomOutListener(null);
							NetManager.getInstance().setmOnRoomInListener(null);
							NetManager.getInstance().setmOnRequestOppUserInfoListener(null);
							NetManager.getInstance().getmNetMessageQue().reset();
							NetManager.getInstance().setmOnExitListener(null);
							
							// The scene change is posted to the UI thread because this watcher
							// runs on its own thread.
							mAct.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									changeScene(new ChannelScene(mAct, mEngine, mIsCheckCharge, false));
									((MxActivity) mAct).setmState(9);
								}
							});
							// bErroeCheck is now false, so this ends the loop without the 50 ms
							// sleep.
							continue;
						} 
					} 
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				((MxActivity) mAct).hide_LoadingScene();

				bLoadComplete = true;

				// The handler unregisters itself at the end of this call, so this setup runs on
				// the first frame only.
				if (mIsFirstUpdate == true) {
					((MxActivity) mAct).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							AdView adview = (AdView) ((MxActivity) mAct).findViewById(R.id.adView);
							adview.setLayoutParams(adViewLayoutParams);
							adview.setVisibility(View.INVISIBLE);
						}
					});

					// Network reads are unlocked only once the scene has drawn a frame.
					NetManager.getInstance().getmNetClient().UnlockRead();

					mIsFirstUpdate = false;

					NetManager.getInstance().setmOnPingListener(new NetManager.OnPingListener() {
						@Override
						public void onPing(int time) {
							NetManager.getInstance().getmMyPlayerInfo().setmWifiTime(time);
							// Each wifi sprite may still be null, so each one is checked before it
							// is updated.
							if (mPlayerInfoDetailCharWifiSprite != null)
								mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
							if (mMyReadyCharWifiSprite != null)
								mMyReadyCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
							if (mOppReadyCharWifiSprite != null)
								mOppReadyCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
						}
					});

					mPlayState = 1;
					mSpinBackSprite.setVisible(false);
					mSpinLockBackSprite.setVisible(false);
					mSpinPointSprite.setVisible(false);

					setTimeOn(false);

					bSceneTouchDownBigAngleOn = true;
					mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);

					if (mGameKind == 3) {
						// ^ 1 flips the current turn's ball index between 0 and 1, so the cue goes
						// to the other of the first two balls.
						setCuePosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn() ^ 1]);
					} else if (mGameKind == 4) {
						setCuePosition(mBallSprite[3]);
					}

					initSpin();

					setMyReadyInfo();

					if (NetManager.getInstance().getmGameInfo().ismIsPractice() == true) {
						changeGameInfo(true);
						showExit(true);
						changeCue();
						((MxActivity) mAct)._playSound(6);
						showToastMessage("연습을 하며 상대를 기다립니다.");
					} else {
						// getmMyPlayerIndex() ^ 1 is the opponent's slot; nonzero means it is
						// occupied.
						if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0) {
							NetManager.getInstance().requestOppUserInfo(
									NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmUserID(),
									new NetManager.OnRequestOppUserInfoListener() {
										@Override
										public synchronized void onReceive(final GGClient.UserInfo ui) {
											// Checked again because the opponent may leave before
											// the user info reply arrives.
											if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0) {
												NetManager.getInstance().setOppUserInfo(ui);
												mMyNetPauseCnt = 0;
												NetManager.getInstance().setOppIn(true);

												mOppPingOn = true;
												mPingSendTime = 0;
												mOppPingSend = false;

												mGameState = 3;
												bReadyStarting = false;

												mGameEnd = false;

												setOppReadyInfo();
												changeOppCue(NetManager.getInstance().getmOppPlayerInfo().getmCueIndex());
												initGameBall();

												changeGameInfo(false);
												showExit(true);
												showReadyInfo(true);
												showReadyButton(true);
											}
										}
									});
						}
					}
				}

				mScene.unregisterUpdateHandler(this);
			}
		});
	}



	void initGame(float pBallY[], float pBallPower[], int pFirstTurn) {
		mUseChatCnt = 0;

		showChatIcon();

		if (isChatOn == true) {
			// Remaining chats are the configured total minus those used, which is the full total
			// here since the count was just reset.
			mChatRemainNumberSprite.setStr(String.valueOf(VarListData.getVALUE_VAR_CHAT_GAMECNT() - mUseChatCnt));
			showChatMessage(0, null);
			showChatMessage(1, null);
		}

		setmGameScoreRate(1);

		changeChannelGold();

		mStaticsCueCnt = 1;

		mGameState = 5;

		mMyReadyInfoSprite.setCurrentTileIndex(0);
		mOppReadyInfoSprite.setCurrentTileIndex(0);

		mGirlSpriteShowCnt = 0;
		mMyNetPauseCnt = 0;
		mOppNetPntPause = false;

		mGameEnd = false;

		setCueVisile(false);

		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[0].initGameData(NetManager.getInstance().getmGameInfo());
		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[1].initGameData(NetManager.getInstance().getmGameInfo());
		NetManager.getInstance().getmGameInfo().setmCurrentTurnIndex(pFirstTurn);
		NetManager.getInstance().getmGameInfo().setmFirstTurnPlayerIndex(pFirstTurn);

		// pFirstTurn is used with ^ 1 as a player index, so it must be 0 or 1; the first player
		// always gets ball 0 and the other ball 1.
		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[pFirstTurn].setmBallIndex(0);
		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[pFirstTurn ^ 1].setmBallIndex(1);

		showExit(false);
		showReadyInfo(false);
		showReadyButton(false);
		changeGameInfo(true);

		initCueBall(pBallY, pBallPower);
	}

	// Collide trace values 0..3 are balls, 101..104 are cushions
	int checkResult(int pGameKind, int pTurn) {
		int rtn = 0;

		int firstCollide = -1;
		int firstCollideBall = -1;
		int secondCollideBall = -1;
		int wallCount = 0;

		if (mCollideTrace.size() != 0) {
			for (int i = 0; i < mCollideTrace.size(); i++) {
				int collide = mCollideTrace.get(i);

				// Entries outside 0..3 and 101..104 are skipped only until the first known
				// contact; after that they fall through without effect.
				if (firstCollide == -1) {
					if (collide != 0 && collide != 1 && collide != 2 && collide != 3
							&& collide != 101 && collide != 102 && collide != 103 && collide != 104) {
						continue;
					}
					firstCollide = collide;
				}

				if (pGameKind == 4 && collide == (pTurn ^ 1)) {
					return -1;
				}

				if (collide != 0 && collide != 1 && collide != 2 && collide != 3) {
					// Cushions count only until the second distinct ball is hit. Trace
					// 101,1,102,103,2 gives three cushions, first contact 101, result 3.
					if ((collide == 101 || collide == 102 || collide == 103 || collide == 104) && secondCollideBall == -1) {
						wallCount++;
					}
				} else if (firstCollideBall == -1) {
					firstCollideBall = collide;
				} else if (secondCollideBall == -1 && firstCollideBall != collide) {
					secondCollideBall = collide;
				}
			}

			if (firstCollideBall == -1) {
				return -1;
			}

			if (firstCollideBall != -1 && secondCollideBall != -1) {
				if (wallCount >= 3) {
					if (firstCollide == 101 || firstCollide == 102 || firstCollide == 103 || firstCollide == 104)
						rtn = 3;
					else if (firstCollide == 0 || firstCollide == 1 || firstCollide == 2 || firstCollide == 3)
						rtn = 2;
				} else {
					rtn = 1;
				}
			} else
				rtn = 0;

			return rtn;
		}

		return -1;
	}


}
