package com.evvolia.poolnet;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;
import com.evvolia.newbase.actNewScene;
import com.evvolia.payment.google.GooglePayment;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.BillLog;
import com.evvolia.util.Util;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ChannelScene extends actNewScene {

	/** 프리미엄 */
	private Sprite mPremiumBack;
	private Sprite mPremiumText;
	private TouchTiledSprite mPremiumBackButton;
	private TouchTiledSprite mPremiumButton;
	private Rectangle mAlphaBack2;

	private TextureRegion mPremiumTextureRegion;
	private TextureRegion mPremiumLabelTextureRegion;
	private TiledTextureRegion mPremiumButtonTextureRegion;

	/** 여자친구 */
	private TouchSprite mGirlSprite;

	private TiledSprite mMyInfoWifiSprite;
	private TiledSprite mPlayerInfoDetailCharWifiSprite;

	private AlignedChangeableText mTotalUserCountText;

	private boolean mIsFinished = false;
	private boolean mIsCheckCharge = false;
	private boolean mIsCheckLogInEvent = false;
	private boolean bLoadComplete = false;
	private ChannelListEntity[] mChannelBackEntity = new ChannelListEntity[12];

	// 프리미엄 버튼구현
	public void createPremium() {
		if (Config.getTmpSave().bPremiumPopOn) {
			TextureRegion temp;
			temp = mPremiumTextureRegion.deepCopy();
			mPremiumBack = new Sprite(29, 4, temp);
			addEntites(mPremiumBack);

			mAlphaBack2 = new Rectangle(0, 0, 800, 480) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// blocks touches below while the premium popup is shown
					return mPremiumBack.isVisible();
				}
			};
			mAlphaBack2.setColor(0f, 0f, 0f, 0.5f);
			mScene.registerTouchArea(mAlphaBack2);
			mScene.attachChild(mAlphaBack2);

			mScene.attachChild(mPremiumBack);
			TiledTextureRegion tiledTemp = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
			mPremiumBackButton = new TouchTiledSprite(674, 9, tiledTemp) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (!bLoadComplete) {
						return false;
					}
					else if (mIsFinished) {
						return false;
					}
					else {
						if (!mPremiumBack.isVisible()) {
							return false;
						}

						if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumBackButton.setCurrentTileIndex(1);

								return true;
							}
							else {
								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								return true;
							}
							else {
								mPremiumBackButton.setCurrentTileIndex(0);

								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumBackButton.setCurrentTileIndex(0);
								if (!mIsFinished) {
									((MxActivity) mAct)._playSound(2);
									mIsFinished = true;
									hidePremium();
									if (premiumRun != null) {
										premiumRun.run();
									}
									mIsFinished = false;
								}
								return true;
							}
							else {
								return false;
							}
						}
					}
					return false;
				}

				@Override
				public void setGrab(boolean bGrab) {
					this.grab = bGrab;

				}

			};

			addEntites(mPremiumBackButton);
			mPremiumBack.attachChild(mPremiumBackButton);
			mScene.registerTouchArea(mPremiumBackButton);

			int posX = 369 - mPremiumButtonTextureRegion.getTileWidth() / 2;

			tiledTemp = mPremiumButtonTextureRegion.deepCopy();
			mPremiumButton = new TouchTiledSprite(posX, 366, tiledTemp) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (!bLoadComplete) {
						return false;
					}
					else if (mIsFinished) {
						return false;
					}
					else {
						if (!mPremiumBack.isVisible()) {
							return false;
						}

						if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumButton.setCurrentTileIndex(1);

								return true;
							}
							else {
								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								return true;
							}
							else {
								mPremiumButton.setCurrentTileIndex(0);

								return false;
							}
						}
						else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								mPremiumButton.setCurrentTileIndex(0);
								if (!mIsFinished) {
									((MxActivity) mAct)._playSound(2);
									mIsFinished = true;

									// opens the Google payment screen for the premium item
									hidePremium();
									Intent mIntent = new Intent(mAct, GooglePayment.class);
									mIntent.putExtra("key", "");
									mIntent.putExtra("id", "5000_premium");
									mIntent.putExtra("index", 1);
									mIntent.putExtra("money", 5000);
									mIntent.putExtra("gameid", "1085");
									mIntent.putExtra("test", false);
									mIntent.putExtra("freedownmode", true);
									mAct.startActivityForResult(mIntent, 42156);
									mIsFinished = false;

									mIsFinished = false;
								}
								return true;
							}
							else {
								return false;
							}
						}
					}
					return false;
				}

				@Override
				public void setGrab(boolean bGrab) {
					this.grab = bGrab;

				}

			};

			addEntites(mPremiumButton);
			mPremiumBack.attachChild(mPremiumButton);
			mScene.registerTouchArea(mPremiumButton);

			int posX2 = 369 - (mPremiumLabelTextureRegion.getWidth()) / 2;

			temp = mPremiumLabelTextureRegion.deepCopy();

			mPremiumText = new Sprite(posX2, 318, temp);
			mPremiumText.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1f, 0f, 1f)));
			addEntites(mPremiumText);

			mPremiumBack.attachChild(mPremiumText);
			hidePremium();
		}
	}

	private Runnable premiumRun = null;

	public void showPremium(Runnable run) {
		if (Config.getTmpSave().bPremiumPopOn) {
			premiumRun = run;
			mAlphaBack2.setVisible(true);
			mPremiumBack.setVisible(true);
		}
	}

	public void hidePremium() {
		if (Config.getTmpSave().bPremiumPopOn) {
			mAlphaBack2.setVisible(false);
			mPremiumBack.setVisible(false);
		}
	}

	private void addPremiumItem() {
		int nQPIndex = 3;
		long money = (int) Constant.getBUY_QP(nQPIndex);
		NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + money);
		for (int i = 0; i < Constant.QP_ADDITEM_KIND[nQPIndex].length; i++) {
			int item_kind = Constant.QP_ADDITEM_KIND[nQPIndex][i];
			if (item_kind == -1)
				continue;
			int days = Constant.QP_ADDITEM_DAY[nQPIndex][i];
			if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[item_kind][0] == 0) {
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[item_kind][0] = Config.getTmpSave().getNowSyncTime() + 0 + (86400000L * days);
			}
			else {
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[item_kind][0] += 0 + (86400000L * days);
			}
		}
		NetManager.getInstance().sendMyInfoForSync();
	}

	public void getRoomListData() {
		for (int i = 0; i < 12; i++) {
			mChannelBackEntity[i].mUserCntTxt.setText(String.valueOf(NetManager.getInstance().getmRoomInfo().getUserCount(i)));
		}
		mTotalUserCountText.setText(String.valueOf(NetManager.getInstance().getmRoomInfo().getTotalUserCount()));
	}

	@Override
	protected void onSceneResume() {
		super.onSceneResume();
	}

	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();

		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				bLoadComplete = true;
				((MxActivity) mAct).hide_LoadingScene();
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
				NetManager.getInstance().sendMyInfoForSync();
				NetManager.getInstance().setmOnPingListener(new NetManager.OnPingListener() {
					@Override
					public void onPing(int time) {
						NetManager.getInstance().getmMyPlayerInfo().setmWifiTime(time);

						if (mMyInfoWifiSprite != null) {
							mMyInfoWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
						}
						if (mPlayerInfoDetailCharWifiSprite != null) {
							mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
						}
					}
				});
				NetManager.getInstance().refreshRoomList();
				NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {

					@Override
					public void onEnd() {
						getRoomListData();
					}
				});
				NetManager.getInstance().setmOnRobyListener(new NetManager.OnRobbyListener() {

					@Override
					public void onRoomUpdate(GGClient.RoomInfo ri) {
						NetManager.getInstance().getmRoomInfo().roomUpdate(ri);
						getRoomListData();
					}

					@Override
					public void onRoomOut(int nRoomNumber) {
						NetManager.getInstance().getmRoomInfo().roomOut(nRoomNumber);
						getRoomListData();
					}

					@Override
					public void onRoomNew(GGClient.RoomInfo ri) {
						NetManager.getInstance().getmRoomInfo().roomNew(ri);
						getRoomListData();
					}

					@Override
					public void onRoomIn(int nRoomNumber) {
						NetManager.getInstance().getmRoomInfo().roomIn(nRoomNumber);
						getRoomListData();
					}
				});

				if (Config.getTmpSave().bPremiumPopOn) {
					((MxActivity) mAct).setmChargeResultListener(new MxActivity.ChargeResultListener() {

						@Override
						public void onSuccess(Intent arg1) {
							Bundle b = arg1.getExtras();
							int nIndex = b.getInt("INDEX");

							NetManager.getInstance().sendMyRingInfo(6, 0, 1);
							NetManager.getInstance().getmMyPlayerInfo().setmPremiumOn(1);
							NetManager.getInstance().sendMyInfoForPenalty();
							addPremiumItem();
							int platform = 5;
							BillLog.sendLog(mAct, "1085", Constant.GOOGLE_PID[nIndex], Constant.getNET_RING_MONEY(nIndex), platform, false);
							refresh();

						}

						@Override
						public void onFail(Intent arg1) {
							Bundle b = arg1.getExtras();
							int nIndex = b.getInt("INDEX");

						}

					});
				}

				if (mIsCheckLogInEvent && Config.getTmpSave().bPremiumPopOn) {
					showPremium(null);
				}

				if (mIsCheckCharge) {
					checkIn();
				}
				else if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkMemberCharge(NetManager.getInstance().getmMyPlayerInfo().getmGold())) {
					checkIn();
				}
				else if (NetManager.getInstance().getmMyPlayerInfo().getmGold() < VarListData.getVALUE_VAR_CH_GOAL(0, 0) * VarListData.getVALUE_VAR_CH_CUE_GOLD(0, 0)
						&& NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount() < VarListData.getVALUE_VAR_FREECHARGECNT()) {
					showGirl();
					((MxActivity) mAct)._playSound(8);

					if (NetManager.getInstance().getmMyPlayerInfo().getmWin() < VarListData.getLV0_LIMIT_WIN()) {
						((MxActivity) mAct).show_Dialog(35, null, new Runnable() {
							@Override
							public void run() {
								NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount());

								NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());

								NetManager.getInstance().sendMyInfoForSync();
								refresh();
							}
						}, new Runnable() {
							@Override
							public void run() {
								hideGirl();
							}
						}, false);
					}
					else {
						((MxActivity) mAct).show_Dialog(13, null, new Runnable() {
							@Override
							public void run() {
								NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount() + 1);

								NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());

								NetManager.getInstance().sendMyInfoForSync();
								refresh();
							}
						}, new Runnable() {
							@Override
							public void run() {
								hideGirl();
							}
						}, false);
					}
				}
				else if (mIsCheckLogInEvent && NetManager.getInstance().getmMyPlayerInfo().getmCheckInOn() == 1) {
					NetManager.getInstance().getmMyPlayerInfo().setmCheckInOn(0);

					if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkOpenGirl(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getNowOpeningGirlIndex(2))) {
						NetManager.getInstance().sendMyInfoForSync();
						((MxActivity) mAct)._playSound(0);
						((MxActivity) mAct).show_Dialog(17, null, new Runnable() {
							@Override
							public void run() {
							}
						}, new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				}
				NetManager.getInstance().requestOppUserInfo(NetManager.getInstance().getmMyPlayerInfo().getmUserID(), new NetManager.OnRequestOppUserInfoListener() {

					@Override
					public void onReceive(GGClient.UserInfo ui) {
						NetManager.getInstance().setUserInfo(ui);
						long pGold = NetManager.getInstance().getmMyPlayerInfo().getmPenaltyGold();
						if (pGold != 0) {
							if (NetManager.getInstance().getmMyPlayerInfo().getmGold() - pGold >= 0) {
								NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() - pGold);
							}
							else {
								pGold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
								NetManager.getInstance().getmMyPlayerInfo().setmGold(0L);
							}
							NetManager.getInstance().getmMyPlayerInfo().setmPenaltyGold(0L);
							NetManager.getInstance().sendMyInfoForSync();
							NetManager.getInstance().sendMyInfoForPenalty();
							Util.getInstance().ShowToast(mAct, "게임종료 위반으로 -" + pGold + "QP \n패널티를 받았습니다.", Toast.LENGTH_LONG);
							refresh();
						}

						int pPenaltyLose = NetManager.getInstance().getmMyPlayerInfo().getmPenaltyLose();
						if (pPenaltyLose != 0) {
							NetManager.getInstance().getmMyPlayerInfo().setmLose4Ball(NetManager.getInstance().getmMyPlayerInfo().getmLose4Ball() + pPenaltyLose);
							NetManager.getInstance().getmMyPlayerInfo().setmComboWinCount4Ball(0);
							NetManager.getInstance().getmMyPlayerInfo().setmComboWinCount3Ball(0);
							NetManager.getInstance().getmMyPlayerInfo().setmPenaltyLose(0);
							NetManager.getInstance().sendMyInfoForSync();
							NetManager.getInstance().sendMyInfoForPenalty();
						}

						if (mIsCheckLogInEvent) {
							registerRank(null, null);
						}
					}
				});
				mScene.unregisterUpdateHandler(this);
				((MxActivity) mAct)._playMusic(2);
			}

			@Override
			public void reset() {
			}
		});
	}

	void showGirl() {
		if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1) {
			mGirlSprite.setVisible(true);
		}
	}

}
