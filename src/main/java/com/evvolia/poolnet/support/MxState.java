/*
 * Base for game states tied to an MxActivity. Each state holds a scene and an optional event
 * listener. Subclasses load resources, build and tear down their scene, and release themselves.
 * getScene returns whatever the subclass stored in scene.
 */
package com.evvolia.poolnet.support;

import android.os.Bundle;

import com.evvolia.poolnet.MxActivity;
import com.evvolia.util.GameScene;
import com.evvolia.util.IOnEventListener;

import org.anddev.andengine.entity.scene.Scene;

public abstract class MxState {
	protected MxActivity gAct;
	protected GameScene scene;
	protected IOnEventListener mOnEventListener;

	public MxState(MxActivity gAct) {
		// Leaves the event listener null; setmOnEventListener can supply one later.
		this(gAct, null);
	}

	public MxState(MxActivity gAct, IOnEventListener pIOnEventListener) {
		this.gAct = gAct;
		this.mOnEventListener = pIOnEventListener;
	}

	protected abstract void onLoadResources(Bundle bundle);

	protected abstract void destroy();
	
	public IOnEventListener getmOnEventListener() {
		return mOnEventListener;
	}

	public void setmOnEventListener(IOnEventListener mOnEventListener) {
		this.mOnEventListener = mOnEventListener;
	}

	protected abstract Scene onLoadScene();

	protected abstract void onDestroyScene();

	/**
	 * Null until a subclass assigns scene.
	 */
	public Scene getScene(){
		return scene;
	}
}
