/*
 * Keeps a changeable text pinned to an anchor x so that it stays left-, center- or right-aligned
 * to that point as its contents change. The constructor records the anchor and aligns once. Each
 * setText override re-aligns after the parent has updated the text, because the width it aligns by
 * comes from the new contents.
 */
package com.evvolia.util;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class AlignedChangeableText extends MxChangeableText {
	HorizontalAlign mAlignment;
	/**
	 * Anchor x the alignment is measured from. The entity's own x is overwritten on every
	 * alignment, so it cannot serve as the anchor.
	 */
	float mInitialX;
	
	public AlignedChangeableText(final float pX, final float pY,
			final Font pFont, final String pText,
			final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pHorizontalAlign, pCharactersMaximum);
		this.mAlignment = pHorizontalAlign;
	    this.mInitialX = pX;
	    alignText();
	}
	
	/**
	 * With anchor 100 and width 40, centered gives x 80 and right gives 60. Any other alignment
	 * value leaves x at 0. The current y is kept.
	 */
	private void alignText() {
		float textwidth = this.getWidth();
		float x = 0;
		
	    
	    if (this.mAlignment == HorizontalAlign.LEFT)
	        x= this.mInitialX;

	    if (this.mAlignment == HorizontalAlign.CENTER)
	        x= this.mInitialX - textwidth / 2.0f;

	    if (this.mAlignment == HorizontalAlign.RIGHT)
	        x= this.mInitialX - textwidth;
	    
	    setPosition(x, this.mY); 	    
	}

	/**
	 * Also replaces the anchor, so later setText calls align to pX. pY is applied directly, with
	 * no alignment.
	 */
	public void alignText(float pX, float pY) {
		float textwidth = this.getWidth();
		float x = 0;
		this.mInitialX = pX;
	    
	    if (this.mAlignment == HorizontalAlign.LEFT)
	        x= this.mInitialX;

	    if (this.mAlignment == HorizontalAlign.CENTER)
	        x= this.mInitialX - textwidth / 2.0f;

	    if (this.mAlignment == HorizontalAlign.RIGHT)
	        x= this.mInitialX - textwidth;
	    
	    setPosition(x, pY); 
	}
	
	@Override
	public void setText(String pText) {
		super.setText(pText);
		alignText();
	}

	@Override
	public void setText(String pText, boolean pAllowEllipsis) {
		super.setText(pText, pAllowEllipsis);
		alignText();
	}
}
