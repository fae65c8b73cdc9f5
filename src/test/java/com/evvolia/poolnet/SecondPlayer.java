/*
 * Plays the other side of OnlineTest's two-player games in the JVM that OnlineTest.second starts,
 * using OnlineTest's own room, ready and play helpers. Mode, phone, the expected opponent nickname
 * and the game port come from system properties. assumeNotNull skips the test when run without
 * them, so it plays only when launched that way. In leave mode it is made to drop out during play;
 * otherwise it plays to the result with chat on and leaves the room.
 */
package com.evvolia.poolnet;

import static com.evvolia.poolnet.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The second player of OnlineTest's two-player games, started by it in a JVM of its own against its game server. */
@RunWith(RobolectricTestRunner.class)
public class SecondPlayer {
	private final GameHarness game = new GameHarness();

	@Test
	public void play() throws Exception {
		String mode = System.getProperty("poolnet.second");
		assumeNotNull(mode);
		GameHarness.startServers();
		// The first JVM's port is passed through GNClient.Encode and stored as GGClient's static
		// server port before any login, so the room is joined on the first JVM's game server.
		GGClient.msServerPort = GNClient.Encode(System.getProperty("poolnet.game.port"));
		MainGameScene main = OnlineTest.room(game, System.getProperty("poolnet.second.phone"));
		OnlineTest.ready(game, main);
		assertEquals(System.getProperty("poolnet.first.nick"), NetManager.getInstance().getmOppPlayerInfo().getmNickName());
		if (mode.equals("leave")) {
			GameHarness.waitUntil("in play", () -> (int) field(main, "mGameState") == 6);
			// Two pause and resume cycles during play are followed by a return to ChannelScene
			// with the asserted toast.
			game.controller.pause().resume().pause().resume();
			game.waitForScene(ChannelScene.class);
			assertEquals("게임 연결  미준수로 퇴장 당했습니다.", ShadowToast.getTextOfLatestToast());
		} else {
			long gold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
			OnlineTest.play(game, main, true);
			assertTrue(NetManager.getInstance().getmMyPlayerInfo().getmGold() != gold);
			assertEquals(1, NetManager.getInstance().getmMyPlayerInfo().getmWin3Ball() + NetManager.getInstance().getmMyPlayerInfo().getmLose3Ball());
			game.tap(field(main, "mExitSprite"));
			game.waitForScene(ChannelScene.class);
		}
	}
}
