// Stand-in for the SK payment helper ConverterFactory (outside code, missing): reads the plugin's and
// the receipt check's JSON with org.json; text that is no such JSON gives null.
package com.evvolia.payment.sk;

import org.json.JSONException;
import org.json.JSONObject;

public class ConverterFactory {
	private static final Converter CONVERTER = new Converter();

	public static Converter getConverter() {
		return CONVERTER;
	}

	public static class Converter {
		public Response fromJson(String json) {
			try {
				JSONObject result = new JSONObject(json).getJSONObject("result");
				Response response = new Response();
				response.result.code = result.getString("code");
				response.result.message = result.optString("message");
				response.result.txid = result.optString("txid");
				response.result.receipt = result.optString("receipt");
				return response;
			} catch (JSONException e) {
				return null;
			}
		}

		public VerifyReceipt fromJson2VerifyReceipt(String json) {
			try {
				JSONObject o = new JSONObject(json);
				VerifyReceipt r = new VerifyReceipt();
				r.status = o.getInt("status");
				r.detail = o.optString("detail");
				return r;
			} catch (JSONException e) {
				return null;
			}
		}
	}
}
