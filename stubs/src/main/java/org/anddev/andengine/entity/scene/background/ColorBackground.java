// Stand-in for AndEngine's org.anddev.andengine.entity.scene.background.ColorBackground.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	/**
	 * The colour is dropped in this stub, while AndEngine's ColorBackground keeps it to clear the
	 * screen with.
	 */
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
