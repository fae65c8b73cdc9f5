package com.evvolia.poolnet;

import android.content.Intent;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Shop scene with three popups (items, cues and dresses), each holding buttons that buy or equip
 * through NetManager's player info and then sync it.
 */
public class ItemScene extends actNewScene  
{
	private NumberSprite	  mRingNumberSprite;

	private Entity mLayerFloatBackground;
	
	private	TouchTiledSprite	mItemBuyButtonSprite;
	private	Entity				mLayerBuyItemBackground;
	private	Entity				mLayerBuyItemPop;
	private	ItemListEntity		mItemListEntity;
	
	private	TouchTiledSprite	mCueBuyButtonSprite;
	private	TouchTiledSprite	mCueUseButtonSprite;
	private	Entity				mLayerBuyCueBackground;
	private	Entity				mLayerBuyCuePop;
	private	ItemListEntity		mCueistEntity;
	
	private	TouchTiledSprite	mDressBuyButtonSprite;
	private	TouchTiledSprite	mDressButtonSprite;
	private	TouchTiledSprite	mDressUseButtonSprite;
	private	TouchTiledSprite	mDressUnuseButtonSprite;
	private	Entity				mLayerBuyGirlBackground;
	private	Entity				mLayerBuyGirlPop;
	private	ItemListEntity		mGirlListEntity; 
	
	/**
	 * Busy flag. Every button sets it before posting its work and clears it when done, so only one
	 * purchase or equip runs at a time and repeated taps are ignored.
	 */
	private boolean				mIsFinished		= false;
	private boolean				bLoadComplete	= false;
	
	private TiledTextureRegion		mUseButtonTextureRegion;
	private TiledTextureRegion		mUnuseButtonTextureRegion;
	private TiledTextureRegion		mDressButtonTextureRegion;
	private TiledTextureRegion		mDressBuyButtonTextureRegion;
	
