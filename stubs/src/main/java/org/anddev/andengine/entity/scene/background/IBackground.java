// Stand-in for AndEngine's org.anddev.andengine.entity.scene.background.IBackground.
package org.anddev.andengine.entity.scene.background;

/**
 * Declares nothing in this stub, unlike AndEngine's IBackground, which declares methods such as
 * setColor.
 */
public interface IBackground {
}
