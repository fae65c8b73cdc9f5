// Stand-in for AndEngine's TextureManager: keeps the set of loaded textures (no GL upload).
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final ITexture... pTextures) {
		for (final ITexture texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	public synchronized void unloadTextures(final ITexture... pTextures) {
		for (final ITexture texture : pTextures) {
			this.mTexturesLoaded.remove(texture);
		}
	}
}
