// Stand-in for AndEngine's org.anddev.andengine.util.modifier.ease.EaseQuintOut.
package org.anddev.andengine.util.modifier.ease;

public class EaseQuintOut implements IEaseFunction {
	private static final EaseQuintOut INSTANCE = new EaseQuintOut();

	private EaseQuintOut() {
	}

	public static EaseQuintOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		final float u = 1 - t;
		return 1 - u * u * u * u * u;
	}
}
