/*
 * A Sprite whose draw, vertex and init overrides only call the parent. onManagedDraw first reads
 * back the screen area from the bottom row up to the sprite's bottom edge. It then copies the rows
 * under the sprite into pix, swapped and flipped, and finally draws the sprite as normal.
 */
package com.evvolia.poolnet.support;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class FilterSprite extends Sprite {
	
	public FilterSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pRectangleVertexBuffer);
	}

	public FilterSprite(float pX, float pY,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTextureRegion, pRectangleVertexBuffer);
	}

	public FilterSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public FilterSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	@Override
	protected void onInitDraw(GL10 pGL) {
		super.onInitDraw(pGL);
	}

	@Override
	protected void doDraw(GL10 pGL, Camera pCamera) {
		super.doDraw(pGL, pCamera);
	}

	@Override
	protected void drawVertices(GL10 pGL, Camera pCamera) {
		super.drawVertices(pGL, pCamera);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		
		// One int per pixel for a strip as wide as the sprite, from screen row 0 up to
		// getY()+getHeight(). For width 100, y 50 and height 20 this is 7000 ints. A negative size
		// is clamped to 0.
		final int src[] = new int[Math.max(0, (int) (this.getWidth() * (this.getY()+this.getHeight())))];

		final IntBuffer sourceBuffer = IntBuffer.wrap(src);
		sourceBuffer.position(0);

		// The read starts at the sprite's x and at row 0, GL's bottom row, and uses RGBA bytes, so
		// one pixel fills one int.
		pGL.glReadPixels((int) this.getX(), 0, (int) this.getWidth(), Math.max(0, (int) (this.getY()+this.getHeight())),
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, sourceBuffer);
		
		// Flipped copy of the read pixels with red and blue swapped
		final int pix[] = new int[(int) this.getWidth() * (int) this.getHeight()];
		for (int y = 0; y < (int) this.getHeight(); y++)
			for (int x = 0; x < this.getWidth(); x++) {
				// Skips the first getY() rows so that only rows under the sprite are read; rows
				// above the screen are not in the buffer and are skipped.
				final int index = (int) (x + ((this.getY()+y) * this.getWidth()));
				// Skips any index outside the strip that was read, for example when the sprite
				// sits partly off screen.
				if (index < 0 || index >= src.length)
					continue;
				int texturePixel = src[index];

				// Moves bits 16 to 23 down to bits 0 to 7 and bits 0 to 7 up to 16 to 23, keeping
				// the other two bytes; 0xFF3366CC becomes 0xFFCC6633.
				final int blue = (texturePixel >> 16) & 0xFF;
				final int red = (texturePixel << 16) & 0x00FF0000;
				final int pixel = (texturePixel & 0xFF00FF00) | red | blue;

				// GL rows run bottom-up, so row y goes to row height - y - 1; with height 20, row
				// 0 lands in row 19.
				pix[((int) this.getHeight() - y - 1) * (int) this.getWidth() + x] = pixel;
			}
		
		
		// The sprite is drawn normally after the read-back.
		super.onManagedDraw(pGL, pCamera);
	}

}
