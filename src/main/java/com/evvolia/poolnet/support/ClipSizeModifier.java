/*
 * Animates a ClipSprite's clip rectangle. The two value spans given to ValueSpanEntityModifier are
 * the width and height, and each update hands the current pair to onSetValues, which writes them
 * to the sprite.
 */
package com.evvolia.poolnet.support;

import com.evvolia.util.ClipSprite;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ValueSpanEntityModifier;

/**
 * Grows or shrinks a ClipSprite's clip width and height over the duration (the level bars).
 */
public class ClipSizeModifier extends ValueSpanEntityModifier {

	public ClipSizeModifier(final float pDuration, final float pFromWidth, final float pToWidth, final float pFromHeight, final float pToHeight) {
		this(pDuration, pFromWidth, pToWidth, pFromHeight, pToHeight, null);
	}

	public ClipSizeModifier(final float pDuration, final float pFromWidth, final float pToWidth, final float pFromHeight, final float pToHeight, final IEntityModifierListener pEntityModifierListener) {
		// Index 0 carries the width and index 1 the height, the order onSetValues reads them in.
		// The null last argument is the ease function.
		super(pDuration, new float[] { pFromWidth, pFromHeight }, new float[] { pToWidth, pToHeight }, pEntityModifierListener, null);
	}

	/**
	 * pItem must be a ClipSprite, or the cast throws ClassCastException.
	 */
	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		((ClipSprite) pItem).setmClipW(pValues[0]);
		((ClipSprite) pItem).setmClipH(pValues[1]);
	}
}