	/**
	 * Builds the popup buttons. All share one touch pattern: DOWN inside shows tile 1, MOVE
	 * outside resets to tile 0, UP inside fires the action. The action runs through
	 * mScene.postRunnable, outside the touch callback.
	 */
	private void attatchButton()
	{
//구입버튼-----------------------------------------------------------------------------
		mItemBuyButtonSprite = new TouchTiledSprite(131, 330, ((MxActivity)mAct).mYesIconTextureRegion.deepCopy())
		{
			// Only stores the grab flag; nothing else reacts to grabbing.
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				boolean rtn = false;
				
				// The button stays registered as a touch area while its popup is hidden, so the
				// layer visibility checks are what keep hidden buttons from firing.
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyItemBackground.isVisible() && mLayerBuyItemPop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mItemBuyButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mItemBuyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mItemBuyButtonSprite.setCurrentTileIndex(0);
							// The flag is set before posting, so a second UP that arrives before
							// the runnable runs is dropped.
							if (!mIsFinished) {
								mIsFinished = true;
								((MxActivity)mAct)._playSound(2);
								mScene.postRunnable
								(
									new Runnable() {
										public void run() {
											buyItemProc();
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		// Attached to the popup so it shows and hides with it. Registering the touch area is what
		// lets touches reach onAreaTouched at all.
		addEntites(mItemBuyButtonSprite);
		mLayerBuyItemPop.attachChild(mItemBuyButtonSprite);
		mScene.registerTouchArea(mItemBuyButtonSprite);
//큐 구입버튼-----------------------------------------------------------------------------
		mCueBuyButtonSprite = new TouchTiledSprite(131, 330, ((MxActivity)mAct).mYesIconTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyCueBackground.isVisible() && mLayerBuyCuePop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueBuyButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mCueBuyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueBuyButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								mScene.postRunnable(
									new Runnable() {
										public void run() {
											
											// The price depends on the cue selected in the list
											// when the runnable runs, not when the button was
											// pressed.
											int mMoney = Constant.getCUE_PRICE(mCueistEntity.getmSelectedIndex());

											// An exact balance is enough, since the check is >=.
											if (NetManager.getInstance().getmMyPlayerInfo().getmRing() >= mMoney)
											{
												
												NetManager.getInstance().sendMyRingInfo(2, mMoney, 25);
												
												// Cue_Info[i][0]: buying moves 2 to 1, equipping
												// makes the chosen cue 0 and turns any other 0 back
												// to 1. Only a cue in state 2 grants its bundled
												// items here.
												if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] == 2) {
													NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] = 1;
													mCueistEntity.showDescInfo(mCueistEntity.getmSelectedIndex(), true);

													//아이템추가
													for (int i = 0; i < Constant.CUE_ADDITEM_KIND[mCueistEntity.getmSelectedIndex()].length; i++)
													{
														int mItemKind = Constant.CUE_ADDITEM_KIND[mCueistEntity.getmSelectedIndex()][i];
														
														// -1 entries in CUE_ADDITEM_KIND are skipped.
														// CUE_ADDITEM_HOUR is read at the same [cue][i]
														// position, so both tables must stay aligned.
														if (mItemKind != -1)
														{
															int mItemTime = Constant.CUE_ADDITEM_HOUR[mCueistEntity.getmSelectedIndex()][i];
															
															// Item_Info[kind][0] is an end time in milliseconds.
															// A 0 starts from the current sync time, and any
															// other value is extended. For example, 3 hours adds
															// 3 * 3600000 = 10,800000 ms. The long cast matters:
															// 3600000 * 597 already exceeds Integer.MAX_VALUE.
															if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemKind][0] == 0)
																NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemKind][0] = Config.getTmpSave().getNowSyncTime() + 3600000L * (long)mItemTime;
															else
																NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemKind][0] += 0L + 3600000L * (long)mItemTime;
																
															mItemListEntity.showDescInfo(mItemKind, true);
														}
													}

													showButton(1, -1);
												}
												// The ring display is refreshed from the player info
												// after the ring send, before the state is synced.
												mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
												NetManager.getInstance().sendMyInfoForSync();

												Intent mIntent = new Intent();
												mIntent.putExtra("MSG", "\n" + ConstLang.CUE_NAME[mCueistEntity.getmSelectedIndex()] + "\n" + ConstLang.CUE_ADDITEM[mCueistEntity.getmSelectedIndex()]);

												((MxActivity)mAct)._playSound(10);
												((MxActivity) mAct).show_Dialog(20, mIntent,
												new Runnable(){
													@Override
													public void run() {
														// Clears the busy flag when the result dialog's
														// callback runs.
														mIsFinished = false;
													}
												}, null);

												mIsFinished = false;
											}
											else
											{
												((MxActivity)mAct)._playSound(9);

												((MxActivity)mAct).show_Dialog(3, null,
														new Runnable() { @Override public void run() {
															// Both answers of the not-enough-rings dialog clear
															// the busy flag. This one also closes the popup and
															// switches to layer 3.
															mIsFinished = false;
															hidePop();
															showLayer(3);
														}}, new Runnable() { @Override public void run() {
															mIsFinished = false;
														}});
											}
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mCueBuyButtonSprite);
		mLayerBuyCuePop.attachChild(mCueBuyButtonSprite);
		mScene.registerTouchArea(mCueBuyButtonSprite);
//큐 장착하기---------------------------------------------------------------------------
		mCueUseButtonSprite = new TouchTiledSprite(112, 330, mUseButtonTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyCueBackground.isVisible() && mLayerBuyCuePop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueUseButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mCueUseButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueUseButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(11);
								mIsFinished = true;
								mScene.postRunnable(
									new Runnable() {
										public void run() {
											//장착큐에 대한 정보를체크
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] == 1)
											{
												// Any cue in state 0 is turned back to 1, so after
												// this loop only the selected cue is 0.
												for (int i=0; i<NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info().length; i++)
												{
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] == 0)
													{
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] = 1;
														mCueistEntity.showDescInfo(i, true);
													}
												}
												// State 0 and setmCueIndex are kept in step, so both
												// point at the same cue.
												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] = 0;
												NetManager.getInstance().getmMyPlayerInfo().setmCueIndex(mCueistEntity.getmSelectedIndex());
												mCueistEntity.showDescInfo(mCueistEntity.getmSelectedIndex(), true);
												showButton(1, -1);
											}
											// Runs even when the selected cue was not in state 1,
											// so a sync is sent on every press.
											NetManager.getInstance().sendMyInfoForSync();
											hidePop();
											mIsFinished = false;
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mCueUseButtonSprite);
		mLayerBuyCuePop.attachChild(mCueUseButtonSprite);
		mScene.registerTouchArea(mCueUseButtonSprite);
