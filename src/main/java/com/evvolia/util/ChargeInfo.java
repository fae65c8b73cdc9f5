/*
 * Serializable carrier of product data that ChargeActivity receives by intent and also uses as its
 * callback target. Every callback here does nothing and onItemQueryComplete returns null, so a
 * subclass must override them to react.
 */
package com.evvolia.util;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

import java.io.Serializable;

public class ChargeInfo implements Serializable, ChargeClientListener
{

	public static final long serialVersionUID = 1L;
	public String SK_AppID;
	public String[] SK_PID;
	public Integer[] SK_MONEY;
	public String[] SK_ITEM;


	
	/**
	 * The listener argument is never stored, so callbacks reach only this object's own methods.
	 */
	public ChargeInfo(ChargeClientListener mClientListener,
			String sK_AppID, String[] sK_PID, Integer[] sK_MONEY, String[] sK_ITEM)
	{
		SK_AppID = sK_AppID;
		SK_PID = sK_PID;
		SK_MONEY = sK_MONEY;
		SK_ITEM = sK_ITEM;
		
        
	}

	@Override
	public void onDlgError() {
		
	}

	@Override
	public void onDlgPurchaseCancel() {
		
	}

	@Override
	public void onError(int error_code, int error_subcode) {
		
	}

	@Override
	public void onItemAuthInfo(ItemAuthInfo itemAuthInfo) {
		
	}

	@Override
	public void onItemPurchaseComplete() {
		
	}

	@Override
	public Boolean onItemQueryComplete() {
		// This null is what ChargeActivity returns to the library after a query completes.
		return null;
	}

	@Override
	public void onItemUseQuery(ItemUse recvItemuse) {
		
	}

	@Override
	public void onJuminNumberDlgCancel() {
		
	}

	@Override
	public void onWholeQuery(ItemAuth[] items) {
		
	}

}
