// Stand-in for AndEngine's ITextureBuilder (one type parameter, as the game writes it).
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlas;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public interface ITextureBuilder<T extends ITextureAtlasSource> {
	void pack(BuildableTextureAtlas<T> pTextureAtlas, List<T> pTextureAtlasSources) throws TextureAtlasSourcePackingException;

	public static class TextureAtlasSourcePackingException extends Exception {
		public TextureAtlasSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
