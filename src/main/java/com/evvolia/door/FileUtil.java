/*
 * Reports whether the device has an active network connection, and answers false when there is no
 * active network.
 */
package com.evvolia.door;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FileUtil {
	public static boolean isNetworkConnected(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
