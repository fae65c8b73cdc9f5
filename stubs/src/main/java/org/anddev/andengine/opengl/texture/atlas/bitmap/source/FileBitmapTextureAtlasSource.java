// Stand-in for AndEngine's FileBitmapTextureAtlasSource.
// An image file (downloaded banners), sized from its PNG header; a missing or non-PNG file throws.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class FileBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	public FileBitmapTextureAtlasSource(final File pFile) {
		// AndEngine sizes any decodable image and logs a failure instead of throwing.
		try (InputStream in = new FileInputStream(pFile)) {
			final int[] size = AssetBitmapTextureAtlasSource.readPngSize(in, pFile.getPath());
			this.mWidth = size[0];
			this.mHeight = size[1];
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing image file: " + pFile, e);
		}
	}
}
