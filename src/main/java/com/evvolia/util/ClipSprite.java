/*
 * Draws a sprite only inside a clip rectangle, by enabling the GL scissor test around the normal
 * draw. The clip starts as the sprite's full size at its local origin, and setClip or the single
 * setters can change it. Each frame, the clip corner is converted to scene coordinates and scaled
 * to screen pixels by the resolution policy's ratio. It is then flipped vertically, because
 * scissor y counts from the bottom of the surface.
 */
package com.evvolia.util;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ClipSprite extends Sprite {
	protected int mWidth, mHeight;
	protected int mCameraWidth, mCameraHeight;

	protected float mClipX, mClipY, mClipW, mClipH;
	protected float mRatio;
	protected CustomRatioResolutionPolicy mResulutionPolicy;

	public ClipSprite(float pX, float pY, int pWidth, int pHeight,
			int pCameraWidth, int pCameraHeight,
			TextureRegion pTextureRegion,
			CustomRatioResolutionPolicy customRatioResolutionPolicy) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		
		this.mResulutionPolicy = customRatioResolutionPolicy;

		// mRatio is fixed at 1, so the stored sizes equal the given ones. Screen scaling is
		// instead applied per frame from the policy.
		this.mRatio = 1.0f;
		this.mWidth = (int) (pWidth	* this.mRatio);
		this.mHeight = (int) (pHeight	* this.mRatio);
		
		this.mCameraWidth = (int) (pCameraWidth * this.mRatio);
		this.mCameraHeight = (int) (pCameraHeight * this.mRatio);
		
		this.mClipX = 0.0f;
		this.mClipY = 0.0f;
		this.setmClipW(mWidth);
		this.mClipH = mHeight;
	}
	
	@Override
	protected void doDraw(GL10 pGL, Camera pCamera) 
	{
		super.doDraw(pGL, pCamera);
	}
	public void setClip(float x, float y, float w, float h)
	{
		setmClipX(x);
		setmClipY(y);
		setmClipW(w);
		setmClipH(h);		
	}
	
	public float getmClipX() {
		return mClipX;
	}

	public void setmClipX(float mClipX) {
		this.mClipX = mClipX;
	}

	public float getmClipY() {
		return mClipY;
	}

	public void setmClipY(float mClipY) {
		this.mClipY = mClipY;
	}

	public float getmClipH() {
		return mClipH;
	}

	public void setmClipH(float mClipH) {
		this.mClipH = mClipH;
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera)
	{
	    pGL.glPushMatrix();
	    
	    pGL.glEnable(GL10.GL_SCISSOR_TEST);

		float ratio = this.mResulutionPolicy.getmScaleRatio();
		// Only the corner goes through the entity transform. Width and height are scaled by the
		// policy ratio alone, so scaling or rotating the sprite does not resize the clip.
		float[] sceneXY = this.convertLocalToSceneCoordinates(this.mClipX, this.mClipY);
		int scaleX = (int) ( sceneXY[0] * ratio );
		int scaleY = (int) ( sceneXY[1] * ratio );
		int scaleWidth = (int) (this.getmClipW() * ratio);
		int scaleHeight = (int) (this.getmClipH() * ratio);
		int scaleCameraHeight = (int) (mCameraHeight * ratio);
		
	    // With camera height 800 and ratio 1.5, the screen height is 1200. A clip at scene y 100
	    // with height 200 gives scaleY 150 and scaleHeight 300, so its bottom edge is 1200 - 300 -
	    // 150 = 750.
	    pGL.glScissor(scaleX, scaleCameraHeight - scaleHeight - scaleY, scaleWidth, scaleHeight);
	    
	    super.onManagedDraw(pGL, pCamera);
	    
	    // The scissor test is turned off again so that entities drawn afterwards are not clipped.
	    pGL.glDisable(GL10.GL_SCISSOR_TEST);
	    pGL.glPopMatrix();
	}

	public float getmClipW() {
		return mClipW;
	}

	public void setmClipW(float mClipW) {
		this.mClipW = mClipW;
	}
}
