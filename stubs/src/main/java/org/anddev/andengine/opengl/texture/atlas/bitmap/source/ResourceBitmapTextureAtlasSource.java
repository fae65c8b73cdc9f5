// Stand-in for AndEngine's ResourceBitmapTextureAtlasSource.
// A drawable resource, sized from its decoded bounds.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class ResourceBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	/**
	 * Only the size is read. AndEngine's class also keeps the context and resource ID so it can
	 * decode the full bitmap when loading, which this stub never does.
	 */
	public ResourceBitmapTextureAtlasSource(final Context pContext, final int pDrawableResourceID) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceID, options);
		this.mWidth = options.outWidth;
		this.mHeight = options.outHeight;
	}
}
