package com.evvolia.poolnet;
import android.graphics.Bitmap;

import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Shop scene with four tabs: items, cues, girls and rings. The widgets and layers are built in
 * onLoadScene and placed at fixed pixel positions on an 800x480 screen.
 */
public class ItemScene extends actNewScene {
	
	private TextureRegion mBackTextureRegion;
	private Sprite mBackSprite, mListBackSprite,mListDescBackSprite,mCueSprite,mGirlSprite,mGirlDress1BackSprite,mGirlDress2BackSprite,mGirlDress1Sprite,mGirlDress2Sprite;
	private TouchTiledSprite mBackButtonSprite,mItemTitleSprite,mCueTitleSprite,mGirlTitleSprite,mPopExitButtonSprite,mRingTitleSprite,mMobiChargeButtonSprite;
	
	private TouchTiledSprite mQpItemBuyButtonSprite;
	
	
	/**
	 * Arrays 0, 1 and 2 are sized by ITEM_CNT at the same index, and that index matches the type
	 * passed to each ItemListEntity.
	 */
	private TextureRegion[] mItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[0]];
	private TextureRegion[] mCueTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];
	private TextureRegion[] mGirlTextureRegion = new TextureRegion[ Constant.ITEM_CNT[2]];
	private TextureRegion mItemListBackTextureRegion,mItemDescBackTextureRegion;
	private TextureRegion mItemDescGirlHideTextureRegion ;
	private TextureRegion[] mItemDescGirlHideIndexTextureRegion = new TextureRegion[4];
	private TextureRegion mItemCueTextureRegion;
	private  TiledTextureRegion mCueTitleTextureRegion,mGirlTitleTextureRegion,mItemTitleTextureRegion;
	private TextureRegion mItemGirlTextureRegion;
	private TextureRegion mItemGirlDress1TextureRegion,mItemGirlDress2TextureRegion,mItemGirlDressBackTextureRegion;
	private BuildableBitmapTextureAtlas mMainTexture;
	private TiledTextureRegion mMyRingTextureRegion;
	private  ItemListEntity mItemListEntity,mCueistEntity,mGirlListEntity;
	
 	private TiledTextureRegion mQpItemBuyButtonTextureRegion;
 	
 	private TiledTextureRegion mMobiChargeTextureRegion;
 	
	private Entity mLayerBackground,mLayerBuyItemBackground,mLayerBuyCueBackground,mLayerBuyGirlBackground;
	private Entity mLayerBuyItemPop,mLayerBuyCuePop,mLayerBuyGirlPop;
    private NumberSprite mRingNumberSprite;
	
    private TextureRegion mSelCharPopBackTextureRegion;
    
    private Entity mLayerFloatBackground;
    private Rectangle mAlphaBack;
    
    
    private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
    private int PlayerMoenyNumberBmpWH[] = new int[2];
    
    /**
     * Once true, every button here ignores touches. The back button leaves it set because the
     * scene is being replaced. The charge and quick-buy buttons set it only for the length of
     * their call and then clear it.
     */
    private boolean mIsFinished = false;
    /**
     * Every touch handler in this scene returns false until this is true.
     */
    private boolean bLoadComplete = false;
    
    @Override
	protected Scene onLoadScene() {
		
		mScene = super.onLoadScene();
		mLayerBackground = new Entity(); //여기에 뒤배경
		mLayerBuyItemBackground = new Entity(10,5); //여기에 아이템 리스트들
		mLayerBuyItemPop = new Entity(); //여기에 아이템 팝업창 화면들
		mLayerBuyCueBackground = new Entity(10,5); //여기에 큐 리스트들
		mLayerBuyCuePop = new Entity(); //여기에 아이템 팝업창 화면들
		mLayerBuyGirlBackground = new Entity(10,5); //여기에 girl 리스트들
		mLayerBuyGirlPop = new Entity(); //여기에 아이템 팝업창 화면들
		
		
		mScene.attachChild(mLayerBackground);
		mBackSprite = addSprite(mLayerBackground, 0, 0, mBackTextureRegion.deepCopy());
		mBackButtonSprite = new TouchTiledSprite(727, 16, ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy()){
			@Override
			public void setGrab(boolean gr) {
				grab = gr;
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;

				if ( bLoadComplete == false ) {
					return false;
				}
				if ( mIsFinished == true ) {
					return false;
				}
				if ( bLoadComplete == false ) {
					return false;
				}

				// Press pattern used by every button. DOWN inside the button shows tile 1. MOVE
				// outside restores tile 0. Only an UP inside the button acts, so a drag that ends
				// outside does nothing.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						mBackButtonSprite
								.setCurrentTileIndex(1);

						handled = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						handled = true;
					} else {
						mBackButtonSprite
								.setCurrentTileIndex(0);
					}

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						mBackButtonSprite
								.setCurrentTileIndex(0);
						// Setting the flag after posting the scene change stops a second UP from
						// posting another one.
						if (mIsFinished == false) {
							((MxActivity) mAct).show_LoadingScene("로딩중 ...",
									new Runnable() {
										// Runs behind the loading screen. The ChannelScene is
										// built first, then the activity state is set.
										public void run() {
												{
													// Channel Scene으로 가자

													changeScene(new ChannelScene(
															mAct,
															mEngine,
															false, false));

													((MxActivity) mAct)
															.setmState(9);
												}
										}
									});
							((MxActivity) mAct)
									._playSound(2);
							mIsFinished = true;
						}
						handled = true;
					}
				}

				return handled;
	
             
			}
		};
		addEntites(mBackButtonSprite);
		mLayerBackground.attachChild(mBackButtonSprite);
		mScene.registerTouchArea(mBackButtonSprite);
		
		//충전 버튼 On/Off 하기 
		if(VarListData.getVALUE_VAR_MXADD_ON()==1) {
			TiledTextureRegion lTextureRegion = mMobiChargeTextureRegion.deepCopy();
			mMobiChargeButtonSprite = new TouchTiledSprite(608,
					388, lTextureRegion)

			{

				@Override
				public void setGrab(boolean gr) {
					grab = gr;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					boolean handled = false;

					if (bLoadComplete == false) {
						return false;
					}
					if (mIsFinished == true) {
						return false;
					}
					if (bLoadComplete == false) {
						return false;
					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							mMobiChargeButtonSprite
									.setCurrentTileIndex(1);
							handled = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;
						} else {
							mMobiChargeButtonSprite
									.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							mMobiChargeButtonSprite
									.setCurrentTileIndex(0);
							if (mIsFinished == false) {

								((MxActivity) mAct)
										._playSound(2);
								// 우측 하단 충전 눌렀을 때
								mIsFinished = true;

								// If setting the user info throws, the error is only logged and
								// the charge screen still opens.
								try {
									WSEvvoliaDoor.EvvoliaSetUserInfo(
										mAct,
										"EVVOLIA_GROUP_ID",
										5,
										Util.getInstance().getPhoneNumber(
												mAct), false); // 이부분 실제는 false로 해야한다.
								} catch (Exception e) {
									e.printStackTrace();
								}

								WSEvvoliaDoor.ChargeActivity(mAct,
									1245);

								// The flag is cleared so the scene's buttons work again once the
								// charge screen returns.
								mIsFinished = false;

							}
							handled = true;
						}
					}

					return handled;
				}
			};
			addEntites(mMobiChargeButtonSprite);
			mLayerBackground.attachChild(mMobiChargeButtonSprite);
			mScene.registerTouchArea(mMobiChargeButtonSprite);

		}
		
		
		//퀵 코인으로 아이템 구매하는것 팝업창 붙이기 
		if(VarListData.getVALUE_VAR_QPBUY_ON()==1) {
			TiledTextureRegion lTextureRegion = mQpItemBuyButtonTextureRegion.deepCopy();
			mQpItemBuyButtonSprite = new TouchTiledSprite(568, 388, lTextureRegion)

			{
				

				@Override
				public void setGrab(boolean gr) {
					grab = gr;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					boolean handled = false;

					if (bLoadComplete == false) {
						return false;
					}
					if (mIsFinished == true) {
						return false;
					}

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							mQpItemBuyButtonSprite
									.setCurrentTileIndex(1);
							handled = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;
						} else {
							mQpItemBuyButtonSprite
									.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							mQpItemBuyButtonSprite
									.setCurrentTileIndex(0);
							if (mIsFinished == false) {

								((MxActivity) mAct)
										._playSound(2);
								mIsFinished = true;

								// The flag is set only around this call. It blocks other buttons
								// only while showQpBuyLayer runs.
								showQpBuyLayer();

								mIsFinished = false;

							}
							handled = true;
						}
					}

					return handled;
				}
			};
			addEntites(mQpItemBuyButtonSprite);
			mLayerBackground.attachChild(mQpItemBuyButtonSprite);
			mScene.registerTouchArea(mQpItemBuyButtonSprite);

		}
 		
		
		mListBackSprite = addSprite(mLayerBackground, 24, 79, mItemListBackTextureRegion.deepCopy());
		
		// The three list layers are children of the list background, so their (10,5) offsets are
		// measured from its corner.
		mListBackSprite.attachChild(mLayerBuyItemBackground);
		mListBackSprite.attachChild(mLayerBuyCueBackground);
		mListBackSprite.attachChild(mLayerBuyGirlBackground);
		
		TextureRegion lTextureRegion = mItemCueTextureRegion.deepCopy();
		mCueSprite = new Sprite( 70, 47, lTextureRegion );
		// The flip is made on the copied region above.
		mCueSprite.getTextureRegion().setFlippedHorizontal(true);
		mCueSprite.setSize(132, 4);
		// Rotating about the top-left corner makes the 15 degree tilt pivot on the cue's left end.
		mCueSprite.setRotationCenter(0, 0);
		mCueSprite.setRotation(15.0f);

		// Endless stroke. The cue slides 12 px right and 3 px down in 0.2 s, then back in 0.2 s,
		// so one cycle takes 0.4 s.
		mCueSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
			new ParallelEntityModifier(new MoveXModifier(0.2f,
					mCueSprite.getInitialX(), mCueSprite.getInitialX() + 12),
					new MoveYModifier(0.2f, mCueSprite.getInitialX(),
							mCueSprite.getInitialX() + 3)),
			new ParallelEntityModifier(new MoveXModifier(0.2f,
					mCueSprite.getInitialX() + 12, mCueSprite.getInitialX()),
					new MoveYModifier(0.2f, mCueSprite.getInitialX() + 3,
							mCueSprite.getInitialX())))));
		

		addEntites(mCueSprite);
	
		
		// Centres the girl on x = 190 with her feet on y = 309. A 200x300 image lands at (90, 9).
		float x = 190 - mItemGirlTextureRegion.getWidth() / 2;
		float y = 309 - mItemGirlTextureRegion.getHeight();
		lTextureRegion = mItemGirlTextureRegion.deepCopy();
		mGirlSprite = new Sprite(x, y, lTextureRegion);
		addEntites(mGirlSprite);
		x= 97;
		// Both dress frames sit 80 px above the bottom of the select-character popup and are 122
		// high. At x = 97 and 197 with a width of 86, they leave a 14 px gap.
		y =mSelCharPopBackTextureRegion.getHeight() - 122 - 80;
		lTextureRegion = mItemGirlDressBackTextureRegion.deepCopy();
		mGirlDress1BackSprite = new Sprite(x, y, lTextureRegion);
		mGirlDress1BackSprite.setSize(86, 122);
		addEntites(mGirlDress1BackSprite);
		x= 87 + 110;
		y =mSelCharPopBackTextureRegion.getHeight()  - 122 - 80 ;
		lTextureRegion = mItemGirlDressBackTextureRegion.deepCopy();
		mGirlDress2BackSprite = new Sprite(x, y, lTextureRegion);
		mGirlDress2BackSprite.setSize(86, 122);
		addEntites(mGirlDress2BackSprite);
		// Each dress is sized exactly like its frame and placed at (0,0) inside it, so it covers
		// the frame fully.
		x= 0;
		y = 0;
		lTextureRegion = mItemGirlDress1TextureRegion.deepCopy();
		mGirlDress1Sprite = new Sprite(x, y, lTextureRegion);
		mGirlDress1Sprite.setSize(86, 122);
		addEntites(mGirlDress1Sprite);
		mGirlDress1BackSprite.attachChild(mGirlDress1Sprite);
		x= 0;
		y = 0;
		lTextureRegion = mItemGirlDress2TextureRegion.deepCopy();
		mGirlDress2Sprite = new Sprite(x, y, lTextureRegion);
		mGirlDress2Sprite.setSize(86, 122);
		addEntites(mGirlDress2Sprite);
		mGirlDress2BackSprite.attachChild(mGirlDress2Sprite);
		
		
		 // The ring count is right-aligned at (480, 309) on the list background and uses the digit
		 // bitmaps held in the map above.
		 mRingNumberSprite = new  NumberSprite( 480, 309, 22, mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap,  PlayerMoenyNumberBmpWH[0], PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT );
		mRingNumberSprite.setStr( (NetManager.getInstance().getmMyPlayerInfo().getmRingStr()));
		 addEntites(mRingNumberSprite);
			
		 mListBackSprite.attachChild(mRingNumberSprite);
		 TiledTextureRegion ltiledTextureRegion = mMyRingTextureRegion.deepCopy();
		 // All tab titles sit at y = -60, above the list background, at x = 24, 183, 341 and 501.
		 mRingTitleSprite = new TouchTiledSprite(501, -60, ltiledTextureRegion) {
				@Override
				public void setGrab(boolean gr) {
					grab = gr;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					boolean handled = false;
					
					if( bLoadComplete ==false ) {
						return false; 
					}
					
					if( mIsFinished ==true ) { 
						return false; 
					}
					

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;

						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;
						}

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {

							((MxActivity) mAct)._playSound(3);

							// Tile 0 marks the selected tab and tile 1 the others. The switch runs
							// on a later scene update, not inside the touch callback.
							mScene.postRunnable(new Runnable() {
								public void run() {
									
									mRingTitleSprite
									.setCurrentTileIndex(0);
									mItemTitleSprite
											.setCurrentTileIndex(1);
									mCueTitleSprite
											.setCurrentTileIndex(1);
									mGirlTitleSprite
											.setCurrentTileIndex(1);
									
									// Layer index by tab: 0 items, 1 cues, 2 girls, 3 rings.
									showLayer(3);

								}
							});
							handled = true;

						}
					}

					return handled;
		
				}
			};
		addEntites(mRingTitleSprite);
		 mListBackSprite.attachChild(mRingTitleSprite);
		 mScene.registerTouchArea(mRingTitleSprite);
		 
		 ltiledTextureRegion = mItemTitleTextureRegion.deepCopy();
		 mItemTitleSprite = new TouchTiledSprite(24, -60, ltiledTextureRegion) {
			 @Override
				public void setGrab(boolean gr) {
					grab = gr;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					boolean handled = false;
					if( bLoadComplete ==false ) {
						return false; 
					}
					if( mIsFinished ==true ) { 
						return false; 
					}
					
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;

						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;
						}

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {

							((MxActivity) mAct)._playSound(3);

							mScene.postRunnable(new Runnable() {
								public void run() {
									
									mRingTitleSprite
									.setCurrentTileIndex(1);
									mItemTitleSprite
											.setCurrentTileIndex(0);
									
									mCueTitleSprite
											.setCurrentTileIndex(1);
									mGirlTitleSprite
											.setCurrentTileIndex(1);
									
									showLayer(0);

								}
							});
							handled = true;

						}
					}

					return handled;
		
				}
			};
		addEntites(mItemTitleSprite);
		 mListBackSprite.attachChild(mItemTitleSprite);
		 mScene.registerTouchArea(mItemTitleSprite);
		 
		 
		 ltiledTextureRegion = mCueTitleTextureRegion.deepCopy();
		 mCueTitleSprite = new TouchTiledSprite(183, -60, ltiledTextureRegion) {
			 @Override
				public void setGrab(boolean gr) {
					grab = gr;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					boolean handled = false;
					if( bLoadComplete ==false ) {
						return false; 
					}
					if( mIsFinished ==true ) { 
						return false; 
					}
					

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;

						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;
						}

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {

							((MxActivity) mAct)._playSound(3);

							mScene.postRunnable(new Runnable() {
								public void run() {
									
									mRingTitleSprite
									.setCurrentTileIndex(1);
									mCueTitleSprite
											.setCurrentTileIndex(0);
									mItemTitleSprite
											.setCurrentTileIndex(1);
									mGirlTitleSprite
											.setCurrentTileIndex(1);
									
									showLayer(1);

								}
							});
							handled = true;

						}
					}

					return handled;
		
				}
			};
		addEntites(mCueTitleSprite);
		 mListBackSprite.attachChild(mCueTitleSprite);
		 mScene.registerTouchArea(mCueTitleSprite);
		 
		 
		 ltiledTextureRegion = mGirlTitleTextureRegion.deepCopy();
		 mGirlTitleSprite = new TouchTiledSprite(341, -60, ltiledTextureRegion) {
			 @Override
				public void setGrab(boolean gr) {
					grab = gr;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					boolean handled = false;
					if( bLoadComplete ==false ) {
						return false; 
					}
					if( mIsFinished ==true ) { 
						return false; 
					}
					
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;

						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {
							handled = true;
						}

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY)) {

							((MxActivity) mAct)._playSound(3);

							mScene.postRunnable(new Runnable() {
								public void run() {
									
									mRingTitleSprite
									.setCurrentTileIndex(1);
									
									mGirlTitleSprite
											.setCurrentTileIndex(0);
									mCueTitleSprite
											.setCurrentTileIndex(1);
									mItemTitleSprite
											.setCurrentTileIndex(1);
									
									showLayer(2);

								}
							});
							handled = true;

						}
					}

					return handled;
		
				}
			};
		addEntites(mGirlTitleSprite);
		 mListBackSprite.attachChild(mGirlTitleSprite);
		 mScene.registerTouchArea(mGirlTitleSprite);
		 
		
		 
		// Four crops of one hide image, all the full width. [0] is the whole image, [1] its top
		// three quarters, [2] the middle half and [3] the second quarter. For a height of 200 the
		// quarter is 50, so [1] covers rows 0 to 150, [2] rows 50 to 150 and [3] rows 50 to 100.
		mItemDescGirlHideIndexTextureRegion[0] = TextureRegionFactory.extractFromTexture(this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY(),
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)mItemDescGirlHideTextureRegion.getHeight(), false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[0]);
		mItemDescGirlHideIndexTextureRegion[1] = TextureRegionFactory.extractFromTexture( this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY(),
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 3 , false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[1]);
		mItemDescGirlHideIndexTextureRegion[2] = TextureRegionFactory.extractFromTexture( this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY()+ (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 1 ,
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 2 , false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[2]);
		mItemDescGirlHideIndexTextureRegion[3] = TextureRegionFactory.extractFromTexture( this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY()+ (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 1 ,
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 1 , false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[3]);
		
		mLayerFloatBackground = new Entity();
		// A half-black rectangle covering the whole 800x480 screen. While the popup layer is
		// visible it claims every touch, so the buttons under the popup do not react. While hidden
		// it returns false and lets touches pass.
		mAlphaBack = new Rectangle(0, 0, 800, 480) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// Returning the visibility is what makes this rectangle block touches only while
				// the popup is shown.
				return mLayerFloatBackground.isVisible();
			}
		};

		mAlphaBack.setColor(0, 0, 0, 0.5f);
		// It is registered after the tab and back buttons and before the popup close button. This
		// registration order decides which area gets a shared touch first.
		mScene.registerTouchArea(mAlphaBack);
		mLayerFloatBackground.attachChild(mAlphaBack);
		mScene.attachChild(mLayerFloatBackground);
		
		// Popup panel at (215,32). Its close button and the three popup layers are its children,
		// so hiding the float layer hides them all.
		lTextureRegion = mItemDescBackTextureRegion.deepCopy();
		mListDescBackSprite = new Sprite(215, 32, lTextureRegion);
		
		mLayerFloatBackground.attachChild(mListDescBackSprite);
		addEntites(mListDescBackSprite);
		
		//**이부분에 팝업창에 대한 버튼 넣어야 된다. 
		TiledTextureRegion lTiledTextureRegion = ((MxActivity)mAct). mPopExitIconTextureRegion.deepCopy();		
		// Placed at (327,-3) relative to the popup panel, on its top edge.
		mPopExitButtonSprite = new TouchTiledSprite(327,-3, lTiledTextureRegion) {
			@Override
			public void setGrab(boolean gr) {
				grab = gr;
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean handled = false;
				if( bLoadComplete ==false ) {
					return false; 
				}
				if( mIsFinished ==true ) { 
					return false; 
				}
				if( bLoadComplete ==false ) {
					return false; 
				}  
					
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						mPopExitButtonSprite
								.setCurrentTileIndex(1);
						handled = true;

					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						handled = true;
					} else {
						mPopExitButtonSprite
								.setCurrentTileIndex(0);
					}

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						mPopExitButtonSprite
								.setCurrentTileIndex(0);
						// hidePop runs only while no scene change or external screen is pending.
						if (mIsFinished == false) {
							hidePop();

						}
						handled = true;
						
						
					}
				}

				return handled;
			}
		};
		addEntites(mPopExitButtonSprite);
		mListDescBackSprite.attachChild(mPopExitButtonSprite);
		mScene.registerTouchArea(mPopExitButtonSprite);
		
		mListDescBackSprite.attachChild(mLayerBuyItemPop);
		mListDescBackSprite.attachChild(mLayerBuyCuePop);
		mListDescBackSprite.attachChild(mLayerBuyGirlPop);
		
		// The popup starts hidden, so the alpha rectangle passes touches through at first.
		mLayerFloatBackground.setVisible(false);
		
		// The type index 0, 1 or 2 must match the texture array and layers passed with it.
		mItemListEntity = new ItemListEntity(0,mLayerBuyItemBackground, mLayerBuyItemPop,  mItemTextureRegion);
		
		mCueistEntity = new ItemListEntity(1,mLayerBuyCueBackground, mLayerBuyCuePop, mCueTextureRegion);
		
		mGirlListEntity = new ItemListEntity(2,mLayerBuyGirlBackground, mLayerBuyGirlPop, mGirlTextureRegion);
		
		
		// Buttons and extra layers are built only after all list entities exist.
		attatchButton(); //**버튼들 넣자 
		
		//** 퀵코인 구매 레이어 띄우기 
		createQpBuyLayer();
		// The quick-buy layer is hidden at once, so it only appears through showQpBuyLayer.
		hideQpBuyLayer();
		
		createRingShopLayer();
	
		createSelCharLayer();
		
		// Runs last, after every layer exists, so the item list is shown first.
		showLayer(0);
	
		
		

		return mScene;
		
	}	
	
}
