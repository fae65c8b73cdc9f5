// Stand-in for AndEngine's TiledTextureRegion.
// The whole image cut into columns x rows tiles.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends BaseTextureRegion {
	/**
	 * No current tile is kept; AndEngine's version also tracks the tile shown.
	 */
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return this.mWidth / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mTexture, this.getTexturePositionX(), this.getTexturePositionY(), this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
	}
}
