package com.evvolia.poolnet;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.NumberSprite;

import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

/**
 * Scene that owns the item, cue and girl shop layers and their textures and sprites, and drops all
 * of them in onRelease.
 */
public class ItemScene extends actNewScene {

	//----------------------------------------------------------------------------------------------
	// View Items
	//----------------------------------------------------------------------------------------------
	private BuildableBitmapTextureAtlas mMainTexture;

	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerBuyItemBackground;
	private Entity mLayerBuyItemPop;
	private Entity mLayerBuyCueBackground ;
	private Entity mLayerBuyCuePop;
	private Entity mLayerBuyGirlBackground ;
	private Entity mMemberItemBuyLayer ;
	
	private TextureRegion mBackTextureRegion;
	private TextureRegion mItemListBackTextureRegion;
	private TextureRegion mItemDescBackTextureRegion;
	private TiledTextureRegion mItemTitleTextureRegion;
	private TiledTextureRegion mCueTitleTextureRegion;
	private TiledTextureRegion mGirlTitleTextureRegion;
	
	private TiledTextureRegion mDressBuyButtonTextureRegion;
	private TiledTextureRegion mDressButtonTextureRegion;

	
	private TextureRegion mItemCursorTextureRegion;
	private TiledTextureRegion mItemStateIconTextureRegion;
	private TextureRegion mItemDayInfoTextureRegion;
	private TextureRegion mItemDescInfoTextureRegion;
	private TiledTextureRegion mItemQpBuyButtonTextureRegion;
	private TiledTextureRegion mItemDescBuy1DayTextureRegion;
	private TiledTextureRegion mItemDescBuy7DayTextureRegion;
	private TiledTextureRegion mItemDescBuy30DayTextureRegion;
	
	private TextureRegion mItemDescCueBoardTextureRegion;
	private TextureRegion mItemDescGirlHideTextureRegion;
	private TextureRegion mItemDescGirlOpenBackTextureRegion;
	private TextureRegion mItemDescGirlOpenGageTextureRegion;
	
	
	//for bodypart
	private TextureRegion mItemCueTextureRegion;
	private TextureRegion mItemGirlTextureRegion;
	private TextureRegion mItemGirlDress1TextureRegion;
	private TextureRegion mItemGirlDress2TextureRegion;
	private TextureRegion mItemGirlDressBackTextureRegion;
	
	private PoolBuildableBitmapTextureAtlas mItemCueTexture;
	private AssetBitmapTextureAtlasSource mItemCueSource;
	private PoolBuildableBitmapTextureAtlas mItemGirlTexture;
	private AssetBitmapTextureAtlasSource mItemGirlSource;
	
	private PoolBuildableBitmapTextureAtlas mItemGirlDress1Texture;
	private AssetBitmapTextureAtlasSource mItemGirlDress1Source;
	private PoolBuildableBitmapTextureAtlas mItemGirlDress2Texture;
	private AssetBitmapTextureAtlasSource mItemGirlDress2Source;
	
	
	private TextureRegion mMemberItemBackTextureRegion ;
	private TiledTextureRegion mMemberItem1TextureRegion ;
	private TiledTextureRegion mMemberItem2TextureRegion ;
	private TiledTextureRegion mMemberItem3TextureRegion ;

	//----------------------------------------------------------------------------------------------
	// Dynamic Buttons
	//----------------------------------------------------------------------------------------------
	private Sprite mBackSprite;
	private TouchTiledSprite mBackButtonSprite;
	private Sprite mListBackSprite;
	private Sprite mListDescBackSprite;
	private TouchTiledSprite mItemTitleSprite;
	private TouchTiledSprite mCueTitleSprite;
	private TouchTiledSprite mGirlTitleSprite;
	
	private ItemListEntity mItemListEntity;
	private ItemListEntity mCueistEntity;
	private ItemListEntity mGirlListEntity;
	private TouchTiledSprite mItemBuyButtonSprite;
	private TouchTiledSprite mCueBuyButtonSprite;
	private TouchTiledSprite mCueUseButtonSprite;
	private TouchTiledSprite mDressBuyButtonSprite;
	private TouchTiledSprite mDressButtonSprite;
	private TouchTiledSprite mDressUseButtonSprite;
	private TouchTiledSprite mDressUnuseButtonSprite;
	private Sprite mCueSprite;
	private Sprite mGirlSprite;
	private Sprite mGirlDress1Sprite;
	private Sprite mGirlDress2Sprite;

