/*
 * Checks the banner download that runs when the title scene starts. Before each test, an info file
 * is written to the download root: today's yyyyMMdd date, then one board/<name>.png,<package> line
 * per banner, each with a copied PNG. After each test the board folder is emptied. A first start
 * must save every banner except the game's own, write the date and link the shown banner to the
 * store. A same-day restart must keep the saved list, and a stopped download server must leave no
 * list, no date file and no link button.
 */
package com.evvolia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvolia.poolnet.GameHarness;
import com.evvolia.poolnet.TitleScene;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.anddev.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
	private final GameHarness game = new GameHarness();
	private File info;

	/** The server's info file: today's version, four banners of other games and this game's own. */
	@Before
	public void fillServer() throws Exception {
		GameHarness.startServers();
		CommonDL.More_CloseDLSvr();
		info = new File(GameHarness.downloadRoot, "board/info_gookr.dat");
		StringBuilder lines = new StringBuilder(TODAY + "\n");
		for (String name : new String[] { "pocket", "bowling", "darts", "golf", "poolnet" }) {
			File banner = new File(GameHarness.downloadRoot, "board/" + name + ".png");
			banner.getParentFile().mkdirs();
			// Files.copy throws if the target exists, so emptyServer must delete these files after
			// every test.
			Files.copy(Paths.get("src/main/assets/gfx/game/mission_shadow.png"), banner.toPath());
			// Only poolnet gets this game's own package, which is the line the first test expects
			// to be left out.
			lines.append("board/").append(name).append(".png,").append(name.equals("poolnet") ? "com.evvolia.poolnet" : "com.example." + name).append('\n');
		}
		Files.writeString(info.toPath(), lines);
	}

	@After
	public void emptyServer() throws Exception {
		for (File f : new File(GameHarness.downloadRoot, "board").listFiles())
			f.delete();
	}

	/**
	 * Collects sorted file,url pairs so two lists compare regardless of order. strFile comes back
	 * without the board/ prefix, for example bowling.png,com.example.bowling.
	 */
	private static Set<String> listed(CommonDL dl) {
		Set<String> files = new TreeSet<>();
		for (DLInfo d : dl.More_GetDLInfo())
			files.add(d.strFile + "," + d.szUrl);
		return files;
	}

	@Test
	public void firstStartDownloadsBannersAndTitleOpensOneInTheStore() throws Exception {
		TitleScene title = game.title(GameHarness.PHONE);
		CommonDL dl = CommonDL.More_GetInstance(game.act);
		assertEquals(Set.of("bowling.png,com.example.bowling", "darts.png,com.example.darts", "golf.png,com.example.golf", "pocket.png,com.example.pocket"), listed(dl));
		for (DLInfo d : dl.More_GetDLInfo())
			assertTrue(new File(dl.m_strWritePath + d.strFile).isFile());
		// The saved date is the server's first line alone, with no newline.
		assertEquals(TODAY, Files.readString(Paths.get(dl.m_strWritePath, "contime.dat")));

		game.tap(GameHarness.<IEntity>field(title, "mLinkButtonSprite"));
		// The store intent may not be started at once, so the test polls for it.
		GameHarness.waitUntil("store", () -> shadowOf(game.act).peekNextStartedActivity() != null);
		Intent store = shadowOf(game.act).getNextStartedActivity();
		DLInfo shown = dl.More_GetDLInfo()[GameHarness.<Integer>field(title, "m_crossIdx")];
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + shown.szUrl, store.getDataString());
	}

	@Test
	public void sameDayStartUsesTheSavedFiles() throws Exception {
		game.title(GameHarness.PHONE);
		CommonDL dl = CommonDL.More_GetInstance(game.act);
		Set<String> first = listed(dl);
		String saved = Files.readString(Paths.get(dl.m_strWritePath, "info_gookr.dat"));

		// The server now lists a different banner under the same date, yet the restart must still
		// use the saved copy.
		Files.writeString(info.toPath(), TODAY + "\nboard/other.png,com.example.other\n");
		game.controller.pause().stop().destroy();
		GameHarness again = new GameHarness();
		again.launch();
		again.waitForScene(TitleScene.class);
		dl = CommonDL.More_GetInstance(again.act);
		assertEquals(first, listed(dl));
		assertEquals(saved, Files.readString(Paths.get(dl.m_strWritePath, "info_gookr.dat")));
	}

	@Test
	public void downloadServerDownLeavesTheGameRunning() throws Exception {
		int port = GameHarness.downloadServer.getPort();
		// The port is kept so that finally can put a fresh server on it for the later tests.
		GameHarness.downloadServer.stop();
		try {
			TitleScene title = game.title(GameHarness.PHONE);
			CommonDL dl = CommonDL.More_GetInstance(game.act);
			assertNull(dl.More_GetDLInfo());
			assertFalse(new File(dl.m_strWritePath, "contime.dat").exists());
			assertNull(GameHarness.field(title, "mLinkButtonSprite"));
		} finally {
			GameHarness.downloadServer = new standin.DownloadServer(GameHarness.downloadRoot, port);
			GameHarness.downloadServer.start();
		}
	}
}
