package com.evvolia.poolnet;
import android.graphics.Bitmap;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.NumberSprite;

import java.util.HashMap;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Scene holding an overlay of six purchasable items, each priced from Constant.getBUY_QP(0..5).
 */
public class ItemScene extends actNewScene{
	/**
	 * Digit glyph bitmaps shared by all six price NumberSprites.
	 */
	private HashMap<Character, Bitmap> mItemMoneyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	/**
	 * Glyph width at [0] and height at [1], passed to every price NumberSprite.
	 */
	private int[]           ItemMoneyNumberBmpWH = new int[2];
	private Rectangle       mAlphaBack3 ; 
	private Entity			mQpBuyLayer;
	
	/**
	 * Item x offsets relative to mQpItemBackSprite: three columns for the top row, then two for
	 * the bottom row.
	 */
	private static final int[] ITEM_QPBUY_OLX = new int[]{26,262,498,26,377};
	/**
	 * Row y offsets relative to mQpItemBackSprite: top row, then bottom row.
	 */
	private static final int[] ITEM_QPBUY_OTY = new int[]{77,271};
	private TouchTiledSprite mQpItemBackButtonSprite ;
	private TextureRegion mQpItemBackTextureRegion ;
	private Sprite mQpItemBackSprite ;	
	private TouchTiledSprite mQpItem1Sprite;
	private NumberSprite	mQpItem1MoneyNumberSprite;
	private TiledTextureRegion mQpItem1TextureRegion ;
	private TouchTiledSprite mQpItem2Sprite;
	private NumberSprite	mQpItem2MoneyNumberSprite;
	private TiledTextureRegion mQpItem2TextureRegion ;
	private TouchTiledSprite mQpItem3Sprite;	
	private NumberSprite	mQpItem3MoneyNumberSprite;
	private TiledTextureRegion mQpItem3TextureRegion ;
	private TouchTiledSprite mQpItem4Sprite;
	private NumberSprite	mQpItem4MoneyNumberSprite;
	private TiledTextureRegion mQpItem4TextureRegion ;
	private TouchTiledSprite mQpItem5Sprite;
	private NumberSprite	mQpItem5MoneyNumberSprite;
	private TiledTextureRegion mQpItem5TextureRegion ;
	private TouchTiledSprite mQpItem6Sprite;
	private NumberSprite	mQpItem6MoneyNumberSprite;
	private TiledTextureRegion mQpItem6TextureRegion ;
	
	/**
	 * One-shot latch: the first completed tap on any item sets it, and every handler here then
	 * ignores touches. The code shown never clears it.
	 */
	private boolean mIsFinished = false ; 
	/**
	 * Every touch handler returns false until this is true.
	 */
	private boolean bLoadComplete= false;
	
	public void showQpBuyLayer(){
		mQpBuyLayer.setVisible(true);
	}
	
	public void hideQpBuyLayer(){
		mQpBuyLayer.setVisible(false);
	}

	/**
	 * Builds the overlay hidden. Call showQpBuyLayer() to reveal it.
	 */
	private void createQpBuyLayer(){
		mQpBuyLayer = new Entity(0,0);

		MxActivity mAct = ((MxActivity)this.mAct);
		MxActivity act = ((MxActivity)this.mAct);
		// The full 800x480 rectangle claims touches only while the layer is visible, so taps
		// cannot reach entities beneath the overlay. When the layer is hidden it returns false and
		// touches pass through.
		mAlphaBack3 = new Rectangle(0,0,800,480){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return mQpBuyLayer.isVisible();
			}
		};
		// Half-transparent black dims the scene behind the overlay.
		mAlphaBack3.setColor(0,0,0,0.5f);
		// onAreaTouched above only fires for registered areas.
		this.mScene.registerTouchArea(mAlphaBack3);
		this.mQpBuyLayer.attachChild(mAlphaBack3);
		this.mScene.attachChild(mQpBuyLayer);
		this.mQpBuyLayer.setVisible(false);


		TextureRegion region ;
		TiledTextureRegion btnRegion ; 

		// Each sprite gets its own copy of its region. In this engine the current tile index lives
		// in the region, so a shared region would make pressed states bleed between sprites.
		region = this.mQpItemBackTextureRegion.deepCopy();

		mQpItemBackSprite = new Sprite(30,4,region);
		addEntites(this.mQpItemBackSprite);
		mQpBuyLayer.attachChild(this.mQpItemBackSprite);

