// Stand-in for LG U+'s billing settings: keeps the listener that the purchase answers.
package com.feelingk.lguiab.vo;

import android.content.Context;

import com.feelingk.lguiab.LguIAPLib;

public class IAPLibSetting {
	public final LguIAPLib.OnClientListener listener;

	public IAPLibSetting(Context context, String appId, String a, String b, boolean real, LguIAPLib.OnClientListener listener) {
		this.listener = listener;
	}
}