	private Sprite mGirlDress1BackSprite;
	private Sprite mGirlDress2BackSprite;
	
	private Rectangle mAlphaBack ;
	private Rectangle mAlphaBack2 ;
	private Rectangle mAlphaBack3 ;
	
	private TouchTiledSprite mDressBuyPopYesButtonSprite ;
	private TouchTiledSprite mDressBuyPopNoButtonSprite ;
	private Rectangle mGirlDress1warnBox;
	private Rectangle mGirlDress2warnBox;

	private Sprite mMemberItemBackSprite ;
	private TouchTiledSprite mMemberItemBackButtonSprite ;
	private TouchTiledSprite mMemberItem1Sprite ;
	private TouchTiledSprite mMemberItem2Sprite ;
	private TouchTiledSprite mMemberItem3Sprite ;
	
	private NumberSprite mMemberItem3MoneyNumberSprite ;
	private NumberSprite mMemberItem2MoneyNumberSprite ;
	private NumberSprite mMemberItem1MoneyNumberSprite ;
	
	//----------------------------------------------------------------------------------------------
	// Popup Entities
	//----------------------------------------------------------------------------------------------
	private Entity mPopCharOKLayer ;

	//----------------------------------------------------------------------------------------------
	// Structures
	//----------------------------------------------------------------------------------------------
	class  ItemListEntity  extends Entity {
		static final int PAGE_OCX = 366;
		static final int PAGE_OTY = 273;
		static final int PAGE_GAPX = 20;
		
		static final int DESCRIPTION_ITEMINFO_OLX   = 5 ;
		static final int DESCRIPTION_ITEMINFO_OTY   = 28 ;
		
		private static final int DESCRIPTION_TEXT_W = 350 ;
		private static final int GIRLDESCRIPTION_TEXT_W = 222 ;

		/**
		 * Item text centre x is 5 + 180 = 185. Its top is 28 - 28 = 0, the same origin as the info
		 * block.
		 */
		static final int DESCRIPTION_ITEMTEXT_OCX   = DESCRIPTION_ITEMINFO_OLX + 180 ;
		static final int DESCRIPTION_ITEMTEXT_OTY   = DESCRIPTION_ITEMINFO_OTY - 28 ;
		
		/**
		 * The three buy buttons share x 5 + 24 = 29 and are stacked 83 px apart. The 30-day button
		 * is at y 151, 7-day at 234 and 1-day at 317.
		 */
		static final int DESCRIPTION_ITEMBUY30DAY_OLX   		= DESCRIPTION_ITEMINFO_OLX + 24 ;
		static final int DESCRIPTION_ITEMBUY30DAY_OTY		= DESCRIPTION_ITEMINFO_OTY + 123 ;

		static final int DESCRIPTION_ITEMBUY7DAY_OLX   		= DESCRIPTION_ITEMINFO_OLX + 24 ;
		static final int DESCRIPTION_ITEMBUY7DAY_OTY		= DESCRIPTION_ITEMINFO_OTY + 206 ;

		static final int DESCRIPTION_ITEMBUY1DAY_OLX   		= DESCRIPTION_ITEMINFO_OLX + 24 ;
		static final int DESCRIPTION_ITEMBUY1DAY_OTY		= DESCRIPTION_ITEMINFO_OTY + 289 ;
		
		static final int DESCRIPTION_CUEINFO_OLX   = 5 ;
		static final int DESCRIPTION_CUEINFO_OTY   = 28 ;
			
		/**
		 * Same placement as the item text: centre x 185, top 0.
		 */
		static final int DESCRIPTION_CUETEXT_OCX   = DESCRIPTION_CUEINFO_OLX + 180 ;
		static final int DESCRIPTION_CUETEXT_OTY   = DESCRIPTION_CUEINFO_OTY - 28 ;

		static final int DESCRIPTION_CUEBOARD_OLX   = 71 ;
		static final int DESCRIPTION_CUEBOARD_OTY   = 166 ;

		static final int DESCRIPTION_GIRLINFO_OLX   = 72 ;
		static final int DESCRIPTION_GIRLINFO_OTY   = 240 ;
		
		static final int DESCRIPTION_GIRLDETAILINFO_OLX   = 10 ;
		static final int DESCRIPTION_GIRLDETAILINFO_OTY   = 10 ;
		
