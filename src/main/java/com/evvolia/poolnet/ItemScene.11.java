package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchTiledSprite;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Callback;

public class ItemScene extends actNewScene {

	private boolean			mIsFinished = false;

	private ItemListEntity 				mItemListEntity;
	private ItemListEntity 				mCueistEntity;
	private ItemListEntity 				mGirlListEntity;
	
	private PoolBuildableBitmapTextureAtlas mItemGirlTexture;
	private TextureRegion 	mItemGirlTextureRegion;
	
	private PoolBuildableBitmapTextureAtlas mItemCueTexture;
	private TextureRegion 	mItemCueTextureRegion;

	private AssetBitmapTextureAtlasSource mItemGirlSource;
	private AssetBitmapTextureAtlasSource mItemCueSource;
	
	private PoolBuildableBitmapTextureAtlas mItemGirlDress1Texture;
	private TextureRegion 	mItemGirlDress1TextureRegion;
	
	private PoolBuildableBitmapTextureAtlas mItemGirlDress2Texture;
	private TextureRegion 	mItemGirlDress2TextureRegion;

	private AssetBitmapTextureAtlasSource mItemGirlDress1Source;
	private AssetBitmapTextureAtlasSource mItemGirlDress2Source;

	private Entity	mLayerFloatBackground;
	private TouchTiledSprite mItemBuyButtonSprite;
	private TouchTiledSprite mDressButtonSprite;
	private TouchTiledSprite mDressUseButtonSprite;
	private TouchTiledSprite mDressUnuseButtonSprite;
	private TouchTiledSprite mCueBuyButtonSprite;
	private TouchTiledSprite mCueUseButtonSprite;
	private TouchTiledSprite mDressBuyButtonSprite;

	private Entity 	mLayerBuyItemBackground;
	private Entity 	mLayerBuyCueBackground;
	private Entity 	mLayerBuyGirlBackground;
	private Entity 	mRingShopLayer;
	
	private Entity 	mLayerBuyItemPop;
	private Entity 	mLayerBuyCuePop;
	private Entity 	mLayerBuyGirlPop;
	
	private Entity 	mPopLayer;
	private Entity 	mPopCharSelLayer;

	private TouchTiledSprite mRingTitleSprite;
	private TouchTiledSprite mItemTitleSprite;
	private TouchTiledSprite mCueTitleSprite;
	private TouchTiledSprite mGirlTitleSprite;
	
	private TextureRegion mSelCharPopCharBoxTextureRegion;
	private Sprite mSelCharPopSelBoxSprite;
	
	private TiledTextureRegion mSelCharListTextureRegion;
	
	private boolean bLoadComplete = false;
	
	private int selCharIndex = 0;
	
