/*
 * Robolectric tests of in-game purchases through GooglePayment. Each test taps a buy button; pay()
 * then runs the payment activity the game launched and feeds its result back to the game. The test
 * then checks the player's in-memory record, the record saved on the server and the bill log.
 * Billing.setPaid decides whether payment succeeds. A BillLogServer started before each test
 * receives the log through system properties. The After method resets payment, the PRM variable
 * and the log server so one test's state does not reach the next.
 */
package com.evvolia.poolnet;

import static com.evvolia.poolnet.ItemTest.me;
import static com.evvolia.poolnet.ItemTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evvolia.payment.google.GooglePayment;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;

import org.anddev.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.BillLogServer;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private final GameHarness game = new GameHarness();
	private BillLogServer log;

	@Before
	public void logServer() throws Exception {
		// Port 0 makes the system choose a free port; getPort reads it back for the system
		// property.
		log = new BillLogServer(0);
		log.start();
		System.setProperty("poolnet.billlog.host", "127.0.0.1");
		System.setProperty("poolnet.billlog.port", String.valueOf(log.getPort()));
	}

	@After
	public void unpaid() throws Exception {
		Billing.setPaid(false);
		GameHarness.doorServer.vars.put("PRM", "0");
		log.stop();
	}

	/** Runs the payment screen the game started and hands its result back to the game. */
	private int pay() throws Exception {
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// The one-element array lets the lambda hand out the intent it polled; waiting ends once
		// the game has started an activity for a result.
		GameHarness.waitUntil("payment screen", () -> (started[0] = shadowOf(game.act).getNextStartedActivityForResult()) != null);
		// The game must launch GooglePayment with request code 42156; receiveResult below reuses
		// the same intent.
		assertEquals(42156, started[0].requestCode);
		assertEquals(GooglePayment.class.getName(), started[0].intent.getComponent().getClassName());
		GooglePayment payment = Robolectric.buildActivity(GooglePayment.class, started[0].intent).setup().get();
		int result = shadowOf(payment).getResultCode();
		// Hands the payment result to the game activity as its activity result. idle then runs
		// whatever the game queued on the main looper in response.
		shadowOf(game.act).receiveResult(started[0].intent, result, shadowOf(payment).getResultIntent());
		GameHarness.idle();
		return result;
	}

	private BillLogServer.Record logged() throws Exception {
		// The log record arrives after the purchase, so it is polled for; only the first record is
		// returned.
		GameHarness.waitUntil("bill log", () -> !log.records.isEmpty());
		return log.records.get(0);
	}

	@Test
	public void ringPackInTheShopIsCreditedOnlyWhenPaid() throws Exception {
		ItemScene item = ItemTest.shop(game, 0);
		int rings = me().getmRing();
		game.tap(GameHarness.<IEntity>field(item, "mRingTitleSprite"));
		IEntity pack = GameHarness.field(item, "mRingShopItem1ButtonSprite");

		game.tap(pack);
		// A failed payment must change nothing: the ring count stays the same in memory and on the
		// server, and nothing is logged.
		assertEquals(Activity.RESULT_CANCELED, pay());
		assertEquals(rings, me().getmRing());
		assertEquals(rings, saved().getmRing());
		assertTrue(log.records.isEmpty());

		Billing.setPaid(true);
		game.tap(pack);
		assertEquals(Activity.RESULT_OK, pay());
		// The first pack's ring count from Constant; the on-screen NumberSprite and the server
		// copy must both show the new total.
		rings += Constant.getNET_RING_COUNT(0);
		assertEquals(rings, me().getmRing());
		assertEquals(String.valueOf(rings), GameHarness.<NumberSprite>field(item, "mRingNumberSprite").getStr());
		assertEquals(rings, saved().getmRing());
		// The log record carries the device's phone number, the first Google product id and the
		// first pack's price, alongside two fixed codes.
		assertEquals(new BillLogServer.Record("MXG", Util.getPhoneNumber(game.act), "1085", Constant.GOOGLE_PID[0], Constant.getNET_RING_MONEY(0)), logged());
	}

	@Test
	public void premiumPassFromTheChannelIsGivenOnlyWhenPaid() throws Exception {
		GameHarness.startServers();
		// The door server's PRM variable is set before login so the channel shows the premium
		// offer; the After method sets it back to "0".
		GameHarness.doorServer.vars.put("PRM", "26");
		ChannelScene channel = game.loginToChannel(GameHarness.phone());
		IEntity offer = GameHarness.field(channel, "mPremiumBack");
		IEntity buy = GameHarness.field(channel, "mPremiumButton");
		GameHarness.waitUntil("premium offer", offer::isVisible);
		long gold = me().getmGold();

		game.tap(buy);
		assertEquals(Activity.RESULT_CANCELED, pay());
		assertEquals(0, me().getmPremiumOn());
		assertEquals(0, saved().getmPremiumOn());

		Billing.setPaid(true);
		// Tapping the item shop button brings the premium offer up again, so the purchase can be
		// retried now that payment succeeds.
		game.tap(GameHarness.<IEntity>field(channel, "mItemShopSprite"));
		GameHarness.waitUntil("premium offer again", offer::isVisible);
		game.tap(buy);
		assertEquals(Activity.RESULT_OK, pay());
		PlayerInfo next = saved();
		assertEquals(1, next.getmPremiumOn());
		// A paid pass adds QP pack 3's gold and makes the first entry of item kind
		// QP_ADDITEM_KIND[3][0] positive; the log shows the second Google product id and 5000.
		assertEquals(gold + Constant.getBUY_QP(3), next.getmGold());
		assertTrue(next.getmItemInfo().getItem_Info()[Constant.QP_ADDITEM_KIND[3][0]][0] > 0);
		BillLogServer.Record r = logged();
		assertEquals(Constant.GOOGLE_PID[1], r.chargeCode());
		assertEquals(5000, r.money());
	}
}
