package com.evvolia.poolnet;
import android.graphics.Bitmap;

import com.evvolia.base.actMain;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.NumberSprite;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Shop scene built on actNewScene, with tabs for items, cues and girls, plus separate member-item,
 * ring-shop and QP purchase layers.
 */
public class ItemScene extends actNewScene {
	// ===========================================================
	// Constants
	// ===========================================================
	public static final String DEBUGTAG = ItemScene.class.getSimpleName();
	/**
	 * This evaluates to NetManager's simple name, not this class's, so anything logged with it
	 * shows up under NetManager's tag.
	 */
	public static final String DEBUGTAG2 = NetManager.class.getSimpleName();
	
	private static final int ITEM_DESCRIPTION_BACK_W = 380;
	private static final int ITEM_DESCRIPTION_BACK_H = 420;
	private static final int ITEM_DESCRIPTION_BACK_OLX = 506;
	private static final int ITEM_DESCRIPTION_BACK_OTY = 84;
	
	private static final int BACKGROUND_OX = 0; 
	private static final int BACKGROUND_OY = 0;
	private static final int MOBICHARGE_OLX = 608;
	private static final int MOBICHARGE_OTY = 388;
	private static final int TNKCHARGE_OLX = 0;
	private static final int TNKCHARGE_OTY = 388;
	private static final int QPBUYBUTTON_OLX = 568;
	private static final int QPBUYBUTTON_OTY = 388;
	
	/**
	 * The item grid is ITEM_LIST_WCNT columns by ITEM_LIST_HCNT rows, ten cells in all. Stepping
	 * from the origin by the gaps, the last column starts at 16 + 4×144 = 592 and the second row
	 * at 22 + 136 = 158.
	 */
	private static final int ITEM_LIST_OLX      = 16;
	private static final int ITEM_LIST_OTY      = 22;
	private static final int ITEM_LIST_GAPX     = 144;
	private static final int ITEM_LIST_GAPY     = 136;
	private static final int ITEM_LIST_WCNT     = 5;
	private static final int ITEM_LIST_HCNT     = 2;
	
	/**
	 * The list back panel spans x 10 to 742 and y 5 to 299.
	 */
	private static final int ITEM_LIST_BACK_OLX = 10;
	private static final int ITEM_LIST_BACK_OTY = 5;
	private static final int ITEM_LIST_BACK_W = 732;
	private static final int ITEM_LIST_BACK_H = 294;
	
	private static final int ITEMLISTBACKGROUND_OLX = 24;
	private static final int ITEMLISTBACKGROUND_OTY = 79;
	private static final int ITEMDESCBACKGROUND_OLX = 215;
	private static final int ITEMDESCBACKGROUND_OTY = 32; 
	
	private static final int RINGTITLE_OLX = 501;
	/**
	 * The negative top offset puts this title 60 px above its layer's origin. The four tab titles
	 * share that -60 and sit at x 24, 183, 341 and 501.
	 */
	private static final int RINGTITLE_OTY = -60;
	
	private static final int RINGNUM_ORX = 480;
	private static final int RINGNUM_OTY = 309;
	
	private static final int POPEXIT_OLX = 327;
	private static final int POPEXIT_OTY = -3;
	
	private static final int BACKBUTTON_OLX = 727;
	private static final int BACKBUTTON_OTY = 16;

	private static final int SELECTED_CHARBOX_OLX = 59;
	private static final int SELECTED_CHARBOX_OTY = 85;
	private static final int SEL_CHARBOX_GAPX = -2;
	private static final int SEL_CHARBOX_GAPY = -2;
	
	private static final int SELECTED_CHAR_OLX = 61;
	private static final int SELECTED_CHAR_OTY = 117;
	
	private static final int SEL_CHAR_OLX = 40;
	private static final int SEL_CHAR_OTY = 57;
	private static final int SEL_CHAR_GAPX = 79;
	private static final int SEL_CHAR_GAPY = 69;

	private static final int SEL_CHARSELBOX_GAPX = -7;
	private static final int SEL_CHARSELBOX_GAPY = -7;
	
