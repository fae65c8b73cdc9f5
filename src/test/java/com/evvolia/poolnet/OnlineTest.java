package com.evvolia.poolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PopupEntity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	private final GameHarness game = new GameHarness();

	/** Starts the game as a player with this phone number (null: none) and a registered nickname. */
	static TitleScene launch(GameHarness game, String phone) throws Exception {
		Config.setRegNicknameOn(true);
		Config.setNickname(phone == null ? "nick" : nick(phone));
		Config.saveData(RuntimeEnvironment.getApplication());
		// The player as a first start makes it (MxActivity.onLoadResources without a saved file).
		NetManager.getInstance().getmMyPlayerInfo().initData();
		NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getGOLD_DEFALUT());
		game.launch();
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setLine1Number(phone);
		shadowOf(tm).setDeviceId("serial" + phone);
		return menu(game);
	}

	/** The Title menu once the start button has come in, with the notice closed. */
	static TitleScene menu(GameHarness game) throws Exception {
		TitleScene title = game.waitForScene(TitleScene.class);
		IEntity start = get(title, "mStartButtonSprite");
		GameHarness.waitUntil("start button", () -> start.isVisible() && start.getY() == start.getInitialY());
		IEntity notice = get(title, "mPopMenuLayer");
		if (notice.isVisible()) {
			game.tap(get(title, "mPopBackButtonSprite"));
			GameHarness.waitUntil("notice closed", () -> !notice.isVisible());
		}
		return title;
	}

	static void waitForPopup(GameHarness game, int id) throws Exception {
		GameHarness.waitUntil("popup " + id, () -> game.act.popupEntity.getmID() == id && (boolean) get(game.act, "mIsPopup"));
	}

	/** Waits for popup id and presses its positive button. */
	static void confirm(GameHarness game, int id) throws Exception {
		waitForPopup(game, id);
		PopupEntity p = game.act.popupEntity;
		for (String name : new String[] {"okSprite", "yesSprite", "buttonSprite"}) {
			IEntity b = get(p, name);
			if (b.isVisible()) {
				game.tap(b);
				return;
			}
		}
		game.tap(OnlineTest.<IEntity[]>get(p, "extraSprite")[p.getExtraIndex()]);
	}

	/** Starts the game as a new player and logs in, up to the Channel screen. */
	static ChannelScene lobby(GameHarness game, String phone) throws Exception {
		TitleScene title = launch(game, phone);
		game.tap(get(title, "mStartButtonSprite"));
		return game.waitForScene(ChannelScene.class);
	}

	/** Logs in as a new player and enters a 3-ball room at the first channel. */
	static MainGameScene room(GameHarness game, String phone) throws Exception {
		ChannelScene channel = lobby(game, phone);
		tab(game, channel, 3);
		game.tap(get(OnlineTest.<Object[]>get(channel, "mChannelBackEntity")[0], "mChannelBackSprite"));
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
		GameHarness.waitUntil("login", c::isConntected);
		return c;
	}

	static String phone() {
		return "010" + (10000000 + System.nanoTime() % 90000000);
	}

	@Test
	public void startLogsInNewThenReturningPlayer() throws Exception {
		String phone = phone();
		TitleScene title = launch(game, phone);
		String nick = Config.getNickname();
		game.tap(get(title, "mStartButtonSprite"));
		ChannelScene channel = game.waitForScene(ChannelScene.class);
		long gold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
		GameHarness.waitUntil("starting data saved", () -> GameHarness.gameServer.player(phone)[1].startsWith("4|" + gold + "|"));
		assertEquals(nick, GameHarness.gameServer.player(phone)[0]);

		game.tap(get(channel, "mBackButtonSprite"));
		title = menu(game);
		NetManager.getInstance().getmMyPlayerInfo().initData();
		Config.setNickname("other");
		game.tap(get(title, "mStartButtonSprite"));
		game.waitForScene(ChannelScene.class);
		assertEquals(gold, NetManager.getInstance().getmMyPlayerInfo().getmGold());
		assertEquals(nick, Config.getNickname());
	}

	@Test
	public void startWithoutPhoneNumberShowsDialog32() throws Exception {
		TitleScene title = launch(game, null);
		game.tap(get(title, "mStartButtonSprite"));
		waitForPopup(game, 32);
		assertEquals("전화번호를 획득 할 수 없습니다.\n게임을 종료 합니다.", game.act.popupEntity.getMessageString());
	}

	@Test
	public void channelCountsTabsAndLevelRange() throws Exception {
		List<String> events = new Vector<>();
		GGClient a = player(phone(), events), b = player(phone(), events);
		try {
			a.SendRoomQuickEnter(2);
			b.SendRoomQuickEnter(8);
			GameHarness.waitUntil("two in rooms", () -> events.stream().filter(e -> e.startsWith("onInRoomEnter")).count() == 2);
			ChannelScene channel = lobby(game, phone());
			Object[] rows = get(channel, "mChannelBackEntity");
			GameHarness.waitUntil("counts", () -> count(rows[2]).equals("1") && count(rows[8]).equals("1"));
			assertEquals("0", count(rows[4]));

			tab(game, channel, 4);
			assertEquals(1, NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel());
			assertFalse(OnlineTest.<IEntity>get(channel, "m3BallChannelListEntity").isVisible());

			game.tap(get(rows[7], "mChannelBackSprite"));
			waitForPopup(game, 27);
		} finally {
			a.Close();
			b.Close();
		}
	}

	@Test
	public void channelRowAndQuickJoinEnterRoomsAtTheirLevel() throws Exception {
		MainGameScene main = room(game, phone());
		GameInfo gi = NetManager.getInstance().getmGameInfo();
		assertEquals(3, gi.getmGameKind());
		assertEquals(0, gi.getmChannelInfo());

		game.tap(get(main, "mExitSprite"));
		ChannelScene channel = game.waitForScene(ChannelScene.class);
		tab(game, channel, 4);
		game.tap(get(channel, "mQuickJoinSprite"));
		game.waitForScene(MainGameScene.class);
		assertEquals(4, gi.getmGameKind());
		assertEquals(0, gi.getmChannelInfo());
	}

	@Test
	public void privateRoomIsJoinedWithItsPassword() throws Exception {
		ChannelScene channel = lobby(game, phone());
		secretRoom(channel, "1234");
		game.waitForScene(MainGameScene.class);
		assertEquals("1234", NetManager.getInstance().getmGameInfo().mStrRN);

		List<String> events = new Vector<>();
		GGClient b = player(phone(), events);
		try {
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
		GGClient a = player(phone(), events), b = player(phone(), events);
		try {
			a.SendRoomNew("5678", 2, 5);
			b.SendRoomNew("5678", 2, 5);
			GameHarness.waitUntil("room full", () -> events.stream().filter(e -> e.startsWith("onInRoomEnter")).count() == 2);
			ChannelScene channel = lobby(game, phone());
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
		MainGameScene main = room(game, phone());
		GameHarness.waitUntil("practice", () -> NetManager.getInstance().getmGameInfo().ismIsPractice() && (int) get(main, "mGameState") == 2);
		Vector2 cue = get(main, "mCueVector"), spin = get(main, "mSpinPoint");
		Vector2 aim = cue.cpy();
		drag(game, 300, 150, 330, 150);
		assertNotEquals(aim, cue);

		game.tap(get(main, "mBallGuideSprite"));
		GameHarness.waitUntil("spin pad", () -> (int) get(main, "mPlayState") == 2);
		drag(game, 380, 236, 380, 210);
		assertTrue(spin.toString(), spin.y < 0);

		Body[] balls = get(main, "mBallBody");
		Vector2 start = balls[0].getPosition().cpy();
		drag(game, 778, 100, 778, 250);
		GameHarness.waitUntil("shot", () -> (boolean) get(main, "mbAnimationBalls"));
		GameHarness.waitUntil("balls stopped", () -> !(boolean) get(main, "mbAnimationBalls"));
		List<Integer> trace = get(main, "mCollideTrace");
		assertEquals(trace.toString(), 1, (int) trace.get(0));
		assertTrue(main.checkResult(3, 0) >= 0);
		assertTrue(balls[0].getPosition().dst(start) > 1);
		GameHarness.waitUntil("next shot", () -> (int) get(main, "mGameState") == 2 && (int) get(main, "mPlayState") == 1);
	}

	@Test
	public void twoPlayersPlayAGameToItsResult() throws Exception {
		String phone = phone(), other = phone();
		MainGameScene main = room(game, phone);
		Process second = second("game", other);
		try {
			ready(game, main);
			assertEquals(nick(other), NetManager.getInstance().getmOppPlayerInfo().getmNickName());
			GameInfo gi = NetManager.getInstance().getmGameInfo();
			long gold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
			assertEquals(nick(other) + ":" + Config.getTmpSave().ChatMsg[0], play(game, main, false));
			PlayerInfo me = NetManager.getInstance().getmMyPlayerInfo(), opp = gi.getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1];
			assertTrue(me.getmGold() != gold);
			assertEquals(1, me.getmWin3Ball() + me.getmLose3Ball());
			GameHarness.waitUntil("results saved", () -> GameHarness.gameServer.player(phone)[1].startsWith("4|" + me.getmGold() + "|")
					&& GameHarness.gameServer.player(other)[1].startsWith("4|" + opp.getmGold() + "|"));
			game.tap(get(main, "mExitSprite"));
			game.waitForScene(ChannelScene.class);
			finish(second, other);
		} finally {
			second.destroy();
		}
	}

	@Test
	public void leavingMidGameMakesTheOtherWin() throws Exception {
		String phone = phone(), other = phone();
		MainGameScene main = room(game, phone);
		Process second = second("leave", other);
		try {
			ready(game, main);
			GameHarness.waitUntil("other left", 120, () -> !NetManager.getInstance().isOppIn());
			GameHarness.waitUntil("back to practice", () -> (int) get(main, "mGameState") == 2);
			assertEquals(1, NetManager.getInstance().getmMyPlayerInfo().getmWin3Ball());
			GameHarness.waitUntil("penalty saved", () -> GameHarness.gameServer.player(other)[2].equals("1"));
			finish(second, other);
		} finally {
			second.destroy();
		}
	}

	static String nick(String phone) {
		return "nick" + phone.substring(phone.length() - 4);
	}

	/** The second player, in its own JVM (the game keeps its network state in singletons): SecondPlayer. */
	private static Process second(String mode, String phone) throws Exception {
		File log = new File(System.getProperty("java.io.tmpdir"), "second-" + phone + ".log");
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx2g", "-Drobolectric.usePreinstrumentedJars=false",
				"-Dpoolnet.second=" + mode, "-Dpoolnet.second.phone=" + phone, "-Dpoolnet.first.nick=" + Config.getNickname(),
				"-Dpoolnet.game.port=" + GameHarness.gameServer.getPort(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"org.junit.runner.JUnitCore", SecondPlayer.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
	}

	/** Waits for the second player's JVM to pass, with its output as the message if it does not. */
	private static void finish(Process second, String phone) throws Exception {
		boolean done = false;
		for (long end = System.currentTimeMillis() + 300000; !done && System.currentTimeMillis() < end; GameHarness.idle())
			done = second.waitFor(100, TimeUnit.MILLISECONDS);
		File log = new File(System.getProperty("java.io.tmpdir"), "second-" + phone + ".log");
		assertTrue(new String(Files.readAllBytes(log.toPath())), done && second.exitValue() == 0);
		log.delete();
	}

	/** Waits for the opponent's info on the ready screen, presses Ready and waits for the game to start. */
	static void ready(GameHarness game, MainGameScene main) throws Exception {
		IEntity button = get(main, "mReadyButtonSprite");
		GameHarness.waitUntil("opponent", 180, () -> NetManager.getInstance().isOppIn() && (int) get(main, "mGameState") == 3
				&& button.isVisible() && button.getY() == button.getInitialY());
		game.tap(button);
		GameHarness.waitUntil("game start", () -> (int) get(main, "mGameState") >= 5);
	}

	/**
	 * Plays the started game: on this side's turns a shot too weak to reach a ball (a foul), once a chat line if
	 * chat is set; returns the opponent's chat line seen, once the result is shown and the room is back to ready.
	 */
	static String play(GameHarness game, MainGameScene main, boolean chat) throws Exception {
		String heard = null;
		boolean over = false, said = !chat, moving = false;
		int[] shots = new int[2];
		for (long end = System.currentTimeMillis() + 300000;;) {
			assertTrue("game over", System.currentTimeMillis() < end);
			GameHarness.waitUntil("a frame", () -> true);
			Thread.sleep(50);
			int state = get(main, "mGameState");
			String line = OnlineTest.<Text>get(main, "mOppChatText").getText();
			if (line != null && !line.isEmpty())
				heard = line;
			over |= state == 8;
			if (over && state != 8)
				break;
			boolean animating = get(main, "mbAnimationBalls"), myTurn = NetManager.getInstance().isMyTurn();
			if (animating && !moving)
				shots[myTurn ? 0 : 1]++;
			moving = animating;
			if (state != 6 || animating || !myTurn || (int) get(main, "mPlayState") != 1)
				continue;
			IEntity icon = get(main, "mChatIconSprite");
			if (!said && icon.isVisible()) {
				game.tap(icon);
				game.tap(OnlineTest.<IEntity[]>get(main, "mChatListSprite")[0]);
				said = true;
			} else {
				drag(game, 778, 100, 778, 100);
				GameHarness.waitUntil("shot", () -> (boolean) get(main, "mbAnimationBalls") || (int) get(main, "mGameState") != 6);
			}
		}
		assertTrue(shots[0] + " " + shots[1], shots[0] > 0 && shots[1] > 0);
		assertTrue(said);
		return heard;
	}

	/** A drag with the finger: down, five moves, up. */
	static void drag(GameHarness game, float x0, float y0, float x1, float y1) throws Exception {
		game.touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 5; i++)
			game.touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
		game.touch(MotionEvent.ACTION_UP, x1, y1);
	}

	/** Opens the 3-ball private channel (paying its QP), types the password and presses OK. */
	private void secretRoom(ChannelScene channel, String password) throws Exception {
		tab(game, channel, 3);
		game.tap(get(OnlineTest.<Object[]>get(channel, "mChannelBackEntity")[5], "mChannelBackSprite"));
		confirm(game, 34);
		Object[] keys = get(channel, "mSecretNumberSprite");
		for (char c : password.toCharArray())
			game.tap((IEntity) keys[c - '0']);
		game.tap(get(channel, "mSecretOkButtonSprite"));
	}

	/** Taps the 3-ball or 4-ball tab and waits for its list. */
	static void tab(GameHarness game, ChannelScene channel, int balls) throws Exception {
		IEntity list = get(channel, "m" + balls + "BallChannelListEntity");
		game.tap(get(channel, "m" + balls + "BallSprite"));
		GameHarness.waitUntil(balls + "-ball tab", () -> list.isVisible() && !(boolean) get(channel, "mIsFinished"));
	}

	private static String count(Object row) {
		return OnlineTest.<Text>get(row, "mUserCntTxt").getText();
	}

	/** A private field, as GameHarness.field reads it. */
	static <T> T get(Object owner, String name) {
		try {
			return GameHarness.field(owner, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
