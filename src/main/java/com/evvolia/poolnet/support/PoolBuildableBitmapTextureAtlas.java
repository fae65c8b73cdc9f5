/*
 * Thin subclass of AndEngine's BuildableBitmapTextureAtlas whose only addition is an
 * addTextureAtlasSource overload typed for asset-backed bitmap sources; width and height go
 * straight to the superclass.
 */
package com.evvolia.poolnet.support;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.util.Callback;

public class PoolBuildableBitmapTextureAtlas extends BuildableBitmapTextureAtlas {
	public PoolBuildableBitmapTextureAtlas(final int pWidth, final int pHeight) {
		super(pWidth, pHeight);
	}
	
	/**
	 * Forwards the asset source and its callback unchanged to the superclass.
	 */
	public void addTextureAtlasSource(final AssetBitmapTextureAtlasSource pTextureAtlasSource, final Callback<IBitmapTextureAtlasSource> pCallback) {
		super.addTextureAtlasSource(pTextureAtlasSource, pCallback);		
	}

}
