// Stand-in for AndEngine's IBitmapTextureAtlasSource.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

/**
 * Empty here; AndEngine's declares onLoadBitmap.
 */
public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {
}
