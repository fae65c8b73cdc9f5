package com.evvolia.poolnet;

import android.content.Intent;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.util.BillLog;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;

public class ItemScene extends actNewScene {
	
	private ItemListEntity mItemListEntity;
	private NumberSprite mRingNumberSprite;
	private boolean bLoadComplete=false;
	
	private void addQpItem(int kind) {
		for( int i=0; i<Constant.QP_ADDITEM_KIND[kind].length; i++ )
		{
			int itemIdx = Constant.QP_ADDITEM_KIND[kind][i];
			if(  itemIdx == -1 ) continue;
			
			int itemDay = Constant.QP_ADDITEM_DAY[kind][i];
			if( NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] == 0 )
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] = Config.getTmpSave().getNowSyncTime()+(itemDay*86400000L);
			else
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] += (itemDay*86400000L)+0;
			
			mItemListEntity.showDescInfo(itemIdx, true);
		}
		// sync send
		NetManager.getInstance().sendMyInfoForSync();
	}
	
	private void addRingItem(int kind) {
		
		for( int i=0; i<Constant.RING_ADDITEM_KIND[kind].length; i++ )
		{
			int itemIdx = Constant.RING_ADDITEM_KIND[kind][i];
			if(  itemIdx == -1 ) continue;
			
			int itemDay = Constant.RING_ADDITEM_DAY[kind][i];
			if( NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] == 0 )
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] = Config.getTmpSave().getNowSyncTime()+(itemDay*86400000L);
			else
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] += (itemDay*86400000L)+0;
			
			mItemListEntity.showDescInfo(itemIdx, true);
		}
		// sync send
		NetManager.getInstance().sendMyInfoForSync();
	}
	
	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();
		
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				((MxActivity)mAct).hide_LoadingScene();
				
				((MxActivity)mAct).setmChargeResultListener( new MxActivity.ChargeResultListener() {
					@Override
					public void onSuccess(Intent intent) {
						final int kind = intent.getExtras().getInt( "INDEX" );
						NetManager.getInstance().sendMyRingInfo(0, Constant.getNET_RING_COUNT( kind ), 0);
						mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
						addRingItem(kind);
						
						BillLog.sendLog(mAct, "1085", Constant.GOOGLE_PID[kind], Constant.getNET_RING_MONEY( kind ), 
								5, false);
					}
					@Override
					public void onFail(Intent intent) {
						intent.getExtras().getInt( "INDEX" );
					}
				});
				
				bLoadComplete = true;
				mScene.unregisterUpdateHandler(this);
				((MxActivity)mAct)._playMusic(1);
				
				//popup
				showQpBuyLayer();
			}
			@Override
			public void reset() {
			}
		});
	}
	
    private Entity mPopLayer;
	private Entity mPopCharSelLayer;
	private Entity mPopCharOKLayer;
	private Entity mPopDressBuyLayer;
	
	public void showSelCharPop(int kind) {
		mPopLayer.setVisible(true);
		
		if( kind == 0 ) {
			mPopCharSelLayer.setVisible(true);
			mPopCharOKLayer.setVisible(false);
			mPopDressBuyLayer.setVisible(false);
		} else if( kind == 1 ) {
			mPopCharSelLayer.setVisible(false);
			mPopCharOKLayer.setVisible(true);
			mPopDressBuyLayer.setVisible(false);
		} else if( kind == 2 ) {
			mPopCharSelLayer.setVisible(false);
			mPopCharOKLayer.setVisible(false);
			mPopDressBuyLayer.setVisible(true);
		}
	}
	
	public void hideSelCharPop() {
		mPopLayer.setVisible(false);
	}
}
