/*
 * Builds the text at pX, then moves it left by half or all of its measured width for CENTER or
 * RIGHT. For example, a 120-wide text at 400 starts at 340 when centred and at 280 when
 * right-aligned. Other alignments keep pX as the left edge.
 */
package com.evvolia.util;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Fixed text placed so that pX is its left edge, centre or right edge according to
 * pHorizontalAlign.
 */
public class AlignedText extends MxText {
	public AlignedText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
		if (pHorizontalAlign == HorizontalAlign.CENTER)
			setPosition(pX - getWidth() / 2.0f, pY);
		else if (pHorizontalAlign == HorizontalAlign.RIGHT)
			setPosition(pX - getWidth(), pY);
	}
}
