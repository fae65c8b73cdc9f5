// Stand-in for AndEngine's FontFactory.
// Loads the TrueType asset for measuring; a missing or bad font asset throws.
package org.anddev.andengine.opengl.font;

import android.content.Context;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.ITexture;

public class FontFactory {
	public static Font createFromAsset(final ITexture pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		// pTexture and pColor are ignored here; AndEngine draws the glyphs in that colour into
		// that texture.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize), pAntiAlias);
		} catch (final IOException | FontFormatException e) {
			throw new IllegalArgumentException("Cannot load font asset: " + pAssetPath, e);
		}
	}
}
