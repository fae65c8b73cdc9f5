// Stand-in for AndEngine's BuildableTextureAtlasTextureRegionFactory.
package org.anddev.andengine.opengl.texture.atlas.buildable;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public class BuildableTextureAtlasTextureRegionFactory {
	// The region takes the source's size, and its position once the atlas is built. The game
	// never asks for a rotated region.
	public static <T extends ITextureAtlasSource> TextureRegion createFromSource(final BuildableTextureAtlas<T> pTextureAtlas, final T pTextureAtlasSource, final boolean pRotated) {
		final TextureRegion textureRegion = new TextureRegion(pTextureAtlas, 0, 0, pTextureAtlasSource.getWidth(), pTextureAtlasSource.getHeight());
		pTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, pSource -> textureRegion.setTexturePosition(pSource.getTexturePositionX(), pSource.getTexturePositionY()));
		return textureRegion;
	}
}
