// Stand-in for the SK payment helper ParamsBuilder (outside code, missing): the payment request's
// parameters as key=value&... text.
package com.evvolia.payment.sk;

public class ParamsBuilder {
	private final StringBuilder mParams = new StringBuilder();

	public ParamsBuilder put(String key, String value) {
		if (mParams.length() > 0)
			mParams.append('&');
		mParams.append(key).append('=').append(value);
		return this;
	}

	public String build() {
		return mParams.toString();
	}
}
