/*
 * Draws a string of characters, typically digits, as one textured rectangle by copying
 * per-character bitmaps onto a bitmap that becomes the sprite's texture. setNumberRegionMap first
 * slices a strip image into a character-to-bitmap map that sprites share. Each sprite sizes a
 * power-of-two atlas for its fixed capacity, and setStr replaces the atlas source so the string is
 * drawn when the texture loads. alignNumber then places the rectangle around an anchor x.
 * unLoadMem frees one sprite's GL resources, and recycle frees the shared bitmaps once no sprite
 * still draws from them.
 */
package com.evvolia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.HorizontalAlign;

public class NumberSprite extends BaseRectangle {
	public final static String DEBUGTAG = "NumberSprite";

	Engine mEngine;
	private BitmapTextureSource bitmapTextureSource;

	private TextureRegion mTextureRegion;
	private BitmapTextureAtlas mLabelTexture;
	private Bitmap mLabelBmp;
	private Canvas mLabelBmpCanvas;
	private String mStr;
        private int mMaxLength;
	private int mEachWidth;
	private int mEachHeight;
	/**
	 * Shared map from character to its cell bitmap; the constructor stores the caller's map
	 * reference, so later changes to that map affect this sprite.
	 */
	private HashMap<Character, Bitmap> mNumberToBitmapRegionMap;

	/**
	 * Anchor x that alignNumber treats as the left edge, centre or right edge of the rectangle.
	 */
	float _mInitialX;

        HorizontalAlign mAlignment;

	/**
	 * The capacity is fixed to the initial string's length, so later strings longer than this are
	 * cut.
	 */
	public NumberSprite(final float pX, final float pY, final String pStr, final Engine pEngine, final HashMap<Character, Bitmap> pRegionMap, final float pWidth, final float pHeight, HorizontalAlign pHorizontalAlign) {
		this(pX, pY, pStr.length(), pEngine, pRegionMap, pWidth, pHeight, pHorizontalAlign);
		this.setStr(pStr);
	}
	
	
	
        public NumberSprite(final float pX, final float pY, final int pMaxLength, final Engine pEngine, final HashMap<Character, Bitmap> pRegionMap, final float pWidth, final float pHeight, HorizontalAlign pHorizontalAlign) {
		// The rectangle is always as wide as the full capacity, however many characters are shown.
		super(pX, pY, pMaxLength * pWidth, pHeight);
		this.mEngine = pEngine;
		this.mMaxLength = pMaxLength;
		this.mEachWidth = (int)pWidth;
		this.mEachHeight = (int)pHeight;

                _mInitialX = pX;
                this.mAlignment = pHorizontalAlign;

                mNumberToBitmapRegionMap = pRegionMap;

                // Finds a power of two larger than the strip width by halving: 3 characters of
                // 20px give 60, which halves to 1 after five steps, so cnt is 6 and the width is
                // 64. An exact power such as 32 yields 64.
                int cnt = 1, quota;
                quota = mMaxLength * mEachWidth;
                do {
                    quota /= 2;
                    cnt++;
                } while(quota >= 2);
                int textureWidth = (int)Math.pow(2, cnt);

                cnt = 1;
                quota = mEachHeight;
                do {
                    quota /= 2;
                    cnt++;
                } while(quota >= 2);
                int textureHeight = (int)Math.pow(2, cnt);

		mLabelTexture = new BitmapTextureAtlas(textureWidth, textureHeight, TextureOptions.BILINEAR);
		// Region covers only the used strip at the atlas origin, not the padded power-of-two area.
		mTextureRegion = new TextureRegion(mLabelTexture, 0, 0, mEachWidth * pMaxLength, mEachHeight);

		this.mEngine.getTextureManager().loadTexture(this.mLabelTexture);

		this.initBlendFunction();
	}

        /**
         * The y is set at once, but x is recomputed from the new anchor by alignNumber.
         */
        public void setXY(float pX, float pY) {
            this._mInitialX = pX;
            setPosition(mX, pY);
            alignNumber();
        }

        public TextureRegion getTextureRegion() {
            return mTextureRegion;
        }

	public String getStr() {
		return this.mStr;
	}

	public void setStr(String pStr) {
		this.mStr = pStr;

		// Clearing first keeps a single source in the atlas; the bitmap is rebuilt inside onLoad,
		// so drawing happens when the texture is (re)loaded rather than here.
		this.mLabelTexture.clearTextureAtlasSources();
		this.mLabelTexture.addTextureAtlasSource(new BitmapTextureSource(this.mMaxLength * this.mEachWidth, this.mEachHeight, new BitmapTextureSource.IOnLoadListener(){
			@Override
			public void onLoad(BitmapTextureSource pBitmapTextureSource) {
				NumberSprite.this.mLabelBmp = Bitmap.createBitmap(NumberSprite.this.mMaxLength * NumberSprite.this.mEachWidth, NumberSprite.this.mEachHeight, Bitmap.Config.ARGB_8888);
				NumberSprite.this.mLabelBmpCanvas = new Canvas(NumberSprite.this.mLabelBmp);

				// Reads mStr at load time, so the most recently set string is drawn.
				drawString(NumberSprite.this.mLabelBmpCanvas, NumberSprite.this.mStr, 0, 0);

				pBitmapTextureSource.setmBitmap(NumberSprite.this.mLabelBmp);
			}
		}),0,0);

		this.alignNumber();
	}

