// Stand-in for AndEngine's ResourceBitmapTextureAtlasSource.
// A drawable resource, sized from its decoded bounds.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class ResourceBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final Context mContext;
	private final int mDrawableResourceID;

	public ResourceBitmapTextureAtlasSource(final Context pContext, final int pDrawableResourceID) {
		this.mContext = pContext;
		this.mDrawableResourceID = pDrawableResourceID;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(pContext.getResources(), pDrawableResourceID, options);
		this.mWidth = options.outWidth;
		this.mHeight = options.outHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return BitmapFactory.decodeResource(this.mContext.getResources(), this.mDrawableResourceID);
	}
}
