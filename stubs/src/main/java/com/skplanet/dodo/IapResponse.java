// Stand-in for T store's plugin response: the response body as text.
package com.skplanet.dodo;

public class IapResponse {
	private final String mContent;

	IapResponse(String content) {
		mContent = content;
	}

	public int getContentLength() {
		return mContent.length();
	}

	public String getContentToString() {
		return mContent;
	}
}
