// Stand-in for AndEngine's Font: measures text with the TrueType font itself (java.awt, no drawing).
package org.anddev.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

public class Font {
	private final java.awt.Font mFont;
	private final FontRenderContext mFontRenderContext;
	private final int mLineHeight;

	Font(final java.awt.Font pFont, final boolean pAntiAlias) {
		this.mFont = pFont;
		this.mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
		// AWT metrics here; AndEngine uses Android Paint font metrics, so line heights may differ.
		final LineMetrics lineMetrics = pFont.getLineMetrics("Ag", this.mFontRenderContext);
		this.mLineHeight = (int) Math.ceil(lineMetrics.getAscent() + lineMetrics.getDescent());
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(this.mFont.getStringBounds(pText, this.mFontRenderContext).getWidth());
	}
}
