// Stand-in for AndEngine's org.anddev.andengine.util.modifier.ease.EaseElasticOut.
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		if(t <= 0 || t >= 1) {
			return t <= 0 ? 0 : 1;
		}
		// A sine with a 0.3 period whose swing decays by 2^(-10t) around the end value.
		final double period = 0.3;
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * 2 * Math.PI / period) + 1);
	}
}
