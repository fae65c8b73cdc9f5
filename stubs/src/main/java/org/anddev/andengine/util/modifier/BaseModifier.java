// Stand-in for AndEngine's org.anddev.andengine.util.modifier.BaseModifier.
package org.anddev.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mStarted;
	protected boolean mFinished;
	private boolean mRemoveWhenFinished = true;
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		this.addModifierListener(pModifierListener);
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}

	/**
	 * Listeners can only be added in this stub, while AndEngine's modifiers also offer
	 * removeModifierListener.
	 */
	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if(pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	/** Marks the modifier started and tells the listeners, once per run. */
	protected void onModifierStarted(final T pItem) {
		if(!this.mStarted) {
			this.mStarted = true;
			for(final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
				listener.onModifierStarted(this, pItem);
			}
		}
	}

	protected void onModifierFinished(final T pItem) {
		this.mFinished = true;
		for(final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
