// Stand-in for AndEngine's RatioResolutionPolicy: the largest surface of the given aspect ratio.
package org.anddev.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		// Any measure mode is accepted here, while AndEngine's policy throws unless both specs are
		// EXACTLY.
		int width = MeasureSpec.getSize(pWidthMeasureSpec);
		int height = MeasureSpec.getSize(pHeightMeasureSpec);
		if ((float) width / height < this.mRatio) {
			height = Math.round(width / this.mRatio);
		} else {
			width = Math.round(height * this.mRatio);
		}
		pRenderSurfaceView.setMeasuredDimensionProxy(width, height);
	}
}
