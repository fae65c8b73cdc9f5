package com.evvolia.poolnet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evvolia.base.actScene;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.DoorServer;
import standin.DownloadServer;
import standin.GameServer;

/** Starts the stand-in servers on loopback and drives MxActivity as a user would. */
public class GameHarness {
	public static final String PHONE = "+821012345678";

	public static GameServer gameServer;
	public static DoorServer doorServer;
	public static DownloadServer downloadServer;
	public static File downloadRoot;

	public ActivityController<MxActivity> controller;
	public MxActivity act;

	/** Once a JVM: the servers, and the settings that point the game at them. */
	public static synchronized void startServers() throws Exception {
		if (gameServer != null)
			return;
		gameServer = new GameServer(0);
		gameServer.start();
		GGClient.msServer = GNClient.Encode("127.0.0.1");
		GGClient.msServerPort = GNClient.Encode(String.valueOf(gameServer.getPort()));
		doorServer = new DoorServer(0);
		doorServer.start();
		System.setProperty("poolnet.door.port", String.valueOf(doorServer.getPort()));
		downloadRoot = Files.createTempDirectory("dl").toFile();
		downloadServer = new DownloadServer(downloadRoot, 0);
		downloadServer.start();
		System.setProperty("poolnet.dl.host", "127.0.0.1");
		System.setProperty("poolnet.dl.port", String.valueOf(downloadServer.getPort()));
		// GGClient's name-server lookup (10 s after a connect that has since closed) finds nobody here.
		try (ServerSocket none = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("poolnet.nameserver.host", "127.0.0.1");
			System.setProperty("poolnet.nameserver.port", String.valueOf(none.getLocalPort()));
		}
	}

	/** The game launched last in this JVM: its engine thread is stopped before the next one starts. */
	private static ActivityController<MxActivity> last;

	/** Starts the game with the phone-state permission granted and both consents given. */
	public MxActivity launch() throws Exception {
		startServers();
		if (last != null && !last.get().isDestroyed())
			last.pause().stop().destroy();
		start(true);
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d instanceof AlertDialog && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null)
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return act;
	}

	/** Starts the game without answering any dialog, with or without the phone-state permission. */
	public void start(boolean permission) throws Exception {
		startServers();
		if (permission)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setLine1Number(PHONE);
		controller = last = Robolectric.buildActivity(MxActivity.class).setup();
		act = controller.get();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper along with real time until the condition holds. */
	public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		waitUntil(what, 60, condition);
	}

	public static void waitUntil(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The screen on top of the activity's scene stack. */
	public actScene scene() throws Exception {
		List<?> list = field(act, "mListScene");
		return list == null || list.isEmpty() ? null : (actScene) list.get(list.size() - 1);
	}

	public <T extends actScene> T waitForScene(Class<T> type) throws Exception {
		waitUntil(type.getSimpleName(), () -> {
			try {
				return type.isInstance(scene()) && loaded(scene());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return type.cast(scene());
	}

	private static boolean loaded(actScene s) throws Exception {
		Field f;
		try {
			f = s.getClass().getDeclaredField("bLoadComplete");
		} catch (NoSuchFieldException e) {
			return true;
		}
		f.setAccessible(true);
		return f.getBoolean(s);
	}

	/** A private field of a screen or entity. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}

	/** A tap (DOWN then UP) at a scene position, through the render surface. */
	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at the centre of an entity. */
	public void tap(IEntity entity) throws InterruptedException {
		float[] c = entity.getSceneCenterCoordinates();
		tap(c[0], c[1]);
	}

	public void touch(int action, float x, float y) throws InterruptedException {
		View surface = act.findViewById(R.id.RenderSurfaceView_Main);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * surface.getWidth() / 800f, y * surface.getHeight() / 480f, 0);
		surface.dispatchTouchEvent(e);
		Thread.sleep(100);
		idle();
	}

	/** A drag with the finger: down, the moves, up. */
	public void drag(float x0, float y0, float x1, float y1, int moves) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= moves; i++)
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	/** A phone number of a player the game server has not seen. */
	public static String phone() {
		return "010" + (10000000 + System.nanoTime() % 90000000);
	}

	public static String nick(String phone) {
		return "nick" + phone.substring(phone.length() - 4);
	}

	/** The game started for a player with this phone number (null: none) and a registered nickname, at Title's menu. */
	public TitleScene title(String phone) throws Exception {
		com.evvolia.poolnet.support.Config.setRegNicknameOn(true);
		com.evvolia.poolnet.support.Config.setNickname(phone == null ? "nick" : nick(phone));
		com.evvolia.poolnet.support.Config.saveData(RuntimeEnvironment.getApplication());
		launch();
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setLine1Number(phone);
		shadowOf(tm).setDeviceId("serial" + phone);
		return menu();
	}

	/** The Title menu once the start button has come in, with the notice closed. */
	public TitleScene menu() throws Exception {
		TitleScene title = menuShown();
		IEntity notice = field(title, "mPopMenuLayer");
		if (notice.isVisible()) {
			tap(GameHarness.<IEntity>field(title, "mPopBackButtonSprite"));
			waitUntil("notice closed", () -> !notice.isVisible());
		}
		return title;
	}

	/** The Title menu once the start button has come in, the notice left as it is. */
	public TitleScene menuShown() throws Exception {
		TitleScene title = waitForScene(TitleScene.class);
		IEntity start = field(title, "mStartButtonSprite");
		waitUntil("start button", () -> start.isVisible() && start.getY() == start.getInitialY());
		return title;
	}

	/** Logs a returning player with this phone number in through Title's Start button, up to the Channel screen. */
	public ChannelScene loginToChannel(String phone) throws Exception {
		tap(GameHarness.<IEntity>field(title(phone), "mStartButtonSprite"));
		return waitForScene(ChannelScene.class);
	}

	public void waitForPopup(int id) throws InterruptedException {
		waitUntil("popup " + id, () -> act.popupEntity.getmID() == id && GameHarness.<Boolean>field(act, "mIsPopup") && popupOnTop());
	}

	/** Whether the popup scene is on top; show_Dialog puts it there last, once the popup is laid out. */
	private boolean popupOnTop() {
		Scene s = act.getEngine().getScene();
		while (s.hasChildScene())
			s = s.getChildScene();
		return s == act.popupscene;
	}

	/** Taps the nickname dialog's name box and types the name into the field that opens. */
	public void typeNickname(String name) throws InterruptedException {
		tap(GameHarness.<IEntity>field(act.popupEntity, "textboxSprite"));
		EditText et = act.findViewById(R.id.nickEditText);
		waitUntil("name field", et::isShown);
		et.setText(name);
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Waits for the game's own dialog with this id, then taps its yes/OK button (or its no button). */
	public void answer(int id, boolean yes) throws Exception {
		com.evvolia.poolnet.support.PopupEntity p = act.popupEntity;
		waitUntil("dialog " + id, () -> p.getmID() == id && popupOnTop());
		Thread.sleep(200);
		idle();
		if (!yes) {
			tap(GameHarness.<IEntity>field(p, "noSprite"));
			return;
		}
		for (String name : new String[] { "okSprite", "yesSprite", "buttonSprite" }) {
			IEntity b = field(p, name);
			if (b.isVisible()) {
				tap(b);
				return;
			}
		}
		tap(GameHarness.<IEntity[]>field(p, "extraSprite")[p.getExtraIndex()]);
	}
}
