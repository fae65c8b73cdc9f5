// Stand-in for AndEngine's Camera: the visible 2D area of the scene. Nothing is drawn.
package org.anddev.andengine.engine.camera;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
	private final float mMinX, mMinY, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	/**
	 * Does nothing in this stub, unlike AndEngine's Camera, which sets an orthographic projection
	 * over the camera's area here.
	 */
	public void onApplySceneMatrix(final GL10 pGL) {
	}

	public void onApplySceneBackgroundMatrix(final GL10 pGL) {
	}

	public void onApplyCameraSceneMatrix(final GL10 pGL) {
	}
}
