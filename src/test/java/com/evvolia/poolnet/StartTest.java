package com.evvolia.poolnet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final GameHarness game = new GameHarness();

	@Test
	public void logoThenTitle() throws Exception {
		game.launch();
		game.waitForScene(LogoScene.class);
		TitleScene title = game.waitForScene(TitleScene.class);
		System.out.println("title " + title + " popup " + GameHarness.field(game.act, "mIsPopup"));
	}
}
