/*
 * Starts LGUChargeActivity in test mode with nothing paid and checks that setup alone leaves it
 * finishing as cancelled. No dialog needs answering here. The result still carries back the INDEX
 * extra it was given, so the caller knows which purchase failed.
 */
package com.evvolia.poolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGUChargeActivityTest {
	@Test
	public void unpaidPurchaseIsCancelledWithItsIndex() {
		Intent intent = new Intent().putExtra("APPID", "Q0000000001").putExtra("PID", "Q0000000001001")
				.putExtra("INDEX", 1).putExtra("TEST", true);
		LGUChargeActivity act = Robolectric.buildActivity(LGUChargeActivity.class, intent).setup().get();

		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		assertEquals(1, shadowOf(act).getResultIntent().getIntExtra("INDEX", -1));
	}
}
