package com.evvolia.poolnet;

import static com.evvolia.poolnet.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private final GameHarness game = new GameHarness();
	private TutorialScene tutor;

	@Test
	public void titleButtonOpensItAndExitLeavesEarly() throws Exception {
		openFromTitle();
		assertEquals(ConstLang.TITLE_MESSAGE[0], GameHarness.<Text>field(tutor, "mTutorTitleText").getText());
		IEntity exit = field(tutor, "mExitSprite");
		GameHarness.waitUntil("exit button", () -> exit.isVisible() && exit.getY() == exit.getInitialY());
		game.tap(exit);
		game.waitForScene(TitleScene.class);
		assertTrue(Config.isTutorInitOn());
	}

	@Test
	public void stepsAimSpinAndShotsToTheEndThenNotAgain() throws Exception {
		openFromTitle();
		tapBox(1);
		tapBox(2);
		waitStep(3); // hand demo of the big turn
		tapBox(4);
		drag(35, 65, 725, 65, 14); // over 30 degrees
		waitStep(5);
		tapBox(6);
		waitStep(7);
		tapBox(8);
		game.tap(GameHarness.<IEntity>field(tutor, "mAngleSprite")); // fine angle on
		waitStep(9);
		tapBox(10);
		for (int i = 0; i < 3; i++)
			drag(40, 65, 40, 405, 10); // about 2 degrees each
		waitStep(11);
		tapBox(12);
		waitStep(13);
		tapBox(14);
		game.tap(GameHarness.<IEntity>field(tutor, "mBallGuideSprite"));
		drag(400, 300, 340, 300, 3);
		waitStep(15);
		tapBox(16);
		waitStep(17); // demo shot
		tapBox(18);
		tapBox(19);
		shoot(2);
		waitStep(19); // the check wants one more shot
		shoot(3);
		waitStep(20);
		game.tap(GameHarness.<IEntity>field(tutor, "mGirlMessageBoxBackSprite"));
		game.waitForScene(TitleScene.class);
		assertFalse(Config.isTutorInitOn());

		game.controller.pause().stop().destroy();
		Config.setTutorInitOn(true);
		game.launch();
		IEntity button = field(game.waitForScene(TitleScene.class), "mTutorButtonSprite");
		GameHarness.waitUntil("menu", button::isVisible);
		assertTrue(game.scene() instanceof TitleScene);
		assertFalse(Config.isTutorInitOn());
	}

	private void openFromTitle() throws Exception {
		Config.setRegNicknameOn(true);
		Config.setNickname("tester");
		Config.setTutorInitOn(true);
		Config.saveData(RuntimeEnvironment.getApplication());
		game.launch();
		TitleScene title = game.waitForScene(TitleScene.class);
		IEntity button = field(title, "mTutorButtonSprite");
		GameHarness.waitUntil("menu", () -> button.isVisible() && button.getX() == button.getInitialX());
		Thread.sleep(1000);
		IEntity notice = field(title, "mPopMenuLayer");
		if (notice.isVisible()) {
			game.tap(GameHarness.<IEntity>field(title, "mPopBackButtonSprite"));
			GameHarness.waitUntil("notice closed", () -> !notice.isVisible());
		}
		game.tap(button);
		tutor = game.waitForScene(TutorialScene.class);
		waitStep(0);
	}

	private void waitStep(int no) throws Exception {
		GameHarness.waitUntil("step " + no, () -> {
			try {
				return (int) field(tutor, "mTutorSceneNo") == no && !(boolean) field(tutor, "bChangingScene");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private void tapBox(int next) throws Exception {
		game.tap(GameHarness.<IEntity>field(tutor, "mGirlMessageBoxBackSprite"));
		waitStep(next);
	}

	/** Drags the cue strip down and lets go, then waits until the balls stop and the step has checked the shot. */
	private void shoot(int shots) throws Exception {
		Sprite ball = GameHarness.<Sprite[]>field(tutor, "mBallSprite")[0];
		float x = ball.getX(), y = ball.getY();
		drag(778, 100, 778, 300, 4);
		GameHarness.waitUntil("shot " + shots, () -> {
			try {
				return (int) field(tutor, "mShotCount") == shots;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(ball.getX() != x || ball.getY() != y);
		assertNotEquals(0, GameHarness.<List<?>>field(tutor, "mCollideTrace").size());
		Thread.sleep(300);
	}

	private void drag(float x1, float y1, float x2, float y2, int moves) throws Exception {
		game.touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= moves; i++)
			game.touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
		game.touch(MotionEvent.ACTION_UP, x2, y2);
	}
}
