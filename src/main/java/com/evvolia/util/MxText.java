/*
 * Text subclass that adds two public getters: one returns the inherited mText string, the other a
 * per-instance object that is created with the entity and never replaced.
 */
package com.evvolia.util;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Text whose vertex and text texture buffers the screens unload themselves on release.
 */
public class MxText extends Text {
	private final Object mTextTextureBuffer = new Object();

	public MxText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
	}

	public String getmText() {
		return mText;
	}

	public Object getmTextTextureBuffer() {
		return mTextTextureBuffer;
	}
}
