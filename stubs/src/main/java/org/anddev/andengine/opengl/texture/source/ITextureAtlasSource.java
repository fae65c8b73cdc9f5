// Stand-in for AndEngine's ITextureAtlasSource: an image placed at a position in an atlas.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureAtlasSource {
	int getTexturePositionX();

	int getTexturePositionY();

	void setTexturePosition(int pTexturePositionX, int pTexturePositionY);

	int getWidth();

	int getHeight();
}
