/*
 * Each wait goes through until, which calls watch before testing its condition, so every new
 * screen, popup, dialog and toast is printed with the seconds since start while the game advances.
 * watch keeps the last scene name and popup text, plus how many dialogs and toasts it has already
 * printed, so only changes are printed. The run ends by shutting the activity down through its
 * controller.
 */
package com.evvolia.poolnet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.evvolia.base.actScene;
import com.evvolia.poolnet.support.PopupEntity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (mvn -B test -Dtest=PlayRun; its name keeps it out of the normal test run): the
 * game starts as on a phone, with the stand-in servers on loopback, and a first-time player goes
 * Logo, Title, nickname, character, tutorial; every screen, dialog and toast is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRun {
	private final GameHarness game = new GameHarness();
	private final long begin = System.currentTimeMillis();
	private int dialogs, toasts;
	private String scene = "", popup = "";

	@Test
	public void play() throws Exception {
		GameHarness.startServers();
		GameHarness.doorServer.setNotice(1, "즐거운 게임 되세요.");
		game.start(false);
		watch();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			AlertDialog a = (AlertDialog) d;
			// A consent dialog has a visible positive button and is agreed to; any other dialog
			// gets its negative button, printed as OK.
			boolean agree = a.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE;
			say("> " + (agree ? "agree" : "OK"));
			a.getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			GameHarness.idle();
		}
		if (shadowOf(game.act).getLastRequestedPermission() != null) {
			say("> grant the phone-state permission");
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			// 1215 is the request code the activity asks with. The shadow app is granted the
			// permission as well as being sent GRANTED, so later permission checks also pass.
			game.act.onRequestPermissionsResult(1215, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
		}

		until("Title", () -> scene.equals("TitleScene"));
		PopupEntity p = game.act.popupEntity;
		// watch starts each popup line with its id, so the prefix "0 " matches popup 0, the
		// nickname prompt.
		until("nickname", () -> popup.startsWith("0 "));
		tap("OK", GameHarness.field(p, "okSprite"));
		TitleScene title = (TitleScene) game.scene();
		until("character choice", () -> visible(title, "mPopCharSelLayer") && popup.isEmpty());
		tap("OK", GameHarness.field(title, "mSelCharPopOkButtonSprite"));
		until("confirmation", () -> visible(title, "mPopCharOKLayer"));
		say("character page: confirm");
		tap("Yes", GameHarness.field(title, "mSelCharPopYesButtonSprite"));
		until("tutorial", () -> scene.equals("TutorialScene"));
		// end is fixed once, so this wait does nothing but keep watching for three seconds.
		long end = System.currentTimeMillis() + 3000;
		until("a look at the tutorial", () -> System.currentTimeMillis() > end);
		game.controller.pause().stop().destroy();
		say("stopped");
	}

	private void tap(String what, IEntity button) throws Exception {
		say("> tap " + what);
		game.tap(button);
	}

	private static boolean visible(Object owner, String name) {
		return GameHarness.<IEntity>field(owner, name).isVisible();
	}

	private void until(String what, BooleanSupplier condition) throws Exception {
		GameHarness.waitUntil(what, () -> {
			watch();
			return condition.getAsBoolean();
		});
	}

	/** Prints the screen, the in-game popup, Android dialogs and toasts that are new. */
	private void watch() {
		try {
			actScene s = game.scene();
			String name = s == null ? "" : s.getClass().getSimpleName();
			if (!name.equals(scene))
				say("screen " + (scene = name));
			PopupEntity p = game.act.popupEntity;
			// A popup counts only while mIsPopup is true. Its line is the id, title, message and,
			// when not empty, the text box contents in brackets.
			String now = p != null && (boolean) GameHarness.field(game.act, "mIsPopup")
					? p.getmID() + " " + p.getTitleString() + ": " + p.getMessageString() + (p.getTextboxString().isEmpty() ? "" : " [" + p.getTextboxString() + "]")
					: "";
			// popup is assigned inside the check, so a closed popup (empty text) is remembered but
			// not printed.
			if (!now.equals(popup) && !(popup = now).isEmpty())
				say("popup " + now.replace('\n', ' '));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// dialogs is an index into the list of shown dialogs, so each dialog is printed once; a
		// dialog without a message prints its title instead.
		for (; dialogs < shown.size(); dialogs++) {
			AlertDialog d = (AlertDialog) shown.get(dialogs);
			CharSequence text = shadowOf(d).getMessage();
			say("dialog " + (text == null || text.length() == 0 ? shadowOf(d).getTitle() : text.toString().replace("\r\n", " ")));
		}
		int n = ShadowToast.shownToastCount();
		// Only the latest toast's text can be read. If several came since the last call, the line
		// says how many.
		if (n > toasts)
			say("toast " + ShadowToast.getTextOfLatestToast().replace('\n', ' ') + (n - toasts > 1 ? " (the last of " + (n - toasts) + ")" : ""));
		toasts = n;
	}

	private void say(String line) {
		System.out.printf("[%5.1fs] %s%n", (System.currentTimeMillis() - begin) / 1000.0, line);
	}
}
