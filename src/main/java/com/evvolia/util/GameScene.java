/*
 * Scene subclass that only passes the layer count to AndEngine's Scene.
 */
package com.evvolia.util;

import org.anddev.andengine.entity.scene.Scene;

public class GameScene extends Scene
{
	public GameScene(int pLayerCount)
	{
		super(pLayerCount);
	}
}
