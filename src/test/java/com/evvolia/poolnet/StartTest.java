/*
 * Covers the game's start up to the Title menu: logo then title, the two consent dialogs, the
 * phone-state permission, the first-run nickname and character flow, the sound and vibration
 * switches, the Help and More buttons and the exit prompt. Config is static, so freshProcess
 * resets it before every test. Tests that restart the game call freshProcess again to prove that
 * the values came back from saved data rather than from memory. A restart is the controller's
 * pause, stop and destroy followed by a new start.
 */
package com.evvolia.poolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.PopupEntity;

import java.security.Permission;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final GameHarness game = new GameHarness();

	/** The settings as a new process has them. */
	@Before
	public void freshProcess() {
		Config.setRegNicknameOn(false);
		Config.setNickname("");
		Config.setCharidx(0);
		Config.setSoundOn(true);
		Config.setVibOn(true);
	}

	@Test
	public void logoThenTitle() throws Exception {
		game.launch();
		game.waitForScene(LogoScene.class);
		game.waitForScene(TitleScene.class);
	}

	@Test
	public void consentsAreSavedAndNotAskedAgain() throws Exception {
		game.start(true);
		List<Dialog> consents = ShadowDialog.getShownDialogs();
		// Agreeing to both dialogs is stored. After the restart the count of shown dialogs stays
		// at 2, so no consent was asked again.
		assertEquals(2, consents.size());
		for (Dialog d : consents)
			((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHarness.idle();
		assertTrue(AgreedPersonInfo.checkAgreed(game.act) && AgreedUseInfo.checkAgreed(game.act));

		game.controller.pause().stop().destroy();
		game.start(true);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		game.waitForScene(TitleScene.class);
	}

	@Test
	public void backOnAConsentClosesTheGame() throws Exception {
		game.start(true);
		Dialog consent = ShadowDialog.getShownDialogs().get(0);
		// Back on the first consent closes it and finishes the activity without recording
		// agreement.
		consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(consent.isShowing());
		assertTrue(game.act.isFinishing());
		assertFalse(AgreedPersonInfo.checkAgreed(game.act));
	}

	@Test
	public void phoneStatePermission() throws Exception {
		game.start(false);
		askPermission();
		// Denial under request code 1215 must show the permission toast and finish the activity;
		// the second start then grants the permission.
		game.act.onRequestPermissionsResult(1215, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("앱 실행을 위해서는 전화 관리 권한을 설정해야 합니다", ShadowToast.getTextOfLatestToast());
		assertTrue(game.act.isFinishing());

		game.controller.pause().stop().destroy();
		game.start(false);
		askPermission();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		game.act.onRequestPermissionsResult(1215, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertFalse(game.act.isFinishing());
		game.waitForScene(TitleScene.class);
	}

	@Test
	public void firstRunNicknameCharacterThenTutorial() throws Exception {
		game.launch();
		game.waitForScene(TitleScene.class);
		PopupEntity popup = game.act.popupEntity;
		game.waitForPopup(0);
		// The nickname popup (id 0) opens with its text box already holding the value asserted
		// here.
		assertEquals("5678", popup.getTextboxString());

		// An empty nickname brings popup 12, whose OK returns to popup 0 with the box still empty.
		game.typeNickname("");
		assertEquals("", popup.getTextboxString());
		game.tap(GameHarness.<IEntity>field(popup, "okSprite"));
		game.waitForPopup(12);
		game.tap(GameHarness.<IEntity>field(popup, "okSprite"));
		game.waitForPopup(0);

		game.typeNickname("Kim");
		assertEquals("Kim", popup.getTextboxString());
		game.tap(GameHarness.<IEntity>field(popup, "okSprite"));
		TitleScene title = (TitleScene) game.scene();
		IEntity chars = GameHarness.field(title, "mPopCharSelLayer");
		// An id of -1 means no popup is open, so the character layer is usable.
		GameHarness.waitUntil("character choice", () -> chars.isVisible() && popup.getmID() == -1);
		// Taps the child sprite showing tile 5; the saved character index is later expected to be
		// 5.
		for (int i = 0; i < chars.getChildCount(); i++)
			if (chars.getChild(i) instanceof TiledSprite && ((TiledSprite) chars.getChild(i)).getCurrentTileIndex() == 5)
				game.tap(chars.getChild(i));
		game.tap(GameHarness.<IEntity>field(title, "mSelCharPopOkButtonSprite"));
		IEntity confirm = GameHarness.field(title, "mPopCharOKLayer");
		GameHarness.waitUntil("confirmation", confirm::isVisible);
		game.tap(GameHarness.<IEntity>field(title, "mSelCharPopYesButtonSprite"));
		game.waitForScene(TutorialScene.class);

		// After the reset, loadData must return true and restore the flag, nickname and character,
		// proving they were saved.
		freshProcess();
		assertTrue(Config.loadData(game.act));
		assertTrue(Config.isRegNicknameOn());
		assertEquals("Kim", Config.getNickname());
		assertEquals(5, Config.getCharidx());
	}

	@Test
	public void soundAndVibrationAreKeptForTheNextStart() throws Exception {
		// With the nickname already registered, the first-run popup is skipped and the menu is
		// reached directly.
		Config.setRegNicknameOn(true);
		game.launch();
		TitleScene title = menu();
		game.tap(GameHarness.<IEntity>field(title, "mSoundButtonSprite"));
		GameHarness.waitUntil("sound off", () -> !Config.isSoundOn());
		game.tap(GameHarness.<IEntity>field(title, "mVibButtonSprite"));
		GameHarness.waitUntil("vibration off", () -> !Config.isVibOn());

		game.controller.pause().stop().destroy();
		freshProcess();
		game.launch();
		title = menu();
		assertFalse(Config.isSoundOn());
		assertFalse(Config.isVibOn());
		// After reloading, both buttons must show tile 2 for their off setting.
		assertEquals(2, GameHarness.<TiledSprite>field(title, "mSoundButtonSprite").getCurrentTileIndex());
		assertEquals(2, GameHarness.<TiledSprite>field(title, "mVibButtonSprite").getCurrentTileIndex());
	}

	@Test
	public void helpAndStoreButtonsOpenTheirPages() throws Exception {
		Config.setRegNicknameOn(true);
		game.launch();
		TitleScene title = menu();
		game.tap(GameHarness.<IEntity>field(title, "mHelpButtonSprite"));
		Intent help = nextStarted();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://www.games.example/PoolNet/help/info.html", help.getDataString());

		game.tap(GameHarness.<IEntity>field(title, "mMoreButtonSprite"));
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("http://play.google.com/store/apps/dev"));
	}

	@Test
	public void backOnTitleAsksToExitAndYesCloses() throws Exception {
		Config.setRegNicknameOn(true);
		game.launch();
		menu();
		game.act.onBackPressed();
		game.waitForPopup(7);
		// The trap is installed only around the tap, so System.exit from the Yes button records
		// status 0 instead of ending the JVM; finally removes it.
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			game.tap(GameHarness.<IEntity>field(game.act.popupEntity, "yesSprite"));
			GameHarness.waitUntil("exit", () -> trap.status == 0);
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(game.act.isFinishing());
	}

	/** The permission's explanation, then its button, which asks Android for the permission. */
	private void askPermission() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The explanation's negative button is the one that requests the permission, under code
		// 1215.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHarness.idle();
		assertEquals(1215, shadowOf(game.act).getLastRequestedPermission().requestCode);
	}

	/** The Title menu once its buttons have come in, with the notice closed. */
	private TitleScene menu() throws Exception {
		TitleScene title = game.menu();
		for (String name : new String[] {"mHelpButtonSprite", "mSoundButtonSprite", "mVibButtonSprite", "mMoreButtonSprite"}) {
			IEntity button = GameHarness.field(title, name);
			// A button counts as ready once it is visible and back at its initial X.
			GameHarness.waitUntil(name, () -> button.isVisible() && button.getX() == button.getInitialX());
		}
		return title;
	}

	private Intent nextStarted() throws Exception {
		Intent[] next = new Intent[1];
		// The array carries the value out of the lambda, which can capture only effectively final
		// locals. Each getNextStartedActivity call takes one started intent off the queue, so the
		// two taps each get their own.
		GameHarness.waitUntil("started activity", () -> (next[0] = shadowOf(game.act).getNextStartedActivity()) != null);
		assertNotNull(next[0]);
		return next[0];
	}

	/** Keeps System.exit from ending the test JVM and records its status. */
	private static class ExitTrap extends SecurityManager {
		/**
		 * volatile because exit may be called on a thread other than the test's wait; -1 means
		 * exit has not been called.
		 */
		volatile int status = -1;

		/**
		 * The empty overrides allow every other permission check, so only exit is intercepted.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// Throwing stops System.exit from going on after the status has been recorded.
			throw new SecurityException("exit " + status);
		}
	}
}
