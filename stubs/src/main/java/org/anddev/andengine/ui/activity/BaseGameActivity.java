// Stand-in for AndEngine's BaseGameActivity.
// Loads the game on the first resume and runs the engine's update thread while the activity is resumed.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameLoaded;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		final EngineOptions engineOptions = this.mEngine.getEngineOptions();
		if (engineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (engineOptions.getScreenOrientation() == EngineOptions.ScreenOrientation.LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		this.onSetContentView();
	}

	protected void onSetContentView() {
		final RenderSurfaceView renderSurfaceView = new RenderSurfaceView(this);
		renderSurfaceView.setRenderer(this.mEngine);
		this.setContentView(renderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume without waiting for window focus; AndEngine resumes only once the
		// activity is both resumed and focused.
		if (!this.mGameLoaded) {
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
			this.mGameLoaded = true;
		}
		this.mEngine.start();
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
		this.onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only stops the engine; AndEngine also calls onUnloadResources here.
		this.mEngine.stop();
	}

	@Override
	public void onResumeGame() {
	}

	@Override
	public void onPauseGame() {
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