		/**
		 * Girl text left is 10 + 10 = 20, its centre is 20 + 105 = 125, and its top is 10.
		 */
		static final int DESCRIPTION_GIRLTEXT_OLX   = DESCRIPTION_GIRLDETAILINFO_OLX + 10 ;
		static final int DESCRIPTION_GIRLTEXT_OCX   = DESCRIPTION_GIRLTEXT_OLX + 105 ;
		static final int DESCRIPTION_GIRLTEXT_OTY   = DESCRIPTION_GIRLDETAILINFO_OTY ;
		
		/**
		 * Gap between the gauge background and the gauge bar inside it.
		 */
		static final int DESCRIPTION_GIRLOPENBAR_OFFX = 2;
		static final int DESCRIPTION_GIRLOPENBAR_OFFY = 2;

		/**
		 * Gauge background sits at (10 + 33, 10 + 24) = (43, 34) inside the girl detail box.
		 */
		static final int DESCRIPTION_GIRLOPENBACK_OLX = DESCRIPTION_GIRLDETAILINFO_OLX + 33;
		static final int DESCRIPTION_GIRLOPENBACK_OTY = DESCRIPTION_GIRLDETAILINFO_OTY + 24 ;
		
		static final int DESCRIPTION_RING_ORX = 269 ;
		static final int DESCRIPTION_RING_OTY = 21 ;
		
		static final int GIRL_HIDE_OFFX = 0 ;
		static final int GIRL_HIDE_OFFY = -1 ;
		
		static final int STATE_OFFX = 73 ;
		static final int STATE_OFFY = 63 ;
		
		static final int DAYINFO_OFFX = 5;
		static final int DAYINFO_OFFY = 77;
		
		static final int DESCRIPTION_ITEMBUYCURSOR_OFFX   = -7 ;
		static final int DESCRIPTION_ITEMBUYCURSOR_OFFY   = -7 ;
		
		static final int CURSOR_OFFX = -3;
		static final int CURSOR_OFFY = -3;
 
		
		/**
		 * Per-list state. mItemKind tells the three list instances apart, and mSelectedIndex and
		 * mPageIndex track the current choice and page.
		 */
		int mItemKind = 0;
		int mSelectedIndex = 0;
		int mPageIndex = 0;
		int mItemBuySelIndex = 0; 
		boolean mPageMoving = false;
		boolean touched = false;
		float downX = 0; float upX = 0;
		IEntity mBackEntity = new Entity();
		IEntity mParentLayer;
		IEntity mItemPopLayer;
		
		ItemTouchSprite[] mItemListTouchSprite;
		TouchTiledSprite[] mItemListStateTouchTiledSprite;
		
		Sprite[] mDayInfoSprite;
		private AlignedChangeableText[] mItemDaytInfoText;
		Sprite mTouchCursorSprite;		
		
		private AlignedChangeableText mItemDescInfoText;
		
		TouchTiledSprite mDescBuy30DaySprite;
		private NumberSprite mItemMoneyNumberSprite30;
		TouchTiledSprite mDescBuy7DaySprite;
		private NumberSprite mItemMoneyNumberSprite7;
		TouchTiledSprite mDescBuy1DaySprite;
		private NumberSprite mItemMoneyNumberSprite1;
		
		private AlignedChangeableText mCueDescInfoText;
		Sprite mDescCueBoardSprite;
		Sprite mDescInfoSprite;
		private AlignedChangeableText mGirlDescInfoText;
		Sprite mDescGirlOpenBackSprite;
		ClipSprite mDescGirlOpenGageSprite;
		
		TouchTiledSprite mQuBuyButtonSprite;
		Sprite mDescGirlHideIndexSprite;		

	}
	
	/**
	 * A ClipSprite whose own clip box is also cut down to a fixed base rectangle given in scene
	 * coordinates. It draws nothing at all when the two do not overlap.
	 */
	class HideClipSprite extends ClipSprite {
		public float mBaseX;
		public float mBaseY;
		public float mBaseW;
		public float mBaseH;
		/**
		 * Reused on every draw to hold the x, y, width and height that CheckArea writes, so no
		 * array is allocated per frame.
		 */
		public float mArrPos[] =new float[4];
		public float sceneXY[] = new float[2];
		
		public HideClipSprite(float pbX, float pbY, float pbW, float pbH,
				float pX, float pY, int pWidth, int pHeight,
				int pCameraWidth, int pCameraHeight,
				TextureRegion pTextureRegion,
				CustomRatioResolutionPolicy customRatioResolutionPolicy) {
			super(pX, pY, pWidth, pHeight, pCameraWidth, pCameraHeight,
					pTextureRegion, customRatioResolutionPolicy);
			mBaseX = pbX;
			mBaseY = pbY;
			mBaseW = pbW;
			mBaseH = pbH;
		}
		
