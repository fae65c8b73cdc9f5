/*
 * Runs ArmCheckKT.checkLicense on a plain Robolectric activity and expects false, plus an alert
 * with the refusal message. After the alert's positive button is clicked, it expects the activity
 * to be finishing. The main looper is idled after the click so that any work the click queued runs
 * before isFinishing is read.
 */
package com.evvolia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ArmCheckKTTest {
	@Test
	public void licenceIsRefused() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();

		assertFalse(ArmCheckKT.checkLicense(act));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("인증받지 않은 Application입니다.", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
	}
}
