/*
 * Starts ChargeActivity with a ChargeInfo extra for one item and expects its list dialog to open.
 * It then presses that dialog's positive button and expects the activity to finish with
 * RESULT_CANCELED.
 */
package com.evvolia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
	@Test
	public void unpaidPurchaseFromTheListIsCancelled() {
		ChargeInfo info = new ChargeInfo(null, "0000000001", new String[] { "0900000001" },
				new Integer[] { 1000 }, new String[] { "반지 10개" });
		Intent intent = new Intent().putExtra("ChargeInfo", info);
		ChargeActivity act = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[아이템구매]", shadowOf(list).getTitle().toString());

		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work queued by the click runs before finishing and the
		// result code are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
	}
}