	private static final int CUELAYER_TITLE_OLX = 183;
	private static final int CUELAYER_TITLE_OTY = -60;
	
	private static final int GIRLLAYER_TITLE_OLX = 341;
	private static final int GIRLLAYER_TITLE_OTY = -60;

	private static final int BUTTON_LEFT_OLX = 27;
	private static final int BUTTON_LEFT_OTY = 330;
	
	private static final int BUTTON_CENTER_OLX = 131;
	private static final int BUTTON_CENTER_OTY = 330;
	
	private static final int BUTTON_CENTER_OLX2 = 112;
	private static final int BUTTON_CENTER_OTY2 = 330;
	
	private static final int BUTTON_RIGHT_OLX = 198;
	private static final int BUTTON_RIGHT_OTY = 330;
	
	private static final int ITEMLAYER_TITLE_OLX = 24;
	private static final int ITEMLAYER_TITLE_OTY = -60;
	
	private static final int ITEM_MEMBERBUY_BACK_OLX = 48;
	private static final int ITEM_MEMBERBUY_BACK_OTY = 25;
	/**
	 * The member-buy back panel spans x 48 to 750 and y 25 to 455.
	 */
	private static final int ITEM_MEMBERBUY_BACK_W = 702;
	private static final int ITEM_MEMBERBUY_BACK_H = 430;

	/**
	 * The three member cards form one row about 211 px apart (42, 253, 464). The 1/7/30-day tabs
	 * above them step 210 px (36, 246, 456).
	 */
	private static final int ITEM_MEMBERBUY_MEMBER1_OLX = 42;
	private static final int ITEM_MEMBERBUY_MEMBER1_OTY = 193;
	
	private static final int ITEM_MEMBERBUY_MEMBER2_OLX = 253;
	private static final int ITEM_MEMBERBUY_MEMBER2_OTY = 193;
	
	private static final int ITEM_MEMBERBUY_MEMBER3_OLX = 464;
	private static final int ITEM_MEMBERBUY_MEMBER3_OTY = 193;
	
	private static final int ITEM_MEMBERBUY_TAP_1DAY_OLX = 36;
	private static final int ITEM_MEMBERBUY_TAP_1DAY_OTY = 100;
	
	private static final int ITEM_MEMBERBUY_TAP_7DAY_OLX = 246;
	private static final int ITEM_MEMBERBUY_TAP_7DAY_OTY = 100;
	
	private static final int ITEM_MEMBERBUY_TAP_30DAY_OLX = 456;
	private static final int ITEM_MEMBERBUY_TAP_30DAY_OTY = 100;
	
	/**
	 * These match ITEM_QPBUY_RING_NUMBER_* and ITEM_QPBUY_RING_NUMBER2_* exactly.
	 */
	private static final int ITEM_MEMBERBUY_RING_NUMBER_ORX = 148;
	private static final int ITEM_MEMBERBUY_RING_NUMBER_OTY = 137;
	
	/**
	 * This is the same position as RINGSHOP_BACKBUTTON_OLX/OTY.
	 */
	private static final int ITEM_MEMBERBUY_BACKBUTTON_OLX = 637;
	private static final int ITEM_MEMBERBUY_BACKBUTTON_OTY = 12;
	
	private static final int RINGSHOP_BACK_OLX = 49;
	private static final int RINGSHOP_BACK_OTY = 25;
	
	/**
	 * Items 1 to 3 share x 15, and their y drops by 93 at each step, so item 1 is the lowest of
	 * the three. Items 3, 4 and 5 share the top row at y 15.
	 */
	private static final int RINGSHOP_ITEM1_OLX = 15;
	private static final int RINGSHOP_ITEM1_OTY = 201;
	private static final int RINGSHOP_ITEM2_OLX = 15;
	private static final int RINGSHOP_ITEM2_OTY = 108;
	private static final int RINGSHOP_ITEM3_OLX = 15;
	private static final int RINGSHOP_ITEM3_OTY = 15;
	private static final int RINGSHOP_ITEM4_OLX = 325;
	private static final int RINGSHOP_ITEM4_OTY = 15;
	private static final int RINGSHOP_ITEM5_OLX = 511;
	private static final int RINGSHOP_ITEM5_OTY = 15;
	

