package com.evvolia.util;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/**
 * Callbacks that ChargeActivity forwards from the library listener, minus the three it ignores;
 * the Boolean from onItemQueryComplete is handed back to the library.
 */
interface ChargeClientListener {
	public void onError(int error_code, int error_subcode);
	public void onItemPurchaseComplete();
	public void onDlgError();
	public void onDlgPurchaseCancel();
	public void onItemAuthInfo(ItemAuthInfo itemAuthInfo);
	public void onItemUseQuery(ItemUse recvItemuse);
	public Boolean onItemQueryComplete();
	public void onWholeQuery(ItemAuth[] items);
	public void onJuminNumberDlgCancel();
	}
