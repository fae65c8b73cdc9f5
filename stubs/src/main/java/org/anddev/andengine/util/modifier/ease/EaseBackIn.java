// Stand-in for AndEngine's org.anddev.andengine.util.modifier.ease.EaseBackIn.
package org.anddev.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		// Overshoot factor s = 1.70158 pulls the value back by about 10% before it moves on.
		final float s = 1.70158f;
		return t * t * ((s + 1) * t - s);
	}
}
