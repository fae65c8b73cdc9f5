/*
 * Gives each game activity instance width and height fields, set from actMain's camera constants
 * when the instance is created.
 */
package com.evvolia.newbase;

import com.evvolia.base.actMain;

/**
 * Base activity of the game, with the camera size the screens give their clipped sprites.
 */
public abstract class actNewMain extends actMain {
	public int width = CAMERA_WIDTH;
	public int height = CAMERA_HEIGHT;
}
