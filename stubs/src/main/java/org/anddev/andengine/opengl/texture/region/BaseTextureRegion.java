// Stand-in for AndEngine's BaseTextureRegion: a rectangle of a texture.
package org.anddev.andengine.opengl.texture.region;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.ITexture;

public abstract class BaseTextureRegion {
	protected final ITexture mTexture;
	protected final int mWidth, mHeight;
	private int mTexturePositionX, mTexturePositionY;
	private final BufferObject mTextureBuffer = new BufferObject();

	public BaseTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public int getTexturePositionX() {
		return this.mTexturePositionX;
	}

	public int getTexturePositionY() {
		return this.mTexturePositionY;
	}

	/**
	 * Only stores the position; AndEngine also refreshes the region's texture coordinate buffer.
	 */
	public void setTexturePosition(final int pTexturePositionX, final int pTexturePositionY) {
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
	}

	// Flipping and buffer management only matter when drawing.
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
	}

	public void setFlippedVertical(final boolean pFlippedVertical) {
	}

	public void setTextureRegionBufferManaged(final boolean pTextureRegionBufferManaged) {
	}

	public BufferObject getTextureBuffer() {
		return this.mTextureBuffer;
	}

	/**
	 * Does nothing here; AndEngine binds the texture and sets the region's texture coordinates.
	 */
	public void onApply(final GL10 pGL) {
	}
}
