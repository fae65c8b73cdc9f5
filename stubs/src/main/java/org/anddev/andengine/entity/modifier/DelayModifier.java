// Stand-in for AndEngine's org.anddev.andengine.entity.modifier.DelayModifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
	}
}
