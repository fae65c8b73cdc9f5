// Stand-in for AndEngine's BuildableTextureAtlas.
// Sources are placed by a builder, then each source's callback learns its position.
package org.anddev.andengine.opengl.texture.atlas.buildable;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.TextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;
import org.anddev.andengine.util.Callback;

public class BuildableTextureAtlas<T extends ITextureAtlasSource> extends TextureAtlas<T> {
	private final ArrayList<T> mTextureAtlasSources = new ArrayList<T>();
	private final ArrayList<Callback<T>> mCallbacks = new ArrayList<Callback<T>>();

	public BuildableTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final T pTextureAtlasSource, final Callback<T> pCallback) {
		this.mTextureAtlasSources.add(pTextureAtlasSource);
		this.mCallbacks.add(pCallback);
	}

	public void removeTextureAtlasSource(final ITextureAtlasSource pTextureAtlasSource) {
		final int index = this.mTextureAtlasSources.indexOf(pTextureAtlasSource);
		if (index >= 0) {
			this.mTextureAtlasSources.remove(index);
			this.mCallbacks.remove(index);
		}
	}

	public void build(final ITextureBuilder<T> pTextureBuilder) throws TextureAtlasSourcePackingException {
		// Sources stay listed after build, so a second build places them again; AndEngine empties
		// the list once packed.
		pTextureBuilder.pack(this, this.mTextureAtlasSources);
		for (int i = 0; i < this.mTextureAtlasSources.size(); i++) {
			this.mCallbacks.get(i).onCallback(this.mTextureAtlasSources.get(i));
		}
	}
}
