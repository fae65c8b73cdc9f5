// Stand-in for KT olleh's in-app listener: the callbacks KTChargeActivity implements.
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
	void OnResultAPI(String api, Response response);
	void OnResultOLDAPI(String api, String result);
	void OnResultFileURL(String api, String url);
	void OnError(String errorCode, String message);
	void OnResultPurchase(String appId, String pid, String tid);
}
