// Stand-in for AndEngine's org.anddev.andengine.util.Debug.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(final Throwable pThrowable) {
		// Logs every time, while AndEngine's Debug skips this when its debug level is set to NONE.
		Log.e("AndEngine", "Exception", pThrowable);
	}
}
