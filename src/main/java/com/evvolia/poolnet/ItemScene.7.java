package com.evvolia.poolnet;

import android.content.Intent;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Shop scene. buyItemProc charges rings for the item chosen in mItemListEntity. It writes the new
 * expiry into the player's local item table before syncing.
 */
public class ItemScene extends actNewScene {
	private Sprite mSelCharPopSelBoxSprite;

	private ItemListEntity mItemListEntity;
	/**
	 * Cleared right after each purchase attempt and again in each dialog callback below.
	 */
	private boolean mIsFinished = false;
	
	private int selCharIndex = 0;
	
	/**
	 * Filled with the current nickname and character index when an affordable nickname change is
	 * started, before the character popup opens.
	 */
	private String tempNickName = null;
	private int tempCharIndex = 0;
	
	private NumberSprite mRingNumberSprite;

	/**
	 * The price comes from VarListData by item slot (getmSelectedIndex) and term
	 * (getmItemBuySelIndex). A slot outside 0..9 leaves money at 0, so the balance check below
	 * passes for it.
	 */
	private void buyItemProc() 
	{
		int money = 0;
		if(mItemListEntity.getmSelectedIndex() == 0)
		{
			money = VarListData.getVALUE_VAR_ITEM_MEMBER1(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 1)
		{
			money = VarListData.getVALUE_VAR_ITEM_MEMBER2(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 2)
		{
			money = VarListData.getVALUE_VAR_ITEM_MEMBER3(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 3)
		{
			money = VarListData.getVALUE_VAR_ITEM_SPIN(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 5)
		{
			money = VarListData.getVALUE_VAR_ITEM_WIN(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 4)
		{
			money = VarListData.getVALUE_VAR_ITEM_LINE(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 6)
		{
			money = VarListData.getVALUE_VAR_ITEM_LEVEL(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 7)
		{
			// Reset and nickname change have one fixed price, so the term index is ignored for
			// slots 7 and 8.
			money = VarListData.getVALUE_VAR_RESET();
		}
		else if(mItemListEntity.getmSelectedIndex() == 8)
		{
			money = VarListData.getVALUE_VAR_CHANGENICK();
		}
		else if(mItemListEntity.getmSelectedIndex() == 9)
		{
			money = VarListData.getVALUE_VAR_ITEM_SECRET(mItemListEntity.getmItemBuySelIndex());
		}
		
		// A balance equal to the price is enough.
		if(NetManager.getInstance().getmMyPlayerInfo().getmRing() >= money)
		{
			if(mItemListEntity.getmSelectedIndex() == 7)
			{
				// reset of the win/lose record and the penalty count
				NetManager.getInstance().sendMyRingInfo(2, money, 23);
				// The local record is zeroed right after the charge request, and
				// sendMyInfoForPenalty then sends the updated penalty info.
				NetManager.getInstance().getmMyPlayerInfo().setmWin3Ball(0);
				NetManager.getInstance().getmMyPlayerInfo().setmWin4Ball(0);			
				NetManager.getInstance().getmMyPlayerInfo().setmLose3Ball(0);
				NetManager.getInstance().getmMyPlayerInfo().setmLose4Ball(0);				
				NetManager.getInstance().getmMyPlayerInfo().setmPenaltyCount(0);
				NetManager.getInstance().sendMyInfoForPenalty();
				
				((MxActivity)mAct)._playSound(10);
				((MxActivity)mAct).show_Dialog(18, null, 
						new Runnable(){public void run() {mIsFinished = false; 
						// Confirming the reset dialog also closes the popup.
						hidePop();
						}}, null);				
			}
			else if(mItemListEntity.getmSelectedIndex() == 8)
			{				
				tempNickName = new String(Config.getNickname());
				tempCharIndex = Config.getCharidx();
				
				((MxActivity)mAct).show_Dialog(0, null, 
						new Runnable(){public void run() {mIsFinished = false;
						// The selection popup always opens on character 0.
						showSelCharPop(0);
						selCharIndex = 0;
						mSelCharPopSelBoxSprite.setPosition(33, 50); 
						}}, 
						new Runnable(){public void run() {mIsFinished = false; 
						}});		
			}
			else if (mItemListEntity.getmSelectedIndex() == 0)
			{
				// Slots 0, 1 and 2 are membership tiers. Slot 0 cannot be bought while slot 1 or 2
				// holds a nonzero expiry. In that case dialog 26 is shown and nothing is charged.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0)
				{
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);						
				}		
				else
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0)
				{
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);						
				}
				else
				{
					// The purchase code is slot*3 + 2 + term, so slot 1 with term 2 gives 1*3+2+2
					// = 7. Slots 0..6 give codes 2..22, which stay distinct only while term is
					// 0..2. Code 23 is used by reset and 27 and up by the secret item.
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					// Item_Info[slot][0] holds an expiry time in ms, with 0 meaning not held. A
					// new item starts from the synced time. A held item is extended from its
					// current expiry, not from now.
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						// 86400000 ms is one day. The L suffix keeps the product in long; as int
						// it would overflow past 24 days (86400000*25 = 2,160,000,000 >
						// Integer.MAX_VALUE). A term of 7 gives 604,800,000 ms.
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] += 0 +
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					// Each membership purchase also credits gold for its tier via
					// getMEMBERCHARGE_GOLD.
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(0));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);		
				}
			}
			else
			if (mItemListEntity.getmSelectedIndex() == 1)
			{
				// Slot 0 is tested before slot 2, so a player holding both takes this upgrade path
				// rather than the blocked one.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0)
				{
					// the remaining time of the lower membership is carried over
					long tempMS = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					// getAddMS turns the time left in slot 0 into extra ms for slot 1 at the
					// chosen term.
					long ADDTIME = PlayerItemInfo.getAddMS(tempMS,
							0,
							1,
							mItemListEntity.getmItemBuySelIndex());
					// The old expiry is already copied into tempMS. Clearing it here keeps the
					// converted time from being counted in both slots.
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] = 0;
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() +
								ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					// After an upgrade, dialog 19 chains into dialog 25, and mIsFinished is reset
					// only in that second dialog's callback.
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {
							((MxActivity)mAct).show_Dialog(25, null, 
								new Runnable(){public void run() {mIsFinished = false;
								}}, null);									
							}}, null);				
				}
				else
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0)
				{
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);						
				}
				else
				{
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() + 
								86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);		
				}
			}
			else
			if (mItemListEntity.getmSelectedIndex() == 2)
			{
				// Only one lower tier is converted per purchase. Slot 0 is tested before slot 1,
				// so if both are held, slot 1 keeps its expiry as it is.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0)
				{
					// the remaining time of the lower membership is carried over
					long tempMS = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					// Same conversion as the slot 1 upgrade, but from slot 0 into slot 2.
					long ADDTIME = PlayerItemInfo.getAddMS(tempMS,
							0,
							2,
							mItemListEntity.getmItemBuySelIndex());
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] = 0;
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() +
								ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {
								((MxActivity)mAct).show_Dialog(25, null, 
									new Runnable(){public void run() {mIsFinished = false;
									}}, null);	
							}}, null);	
				}
				else
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0)
				{
					// the remaining time of the lower membership is carried over
					long tempMS = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0];
					// Converts time left in slot 1 into slot 2, after which slot 1 is cleared.
					long ADDTIME = PlayerItemInfo.getAddMS(tempMS,
							1,
							2,
							mItemListEntity.getmItemBuySelIndex());
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] = 0;
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() +
								ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {
								((MxActivity)mAct).show_Dialog(25, null, 
									new Runnable(){public void run() {mIsFinished = false;
									}}, null);								
							}}, null);			
				}
				else
				{
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() + 
								86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}		
					
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);		
				}
			}
			else
			if(mItemListEntity.getmSelectedIndex() == 9)
			{
				// the secret item extends items 3 to 6 together
				NetManager.getInstance().sendMyRingInfo(2, money, 
						mItemListEntity.getmItemBuySelIndex() + 27);
				
				// Each of slots 3..6 is started or extended on its own, so slots with different
				// expiries keep their gaps. No gold is credited for this item.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}		
	
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}		
	
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}	
	
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}	
				
				// The four covered slots are refreshed along with slot 9 itself.
				mItemListEntity.showDescInfo(3, true);
				mItemListEntity.showDescInfo(4, true);
				mItemListEntity.showDescInfo(5, true);
				mItemListEntity.showDescInfo(6, true);
				mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
				
				Intent intent = new Intent();
				intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
				
				((MxActivity)mAct)._playSound(10);
				((MxActivity)mAct).show_Dialog(19, intent, 
						new Runnable(){public void run() {mIsFinished = false;
						}}, null);	
			}
			else
			{
				// Slots 3..6 bought singly land here. They get no membership gold and have no tier
				// checks.
				NetManager.getInstance().sendMyRingInfo(2, money, 
						mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());
				
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}		
				
				mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);

				Intent intent = new Intent();
				intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
				
				((MxActivity)mAct)._playSound(10);
				((MxActivity)mAct).show_Dialog(19, intent, 
						new Runnable(){public void run() {mIsFinished = false;
						}}, null);									
			}
			
			// Runs after every affordable branch, including the blocked membership ones that show
			// dialog 26 and the nickname branch.
			mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
			
			// Runs after every affordable branch as well, even when the membership purchase was
			// blocked.
			NetManager.getInstance().sendMyInfoForSync();
			
			// Cleared right away, so the scene does not wait for the dialog callbacks to clear it.
			mIsFinished = false; 
		}
		else
		{
			((MxActivity)mAct)._playSound(9);
			((MxActivity)mAct).show_Dialog(3, null, 
					new Runnable(){public void run() {mIsFinished = false;
					hidePop();
					showLayer(3);}}, 
					new Runnable(){public void run() {mIsFinished = false; 
					}});	
		}
}
}
