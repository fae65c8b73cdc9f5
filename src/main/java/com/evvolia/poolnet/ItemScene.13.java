package com.evvolia.poolnet;
import android.graphics.Bitmap;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.NumberSprite;

import java.util.HashMap;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Scene listing items, cues and girls, with a popup layer for details and buying.
 */
public class ItemScene extends actNewScene{
	private Entity mLayerFloatBackground;    
	
	private TiledTextureRegion mItemQpBuyButtonTextureRegion;
	private TextureRegion mItemDescInfoTextureRegion;
	private TextureRegion mItemDayInfoTextureRegion;
	private TiledTextureRegion mItemDescBuy30DayTextureRegion;
	private TiledTextureRegion mItemDescBuy7DayTextureRegion;
	private TiledTextureRegion mItemDescBuy1DayTextureRegion;
	private TextureRegion mItemCursorTextureRegion;

	private TiledTextureRegion mItemStateIconTextureRegion;
	private TextureRegion mItemDescCueBoardTextureRegion;
	private Sprite mGirlSprite;
	private TextureRegion mItemDescGirlHideTextureRegion;
	private TextureRegion[] mItemDescGirlHideIndexTextureRegion = new TextureRegion[4];
	private TextureRegion mItemDescGirlOpenBackTextureRegion;
	private TextureRegion mItemDescGirlOpenGageTextureRegion;
	private Sprite mCueSprite;
	private HashMap<Character, Bitmap> mItemMoneyNumberToBitmapRegionMap=new HashMap<Character, Bitmap>();
	private int[]ItemMoneyNumberBmpWH=new int[2]; 
	/**
	 * One flag for every touch handler in the scene. A tap sets it on ACTION_UP and the posted
	 * runnable clears it, so no other tap is accepted until that work has run on the update
	 * thread.
	 */
	private boolean mIsFinished = false;
	private boolean bLoadComplete = false;
	
	/**
	 * A list sprite that carries its position in the list and a girl-info flag.
	 */
	class ItemTouchSprite extends TouchSprite{
		int index;
		boolean isShowGirlInfo;

