// Stand-in for T store's in-app purchase plugin (SK planet): a payment request is answered with a
// JSON response, declined unless a test has set it paid.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class IapPlugin {
	private static boolean sPaid = false;

	public interface RequestCallback {
		void onResponse(IapResponse data);
		void onError(String identifier, String code, String msg);
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin();
	}

	public Bundle sendPaymentRequest(String params, RequestCallback callback) {
		String id = UUID.randomUUID().toString();
		JSONObject result = new JSONObject();
		try {
			if (sPaid) {
				result.put("code", "0000").put("message", "결제가 완료되었습니다.")
						.put("txid", id).put("receipt", params);
			} else {
				result.put("code", "9100").put("message", "결제가 취소되었습니다.");
			}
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
