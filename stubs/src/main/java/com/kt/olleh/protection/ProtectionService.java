// Stand-in for KT olleh's licence service: it never verifies the app (-1, not licensed).
package com.kt.olleh.protection;

import android.content.Context;

public class ProtectionService {
	public static ProtectionService getProtection() {
		return new ProtectionService();
	}

	public int verifyApp(Context context) {
		return -1;
	}
}