	public void addChar(IEntity pParentEntity, final int index) {
		// Lays the icons out in a grid four per row, 79 px apart across and 69 px down; index 5
		// lands at x = 40 + 1 * 79 = 119, y = 57 + 1 * 69 = 126.
		final TouchTiledSprite charSprite = new TouchTiledSprite(40 + (index % 4) * 79, 57 + 69 * (index / 4), mSelCharListTextureRegion.deepCopy()) {
			boolean grab;
			
			public boolean isGrab() {
				return grab;
			}
			
			public void setGrab(boolean grab) {
				this.grab = grab;
				
				if(grab) {
					setColor(0.397f, 0.839f, 0.866f, 0.8f);
					for (int i = 0; i < getChildCount(); i++) {
						getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
					}
				}
				else {
					setColor(1f, 1f, 1f, 1f);
					for (int i = 0; i < getChildCount(); i++) {
						getChild(i).setColor(1f, 1f, 1f, 1f);
					}
				}
			}
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touches are ignored until loading completes, after the scene finishes, and
				// unless both the popup layer and the character-select layer are shown.
				if(!bLoadComplete) return false;

				if(mIsFinished) return false;
				if(!this.isVisible()) return false;
				if(!mPopCharSelLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						return true;
					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						return true;
					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The selection is taken only on release inside the icon; down and move are
					// merely passed to the base handler.
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						selCharIndex = index;
						((MxActivity)mAct)._playSound(2);
						// Moves the selection box 7 px up and left of the icon so it frames it.
						mSelCharPopSelBoxSprite.setPosition(this.getX() + -7, this.getY() + -7);
						return true;
					}
				}

				return false;
			}
		};
		pParentEntity.attachChild(charSprite);
		addEntites(charSprite);

		// The tile index equals the grid index, so icon n shows frame n of the list texture. The
		// region is deep-copied above so each icon keeps its own tile.
		charSprite.setCurrentTileIndex(index);

		mScene.registerTouchArea(charSprite);

		addEntites(addSprite(charSprite, -2f, -2f, 
				mSelCharPopCharBoxTextureRegion.deepCopy()));
	}

	void changeCue(int ci) {
		// The old source is removed before the new one is added, so the atlas holds one cue image
		// at a time.
		mItemCueTexture.removeTextureAtlasSource(mItemCueSource);
		mItemCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[ci]);
		mItemCueTexture.addTextureAtlasSource(mItemCueSource, new Callback<IBitmapTextureAtlasSource>() {
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
				// The shared region is repositioned to wherever the builder packed the new image.
				mItemCueTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());					
			}
		});
		try {
			// A packing failure is only printed, not rethrown.
			mItemCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}
	}

	void changeGirl(int gi, int rt, int di) {
		mItemGirlTexture.removeTextureAtlasSource(mItemGirlSource);
		// rt == 2 always loads column 0 of the girl's file row; otherwise column di + 1, so di 0
		// maps to column 1 and di + 1 must stay inside that row.
		if (rt == 2)
			mItemGirlSource = new AssetBitmapTextureAtlasSource(mAct, Constant.GIRL_FILENAME[gi][0]);
		else
			mItemGirlSource = new AssetBitmapTextureAtlasSource(mAct, Constant.GIRL_FILENAME[gi][di+1]);
		mItemGirlTexture.addTextureAtlasSource(mItemGirlSource, new Callback<IBitmapTextureAtlasSource>() {
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
				mItemGirlTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());					
			}
		});
		try {
			mItemGirlTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}
	}

	void changeGirlDress(int gi) {
		mItemGirlDress1Texture.removeTextureAtlasSource(mItemGirlDress1Source);
		mItemGirlDress2Texture.removeTextureAtlasSource(mItemGirlDress2Source);
		// Dress images always come from columns 2 and 3 of the girl's file row.
		mItemGirlDress1Source = new AssetBitmapTextureAtlasSource(mAct, Constant.GIRL_FILENAME[gi][2]);
		mItemGirlDress2Source = new AssetBitmapTextureAtlasSource(mAct, Constant.GIRL_FILENAME[gi][3]);
		mItemGirlDress1Texture.addTextureAtlasSource(mItemGirlDress1Source, new Callback<IBitmapTextureAtlasSource>() {
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
				mItemGirlDress1TextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());					
			}
		});
		mItemGirlDress2Texture.addTextureAtlasSource(mItemGirlDress2Source, new Callback<IBitmapTextureAtlasSource>() {
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
				mItemGirlDress2TextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());					
			}
		});
		try {
			mItemGirlDress1Texture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
			mItemGirlDress2Texture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}
	}

	void showLayer(int kind) {
		mLayerBuyItemBackground.setVisible(false);
		mLayerBuyCueBackground.setVisible(false);
		mLayerBuyGirlBackground.setVisible(false);
		mRingShopLayer.setVisible(false);
		
		mRingTitleSprite.setCurrentTileIndex(1);
		mItemTitleSprite.setCurrentTileIndex(1);
		mCueTitleSprite.setCurrentTileIndex(1);
		mGirlTitleSprite.setCurrentTileIndex(1);
		
		// Kind 3 is the ring shop, 0 items, 1 cues and 2 girls. Tile 0 marks the active tab and
		// tile 1 an inactive one; any other kind leaves every layer hidden.
		if (kind == 3) { // ring
			mRingTitleSprite.setCurrentTileIndex(0);
			mRingShopLayer.setVisible(true);
		} else if (kind == 0) { // item
			mItemTitleSprite.setCurrentTileIndex(0);
			mLayerBuyItemBackground.setVisible(true);
		} else if (kind == 1) { // cue
			mCueTitleSprite.setCurrentTileIndex(0);
			mLayerBuyCueBackground.setVisible(true);
		} else if (kind == 2) { // girl
			mGirlTitleSprite.setCurrentTileIndex(0);
			mLayerBuyGirlBackground.setVisible(true);
		}
		// Index -1 keeps the item buy button hidden, since it shows only for indexes 7 and 8.
		showButton(kind, -1);
	}

	void showButton(int kind, int index) {
		// Every button is hidden first, so only those matching the selected entry's state end up
		// visible.
		mItemBuyButtonSprite.setVisible(false);
		mCueBuyButtonSprite.setVisible(false);
		mCueUseButtonSprite.setVisible(false);

		mDressBuyButtonSprite.setVisible(false);
		mDressButtonSprite.setVisible(false);
		mDressUseButtonSprite.setVisible(false);
		mDressUnuseButtonSprite.setVisible(false);
		
		if (kind == 0) {
			long hasUseItem = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[
			                                                           				                       mItemListEntity.mItemListTouchSprite[mItemListEntity.getmSelectedIndex()].getIndex()][0];
			if (index > 6 && index < 9) {
				mItemBuyButtonSprite.setVisible(true);
			}
		}
		else if (kind == 1) {
			// The list's selected slot is mapped through getIndex to the row in the cue info.
			// State 1 shows the use button and state 2 the buy button.
			int hasUseCue = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[
			                                                        				                       mCueistEntity.mItemListTouchSprite[mCueistEntity.getmSelectedIndex()].getIndex()][0];
			if (hasUseCue == 0) {
				
			} else if (hasUseCue == 1) {
				mCueUseButtonSprite.setVisible(true);
			} else if (hasUseCue == 2) {
				mCueBuyButtonSprite.setVisible(true);
			}
		}
		else if (kind == 2) {
			// Column 0 holds the girl's state and column 3 her dress state.
			int hasUseGirl = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[
			                              		                                        mGirlListEntity.mItemListTouchSprite[mGirlListEntity.getmSelectedIndex()].getIndex()][0];
			int hasUseDress = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[
			                                                   mGirlListEntity.mItemListTouchSprite[mGirlListEntity.getmSelectedIndex()].getIndex()][3];
			// Girl state 0 shows the unuse button and 1 the use button. A dress state of 0 shows
			// the dress button, any other value the dress buy button. Other girl states show no
			// button.
			if (hasUseGirl == 0) {
				if(hasUseDress == 0) {
					mDressButtonSprite.setVisible(true);
				} else {
					mDressBuyButtonSprite.setVisible(true);
				}
				mDressUnuseButtonSprite.setVisible(true);
			}
			else if (hasUseGirl == 1) {
				if(hasUseDress == 0) {
					mDressButtonSprite.setVisible(true);
				} else {
					mDressBuyButtonSprite.setVisible(true);
				}
				mDressUseButtonSprite.setVisible(true);
			}
		}
	}
	
	public void hidePop() { // 화면 맨 앞의 팝업들을 감추는 함수
		mLayerFloatBackground.setVisible(false);
		mLayerBuyItemPop.setVisible(false);
		mLayerBuyCuePop.setVisible(false);
		mLayerBuyGirlPop.setVisible(false);
	}
	
}
