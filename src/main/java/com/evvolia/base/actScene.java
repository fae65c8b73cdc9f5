/*
 * Defines the base of a game screen: the lifecycle hooks are empty for subclasses to fill in, and
 * onLoadScene creates the Scene and stores it in mScene. Helpers that use mScene therefore work
 * only after onLoadScene has run. The screen itself is the listener for scene touches and
 * accelerometer changes, and changeScene passes the next screen to the owning actMain.
 */
package com.evvolia.base;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * One screen of an actMain: it loads its resources, builds its Scene and releases both again.
 * actMain calls the lifecycle methods from its FIFO handler on the update thread.
 */
public abstract class actScene implements IOnSceneTouchListener, IAccelerometerListener {

	protected actMain mAct;
	protected Engine mEngine;
	/**
	 * Null until onLoadScene runs; each call to onLoadScene replaces it with a new Scene.
	 */
	protected Scene mScene;

	/** Touch callback for sprites made by the scene helpers. */
	public interface OnAreaTouchedListener {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public actScene(actMain pAct, Engine pEngine) {
		mAct = pAct;
		mEngine = pEngine;
	}

	protected void onLoadResources() {
	}

	/**
	 * Builds the Scene with this screen as its touch listener; touch areas keep the touches they
	 * got on DOWN, and the last registered (a popup's buttons over its back) is tried first.
	 */
	protected Scene onLoadScene() {
		mScene = new Scene();
		mScene.setOnSceneTouchListener(this);
		mScene.setTouchAreaBindingEnabled(true);
		mScene.setOnAreaTouchTraversalFrontToBack();
		return mScene;
	}

	protected void onLoadComplete() {
	}

	protected void onLoadExit() {
	}

	protected void onRelease() {
	}

	protected void onScenePause() {
	}

	protected void onSceneResume() {
	}

	protected void onBackPressed() {
	}

	public void changeScene(actScene pScene) {
		mAct.changeScene(pScene);
	}
}
