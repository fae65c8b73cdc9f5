// Stand-in for AndEngine's AssetBitmapTextureAtlasSource.
// Its size is read from the asset PNG's header; a missing or non-PNG asset throws.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath) {
		// Only PNG is read and a missing asset throws; AndEngine decodes the bounds of any bitmap
		// format and, on failure, logs and keeps size 0.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final int[] size = readPngSize(in, pAssetPath);
			this.mWidth = size[0];
			this.mHeight = size[1];
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing asset image: " + pAssetPath, e);
		}
	}

	// Width and height from the IHDR chunk, bytes 16 to 23 of a PNG file.
	static int[] readPngSize(final InputStream pInputStream, final String pName) throws IOException {
		final byte[] header = new byte[24];
		new DataInputStream(pInputStream).readFully(header);
		if (header[1] != 'P' || header[2] != 'N' || header[3] != 'G' || header[12] != 'I' || header[13] != 'H' || header[14] != 'D' || header[15] != 'R') {
			throw new IOException("Not a PNG image: " + pName);
		}
		return new int[] { ByteBuffer.wrap(header).getInt(16), ByteBuffer.wrap(header).getInt(20) };
	}
}
