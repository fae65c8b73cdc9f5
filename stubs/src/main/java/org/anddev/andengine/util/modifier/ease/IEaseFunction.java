// Stand-in for AndEngine's org.anddev.andengine.util.modifier.ease.IEaseFunction.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Eased share (0 at the start, 1 at the end) of a span after pSecondsElapsed of pDuration. */
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
