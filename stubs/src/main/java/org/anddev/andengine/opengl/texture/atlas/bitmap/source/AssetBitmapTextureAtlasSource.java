// Stand-in for AndEngine's AssetBitmapTextureAtlasSource.
// Its size is read from the asset PNG's header; a missing or non-PNG asset throws.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final Context mContext;
	private final String mAssetPath;

	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath) {
		this.mContext = pContext;
		this.mAssetPath = pAssetPath;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final int[] size = readPngSize(in, pAssetPath);
			this.mWidth = size[0];
			this.mHeight = size[1];
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing asset image: " + pAssetPath, e);
		}
	}

	// Width and height from the IHDR chunk, bytes 16 to 23 of a PNG file.
	public static int[] readPngSize(final InputStream pInputStream, final String pName) throws IOException {
		final byte[] header = new byte[24];
		new DataInputStream(pInputStream).readFully(header);
		if (header[1] != 'P' || header[2] != 'N' || header[3] != 'G' || header[12] != 'I' || header[13] != 'H' || header[14] != 'D' || header[15] != 'R') {
			throw new IOException("Not a PNG image: " + pName);
		}
		return new int[] { readInt(header, 16), readInt(header, 20) };
	}

	private static int readInt(final byte[] pBytes, final int pOffset) {
		return ((pBytes[pOffset] & 0xFF) << 24) | ((pBytes[pOffset + 1] & 0xFF) << 16) | ((pBytes[pOffset + 2] & 0xFF) << 8) | (pBytes[pOffset + 3] & 0xFF);
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		try (InputStream in = this.mContext.getAssets().open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			return null;
		}
	}
}
