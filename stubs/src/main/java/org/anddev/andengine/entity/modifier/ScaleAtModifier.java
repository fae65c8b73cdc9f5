// Stand-in for AndEngine's org.anddev.andengine.entity.modifier.ScaleAtModifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Scales around the given centre, which it sets on the entity as it goes. */
public class ScaleAtModifier extends ScaleModifier {
	private final float mScaleCenterX;
	private final float mScaleCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX, final float pScaleCenterY, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, pEntityModifierListener, null);
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		pItem.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
		super.onSetValues(pItem, pValues);
	}
}