	private static final int RINGSHOP_RINGNUM_ORX = 420;
	private static final int RINGSHOP_RINGNUM_OTY = 397;
	
	private static final int RINGSHOP_BACKBUTTON_OLX = 637;
	private static final int RINGSHOP_BACKBUTTON_OTY = 12;
	
	private static final int GIRL_DRESS_OFF_BY = 80;
	private static final int ITEM_DESCRIPTION_GIRL_OFFSETY = 111;
	
	private static final int GIRL_DRESS1_OCX = 140;
	
	private static final int GIRL_DRESS2_OCX = 240;
	private static final int GIRL_DRESS_W = 86;
	private static final int GIRL_DRESS_H = 122;
	
	private static final int ITEM_QPBUY_BACK_OLX    = 30;
	private static final int ITEM_QPBUY_BACK_OTY  	= 4;

	/**
	 * The six QP slots form a 3×2 grid. The columns reuse the member-card x values (42, 253, 464),
	 * and the rows at 86 and 230 are 144 apart.
	 */
	private static final int ITEM_QPBUY1_OLX  		= 42;
	private static final int ITEM_QPBUY1_OTY  		= 86;
	
	private static final int ITEM_QPBUY2_OLX  		= 253;
	private static final int ITEM_QPBUY2_OTY  		= 86;

	private static final int ITEM_QPBUY3_OLX  		= 464;
	private static final int ITEM_QPBUY3_OTY  		= 86;
	
	private static final int ITEM_QPBUY4_OLX  		= 42;
	private static final int ITEM_QPBUY4_OTY  		= 230;
	
	private static final int ITEM_QPBUY5_OLX  		= 253;
	private static final int ITEM_QPBUY5_OTY  		= 230;
	
	private static final int ITEM_QPBUY6_OLX  		= 464;
	private static final int ITEM_QPBUY6_OTY  		= 230;
	
	private static final int ITEM_QPBUY_QP_NUMBER_ORX = 200;
	private static final int ITEM_QPBUY_QP_NUMBER_OTY = 73;
	
	private static final int ITEM_QPBUY_RING_NUMBER_ORX = 148;
	private static final int ITEM_QPBUY_RING_NUMBER_OTY = 137;
	
	private static final int ITEM_QPBUY_RING_NUMBER1_ORX = 148;
	private static final int ITEM_QPBUY_RING_NUMBER1_OTY = 90;
	
	private static final int ITEM_QPBUY_RING_NUMBER2_ORX = 148;
	private static final int ITEM_QPBUY_RING_NUMBER2_OTY = 137;
	
	private static final int ITEM_QPBUY_BACKBUTTON_OLX = 676;
	private static final int ITEM_QPBUY_BACKBUTTON_OTY = 9;

	/**
	 * There are five x values but only two y values, so the arrays are not paired index for index.
	 * Any shared index above 1 is out of range for ITEM_QPBUY_OTY.
	 */
	private static final int[] ITEM_QPBUY_OLX = new int[] { 26,262,498,26,377 };	
	private static final int[] ITEM_QPBUY_OTY = new int[] { 77,271 };
	// ===========================================================
	// Fields
	// ===========================================================
		
	private BuildableBitmapTextureAtlas mMainTexture;
	
	private BuildableBitmapTextureAtlas mSubTexture;
	private BuildableBitmapTextureAtlas mSub2Texture;
	private BuildableBitmapTextureAtlas mSub3Texture;
	private BuildableBitmapTextureAtlas mSub4Texture;
	private BuildableBitmapTextureAtlas mSub5Texture;
	private BuildableBitmapTextureAtlas mSub6Texture;
	
	private TextureRegion mBackTextureRegion;
	private TextureRegion mSelCharPopBackTextureRegion;
	private TextureRegion mSelCharPopCharBoxTextureRegion;
	private TextureRegion mSelCharPopSelBoxTextureRegion;
	private TextureRegion mSelCharPopTextBoxTextureRegion;
	private TiledTextureRegion mSelCharListTextureRegion;
	private TiledTextureRegion mSelCharPopOkButtonTextureRegion;
	private TiledTextureRegion mSelCharPopYesButtonTextureRegion;
	private TiledTextureRegion mSelCharPopNoButtonTextureRegion;
	private TiledTextureRegion mMyRingTextureRegion;