        /**
         * Uses the capacity width, not the drawn text width: anchor 100 with width 60 and CENTER
         * gives x 70. With any other alignment value x stays 0.
         */
        private void alignNumber() {
                float textwidth = getWidth();
                float x = 0;

                if (mAlignment == HorizontalAlign.LEFT) {
			x = this._mInitialX;
		}

		if (mAlignment == HorizontalAlign.CENTER) {
			x = this._mInitialX - textwidth / 2.0f;
		}

		if (mAlignment == HorizontalAlign.RIGHT) {
			x = this._mInitialX - textwidth;
		}

                setPosition(x, mY);
	}

	@Override
	public void reset() {
		// Realignment and the blend function are reapplied after the base reset.
		super.reset();
                alignNumber();
                initBlendFunction();
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);
		GLHelper.enableTextures(pGL);
		GLHelper.enableTexCoordArray(pGL);
	}

	@Override
	protected void onApplyTransformations(final GL10 pGL) {
		super.onApplyTransformations(pGL);
		this.mTextureRegion.onApply(pGL);
	}

	private void initBlendFunction() {
		// Premultiplied-alpha textures already carry alpha in their colour, so the source factor
		// becomes GL_ONE.
		if(this.mTextureRegion.getTexture().getTextureOptions().mPreMultipyAlpha) {
			this.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

        /**
         * Draws right to left: initX is the x of the last character, and the character i places
         * from the end goes at initX minus i cells. For capacity 5, cell 10, CENTER and "42",
         * initX is 15 + 10 = 25, so '2' lands at 25 and '4' at 15.
         */
        public void drawString(Canvas canvas, String text, int x, int y) {
		int textLenght = text.length();
		int drawnLength = Math.min(textLenght, mMaxLength);

		int initX = x;

		// move header pointer to properly drawing
		// ***アライン処理
		if (mAlignment == HorizontalAlign.LEFT) { // from left
			initX += (drawnLength-1) * mEachWidth;
		}else if (mAlignment == HorizontalAlign.CENTER) { // center
                        initX += (mMaxLength - drawnLength) * mEachWidth/2;

			initX += (drawnLength-1) * mEachWidth;
		}else if (mAlignment == HorizontalAlign.RIGHT) { // from right
                        initX += (mMaxLength - textLenght) * mEachWidth;

			initX += (textLenght-1) * mEachWidth;
		}

                if (initX < 0) initX = 0;

		for (int i=0; i<textLenght; i++) {
			// When the text exceeds the capacity, only its rightmost mMaxLength characters are
			// drawn.
			if (i >= mMaxLength) break;

			Character ch = text.charAt(textLenght-1-i);

			// ***現在のテクスチャに指定の文字列を登録
                        if(mNumberToBitmapRegionMap.get(ch) != null) {
                            // Characters missing from the map are skipped, leaving their cell
                            // transparent.
                            try{
                                canvas.drawBitmap(mNumberToBitmapRegionMap.get(ch), initX-mEachWidth*i, y, null);
                            } catch (Exception e) {
                                 Log.d(DEBUGTAG,"char not exist");
                            }
                        }
		}
	}
        /**
         * Splits the strip into equal-width cells, one per entry of pNumbers in order, and writes
         * the cell width and height to pNumberBmpWH[0] and [1]. Integer division drops leftover
         * columns: a 113px strip with 10 characters gives 11px cells.
         */
        static public boolean setNumberRegionMap(Context pContext, String bmpSource, int[] pNumberBmpWH, HashMap<Character, Bitmap> pNumberToBitmapRegionMap, char []pNumbers) {
                Bitmap pBmpSource = Util.getInstance().loadBitmap(pContext, bmpSource);
                int width = pBmpSource.getWidth() / pNumbers.length;
                int height = pBmpSource.getHeight();

                pNumberBmpWH[0] = width;
                pNumberBmpWH[1] = height;

                for (int i=0; i<pNumbers.length; i++) {
                    pNumberToBitmapRegionMap.put(pNumbers[i] , Bitmap.createBitmap(pBmpSource, 0 + i * width, 0, width, height));
                }

                return true;
            }
            /**
             * Fields are nulled afterwards, so setStr, drawing and a second call cannot be used on
             * this sprite after it.
             */
            public void unLoadMem() {
            BufferObjectManager.getActiveInstance().unloadBufferObject(getVertexBuffer());
            if (mTextureRegion != null) {
                BufferObjectManager.getActiveInstance().unloadBufferObject(mTextureRegion.getTextureBuffer());
            }

            if (mEngine!=null && mLabelTexture!=null)mEngine.getTextureManager().unloadTextures(mLabelTexture);

            bitmapTextureSource = null;
            mTextureRegion = null;
            mLabelTexture = null;
            mLabelBmp = null;
            mLabelBmpCanvas = null;
            mEngine = null;
        }
       /**
        * Only bitmaps for characters listed in pNumbers are recycled, but the whole map is
        * cleared; a null map is ignored. Call this only after every sprite sharing the map has
        * stopped drawing.
        */
       static public void recycle(HashMap<Character, Bitmap> pNumberToBitmapRegionMap, char []pNumbers) {
			if (pNumberToBitmapRegionMap != null) {
				if (pNumberToBitmapRegionMap.size() > 0) {
					for (int i=0;i<pNumbers.length;i++) {
						if (pNumberToBitmapRegionMap.get(pNumbers[i]) != null) {
							pNumberToBitmapRegionMap.get(pNumbers[i]).recycle();
						}
					}
				}
				pNumberToBitmapRegionMap.clear();
			}                
		}

}
