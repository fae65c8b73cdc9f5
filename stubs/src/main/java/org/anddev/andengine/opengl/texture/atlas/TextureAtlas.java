// Stand-in for AndEngine's TextureAtlas.
// A texture of the given size holding sources at fixed positions (no pixels are uploaded).
package org.anddev.andengine.opengl.texture.atlas;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public abstract class TextureAtlas<T extends ITextureAtlasSource> implements ITexture {
	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;

	public TextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	public void addTextureAtlasSource(final T pTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY) {
		// Only records the position; AndEngine also rejects sources outside the atlas and keeps
		// them for upload.
		pTextureAtlasSource.setTexturePosition(pTexturePositionX, pTexturePositionY);
	}

	public void clearTextureAtlasSources() {
	}
}