//의상 구입하기-----------------------------------------------------------------------------------------------		
		mDressBuyButtonSprite = new TouchTiledSprite(198, 330, mDressBuyButtonTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressBuyButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mDressBuyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressBuyButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								mScene.postRunnable(
										new Runnable() {
										public void run() {
											// Nothing here checks rings or item state. The flag
											// clears right after changeGirlDress and
											// showSelCharPop return.
											changeGirlDress(mGirlListEntity.getmSelectedIndex());
											showSelCharPop(2);
											mIsFinished = false;
										}}
										);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mDressBuyButtonSprite);
		mLayerBuyGirlPop.attachChild(mDressBuyButtonSprite);
		mScene.registerTouchArea(mDressBuyButtonSprite);
//의상 변경버튼---------------------------------------------------------------------------------
		mDressButtonSprite = new TouchTiledSprite(198, 330, mDressButtonTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mDressButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								mScene.postRunnable(
									new Runnable() {
										public void run() {

											// Girl_Info[i][2] cycles through 0, 1, 2; from 2 it
											// goes 2 + 1 = 3, and 3 % 3 = 0. Rows in state 2
											// cannot be cycled.
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] != 2) {
												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][2] += 1;
												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][2] %= 3;
												mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);

												// Redraws the dress popup buttons for the changed
												// state.
												showButton(2, -1);
											}
											mIsFinished = false;
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mDressButtonSprite);
		mLayerBuyGirlPop.attachChild(mDressButtonSprite);
		mScene.registerTouchArea(mDressButtonSprite);
//의상 장착하기-----------------------------------------------------------------------------------------------
				mDressUseButtonSprite = new TouchTiledSprite(27, 330, mUseButtonTextureRegion.deepCopy())
				{
					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						boolean rtn = false;
						
						if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUseButtonSprite.setCurrentTileIndex(1);
									rtn = true;
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									rtn = true;
								} else {
									mDressUseButtonSprite.setCurrentTileIndex(0);
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUseButtonSprite.setCurrentTileIndex(0);
									if (!mIsFinished) {
										((MxActivity)mAct)._playSound(10);
										mIsFinished = true;
										mScene.postRunnable(
											new Runnable() {
												public void run() {
													//장착 캐릭터에 대한 정보를 체크
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] == 1)
													{
														// Same rule as cues: every 0 becomes 1, then only
														// the selected dress becomes 0.
														for (int i=0; i<NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info().length; i++)
														{
															if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[i][0] == 0)
															{
																NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[i][0] = 1;
																mGirlListEntity.showDescInfo(i, true);
															}
														}
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] = 0;
														// Config's girl index is set first, and the player
														// info copies it, so both hold the same value.
														Config.setGirlidx(mGirlListEntity.getmSelectedIndex());
														NetManager.getInstance().getmMyPlayerInfo().setmGirlIndex(Config.getGirlidx());
														mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);
														showButton(2, -1);
													}
													NetManager.getInstance().sendMyInfoForSync();
													mIsFinished = false;
												}
											}
										);
									}
									rtn = true;
								}
							}
						}
						return rtn;
					}
				};
				addEntites(mDressUseButtonSprite);
				mLayerBuyGirlPop.attachChild(mDressUseButtonSprite);
				mScene.registerTouchArea(mDressUseButtonSprite);
//의상 해제하기---------------------------------------------------------------------------------------------------------------
				mDressUnuseButtonSprite = new TouchTiledSprite(27, 330, mUnuseButtonTextureRegion.deepCopy())
				{
					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						boolean rtn = false;
						
						if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUnuseButtonSprite.setCurrentTileIndex(1);
									rtn = true;
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									rtn = true;
								} else {
									mDressUnuseButtonSprite.setCurrentTileIndex(0);
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUnuseButtonSprite.setCurrentTileIndex(0);
									if (!mIsFinished) {
										((MxActivity)mAct)._playSound(2);
										mIsFinished = true;
										mScene.postRunnable(
											new Runnable() {
												public void run() {
													//장착 캐릭터에 대한 정보를 체크
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] == 0)
													{
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] = 1;
														Config.setGirlidx(-1);
														NetManager.getInstance().getmMyPlayerInfo().setmGirlIndex(Config.getGirlidx());
														mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);
														showButton(2, -1);
													}
													NetManager.getInstance().sendMyInfoForSync();
													mIsFinished = false;
												}
											}
										);
									}
									rtn = true;
								}
							}
						}
						return rtn;
					}
				};
				addEntites(mDressUnuseButtonSprite);
				mLayerBuyGirlPop.attachChild(mDressUnuseButtonSprite);
				mScene.registerTouchArea(mDressUnuseButtonSprite);
	}
}
