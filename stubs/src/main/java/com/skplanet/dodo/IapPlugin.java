// Stand-in for T store's in-app purchase plugin (SK planet): a payment request is answered with a
// JSON response, declined.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class IapPlugin {
	public interface RequestCallback {
		void onResponse(IapResponse data);
		void onError(String identifier, String code, String msg);
	}

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin();
	}

	public Bundle sendPaymentRequest(String params, RequestCallback callback) {
		String id = UUID.randomUUID().toString();
		JSONObject result = new JSONObject();
		try {
			result.put("code", "9100").put("message", "결제가 취소되었습니다.");
			callback.onResponse(new IapResponse(new JSONObject().put("result", result).toString()));
		} catch (JSONException e) {
			callback.onError(id, "9999", e.getMessage());
		}
		Bundle req = new Bundle();
		req.putString("req.id", id);
		return req;
	}

	public void exit() {
	}
}
