/*
 * Sprite that highlights itself while touched: a press enlarges and tints it, and dragging off its
 * bounds restores it.
 */
package com.evvolia.util;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class IconSprite extends Sprite
{
	boolean grab=false;
	public IconSprite(float pX, float pY, TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion);
	}

	public boolean isGrab()
	{
		return this.grab;
	}
	/**
	 * Applies the same scale and tint to every child, so attached sprites highlight together.
	 * false resets everything to 1.0 scale and opaque white.
	 */
	public void setGrab(boolean grab)
	{
		this.grab = grab;
		if (this.grab)
		{
			this.setScale(1.1f);
			this.setColor(0.397f, 0.839f, 0.866f, 0.8f);
			for (int i=0; i<this.getChildCount(); i++)
			{
				this.getChild(i).setScale(1.1f);
				this.getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
			}
		}
		else
		{
			this.setScale(1.0f);
			this.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			for (int i=0; i<this.getChildCount(); i++)
			{
				this.getChild(i).setScale(1.0f);
				this.getChild(i).setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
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
			// Only a move that leaves the bounds is consumed. ACTION_UP falls through to the base
			// handler, so the highlight stays after release until setGrab(false) is called.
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
