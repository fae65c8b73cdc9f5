/*
 * Text entity whose string can be replaced after construction, bounded by a character limit fixed
 * in the constructor; both setText overloads end in the inherited updateText call.
 */
package com.evvolia.util;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * MxText that can be replaced, holding at most pCharactersMaximum characters.
 */
public class MxChangeableText extends MxText {
	private final int mCharactersMaximum;

	public MxChangeableText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.setText(pText, false);
	}

	/** A longer text is cut to the maximum; no caller asks for the ellipsis. */
	public void setText(final String pText, final boolean pAllowEllipsis) {
		// pText must not be null, since its length is read first. With a limit of 5, "Score 1200"
		// (10 characters) becomes "Score", while "1200" passes unchanged.
		this.updateText(pText.length() <= this.mCharactersMaximum ? pText : pText.substring(0, this.mCharactersMaximum));
	}
}
