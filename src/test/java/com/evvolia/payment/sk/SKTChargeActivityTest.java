/*
 * Robolectric test of SKTChargeActivity started with app and product ids, an index and the TEST
 * flag. The activity must finish at once, show the cancellation toast and return RESULT_CANCELED
 * carrying the same INDEX extra (here 2).
 */
package com.evvolia.payment.sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SKTChargeActivityTest {
	@Test
	public void unpaidPurchaseIsCancelledWithItsIndex() {
		Intent intent = new Intent().putExtra("APPID", "oa00000001").putExtra("PID", "0900000001")
				.putExtra("INDEX", 2).putExtra("TEST", true);
		SKTChargeActivity act = Robolectric.buildActivity(SKTChargeActivity.class, intent).setup().get();

		assertTrue(act.isFinishing());
		assertEquals("결제가 취소되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		assertEquals(2, shadowOf(act).getResultIntent().getIntExtra("INDEX", -1));
	}
}
