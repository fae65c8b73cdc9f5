// Stand-in for AndEngine's org.anddev.andengine.entity.text.Text.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** Lines of text in a font; it is as wide as its widest line and as high as its lines. */
public class Text extends RectangularShape {
	protected final Font mFont;
	protected String mText;
	private final BufferObject mVertexBuffer = new BufferObject();

	/**
	 * pHorizontalAlign is ignored in this stub, while AndEngine's Text uses it to align each line
	 * within the width.
	 */
	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.updateText(pText);
		this.mBaseWidth = this.mWidth;
		this.mBaseHeight = this.mHeight;
		this.setRotationCenter(this.mWidth / 2, this.mHeight / 2);
		this.setScaleCenter(this.mWidth / 2, this.mHeight / 2);
	}

	public BufferObject getVertexBuffer() {
		return this.mVertexBuffer;
	}

	public String getText() {
		return this.mText;
	}

	protected void updateText(final String pText) {
		this.mText = pText;
		final String[] lines = pText.split("\n", -1);
		float width = 0;
		for(final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		this.setSize(width, lines.length * this.mFont.getLineHeight());
	}
}
