/*
 * Robolectric tests that run the game's MxActivity as a user would, through GameHarness, against
 * the game, door and download servers GameHarness starts on loopback. Helpers build on each other:
 * launch resets the local player and reaches Title, lobby logs in up to Channel, and room enters a
 * 3-ball room. Other players are either GGClient instances made in this JVM, whose listener
 * callbacks are recorded as strings, or a second JVM running SecondPlayer. The game server's
 * stored player records are read back to check what the game saved. ready and play drive a started
 * match from the ready screen to its result.
 */
package com.evvolia.poolnet;

import static com.evvolia.poolnet.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own harness; the
	 * servers and the last launched activity are static in GameHarness and shared across tests.
	 */
	private final GameHarness game = new GameHarness();

	/** Starts the game as a new player with this phone number (null: none) and a registered nickname, at Title's menu. */
	static TitleScene launch(GameHarness game, String phone) throws Exception {
		// The player as a first start makes it (MxActivity.onLoadResources without a saved file).
		NetManager.getInstance().getmMyPlayerInfo().initData();
		NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getGOLD_DEFALUT());
		return game.title(phone);
	}

	/** Starts the game as a new player and logs in, up to the Channel screen. */
	static ChannelScene lobby(GameHarness game, String phone) throws Exception {
		// The Title returned by launch is already at its menu with the notice closed, so the Start
		// button can be tapped at once.
		TitleScene title = launch(game, phone);
		game.tap(field(title, "mStartButtonSprite"));
		return game.waitForScene(ChannelScene.class);
	}

	/** Logs in as a new player and enters a 3-ball room at the first channel. */
	static MainGameScene room(GameHarness game, String phone) throws Exception {
		ChannelScene channel = lobby(game, phone);
		// The 3-ball tab is chosen first because row 0 of mChannelBackEntity belongs to whichever
		// tab's list is showing.
		tab(game, channel, 3);
		game.tap(field(GameHarness.<Object[]>field(channel, "mChannelBackEntity")[0], "mChannelBackSprite"));
		return game.waitForScene(MainGameScene.class);
	}

	/** Another player on the game's own client, logged in; every callback's name goes to events. */
	static GGClient player(String phone, List<String> events) throws Exception {
		GGClient c = new GGClient();
		c.SetSignature("GGST", 654321);
		c.addListener((GGClient.GGClientListener) Proxy.newProxyInstance(GGClient.class.getClassLoader(),
				new Class<?>[] {GGClient.GGClientListener.class}, (p, m, a) -> {
					events.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
					return null;
				}));
		c.Connect("127.0.0.1", GameHarness.gameServer.getPort(), Constant.NET_GAMEID[4], phone, "serial" + phone);
		// waitUntil also idles the main looper, so the game's own main-thread work keeps moving
		// while the client connects.
		GameHarness.waitUntil("login", c::isConntected);
		return c;
	}

	@Test
	public void startLogsInNewThenReturningPlayer() throws Exception {
		String phone = GameHarness.phone();
		TitleScene title = launch(game, phone);
		String nick = Config.getNickname();
		game.tap(field(title, "mStartButtonSprite"));
		ChannelScene channel = game.waitForScene(ChannelScene.class);
		long gold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
		// The server's record is an array: entry 0 holds the nickname and entry 1 holds saved data
		// that must begin with "4|" and then the gold amount, e.g. "4|1000|..." when gold is 1000.
		GameHarness.waitUntil("starting data saved", () -> GameHarness.gameServer.player(phone)[1].startsWith("4|" + gold + "|"));
		assertEquals(nick, GameHarness.gameServer.player(phone)[0]);

		game.tap(field(channel, "mBackButtonSprite"));
		title = game.menu();
		// Clearing the local player and changing the nickname before the second Start proves that
		// the gold and nickname checked below came back from the server for a returning player.
		NetManager.getInstance().getmMyPlayerInfo().initData();
		Config.setNickname("other");
		game.tap(field(title, "mStartButtonSprite"));
		game.waitForScene(ChannelScene.class);
		assertEquals(gold, NetManager.getInstance().getmMyPlayerInfo().getmGold());
		assertEquals(nick, Config.getNickname());
	}

	@Test
	public void startWithoutPhoneNumberShowsDialog32() throws Exception {
		TitleScene title = launch(game, null);
		game.tap(field(title, "mStartButtonSprite"));
		game.waitForPopup(32);
		// The exact popup text is compared, so any change to the game's message breaks this test.
		assertEquals("전화번호를 획득 할 수 없습니다.\n게임을 종료 합니다.", game.act.popupEntity.getMessageString());
	}

	@Test
	public void channelCountsTabsAndLevelRange() throws Exception {
		List<String> events = new Vector<>();
		GGClient a = player(GameHarness.phone(), events), b = player(GameHarness.phone(), events);
		try {
			// Two outside players enter rooms at levels 2 and 8, so those rows should each show a
			// count of "1" while row 4 stays at "0".
			a.SendRoomQuickEnter(2);
			b.SendRoomQuickEnter(8);
			GameHarness.waitUntil("two in rooms", () -> events.stream().filter(e -> e.startsWith("onInRoomEnter")).count() == 2);
			ChannelScene channel = lobby(game, GameHarness.phone());
			Object[] rows = field(channel, "mChannelBackEntity");
			GameHarness.waitUntil("counts", () -> count(rows[2]).equals("1") && count(rows[8]).equals("1"));
			assertEquals("0", count(rows[4]));

			// Switching to the 4-ball tab sets the default ball channel to 1 and hides the 3-ball
			// list.
			tab(game, channel, 4);
			assertEquals(1, NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel());
			assertFalse(GameHarness.<IEntity>field(channel, "m3BallChannelListEntity").isVisible());

			// Tapping row 7 shows popup 27 instead of entering a room.
			game.tap(field(rows[7], "mChannelBackSprite"));
			game.waitForPopup(27);
		} finally {
			a.Close();
			b.Close();
		}
	}

	@Test
	public void channelRowAndQuickJoinEnterRoomsAtTheirLevel() throws Exception {
		MainGameScene main = room(game, GameHarness.phone());
		GameInfo gi = NetManager.getInstance().getmGameInfo();
		// A 3-ball room at channel 0 has a cue time of 30; the 4-ball quick join checked below
		// gives 40.
		assertEquals(3, gi.getmGameKind());
		assertEquals(0, gi.getmChannelInfo());
		assertEquals(30, gi.getmCueTime());

		game.tap(field(main, "mExitSprite"));
		ChannelScene channel = game.waitForScene(ChannelScene.class);
		tab(game, channel, 4);
		game.tap(field(channel, "mQuickJoinSprite"));
		game.waitForScene(MainGameScene.class);
		assertEquals(4, gi.getmGameKind());
		assertEquals(0, gi.getmChannelInfo());
		assertEquals(40, gi.getmCueTime());
	}

	@Test
	public void privateRoomIsJoinedWithItsPassword() throws Exception {
		ChannelScene channel = lobby(game, GameHarness.phone());
		secretRoom(channel, "1234");
		game.waitForScene(MainGameScene.class);
		assertEquals("1234", NetManager.getInstance().getmGameInfo().mStrRN);

		List<String> events = new Vector<>();
		GGClient b = player(GameHarness.phone(), events);
		try {
			// A second client opens a room with the same password, and its room-enter event must
			// carry this game's nickname before the game sees the opponent.
			b.SendRoomNew("1234", 2, 5);
			GameHarness.waitUntil("second player in", () -> events.stream().anyMatch(e -> e.startsWith("onInRoomEnter") && e.contains(Config.getNickname())));
			GameHarness.waitUntil("opponent seen", () -> NetManager.getInstance().isOppIn());
		} finally {
			b.Close();
		}
	}

	@Test
	public void fullPrivateRoomIsRefused() throws Exception {
		List<String> events = new Vector<>();
		GGClient a = player(GameHarness.phone(), events), b = player(GameHarness.phone(), events);
		try {
			// Two clients both join room "5678", which fills it, so the game's own attempt to
			// enter must be refused with a toast and the game must stay on Channel.
			a.SendRoomNew("5678", 2, 5);
			b.SendRoomNew("5678", 2, 5);
			GameHarness.waitUntil("room full", () -> events.stream().filter(e -> e.startsWith("onInRoomEnter")).count() == 2);
			ChannelScene channel = lobby(game, GameHarness.phone());
			secretRoom(channel, "5678");
			GameHarness.waitUntil("refused", () -> "방에 인원이 모두 찼습니다.\n다시시도해주세요.".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(game.scene() instanceof ChannelScene);
		} finally {
			a.Close();
			b.Close();
		}
	}

	@Test
	public void practiceShotRunsOnBox2DAndIsScored() throws Exception {
		MainGameScene main = room(game, GameHarness.phone());
		// A game state of 2 while the practice flag is set is the practice phase, where shots can
		// be aimed.
		GameHarness.waitUntil("practice", () -> NetManager.getInstance().getmGameInfo().ismIsPractice() && (int) field(main, "mGameState") == 2);
		Vector2 cue = field(main, "mCueVector"), spin = field(main, "mSpinPoint");
		// cue is the scene's own vector, so the drag changes it in place; aim keeps a copy to
		// compare against.
		Vector2 aim = cue.cpy();
		game.drag(300, 150, 330, 150, 5);
		assertNotEquals(aim, cue);

		game.tap(field(main, "mBallGuideSprite"));
		GameHarness.waitUntil("spin pad", () -> (int) field(main, "mPlayState") == 2);
		// Dragging upward on the spin pad (y from 236 to 210) must leave a negative spin y.
		game.drag(380, 236, 380, 210, 5);
		assertTrue(spin.toString(), spin.y < 0);

		Body[] balls = field(main, "mBallBody");
		Vector2 start = balls[0].getPosition().cpy();
		// A downward drag at the right edge (x 778, y 100 to 250) is the stroke that fires the
		// shot; the two waits below see the balls start and then stop.
		game.drag(778, 100, 778, 250, 5);
		GameHarness.waitUntil("shot", () -> (boolean) field(main, "mbAnimationBalls"));
		GameHarness.waitUntil("balls stopped", () -> !(boolean) field(main, "mbAnimationBalls"));
		List<Integer> trace = field(main, "mCollideTrace");
		// The first entry of the collision trace must be 1.
		assertEquals(trace.toString(), 1, (int) trace.get(0));
		assertTrue(main.checkResult(3, 0) >= 0);
		assertTrue(balls[0].getPosition().dst(start) > 1);
		GameHarness.waitUntil("next shot", () -> (int) field(main, "mGameState") == 2 && (int) field(main, "mPlayState") == 1);
	}

	@Test
	public void twoPlayersPlayAGameToItsResult() throws Exception {
		String phone = GameHarness.phone(), other = GameHarness.phone();
		MainGameScene main = room(game, phone);
		// The second player needs its own JVM because the game's network state lives in singletons
		// that both players would otherwise share.
		Process second = second("game", other);
		try {
			ready(game, main);
			long[][] items = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info();
			items[3][0] = 1; // a spin item that has run out: the result toasts its expiry
			assertEquals(GameHarness.nick(other), NetManager.getInstance().getmOppPlayerInfo().getmNickName());
			GameInfo gi = NetManager.getInstance().getmGameInfo();
			long gold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
			// play is called without chat on this side and returns the opponent's chat line,
			// expected as the opponent's nickname, ":" and the first stored chat message.
			assertEquals(GameHarness.nick(other) + ":" + Config.getTmpSave().ChatMsg[0], play(game, main, false));
			// XOR with 1 turns player index 0 into 1 and 1 into 0, giving the opponent's slot.
			PlayerInfo me = NetManager.getInstance().getmMyPlayerInfo(), opp = gi.getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1];
			assertTrue(me.getmGold() != gold);
			assertEquals(1, me.getmWin3Ball() + me.getmLose3Ball());
			// The expired spin item set to 1 above must be 0 after the result.
			assertEquals(0, items[3][0]);
			IEntity top = field(main, "mLayerTop");
			GameHarness.waitUntil("expiry toast detached", () -> IntStream.range(0, top.getChildCount()).noneMatch(i -> top.getChild(i) instanceof ToastAlarmPopEntity));
			// Both players' saved records must show their new gold before leaving, so the server
			// has stored the result for each side.
			GameHarness.waitUntil("results saved", () -> GameHarness.gameServer.player(phone)[1].startsWith("4|" + me.getmGold() + "|")
					&& GameHarness.gameServer.player(other)[1].startsWith("4|" + opp.getmGold() + "|"));
			game.tap(field(main, "mExitSprite"));
			game.waitForScene(ChannelScene.class);
			finish(second, other);
		} finally {
			second.destroy();
		}
	}

	@Test
	public void leavingMidGameMakesTheOtherWin() throws Exception {
		String phone = GameHarness.phone(), other = GameHarness.phone();
		MainGameScene main = room(game, phone);
		Process second = second("leave", other);
		try {
			ready(game, main);
			// The leaving player is given up to 120 seconds, more than the default 60.
			GameHarness.waitUntil("other left", 120, () -> !NetManager.getInstance().isOppIn());
			GameHarness.waitUntil("back to practice", () -> (int) field(main, "mGameState") == 2);
			assertEquals(1, NetManager.getInstance().getmMyPlayerInfo().getmWin3Ball());
			// Entry 2 of the leaver's record becoming "1" is the saved penalty.
			GameHarness.waitUntil("penalty saved", () -> GameHarness.gameServer.player(other)[2].equals("1"));
			finish(second, other);
		} finally {
			second.destroy();
		}
	}

	/** The second player, in its own JVM (the game keeps its network state in singletons): SecondPlayer. */
	private static Process second(String mode, String phone) throws Exception {
		// The log path depends only on the phone number, and finish rebuilds the same path to read
		// it.
		File log = new File(System.getProperty("java.io.tmpdir"), "second-" + phone + ".log");
		// The child JVM uses the surefire test class path when one is set, otherwise this JVM's
		// class path, and receives the mode, its phone number, this side's nickname and the game
		// server's port as system properties.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx2g", "-Drobolectric.usePreinstrumentedJars=false",
				"-Dpoolnet.second=" + mode, "-Dpoolnet.second.phone=" + phone, "-Dpoolnet.first.nick=" + Config.getNickname(),
				"-Dpoolnet.game.port=" + GameHarness.gameServer.getPort(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"org.junit.runner.JUnitCore", SecondPlayer.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
	}

	/** Waits for the second player's JVM to pass, with its output as the message if it does not. */
	private static void finish(Process second, String phone) throws Exception {
		boolean done = false;
		// The main looper is idled between 100 ms waits so this side's game keeps answering while
		// the second player finishes, for up to 300 seconds.
		for (long end = System.currentTimeMillis() + 300000; !done && System.currentTimeMillis() < end; GameHarness.idle())
			done = second.waitFor(100, TimeUnit.MILLISECONDS);
		File log = new File(System.getProperty("java.io.tmpdir"), "second-" + phone + ".log");
		// The second JVM's whole output becomes the failure message, then the log is deleted.
		assertTrue(new String(Files.readAllBytes(log.toPath())), done && second.exitValue() == 0);
		log.delete();
	}

	/** Waits for the opponent's info on the ready screen, presses Ready and waits for the game to start. */
	static void ready(GameHarness game, MainGameScene main) throws Exception {
		IEntity button = field(main, "mReadyButtonSprite");
		// State 3 is the ready screen, and the Ready button counts as shown only once it is back
		// at its initial Y, which means it has finished moving in.
		GameHarness.waitUntil("opponent", 180, () -> NetManager.getInstance().isOppIn() && (int) field(main, "mGameState") == 3
				&& button.isVisible() && button.getY() == button.getInitialY());
		game.tap(button);
		// Any state of 5 or above counts as the game having started.
		GameHarness.waitUntil("game start", () -> (int) field(main, "mGameState") >= 5);
	}

	/**
	 * Plays the started game: on this side's turns a shot too weak to reach a ball (a foul), once a chat line if
	 * chat is set; returns the opponent's chat line seen, once the result is shown and the room is back to ready.
	 */
	static String play(GameHarness game, MainGameScene main, boolean chat) throws Exception {
		String heard = null;
		// said starts true when chat is false, so no chat line is sent and the check on said at
		// the end still passes.
		boolean over = false, said = !chat, moving = false;
		int[] shots = new int[2];
		for (long end = System.currentTimeMillis() + 300000;;) {
			assertTrue("game over", System.currentTimeMillis() < end);
			GameHarness.waitUntil("a frame", () -> true);
			// The sleep gives the engine thread time to move between reads of the scene's fields.
			Thread.sleep(50);
			int state = field(main, "mGameState");
			String line = GameHarness.<Text>field(main, "mOppChatText").getText();
			if (line != null && !line.isEmpty())
				heard = line;
			// over latches once state 8 (the result) has been seen, and the loop ends at the first
			// state after it that is not 8, which is the room back at ready.
			over |= state == 8;
			if (over && state != 8)
				break;
			boolean animating = field(main, "mbAnimationBalls"), myTurn = NetManager.getInstance().isMyTurn();
			// A shot is counted when the balls go from still to moving and is credited to whoever
			// has the turn, e.g. my shot then the opponent's gives shots of {1, 1}.
			if (animating && !moving)
				shots[myTurn ? 0 : 1]++;
			moving = animating;
			// This side acts only in state 6, on its own turn, with the balls still and the play
			// state at 1.
			if (state != 6 || animating || !myTurn || (int) field(main, "mPlayState") != 1)
				continue;
			IEntity icon = field(main, "mChatIconSprite");
			if (!said && icon.isVisible()) {
				game.tap(icon);
				game.tap(GameHarness.<IEntity[]>field(main, "mChatListSprite")[0]);
				said = true;
			} else {
				// Down, moves and up all at one point make a zero-length stroke, the weak shot
				// that fouls.
				game.drag(778, 100, 778, 100, 5);
				// Waiting until the balls move or the state leaves 6 stops this loop from firing a
				// second stroke before the first takes effect.
				GameHarness.waitUntil("shot", () -> (boolean) field(main, "mbAnimationBalls") || (int) field(main, "mGameState") != 6);
			}
		}
		assertTrue(shots[0] + " " + shots[1], shots[0] > 0 && shots[1] > 0);
		assertTrue(said);
		return heard;
	}

	/** Opens the 3-ball private channel (paying its QP), types the password and presses OK. */
	private void secretRoom(ChannelScene channel, String password) throws Exception {
		tab(game, channel, 3);
		// Row 5 of the 3-ball list is the private channel, and dialog 34 is answered yes before
		// the keypad can be used.
		game.tap(field(GameHarness.<Object[]>field(channel, "mChannelBackEntity")[5], "mChannelBackSprite"));
		game.answer(34, true);
		Object[] keys = field(channel, "mSecretNumberSprite");
		for (char c : password.toCharArray())
			game.tap((IEntity) keys[c - '0']);
		game.tap(field(channel, "mSecretOkButtonSprite"));
	}

	/** Taps the 3-ball or 4-ball tab and waits for its list. */
	static void tab(GameHarness game, ChannelScene channel, int balls) throws Exception {
		// The names are built from the ball count, e.g. 4 gives "m4BallChannelListEntity" and
		// "m4BallSprite".
		IEntity list = field(channel, "m" + balls + "BallChannelListEntity");
		game.tap(field(channel, "m" + balls + "BallSprite"));
		// The tab counts as ready only once its list is visible and the scene's mIsFinished flag
		// is false.
		GameHarness.waitUntil(balls + "-ball tab", () -> list.isVisible() && !(boolean) field(channel, "mIsFinished"));
	}

	private static String count(Object row) {
		return GameHarness.<Text>field(row, "mUserCntTxt").getText();
	}
}
