/*
 * Buys the product whose id comes in the starting intent's extras and finishes at once. It sets
 * RESULT_OK when Billing.purchase returns true and RESULT_CANCELED otherwise, and returns the
 * caller's index as INDEX in both cases.
 */
package com.evvolia.payment.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.Billing;

public class GooglePayment extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent();
		intent.putExtra("INDEX", this.getIntent().getExtras().getInt("index"));
		if (Billing.purchase(this.getIntent().getExtras().getString("id"))) {
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}
}
