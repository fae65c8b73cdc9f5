/*
 * Robolectric tests of the door server's part in the game: variables, notice and a one-time gift
 * at launch, ranking from the channel, the free-charge screen, and a launch while the door port is
 * closed. They rely on GameHarness to start the local servers and drive taps. They also rely on
 * Config's static settings, which the tests set and save before launching.
 */
package com.evvolia.poolnet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evvolia.door.ChargeListActivity;
import com.evvolia.poolnet.support.Config;
import com.evvolia.util.Util;

import java.net.ServerSocket;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoorTest {
	private final GameHarness game = new GameHarness();

	@Test
	public void startBringsVariablesNoticeAndGiftOnce() throws Exception {
		GameHarness.startServers();
		// The gift string is expected to land as 100 rings and 500 gold, as the assertions below
		// check.
		GameHarness.doorServer.setGift(System.currentTimeMillis(), "100r,500g", "환영 선물");
		GameHarness.doorServer.setNotice(7, "주말 대회가 열립니다.");
		// Both gifts are zeroed and saved first, so any value read later can only have come from
		// the server.
		Config.setRingGift(0);
		Config.setGoldGift(0);
		Config.setRegNicknameOn(true);
		Config.saveData(RuntimeEnvironment.getApplication());
		game.launch();
		GameHarness.waitUntil("gift", () -> Config.getGoldGift() == 500);
		assertEquals(100, Config.getRingGift());
		TitleScene title = game.waitForScene(TitleScene.class);
		GameHarness.waitUntil("notice", () -> GameHarness.<IEntity>field(title, "mPopMenuLayer").isVisible());
		assertEquals("주말 대회가 열립니다.", GameHarness.<Text>field(title, "noticeMessageText").getText().trim());
		// errorConStr is expected to come from the door server at startup, and the chat lines must
		// equal VARMSG split on "/".
		assertEquals("서버 점검 중입니다.", Config.getTmpSave().errorConStr);
		GameHarness.waitUntil("chat lines", () -> Config.getTmpSave().bSvrMsgOn);
		assertArrayEquals(GameHarness.doorServer.vars.get("VARMSG").split("/"), Config.getTmpSave().ChatMsg);
		// Clearing the ring gift in memory and reloading it shows the gift was also written to
		// storage.
		Config.setRingGift(0);
		Config.loadData(game.act);
		assertEquals(100, Config.getRingGift());

		// Second launch with the notice cleared and notify nulled. notify must come back as "" and
		// the popup must stay hidden, while the gift is not applied a second time (still 100 and
		// 500).
		GameHarness.doorServer.setNotice(0, "");
		Config.getTmpSave().notify = null;
		GameHarness again = new GameHarness();
		again.launch();
		TitleScene second = again.menuShown();
		assertEquals("", Config.getTmpSave().notify);
		assertFalse(GameHarness.<IEntity>field(second, "mPopMenuLayer").isVisible());
		assertEquals(100, Config.getRingGift());
		assertEquals(500, Config.getGoldGift());
	}

	@Test
	public void rankingRegistersTheScoreAndListsFourKinds() throws Exception {
		ChannelScene channel = game.loginToChannel(GameHarness.phone());
		game.tap(GameHarness.<IEntity>field(channel, "mRankButtonSprite"));
		GameHarness.waitUntil("ranks", () -> GameHarness.<Boolean>field(channel, "mRankGetComplete"));
		String[][] my = GameHarness.field(channel, "RankMyData");
		String[][][] list = GameHarness.field(channel, "RankListData");
		// For each of the four kinds, RankMyData[i][0] is the player's 1-based rank, which selects
		// the player's own row in RankListData; column 1 of that row holds the nickname.
		for (int i = 0; i < 4; i++)
			assertEquals(NetManager.getInstance().getmMyPlayerInfo().getmNickName(), list[i][Integer.parseInt(my[i][0]) - 1][1]);
		long gold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
		// Column 2 of the first kind's row must show the player's gold as getmGoldFullStr formats
		// it.
		assertEquals(ChannelScene.getmGoldFullStr(gold), list[0][Integer.parseInt(my[0][0]) - 1][2]);
	}

	@Test
	public void freeChargeOpensTheChargeScreenAndCreditsHeldPoints() throws Exception {
		ItemScene item = ItemTest.shop(game, 0);
		game.tap(GameHarness.<IEntity>field(item, "mMobiChargeButtonSprite"));
		// The free-charge button must start ChargeListActivity for a result; building that
		// activity checks that its list has one row per door-server offer.
		Intent charge = shadowOf(game.act).getNextStartedActivityForResult().intent;
		assertEquals(ChargeListActivity.class.getName(), charge.getComponent().getClassName());
		ListView offers = Robolectric.buildActivity(ChargeListActivity.class, charge).setup().get().findViewById(com.evvolia.door.R.id.id_list);
		assertEquals(GameHarness.doorServer.offers.size(), offers.getAdapter().getCount());

		int rings = NetManager.getInstance().getmMyPlayerInfo().getmRing();
		// The door server holds 300 for this phone number. Returning RESULT_OK with no data must
		// raise the ring count by exactly 300 and show the matching toast.
		GameHarness.doorServer.credit(Util.getPhoneNumber(game.act), 300);
		shadowOf(game.act).receiveResult(charge, Activity.RESULT_OK, null);
		assertEquals(rings + 300, NetManager.getInstance().getmMyPlayerInfo().getmRing());
		assertEquals("300원을 무료충전 받았습니다!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doorServerDownLeavesTheGameRunning() throws Exception {
		GameHarness.startServers();
		int closed;
		// The socket is closed when the block ends, leaving a port number with no listener, so the
		// door connection fails.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		System.setProperty("poolnet.door.port", String.valueOf(closed));
		try {
			// notify is first set to "x", so its change to "" shows the game has handled the
			// failed door connection.
			Config.getTmpSave().notify = "x";
			game.launch();
			GameHarness.waitUntil("door error", () -> "".equals(Config.getTmpSave().notify));
			game.waitForScene(TitleScene.class);
		} finally {
			// startServers runs only once a JVM and would not set the property again, so the real
			// door port is restored here for later tests.
			System.setProperty("poolnet.door.port", String.valueOf(GameHarness.doorServer.getPort()));
		}
	}
}
