// Stand-in for AndEngine's TextureOptions.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(false);
	/**
	 * Same as NEAREST here, since no GL filter modes are kept, unlike AndEngine.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);
	public static final TextureOptions DEFAULT = NEAREST;

	public final boolean mPreMultipyAlpha;

	public TextureOptions(final boolean pPreMultiplyAlpha) {
		this.mPreMultipyAlpha = pPreMultiplyAlpha;
	}
}
