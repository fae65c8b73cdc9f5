// Stand-in for AndEngine's org.anddev.andengine.entity.sprite.AnimatedSprite.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A tiled sprite that steps through its tiles by time in onUpdate. */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private long mAnimationDuration;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;
	private long mAnimationProgress;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	/** Shows every tile for pFrameDurationEach milliseconds, looping forever. */
	public AnimatedSprite animate(final long pFrameDurationEach) {
		final long[] frameDurations = new long[this.getTextureRegion().getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		return this.animate(frameDurations, null, LOOP_CONTINUOUS, null);
	}

	/**
	 * Shows tile pFrames[i] (tile i when null) for pFrameDurations[i] milliseconds. The sequence
	 * plays pLoopCount + 1 times, or forever for LOOP_CONTINUOUS, then the listener is told.
	 */
	public AnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// Neither array is checked here. AndEngine throws IllegalArgumentException when
		// pFrameDurations and pFrames differ in length, while this stub accepts the pair and
		// relies on pFrameDurations alone.
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationDuration = 0;
		for(final long frameDuration : pFrameDurations) {
			this.mAnimationDuration += frameDuration;
		}
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
		this.showFrame(0);
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(this.mAnimationRunning && this.mAnimationDuration > 0) {
			this.mAnimationProgress += (long) (pSecondsElapsed * 1000000);
			final long durationMicros = this.mAnimationDuration * 1000;
			final long loop = this.mAnimationProgress / durationMicros;
			if(this.mLoopCount != LOOP_CONTINUOUS && loop > this.mLoopCount) {
				this.mAnimationRunning = false;
				this.showFrame(this.mFrameDurations.length - 1);
				if(this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
			long time = (this.mAnimationProgress % durationMicros) / 1000;
			int frame = 0;
			while(time >= this.mFrameDurations[frame]) {
				time -= this.mFrameDurations[frame];
				frame++;
			}
			this.showFrame(frame);
		}
	}

	private void showFrame(final int pFrame) {
		this.setCurrentTileIndex(this.mFrames == null ? pFrame : this.mFrames[pFrame]);
	}

	public static interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
