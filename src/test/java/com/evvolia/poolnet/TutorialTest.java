/*
 * Plays the tutorial scene through the game harness with taps and drags, and follows its numbered
 * steps by reading the scene's private fields. openFromTitle must run first, because it sets
 * tutor, which the other helpers read. waitStep polls until mTutorSceneNo matches and
 * bChangingScene is false. tapBox taps the message box and then waits for the next number. Leaving
 * by the exit keeps the tutor-init flag on, while finishing every step clears it, and a relaunch
 * after that stays on the title.
 */
package com.evvolia.poolnet;

import static com.evvolia.poolnet.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private final GameHarness game = new GameHarness();
	private TutorialScene tutor;

	@Test
	public void titleButtonOpensItAndExitLeavesEarly() throws Exception {
		openFromTitle();
		assertEquals(ConstLang.TITLE_MESSAGE[0], GameHarness.<Text>field(tutor, "mTutorTitleText").getText());
		IEntity exit = field(tutor, "mExitSprite");
		// Waits until the exit button is visible and back at its initial Y, so the tap lands where
		// the sprite rests.
		GameHarness.waitUntil("exit button", () -> exit.isVisible() && exit.getY() == exit.getInitialY());
		game.tap(exit);
		game.waitForScene(TitleScene.class);
		// Leaving early does not clear the flag, unlike reaching the last step in the other test.
		assertTrue(Config.isTutorInitOn());
	}

	@Test
	public void stepsAimSpinAndShotsToTheEndThenNotAgain() throws Exception {
		openFromTitle();
		tapBox(1);
		tapBox(2);
		waitStep(3); // hand demo of the big turn
		// Where the test only waits, the scene moves on by itself, either after a demo or after
		// the player's action, such as the drag below.
		tapBox(4);
		game.drag(35, 65, 725, 65, 14); // over 30 degrees
		waitStep(5);
		tapBox(6);
		waitStep(7);
		tapBox(8);
		game.tap(GameHarness.<IEntity>field(tutor, "mAngleSprite")); // fine angle on
		waitStep(9);
		tapBox(10);
		for (int i = 0; i < 3; i++)
			game.drag(40, 65, 40, 405, 10); // about 2 degrees each
		waitStep(11);
		tapBox(12);
		waitStep(13);
		tapBox(14);
		game.tap(GameHarness.<IEntity>field(tutor, "mBallGuideSprite"));
		game.drag(400, 300, 340, 300, 3);
		waitStep(15);
		tapBox(16);
		waitStep(17); // demo shot
		tapBox(18);
		tapBox(19);
		// shoot waits for mShotCount to reach this total, so 2 and 3 are running totals, not
		// counts within the step.
		shoot(2);
		waitStep(19); // the check wants one more shot
		shoot(3);
		waitStep(20);
		game.tap(GameHarness.<IEntity>field(tutor, "mGirlMessageBoxBackSprite"));
		game.waitForScene(TitleScene.class);
		assertFalse(Config.isTutorInitOn());

		// The flag is set on again before the relaunch, yet once the menu shows it reads off and
		// the title is still the current scene.
		game.controller.pause().stop().destroy();
		Config.setTutorInitOn(true);
		game.launch();
		IEntity button = field(game.waitForScene(TitleScene.class), "mTutorButtonSprite");
		GameHarness.waitUntil("menu", button::isVisible);
		assertTrue(game.scene() instanceof TitleScene);
		assertFalse(Config.isTutorInitOn());
	}

	private void openFromTitle() throws Exception {
		Config.setTutorInitOn(true);
		IEntity button = field(game.title(GameHarness.PHONE), "mTutorButtonSprite");
		GameHarness.waitUntil("menu", () -> button.isVisible() && button.getX() == button.getInitialX());
		game.tap(button);
		tutor = game.waitForScene(TutorialScene.class);
		waitStep(0);
	}

	private void waitStep(int no) throws Exception {
		GameHarness.waitUntil("step " + no, () -> (int) field(tutor, "mTutorSceneNo") == no && !(boolean) field(tutor, "bChangingScene"));
	}

	private void tapBox(int next) throws Exception {
		game.tap(GameHarness.<IEntity>field(tutor, "mGirlMessageBoxBackSprite"));
		waitStep(next);
	}

	/** Drags the cue strip down and lets go, then waits until the balls stop and the step has checked the shot. */
	private void shoot(int shots) throws Exception {
		Sprite ball = GameHarness.<Sprite[]>field(tutor, "mBallSprite")[0];
		float x = ball.getX(), y = ball.getY();
		game.drag(778, 100, 778, 300, 4);
		GameHarness.waitUntil("shot " + shots, () -> (int) field(tutor, "mShotCount") == shots);
		assertTrue(ball.getX() != x || ball.getY() != y);
		assertNotEquals(0, GameHarness.<List<?>>field(tutor, "mCollideTrace").size());
		Thread.sleep(300);
	}
}
