/*
 * Draws the sprite only inside a list of rectangles held in maskList, using the OpenGL ES scissor
 * test. Callers fill the list with addToMask and empty it with clearMask. Each managed draw
 * renders the sprite once per rectangle, each time clipped to that rectangle. An empty list draws
 * nothing at all.
 */
package com.evvolia.poolnet.support;

import android.graphics.Rect;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class MaskSprite extends Sprite{

	/**
	 * Holds the Rect objects passed in, not copies, so a Rect changed after addToMask changes the
	 * clip on the next frame.
	 */
	private List<Rect> maskList;
	
	public MaskSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
		init();
	}

	public MaskSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		init();
	}

	public MaskSprite(float pX, float pY, TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pRectangleVertexBuffer);
		init();
	}

	public MaskSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pRectangleVertexBuffer);
		init();
	}
	
	/**
	 * Every constructor calls this, so the list exists before addToMask or a draw can run.
	 */
	private void init(){
		maskList = new LinkedList<Rect>();
	}
	
	public void addToMask(Rect maskRegion){
		maskList.add(maskRegion);
	}
	
	public void clearMask(){
		maskList.clear();
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// The scissor box is set in window pixels from each rect's left, top, width and height.
		// The sprite is drawn once per rect, so a duplicate or overlapping rect draws that area
		// more than once. Scissoring is switched off again before returning so later entities are
		// not clipped.
		pGL.glPushMatrix();
		pGL.glEnable(GL10.GL_SCISSOR_TEST);
		for(Rect r : maskList){
			pGL.glScissor( r.left, r.top, r.width(), r.height() );
			super.onManagedDraw(pGL, pCamera);
		}
		pGL.glDisable(GL10.GL_SCISSOR_TEST);
		pGL.glPopMatrix();
	}
}
