// Stand-in for KT olleh's in-app purchase activity: a purchase ends in an error, unless a test has
// set it paid.
package com.kt.olleh.inapp;

import android.app.Activity;

import java.util.UUID;

public class KTInAppActivity extends Activity {
	private static boolean sPaid = false;
	private OnInAppListener mListener;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void init(OnInAppListener listener) {
		mListener = listener;
	}

	public void purchase(String appId, String pid) {
		if (sPaid)
			mListener.OnResultPurchase(appId, pid, UUID.randomUUID().toString());
		else
			mListener.OnError("E100", "결제가 완료되지 않았습니다.");
	}
}
