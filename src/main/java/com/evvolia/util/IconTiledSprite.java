/*
 * Tiled sprite that highlights itself while touched: a press enlarges and tints it, and dragging
 * outside its bounds restores it.
 */
package com.evvolia.util;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class IconTiledSprite extends TiledSprite
{
	boolean grab=false;
	public IconTiledSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}
	public IconTiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pTiledTextureRegion);
	}

	public boolean isGrab()
	{
		return this.grab;
	}
	/**
	 * Unlike IconSprite, this does not tint children, and the grab tint uses alpha 0.4. false
	 * resets to 1.0 scale and opaque white.
	 */
	public void setGrab(boolean grab)
	{
		this.grab = grab;
		if (this.grab)
		{
			this.setScale(1.1f);
			this.setColor(0.397f, 0.839f, 0.866f, 0.4f);
		}
		else
		{
			this.setScale(1.0f);
			this.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		// Hidden sprites refuse touches, so they cannot be grabbed.
		if (!this.isVisible()){
			return false;
		}
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			this.setGrab(true);
			return true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			// Consumes the move that leaves the bounds. Other moves and ACTION_UP fall through to
			// the base handler, which leaves the highlight on after release.
			if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				this.setGrab(false);
				return true;
			}
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
