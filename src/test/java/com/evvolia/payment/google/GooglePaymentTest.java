package com.evvolia.payment.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import com.evvolia.util.BillLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.BillLogServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePaymentTest {
	@Test
	public void purchaseLogReachesLogServer() throws Exception {
		BillLogServer server = new BillLogServer(0);
		server.start();
		System.setProperty("poolnet.billlog.host", "127.0.0.1");
		System.setProperty("poolnet.billlog.port", String.valueOf(server.getPort()));
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821012345678");

		BillLog.sendLog(act, "1085", "5000_premium", 5000, BillLog.GOOGLE, false);
		for (int i = 0; i < 400 && server.records.isEmpty(); i++) Thread.sleep(50);
		server.stop();

		assertEquals(new BillLogServer.Record("MXG", "01012345678", "1085", "5000_premium", 5000), server.records.get(0));
	}
}
