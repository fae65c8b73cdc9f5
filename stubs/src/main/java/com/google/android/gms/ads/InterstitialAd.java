// Stand-in for the Play services full-screen ad: the ad service never has an ad, so it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener mListener;

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignored here, whereas the Play services loadAd throws without an id.
	 */
	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (mListener != null)
			new Handler(Looper.getMainLooper()).post(() -> mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