		public ItemTouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			
		}

		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		
		public boolean isShowGirlInfo() {
			return isShowGirlInfo;
		}
		public void setShowGirlInfo(boolean isShowGirlInfo) {
			this.isShowGirlInfo = isShowGirlInfo;
		}
	}
	
	/**
	 * One list of one kind (0 items, 1 cues, 2 girls) with its cursor and its part of the popup.
	 */
	class ItemListEntity extends Entity{
		IEntity  mParentLayer, mItemPopLayer;
		ItemTouchSprite[]  mItemListTouchSprite;
		TouchTiledSprite[] mItemListStateTouchTiledSprite;
		Sprite[] mDayInfoSprite;
		private AlignedChangeableText[]mItemDaytInfoText;
		int mItemKind =0; 
		boolean mPageMoving = false;
		boolean touched = false;
		float downX = 0.0f;
		
		Sprite mTouchCursorSprite;

		IEntity mBackEntity  = new Entity();
		
		// kind 0: items
		
		private AlignedChangeableText mItemDescInfoText;
		
		TouchTiledSprite mDescBuy30DaySprite;
		private NumberSprite mItemMoneyNumberSprite30;
		
		TouchTiledSprite mDescBuy7DaySprite;
		private NumberSprite mItemMoneyNumberSprite7;
		
		TouchTiledSprite mDescBuy1DaySprite;
		private NumberSprite mItemMoneyNumberSprite1;

		// kind 1: cues
		
		private AlignedChangeableText mCueDescInfoText;
		Sprite mDescCueBoardSprite;
		
		Sprite mDescInfoSprite;

		// kind 2: girls
		private AlignedChangeableText mGirlDescInfoText;
		Sprite mDescGirlOpenBackSprite;
		ClipSprite mDescGirlOpenGageSprite;

		TouchTiledSprite mQuBuyButtonSprite;
		Sprite mDescGirlHideIndexSprite;
		
		
		
		public ItemListEntity(int itemKind, IEntity parentLayer, IEntity popLayer, TextureRegion []itemTextureRegion){
			this.mParentLayer = parentLayer;
			mItemPopLayer = popLayer;		
			// The popup starts hidden, so the buy buttons cannot be touched until it is shown.
			mItemPopLayer.setVisible(false);
			mItemKind = itemKind;
			
			// The cursor, the item sprites and the QP button all hang from mBackEntity.
			mParentLayer.attachChild(mBackEntity);
			
			int ItemCnt = itemTextureRegion.length;
			// Rounds up to whole pages of ten: 23 items give 2 + 1 = 3 pages.
			int pageCnt = ((ItemCnt/10)+(ItemCnt%10 ==0 ? 0:1));
			
			setPage(0);
			
			int mTempFillIndex;
			
			// Arrays are indexed by list position. State icons stay null for kind 0, and day
			// badges and day texts stay null for kinds 1 and 2.
			mItemListTouchSprite = new ItemTouchSprite[ItemCnt];
			mItemListStateTouchTiledSprite = new TouchTiledSprite[ItemCnt];
			mDayInfoSprite = new Sprite[ItemCnt];
			mItemDaytInfoText = new AlignedChangeableText[ItemCnt];
			
			// Attached to mBackEntity before any item, so it is drawn behind the items. setGrab
			// places it 3 px up and left of the grabbed item to frame it.
			mTouchCursorSprite = addSprite(mBackEntity, 0, 0, mItemCursorTextureRegion.deepCopy() );
			mTouchCursorSprite.setColor(0.8f, 0.5f, 0.8f);
			// Pulses the scale from 1.0 to 1.04 and back every 0.4 s, looping.
			mTouchCursorSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1.0f, 1.04f), new ScaleModifier(0.2f, 1.04f, 1.0f))));
			mTouchCursorSprite.setVisible(false);
			
			if(mItemKind==0){
				mItemDescInfoText = new AlignedChangeableText(190, 28, ((MxActivity)mAct).fontbig, "item description" , HorizontalAlign.CENTER,256);
				addEntites((IEntity)mItemDescInfoText);
				mItemPopLayer.attachChild((IEntity)mItemDescInfoText);
							
				
				mDescBuy30DaySprite = new TouchTiledSprite(29, 151, mItemDescBuy30DayTextureRegion.deepCopy()){
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {						
						boolean isTouch = false;
						if(bLoadComplete == false || mIsFinished)		return isTouch;
						// Buy buttons respond only while the popup sits over a visible float
						// background and no page move is in progress.
						if(mParentLayer.isVisible()==false || mLayerFloatBackground.isVisible()==false || mItemPopLayer.isVisible()==false || mPageMoving) 		return isTouch;
						if(isVisible()==false)return isTouch;
						if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								mDescBuy30DaySprite.setCurrentTileIndex(1);
								isTouch = true;
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								isTouch = true;
							}
							else{
								// Dragging off the button drops the pressed tile; a later
								// ACTION_UP outside it does not buy.
								mDescBuy30DaySprite.setCurrentTileIndex(0);
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								mDescBuy30DaySprite.setCurrentTileIndex(0);
								isTouch = true;
								if(mIsFinished == false){
									mIsFinished = true;
									((MxActivity)mAct)._playSound(2);
									mScene.postRunnable(new Runnable(){
										public void run(){
											setmItemBuySelIndex(2);
											// The chosen duration is set first so the refreshed
											// description matches it before buyItemProc runs.
											ItemListEntity.this.showDescInfo(ItemListEntity.this.getmSelectedIndex(), true);
											buyItemProc();
											mIsFinished = false;
										}
									});
								}
							}
						}					
						return isTouch;
					}				
				};
				
				addEntites((IEntity)mDescBuy30DaySprite);
				mItemPopLayer.attachChild((IEntity)mDescBuy30DaySprite);
				mScene.registerTouchArea(mDescBuy30DaySprite);
				// The three price numbers share one digit bitmap map and its width and height, are
				// right-aligned, and start at "0".
				mItemMoneyNumberSprite30 = new NumberSprite(269,21,22,mAct.getEngine(),mItemMoneyNumberToBitmapRegionMap,ItemMoneyNumberBmpWH[0],ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
				addEntites((IEntity)mItemMoneyNumberSprite30);
				mItemMoneyNumberSprite30.setStr("0");
				mDescBuy30DaySprite.attachChild((IEntity)mItemMoneyNumberSprite30);
				
				mDescBuy7DaySprite = new TouchTiledSprite(29, 234, mItemDescBuy7DayTextureRegion.deepCopy()){
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {						
						boolean isTouch = false;
						if(bLoadComplete == false || mIsFinished)		return isTouch;
						if(mParentLayer.isVisible()==false || mLayerFloatBackground.isVisible()==false || mItemPopLayer.isVisible()==false || mPageMoving) 		return isTouch;
						if(isVisible()==false)return isTouch;
						if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								mDescBuy7DaySprite.setCurrentTileIndex(1);
								isTouch = true;
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								isTouch = true;
							}
							else{
								mDescBuy7DaySprite.setCurrentTileIndex(0);
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								mDescBuy7DaySprite.setCurrentTileIndex(0);
								isTouch = true;
								if(mIsFinished == false){
									((MxActivity)mAct)._playSound(2);
									mIsFinished = true;
									mScene.postRunnable(new Runnable(){
										public void run(){
											setmItemBuySelIndex(1);											
											ItemListEntity.this.showDescInfo(ItemListEntity.this.getmSelectedIndex(), true);
											buyItemProc();
											mIsFinished = false;
										}
									});
								}
							}
						}					
						return isTouch;
					}
					
					
				};
				addEntites((IEntity)mDescBuy7DaySprite);
				mItemPopLayer.attachChild((IEntity)mDescBuy7DaySprite);
				mScene.registerTouchArea(mDescBuy7DaySprite);
				mItemMoneyNumberSprite7 = new NumberSprite(269,21,22,mAct.getEngine(),mItemMoneyNumberToBitmapRegionMap,ItemMoneyNumberBmpWH[0],ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
				addEntites((IEntity)mItemMoneyNumberSprite7);
				mItemMoneyNumberSprite7.setStr("0");
				mDescBuy7DaySprite.attachChild((IEntity)mItemMoneyNumberSprite7);
				
				mDescBuy1DaySprite = new TouchTiledSprite(29, 317, mItemDescBuy1DayTextureRegion.deepCopy()){
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {						
						boolean isTouch = false;
						if(bLoadComplete == false || mIsFinished)		return isTouch;
						if(mParentLayer.isVisible()==false || mLayerFloatBackground.isVisible()==false || mItemPopLayer.isVisible()==false || mPageMoving) 		return isTouch;
						if(isVisible()==false)return isTouch;
						if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								mDescBuy1DaySprite.setCurrentTileIndex(1);
								isTouch = true;
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								isTouch = true;
							}
							else{
								mDescBuy1DaySprite.setCurrentTileIndex(0);
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								mDescBuy1DaySprite.setCurrentTileIndex(0);
								isTouch = true;
								if(mIsFinished == false){
									((MxActivity)mAct)._playSound(2);
									mIsFinished = true;
			            			mScene.postRunnable(new Runnable(){
										public void run(){
											setmItemBuySelIndex(0);
											ItemListEntity.this.showDescInfo(ItemListEntity.this.getmSelectedIndex(), true);
											buyItemProc();
											mIsFinished = false;
										}
									});
								}
							}
						}					
						return isTouch;
					}
				};
				addEntites((IEntity)mDescBuy1DaySprite);
				mItemPopLayer.attachChild((IEntity)mDescBuy1DaySprite);
				mScene.registerTouchArea(mDescBuy1DaySprite);
				mItemMoneyNumberSprite1 = new NumberSprite(269,21,22,mAct.getEngine(),mItemMoneyNumberToBitmapRegionMap,ItemMoneyNumberBmpWH[0],ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
				addEntites((IEntity)mItemMoneyNumberSprite1);
				mItemMoneyNumberSprite1.setStr("0");
				mDescBuy1DaySprite.attachChild((IEntity)mItemMoneyNumberSprite1);
				
				// Starts with the 30-day option selected (30 day = 2, 7 day = 1, 1 day = 0).
				setmItemBuySelIndex(2);
			}
			else if(itemKind==1){
				mCueDescInfoText = new AlignedChangeableText(190, 28, ((MxActivity)mAct).fontbig, "cue description" , HorizontalAlign.CENTER,256);
				addEntites((IEntity)mCueDescInfoText);
				mItemPopLayer.attachChild((IEntity)mCueDescInfoText);

				mDescCueBoardSprite = addSprite(mItemPopLayer, 71, 166, mItemDescCueBoardTextureRegion.deepCopy() );
				mDescCueBoardSprite.attachChild(mCueSprite);
			}
			else if(itemKind==2){
				mItemPopLayer.attachChild(mGirlSprite);
				mDescInfoSprite = addSprite(mItemPopLayer, 72, 240, mItemDescInfoTextureRegion.deepCopy());
				mGirlDescInfoText = new AlignedChangeableText(125, 10, ((MxActivity)mAct).fontsmall, "girl description" , HorizontalAlign.CENTER,256);
				addEntites((IEntity)mGirlDescInfoText);
				mDescInfoSprite.attachChild((IEntity)mGirlDescInfoText);
				mDescGirlOpenBackSprite = addSprite(mDescInfoSprite, 43, 34, mItemDescGirlOpenBackTextureRegion.deepCopy());
				
				int mTempGageWidth = mItemDescGirlOpenGageTextureRegion.getWidth();
				int mTempGageHeight = mItemDescGirlOpenGageTextureRegion.getHeight();
				
				mDescGirlOpenGageSprite = new ClipSprite(2,2,mTempGageWidth,mTempGageHeight,800,480,mItemDescGirlOpenGageTextureRegion.deepCopy(),(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy());
				// The gauge clip starts at the sprite's full base width.
				mDescGirlOpenGageSprite.setClip(0, 0, mDescGirlOpenGageSprite.getBaseWidth(), mDescGirlOpenGageSprite.getHeight());
				addEntites(mDescGirlOpenGageSprite);
				mDescGirlOpenBackSprite.attachChild(mDescGirlOpenGageSprite);
			}
			
			for(int itemPos = 0; itemPos < ItemCnt ; itemPos++){
				// 5 columns and 2 rows per page, pages laid out side by side
				float itemXPos = (itemPos%5)*144 + 16 + itemPos/10*732;
				
				// Ten items per page: index%5 picks the column, (index%10)/5 the row, and index/10
				// moves a whole page right by 732. Item 12 lands at x = 2*144+16+732 = 1036, y =
				// 22; item 7 at x = 304, y = 158.
				float itemYPos = (itemPos%10)/5*136 + 22;
				if(mItemKind==0){//item
					// items 3 to 9 use fixed slots
					mTempFillIndex = 3;
					// mTempFillIndex is post-incremented in every test, so the branches match
					// items 3, 4, 5, 6, 7, 8 and 9 in order. Reordering the branches changes which
					// item lands in which slot. With items 0 to 2 on the default grid, the ten
					// items still fill all ten cells of the first page once each.
					if(itemPos == mTempFillIndex++){
						itemXPos = 16;
						itemYPos = 158;
					}
					else if(itemPos == mTempFillIndex++){
						itemXPos = 160;
						itemYPos = 158;
					}
					else if(itemPos == mTempFillIndex++){
						itemXPos = 448;
						itemYPos = 22;
					}
					else if(itemPos == mTempFillIndex++){
						itemXPos = 304;
						itemYPos = 158;
					}
					else if(itemPos == mTempFillIndex++){
						itemXPos = 448;
						itemYPos = 158;
					}
					else if(itemPos == mTempFillIndex++){
						itemXPos = 592;
						itemYPos = 158;
					}
					else if(itemPos == mTempFillIndex++){
						itemXPos = 592;
						itemYPos = 22;
					}
				}
	    		
				// A final copy of the loop index, needed for the anonymous classes below to
				// capture it.
				final int idx = itemPos;
				mItemListTouchSprite[itemPos] = new ItemTouchSprite(itemXPos, itemYPos,  itemTextureRegion[itemPos].deepCopy()){
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
						if(grab){
							mTouchCursorSprite.setVisible(true);
							mTouchCursorSprite.setPosition(this.getX()-3.0f, this.getY()-3.0f);	
						}
						else{
							mTouchCursorSprite.setVisible(false);
						}
					}
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {						
						boolean isTouch = false;
						if(bLoadComplete == false || mIsFinished)		return isTouch;
						if(mParentLayer.isVisible()==false || mPageMoving)			return isTouch;
						// List items ignore touches while the float background is shown. The buy
						// buttons accept touches only while it is shown, so the list and the popup
						// never take input together.
						if(mLayerFloatBackground.isVisible()==true)return isTouch;
						if(isVisible()==false)return isTouch;
						if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								// Stored in fields of the entity that every list sprite and the QP
								// button share.
								touched = true;
								downX = pSceneTouchEvent.getX();
								isTouch = true;
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								isTouch = true;
							}
						}
						else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
								isTouch = true;
								if(mIsFinished == false){
									mIsFinished = true;
									((MxActivity)mAct)._playSound(2);
			            			// Items 0 to 6 and 9 open the QP buy layer. Items 7 and 8, and
			            			// every cue or girl, move the cursor and show the buttons
			            			// instead.
			            			if(mItemKind==0 && ((idx>=0 && idx<=6) || idx == 9)){
			            				mScene.postRunnable(new Runnable(){
											public void run(){
												setmSelectedIndex(mItemListTouchSprite[idx].getIndex());
												showQpBuyLayer();
												mIsFinished = false;
											}
										});
			            			}
			            			else{
			            				mScene.postRunnable(new Runnable(){
											public void run(){
												setmSelectedIndex(mItemListTouchSprite[idx].getIndex());
												ItemListEntity.this.setCursor(ItemListEntity.this.getmSelectedIndex());
												showButton(mItemKind, idx);
												mIsFinished = false;
											}
										});
			            			}
								}
							}
						}					
						return isTouch;
					}
				};
				addEntites((IEntity)mItemListTouchSprite[itemPos]);
				mBackEntity.attachChild((IEntity)mItemListTouchSprite[itemPos]);
				mScene.registerTouchArea(mItemListTouchSprite[itemPos]);
				// The index is assigned after construction, so getIndex() equals the list
				// position.
				mItemListTouchSprite[itemPos].setIndex(itemPos);
				mItemListTouchSprite[itemPos].setShowGirlInfo(true);
				
				if(mItemKind==0){//item
					
					mDayInfoSprite[itemPos] = addSprite(mItemListTouchSprite[itemPos], 5, 77, mItemDayInfoTextureRegion.deepCopy());					
					// Centres the text in the day badge: half its width, and half its height minus
					// half a line.
					mItemDaytInfoText[itemPos] = new AlignedChangeableText(mItemDayInfoTextureRegion.getWidth()/2, mItemDayInfoTextureRegion.getHeight()/2-((MxActivity)mAct).fontsmall.getLineHeight()/2, ((MxActivity)mAct).fontsmall, "item day info" , HorizontalAlign.CENTER,128);
					addEntites((IEntity)mItemDaytInfoText[itemPos]);
					
					mDayInfoSprite[itemPos].attachChild((IEntity)mItemDaytInfoText[itemPos]);
					long dayinfo = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListTouchSprite[itemPos].getIndex()][0];
					// Items of ITEM_KIND 1 never show a day badge.
					if(Constant.ITEM_KIND[mItemListTouchSprite[itemPos].getIndex()]==1){
						mItemDaytInfoText[itemPos].setText("");
						mDayInfoSprite[itemPos].setVisible(false);
					}
					else{
						// A value of 0 means nothing is left, so the badge is hidden.
						if(dayinfo == 0){
							mItemDaytInfoText[itemPos].setText("0");
							mDayInfoSprite[itemPos].setVisible(false);
						}
						else{
							mItemDaytInfoText[itemPos].setText(PlayerItemInfo.getItemDayString(dayinfo));
							mDayInfoSprite[itemPos].setVisible(true);
						}
						
					}
					
					// refreshes the remaining days of the time items every second
					mScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback()                      
			        {
			                @Override
			                public void onTimePassed(final TimerHandler pTimerHandler)
			                {			    				
			    				int itmcnt = mItemDaytInfoText.length;
			    				for(int i=0; i<itmcnt; i++) {
			    					// i is used directly as the item index here, which matches
			    					// getIndex() because each sprite's index was set to its
			    					// position.
			    					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().isUsableTimeItem(i)==true){
					    				mItemDaytInfoText[i].setText(PlayerItemInfo.getItemDayString(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListTouchSprite[i].getIndex()][0]));
					    			}
					    			else{
					    				// An expired time item has its remaining value zeroed in
					    				// the shared player item info, not just on screen.
					    				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListTouchSprite[i].getIndex()][0] = 0;
					    				mItemDaytInfoText[i].setText("0");
					    				mDayInfoSprite[i].setVisible(false);
					    			}					    			
			    				}			    				
			    			}
			            })
			        );
					

					// Tapping it selects index 0 and opens the QP buy layer.
					mQuBuyButtonSprite = new TouchTiledSprite(16, 22, mItemQpBuyButtonTextureRegion.deepCopy()){
						@Override
						public void setGrab(boolean grab){
							this.grab = grab;
						}
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {						
							boolean isTouch = false;
							if(bLoadComplete == false || mIsFinished)		return isTouch;
							if(mParentLayer.isVisible()==false || mPageMoving)			return isTouch;
							if(mLayerFloatBackground.isVisible()==true)return isTouch;
							if(isVisible()==false) return isTouch;
							if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
									touched = true;
									downX = pSceneTouchEvent.getX();
									mQuBuyButtonSprite.setCurrentTileIndex(1);
									isTouch = true;
								}
							}
							else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
									isTouch = true;
								}else{
									mQuBuyButtonSprite.setCurrentTileIndex(0);
								}
							}
							else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
									mQuBuyButtonSprite.setCurrentTileIndex(0);
									isTouch = true;
									if(mIsFinished == false){
										mIsFinished = true;
										((MxActivity)mAct)._playSound(2);
										mScene.postRunnable(new Runnable(){
											public void run(){
												setmSelectedIndex(0);
												showQpBuyLayer();
												mIsFinished = false;
											}
										});
									}	
								}
							}					
							return isTouch;
						}
					};
					addEntites((IEntity)mQuBuyButtonSprite);
					mBackEntity.attachChild((IEntity)mQuBuyButtonSprite);
					mScene.registerTouchArea(mQuBuyButtonSprite);
				}
				else{
					// Its ACTION_UP only holds mIsFinished for one update, which blocks other taps
					// until the posted runnable clears it.
					mItemListStateTouchTiledSprite[itemPos] = new TouchTiledSprite(73, 63, mItemStateIconTextureRegion.deepCopy()){
						
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {						
							boolean isTouch = false;
							if(bLoadComplete == false || mIsFinished)		return isTouch;
							if(mParentLayer.isVisible()==false || mPageMoving)			return isTouch;
							if(isVisible()==false) return isTouch;
							if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
									isTouch = true;
								}
							}
							else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
									isTouch = true;
								}
							}
							else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
									isTouch = true;
				            		if(mIsFinished == false){
				            			mIsFinished = true;
										mScene.postRunnable(new Runnable(){
											public void run(){
												mIsFinished = false;
											}
										});
				            		}
								}
							}					
							return isTouch;
						}
					};
					addEntites((IEntity)mItemListStateTouchTiledSprite[itemPos]);
					mItemListTouchSprite[itemPos].attachChild((IEntity)mItemListStateTouchTiledSprite[itemPos]);		
					if(mItemKind==1){//cue
						mItemListStateTouchTiledSprite[itemPos].setVisible(true);	
						// Column 0 of the cue info is used directly as the state icon's tile
						// index.
						int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mItemListTouchSprite[itemPos].getIndex()][0];
						mItemListStateTouchTiledSprite[itemPos].setCurrentTileIndex(tindex);			
					}
					else if(mItemKind==2){//girl
						// Column 1 of the girl info is the parseOn flag and column 0 the state
						// tile.
						int parseOn    = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[itemPos].getIndex()][1];
						int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[itemPos].getIndex()][0];
						int open_kind;
						int full_cnt;
						int now_cnt=0;
						
						int index = mItemListTouchSprite[itemPos].getIndex();

						// With parseOn set, the first hide overlay is shown and the state icon is
						// hidden.
						if(parseOn==1){
							mItemListStateTouchTiledSprite[itemPos].setVisible(false);
							mDescGirlHideIndexSprite = new Sprite(0,-1,mItemDescGirlHideIndexTextureRegion[0].deepCopy());
							
							addEntites(mDescGirlHideIndexSprite);
							mItemListTouchSprite[itemPos].attachChild(mDescGirlHideIndexSprite);
						}
						else{
							// Tile 2 takes the progress path: the opening count sets how much of
							// the overlay is shown.
							if(tindex==2){
								mItemListStateTouchTiledSprite[itemPos].setVisible(false);
								
								index = mItemListTouchSprite[itemPos].getIndex();
								open_kind = Constant.GIRL_OPEN_KIND[mItemListTouchSprite[itemPos].getIndex()];								
								
								if(open_kind ==0){
									now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmKill());
								}
								else if(open_kind ==1){
									now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmBankShot());									
								}
								else if(open_kind ==2){
									now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount());									
								}
								
								full_cnt = PlayerItemInfo.getOpenKindFullCount(index);
								
								
								// Progress as a percentage: now_cnt 30 of full_cnt 120 gives 25. A
								// full_cnt of 0 makes the ratio NaN (no step reached) or Infinity
								// (every step reached).
								float openPersent = ((float)now_cnt/(float)full_cnt)*100;
								int openCnt = 0;
								
								// number of reached opening steps
								for(int i=0; i<Constant.GIRL_OPEN_P.length;i++){
									if(openPersent>=Constant.GIRL_OPEN_P[i]){
										openCnt++;
									}
									else{
										break;
									}
								}
								
								// Only counts 0 to 3 attach an overlay; a higher count leaves the
								// item without one.
								if(openCnt == 0){
									mDescGirlHideIndexSprite = new Sprite(0,-1,mItemDescGirlHideIndexTextureRegion[0].deepCopy());
									addEntites(mDescGirlHideIndexSprite);
									mItemListTouchSprite[itemPos].attachChild(mDescGirlHideIndexSprite);									
								}
								else if(openCnt == 1){
									mDescGirlHideIndexSprite = new Sprite(0,-1,mItemDescGirlHideIndexTextureRegion[1].deepCopy());
									addEntites(mDescGirlHideIndexSprite);
									mItemListTouchSprite[itemPos].attachChild(mDescGirlHideIndexSprite);
								}
								else if(openCnt ==2){
									// Integer division happens before the float cast. A hide
									// texture 400 high gives 100*1-1 = 99, so overlays 2 and 3
									// start a quarter of the way down.
									float textureHeight = (float)(mItemDescGirlHideTextureRegion.getHeight()/4)*1-1;
									mDescGirlHideIndexSprite = new Sprite(0,textureHeight,mItemDescGirlHideIndexTextureRegion[2].deepCopy());
									addEntites(mDescGirlHideIndexSprite);
									mItemListTouchSprite[itemPos].attachChild(mDescGirlHideIndexSprite);
								}
								else if(openCnt ==3){
									float textureHeight = (float)(mItemDescGirlHideTextureRegion.getHeight()/4)*1-1;
									mDescGirlHideIndexSprite = new Sprite(0,textureHeight,mItemDescGirlHideIndexTextureRegion[3].deepCopy());
									addEntites(mDescGirlHideIndexSprite);
									mItemListTouchSprite[itemPos].attachChild(mDescGirlHideIndexSprite);									
								}
								
							}
						}
						// Runs whatever parseOn is, so a tindex of 0 or 1 shows the state icon
						// again even after the parseOn branch hid it.
						if(tindex==1){
							mItemListStateTouchTiledSprite[itemPos].setVisible(true);
							mItemListStateTouchTiledSprite[itemPos].setCurrentTileIndex(tindex);
						}
						else if(tindex==0){
							mItemListStateTouchTiledSprite[itemPos].setVisible(true);
							mItemListStateTouchTiledSprite[itemPos].setCurrentTileIndex(tindex);
						}
					}
				}
			}//itemlist
		}//public ItemListEntity()
	}//ItemListEntity
}
