// Stand-in for AndEngine's org.anddev.andengine.entity.modifier.DurationEntityModifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

/** Runs for a fixed time: started on its first tick, finished once the time has passed. */
public abstract class DurationEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;

	public DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
		this.mDuration = pDuration;
	}

	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if(this.mFinished) {
			return 0;
		}
		this.onModifierStarted(pItem);
		final float used;
		if(pSecondsElapsed >= this.mDuration - this.mSecondsElapsed) {
			used = this.mDuration - this.mSecondsElapsed;
			this.mSecondsElapsed = this.mDuration;
		} else {
			used = pSecondsElapsed;
			this.mSecondsElapsed += pSecondsElapsed;
		}
		// AndEngine passes onManagedUpdate the seconds used in this tick; this stub passes the
		// total elapsed so far, capped at the duration.
		this.onManagedUpdate(this.mSecondsElapsed, pItem);
		if(this.mSecondsElapsed >= this.mDuration) {
			this.onModifierFinished(pItem);
		}
		return used;
	}

	/** Applies the state after pSecondsElapsed of the duration. */
	protected abstract void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem);

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}
}
