/*
 * A resource-backed bitmap source for texture atlases that only passes the context and drawable id
 * to its parent.
 */
package com.evvolia.poolnet.support;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.ResourceBitmapTextureAtlasSource;

public class LightFilterBitmapTextureSource extends
		ResourceBitmapTextureAtlasSource {

	public LightFilterBitmapTextureSource(Context pContext,
			int pDrawableResourceID) {
		super(pContext, pDrawableResourceID);
	}

}
