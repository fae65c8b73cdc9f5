// Stand-in for AndEngine's FontManager: fonts need no GL upload here.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
