package com.evvolia.poolnet;

import android.content.Intent;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.NumberSprite;

public class ItemScene extends actNewScene {

	private ItemListEntity mItemListEntity;
	private NumberSprite mRingNumberSprite;	

	/**
	 * Every path through buyItemProc_MemberItem sets this back to false, either directly or from a
	 * dialog callback.
	 */
	private boolean mIsFinished=false;	

	// ITEM BUY: checks the ring balance, applies a membership item to the player's item list and gold,
	// and shows the matching dialogs. 86400000L is one day in milliseconds.
	private void buyItemProc_MemberItem(int dayIdx, int ItemIdx) {
		// An ItemIdx outside 0 to 2 leaves money at 0. The balance check then passes, no branch
		// buys anything, and only the refresh and sync below run.
		int money=0;
		if(ItemIdx==0) {
			money=VarListData.getVALUE_VAR_ITEM_MEMBER1(dayIdx);
		} else if(ItemIdx==1) {
			money=VarListData.getVALUE_VAR_ITEM_MEMBER2(dayIdx);
		} else if(ItemIdx==2) {
			money=VarListData.getVALUE_VAR_ITEM_MEMBER3(dayIdx);
		} 
		// The ring balance is only compared here and is not reduced locally. The refused branches
		// also reach the ring refresh and sync below.
		if(NetManager.getInstance().getmMyPlayerInfo().getmRing() >= money) {	
			if(ItemIdx==0) {	
				// Item 0 cannot be bought while item 1 or 2 is held; only dialog 26 is shown.
				// Items 1 and 2 instead absorb item 0, and item 2 also absorbs item 1.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]!=0) {
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				} else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0]!=0) {
					((MxActivity)mAct)._playSound(8);					
					((MxActivity)mAct).show_Dialog(26, null, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				} else {			
					
					// The third argument gives each item and term its own code: ItemIdx 2 with
					// dayIdx 1 gives 2+1+6 = 9. Codes stay distinct only while dayIdx is 0 to 2.
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						// Item_Info[i][0] holds an expiry time in ms, and 0 means the item is not
						// held. A fresh item counts from the synced time; a held one is extended
						// from its current expiry. The L suffix keeps the product in long math: a
						// 30-day term is 2,592,000,000 ms, which exceeds the int range.
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					// Every successful purchase adds this gold bonus, on top of extending the
					// expiry.
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(0));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				}
				
			} else if(ItemIdx==1) {
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]!=0) {
					
					long time=NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					// The remaining time of the held item 0 is turned into extra time for item 1.
					// It must be read before the slot is cleared on the next lines, or nothing is
					// carried over.
					long ADDTIME=PlayerItemInfo.getAddMS(time, 0, 1, dayIdx);
					
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]=0;
					
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);					
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							((MxActivity)mAct).show_Dialog(25, null, new Runnable() {								
								@Override
								public void run() {
									mIsFinished=false;														
								}
							}, null);
						}
					}, null);
				} else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0]!=0) {
					((MxActivity)mAct)._playSound(8);					
					((MxActivity)mAct).show_Dialog(26, null, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				} else {
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;
						}
					}, null);			
				}										
			} else if(ItemIdx==2) {
				// Item 0 is checked before item 1. If both are held, only item 0's remaining time
				// is carried over and only its slot is cleared.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]!=0) {
					
					long time=NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					long ADDTIME=PlayerItemInfo.getAddMS(time, 0, 2, dayIdx);
					
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]=0;					
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));										
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							((MxActivity)mAct).show_Dialog(25, null, new Runnable() {								
								@Override
								public void run() {
									mIsFinished=false;														
								}
							}, null);
						}
					}, null);
				} else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]!=0) {
					
					long time=NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0];
					long ADDTIME=PlayerItemInfo.getAddMS(time, 1, 2, dayIdx);
				
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]=0;										
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							((MxActivity)mAct).show_Dialog(25, null, new Runnable() {								
								@Override
								public void run() {
									mIsFinished=false;														
								}
							}, null);
						}
					}, null);
				} else {
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);			
				}										
			}
			// This runs for every branch with enough rings, including refused ones, so the ring
			// display and server sync always happen after a check.
			mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
			NetManager.getInstance().sendMyInfoForSync();
			// The flag is cleared here as well as in each dialog callback, so it is false as soon
			// as this method returns.
			mIsFinished=false;			
		} else {			
			((MxActivity)mAct)._playSound(9);
			((MxActivity)mAct).show_Dialog(3, null, new Runnable() {								
				@Override
				public void run() {
					mIsFinished=false;
					hidePop();
					hideQpBuyLayer();
					showLayer(3);	
				}
			}, new Runnable() {						
				@Override
				public void run() {
					mIsFinished=false;							
				}
			});
		}
	}
}
