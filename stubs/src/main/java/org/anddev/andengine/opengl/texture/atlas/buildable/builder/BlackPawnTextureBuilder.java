// Stand-in for AndEngine's BlackPawnTextureBuilder.
// Places the sources, tallest first, in spaced rows across the atlas; throws when they do not fit.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlas;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public class BlackPawnTextureBuilder<T extends ITextureAtlasSource> implements ITextureBuilder<T> {
	private final int mTextureAtlasSourceSpacing;

	public BlackPawnTextureBuilder(final int pTextureAtlasSourceSpacing) {
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
	}

	@Override
	public void pack(final BuildableTextureAtlas<T> pTextureAtlas, final List<T> pTextureAtlasSources) throws TextureAtlasSourcePackingException {
		// A row packer, unlike AndEngine's BlackPawn builder, which splits free space into a tree,
		// so positions and which sets fit can differ.
		final List<T> sources = new ArrayList<T>(pTextureAtlasSources);
		Collections.sort(sources, (a, b) -> b.getHeight() - a.getHeight());
		int x = 0, y = 0, rowHeight = 0;
		for (final T source : sources) {
			if (x + source.getWidth() > pTextureAtlas.getWidth()) {
				x = 0;
				y += rowHeight + this.mTextureAtlasSourceSpacing;
				rowHeight = 0;
			}
			if (x + source.getWidth() > pTextureAtlas.getWidth() || y + source.getHeight() > pTextureAtlas.getHeight()) {
				throw new TextureAtlasSourcePackingException("Could not pack a " + source.getWidth() + "x" + source.getHeight() + " source into the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
			source.setTexturePosition(x, y);
			x += source.getWidth() + this.mTextureAtlasSourceSpacing;
			rowHeight = Math.max(rowHeight, source.getHeight());
		}
	}
}
