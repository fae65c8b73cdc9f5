// Stand-in for the value-span base of AndEngine's entity modifiers (org.anddev.andengine.entity.modifier).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Moves each value from its from- to its to-value over the duration, along the ease. */
public abstract class ValueSpanEntityModifier extends DurationEntityModifier {
	private final float[] mFromValues;
	private final float[] mToValues;
	private final float[] mValues;
	private final IEaseFunction mEaseFunction;

	public ValueSpanEntityModifier(final float pDuration, final float[] pFromValues, final float[] pToValues, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFromValues = pFromValues;
		this.mToValues = pToValues;
		this.mValues = new float[pFromValues.length];
		this.mEaseFunction = (pEaseFunction != null) ? pEaseFunction : EaseLinear.getInstance();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float duration = this.getDuration();
		final float percentage = (pSecondsElapsed >= duration) ? 1 : this.mEaseFunction.getPercentage(pSecondsElapsed, duration);
		for(int i = 0; i < this.mValues.length; i++) {
			this.mValues[i] = this.mFromValues[i] + (this.mToValues[i] - this.mFromValues[i]) * percentage;
		}
		this.onSetValues(pItem, this.mValues);
	}

	protected abstract void onSetValues(final IEntity pItem, final float[] pValues);
}
