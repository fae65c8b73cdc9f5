// Stand-in for T store's (feelingk) in-app purchase activity: the purchase dialog is cancelled.
package com.feelingk.iap;

import android.app.Activity;

public class IAPActivity extends Activity {
	private IAPLibSetting mSetting;

	public void IAPLibInit(IAPLibSetting setting) {
		mSetting = setting;
	}

	public void popPurchaseDlg(String pid, String a, String b, String c) {
		mSetting.ClientListener.onDlgPurchaseCancel();
	}
}
