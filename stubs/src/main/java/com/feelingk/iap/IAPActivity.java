// Stand-in for T store's (feelingk) in-app purchase activity: the purchase dialog is cancelled,
// unless a test has set it paid.
package com.feelingk.iap;

import android.app.Activity;

public class IAPActivity extends Activity {
	private static boolean sPaid = false;
	private IAPLibSetting mSetting;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void IAPLibInit(IAPLibSetting setting) {
		mSetting = setting;
	}

	public void popPurchaseDlg(String pid, String a, String b, String c) {
		if (sPaid)
			mSetting.ClientListener.onItemPurchaseComplete();
		else
			mSetting.ClientListener.onDlgPurchaseCancel();
	}
}
