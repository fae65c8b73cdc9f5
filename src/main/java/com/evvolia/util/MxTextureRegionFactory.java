/*
 * Extends the engine's bitmap texture-region factory with padded variants, where each region is
 * inset by a padding margin on every side of the image placed into the atlas. The base path and
 * the managed-buffer flag are kept both here and in the parent through the two setters, so the
 * static methods here can read their own copies. Asset loading builds an asset source from the
 * base path plus the asset name, places it in the atlas at the requested position, and returns a
 * region shrunk by the padding. The base path should be set before any asset method is called,
 * since it is read at source creation.
 */
package com.evvolia.util;

import android.content.Context;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MxTextureRegionFactory extends BitmapTextureAtlasTextureRegionFactory {
	// ===========================================================
	// Fields
	// ===========================================================

	private static boolean sCreateTextureRegionBuffersManaged;

	/**
	 * Prefixed to every asset path in createFromAssetPadded, so it only affects sources created
	 * after setAssetBasePath.
	 */
	private static String sAssetBasePath = "";

	// ===========================================================
	// Methods
	// ===========================================================

	/** Sets the base path here and in the parent factory, whose own field this class cannot read. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(pAssetBasePath);
		MxTextureRegionFactory.sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The local copy is read only by extractFromTexturePadded; regions built by
	 * createFromSourcePadded do not have the flag applied here.
	 */
	public static void setCreateTextureRegionBuffersManaged(final boolean pCreateTextureRegionBuffersManaged) {
		BitmapTextureAtlasTextureRegionFactory.setCreateTextureRegionBuffersManaged(pCreateTextureRegionBuffersManaged);
		MxTextureRegionFactory.sCreateTextureRegionBuffersManaged = pCreateTextureRegionBuffersManaged;
	}

	/**
	 * Zero padding gives a region exactly the size of the image, at the requested position.
	 */
	public static TextureRegion createFromAssetPadded_1(final BitmapTextureAtlas pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		return MxTextureRegionFactory.createFromAssetPadded(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY, 0);
	}

	public static TextureRegion createFromAssetPadded(final BitmapTextureAtlas pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int padding) {
		final AssetBitmapTextureAtlasSource assetBitmapTextureAtlasSource = new AssetBitmapTextureAtlasSource(pContext, MxTextureRegionFactory.sAssetBasePath + pAssetPath);
		return MxTextureRegionFactory.createFromSourcePadded(pTexture, assetBitmapTextureAtlasSource, pTexturePositionX, pTexturePositionY, padding);
	}

	public static TextureRegion createFromSourcePadded(final BitmapTextureAtlas pTexture, final IBitmapTextureAtlasSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY, final int padding) {
		// Region shrinks by the padding on all four sides: a 36x36 source at (10,10) with padding
		// 2 gives a 32x32 region at (12,12).
		final TextureRegion textureRegion = new TextureRegion(pTexture, pTexturePositionX + padding, pTexturePositionY + padding, pTextureSource.getWidth() - 2*padding, pTextureSource.getHeight() - 2*padding);

		// Adding the padding back puts the full image at the requested position, so the margin
		// pixels surround the region; a negative result is clamped to 0 on either axis.
		pTexture.addTextureAtlasSource(pTextureSource, textureRegion.getTexturePositionX()-padding<0?0:textureRegion.getTexturePositionX()-padding, textureRegion.getTexturePositionY()-padding<0?0:textureRegion.getTexturePositionY()-padding);
		return textureRegion;
	}

	/**
	 * Only builds a padded region over pixels already in the texture; nothing is added to the
	 * atlas, and the region buffer's managed flag comes from the value last passed to
	 * setCreateTextureRegionBuffersManaged.
	 */
	public static TextureRegion extractFromTexturePadded(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int padding) {
		final TextureRegion textureRegion = new TextureRegion(pTexture, pTexturePositionX + padding, pTexturePositionY + padding, pWidth - 2*padding, pHeight - 2*padding);
		textureRegion.setTextureRegionBufferManaged(MxTextureRegionFactory.sCreateTextureRegionBuffersManaged);
		return textureRegion;
	}

}
