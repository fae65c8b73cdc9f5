package com.evvolia.poolnet;

import android.graphics.Bitmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.base.actMain;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class MainGameScene extends actNewScene {

	final int RESULT_TIMEOVER = -2;
	final int RESULT_FOUL = -1;
	final int RESULT_FAIL = 0;
	final int RESULT_NORMAL = 1;
	final int RESULT_3CUSHION = 2;
	final int RESULT_BANKSHOT = 3;
	final int RESULT_NORESULT = 100;

	private static float CUE_IMPULS_CO = (float) (2.83 * 1.6);

	private long mMyInitGold;
	private long mOppInitGold;

	private TouchTiledSprite mOppReadyInfoSprite;

	final int MIN_GOLD_SPRITE_CNT = 3;
	final int MAX_GOLD_SPRITE_CNT = 20;

	private TextureRegion[] mBallTextureRegion = new TextureRegion[4];
	private TextureRegion[] mGuideBallTextureRegion = new TextureRegion[4];
	private TextureRegion[] mBallPointTextureRegion = new TextureRegion[4];

	private TextureRegion[] mCueItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];
	private TextureRegion[] mTipTextureRegion = new TextureRegion[6];
	private TextureRegion[] mTipArrowTextureRegion = new TextureRegion[3];


	private HashMap<Character, Bitmap> mTurnEffectNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] TurnEffectNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mTurnEffectStrNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] TurnEffectStrNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mPlayerScoreNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerScoreNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mInfoScoreNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] InfoScoreNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameMoenyNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoLvNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoLvNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mReadyInfoLvNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ReadyInfoLvNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mResultGoldNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ResultGoldNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mResultComboWinNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ResultComboWinNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mReadyWinGoldPlusNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] mReadyWinGoldPlusNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mRingNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] mRingNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mChatNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] mChatNumberBmpWH = new int[2];

	private Sprite[] mBallSprite = new Sprite[4];
	private Sprite[] mLineBallSprite = new Sprite[2];
	private Sprite[] mGuideBallSprite = new Sprite[4];


	private Sprite[] mBallShadowSprite = new Sprite[4];

	private TouchTiledSprite[] mChatListSprite = new TouchTiledSprite[Config.getTmpSave().ChatMsg.length];
	private AlignedChangeableText[] mChatListText = new AlignedChangeableText[Config.getTmpSave().ChatMsg.length];


	private BallSprite[] mBallPointSprite = new BallSprite[4];

	private boolean mGoldSpriteBatchOn = false;
	private boolean mGoldSpriteBatchPause = false;
	private int mGoldSpriteBatchCnt = 0;
	private int mGoldSpriteBatchSpreadArea = 0;
	private boolean mGoldSpriteBatchSpread = true;

	private Sprite[] mTipSprite = new Sprite[6];
	private Sprite[] mTipArrowSprite = new Sprite[3];



	private boolean mGameBackInfoBallCheckComplete = false;




	private Body[] mBallBody = new Body[4];

	private Vector2 mSpinPoint = new Vector2();
	private Vector2 mRealSpinPoint = new Vector2();
	private Vector2 mTempVector = new Vector2();
	private Vector2 mCueVector = new Vector2();
	private Vector2 mClickVector = new Vector2();
	private Vector2 mMoveVector = new Vector2();
	private Vector2 impulse = new Vector2(0.0f, 0.0f);

	private boolean mIsFinished = false;

	private boolean mIsFirstUpdate = true;

	private int collideTargetIdx = 0;

	private double collideTargetThickness = 0.0f;

	private int mGameKind = 3;

	private ArrayList<Integer> mCollideTrace = new ArrayList<Integer>();

	private float mGameTime = 0;
	private boolean mIsOnTime = false;

	private boolean mIsAddProc = false;
	private int mAddProcKind = 0;
	private int mAddProcMissionRateIndex = 0;

	private boolean mIsEffectProcEnd = false;
	private boolean mIsEffectProcCancel = false;
	private int mEffectCnt = 0;

	private boolean mIsEffectSyncEnd = false;

	private boolean bANGLEKINDON = false;

	private boolean bSceneTouchDown = false;

	private boolean bSceneTouchDownBigAngleOn = false;

	private boolean bSmallAngleTimeOverOnBigAgle = false;

	int mPlayerInfoDetailCueBackSprite_Height = 0;

	private boolean mIsCheckCharge = false;

	private long[][] tempItemInfo = new long[Constant.ITEM_CNT[0]][1];

	private boolean isToastMessageAutoUnShow = true;

	public MainGameScene(actMain mAct, Engine pEngine) {
		super(mAct, pEngine);

		isGirlSpriteShow = false;
		mGirlSpriteShowCnt = 0;
		mIsRingEventResult = false;
		mRingEventValue = 0;
		mIsOppOut = false;
		mMyNetPause = false;
		mMyNetPauseCnt = 0;
		mOppNetPause = false;
		mOppNetPauseTime = 0;
		mOppNetPntPause = false;
		mOppPingOn = false;
		mOppPingSend = false;
		mPingSendTime = 0;
		mTipIndex = 0;
		bLoadComplete = false;
		mStaticsCueCnt = 0;
		mStaticsLv = 0;
		mGameScoreRateTmp = 1;
		mGameScoreRate = 1;
		mGameEnd = false;
		isChatOn = false;
		mUseChatCnt = 0;
		isTurnChatSend = false;
		mChatListEntity_Height = 0;

		// additive blending while the modifier runs, normal blending afterwards
		mColorModifier = new AlphaModifier(0.4f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(1, 1);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(770, 771);
			}
		});
		mAlphaModifier = new AlphaModifier(0.4f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(1, 1);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(770, 771);
			}
		});
		loopCnt = 0;

		bErroeCheck = true;

		mGameEnd = false;

		isChatOn = (VarListData.getVALUE_VAR_CHAT_ON() == 1 ? true : false);

		mMyNetPauseCnt = 0;
		mGameScoreRate = 1;
		mStaticsCueCnt = 1;
		mStaticsLv = NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel();

		NetManager.getInstance().setOppIn(false);

		NetManager.getInstance().getmNetMessageQue().reset();
		mEngine.registerUpdateHandler(NetManager.getInstance().getmNetMessageQue());

		mGameKind = NetManager.getInstance().getmGameInfo().getmGameKind();

		if (NetManager.getInstance().getmGameInfo().ismIsPractice()) {
			mGameState = 2;

			NetManager.getInstance().getmMyPlayerInfo().setmBallIndex(0);

		} else {
			mGameState = 3;
		}
		bReadyStarting = false;

		bNetOppReady = false;

		bNetOppOutEnd = true;

		setNetManagerRoomInOutListener();

		NetManager.getInstance().setmOnReceiveListener(new NetManager.OnReceiveListener() {

			@Override
			public synchronized void onReceive(String buf) {

				final String data = new String(buf);
				StringTokenizer st = new StringTokenizer(data, "$");
				String status = st.nextToken();
				// connection control messages are handled at once, the rest goes through the message queue
				if (status.equalsIgnoreCase("0")) {
					String op = st.nextToken();
					if (op.equalsIgnoreCase("SNDERROR")) {
						Util.getInstance().ShowToast(mAct, "오류가 발생했습니다.\n게임을 종료합니다.", 1);
						mGameState = 8;
						outRoom(true);
						NetManager.getInstance().getmNetMessageQue().setCanProc(true);
						return;
					}
					if (op.equalsIgnoreCase("SNDPING")) {
						NetManager.getInstance().sendPingAckStr();
						return;
					}
					if (op.equalsIgnoreCase("SNDPINGACK")) {
						mOppPingSend = false;
						mPingSendTime = 0;
						return;
					}
					if (op.equalsIgnoreCase("SNDPAUSE")) {
						mOppNetPause = true;
						mOppNetPauseTime = 0;
						mOppNetPntPause = true;
						final String msg = "상대방의 응답을 기다립니다.";
						showToastMessage(msg, false);
						mAct.getEngine().registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback() {
							public void onTimePassed(final TimerHandler pTimerHandler) {
								if (mOppNetPause && ((MxActivity) mAct).getmState() == 13) {
									mAct.getEngine().getScene().setIgnoreUpdate(true);
								}
								mAct.getEngine().registerUpdateHandler(
										new TimerHandler(0.1f, true, new ITimerCallback() {
													public void onTimePassed(final TimerHandler pTimerHandler) {
														if (((MxActivity) mAct).getmState() == 13) {
															if (mOppNetPause) {
																mOppNetPauseTime += pTimerHandler.getTimerSeconds();
																// opponent paused too long: leave the pause and resume
																if (mOppNetPauseTime >= 15.0f)
																{

																	NetManager.getInstance().sendPauseOutStr();

																	String str = "게임을 재개합니다.";

																	showToastMessage(str, true);

																	mAct.getEngine().getScene().setIgnoreUpdate(false);

																	mOppNetPause = false;
																	mOppNetPauseTime = 0;

																	mAct.getEngine().unregisterUpdateHandler(
																			pTimerHandler);
																}
															} else {
																mAct.getEngine()
																		.unregisterUpdateHandler(
																				pTimerHandler);
															}
														} else {
															mAct.getEngine().unregisterUpdateHandler(
																	pTimerHandler);
														}
													}
												}));
							}
						}));
						return;
					}
					if (op.equalsIgnoreCase("SNDRESUME")) {
						mOppNetPause = false;
						mOppNetPauseTime = 0;
						final String str = "게임을 재개합니다.";
						showToastMessage(str, true);
						mAct.getEngine().getScene().setIgnoreUpdate(false);
						return;
					}
					if (op.equalsIgnoreCase("SNDPAUSEOUT")) {
						mOppNetPause = false;
						NetManager.getInstance().sendMyInfoForSync();

						mIsCheckCharge = false;
						outRoom(true);
						Util.getInstance().ShowToast(mAct, "게임 연결 시간 미준수로 퇴장 당했습니다.", 1);

						if (!mMyNetPause)
							((MxActivity) mAct)._playSound(7);
						return;
					}
				}
				NetManager.getInstance().getmNetMessageQue().addRunnable(new Runnable() {

							@Override
							public synchronized void run() {
								StringTokenizer st = new StringTokenizer(data, "$");
								String status = st.nextToken();
								if (status.equalsIgnoreCase("0")) {
									int count = st.countTokens() / 2;
									for (int i = 0; i < count; i++) {
										String op = st.nextToken();
										String msg = st.nextToken();

										if (op.equalsIgnoreCase("SNDMSG")) {

											showChatMessage(1, msg);
										}
										else if (op.equalsIgnoreCase("SNDINFO")) {

											NetManager.getInstance().parseUserData(msg, NetManager.getInstance().getmOppPlayerInfo());

										} else if (op.equalsIgnoreCase("READY")) {
											bNetOppReady = msg.equalsIgnoreCase("ON");

											mOppReadyInfoSprite.setCurrentTileIndex(bNetOppReady ? 1 : 0);

											if ((bNetOppReady) && (mGameState == 4)) {

												mGameState = 7;

												float ranWallRadis[] = new float[4];
												float ranWallImpulse[] = new float[4];
												for (int j = 0; j < 4; j++) {
													ranWallRadis[j] = -0.1f - Util.getInstance().getRandom().nextFloat();
													ranWallImpulse[j] = (40 + Util.getInstance()
															.getRandom().nextInt(23)) * CUE_IMPULS_CO;
												}

												int firstturn = Util.getInstance().getRandom().nextInt(2);

												final int gameRate = changeGameRate();
												NetManager.getInstance().sendStart(ranWallRadis, ranWallImpulse,
														firstturn, gameRate);
											}

										} else if (op.equalsIgnoreCase("REQINFO")) {
											NetManager.getInstance().sendMyInfoStr();
										} else if (op.equalsIgnoreCase("SNDCUE")) {
											changeOppCue(Integer.parseInt(msg));
										}
									}
								}
							}
						});
			}

			@Override
			public synchronized void onReceive(final byte[] buf, int len) {

				final byte[] data = new byte[len];
				System.arraycopy(buf, 0, data, 0, len);

				NetManager.getInstance().getmNetMessageQue().addRunnable(new Runnable() {

							@Override
							public synchronized void run() {

								if (data.length < 4)
									return;
								int cmd = NetManager.getShort(data, 0);
								if (cmd == 1)
								{
									int gamecmd = NetManager.getShort(data, 2);
									if (gamecmd == 512) {
										NetManager.getInstance().sendMyInfo();
									}
									else if (gamecmd == 768) {
										// game start: wall radii, impulses, first turn and score rate
										if (data.length >= 44 && (((!bReadyStarting) && (mGameState == 4)) || (mGameState == 3) || (mGameState == 7))) {
											bReadyStarting = true;

											float ranWallRadis[] = new float[4];
											float ranWallImpulse[] = new float[4];

											ranWallRadis[0] = NetManager.getFloat(data, 4);
											ranWallRadis[1] = NetManager.getFloat(data, 8);
											ranWallRadis[2] = NetManager.getFloat(data, 12);
											ranWallRadis[3] = NetManager.getFloat(data, 16);

											ranWallImpulse[0] = NetManager.getFloat(data, 20);
											ranWallImpulse[1] = NetManager.getFloat(data, 24);
											ranWallImpulse[2] = NetManager.getFloat(data, 28);
											ranWallImpulse[3] = NetManager.getFloat(data, 32);

											int firstturn = NetManager.getInt(data, 36);

											mGameScoreRateTmp = NetManager.getInt(data, 40);

											initGame(ranWallRadis, ranWallImpulse, firstturn);

											mMyInitGold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
											mOppInitGold = NetManager.getInstance().getmOppPlayerInfo().getmGold();
										}
									}
									else if (gamecmd == 2048 && data.length >= 20) {


										mSpinPoint.set(NetManager.getFloat(data, 4), NetManager.getFloat(data, 8));
										mCueVector.set(NetManager.getFloat(data, 12), NetManager.getFloat(data, 16));

										setSpin(mSpinPoint);
										setCuePosition(mCueVector);

									}

									else if (gamecmd == 2304 && data.length >= 24) {


										mSpinPoint.set(NetManager.getFloat(data, 4), NetManager.getFloat(data, 8));
										mCueVector.set(NetManager.getFloat(data, 12), NetManager.getFloat(data, 16));

										setSpin(mSpinPoint);

										setCuePosition(mCueVector);

										setPower(mCueVector, mSpinPoint, NetManager.getFloat(data, 20));
										setTimeOn(false);

										NetManager.getInstance().getmNetMessageQue().setCanProc(false);

									}
									else if (gamecmd == 1024 && data.length >= 40)
									{
										float ox[] = new float[4];
										float oy[] = new float[4];
										int result = NetManager.getInt(data, 4);

										ox[0] = NetManager.getFloat(data, 8);
										oy[0] = NetManager.getFloat(data, 12);
										ox[1] = NetManager.getFloat(data, 16);
										oy[1] = NetManager.getFloat(data, 20);
										ox[2] = NetManager.getFloat(data, 24);
										oy[2] = NetManager.getFloat(data, 28);
										ox[3] = NetManager.getFloat(data, 32);
										oy[3] = NetManager.getFloat(data, 36);

										mBallBody[0].setTransform(ox[0], oy[0], mBallBody[0].getAngle());
										mBallBody[1].setTransform(ox[1], oy[1], mBallBody[1].getAngle());
										mBallBody[2].setTransform(ox[2], oy[2], mBallBody[2].getAngle());
										mBallBody[3].setTransform(ox[3], oy[3], mBallBody[3].getAngle());

										mBallSprite[0].setPosition(ox[0] * 32f - mBallSprite[0].getWidth() / 2,
												oy[0] * 32f - mBallSprite[0].getHeight() / 2);
										mBallSprite[1].setPosition(ox[1] * 32f - mBallSprite[1].getWidth() / 2,
												oy[1] * 32f - mBallSprite[1].getHeight() / 2);
										mBallSprite[2].setPosition(ox[2] * 32f - mBallSprite[2].getWidth() / 2,
												oy[2] * 32f - mBallSprite[2].getHeight() / 2);
										mBallSprite[3].setPosition(ox[3] * 32f - mBallSprite[3].getWidth() / 2,
												oy[3] * 32f - mBallSprite[3].getHeight() / 2);

										showExit(false);
										showReadyInfo(false);
										showReadyButton(false);

										changeGameInfo(true);
										changeTurn(result);

										NetManager.getInstance().sendTurnProcAck();


									}
									else if (gamecmd == 1040) {
										mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
													@Override
													public void onTimePassed(final TimerHandler pTimerHandler) {

														if (mIsEffectProcEnd) {
															mIsEffectProcEnd = false;
															mScene.unregisterUpdateHandler(pTimerHandler);


															NetManager.getInstance().sendTurnEffcetProc();

														}

														if (mIsEffectProcCancel) {
															mIsEffectProcCancel = false;
															mScene.unregisterUpdateHandler(pTimerHandler);
														}
													}
												}));

									}
									else if (gamecmd == 1792) {
										mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
													@Override
													public void onTimePassed(final TimerHandler pTimerHandler) {

														if (mIsEffectProcEnd) {
															mIsEffectProcEnd = false;
															mScene.unregisterUpdateHandler(pTimerHandler);


															NetManager.getInstance().sendTurnEffcetProcAck();

														}

														if (mIsEffectProcCancel) {
															mIsEffectProcCancel = false;
															mScene.unregisterUpdateHandler(pTimerHandler);
														}
													}
												}));

									}
									else if (gamecmd == 1808) {
										if (mIsAddProc)
										{
											if (mAddProcKind == 0)
											{
												int addRate = Constant.MISSION_EVENT_OCCUR_MINVALUE[(mGameKind == 3) ? 0 : 1][mAddProcMissionRateIndex]
														+ Util.getInstance().getRandom().nextInt(
																Constant.MISSION_EVENT_OCCUR_GAPVALUE[(mGameKind == 3) ? 0
																		: 1][mAddProcMissionRateIndex]);
												mTempVector = calcMissionPos();
												attachMission(addRate, mTempVector.x, mTempVector.y);

												NetManager.getInstance().sendTurnAddProcComplete(
														(short) 1281, addRate, mTempVector.x,
														mTempVector.y);

											} else if (mAddProcKind == 1)
											{
												int randval = Util.getInstance().getRandom().nextInt(100);
												for (int i = 0; i < Constant.RING_EVENT_RINGVALUE.length; i++) {
													if (randval < Constant.RING_EVENT_RINGVALUE_RATE[i]) {

														mTempVector = calcMissionPos();
														attachRing(Constant.RING_EVENT_RINGVALUE[i], mTempVector.x, mTempVector.y);
														NetManager.getInstance().sendTurnAddProcComplete((short) 1282,Constant.RING_EVENT_RINGVALUE[i],mTempVector.x, mTempVector.y);
														break;
													}
												}
											}
										} else {
											NetManager.getInstance().sendTurnComplete();
										}
									}
									else if (gamecmd == 1280 && data.length >= 6) {
										short mrKind = NetManager.getShort(data, 4);
										if (mrKind == 1281 && data.length >= 18) {
										   int value = NetManager
										     .getInt(data, 6);
										   mTempVector
										     .set(NetManager
										       .getFloat(
										         data,
										         10),
										       NetManager
										         .getFloat(
										           data,
										           14));

										   attachMission(value,
										     mTempVector.x,
										     mTempVector.y);
										  } else if (mrKind == 1282 && data.length >= 18) {

									   int value = NetManager
									     .getInt(data, 6);
									   mTempVector
									     .set(NetManager
									       .getFloat(
									         data,
									         10),
									       NetManager
									         .getFloat(
									           data,
									           14));
									   attachRing(value,
									     mTempVector.x,
									     mTempVector.y);
									  }

										mIsAddProc = false;
										NetManager.getInstance()
												.sendTurnAddProcCompleteAck();
									}

									else if (gamecmd == 1296)
									{
										mIsAddProc = false;
										NetManager.getInstance().sendTurnComplete();

									} else if (gamecmd == 1536)
									{
										NetManager.getInstance().sendTurnCompleteAck();
										mIsAddProc = false;
										mIsEffectSyncEnd = true;
									} else if (gamecmd == 1552)
									{
										mIsAddProc = false;
										mIsEffectSyncEnd = true;
									}
									else if (gamecmd == 4096) {

										NetManager.getInstance().sendMyInfoForSync();
										mIsCheckCharge = false;
										outRoom(true);
										Util.getInstance().ShowToast(mAct, "방장이 강제 퇴장 시켰습니다.", 1);
										if (!mMyNetPause)
											((MxActivity) mAct)._playSound(7);
									}
								}
							}

						});
			}
		});


		NetManager.getInstance().sendMyInfo();
		NetManager.getInstance().sendRequestOppInfo();

		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[0] != 0) {
			NetManager.getInstance().getmGameInfo().getmPlayerInfo()[0]
					.setmScore(NetManager.getInstance().getmGameInfo().getmGoalScore());
		}
		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[1] != 0) {
			NetManager.getInstance().getmGameInfo().getmPlayerInfo()[1]
					.setmScore(NetManager.getInstance().getmGameInfo().getmGoalScore());
		}


	}
}
