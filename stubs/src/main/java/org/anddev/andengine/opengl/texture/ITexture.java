// Stand-in for AndEngine's ITexture.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	/**
	 * Only the options here; AndEngine's ITexture also has size, loading and binding.
	 */
	TextureOptions getTextureOptions();
}
