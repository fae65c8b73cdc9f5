/*
 * Lets RatioResolutionPolicy size the surface, then records the measured width divided by the
 * camera width, for use through getmScaleRatio.
 */
package com.evvolia.util;

import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * RatioResolutionPolicy that remembers how many surface pixels one camera unit takes, for
 * scissor boxes given in camera coordinates.
 */
public class CustomRatioResolutionPolicy extends RatioResolutionPolicy {
	private final float mCameraWidth;
	/**
	 * Stays 1 until the first measure.
	 */
	private float mScaleRatio = 1.0f;

	public CustomRatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
		super(pCameraWidth, pCameraHeight);
		this.mCameraWidth = pCameraWidth;
	}

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		super.onMeasure(pRenderSurfaceView, pWidthMeasureSpec, pHeightMeasureSpec);
		// For example, a surface measured 1200 wide for an 800-wide camera gives 1.5, so a
		// 100-unit scissor width becomes 150 pixels.
		this.mScaleRatio = pRenderSurfaceView.getMeasuredWidth() / this.mCameraWidth;
	}

	public float getmScaleRatio() {
		return this.mScaleRatio;
	}
}
