package com.evvolia.poolnet;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ItemScene extends actNewScene {
	
	private Entity				mLayerFloatBackground;

	class ItemListEntity extends Entity 
	{
		int							mItemKind		=	0;		//0: item, 1:cue  2:girl
		int							mSelectedIndex		=	0;
		int							mPageIndex			=	0;
		int							mItemBuySelIndex	=	0;
		IEntity						mItemPopLayer;
		ItemTouchSprite[]			mItemListTouchSprite;
		TouchTiledSprite[]			mItemListStateTouchTiledSprite;
		
		Sprite[]					mDayInfoSprite;
		private AlignedChangeableText[]	mItemDaytInfoText;
		
		Sprite						mTouchCursorSprite;
		
		//item desc info
		private AlignedChangeableText	mItemDescInfoText;		
		TouchTiledSprite				mDescBuy30DaySprite;
		private NumberSprite			mItemMoneyNumberSprite30;
		TouchTiledSprite				mDescBuy7DaySprite;
		private NumberSprite			mItemMoneyNumberSprite7;
		TouchTiledSprite				mDescBuy1DaySprite;
		private NumberSprite			mItemMoneyNumberSprite1;
		
		//cue desc info
		private AlignedChangeableText	mCueDescInfoText;
		
		Sprite						mDescCueBoardSprite;
		
		//girl desc info
		Sprite						mDescInfoSprite;
		private AlignedChangeableText	mGirlDescInfoText;
		
		Sprite						mDescGirlOpenBackSprite;
		ClipSprite					mDescGirlOpenGageSprite;
		
		Sprite						mDescGirlHideIndexSprite;
		
		public int getmItemBuySelIndex() {
			return mItemBuySelIndex;
		}

		public void setmItemBuySelIndex(int mItemBuySelIndex) {
			this.mItemBuySelIndex = mItemBuySelIndex;
		}

		public int getmSelectedIndex() {
			return mSelectedIndex;
		}
		public void setmSelectedIndex(int mSelectedIndex) {
			this.mSelectedIndex = mSelectedIndex;
		}
		
		public void showDescInfo(int index, boolean bChangeGirl)
		{
			String descText = "";
			if (mItemKind==0) {
				// Kind 0 items are sold for 1, 7 or 30 days; getter argument 0, 1, 2 feeds the 1-,
				// 7- and 30-day price sprites.
				if (Constant.ITEM_KIND[index]==0) {
					// The branches are not in index order (5 comes before 4). An index not listed
					// here leaves descText empty and the price sprites showing their previous
					// values.
					if (index==0) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER1(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER1(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER1(2)  ));
					} else if (index==1) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER2(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER2(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER2(2)  ));
					} else if (index==2) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER3(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER3(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_MEMBER3(2)  ));
					} else if (index==3) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_SPIN(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_SPIN(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_SPIN(2)  ));
					} else if (index==5) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_WIN(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_WIN(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_WIN(2)  ));
					} else if (index==4) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_LINE(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_LINE(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_LINE(2)  ));
					} else if (index==6) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_LEVEL(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_LEVEL(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_LEVEL(2)  ));
					} else if (index==9) {
						descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index];
						mItemMoneyNumberSprite1.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_SECRET(0)  ));
						mItemMoneyNumberSprite7.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_SECRET(1)  ));
						mItemMoneyNumberSprite30.setStr(String.valueOf( VarListData.getVALUE_VAR_ITEM_SECRET(2)  ));
					}
					
					// Wrapped to 350 with the big font; the cue text below uses the same width.
					mItemDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontbig, descText, 350) );
					mDescBuy1DaySprite.setVisible(true);
					mDescBuy7DaySprite.setVisible(true);
					mDescBuy30DaySprite.setVisible(true);
					
					
					// Column 0 of this item's row holds remaining time; 0 means none, so no day
					// label is shown.
					long dayinfo = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[index][0];
					if (Constant.ITEM_KIND[index]==1) {
						mDayInfoSprite[index].setVisible(false);
					}
					else if (dayinfo==0) {
						mDayInfoSprite[index].setVisible(false);
					} else {
						// These items never show the remaining-day label, even while active; only
						// the other held items do.
						if (	index==0 ||
								index==1 ||
								index==2 ||
								index==5 ||
								index==9
						) {
							mDayInfoSprite[index].setVisible(false);
						} else {
							mDayInfoSprite[index].setVisible(true);
							mItemDaytInfoText[index].setText(PlayerItemInfo.getItemDayString(dayinfo));
						}
					}
				} else {
					// Kind 1 entries are one-off purchases: a single price is appended to the text
					// and the day-length buy buttons are hidden.
					if (Constant.ITEM_KIND[index]==1)
					{
						if (index==7)
						{
							descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index] + "(" + VarListData.getVALUE_VAR_RESET() + "링)";
						}
						else if (index==8)
						{
							descText = "[" + ConstLang.ITEM_NAME[index] + "]\n" + ConstLang.ITEM_DESC[index] + "(" + VarListData.getVALUE_VAR_CHANGENICK() + "링)";
						}
						
						mItemDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontbig, descText, 350) );
						mDescBuy1DaySprite.setVisible(false);
						mDescBuy7DaySprite.setVisible(false);
						mDescBuy30DaySprite.setVisible(false);
					}
				}
			} 
			else if (mItemKind==1) {
				changeCue(index);
				// Cue state is read through the sprite's stored index, while name and price use
				// the list position. The same value is used as the state sprite's tile, so the
				// tile order must match these states.
				int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mItemListTouchSprite[index].getIndex()][0];
				// Only state 2 builds text with the cue price; 0 and every other state show the
				// name only.
				if (tindex==2) {
					descText = "[" + ConstLang.CUE_NAME[index] + "]\n(" + String.valueOf(Constant.getCUE_PRICE(index)) + "링)\n" + ConstLang.CUE_ADDITEM[index] + "\n\n구입 하시겠습니까?";
				} else if (tindex==0) {
					descText = "\n[" + ConstLang.CUE_NAME[index] + "]\n\n-사용중-";
				} else {
					descText = "\n[" + ConstLang.CUE_NAME[index] + "]\n\n게임중에 사용 하시겠습니까?";
				}					
				
				mCueDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontbig, descText, 350) );
				mItemListStateTouchTiledSprite[index].setCurrentTileIndex(tindex);
				
			}
			else if (mItemKind==2) {
				// Girl_Info columns: 0 is the state used as tile index, 1 is the flag checked
				// below, 2 is passed on to changeGirl.
				int parseOn = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[index].getIndex()][1];
				int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[index].getIndex()][0];				
				
				// When the flag is 1, both the info panel and the progress gauge stay hidden.
				if (parseOn==1) {
					mDescInfoSprite.setVisible(false);
					mDescGirlOpenBackSprite.setVisible(false);
				} else {
					if (tindex==2) {
						// progress toward the open condition, shown as text and gauge
						int open_kind = Constant.GIRL_OPEN_KIND[index];
						int now_cnt = 0;
						// The open kind picks which player counter counts toward opening; any
						// other kind leaves now_cnt at 0.
						if (open_kind==0 ) {
							now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmKill() ); }
						else if(open_kind==1) {
							now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmBankShot() );
						}
						else if(open_kind==2) {
							now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount() );
						}
						
						int full_cnt = PlayerItemInfo.getOpenKindFullCount(index);
						
						String strText =  
							ConstLang.GIRL_KIND[open_kind] + String.valueOf(now_cnt) + "/" + String.valueOf(full_cnt) + "회 성공" ;
						
						descText = strText;
						// Girl text uses the small font and a narrower 222 wrap width.
						mGirlDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontsmall, descText, 222) );
						
						mDescInfoSprite.setVisible(true);
						mDescGirlOpenBackSprite.setVisible(true);
						// Clip width is now_cnt/full_cnt of the base width, computed in float. For
						// example, 3 of 10 on a 200-pixel gauge shows 60 pixels.
						mDescGirlOpenGageSprite.setClip(0, 0, (float)(((float)now_cnt/(float)full_cnt)*( (float)mDescGirlOpenGageSprite.getBaseWidth() )),  mDescGirlOpenGageSprite.getHeight());
					}
					else {
						descText = ConstLang.GIRL_DESC[index];
						mGirlDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontsmall, descText, 222) );
						
						// The info panel appears only when the sprite's flag is set.
						if(mItemListTouchSprite[index].isShowGirlInfo()) {
							mDescInfoSprite.setVisible(true);
						} else {
							mDescInfoSprite.setVisible(false);
						}
						mDescGirlOpenBackSprite.setVisible(false);
						mItemListStateTouchTiledSprite[index].setCurrentTileIndex(tindex);
					}
				}
				if(bChangeGirl) {
					// Column 2 is read from the row at the list position, not the sprite's stored
					// index.
					changeGirl(index, tindex, NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[index][2]);
				}
			}
		}
		
		/**
		 * Only stores the page; nothing here redraws.
		 */
		public void setPage(int index) {
			mPageIndex = index;
		}
		
		/**
		 * Opens the popup, then fills it, always asking for the girl preview to change.
		 */
		public void setCursor(int index) {
			showPop();
			showDescInfo(index, true);
		}
		
		/**
		 * The scene-wide float background is toggled together with this list's popup.
		 */
		public void showPop() {	
			mLayerFloatBackground.setVisible(true);
			mItemPopLayer.setVisible(true);
		}
		public void hidePop() {	
			mLayerFloatBackground.setVisible(false);
			mItemPopLayer.setVisible(false);
		}
		
		/**
		 * Buffers are released while the references still exist. After the fields are nulled,
		 * showDescInfo or the popup methods must not run on this entity.
		 */
		public void destroy() {
			unLoadSpriteBuffer(this);
			
			mItemListTouchSprite = null;
			mTouchCursorSprite = null;
			mItemListStateTouchTiledSprite = null;
			mDayInfoSprite = null;
			mDescBuy1DaySprite = null;
			mDescBuy7DaySprite = null;
			mDescBuy30DaySprite = null;
			mDescCueBoardSprite = null;
			mDescGirlHideIndexSprite = null;
			mDescGirlOpenBackSprite = null;
			mDescGirlOpenGageSprite = null;
			mItemDescInfoText = null;
			mCueDescInfoText = null;
			mGirlDescInfoText = null;
			mItemDaytInfoText = null;
			mItemMoneyNumberSprite30 = null;
			mItemMoneyNumberSprite7 = null;
			mItemMoneyNumberSprite1 = null;
		}
	}

	/**
	 * Carries the row index into the player's item, cue and girl tables, plus the flag that
	 * decides whether the girl info panel is shown.
	 */
	class ItemTouchSprite extends TouchSprite
	{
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
}
