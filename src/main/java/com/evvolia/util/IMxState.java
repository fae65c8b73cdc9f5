/*
 * Contract for a game state that loads resources, builds its Scene and releases it.
 */
package com.evvolia.util;

import org.anddev.andengine.entity.scene.Scene;

public interface IMxState
{
	void init();
	void destroy();
	void onLoadResources();
	Scene onLoadScene();
	void onDestroyScene();
	void setScene(Scene pscene);
	Scene getScene();
}