	private TextureRegion mQpItemBackTextureRegion;
	private TiledTextureRegion mQpItemBuyButtonTextureRegion;
	private TiledTextureRegion mQpItemBlankTextureRegion;
	private TiledTextureRegion mQpItem1TextureRegion;
	private TiledTextureRegion mQpItem2TextureRegion;
	private TiledTextureRegion mQpItem3TextureRegion;
	private TiledTextureRegion mQpItem4TextureRegion;
	private TiledTextureRegion mQpItem5TextureRegion;
	private TiledTextureRegion mQpItem6TextureRegion;
	/**
	 * Each map holds one glyph bitmap per character for drawing numbers. There are three separate
	 * sets (player money, item money, item QP), and each has its own width/height pair.
	 */
	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap  = new HashMap<Character, Bitmap>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];  // w h ,, [0]:w   [1]:h   
	private HashMap<Character, Bitmap> mItemMoneyNumberToBitmapRegionMap  	= new HashMap<Character, Bitmap>();
	private int[] ItemMoneyNumberBmpWH = new int[2];  // w h ,, [0]:w   [1]:h   
	private HashMap<Character, Bitmap> mItemQpNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ItemQpNumberBmpWH = new int[2];  // w h ,, [0]:w   [1]:h  	
	
	private TextureRegion mItemCueTextureRegion;
	private TextureRegion mItemGirlTextureRegion;
	private TextureRegion mItemGirlDress1TextureRegion;
	private TextureRegion mItemGirlDress2TextureRegion;
	private TextureRegion mItemGirlDressBackTextureRegion;
	
	private TextureRegion mItemListBackTextureRegion;
	private TextureRegion mItemDescBackTextureRegion;
	private TiledTextureRegion mMemberItem1TextureRegion;
	private TiledTextureRegion mMemberItem2TextureRegion;
	private TiledTextureRegion mMemberItem3TextureRegion;
	
	private TextureRegion mMemberItemBackTextureRegion;
	private TiledTextureRegion mMemberItemTap1DayTextureRegion;
	private TiledTextureRegion mMemberItemTap7DayTextureRegion;
	private TiledTextureRegion mMemberItemTap30DayTextureRegion;
	private TiledTextureRegion mMemberItemTap2TextureRegion;
	private TiledTextureRegion mMemberItemTap3TextureRegion;
	
	private TiledTextureRegion mItemTitleTextureRegion;
	private TiledTextureRegion mCueTitleTextureRegion;
	private TiledTextureRegion mGirlTitleTextureRegion;
	private TiledTextureRegion mTnkChargeTextureRegion;
	private TiledTextureRegion mMobiChargeTextureRegion;
	private TiledTextureRegion mUseButtonTextureRegion;
	private TiledTextureRegion mUnuseButtonTextureRegion;
	private TiledTextureRegion mDressButtonTextureRegion;
	private TiledTextureRegion mDressBuyButtonTextureRegion;
	private TextureRegion mItemCursorTextureRegion;
	
	private TextureRegion mItemDescInfoTextureRegion;
	private TextureRegion mItemDescCueBoardTextureRegion;
	private TiledTextureRegion mItemDescBuy1DayTextureRegion;
	private TiledTextureRegion mItemDescBuy7DayTextureRegion;
	private TiledTextureRegion mItemDescBuy30DayTextureRegion;
	private TextureRegion mItemDescGirlHideTextureRegion;
	private TextureRegion mItemDescGirlOpenBackTextureRegion;
	private TextureRegion mItemDescGirlOpenGageTextureRegion;
	
	private TiledTextureRegion mItemQpBuyButtonTextureRegion;
	private TiledTextureRegion mItemStateIconTextureRegion;

	/**
	 * These arrays are sized once, from Constant.ITEM_CNT, when the instance is created: index 0
	 * for items, 1 for cues, 2 for girls. Their length is fixed after that, so a larger count in
	 * Constant needs a new instance to take effect.
	 */
	private TextureRegion[]	mItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[0]];
	private TextureRegion[]	mCueTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];
	private TextureRegion[]	mGirlTextureRegion = new TextureRegion[Constant.ITEM_CNT[2]];
	/**
	 * This array has a fixed length of four, unlike the count-driven arrays above.
	 */
	private TextureRegion[] mItemDescGirlHideIndexTextureRegion = new TextureRegion[4];
	
	private AssetBitmapTextureAtlasSource mItemCueSource;
	private PoolBuildableBitmapTextureAtlas mItemCueTexture;
	private AssetBitmapTextureAtlasSource mItemGirlSource;
	private PoolBuildableBitmapTextureAtlas mItemGirlTexture;
	private AssetBitmapTextureAtlasSource mItemGirlDress1Source;
	private PoolBuildableBitmapTextureAtlas mItemGirlDress1Texture;
	private AssetBitmapTextureAtlasSource mItemGirlDress2Source;
	private PoolBuildableBitmapTextureAtlas mItemGirlDress2Texture;
	
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerBuyItemBackground;
	private Entity mLayerBuyCueBackground;
	private Entity mLayerBuyGirlBackground;

	private Entity mLayerBuyCuePop;
	private Entity mPopCharSelLayer;
	private Entity mPopCharOKLayer;
	private Entity mPopLayer;
	private Entity mPopDressBuyLayer;
	private Entity mLayerBuyGirlPop;
	
	private Entity mLayerBuyItemPop; 
	private Entity mMemberItemBuyLayer;
	private Entity mRingShopLayer;
	private Entity mQpBuyLayer;
	
	private Sprite mBackSprite;
	private TouchTiledSprite mBackButtonSprite;
	private Sprite mSelCharPopBackSprite;
	private Sprite mSelCharPopCharBoxSprite;
	private Sprite mSelCharPopSelBoxSprite;
	private TiledSprite mSelCharListSprite;
	private TouchTiledSprite mSelCharPopOkButtonSprite;
	private TouchTiledSprite mSelCharPopYesButtonSprite;
	private TouchTiledSprite mSelCharPopNoButtonSprite;

	private Sprite mCueSprite;
	private Sprite mGirlSprite;
	private Sprite mGirlDress1Sprite;
	private Sprite mGirlDress2Sprite;
	private Sprite mGirlDress1BackSprite;
	private Sprite mGirlDress2BackSprite;
	
	private Sprite mListBackSprite;
	private Sprite mListDescBackSprite;
	
	private Sprite mMemberItemBackSprite;
	
	private TouchTiledSprite mItemTitleSprite;
	private TouchTiledSprite mCueTitleSprite;
	private TouchTiledSprite mGirlTitleSprite;
	private TouchTiledSprite mRingTitleSprite;
	private TouchTiledSprite mTnkChargeButtonSprite;
	private TouchTiledSprite mMobiChargeButtonSprite;
	private TouchTiledSprite mCueBuyButtonSprite;
	private TouchTiledSprite mCueUseButtonSprite;
	private TouchTiledSprite mDressButtonSprite;
	private TouchTiledSprite mDressUseButtonSprite;
	private TouchTiledSprite mDressUnuseButtonSprite;
	private TouchTiledSprite mDressBuyButtonSprite;
	private TouchTiledSprite mDressBuyPopYesButtonSprite;
	private TouchTiledSprite mDressBuyPopNoButtonSprite;
	private TouchTiledSprite mItemBuyButtonSprite;
	private TouchTiledSprite mQpItemBuyButtonSprite;
	private Rectangle mGirlDress1warnBox;
	private Rectangle mGirlDress2warnBox;
	
	private Rectangle mAlphaBack;
	private Rectangle mAlphaBack2;
	private Rectangle mAlphaBack3;
	
	private TouchTiledSprite mMemberItem1Sprite;
	private TouchTiledSprite mMemberItem2Sprite;
	private TouchTiledSprite mMemberItem3Sprite;
	
	private TouchTiledSprite mQpItem1Sprite;
	private TouchTiledSprite mQpItem2Sprite;
	private TouchTiledSprite mQpItem3Sprite;
	private TouchTiledSprite mQpItem4Sprite;
	private TouchTiledSprite mQpItem5Sprite;
	private TouchTiledSprite mQpItem6Sprite;
	
	private NumberSprite mQpItem1QpNumberSprite;
	private NumberSprite mQpItem1MoneyNumberSprite;
	
	private NumberSprite mQpItem2QpNumberSprite;
	private NumberSprite mQpItem2MoneyNumberSprite;
	
	private NumberSprite mQpItem3QpNumberSprite;
	private NumberSprite mQpItem3MoneyNumberSprite;
	
	private NumberSprite mQpItem4QpNumberSprite;
	private NumberSprite mQpItem4MoneyNumberSprite;
	
	private NumberSprite mQpItem5QpNumberSprite;
	private NumberSprite mQpItem5MoneyNumberSprite;
	
	private NumberSprite mQpItem6QpNumberSprite;
	private NumberSprite mQpItem6MoneyNumberSprite;
	
	private TouchTiledSprite mMemberItemBackButtonSprite;
	private TouchTiledSprite mMemberItemTap1DaySprite;
	private TouchTiledSprite mMemberItemTap7DaySprite;
	private TouchTiledSprite mMemberItemTap30DaySprite;
	
	private TouchTiledSprite mQpItemTap2BlankSprite;
	private TouchTiledSprite mQpItemTap3BlankSprite;	
	
	private NumberSprite mMemberItem1MoneyNumberSprite;
	private NumberSprite mMemberItem2MoneyNumberSprite;
	private NumberSprite mMemberItem3MoneyNumberSprite;

	private NumberSprite mRingNumberSprite;
	
	
	private TouchTiledSprite mQpItemBackButtonSprite;
	private Sprite mQpItemBackSprite;
	private TouchTiledSprite mQpItemTap1BlankSprite;
	
	
	private TextureRegion mItemDayInfoTextureRegion;
	
	private ItemListEntity mItemListEntity;
	private ItemListEntity mGirlListEntity;
	private ItemListEntity mCueistEntity;

	private TouchTiledSprite mRingShopItem1ButtonSprite;
	private TouchTiledSprite mRingShopItem2ButtonSprite;
	private TouchTiledSprite mRingShopItem3ButtonSprite;
	private TouchTiledSprite mRingShopItem4ButtonSprite;
	private TouchTiledSprite mRingShopItem5ButtonSprite;
	
	private TouchTiledSprite mPopExitButtonSprite;
	private TiledTextureRegion mRingShopItem1TiledTextureRegion;
	private TiledTextureRegion mRingShopItem2TiledTextureRegion;
	private TiledTextureRegion mRingShopItem3TiledTextureRegion;
	private TiledTextureRegion mRingShopItem4TiledTextureRegion;
	private TiledTextureRegion mRingShopItem5TiledTextureRegion;
	
	private boolean mIsFinished = false;
	
	private int selCharIndex = 0;	
	/**
	 * This starts null, so any read before assignment must allow for that. tempCharIndex and
	 * selCharIndex start at 0, the first entry.
	 */
	private String tempNickName = null;
	private int tempCharIndex = 0;
	
	private int mMemberItemBuyDayIndex = 0;
	
	private AlignedChangeableText messageSelCharAlignedText;
	private AlignedChangeableText messageDressBuyAlignedText;
	private AlignedChangeableText messageCharOkAlignedText;
	private AlignedChangeableText messageCharOkWarnAlignedText;	
	
	private AlignedChangeableText textboxAlignedText;
	private Sprite 				  textboxSprite;

	private Rectangle warnBox;
	
	private boolean bLoadComplete = false;
	/**
	 * Both QP tabs start enabled, while bLoadComplete starts false.
	 */
	private boolean bQpTap2On = true;
	private boolean bQpTap3On = true;
	
	/**
	 * This only passes the activity and engine to actNewScene. No atlas, region, sprite or layer
	 * is created here, so all of those fields are still null after construction.
	 */
	public ItemScene(actMain activity, Engine engine) {
		super(activity, engine);
	}
}
