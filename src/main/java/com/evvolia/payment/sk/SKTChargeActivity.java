/*
 * Runs one in-app purchase for the item named by the launching intent's APPID and PID extras, then
 * checks the receipt with a remote verification server before reporting success. onCreate reads
 * the extras, presets a RESULT_CANCELED result that carries INDEX, picks the plugin mode from TEST
 * and sends the payment request. The plugin callback reports through mUiHandler. A successful
 * response (message 101) builds a JSON body and starts ReceiptConfirm, whose onPostExecute calls
 * onItemPurchaseComplete or finishWithError. Every failure path finishes with RESULT_CANCELED, and
 * back and home key presses are swallowed while the flow runs.
 */
package com.evvolia.payment.sk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class SKTChargeActivity extends Activity  {
	
	public static final String TAG = "SkPayment";
	public static final boolean DEBUG_ON = false;
	
	private String AppID = null;
	private String PID = null;
	private int mRingItemIndex = 0;
	private boolean bTest = false;
	private boolean purchaseCancel = false;
	private Intent intent;
	


	private IapPlugin mPlugin;
	public final String SVR_TEST = "0";
	public final String SVR_REAL = "1";
	
	public static final String URL_SVR = "http://203.0.113.10:8199/VerifyServer/SktVerify.aspx";
	
	private String mRequestId;
	/**
	 * All plugin callbacks report through this handler. Message 100 carries debug text and is
	 * dropped, 101 carries a successful Response and starts receipt verification, and 200 carries
	 * a message that is shown as a long toast.
	 */
	private Handler mUiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				// debug messages are not shown
			} else if (msg.what == 101) {
				Response response = (Response) msg.obj;

				JSONObject json = new JSONObject();
				try {
					// The appid is upper-cased like the appid sent in the payment request from
					// makeRequest.
					json.put("appid", getIntent().getStringExtra("APPID").toUpperCase());
					json.put("txid", response.result.txid);
					json.put("signdata", response.result.receipt);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The txid and receipt from the plugin response are posted to the verification
				// server by ReceiptConfirm. If a JSONException is thrown above, the fields put
				// before it are still sent.
				ReceiptConfirm rc = new ReceiptConfirm();
				rc.execute(new String[] { json.toString() });

			} else if (msg.what == 200) {
				Toast.makeText(SKTChargeActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
			}
		}

	};
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releases the plugin that onCreate obtained.
    	mPlugin.exit();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppID = 		this.getIntent().getExtras().getString("APPID");
		PID = 			this.getIntent().getExtras().getString("PID");		
		mRingItemIndex = this.getIntent().getExtras().getInt("INDEX");
		bTest =  		this.getIntent().getExtras().getBoolean("TEST");
		// This intent is the result data for every outcome, so each result echoes the caller's
		// INDEX.
		intent = new Intent();
		intent.putExtra("INDEX", mRingItemIndex);		
		// Because the default is RESULT_CANCELED, any exit that does not reach
		// onItemPurchaseComplete reports cancellation.
		setResult(RESULT_CANCELED, intent);
		
		// TEST true selects the plugin's "development" mode and false selects "release".
		// ReceiptConfirm reads TEST again to choose the verification host.
		if (!bTest) {
			mPlugin = IapPlugin.getPlugin(this, "release");
		} else {
			mPlugin = IapPlugin.getPlugin(this, "development");
		}
		
		// A false return means the plugin gave no request id, so the activity closes at once
		// instead of waiting for a callback.
		if (!requestPayment()) {
			finishWithError();
		}
	}

	/**
	 * Sends the payment request and returns true only when the plugin returns a Bundle with a
	 * non-empty "req.id". The purchase outcome itself arrives later through the callback.
	 */
	private boolean requestPayment() {
		
		boolean isRequested = false;
		
		String parameter = makeRequest();


		mUiHandler.obtainMessage(100, parameter).sendToTarget();

		Bundle req = mPlugin.sendPaymentRequest(parameter, new IapPlugin.RequestCallback() {

			@Override
			public void onResponse(IapResponse data) {
				// Null or empty content counts as failure. Otherwise the body is converted into a
				// Response, and a null conversion also cancels.
				if (data != null && data.getContentLength() > 0) {

					Response response = ConverterFactory.getConverter().fromJson(data.getContentToString());
					if (response == null) {
						mUiHandler.obtainMessage(100, "onResponse() invalid response data").sendToTarget();
						finishWithError();
						return;
					}

					StringBuffer sb = new StringBuffer("onResponse() \n");
					sb.append("From:" + data.getContentToString()).append("\n").append("To:" + response.toString());

					mUiHandler.obtainMessage(100, sb.toString()).sendToTarget();
				
					// Any result code other than "0000" shows the plugin's message as a toast and
					// cancels. Only "0000" goes on to receipt verification.
					if (!response.result.code.equals("0000")) {
						mUiHandler.obtainMessage(200, response.result.message).sendToTarget();
						finishWithError();
						return;
					}					
					
					mUiHandler.obtainMessage(101, response).sendToTarget();

				} else {
					mUiHandler.obtainMessage(100, "onResponse() response data is null").sendToTarget();
					finishWithError();
				}
			}

			@Override
			public void onError(String identifier, String code, String msg) {
				mUiHandler.obtainMessage(100, "onError() identifier:" + identifier + " code:" + code + " msg:" + msg).sendToTarget();
				finishWithError();
			}

		});

		if (req != null) {
			// The id is stored, but the return value depends only on whether it is non-empty.
			mRequestId = req.getString("req.id");

			if (mRequestId != null && mRequestId.length() != 0) {
				isRequested = true;
			}
		}

		return isRequested;		
		
	}
	
	/**
	 * Builds the payment parameters from the trimmed, upper-cased APPID and the trimmed PID. For
	 * example, the extras " ab12 " and " p1 " give appid AB12 and product_id p1.
	 */
	private String makeRequest() {
		
		ParamsBuilder pb = new ParamsBuilder();
		pb.put("appid", getIntent().getStringExtra("APPID").trim().toUpperCase()).put("product_id", getIntent().getStringExtra("PID").trim());
		
		return pb.build();
	}
	
	 /**
	  * Called only from ReceiptConfirm after the server reports status 0. It overwrites the preset
	  * RESULT_CANCELED.
	  */
	 public void onItemPurchaseComplete()
	{
		setResult(RESULT_OK, intent);
	    finish();
	}
	 
	 protected void finishWithError() {
		 setResult(RESULT_CANCELED, intent);
		 finish();
	 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Search key presses and long presses are consumed here and never reach the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		} else {
			return super.onKeyLongPress(keyCode, event);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Back and home key-down events are consumed, so they do not leave the purchase screen.
		// Key-up events fall through to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Posts the receipt JSON to the verification server in the background, then turns the reply
	 * into the final activity result in onPostExecute.
	 */
	private class ReceiptConfirm extends AsyncTask<String, Void, String> {

		/**
		 * Reads the stream one byte at a time until -1, then decodes the bytes with the platform
		 * default charset.
		 */
		final String convertStreamToString(InputStream is) throws IOException {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			int i = is.read();
			while(i != -1) {
				bs.write(i);
				i = is.read();
			}			
			return bs.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty result covers every failure in doInBackground: a non-200 status, a
			// missing entity, or a caught exception.
			if (TextUtils.isEmpty(result)) {
				mUiHandler.obtainMessage(200, "Failed to request to verify receipt.").sendToTarget();
				finishWithError();
			} else {
				VerifyReceipt r = ConverterFactory.getConverter().fromJson2VerifyReceipt(result);
				// Status 0 means the receipt verified. Any other status appends detail to the
				// toast and cancels.
				if ( r.status == 0) {
					onItemPurchaseComplete();					
				} else {
					mUiHandler.obtainMessage(200, "Failed to request to verify receipt." + r.detail).sendToTarget();
					finishWithError();
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {

			HttpClient client = new DefaultHttpClient();

			HttpPost httpPostRequest;

			// The "poolnet.sktverify.host" system property, when set, replaces the host in both
			// the development and the real URL.
			String DEV_SERVER_URL = "https://" + System.getProperty("poolnet.sktverify.host", "iapdev.tstore.co.kr") + "/digitalsignconfirm.iap";
			String REAL_SERVER_URL = "https://" + System.getProperty("poolnet.sktverify.host", "iap.tstore.co.kr") + "/digitalsignconfirm.iap";

			// TEST is read again from the intent, which gives the same value as bTest in onCreate.
			if (getIntent().getExtras().getBoolean("TEST")) {
				httpPostRequest = new HttpPost(DEV_SERVER_URL);
			} else {
				httpPostRequest = new HttpPost(REAL_SERVER_URL);
			}

			StringEntity se = null;

			try {
				// params[0] is the JSON that mUiHandler built for message 101.
				se = new StringEntity(params[0], "UTF-8");
				httpPostRequest.setEntity(se);
				httpPostRequest.setHeader("Content-type", "application/json");

			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}

			HttpResponse resp = null;

			try {
				resp = client.execute(httpPostRequest);

				// Only a 200 status with an entity returns a body. Everything else falls through
				// to the final null.
				if (resp.getStatusLine().getStatusCode() == 200) {

					HttpEntity respEntity = resp.getEntity();
					
					if (respEntity != null) {

						try {

							InputStream ins = respEntity.getContent();
							return convertStreamToString(ins);
						
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}
	};
}
