// Stand-in for the Play services banner view: an empty view; the ad service never has an ad, so loading fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener mListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (mListener != null)
			post(() -> mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
	}
}
