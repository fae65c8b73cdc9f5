// Stand-in for T store's (feelingk) billing library: its client callbacks.
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib {
	public interface OnClientListener {
		void onDlgError();
		void onDlgPurchaseCancel();
		void onError(int code, int subCode);
		void onItemAuthInfo(ItemAuthInfo itemAuthinfo);
		void onItemPurchaseComplete();
		Boolean onItemQueryComplete();
		void onItemUseQuery(ItemUse recvItemuse);
		void onJuminNumberDlgCancel();
		void onWholeQuery(ItemAuth[] items);
		void onDlgAutoPurchaseInfoCancel();
		void onJoinDialogCancel();
		void onPurchaseDismiss();
	}
}
