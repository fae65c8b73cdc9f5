/*
 * Drives KTChargeActivity under Robolectric with one shared request intent and checks the result
 * it returns for both settings of KTInAppActivity's paid switch. When unpaid, the activity shows
 * an error dialog, and its positive button finishes the activity as cancelled. When paid, the
 * activity finishes at once with OK. Both cases expect the INDEX extra echoed back in the result
 * intent, so the caller can tell which purchase answered.
 */
package com.evvolia.poolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.kt.olleh.inapp.KTInAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KTChargeActivityTest {
	private final Intent intent = new Intent().putExtra("APPID", "8100000001").putExtra("PID", "0000000001")
			.putExtra("INDEX", 3).putExtra("TEST", true);

	/**
	 * The paid switch is static, so it is reset after every test; otherwise the paid case would
	 * leak into tests that run after it.
	 */
	@After
	public void unpaid() {
		KTInAppActivity.setPaid(false);
	}

	@Test
	public void unpaidPurchaseShowsErrorAndIsCancelledWithItsIndex() {
		KTChargeActivity act = Robolectric.buildActivity(KTChargeActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("구매 에러", shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posts; without it isFinishing could still
		// be false when checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		assertEquals(3, shadowOf(act).getResultIntent().getIntExtra("INDEX", -1));
	}

	@Test
	public void paidPurchaseReturnsOkWithItsIndex() {
		KTInAppActivity.setPaid(true);
		KTChargeActivity act = Robolectric.buildActivity(KTChargeActivity.class, intent).setup().get();

		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals(3, shadowOf(act).getResultIntent().getIntExtra("INDEX", -1));
	}
}
