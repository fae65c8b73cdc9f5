package com.evvolia.poolnet;

import android.content.Intent;
import com.evvolia.newbase.actNewScene;
import com.evvolia.payment.google.GooglePayment;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * This is the item shop scene. The ring shop layer holds five purchase buttons, and QP items can
 * be bought with rings.
 */
public class ItemScene extends actNewScene {
	private Entity mRingShopLayer;
	private Sprite mListBackSprite;
	
	private boolean bLoadComplete = false;
	private boolean mIsFinished = false;
	private NumberSprite mRingNumberSprite;
	private ItemListEntity mItemListEntity;

	private TiledTextureRegion mRingShopItem1TiledTextureRegion;
	private TiledTextureRegion mRingShopItem2TiledTextureRegion;
	private TiledTextureRegion mRingShopItem3TiledTextureRegion;
	private TiledTextureRegion mRingShopItem4TiledTextureRegion;
	private TiledTextureRegion mRingShopItem5TiledTextureRegion;
	private TouchTiledSprite   mRingShopItem1ButtonSprite;	
	private TouchTiledSprite   mRingShopItem2ButtonSprite;
	private TouchTiledSprite   mRingShopItem3ButtonSprite;
	private TouchTiledSprite   mRingShopItem4ButtonSprite;
	private TouchTiledSprite   mRingShopItem5ButtonSprite;
	private Entity mQpBuyLayer;
	/**
	 * The layer is placed at (10, 5) inside the list background and starts hidden. The buttons are
	 * positioned relative to it, and mListBackSprite must already exist before this runs.
	 */
	private void createRingShopLayer(){
		mRingShopLayer = new Entity(10, 5);
		mListBackSprite.attachChild(mRingShopLayer);
		mRingShopLayer.setVisible(false);
		
		// Each button gets its own copy of the region, so changing one button's tile index does
		// not change the others that share the texture.
		mRingShopItem1ButtonSprite = new TouchTiledSprite(15, 201, mRingShopItem1TiledTextureRegion.deepCopy() ) 
		{
			
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				boolean ret = false;
				
				
				// Touches are ignored until loading completes and while a purchase call is in
				// progress. This check runs before any action type is looked at.
				if(bLoadComplete == false || mIsFinished==true) 
				{
				}				
				else if( mRingShopLayer.isVisible() == false || mRingShopItem1ButtonSprite.isVisible() == false  || mQpBuyLayer.isVisible() == true)
				{
					
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					//touch event handling
					
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						// Tile 1 is the pressed look. It is reset to tile 0 when the finger moves
						// off the button or is lifted on it.
						mRingShopItem1ButtonSprite.setCurrentTileIndex(1);
						ret = true;
						
				  	}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						ret = true;;
					}
					else
					{
						// Moving outside the button only restores the normal tile. The event is
						// not consumed, and lifting the finger there buys nothing.
						mRingShopItem1ButtonSprite.setCurrentTileIndex(0);

					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem1ButtonSprite.setCurrentTileIndex(0);
						if(mIsFinished==false)
						{
							// The flag is cleared as soon as ringbuyproc returns, and
							// startActivityForResult does not wait for the purchase screen. So it
							// only blocks the other shop buttons while the payment intent is being
							// built and sent.
							mIsFinished = true;
							ringbuyproc(0);
							mIsFinished = false;
						}

						ret = true;
				  	}
				}
				return ret;			
			}			
		};	
		addEntites(mRingShopItem1ButtonSprite);
		mRingShopLayer.attachChild(mRingShopItem1ButtonSprite);
		// Each handler checks the layer's visibility itself, so hiding mRingShopLayer is enough to
		// stop these buttons from reacting.
		mScene.registerTouchArea(mRingShopItem1ButtonSprite);
		
		mRingShopItem2ButtonSprite = new TouchTiledSprite(15, 108, mRingShopItem2TiledTextureRegion.deepCopy() ) 
		{
			
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				boolean ret = false;
				
				
				if(bLoadComplete == false || mIsFinished==true) 
				{
				}				
				else if( mRingShopLayer.isVisible() == false || mRingShopItem2ButtonSprite.isVisible() == false  || mQpBuyLayer.isVisible() == true)
				{
					
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					//touch event handling
					
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem2ButtonSprite.setCurrentTileIndex(1);
						ret = true;
						
				  	}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						ret = true;;
					}
					else
					{
						mRingShopItem2ButtonSprite.setCurrentTileIndex(0);

					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem2ButtonSprite.setCurrentTileIndex(0);
						if(mIsFinished==false)
						{
							mIsFinished = true;
							ringbuyproc(1);
							mIsFinished = false;
						}

						ret = true;
				  	}
				}
				return ret;			
			}			
		};	
		addEntites(mRingShopItem2ButtonSprite);
		mRingShopLayer.attachChild(mRingShopItem2ButtonSprite);
		mScene.registerTouchArea(mRingShopItem2ButtonSprite);
		
		mRingShopItem3ButtonSprite = new TouchTiledSprite(15, 15, mRingShopItem3TiledTextureRegion.deepCopy() ) 
		{
			
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				boolean ret = false;
				
				
				if(bLoadComplete == false || mIsFinished==true) 
				{
				}				
				else if( mRingShopLayer.isVisible() == false || mRingShopItem3ButtonSprite.isVisible() == false  || mQpBuyLayer.isVisible() == true)
				{
					
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					//touch event handling
					
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem3ButtonSprite.setCurrentTileIndex(1);
						ret = true;
				  	}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						ret = true;;
					}
					else
					{
						mRingShopItem3ButtonSprite.setCurrentTileIndex(0);

					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem3ButtonSprite.setCurrentTileIndex(0);
						if(mIsFinished==false)
						{
							mIsFinished = true;
							ringbuyproc(2);
							mIsFinished = false;
						}

						ret = true;
				  	}
				}
				return ret;			
			}			
		};	
		addEntites(mRingShopItem3ButtonSprite);
		mRingShopLayer.attachChild(mRingShopItem3ButtonSprite);
		mScene.registerTouchArea(mRingShopItem3ButtonSprite);
		
		mRingShopItem4ButtonSprite = new TouchTiledSprite(325, 15, mRingShopItem4TiledTextureRegion.deepCopy() ) 
		{
			
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				boolean ret = false;
				
				
				if(bLoadComplete == false || mIsFinished==true) 
				{
				}				
				else if( mRingShopLayer.isVisible() == false || mRingShopItem4ButtonSprite.isVisible() == false  || mQpBuyLayer.isVisible() == true)
				{
					
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					//touch event handling
					
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem4ButtonSprite.setCurrentTileIndex(1);
						ret = true;
				  	}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						ret = true;;
					}
					else
					{
						mRingShopItem4ButtonSprite.setCurrentTileIndex(0);

					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem4ButtonSprite.setCurrentTileIndex(0);
						if(mIsFinished==false)
						{
							mIsFinished = true;
							ringbuyproc(3);
							mIsFinished = false;
						}

						ret = true;
				  	}
				}
				return ret;			
			}			
		};	
		addEntites(mRingShopItem4ButtonSprite);
		mRingShopLayer.attachChild(mRingShopItem4ButtonSprite);
		mScene.registerTouchArea(mRingShopItem4ButtonSprite);
		
		mRingShopItem5ButtonSprite = new TouchTiledSprite(511, 15, mRingShopItem5TiledTextureRegion.deepCopy() ) 
		{
			
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				boolean ret = false;
				
				
				if(bLoadComplete == false || mIsFinished==true) 
				{
				}				
				else if( mRingShopLayer.isVisible() == false || mRingShopItem5ButtonSprite.isVisible() == false  || mQpBuyLayer.isVisible() == true)
				{
					
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					//touch event handling
					
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem5ButtonSprite.setCurrentTileIndex(1);
						ret = true;
				  	}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						ret = true;;
					}
					else
					{
						mRingShopItem5ButtonSprite.setCurrentTileIndex(0);

					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
					{
						mRingShopItem5ButtonSprite.setCurrentTileIndex(0);
						if(mIsFinished==false)
						{
							mIsFinished = true;
							ringbuyproc(4);
							mIsFinished = false;
						}

						ret = true;
				  	}
				}
				return ret;			
			}			
		};	
		addEntites(mRingShopItem5ButtonSprite);
		mRingShopLayer.attachChild(mRingShopItem5ButtonSprite);
		mScene.registerTouchArea(mRingShopItem5ButtonSprite);
		
	}

	/**
	 * The index selects both the product id and the price, so it must be a valid index into
	 * Constant.GOOGLE_PID. The buttons pass 0 to 4.
	 */
	@SuppressWarnings("unused")
	private void ringbuyproc(int index)
	{
	    	MxActivity me = 	(MxActivity)mAct;
			Intent PlaceIntent = new Intent(mAct, GooglePayment.class);
			PlaceIntent.putExtra("key", "");
			PlaceIntent.putExtra("id",  Constant.GOOGLE_PID[index]);
			PlaceIntent.putExtra("index", index);
			PlaceIntent.putExtra("money",  Constant.getNET_RING_MONEY(index) );

			PlaceIntent.putExtra("gameid", "1085");
			PlaceIntent.putExtra("test", false);
			PlaceIntent.putExtra("freedownmode", true);
			// The result arrives later through the activity's onActivityResult under this request
			// code, not in this scene.
			mAct.startActivityForResult(PlaceIntent, 42156);	    	
	}

	/**
	 * ItemIdx selects both the ring price and the QP amount from Constant.
	 */
	private void buyItemProc_QpItem( int ItemIdx )
	{
		int needRing = Constant.getBUY_QP_Money(ItemIdx);
		long needQp = Constant.getBUY_QP(ItemIdx);
		
		// Having exactly the required ring count is enough. Otherwise the player is sent to the
		// ring purchase screen instead.
		if(NetManager.getInstance().getmMyPlayerInfo().getmRing()>=needRing)
		{		
			// The last argument offsets the item index by 30, so ItemIdx 3 is reported as 33.
			NetManager.getInstance().sendMyRingInfo( 2, needRing, 30+ItemIdx );
			// Gold is credited locally right away. sendMyInfoForSync below pushes the updated
			// player info afterwards.
			NetManager.getInstance().getmMyPlayerInfo().setmGold( NetManager.getInstance().getmMyPlayerInfo().getmGold()+needQp );
			addQpItem(ItemIdx);
			mItemListEntity.showDescInfo( ItemIdx, true ); 
			
			Intent intent = new Intent();
			intent.putExtra("MSG", "\n"+ ChannelScene.getmGoldStr(needQp) );
			MxActivity me = 	(MxActivity)mAct;
			me._playSound(10);			
			// mIsFinished is cleared both when this dialog closes and right after the call. Either
			// one alone leaves the flag false once this method ends.
			me.show_Dialog( 33, intent, new Runnable() {
				@Override
				public void run(){
					mIsFinished = false;					
				}
			}, null);
			
			
			
			
			mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr()); 
			NetManager.getInstance().sendMyInfoForSync();
			// The flag is reset here even though the dialog callback resets it too.
			mIsFinished = false;
		}
		else
		{	
			MxActivity me = 	(MxActivity)mAct;
			me._playSound(9);
			
			// map the QP item index to the ring shop product index
			int idx = 0;
			
			// Only QP item indexes 0, 2, 3, 4 and 5 map to ring shop products 0 to 4. Index 1 and
			// any other value fall back to product 0.
			if(ItemIdx==0) idx=0;
			else if(ItemIdx==2) idx=1;
			else if(ItemIdx==3) idx=2;
			else if(ItemIdx==4) idx=3;
			else if(ItemIdx==5) idx=4;
			
			// This opens the ring purchase flow when the player cannot afford the QP item.
			ringbuyproc(idx);
			mIsFinished = false;

		}	
	}	


}