		// Intersects the clip rectangle with the area; writes x, y, width, height into pos
		public boolean CheckArea(float[] pos, float CLIP_X, float CLIP_Y, float CLIP_W, float CLIP_H,
										float areaX, float areaY, float areaW, float areaH)
		{
			// A clip of zero or negative size never draws, and pos is left untouched when false is
			// returned.
			if( CLIP_W <= 0) return false;
			if( CLIP_H <= 0) return false;

			// Edges that only touch pass these tests, so the result can have zero width or height.
			// For example, clip x 0 w 10 and area x 10 give x 10 with width 0.
			if( CLIP_X+CLIP_W < areaX) return false;
			if( CLIP_X > areaX+areaW) return false;
			if( CLIP_Y+CLIP_H < areaY) return false;
			if( CLIP_Y > areaY+areaH) return false;
				
			float result_clipx, result_clipdx, result_clipy, result_clipdy;

			// Each axis keeps the larger start and the smaller end. Clip (0,0,100,50) with area
			// (20,10,40,100) gives pos (20,10,40,40).
			if( CLIP_X > areaX) result_clipx = CLIP_X;
			else result_clipx = areaX;
			
			if( CLIP_X+CLIP_W < areaX+areaW) result_clipdx = CLIP_X+CLIP_W - result_clipx;
			else result_clipdx = areaX+areaW -result_clipx;
			
			if( CLIP_Y > areaY) result_clipy = CLIP_Y;
			else result_clipy = areaY;
			
			if( CLIP_Y+CLIP_H < areaY+areaH) result_clipdy = CLIP_Y+CLIP_H - result_clipy;
			else result_clipdy = areaY+areaH -result_clipy;					

			pos[0] = result_clipx;
			pos[1] = result_clipy;
			pos[2] = result_clipdx;
			pos[3] = result_clipdy;

			return true;
		}
		
		
		@Override
		protected void onManagedDraw(GL10 pGL, Camera pCamera) {
			// Only the clip origin is converted to scene coordinates, while mClipW and mClipH are
			// used as they are. The result is only right while no scale or rotation sits between
			// this sprite and the scene.
			sceneXY = convertLocalToSceneCoordinates(mClipX, mClipY );			
			if( CheckArea(mArrPos, sceneXY[0], sceneXY[1], mClipW, mClipH, mBaseX, mBaseY, mBaseW, mBaseH) )
			{
				// Scissoring is switched on just for this draw and off again afterwards, so later
				// entities are not clipped by this box.
				pGL.glPushMatrix();
				pGL.glEnable(GL10.GL_SCISSOR_TEST);
				// Converts scene units to screen pixels. The int casts truncate, so the box can
				// lose up to a pixel on each side.
				float scaleRatio = mResulutionPolicy.getmScaleRatio();
				int sx =(int) (mArrPos[0]*scaleRatio);
				int sy =(int) (mArrPos[1]*scaleRatio);
				int swidth =(int)(mArrPos[2]*scaleRatio);
				int sheight =(int)(mArrPos[3]*scaleRatio);
				// GL scissor y is measured from the bottom, while scene y grows downward, so y is
				// flipped. Camera height 480 at ratio 1.5 gives 720; a box at y 100 with height 50
				// gives 150 and 75, so the scissor y is 720 - 75 - 150 = 495.
				int sCameraHeight =(int)(mCameraHeight*scaleRatio);
				pGL.glScissor(sx, sCameraHeight-sheight-sy, swidth, sheight);
				super.onManagedDraw(pGL, pCamera);
				pGL.glDisable(GL10.GL_SCISSOR_TEST);
				pGL.glPopMatrix();
			}			
		}
	}
	

	
	
