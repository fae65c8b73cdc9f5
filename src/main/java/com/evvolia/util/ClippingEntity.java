/*
 * Clips everything its children draw to a fixed width-by-height box at the entity's own scene
 * position. Around the normal managed draw it enables the GL scissor test, scaled by the
 * resolution policy's ratio to screen pixels. The box is flipped vertically, because scissor y
 * counts from the bottom of the surface.
 */
package com.evvolia.util;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;

public class ClippingEntity extends Entity {
	protected int mWidth, mHeight;
	protected int mCameraWidth, mCameraHeight;
	protected float mRatio;
	private CustomRatioResolutionPolicy mResulutionPolicy;
	
	public ClippingEntity(float pX, float pY,
			int pWidth, int pHeight,
			int pCameraWidth, int pCameraHeight,
			CustomRatioResolutionPolicy pResulutionPolicy) {
		super(pX, pY);
				
		this.mResulutionPolicy = pResulutionPolicy;

		// mRatio stays 1, so the stored sizes equal the arguments; screen scaling comes from the
		// policy on each draw.
		this.mRatio = 1.0f;
		this.mWidth = (int) (pWidth	* this.mRatio);
		this.mHeight = (int) (pHeight	* this.mRatio);

		this.mCameraWidth = (int) (pCameraWidth * this.mRatio);
		this.mCameraHeight = (int) (pCameraHeight * this.mRatio);
	}

	@Override
	protected void doDraw(GL10 pGL, Camera pCamera) {
		super.doDraw(pGL, pCamera);
	}
	
	/**
	 * Reused buffer for the scene position, so no array is allocated each frame.
	 */
	protected float[] mXY_ = new float[2];
	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		pGL.glPushMatrix();
		this.convertLocalToSceneCoordinates(0, 0, this.mXY_);
		pGL.glEnable(GL10.GL_SCISSOR_TEST);

		float ratio = this.mResulutionPolicy.getmScaleRatio();
		int scaleX = (int) ( this.mXY_[0] * ratio );
		int scaleY = (int) ( this.mXY_[1] * ratio );
		int scaleWidth = (int) (this.mWidth * ratio);
		int scaleHeight = (int) (this.mHeight * ratio);
		int scaleCameraHeight = (int) (mCameraHeight * ratio);
		
		// With x 20, y 100, size 300x200, camera height 800 and ratio 1.5, the scissor box is (30,
		// 1200 - 300 - 150 = 750, 450, 300).
		pGL.glScissor(scaleX, scaleCameraHeight - scaleHeight - scaleY, scaleWidth, scaleHeight);
		
		super.onManagedDraw(pGL, pCamera);
		
		// Turned off after the children draw so that later siblings are not clipped.
		pGL.glDisable(GL10.GL_SCISSOR_TEST);
		pGL.glPopMatrix();
	}
	
	public int getmWidth() {
		return this.mWidth;
	}

	public int getmHeight() {
		return this.mHeight;
	}
	
	/**
	 * Box width in screen pixels: 300 at ratio 1.5 gives 450. The int cast truncates any fraction.
	 */
	public int getmScaledWidth() {
		float ratio = this.mResulutionPolicy.getmScaleRatio();
		return (int)(this.mWidth * ratio);
		
	}

	public int getmScaledHeight() {
		float ratio = this.mResulutionPolicy.getmScaleRatio();
		return (int)(this.mHeight * ratio);
	}	
}
