/*
 * Supplies a texture atlas with a bitmap chosen at load time. When the atlas loads this source,
 * onLoadBitmap first calls the listener, which can hand over a bitmap through setmBitmap. It then
 * returns whatever bitmap is set at that moment, which may be null.
 */
package com.evvolia.util;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;

public class BitmapTextureSource extends EmptyBitmapTextureAtlasSource {
	private IOnLoadListener mOnLoadListener;
	private int mWidth, mHeight;
	private Bitmap mBitmap;
	
	public interface IOnLoadListener {
		void onLoad(BitmapTextureSource s);
	}
	
	public BitmapTextureSource(final int pWidth, final int pHeight,
			IOnLoadListener pOnLoadListener) {
		super(pWidth, pHeight);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mBitmap = null;
		this.mOnLoadListener = pOnLoadListener;		
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		// The listener is stored unchecked, so a null one makes this call throw.
		this.mOnLoadListener.onLoad(this);
		
		return getmBitmap();
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
}
