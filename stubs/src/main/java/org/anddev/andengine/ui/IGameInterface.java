// Stand-in for AndEngine's IGameInterface.
package org.anddev.andengine.ui;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public interface IGameInterface {
	Engine onLoadEngine();

	void onLoadResources();

	Scene onLoadScene();

	/**
	 * AndEngine's interface also declares onUnloadResources.
	 */
	void onLoadComplete();

	void onPauseGame();

	void onResumeGame();
}