	/**
	 * Clears the charge result listener first, so results that arrive after release no longer
	 * reach this scene.
	 */
	@Override
	protected void onRelease() {
		super.onRelease();
		
		((MxActivity)mAct).setmChargeResultListener(null);

		((MxActivity)mAct)._stopMusic(1);

		// References are only set to null here; nothing in this method unloads the textures
		// themselves.
		mMainTexture=null;
		mSubTexture=null;
		mSub2Texture=null;
		mSub3Texture=null;
		mSub4Texture=null;
		mSub5Texture=null;
		mSub6Texture=null;

		
		mItemCueTexture=null;
		mItemGirlTexture=null;
		mItemGirlDress1Texture=null;
		mItemGirlDress2Texture=null;
		
		// Each number bitmap map is recycled with its digit table before its size array is
		// dropped.
		NumberSprite.recycle(mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		PlayerMoenyNumberBmpWH = null;

		
		NumberSprite.recycle(mItemMoneyNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		ItemMoneyNumberBmpWH=null;
		
		NumberSprite.recycle(mItemQpNumberToBitmapRegionMap, Constant.ItemQpNumbers);
		ItemQpNumberBmpWH=null;
		
		
		mLayerBackground=null;
		mLayerBuyItemBackground=null;
		mLayerBuyItemPop=null;
		mLayerBuyCueBackground=null ;
		mLayerBuyCuePop=null;
		mLayerBuyGirlBackground=null ;
		mLayerBuyCuePop=null;
		mLayerFloatBackground=null;
		mMemberItemBuyLayer= null ;
		mQpBuyLayer = null ;
		mRingShopLayer = null ;
		
		mBackTextureRegion=null;
		mItemListBackTextureRegion=null;
		mItemDescBackTextureRegion=null;
		mItemTitleTextureRegion=null;
		mCueTitleTextureRegion=null;
		mGirlTitleTextureRegion=null;
		mDressBuyButtonTextureRegion=null;
		mDressButtonTextureRegion=null;
		
		mUseButtonTextureRegion=null;
		mUnuseButtonTextureRegion=null;
	
		
		mItemTextureRegion=null;
		mCueTextureRegion=null;
		mGirlTextureRegion=null;
		mItemCursorTextureRegion=null;
		mItemStateIconTextureRegion=null;
		mItemDayInfoTextureRegion=null;
		mItemDescInfoTextureRegion=null;
		mItemQpBuyButtonTextureRegion=null;
		mItemDescBuy1DayTextureRegion=null;
		mItemDescBuy7DayTextureRegion=null;
		mItemDescBuy30DayTextureRegion=null;
		
		mItemDescCueBoardTextureRegion=null;
		mItemDescGirlHideTextureRegion=null;
		mItemDescGirlHideIndexTextureRegion=null;
		mItemDescGirlOpenBackTextureRegion=null;
		mItemDescGirlOpenGageTextureRegion=null;
		
		//for RingCount
		mMyRingTextureRegion=null; 
		
		
		//for bodypart
		mItemCueTextureRegion=null;
		mItemGirlTextureRegion=null;
		mItemGirlDress1TextureRegion=null;
		mItemGirlDress2TextureRegion=null;
		mItemGirlDressBackTextureRegion=null;
		
		mItemCueSource = null;
		mItemGirlSource=null;
		mItemGirlDress1Source=null;
		mItemGirlDress2Source=null;

		
		
		//select girl in myGirl Entity Pop
		mSelCharPopBackTextureRegion=null; 
		mSelCharPopCharBoxTextureRegion=null; 	
		mSelCharPopSelBoxTextureRegion=null; 	
		mSelCharListTextureRegion=null; 
		mSelCharPopOkButtonTextureRegion=null;
		mSelCharPopTextBoxTextureRegion=null;
		mSelCharPopYesButtonTextureRegion=null;
		mSelCharPopNoButtonTextureRegion=null;
		mRingShopItem1TiledTextureRegion=null;
		mRingShopItem2TiledTextureRegion=null;
		mRingShopItem3TiledTextureRegion=null;
		mRingShopItem4TiledTextureRegion=null;
		mRingShopItem5TiledTextureRegion=null;
		mTnkChargeTextureRegion=null;
		mMobiChargeTextureRegion=null;
		
		
		mMemberItemBackTextureRegion =null;
		mMemberItemTap1DayTextureRegion=null;
		mMemberItemTap7DayTextureRegion=null;
		mMemberItemTap30DayTextureRegion=null;
		mMemberItemTap2TextureRegion=null;
		mMemberItemTap3TextureRegion=null;
		mMemberItem1TextureRegion=null;
		mMemberItem2TextureRegion=null;
		mMemberItem3TextureRegion=null;
		
		
		mQpItemBuyButtonTextureRegion =null;
		mQpItemBackTextureRegion =null;
		mQpItem1TextureRegion =null;
		mQpItem2TextureRegion =null;
		mQpItem3TextureRegion =null;
		mQpItem4TextureRegion =null;
		mQpItem5TextureRegion =null;
		mQpItem6TextureRegion =null;
		mQpItemBlankTextureRegion =null;

		
		mPopLayer=null;
		mPopCharSelLayer =null;
		mPopCharOKLayer =null;
		mPopDressBuyLayer =null;
		
		
		
		mBackSprite=null;
		mBackButtonSprite=null;
		mListBackSprite=null;
		mListDescBackSprite=null;
		mItemTitleSprite=null;
		mCueTitleSprite=null;
		mGirlTitleSprite=null;
		
		
		// destroy is called before the references are cleared, so all three list entities must
		// exist when onRelease runs. Otherwise this throws.
		mItemListEntity.destroy();
		mCueistEntity.destroy();
		mGirlListEntity.destroy();
		mItemListEntity=null;
		mCueistEntity=null;
		mGirlListEntity=null;
		
		mItemBuyButtonSprite=null;
		mCueBuyButtonSprite=null;
		mCueUseButtonSprite =null;
		mDressBuyButtonSprite=null;
		mDressButtonSprite=null;
		mDressUseButtonSprite=null;
		mDressUnuseButtonSprite=null;
		mRingTitleSprite=null;
		
		
		mCueSprite=null;
		mGirlSprite=null;
		mGirlDress1Sprite=null;
		mGirlDress2Sprite=null;

		mGirlDress1BackSprite=null;
		mGirlDress2BackSprite=null;
		

		
		mAlphaBack =null;
		mAlphaBack2 =null;
		mAlphaBack3 =null;
		
		mRingNumberSprite =null;
		mSelCharPopBackSprite =null;
		mSelCharPopCharBoxSprite =null;
		mSelCharPopSelBoxSprite =null;
		mSelCharListSprite =null;
		mSelCharPopOkButtonSprite =null;
		textboxSprite =null;
		textboxAlignedText =null;
		messageSelCharAlignedText =null;
		messageCharOkAlignedText =null;
		mSelCharPopYesButtonSprite =null;
		mSelCharPopNoButtonSprite =null;
		
		messageCharOkWarnAlignedText =null;
		messageDressBuyAlignedText =null; 
		mDressBuyPopYesButtonSprite =null;
		mDressBuyPopNoButtonSprite =null;
		warnBox =null;
		mGirlDress1warnBox =null;
		mGirlDress2warnBox =null;
		
		mRingShopItem1ButtonSprite =null;
		mRingShopItem2ButtonSprite =null;
		mRingShopItem3ButtonSprite =null;
		mRingShopItem4ButtonSprite =null;
		mRingShopItem5ButtonSprite =null;

		mPopExitButtonSprite =null;	
		mTnkChargeButtonSprite =null;	
		mMobiChargeButtonSprite =null;	

		mMemberItemBackSprite =null;
		mMemberItemBackButtonSprite =null;
		mMemberItemTap1DaySprite =null;
		mMemberItemTap7DaySprite =null;
		mMemberItemTap30DaySprite =null;
		mMemberItem1Sprite =null;
		mMemberItem2Sprite =null;
		mMemberItem3Sprite =null;
		
		mMemberItem3MoneyNumberSprite =null;
		mMemberItem2MoneyNumberSprite =null;
		mMemberItem1MoneyNumberSprite =null;

		mQpItemBuyButtonSprite = null ; 
		mQpItemBackSprite = null ; 
		mQpItemBackButtonSprite = null ;
		mQpItem1Sprite = null ;
		mQpItem2Sprite = null ;
		mQpItem3Sprite = null ;
		mQpItem4Sprite = null ;
		mQpItem5Sprite = null ;
		mQpItem6Sprite = null ;
		mQpItemTap1BlankSprite = null ;
		mQpItemTap2BlankSprite = null ; 
		mQpItemTap3BlankSprite = null ; 

		mQpItem1MoneyNumberSprite = null;
		mQpItem2MoneyNumberSprite = null ;
		mQpItem3MoneyNumberSprite = null ;
		mQpItem4MoneyNumberSprite = null ;
		
		mQpItem5MoneyNumberSprite = null ;
		mQpItem6MoneyNumberSprite = null ;

		mQpItem1QpNumberSprite = null ;
		mQpItem2QpNumberSprite = null ;
		mQpItem3QpNumberSprite = null ;
		mQpItem4QpNumberSprite = null ;
		mQpItem5QpNumberSprite = null ;
		mQpItem6QpNumberSprite = null ;
	}

	@Override
	protected void onBackPressed() {
		super.onBackPressed();

	
	}



	/**
	 * Returns false, so scene touches are never consumed here and go to the touch areas instead.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene mIntroScene,
			TouchEvent mTouchEvent) {
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		
	}
}