		btnRegion = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
		// Child of mQpItemBackSprite, so (676,9) is relative to that sprite at (30,4).
		mQpItemBackButtonSprite = new TouchTiledSprite(676,9,btnRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Checks run before any hit test: latched purchase, unfinished load, hidden
				// overlay or hidden button all reject the touch.
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItemBackButtonSprite.isVisible()){
					return false;
				} 
				// Tile 1 is the pressed look. Tile 0 is the normal look.
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItemBackButtonSprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					// Dragging off the button restores the normal tile without acting.
					mQpItemBackButtonSprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					
					// Only a release inside the button counts as a tap.
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItemBackButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished)hideQpBuyLayer();
						return true;
					}
				}
				return false;
			}
			@Override
			public void setGrab(boolean grab) {
				// Only records the flag; no other grab handling happens here.
				this.grab = grab ;
			}
		};
		addEntites(mQpItemBackButtonSprite);
		this.mQpItemBackSprite.attachChild(mQpItemBackButtonSprite);
		
		mScene.registerTouchArea(mQpItemBackButtonSprite);
		
		int cnt = createQpBuyItemLine1();

		createQpBuyItemLine2(cnt);
		
	}
	
	/**
	 * Each item handler follows the back-button pattern, but a tap inside ends the purchase flow
	 * for the whole overlay.
	 */
	public int createQpBuyItemLine1(){
		int cnt = 0;
		mQpItem1Sprite = new TouchTiledSprite(ITEM_QPBUY_OLX[0],ITEM_QPBUY_OTY[0],mQpItem1TextureRegion.deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// mIsFinished is checked first so no item responds after any purchase starts, even
				// mid-gesture.
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItem1Sprite.isVisible()){
					return false;
				} 
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem1Sprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					mQpItem1Sprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem1Sprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							// The latch is set before the purchase is queued, so a second UP
							// arriving before the runnable runs is rejected by the guard.
							mIsFinished = true;
							((MxActivity)mAct)._playSound(2);
							// The purchase runs on the engine's update thread rather than inside
							// touch dispatch. The index passed matches the one given to
							// Constant.getBUY_QP.
							mScene.postRunnable(new Runnable() {
								public void run() {
									buyItemProc_QpItem(0);
								}
							});
							
						}						
						return true;
					}
				}
				return false;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab ;
			}
		};
		
		addEntites(mQpItem1Sprite);
		this.mQpItemBackSprite.attachChild(mQpItem1Sprite);
		
		mScene.registerTouchArea(mQpItem1Sprite);
		mQpItem1MoneyNumberSprite  = new NumberSprite(148,90,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		addEntites(mQpItem1MoneyNumberSprite);
		// Whatever Constant.getBUY_QP returns is drawn with the shared glyph map, so each
		// character must have an entry there.
		mQpItem1MoneyNumberSprite.setStr(String.valueOf(Constant.getBUY_QP(0)));
		cnt++;
		mQpItem2Sprite = new TouchTiledSprite(ITEM_QPBUY_OLX[1],ITEM_QPBUY_OTY[0],mQpItem2TextureRegion.deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItem2Sprite.isVisible()){
					return false;
				} 
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem2Sprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					mQpItem2Sprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem2Sprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							((MxActivity)mAct)._playSound(2);
							mScene.postRunnable(new Runnable() {
								public void run() {
									buyItemProc_QpItem(1);
								}
							});
							
						}						
						return true;
					}
				}
				return false;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab ;
			}
		};
		
		addEntites(mQpItem2Sprite);
		mQpItem2MoneyNumberSprite  = new NumberSprite(148,90,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		
		addEntites(mQpItem2MoneyNumberSprite);
		mQpItem2MoneyNumberSprite.setStr(String.valueOf(Constant.getBUY_QP(1)));
		
		cnt++;
		mQpItem3Sprite = new TouchTiledSprite(ITEM_QPBUY_OLX[1],ITEM_QPBUY_OTY[0],mQpItem3TextureRegion.deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItem3Sprite.isVisible()){
					return false;
				} 
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem3Sprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					mQpItem3Sprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem3Sprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							((MxActivity)mAct)._playSound(2);
							mScene.postRunnable(new Runnable() {
								public void run() {
									buyItemProc_QpItem(2);
								}
							});
							
						}						
						return true;
					}
				}
				return false;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab ;
			}
		};
		
		addEntites(mQpItem3Sprite);
		this.mQpItemBackSprite.attachChild(mQpItem3Sprite);
		
		mScene.registerTouchArea(mQpItem3Sprite);
		mQpItem3MoneyNumberSprite  = new NumberSprite(148,90,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		addEntites(mQpItem3MoneyNumberSprite);
		mQpItem3MoneyNumberSprite.setStr(String.valueOf(Constant.getBUY_QP(2)));
		
		cnt++;
		return cnt ;
	}
	
	/**
	 * line1Cnt is accepted but not read. The count returned covers only this line.
	 */
	public int createQpBuyItemLine2(int line1Cnt){
		int cnt = 0;
		mQpItem4Sprite = new TouchTiledSprite(ITEM_QPBUY_OLX[2],ITEM_QPBUY_OTY[0],mQpItem4TextureRegion.deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItem4Sprite.isVisible()){
					return false;
				} 
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem4Sprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					mQpItem4Sprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem4Sprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							((MxActivity)mAct)._playSound(2);
							mScene.postRunnable(new Runnable() {
								public void run() {
									buyItemProc_QpItem(3);
								}
							});
							
						}						
						return true;
					}
				}
				return false;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab ;
			}
		};
		
		addEntites(mQpItem4Sprite);
		this.mQpItemBackSprite.attachChild(mQpItem4Sprite);
		
		mScene.registerTouchArea(mQpItem4Sprite);
		mQpItem4MoneyNumberSprite  = new NumberSprite(148,137,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		addEntites(mQpItem4MoneyNumberSprite);
		mQpItem4MoneyNumberSprite.setStr(String.valueOf(Constant.getBUY_QP(3)));
		
		cnt ++;
		mQpItem5Sprite = new TouchTiledSprite(ITEM_QPBUY_OLX[3],ITEM_QPBUY_OTY[1],mQpItem5TextureRegion.deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItem5Sprite.isVisible()){
					return false;
				} 
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem5Sprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					mQpItem5Sprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem5Sprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							((MxActivity)mAct)._playSound(2);
							mScene.postRunnable(new Runnable() {
								public void run() {
									buyItemProc_QpItem(4);
								}
							});
							
						}						
						return true;
					}
				}
				return false;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab ;
			}
		};
		
		addEntites(mQpItem5Sprite);
		this.mQpItemBackSprite.attachChild(mQpItem5Sprite);
		
		mScene.registerTouchArea(mQpItem5Sprite);
		mQpItem5MoneyNumberSprite  = new NumberSprite(148,137,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		addEntites(mQpItem5MoneyNumberSprite);
		mQpItem5MoneyNumberSprite.setStr(String.valueOf(Constant.getBUY_QP(4)));
		
		cnt ++;
		mQpItem6Sprite = new TouchTiledSprite(ITEM_QPBUY_OLX[4],ITEM_QPBUY_OTY[1],mQpItem6TextureRegion.deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItem6Sprite.isVisible()){
					return false;
				} 
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem6Sprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					mQpItem6Sprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItem6Sprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							((MxActivity)mAct)._playSound(2);
							mScene.postRunnable(new Runnable() {
								public void run() {
									buyItemProc_QpItem(5);
								}
							});
							
						}						
						return true;
					}
				}
				return false;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab ;
			}
		};
		
		addEntites(mQpItem6Sprite);
		this.mQpItemBackSprite.attachChild(mQpItem6Sprite);
		
		mScene.registerTouchArea(mQpItem6Sprite);
		mQpItem6MoneyNumberSprite  = new NumberSprite(148,137,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		addEntites(mQpItem6MoneyNumberSprite);
		mQpItem6MoneyNumberSprite.setStr(String.valueOf(Constant.getBUY_QP(5)));
		
		cnt ++;
		
		return cnt ;
	}

	/**
	 * Formats num in units of 10,000. For num = 123,450,000: n1 = 12345, n2 = 12, n3 = 1. After
	 * the modulo steps n1 = 345 and n2 = 2, giving "1u2c345mqp". Any remainder below 10,000 is
	 * dropped, so num < 10,000 yields just "qp".
	 */
	private String getQpNumber(int num){
		int n1 = num/10000; // count of 10,000s
		int n2 = n1/1000; // thousands of n1
		int n3 = n1/10000; // ten-thousands of n1
		
		// n1 keeps only its last three digits. n2 becomes the single thousands digit. n3 is left
		// unreduced, so very large inputs print a multi-digit "u" part.
		n1%=1000;
		n2%=10;
		// A zero part is omitted. When n1 is zero, the "c" part carries the "m" suffix itself:
		// 20,000,000 gives "2cmqp". A negative num gives negative parts, because Java division
		// truncates toward zero.
		return (( n3 != 0 )?(String.valueOf(n3)+"u"):("")) 
				  	   + ( n2 != 0 ? (n1 != 0 ?(String.valueOf(n2)+"c"):(String.valueOf(n2)+"cm")) :("")) 
				       + ( n1 != 0 ? (String.valueOf(n1)+"m"):("")) 
			           + "q"
				       + "p";
	}
}
