// Stand-in for the Play services ad request: it only carries the test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(String id) {
			mTestDevices.add(id);
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
