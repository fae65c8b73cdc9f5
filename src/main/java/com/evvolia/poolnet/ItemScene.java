/*
 * Runs an AndEngine shop scene with item, cue, girl and ring tabs, plus a quick-purchase (QP)
 * panel and a character popup. onLoadResources packs the art into seven 1024 x 1024 atlases and
 * four single-image pool atlases for the cue, girl and dress previews. onLoadScene then builds the
 * layers and buttons, and one ItemListEntity grid each for the item, cue and girl tabs. Tabs call
 * showLayer; a tapped tile opens either the QP panel or the description popup, whose buttons
 * showButton picks from the entry's state in the player record that NetManager holds. Buying or
 * equipping edits that record, deducts rings through sendMyRingInfo and ends with
 * sendMyInfoForSync; ring purchases leave through GooglePayment and return through the charge
 * listener that onLoadComplete sets and onRelease clears.
 */
package com.evvolia.poolnet;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evvolia.base.actMain;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.newbase.actNewScene;
import com.evvolia.payment.google.GooglePayment;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.BillLog;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Shop scene built on actNewScene, with tabs for items, cues and girls, plus separate member-item,
 * ring-shop and QP purchase layers.
 *
 * Item shop screen: loads the textures and number maps it uses
 * and refreshes its ring display when resumed.
 *
 * Shop scene with four tabs: items, cues, girls and rings. The widgets and layers are built in
 * onLoadScene and placed at fixed pixel positions on an 800x480 screen.
 *
 * Scene holding an overlay of six purchasable items, each priced from Constant.getBUY_QP(0..5).
 *
 * This is the item shop scene. The ring shop layer holds five purchase buttons, and QP items can
 * be bought with rings.
 *
 * Shop scene. buyItemProc charges rings for the item chosen in mItemListEntity. It writes the new
 * expiry into the player's local item table before syncing.
 *
 * Shop scene with three popups (items, cues and dresses), each holding buttons that buy or equip
 * through NetManager's player info and then sync it.
 *
 * Scene for the item screen, with one modal popup that holds three panes: character select,
 * nickname/character confirm, and dress purchase. The mIsFinished flag is shared by every popup
 * button, so only one button action can run at a time.
 *
 * Scene that owns the item, cue and girl shop layers and their textures and sprites, and drops all
 * of them in onRelease.
 *
 * Scene listing items, cues and girls, with a popup layer for details and buying.
 */
public class ItemScene extends actNewScene {
	// ===========================================================
	// Constants
	// ===========================================================
	public static final String DEBUGTAG = ItemScene.class.getSimpleName();
	public static final String DEBUGTAG2 = NetManager.class.getSimpleName();
	
	private static final int ITEM_DESCRIPTION_BACK_W = 380;
	private static final int ITEM_DESCRIPTION_BACK_H = 420;
	private static final int ITEM_DESCRIPTION_BACK_OLX = 506;
	private static final int ITEM_DESCRIPTION_BACK_OTY = 84;
	
	private static final int BACKGROUND_OX = 0; 
	private static final int BACKGROUND_OY = 0;
	/**
	 * Top-left of the charge button on the 800x480 screen, the same 608, 388 that onLoadScene
	 * passes when VALUE_VAR_MXADD_ON is 1.
	 */
	private static final int MOBICHARGE_OLX = 608;
	private static final int MOBICHARGE_OTY = 388;
	private static final int TNKCHARGE_OLX = 0;
	private static final int TNKCHARGE_OTY = 388;
	/**
	 * Top-left of the quick-buy button that opens the QP panel, the same 568, 388 that onLoadScene
	 * uses when VALUE_VAR_QPBUY_ON is 1.
	 */
	private static final int QPBUYBUTTON_OLX = 568;
	private static final int QPBUYBUTTON_OTY = 388;
	
	/**
	 * Tile grid of one list page: 5 columns by 2 rows, 144 px apart across and 136 px down, first
	 * tile at 16, 22. ItemListEntity writes these numbers inline, so tile n lands at x = (n % 5) *
	 * 144 + 16 and y = (n % 10) / 5 * 136 + 22; tile 7 gives 2 * 144 + 16 = 304 and 1 * 136 + 22 =
	 * 158.
	 */
	private static final int ITEM_LIST_OLX      = 16;
	private static final int ITEM_LIST_OTY      = 22;
	private static final int ITEM_LIST_GAPX     = 144;
	private static final int ITEM_LIST_GAPY     = 136;
	private static final int ITEM_LIST_WCNT     = 5;
	private static final int ITEM_LIST_HCNT     = 2;
	
	/**
	 * Offset and size of the list area inside the list background. The three grid layers are
	 * created as Entity(10, 5), and 732 is also the x stride ItemListEntity adds for each further
	 * page of ten tiles, so tile 12 starts one full list width to the right of tile 2.
	 */
	private static final int ITEM_LIST_BACK_OLX = 10;
	private static final int ITEM_LIST_BACK_OTY = 5;
	private static final int ITEM_LIST_BACK_W = 732;
	private static final int ITEM_LIST_BACK_H = 294;
	
	/**
	 * Top-left of the list background (24, 79) and of the description popup panel (215, 32) on
	 * screen, the positions onLoadScene gives those two sprites.
	 */
	private static final int ITEMLISTBACKGROUND_OLX = 24;
	private static final int ITEMLISTBACKGROUND_OTY = 79;
	private static final int ITEMDESCBACKGROUND_OLX = 215;
	private static final int ITEMDESCBACKGROUND_OTY = 32; 
	
	/**
	 * Tabs are children of the list background, so y = -60 places them 60 px above its top edge,
	 * at screen y 79 - 60 = 19. All four tabs share this y; x is 24 for items, 183 for cues, 341
	 * for girls and 501 for rings.
	 */
	private static final int RINGTITLE_OLX = 501;
	private static final int RINGTITLE_OTY = -60;
	
	/**
	 * Position of the ring counter inside the list background, the values mRingNumberSprite is
	 * created with in onLoadScene.
	 */
	private static final int RINGNUM_ORX = 480;
	private static final int RINGNUM_OTY = 309;
	
	/**
	 * Close button of the description popup, relative to that panel; y = -3 lifts it 3 px above
	 * the panel's top edge.
	 */
	private static final int POPEXIT_OLX = 327;
	private static final int POPEXIT_OTY = -3;
	
	/**
	 * Top-left of the back button that leads to ChannelScene, as created in onLoadScene.
	 */
	private static final int BACKBUTTON_OLX = 727;
	private static final int BACKBUTTON_OTY = 16;

	private static final int SELECTED_CHARBOX_OLX = 59;
	private static final int SELECTED_CHARBOX_OTY = 85;
	/**
	 * Offset of a character's frame box from its character sprite; createSelCharLayer and addChar
	 * both add the box at -2, -2, so it overhangs the sprite by 2 px at the top and left.
	 */
	private static final int SEL_CHARBOX_GAPX = -2;
	private static final int SEL_CHARBOX_GAPY = -2;
	
	/**
	 * Chosen-character sprite in the nickname confirm pane, the coordinates addTiledSprite
	 * receives in createSelCharLayer.
	 */
	private static final int SELECTED_CHAR_OLX = 61;
	private static final int SELECTED_CHAR_OTY = 117;
	
	/**
	 * Character grid of the selection pane, four per row, as addChar computes it: x = 40 + (index
	 * % 4) * 79 and y = 57 + 69 * (index / 4). Character 5 sits at 40 + 79 = 119, 57 + 69 = 126.
	 */
	private static final int SEL_CHAR_OLX = 40;
	private static final int SEL_CHAR_OTY = 57;
	private static final int SEL_CHAR_GAPX = 79;
	private static final int SEL_CHAR_GAPY = 69;

	/**
	 * Offset of the pulsing selection box from the tapped character tile; the box moves to the
	 * tile's x - 7, y - 7, so character 0 at 40, 57 gives 33, 50, the start position used by
	 * createSelCharLayer and buyItemProc.
	 */
	private static final int SEL_CHARSELBOX_GAPX = -7;
	private static final int SEL_CHARSELBOX_GAPY = -7;
	
	private static final int CUELAYER_TITLE_OLX = 183;
	private static final int CUELAYER_TITLE_OTY = -60;
	
	private static final int GIRLLAYER_TITLE_OLX = 341;
	private static final int GIRLLAYER_TITLE_OTY = -60;

	/**
	 * Button slots along the bottom of the description popup, all at y 330: dress use or unuse at
	 * x 27, item and cue buy at 131, cue use at 112, dress buy or dress change at 198. Buttons
	 * that share a slot are picked one at a time by showButton, which hides all of them first.
	 */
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
	private static final int ITEM_MEMBERBUY_BACK_W = 702;
	private static final int ITEM_MEMBERBUY_BACK_H = 430;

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
	
	private static final int ITEM_MEMBERBUY_RING_NUMBER_ORX = 148;
	private static final int ITEM_MEMBERBUY_RING_NUMBER_OTY = 137;
	
	private static final int ITEM_MEMBERBUY_BACKBUTTON_OLX = 637;
	private static final int ITEM_MEMBERBUY_BACKBUTTON_OTY = 12;
	
	/**
	 * Ring-shop layout: the layer sits at 10, 5 in the list background and these are button
	 * positions inside it. y grows downward, so buttons 1 to 3 form the left column from bottom
	 * (201) through 108 to top (15), and buttons 4 and 5 continue along the top row at x 325 and
	 * 511.
	 */
	private static final int RINGSHOP_BACK_OLX = 49;
	private static final int RINGSHOP_BACK_OTY = 25;
	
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
	
	/**
	 * Dress preview boxes are 86 x 122 px; onLoadScene sets their y to the popup panel's height -
	 * 122 - 80, so each box's bottom edge sits 80 px above the bottom of the panel that later
	 * holds them.
	 */
	private static final int GIRL_DRESS_OFF_BY = 80;
	private static final int ITEM_DESCRIPTION_GIRL_OFFSETY = 111;
	
	/**
	 * Horizontal centres of the two dress previews: onLoadScene places their left edges at 97 and
	 * 197, and 97 + 86 / 2 = 140, 197 + 43 = 240.
	 */
	private static final int GIRL_DRESS1_OCX = 140;
	
	private static final int GIRL_DRESS2_OCX = 240;
	private static final int GIRL_DRESS_W = 86;
	private static final int GIRL_DRESS_H = 122;
	
	/**
	 * Top-left of the QP purchase panel on screen; the item buttons and its back button are
	 * children of that panel and placed relative to it.
	 */
	private static final int ITEM_QPBUY_BACK_OLX    = 30;
	private static final int ITEM_QPBUY_BACK_OTY  	= 4;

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
	
	/**
	 * Top of the price numbers in the QP panel: createQpBuyItemLine1 creates its NumberSprites at
	 * 148, 90 and createQpBuyItemLine2 at 148, 137.
	 */
	private static final int ITEM_QPBUY_RING_NUMBER1_ORX = 148;
	private static final int ITEM_QPBUY_RING_NUMBER1_OTY = 90;
	
	private static final int ITEM_QPBUY_RING_NUMBER2_ORX = 148;
	private static final int ITEM_QPBUY_RING_NUMBER2_OTY = 137;
	
	/**
	 * Back button of the QP panel, relative to mQpItemBackSprite, so it moves with the panel.
	 */
	private static final int ITEM_QPBUY_BACKBUTTON_OLX = 676;
	private static final int ITEM_QPBUY_BACKBUTTON_OTY = 9;

	/**
	 * There are five x values but only two y values, so the arrays are not paired index for index.
	 * Any shared index above 1 is out of range for ITEM_QPBUY_OTY.
	 *
	 * Item x offsets relative to mQpItemBackSprite: three columns for the top row, then two for
	 * the bottom row.
	 */
	private static final int[] ITEM_QPBUY_OLX = new int[] { 26,262,498,26,377 };	
	/**
	 * Row y values for the QP panel, relative to mQpItemBackSprite: the three items of
	 * createQpBuyItemLine1 and the first of createQpBuyItemLine2 take row 0 (y 77), the last two
	 * items take row 1 (y 271).
	 */
	private static final int[] ITEM_QPBUY_OTY = new int[] { 77,271 };
	// ===========================================================
	// Fields
	// ===========================================================
		
	//----------------------------------------------------------------------------------------------
	// View Items
	//----------------------------------------------------------------------------------------------
	private BuildableBitmapTextureAtlas mMainTexture;
	
	/**
	 * Six more 1024 x 1024 atlases filled in onLoadResources, each holding one group: sub has the
	 * list tiles and popup art, sub2 the ring-shop buttons and list decorations, sub3 the
	 * description panel and day buttons, sub4 the member art and QP button, sub5 the QP items and
	 * sub6 the QP panel.
	 */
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
	/**
	 * Tiled regions are cut into frames by the column and row counts passed to addTextureRegion;
	 * most buttons have two frames, normal (0) and pressed (1), and the touch handlers switch
	 * between them on press, drag-off and release.
	 */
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
	 * Digit glyph maps for NumberSprite: onLoadResources fills each map and its width/height pair
	 * from one asset, and onRelease recycles each map with the same character set it was loaded
	 * with, so the two calls must stay paired.
	 */
	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap  = new HashMap<Character, Bitmap>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];  // w h ,, [0]:w   [1]:h   
	private HashMap<Character, Bitmap> mItemMoneyNumberToBitmapRegionMap  	= new HashMap<Character, Bitmap>();
	private int[] ItemMoneyNumberBmpWH = new int[2];  // w h ,, [0]:w   [1]:h   
	private HashMap<Character, Bitmap> mItemQpNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ItemQpNumberBmpWH = new int[2];  // w h ,, [0]:w   [1]:h  	
	
	//for bodypart
	private TextureRegion mItemCueTextureRegion;
	/**
	 * These four regions belong to the single-image pool atlases; changeCue, changeGirl and
	 * changeGirlDress move their texture position in a build callback when a new file is packed.
	 */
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
	
	/**
	 * Tab regions have two frames: showLayer gives frame 0 to the active tab and frame 1 to the
	 * other three.
	 */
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
	/**
	 * Background and fill of the girl unlock gauge; the fill is drawn through a ClipSprite whose
	 * clip width shows the progress.
	 */
	private TextureRegion mItemDescGirlOpenBackTextureRegion;
	private TextureRegion mItemDescGirlOpenGageTextureRegion;
	
	private TiledTextureRegion mItemQpBuyButtonTextureRegion;
	private TiledTextureRegion mItemStateIconTextureRegion;

	/**
	 * These arrays are sized once, from Constant.ITEM_CNT, when the instance is created: index 0
	 * for items, 1 for cues, 2 for girls. Their length is fixed after that, so a larger count in
	 * Constant needs a new instance to take effect.
	 *
	 * Arrays 0, 1 and 2 are sized by ITEM_CNT at the same index, and that index matches the type
	 * passed to each ItemListEntity.
	 */
	private TextureRegion[]	mItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[0]];
	private TextureRegion[]	mCueTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];
	private TextureRegion[]	mGirlTextureRegion = new TextureRegion[Constant.ITEM_CNT[2]];
	/**
	 * Four slices of the girl cover image cut in onLoadScene: the whole image, its top three
	 * quarters, quarters two and three, and the second quarter alone. ItemListEntity picks one by
	 * how many unlock steps the player has reached.
	 */
	private TextureRegion[] mItemDescGirlHideIndexTextureRegion = new TextureRegion[4];
	
	/**
	 * Each asset source is paired with its own pool atlas; the change methods remove the current
	 * source, add a new file and rebuild, so each atlas holds one image at a time.
	 */
	private AssetBitmapTextureAtlasSource mItemCueSource;
	private PoolBuildableBitmapTextureAtlas mItemCueTexture;
	private AssetBitmapTextureAtlasSource mItemGirlSource;
	private PoolBuildableBitmapTextureAtlas mItemGirlTexture;
	private AssetBitmapTextureAtlasSource mItemGirlDress1Source;
	private PoolBuildableBitmapTextureAtlas mItemGirlDress1Texture;
	private AssetBitmapTextureAtlasSource mItemGirlDress2Source;
	private PoolBuildableBitmapTextureAtlas mItemGirlDress2Texture;
	
	/**
	 * Scene-level stacking, drawn in attach order with later layers on top: mLayerBackground
	 * (backdrop, tabs and grids), mLayerFloatBackground (dimmer and description popup),
	 * mQpBuyLayer, then mPopLayer (character and dress popups).
	 */
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerBuyItemBackground;
	private Entity mLayerBuyCueBackground;
	private Entity mLayerBuyGirlBackground;

	private Entity mLayerBuyCuePop;
	/**
	 * Panes of the character popup; showSelCharPop with kind 0, 1 or 2 makes one of these three
	 * visible inside mPopLayer.
	 */
	private Entity mPopCharSelLayer;
	private Entity mPopCharOKLayer;
	private Entity mPopLayer;
	private Entity mPopDressBuyLayer;
	private Entity mLayerBuyGirlPop;
	
	/**
	 * The three mLayerBuy*Pop entities live inside the description panel and hold the controls for
	 * items, cues and girls; the scene's hidePop hides all three together with the panel.
	 */
	private Entity mLayerBuyItemPop; 
	private Entity mMemberItemBuyLayer;
	private Entity mRingShopLayer;
	private Entity mQpBuyLayer;
	
	//----------------------------------------------------------------------------------------------
	// Dynamic Buttons
	//----------------------------------------------------------------------------------------------
	private Sprite mBackSprite;
	private TouchTiledSprite mBackButtonSprite;
	private Sprite mSelCharPopBackSprite;
	private Sprite mSelCharPopCharBoxSprite;
	private Sprite mSelCharPopSelBoxSprite;
	private TiledSprite mSelCharListSprite;
	private TouchTiledSprite mSelCharPopOkButtonSprite;
	private TouchTiledSprite mSelCharPopYesButtonSprite;
	private TouchTiledSprite mSelCharPopNoButtonSprite;

	/**
	 * Preview sprites that other code reparents: the cue goes onto the cue board and the girl into
	 * the girl popup in ItemListEntity, and the dress pairs into the dress-buy pane in
	 * createSelCharLayer.
	 */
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
	/**
	 * Popup action buttons; showButton decides which are visible for the selected entry, and each
	 * touch handler also requires its popup layer to be visible.
	 */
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
	
	/**
	 * Full-screen 50% black rectangles behind the description popup (mAlphaBack) and the QP panel
	 * (mAlphaBack3); each returns its layer's visibility from onAreaTouched, so taps landing on an
	 * open panel's backdrop are consumed.
	 */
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

	/**
	 * Ring counter inside the list background; it re-reads getmRingStr after ring changes in this
	 * scene and in onSceneResume.
	 */
	private NumberSprite mRingNumberSprite;
	
	
	private TouchTiledSprite mQpItemBackButtonSprite;
	private Sprite mQpItemBackSprite;
	private TouchTiledSprite mQpItemTap1BlankSprite;
	
	
	private TextureRegion mItemDayInfoTextureRegion;
	
	/**
	 * Grids for the three tabs: kind 0 items, 1 cues and 2 girls, matching the first constructor
	 * argument. Their mSelectedIndex is what the buy and equip code reads.
	 */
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
	
	/**
	 * Once true, every button here ignores touches. The back button leaves it set because the
	 * scene is being replaced. The charge and quick-buy buttons set it only for the length of
	 * their call and then clear it.
	 *
	 * One-shot latch: the first completed tap on any item sets it, and every handler here then
	 * ignores touches. The code shown never clears it.
	 *
	 * Every path through buyItemProc_MemberItem sets this back to false, either directly or from a
	 * dialog callback.
	 *
	 * Cleared right after each purchase attempt and again in each dialog callback below.
	 *
	 * Busy flag. Every button sets it before posting its work and clears it when done, so only one
	 * purchase or equip runs at a time and repeated taps are ignored.
	 *
	 * One flag for every touch handler in the scene. A tap sets it on ACTION_UP and the posted
	 * runnable clears it, so no other tap is accepted until that work has run on the update
	 * thread.
	 */
	private boolean mIsFinished = false;
	
	/**
	 * Grid index of the character last tapped in the selection pane; addChar writes it, the OK
	 * button copies it into Config, and buyItemProc resets it to 0 when the pane opens.
	 */
	private int selCharIndex = 0;	
	/**
	 * This starts null, so any read before assignment must allow for that. tempCharIndex and
	 * selCharIndex start at 0, the first entry.
	 *
	 * Filled with the current nickname and character index when an affordable nickname change is
	 * started, before the character popup opens.
	 */
	private String tempNickName = null;
	/**
	 * Restored into Config together with tempNickName by the confirm pane's No button, undoing the
	 * Config.setCharidx call made by the OK button.
	 */
	private int tempCharIndex = 0;
	
	private int mMemberItemBuyDayIndex = 0;
	
	private AlignedChangeableText messageSelCharAlignedText;
	private AlignedChangeableText messageDressBuyAlignedText;
	private AlignedChangeableText messageCharOkAlignedText;
	private AlignedChangeableText messageCharOkWarnAlignedText;	
	
	private AlignedChangeableText textboxAlignedText;
	private Sprite 				  textboxSprite;

	/**
	 * Full-screen 40% black rectangle under the character popup; while mPopLayer is visible its
	 * handler returns true, so touches landing on it go no further.
	 */
	private Rectangle warnBox;
	
	/**
	 * Every touch handler in this scene returns false until this is true.
	 *
	 * Every touch handler returns false until this is true.
	 */
	private boolean bLoadComplete = false;
	private boolean bQpTap2On = true;
	private boolean bQpTap3On = true;
	
	/**
	 * The constructor only hands the activity and engine to actNewScene; loading happens later in
	 * onLoadResources, onLoadScene and onLoadComplete.
	 */
	public ItemScene(actMain activity, Engine engine) {
		super(activity, engine);
	}


    /**
     * Registers every atlas and texture region this scene draws, then the digit maps, and only
     * then runs the base class step.
     */
    @Override
    protected void onLoadResources() {
        // Each addTexture(1024, 1024) call opens a new atlas, and the addTextureRegion calls after
        // it pack their files into that atlas until the next one is opened.
        mMainTexture = (BuildableBitmapTextureAtlas) addTexture(1024,1024);

        mBackTextureRegion = addTextureRegion(mMainTexture, "gfx/common/bg_common.png");


        mItemListBackTextureRegion = addTextureRegion(mMainTexture, "gfx/item/bg_item_1.png");

        // Tab art, two frames side by side: active and inactive, as showLayer uses them.
        mItemTitleTextureRegion = addTextureRegion(mMainTexture, "gfx/item/shop_choice_1.png", 2, 1);
        mCueTitleTextureRegion = addTextureRegion(mMainTexture, "gfx/item/shop_choice_2.png",  2, 1);
        mGirlTitleTextureRegion = addTextureRegion(mMainTexture, "gfx/item/shop_choice_3.png",  2, 1);


        mItemDescCueBoardTextureRegion = addTextureRegion(mMainTexture, "gfx/item/que_board.png");
        mItemDescGirlHideTextureRegion  = addTextureRegion(mMainTexture, "gfx/item/list_support_hide.png");
        mItemDescGirlOpenBackTextureRegion  = addTextureRegion(mMainTexture, "gfx/item/support_open.png");
        mItemDescGirlOpenGageTextureRegion  = addTextureRegion(mMainTexture, "gfx/item/support_open_gage.png");

        mSubTexture = (BuildableBitmapTextureAtlas) addTexture(1024,1024);

        mDressBuyButtonTextureRegion = addTextureRegion(mSubTexture, "gfx/item/bn_dress_buy.png", 2, 1);
        mDressButtonTextureRegion = addTextureRegion(mSubTexture, "gfx/item/bn_dress.png", 2, 1);
        mUseButtonTextureRegion= addTextureRegion(mSubTexture, "gfx/item/bn_use.png", 2, 1);
        mUnuseButtonTextureRegion= addTextureRegion(mSubTexture, "gfx/item/bn_use_none.png", 2, 1);

        // Ten item tiles at indices 0 to 9; the array was sized from Constant.ITEM_CNT[0], which
        // therefore has to be at least 10. File numbers do not follow the index, so index 4 loads
        // list_item_004 and index 5 list_item_003.
        mItemTextureRegion[0] = addTextureRegion(mSubTexture, "gfx/item/list_item_001.png");
        mItemTextureRegion[1] = addTextureRegion(mSubTexture,"gfx/item/list_item_001_m.png");
        mItemTextureRegion[2] = addTextureRegion(mSubTexture,"gfx/item/list_item_001_h.png");
        mItemTextureRegion[3] = addTextureRegion(mSubTexture,"gfx/item/list_item_002.png");
        mItemTextureRegion[4] = addTextureRegion(mSubTexture,"gfx/item/list_item_004.png");
        mItemTextureRegion[5] = addTextureRegion(mSubTexture,"gfx/item/list_item_003.png");
        mItemTextureRegion[6] = addTextureRegion(mSubTexture,"gfx/item/list_item_007.png");
        mItemTextureRegion[7] = addTextureRegion(mSubTexture,"gfx/item/list_item_005.png");
        mItemTextureRegion[8] = addTextureRegion(mSubTexture,"gfx/item/list_item_006.png");
        mItemTextureRegion[9] = addTextureRegion(mSubTexture,"gfx/item/list_item_008.png");

        // Cue tiles 0 to 9; ItemListEntity kind 1 lays them out and reads Cue_Info rows with the
        // same numbers.
        mCueTextureRegion[0] = addTextureRegion(mSubTexture,"gfx/item/list_que_001.png");
        mCueTextureRegion[1] = addTextureRegion(mSubTexture,"gfx/item/list_que_002.png");
        mCueTextureRegion[2] = addTextureRegion(mSubTexture,"gfx/item/list_que_003.png");
        mCueTextureRegion[3] = addTextureRegion(mSubTexture,"gfx/item/list_que_004.png");
        mCueTextureRegion[4] = addTextureRegion(mSubTexture,"gfx/item/list_que_005.png");
        mCueTextureRegion[5] = addTextureRegion(mSubTexture,"gfx/item/list_que_006.png");
        mCueTextureRegion[6] = addTextureRegion(mSubTexture,"gfx/item/list_que_007.png");
        mCueTextureRegion[7] = addTextureRegion(mSubTexture,"gfx/item/list_que_008.png");
        mCueTextureRegion[8] = addTextureRegion(mSubTexture,"gfx/item/list_que_009.png");
        mCueTextureRegion[9] = addTextureRegion(mSubTexture,"gfx/item/list_que_010.png");

        // Girl tiles 0 to 9; index i is also the row of Girl_Info and of GIRL_FILENAME used for
        // that girl.
        mGirlTextureRegion[0] = addTextureRegion(mSubTexture,"gfx/item/list_support_001.png");
        mGirlTextureRegion[1] = addTextureRegion(mSubTexture,"gfx/item/list_support_002.png");
        mGirlTextureRegion[2] = addTextureRegion(mSubTexture,"gfx/item/list_support_003.png");
        mGirlTextureRegion[3] = addTextureRegion(mSubTexture,"gfx/item/list_support_004.png");
        mGirlTextureRegion[4] = addTextureRegion(mSubTexture,"gfx/item/list_support_005.png");
        mGirlTextureRegion[5] = addTextureRegion(mSubTexture,"gfx/item/list_support_006.png");
        mGirlTextureRegion[6] = addTextureRegion(mSubTexture,"gfx/item/list_support_007.png");
        mGirlTextureRegion[7] = addTextureRegion(mSubTexture,"gfx/item/list_support_008.png");
        mGirlTextureRegion[8] = addTextureRegion(mSubTexture,"gfx/item/list_support_009.png");
        mGirlTextureRegion[9] = addTextureRegion(mSubTexture,"gfx/item/list_support_010.png");

        mItemGirlDressBackTextureRegion= addTextureRegion(mSubTexture, "gfx/item/support_guide.png");

        // Character popup art; the dialog panel's height also positions the dress preview boxes in
        // onLoadScene, so this region must exist before onLoadScene runs.
        mSelCharPopBackTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/dlg_1.png");
        mSelCharPopCharBoxTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/box_cha.png");
        mSelCharPopSelBoxTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/box_cha_sel.png");
        // Eight frames, one per character; addChar sets frame = character index and the confirm
        // pane shows frame Config.getCharidx().
        mSelCharListTextureRegion   = addTextureRegion(mSubTexture, "gfx/common/cha.png", 8, 1);

        mSelCharPopOkButtonTextureRegion = addTextureRegion(mSubTexture, "gfx/common/bn_ok.png", 2, 1);
        mSelCharPopTextBoxTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/box_name.png");

        mSelCharPopYesButtonTextureRegion  = addTextureRegion(mSubTexture, "gfx/common/bn_yes.png", 2, 1);
        mSelCharPopNoButtonTextureRegion  = addTextureRegion(mSubTexture, "gfx/common/bn_no.png", 2, 1);

        mSub2Texture = (BuildableBitmapTextureAtlas) addTexture(1024,1024);

        mRingShopItem1TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring5.png", 2, 1);
        mRingShopItem2TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring4.png", 2, 1);
        mRingShopItem3TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring3.png", 2, 1);
        mRingShopItem4TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring2.png", 2, 1);
        mRingShopItem5TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring1.png", 2, 1);

        mItemCursorTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/list_sel.png");
        // Three-frame state icon; ItemListEntity sets its frame to the cue or girl state value, 0,
        // 1 or 2.
        mItemStateIconTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/list_option.png",3,1);
        mItemDayInfoTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/list_day.png");
        mItemDescInfoTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/infobox.png");
        // Two frames like the other tabs: frame 0 while the ring tab is active, 1 otherwise.
        mMyRingTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/ring_info.png",2,1);
        // One column by two rows: the QP shortcut's normal and pressed frames are stacked
        // vertically instead of side by side.
        mItemQpBuyButtonTextureRegion = addTextureRegion(mSub2Texture, "gfx/item/item_qpgo.png", 1, 2);


        mSub3Texture =(BuildableBitmapTextureAtlas)addTexture(1024,1024);


        mItemDescBackTextureRegion =addTextureRegion(mSub3Texture,"gfx/item/bg_item_2.png");
        mItemDescBuy1DayTextureRegion= addTextureRegion(mSub3Texture, "gfx/item/bn_day1.png", 2, 1);
        mItemDescBuy7DayTextureRegion= addTextureRegion(mSub3Texture, "gfx/item/bn_day7.png", 2, 1);
        mItemDescBuy30DayTextureRegion= addTextureRegion(mSub3Texture, "gfx/item/bn_day30.png", 2, 1);

        mTnkChargeTextureRegion= addTextureRegion(mSub3Texture, "gfx/item/bn_tnkgame.png", 2, 1);
        mMobiChargeTextureRegion= addTextureRegion(mSub3Texture, "gfx/item/bn_mobigame.png", 2, 1);

        mSub4Texture =(BuildableBitmapTextureAtlas)addTexture(1024,1024);

        mMemberItemBackTextureRegion=addTextureRegion(mSub4Texture,"gfx/item/dlg_chbuy.png");

        mMemberItemTap1DayTextureRegion=addTextureRegion(mSub4Texture,"gfx/item/chbuy_day1.png",2,1);
        mMemberItemTap7DayTextureRegion=addTextureRegion(mSub4Texture,"gfx/item/chbuy_day2_1.png",2,1);
        mMemberItemTap30DayTextureRegion=addTextureRegion(mSub4Texture,"gfx/item/chbuy_day3_1.png",2,1);

        mMemberItemTap2TextureRegion=addTextureRegion(mSub4Texture,"gfx/item/chbuy_day2.png",2,1);
        mMemberItemTap3TextureRegion=addTextureRegion(mSub4Texture,"gfx/item/chbuy_day3.png",2,1);

        mMemberItem1TextureRegion = addTextureRegion(mSub4Texture,"gfx/item/chbuy_ch1.png",2,1);
        mMemberItem2TextureRegion = addTextureRegion(mSub4Texture,"gfx/item/chbuy_ch2.png",2,1);
        mMemberItem3TextureRegion = addTextureRegion(mSub4Texture,"gfx/item/chbuy_ch3.png",2,1);

        mQpItemBuyButtonTextureRegion=addTextureRegion(mSub4Texture,"gfx/item/bn_qpitem.png",2,1);



        mSub5Texture =(BuildableBitmapTextureAtlas) addTexture(1024,1024);

        mQpItem1TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp1.png",2,1);
        mQpItem2TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp6.png",2,1);
        mQpItem3TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp2.png",2,1);
        mQpItem4TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp3.png",2,1);
        mQpItem5TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp4.png",2,1);
        mQpItem6TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp5.png",2,1);
        mQpItemBlankTextureRegion=addTextureRegion(mSub5Texture,"gfx/item/comingsoon.png",2,1);


        mSub6Texture =(BuildableBitmapTextureAtlas) addTexture(1024,1024);

        mQpItemBackTextureRegion=addTextureRegion(mSub6Texture,"gfx/item/item_qp_dlg.png");




        // Pool atlases for the swappable previews: a wide 1024 x 16 strip for the cue and 256 x
        // 512 for the girl and each dress, registered through addTexture like the atlases above.
        mItemCueTexture= new PoolBuildableBitmapTextureAtlas(1024,16);
        mItemGirlTexture= new PoolBuildableBitmapTextureAtlas(256,512);
        mItemGirlDress1Texture= new PoolBuildableBitmapTextureAtlas(256,512);
        mItemGirlDress2Texture= new PoolBuildableBitmapTextureAtlas(256,512);

        addTexture(mItemCueTexture);
        addTexture(mItemGirlTexture);
        addTexture(mItemGirlDress1Texture);
        addTexture(mItemGirlDress2Texture);




        // The girl and both dress sources start from the same file, GIRL_FILENAME[0][0];
        // changeGirl and changeGirlDress swap them for files chosen by girl index before those
        // previews are opened.
        mItemCueSource = new AssetBitmapTextureAtlasSource(mAct,
                Constant.CUE_FILENAME[0]);
        mItemGirlSource = new AssetBitmapTextureAtlasSource(mAct,
                Constant.GIRL_FILENAME[0][0]);
        mItemGirlDress1Source = new AssetBitmapTextureAtlasSource(mAct,
                Constant.GIRL_FILENAME[0][0]);
        mItemGirlDress2Source = new AssetBitmapTextureAtlasSource(mAct,
                Constant.GIRL_FILENAME[0][0]);

        // Regions are created straight from the sources with no callback; the change methods later
        // pass callbacks that move these same region objects to wherever the rebuilt atlas puts
        // the new image.
        mItemCueTextureRegion =
                BuildableTextureAtlasTextureRegionFactory.createFromSource(
                        mItemCueTexture, mItemCueSource, false);
        addTextureRegion(mItemCueTextureRegion);

        mItemGirlTextureRegion =
                BuildableTextureAtlasTextureRegionFactory.createFromSource(
                        mItemGirlTexture, mItemGirlSource, false);
        addTextureRegion(mItemGirlTextureRegion);

        mItemGirlDress1TextureRegion =
                BuildableTextureAtlasTextureRegionFactory.createFromSource(
                        mItemGirlDress1Texture, mItemGirlDress1Source, false);
        addTextureRegion(mItemGirlDress1TextureRegion);

        mItemGirlDress2TextureRegion =
                BuildableTextureAtlasTextureRegionFactory.createFromSource(
                        mItemGirlDress2Texture, mItemGirlDress2Source, false);
        addTextureRegion(mItemGirlDress2TextureRegion);



        // Ring counter digits: the asset is cut into the character-to-Bitmap map for
        // Constant.PlayerScorenumbers, and the glyph width and height go into
        // PlayerMoenyNumberBmpWH for the NumberSprite constructor.
        NumberSprite.setNumberRegionMap(mAct,
                "gfx/item/ring_info_num.png", PlayerMoenyNumberBmpWH,
                mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerScorenumbers);




        // Price digits for the QP panel and the item popup's day buttons, using the same character
        // set as the ring counter.
        NumberSprite.setNumberRegionMap(mAct,
                "gfx/item/num_buyring.png", ItemMoneyNumberBmpWH,
                mItemMoneyNumberToBitmapRegionMap, Constant.PlayerScorenumbers);

        // QP digits use their own character set, Constant.ItemQpNumbers, which onRelease passes
        // back when recycling this map.
        NumberSprite.setNumberRegionMap(mAct,
                "gfx/item/qpitem_qp.png", ItemQpNumberBmpWH,
                mItemQpNumberToBitmapRegionMap, Constant.ItemQpNumbers);






        // The base class load step runs after every atlas, region and digit map here has been
        // added.
        super.onLoadResources();
    }

    /**
     * Refreshes the ring counter whenever the base scene reports a resume, so a balance changed
     * while the scene was in the background is shown.
     */
    @Override
    protected void onSceneResume()
    {
        super.onSceneResume();

        // The sprite is created in onLoadScene and set to null in onRelease, so a resume outside
        // that window skips the refresh instead of throwing.
        if(mRingNumberSprite!=null)
            mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
    }
    
    /**
     * Builds the scene graph: backdrop with back, charge and quick-buy buttons; list background
     * with four tabs and three grid layers; description popup; QP panel; ring shop; character
     * popup. Later steps read objects made by earlier ones, so the order matters, as marked below.
     */
    @Override
	protected Scene onLoadScene() {
		
		// The base scene is created first; every layer below is attached to it in an order that
		// also fixes drawing order, later layers on top.
		mScene = super.onLoadScene();
		mLayerBackground = new Entity(); //여기에 뒤배경
		// Grid layers are offset 10, 5 inside the list background they are attached to further
		// down; the Pop layers end up inside the description panel.
		mLayerBuyItemBackground = new Entity(10,5); //여기에 아이템 리스트들
		mLayerBuyItemPop = new Entity(); //여기에 아이템 팝업창 화면들
		mLayerBuyCueBackground = new Entity(10,5); //여기에 큐 리스트들
		mLayerBuyCuePop = new Entity(); //여기에 아이템 팝업창 화면들
		mLayerBuyGirlBackground = new Entity(10,5); //여기에 girl 리스트들
		mLayerBuyGirlPop = new Entity(); //여기에 아이템 팝업창 화면들
		
		
		mScene.attachChild(mLayerBackground);
		// Full-screen backdrop at the origin. Sprites get a deepCopy of their region because in
		// this AndEngine version the frame index and flip state live on the region, so a shared
		// region would change the look of every sprite using it.
		mBackSprite = addSprite(mLayerBackground, 0, 0, mBackTextureRegion.deepCopy());
		// Back button at 727, 16 using the activity's shared back-button art. Its handler reacts
		// to press, drag and release; a release over it switches to ChannelScene.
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

				// Press: frame 1 shows the pressed look and the event is claimed.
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
					// Release over the button: the scene switch is handed to the activity's
					// loading screen as a Runnable, so changeScene to ChannelScene and
					// setmState(9) run from there rather than inside this touch callback.
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY)) {
						mBackButtonSprite
								.setCurrentTileIndex(0);
						if (mIsFinished == false) {
							((MxActivity) mAct).show_LoadingScene("로딩중 ...",
									new Runnable() {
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
		// attachChild makes the button drawn within its layer and registerTouchArea routes touches
		// to its onAreaTouched; addEntites is the base-scene call that every entity created in
		// this class goes through.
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

								// The user-info call is wrapped so an exception is only printed
								// and the charge screen call below still runs.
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

								// Opens the external charge screen through WSEvvoliaDoor with the
								// fixed argument 1245.
								WSEvvoliaDoor.ChargeActivity(mAct,
									1245);

								// Cleared in the same handler, so the busy window covers only
								// these calls; nothing here waits for the charge screen to close.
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

								// showQpBuyLayer only makes the panel visible, so the flag can
								// drop right after; the panel's own buttons handle what follows.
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
 		
		
		// List background at 24, 79; the grid layers, ring counter, tabs and ring-shop layer are
		// its children, so their coordinates are relative to it.
		mListBackSprite = addSprite(mLayerBackground, 24, 79, mItemListBackTextureRegion.deepCopy());
		
		mListBackSprite.attachChild(mLayerBuyItemBackground);
		mListBackSprite.attachChild(mLayerBuyCueBackground);
		mListBackSprite.attachChild(mLayerBuyGirlBackground);
		
		// Cue preview: the current cue image mirrored horizontally, squeezed to 132 x 4 px and
		// tilted 15 degrees around its top-left corner.
		TextureRegion lTextureRegion = mItemCueTextureRegion.deepCopy();
		mCueSprite = new Sprite( 70, 47, lTextureRegion );
		mCueSprite.getTextureRegion().setFlippedHorizontal(true);
		mCueSprite.setSize(132, 4);
		mCueSprite.setRotationCenter(0, 0);
		mCueSprite.setRotation(15.0f);

		// Endless back-and-forth motion: a 0.2 s move out by 12 px on x, then a 0.2 s move back,
		// repeated by the LoopEntityModifier.
		mCueSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
			new ParallelEntityModifier(new MoveXModifier(0.2f,
					mCueSprite.getInitialX(), mCueSprite.getInitialX() + 12),
					new MoveYModifier(0.2f, mCueSprite.getInitialX(),
							mCueSprite.getInitialX() + 3)),
			new ParallelEntityModifier(new MoveXModifier(0.2f,
					mCueSprite.getInitialX() + 12, mCueSprite.getInitialX()),
					new MoveYModifier(0.2f, mCueSprite.getInitialX() + 3,
							mCueSprite.getInitialX())))));
		

		// Not attached here; the cue ItemListEntity attaches it to its cue board, which is why
		// those constructors run after this line.
		addEntites(mCueSprite);
	
		
		// The girl preview is placed by its bottom centre: x = 190 - width / 2 and y = 309 -
		// height, so a 200 x 300 image would sit at 90, 9 and taller images extend upward.
		float x = 190 - mItemGirlTextureRegion.getWidth() / 2;
		float y = 309 - mItemGirlTextureRegion.getHeight();
		lTextureRegion = mItemGirlTextureRegion.deepCopy();
		mGirlSprite = new Sprite(x, y, lTextureRegion);
		// Attached later by the girl ItemListEntity, inside the girl popup.
		addEntites(mGirlSprite);
		x= 97;
		// Dress guide box 1: left edge 97, y = popup panel height - 122 - 80, measured in the
		// panel that createSelCharLayer later moves it into.
		y =mSelCharPopBackTextureRegion.getHeight() - 122 - 80;
		lTextureRegion = mItemGirlDressBackTextureRegion.deepCopy();
		mGirlDress1BackSprite = new Sprite(x, y, lTextureRegion);
		mGirlDress1BackSprite.setSize(86, 122);
		addEntites(mGirlDress1BackSprite);
		// Second guide box at 87 + 110 = 197, 100 px right of the first, on the same row.
		x= 87 + 110;
		y =mSelCharPopBackTextureRegion.getHeight()  - 122 - 80 ;
		lTextureRegion = mItemGirlDressBackTextureRegion.deepCopy();
		mGirlDress2BackSprite = new Sprite(x, y, lTextureRegion);
		mGirlDress2BackSprite.setSize(86, 122);
		addEntites(mGirlDress2BackSprite);
		x= 0;
		y = 0;
		lTextureRegion = mItemGirlDress1TextureRegion.deepCopy();
		mGirlDress1Sprite = new Sprite(x, y, lTextureRegion);
		mGirlDress1Sprite.setSize(86, 122);
		addEntites(mGirlDress1Sprite);
		// Each dress image is a child at 0, 0 of its guide box with the same 86 x 122 size, so it
		// covers the guide exactly.
		mGirlDress1BackSprite.attachChild(mGirlDress1Sprite);
		x= 0;
		y = 0;
		lTextureRegion = mItemGirlDress2TextureRegion.deepCopy();
		mGirlDress2Sprite = new Sprite(x, y, lTextureRegion);
		mGirlDress2Sprite.setSize(86, 122);
		addEntites(mGirlDress2Sprite);
		mGirlDress2BackSprite.attachChild(mGirlDress2Sprite);
		
		
		 // Ring counter drawn from the glyph map loaded in onLoadResources, using the glyph width
		 // and height that call wrote into PlayerMoenyNumberBmpWH.
		 mRingNumberSprite = new  NumberSprite( 480, 309, 22, mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap,  PlayerMoenyNumberBmpWH[0], PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT );
		mRingNumberSprite.setStr( (NetManager.getInstance().getmMyPlayerInfo().getmRingStr()));
		 addEntites(mRingNumberSprite);
			
		 mListBackSprite.attachChild(mRingNumberSprite);
		 TiledTextureRegion ltiledTextureRegion = mMyRingTextureRegion.deepCopy();
		 // Ring tab. Like the other three tabs it reacts only on release over itself and does not
		 // change frames while pressed.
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

							// Tabs do not raise mIsFinished; the switch is posted with
							// postRunnable so the visibility and frame changes happen on the
							// update thread, not in the touch callback.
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
									
									// showLayer(3) sets the same tab frames again, shows the ring
									// shop and hides every popup button.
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
		 
		 // Item tab: same pattern as the ring tab, ending in showLayer(0).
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
		 
		 
		 // Cue tab: same pattern, ending in showLayer(1).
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
		 
		 
		 // Girl tab: same pattern, ending in showLayer(2).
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
		 
		
		 
		// Cover slices share the cover's atlas position and cut by whole quarters of its height,
		// with integer division: for a 100 px cover, slice 0 is rows 0-100, slice 1 rows 0-75,
		// slice 2 rows 25-75 and slice 3 rows 25-50.
		mItemDescGirlHideIndexTextureRegion[0] = TextureRegionFactory.extractFromTexture(this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY(),
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)mItemDescGirlHideTextureRegion.getHeight(), false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[0]);
		// Top three quarters: height (h / 4) * 3, so a 98 px cover gives 24 * 3 = 72 rows.
		mItemDescGirlHideIndexTextureRegion[1] = TextureRegionFactory.extractFromTexture( this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY(),
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 3 , false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[1]);
		// Quarters two and three: starts h / 4 rows down and is 2 * (h / 4) tall.
		mItemDescGirlHideIndexTextureRegion[2] = TextureRegionFactory.extractFromTexture( this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY()+ (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 1 ,
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 2 , false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[2]);
		// Second quarter only: starts h / 4 rows down and is h / 4 tall.
		mItemDescGirlHideIndexTextureRegion[3] = TextureRegionFactory.extractFromTexture( this.mMainTexture,
				(int)mItemDescGirlHideTextureRegion.getTexturePositionX(), (int)mItemDescGirlHideTextureRegion.getTexturePositionY()+ (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 1 ,
				(int)mItemDescGirlHideTextureRegion.getWidth(), (int)( mItemDescGirlHideTextureRegion.getHeight()/4) * 1 , false);
		addTextureRegion(mItemDescGirlHideIndexTextureRegion[3]);
		
		// Layer for the description popup and its dimmer, attached to the scene after the
		// background so it draws above the list.
		mLayerFloatBackground = new Entity();
		// Dimmer covering the whole 800 x 480 screen; its handler returns the layer's visibility,
		// so while the popup is open it consumes taps that miss the popup controls.
		mAlphaBack = new Rectangle(0, 0, 800, 480) {
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				return mLayerFloatBackground.isVisible();
			}
		};

		mAlphaBack.setColor(0, 0, 0, 0.5f);
		mScene.registerTouchArea(mAlphaBack);
		mLayerFloatBackground.attachChild(mAlphaBack);
		mScene.attachChild(mLayerFloatBackground);
		
		lTextureRegion = mItemDescBackTextureRegion.deepCopy();
		// Description panel at 215, 32; the close button and the three Pop layers are its
		// children.
		mListDescBackSprite = new Sprite(215, 32, lTextureRegion);
		
		mLayerFloatBackground.attachChild(mListDescBackSprite);
		addEntites(mListDescBackSprite);
		
		//**이부분에 팝업창에 대한 버튼 넣어야 된다. 
		TiledTextureRegion lTiledTextureRegion = ((MxActivity)mAct). mPopExitIconTextureRegion.deepCopy();		
		// Close button of the description panel, using the activity's shared exit-icon art.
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
						// Calls the scene-level hidePop, which hides the panel layer and all three
						// Pop layers whichever tab opened them.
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
		
		// All three tabs' popup contents share this one panel; showPop and showButton choose what
		// is visible in it.
		mListDescBackSprite.attachChild(mLayerBuyItemPop);
		mListDescBackSprite.attachChild(mLayerBuyCuePop);
		mListDescBackSprite.attachChild(mLayerBuyGirlPop);
		
		// The popup starts hidden; a tap on a list tile or a buy path opens it.
		mLayerFloatBackground.setVisible(false);
		
		// The grids come after the float layer, cue preview and girl preview exist, because the
		// constructors attach content to those objects and read the float layer's visibility in
		// their handlers.
		mItemListEntity = new ItemListEntity(0,mLayerBuyItemBackground, mLayerBuyItemPop,  mItemTextureRegion);
		
		mCueistEntity = new ItemListEntity(1,mLayerBuyCueBackground, mLayerBuyCuePop, mCueTextureRegion);
		
		mGirlListEntity = new ItemListEntity(2,mLayerBuyGirlBackground, mLayerBuyGirlPop, mGirlTextureRegion);
		
		
		// Popup buttons are attached to the Pop layers that the grids made hidden; showButton
		// later picks which of them show.
		attatchButton(); //**버튼들 넣자 
		
		//** 퀵코인 구매 레이어 띄우기 
		createQpBuyLayer();
		// Hidden right after creation; onLoadComplete shows it on the first update.
		hideQpBuyLayer();
		
		// The ring shop is a child of the list background, so it has to come after mListBackSprite
		// exists.
		createRingShopLayer();
	
		// Builds mPopLayer and moves the dress preview boxes created above into its dress-buy
		// pane; attached last, so it draws above the QP panel.
		createSelCharLayer();
		
		// Starts on the item tab; showLayer needs the tabs, the ring-shop layer and the popup
		// buttons, so it runs last.
		showLayer(0);
	
		
		

		return mScene;
		
	}
	
	/**
	 * Makes the QP panel visible; its handlers test this visibility, so hiding it also disables
	 * them.
	 */
	public void showQpBuyLayer(){
		mQpBuyLayer.setVisible(true);
	}
	
	public void hideQpBuyLayer(){
		mQpBuyLayer.setVisible(false);
	}

	/**
	 * Builds the QP panel as a full-screen layer attached to the scene: a dimmer, the panel
	 * sprite, its back button and six item buttons created by the two line helpers.
	 */
	private void createQpBuyLayer(){
		mQpBuyLayer = new Entity(0,0);

		MxActivity mAct = ((MxActivity)this.mAct);
		MxActivity act = ((MxActivity)this.mAct);
		// Full-screen dimmer that consumes taps while the panel is visible and lets them through
		// when it is hidden.
		mAlphaBack3 = new Rectangle(0,0,800,480){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return mQpBuyLayer.isVisible();
			}
		};
		mAlphaBack3.setColor(0,0,0,0.5f);
		this.mScene.registerTouchArea(mAlphaBack3);
		this.mQpBuyLayer.attachChild(mAlphaBack3);
		// Attached after mLayerFloatBackground, so the panel draws above the description popup.
		this.mScene.attachChild(mQpBuyLayer);
		this.mQpBuyLayer.setVisible(false);


		TextureRegion region ;
		TiledTextureRegion btnRegion ; 

		region = this.mQpItemBackTextureRegion.deepCopy();

		// Panel at 30, 4; the back button and item buttons are its children.
		mQpItemBackSprite = new Sprite(30,4,region);
		addEntites(this.mQpItemBackSprite);
		mQpBuyLayer.attachChild(this.mQpItemBackSprite);

		btnRegion = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
		// Back button using the activity's shared back-button art, at 676, 9 inside the panel.
		mQpItemBackButtonSprite = new TouchTiledSprite(676,9,btnRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touch areas stay registered while the panel is hidden, so the handler checks the
				// panel's and its own visibility besides the load and busy flags.
				if(mIsFinished||!bLoadComplete||!mQpBuyLayer.isVisible()||!mQpItemBackButtonSprite.isVisible()){
					return false;
				} 
				if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItemBackButtonSprite.setCurrentTileIndex(1);
						return true;
					}
				} else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ){
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						return true;
					}
					mQpItemBackButtonSprite.setCurrentTileIndex(0);
				}  else if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
					
					if( super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) ){
						mQpItemBackButtonSprite.setCurrentTileIndex(0);
						// Closing the panel only changes visibility; nothing is bought or reset.
						if(!mIsFinished)hideQpBuyLayer();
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
		addEntites(mQpItemBackButtonSprite);
		this.mQpItemBackSprite.attachChild(mQpItemBackButtonSprite);
		
		mScene.registerTouchArea(mQpItemBackButtonSprite);
		
		int cnt = createQpBuyItemLine1();

		createQpBuyItemLine2(cnt);
		
	}
	
	/**
	 * Creates the first three QP item buttons with their price numbers and returns how many it
	 * made. Release on an item raises mIsFinished and posts buyItemProc_QpItem with that item's
	 * index to the update thread; buyItemProc_QpItem clears the flag on every path.
	 */
	public int createQpBuyItemLine1(){
		int cnt = 0;
		// Item 0 in column 0, row 0 of the panel, with its own copy of the item art.
		mQpItem1Sprite = new TouchTiledSprite(ITEM_QPBUY_OLX[0],ITEM_QPBUY_OTY[0],mQpItem1TextureRegion.deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same guard as the back button: loaded, not busy, panel visible and this button
				// visible.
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
						// Raising the flag before posting blocks a second tap from queuing another
						// purchase before the first one runs.
						if(!mIsFinished){
							mIsFinished = true;
							((MxActivity)mAct)._playSound(2);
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
		// Number at 148, 90 showing Constant.getBUY_QP for item 0 as text.
		mQpItem1MoneyNumberSprite  = new NumberSprite(148,90,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		addEntites(mQpItem1MoneyNumberSprite);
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
	 * Creates the last three QP item buttons, same pattern as createQpBuyItemLine1, with indices 3
	 * to 5 passed to buyItemProc_QpItem.
	 */
	public int createQpBuyItemLine2(int line1Cnt){
		int cnt = 0;
		// Item 3 in column 2 of row 0, the right end of the top row.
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
		// Numbers for items 3 to 5 sit lower, at 148, 137.
		mQpItem4MoneyNumberSprite  = new NumberSprite(148,137,22,mAct.getEngine(),
				mItemMoneyNumberToBitmapRegionMap, ItemMoneyNumberBmpWH[0], ItemMoneyNumberBmpWH[1],HorizontalAlign.RIGHT);
		addEntites(mQpItem4MoneyNumberSprite);
		mQpItem4MoneyNumberSprite.setStr(String.valueOf(Constant.getBUY_QP(3)));
		
		cnt ++;
		// Items 4 and 5 take the bottom row, y 271, at x 26 and 377.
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

	private String getQpNumber(int num){
		int n1 = num/10000; // count of 10,000s
		int n2 = n1/1000; // thousands of n1
		int n3 = n1/10000; // ten-thousands of n1
		
		n1%=1000;
		n2%=10;
		return (( n3 != 0 )?(String.valueOf(n3)+"u"):("")) 
				  	   + ( n2 != 0 ? (n1 != 0 ?(String.valueOf(n2)+"c"):(String.valueOf(n2)+"cm")) :("")) 
				       + ( n1 != 0 ? (String.valueOf(n1)+"m"):("")) 
			           + "q"
				       + "p";
	}
	/**
	 * Builds the ring shop: a hidden layer at 10, 5 in the list background with five purchase
	 * buttons. A release on button n calls ringbuyproc(n - 1) directly, with the busy flag raised
	 * only around that call.
	 */
	private void createRingShopLayer(){
		mRingShopLayer = new Entity(10, 5);
		mListBackSprite.attachChild(mRingShopLayer);
		mRingShopLayer.setVisible(false);
		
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
				
				
				// The empty branches reject the touch: not loaded, busy, ring shop or this button
				// hidden, or the QP panel open on top.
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
							mIsFinished = true;
							// ringbuyproc only starts the payment activity, so the flag drops
							// right after it returns.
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
	 * Starts the GooglePayment activity for ring product index (0 to 4), passing the product id
	 * from Constant.GOOGLE_PID and the price from Constant.getNET_RING_MONEY. Nothing is granted
	 * here; rings and bonus items are added in the ChargeResultListener set in onLoadComplete.
	 */
	@SuppressWarnings("unused")
	private void ringbuyproc(int index)
	{
	    	MxActivity me = 	(MxActivity)mAct;
			Intent PlaceIntent = new Intent(mAct, GooglePayment.class);
			PlaceIntent.putExtra("key", "");
			// GOOGLE_PID needs an entry for every index the ring buttons and buyItemProc_QpItem
			// can pass, 0 to 4.
			PlaceIntent.putExtra("id",  Constant.GOOGLE_PID[index]);
			PlaceIntent.putExtra("index", index);
			PlaceIntent.putExtra("money",  Constant.getNET_RING_MONEY(index) );

			PlaceIntent.putExtra("gameid", "1085");
			PlaceIntent.putExtra("test", false);
			PlaceIntent.putExtra("freedownmode", true);
			// Launched for a result with request code 42156; the activity handles what comes back.
			mAct.startActivityForResult(PlaceIntent, 42156);	    	
	}

	/**
	 * Buys QP item ItemIdx with rings. When affordable it reports the spend, adds the QP amount to
	 * gold, grants the bonus items and shows a result dialog; otherwise it opens the ring purchase
	 * for a matching product.
	 */
	private void buyItemProc_QpItem( int ItemIdx )
	{
		int needRing = Constant.getBUY_QP_Money(ItemIdx);
		long needQp = Constant.getBUY_QP(ItemIdx);
		
		// Affordability compares the local ring count with Constant.getBUY_QP_Money for this item.
		if(NetManager.getInstance().getmMyPlayerInfo().getmRing()>=needRing)
		{		
			// Third argument is 30 plus the item index, e.g. 33 for item 3.
			NetManager.getInstance().sendMyRingInfo( 2, needRing, 30+ItemIdx );
			// The QP amount is added straight to the local gold value; the sync below sends it.
			NetManager.getInstance().getmMyPlayerInfo().setmGold( NetManager.getInstance().getmMyPlayerInfo().getmGold()+needQp );
			// addQpItem extends the bonus time items and also calls sendMyInfoForSync itself.
			addQpItem(ItemIdx);
			// Refreshes the item tile whose index equals ItemIdx.
			mItemListEntity.showDescInfo( ItemIdx, true ); 
			
			Intent intent = new Intent();
			intent.putExtra("MSG", "\n"+ ChannelScene.getmGoldStr(needQp) );
			MxActivity me = 	(MxActivity)mAct;
			me._playSound(10);			
			me.show_Dialog( 33, intent, new Runnable() {
				@Override
				public void run(){
					mIsFinished = false;					
				}
			}, null);
			
			
			
			
			// Re-reads the ring string after sendMyRingInfo, so any change that call made to the
			// local record is shown.
			mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr()); 
			NetManager.getInstance().sendMyInfoForSync();
			// Cleared here and again when dialog 33 closes, so taps are accepted while the dialog
			// is open.
			mIsFinished = false;
		}
		else
		{	
			MxActivity me = 	(MxActivity)mAct;
			me._playSound(9);
			
			// map the QP item index to the ring shop product index
			int idx = 0;
			
			// Worked mapping: ItemIdx 3 selects product 2 and ItemIdx 5 product 4; ItemIdx 1
			// matches no branch and keeps the initial 0.
			if(ItemIdx==0) idx=0;
			else if(ItemIdx==2) idx=1;
			else if(ItemIdx==3) idx=2;
			else if(ItemIdx==4) idx=3;
			else if(ItemIdx==5) idx=4;
			
			ringbuyproc(idx);
			mIsFinished = false;

		}	
	}	

	// ITEM BUY: checks the ring balance, applies a membership item to the player's item list and gold,
	// and shows the matching dialogs. 86400000L is one day in milliseconds.
	private void buyItemProc_MemberItem(int dayIdx, int ItemIdx) {
		int money=0;
		if(ItemIdx==0) {
			money=VarListData.getVALUE_VAR_ITEM_MEMBER1(dayIdx);
		} else if(ItemIdx==1) {
			money=VarListData.getVALUE_VAR_ITEM_MEMBER2(dayIdx);
		} else if(ItemIdx==2) {
			money=VarListData.getVALUE_VAR_ITEM_MEMBER3(dayIdx);
		} 
		if(NetManager.getInstance().getmMyPlayerInfo().getmRing() >= money) {	
			if(ItemIdx==0) {	
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]!=0) {
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				} else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0]!=0) {
					((MxActivity)mAct)._playSound(8);					
					((MxActivity)mAct).show_Dialog(26, null, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				} else {			
					
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(0));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				}
				
			} else if(ItemIdx==1) {
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]!=0) {
					
					long time=NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					long ADDTIME=PlayerItemInfo.getAddMS(time, 0, 1, dayIdx);
					
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]=0;
					
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);					
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							((MxActivity)mAct).show_Dialog(25, null, new Runnable() {								
								@Override
								public void run() {
									mIsFinished=false;														
								}
							}, null);
						}
					}, null);
				} else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0]!=0) {
					((MxActivity)mAct)._playSound(8);					
					((MxActivity)mAct).show_Dialog(26, null, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);
				} else {
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;
						}
					}, null);			
				}										
			} else if(ItemIdx==2) {
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]!=0) {
					
					long time=NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					long ADDTIME=PlayerItemInfo.getAddMS(time, 0, 2, dayIdx);
					
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]=0;					
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));										
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							((MxActivity)mAct).show_Dialog(25, null, new Runnable() {								
								@Override
								public void run() {
									mIsFinished=false;														
								}
							}, null);
						}
					}, null);
				} else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]!=0) {
					
					long time=NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0];
					long ADDTIME=PlayerItemInfo.getAddMS(time, 1, 2, dayIdx);
				
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]=0;										
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+ADDTIME+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							((MxActivity)mAct).show_Dialog(25, null, new Runnable() {								
								@Override
								public void run() {
									mIsFinished=false;														
								}
							}, null);
						}
					}, null);
				} else {
					NetManager.getInstance().sendMyRingInfo(2, money, 2+dayIdx+(ItemIdx*3));
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]==0) {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]=Config.getTmpSave().getNowSyncTime()+86400000L*Constant.ITEM_TERM[dayIdx];								
					} else {
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[ItemIdx][0]+=0+86400000L*Constant.ITEM_TERM[dayIdx];								
					}
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()+Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(ItemIdx, true);
					Intent intent1=new Intent();	
					intent1.putExtra("MSG", "\n"+ConstLang.ITEM_NAME[ItemIdx]+" - "+ConstLang.ITEM_TERM_STR[dayIdx]);
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent1, new Runnable() {								
						@Override
						public void run() {
							mIsFinished=false;														
						}
					}, null);			
				}										
			}
			mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
			NetManager.getInstance().sendMyInfoForSync();
			mIsFinished=false;			
		} else {			
			((MxActivity)mAct)._playSound(9);
			((MxActivity)mAct).show_Dialog(3, null, new Runnable() {								
				@Override
				public void run() {
					mIsFinished=false;
					hidePop();
					hideQpBuyLayer();
					showLayer(3);	
				}
			}, new Runnable() {						
				@Override
				public void run() {
					mIsFinished=false;							
				}
			});
		}
	}

	/**
	 * Buys the item selected in mItemListEntity for the term in getmItemBuySelIndex, with rings.
	 * Depending on the item it resets stats, opens the nickname flow, or sets or extends expiry
	 * times in the local Item_Info table, then refreshes the counter and syncs.
	 */
	private void buyItemProc() 
	{
		int money = 0;
		// Price by item index: 0 to 2 the three member prices, 3 spin, 4 line, 5 win, 6 level and
		// 9 secret, each for term 0, 1 or 2; 7 and 8 have flat prices. Any other index leaves
		// money at 0.
		if(mItemListEntity.getmSelectedIndex() == 0)
		{
			money = VarListData.getVALUE_VAR_ITEM_MEMBER1(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 1)
		{
			money = VarListData.getVALUE_VAR_ITEM_MEMBER2(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 2)
		{
			money = VarListData.getVALUE_VAR_ITEM_MEMBER3(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 3)
		{
			money = VarListData.getVALUE_VAR_ITEM_SPIN(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 5)
		{
			money = VarListData.getVALUE_VAR_ITEM_WIN(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 4)
		{
			money = VarListData.getVALUE_VAR_ITEM_LINE(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 6)
		{
			money = VarListData.getVALUE_VAR_ITEM_LEVEL(mItemListEntity.getmItemBuySelIndex());
		}
		else if(mItemListEntity.getmSelectedIndex() == 7)
		{
			money = VarListData.getVALUE_VAR_RESET();
		}
		else if(mItemListEntity.getmSelectedIndex() == 8)
		{
			money = VarListData.getVALUE_VAR_CHANGENICK();
		}
		else if(mItemListEntity.getmSelectedIndex() == 9)
		{
			money = VarListData.getVALUE_VAR_ITEM_SECRET(mItemListEntity.getmItemBuySelIndex());
		}
		
		// Example: with 120 rings and a price of 100 the purchase proceeds; with 90 the else
		// branch offers the ring shop.
		if(NetManager.getInstance().getmMyPlayerInfo().getmRing() >= money)
		{
			if(mItemListEntity.getmSelectedIndex() == 7)
			{
				// reset of the win/lose record and the penalty count
				NetManager.getInstance().sendMyRingInfo(2, money, 23);
				// Local win and loss counts and the penalty count are zeroed, then
				// sendMyInfoForPenalty sends them; the dialog's callback closes the popup.
				NetManager.getInstance().getmMyPlayerInfo().setmWin3Ball(0);
				NetManager.getInstance().getmMyPlayerInfo().setmWin4Ball(0);			
				NetManager.getInstance().getmMyPlayerInfo().setmLose3Ball(0);
				NetManager.getInstance().getmMyPlayerInfo().setmLose4Ball(0);				
				NetManager.getInstance().getmMyPlayerInfo().setmPenaltyCount(0);
				NetManager.getInstance().sendMyInfoForPenalty();
				
				((MxActivity)mAct)._playSound(10);
				((MxActivity)mAct).show_Dialog(18, null, 
						new Runnable(){public void run() {mIsFinished = false; 
						hidePop();
						}}, null);				
			}
			else if(mItemListEntity.getmSelectedIndex() == 8)
			{				
				// Saves the current nickname and character so the confirm pane's No button can
				// restore them; rings for this item are charged by that pane's Yes button, not
				// here.
				tempNickName = new String(Config.getNickname());
				tempCharIndex = Config.getCharidx();
				
				((MxActivity)mAct).show_Dialog(0, null, 
						new Runnable(){public void run() {mIsFinished = false;
						// Confirming opens the character selection pane with the selection reset
						// to character 0, and the box placed at 33, 50, 7 px up and left of tile 0
						// at 40, 57.
						showSelCharPop(0);
						selCharIndex = 0;
						mSelCharPopSelBoxSprite.setPosition(33, 50); 
						}}, 
						new Runnable(){public void run() {mIsFinished = false; 
						}});		
			}
			else if (mItemListEntity.getmSelectedIndex() == 0)
			{
				// Item 0 is refused with dialog 26 while item 1 or item 2 has a nonzero expiry.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0)
				{
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);						
				}		
				else
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0)
				{
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);						
				}
				else
				{
					// Third argument is index * 3 + 2 + term, so item 0 on the 30-day button (term
					// 2) sends 4.
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					// An expiry of 0 starts from the sync time; a nonzero one is extended in
					// place. With ITEM_TERM[term] = 7 that adds 7 * 86,400,000 = 604,800,000 ms.
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] += 0 +
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					// Each member purchase also adds a fixed gold bonus,
					// Constant.getMEMBERCHARGE_GOLD with the member number, 0 here.
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(0));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);		
				}
			}
			else
			if (mItemListEntity.getmSelectedIndex() == 1)
			{
				// Item 1 takes over an active item 0: getAddMS converts the item 0 expiry into
				// extra time for item 1, and item 0 is zeroed before item 1 is set.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0)
				{
					// the remaining time of the lower membership is carried over
					long tempMS = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					long ADDTIME = PlayerItemInfo.getAddMS(tempMS,
							0,
							1,
							mItemListEntity.getmItemBuySelIndex());
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] = 0;
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() +
								ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					// Dialog 19 shows name and term; on close it opens dialog 25, and only that
					// second dialog's callback clears the flag.
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {
							((MxActivity)mAct).show_Dialog(25, null, 
								new Runnable(){public void run() {mIsFinished = false;
								}}, null);									
							}}, null);				
				}
				else
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0)
				{
					((MxActivity)mAct)._playSound(8);
					((MxActivity)mAct).show_Dialog(26, null, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);						
				}
				else
				{
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() + 
								86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(1));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);		
				}
			}
			else
			if (mItemListEntity.getmSelectedIndex() == 2)
			{
				// Item 2 takes over an active item 0 first, else an active item 1, converting its
				// expiry with getAddMS and zeroing it.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0)
				{
					// the remaining time of the lower membership is carried over
					long tempMS = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0];
					long ADDTIME = PlayerItemInfo.getAddMS(tempMS,
							0,
							2,
							mItemListEntity.getmItemBuySelIndex());
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] = 0;
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() +
								ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {
								((MxActivity)mAct).show_Dialog(25, null, 
									new Runnable(){public void run() {mIsFinished = false;
									}}, null);	
							}}, null);	
				}
				else
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0)
				{
					// the remaining time of the lower membership is carried over
					long tempMS = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0];
					long ADDTIME = PlayerItemInfo.getAddMS(tempMS,
							1,
							2,
							mItemListEntity.getmItemBuySelIndex());
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] = 0;
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());				
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() +
								ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + ADDTIME + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}				
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {
								((MxActivity)mAct).show_Dialog(25, null, 
									new Runnable(){public void run() {mIsFinished = false;
									}}, null);								
							}}, null);			
				}
				else
				{
					NetManager.getInstance().sendMyRingInfo(2, money, 
							mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());
					
					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
								Config.getTmpSave().getNowSyncTime() + 
								86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}			
					else
					{
						NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
							0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
					}		
					
					NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Constant.getMEMBERCHARGE_GOLD(2));
					mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
					
					Intent intent = new Intent();
					intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
					
					((MxActivity)mAct)._playSound(10);
					((MxActivity)mAct).show_Dialog(19, intent, 
							new Runnable(){public void run() {mIsFinished = false;
							}}, null);		
				}
			}
			else
			if(mItemListEntity.getmSelectedIndex() == 9)
			{
				// the secret item extends items 3 to 6 together
				NetManager.getInstance().sendMyRingInfo(2, money, 
						mItemListEntity.getmItemBuySelIndex() + 27);
				
				// Item 9 sets or extends items 3, 4, 5 and 6 by the same term; the code sent is
				// term + 27, e.g. 29 for 30 days.
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}		
	
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}		
	
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}	
	
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}	
				
				// Refreshes the four affected tiles and then the item 9 tile.
				mItemListEntity.showDescInfo(3, true);
				mItemListEntity.showDescInfo(4, true);
				mItemListEntity.showDescInfo(5, true);
				mItemListEntity.showDescInfo(6, true);
				mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);
				
				Intent intent = new Intent();
				intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
				
				((MxActivity)mAct)._playSound(10);
				((MxActivity)mAct).show_Dialog(19, intent, 
						new Runnable(){public void run() {mIsFinished = false;
						}}, null);	
			}
			else
			{
				// Remaining items, 3 to 6: same set-or-extend rule on their own row, e.g. item 5
				// for 7 days (term 1) sends 5 * 3 + 2 + 1 = 18.
				NetManager.getInstance().sendMyRingInfo(2, money, 
						mItemListEntity.getmSelectedIndex()*3 + 2 + mItemListEntity.getmItemBuySelIndex());
				
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] == 0)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] = 
							Config.getTmpSave().getNowSyncTime() + 
							86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}			
				else
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListEntity.getmSelectedIndex()][0] +=  
						0 + 86400000L*Constant.ITEM_TERM[mItemListEntity.getmItemBuySelIndex()];
				}		
				
				mItemListEntity.showDescInfo(mItemListEntity.getmSelectedIndex(), true);

				Intent intent = new Intent();
				intent.putExtra("MSG", "\n" + ConstLang.ITEM_NAME[mItemListEntity.getmSelectedIndex()] + " - " + ConstLang.ITEM_TERM_STR[mItemListEntity.getmItemBuySelIndex()]);						
				
				((MxActivity)mAct)._playSound(10);
				((MxActivity)mAct).show_Dialog(19, intent, 
						new Runnable(){public void run() {mIsFinished = false;
						}}, null);									
			}
			
			// Runs for every affordable branch, including the nickname one, where no rings have
			// been charged yet.
			mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
			
			NetManager.getInstance().sendMyInfoForSync();
			
			// Cleared right away; the dialog callbacks clear it again when closed.
			mIsFinished = false; 
		}
		else
		{
			((MxActivity)mAct)._playSound(9);
			((MxActivity)mAct).show_Dialog(3, null, 
					new Runnable(){public void run() {mIsFinished = false;
					// Confirming the shortage dialog closes the popup and switches to the
					// ring-shop tab; the other choice only clears the flag.
					hidePop();
					showLayer(3);}}, 
					new Runnable(){public void run() {mIsFinished = false; 
					}});	
		}
}
	
	/**
	 * Creates the seven popup action buttons: item buy, cue buy, cue use, dress buy, dress change,
	 * dress use and dress unuse. Each one raises mIsFinished on release and posts its work to the
	 * update thread, where the flag is cleared again; showButton decides which are visible.
	 */
	private void attatchButton()
	{
//구입버튼-----------------------------------------------------------------------------
		mItemBuyButtonSprite = new TouchTiledSprite(131, 330, ((MxActivity)mAct).mYesIconTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				boolean rtn = false;
				
				// Accepted only with the description panel, the item grid and the item popup all
				// visible, and not busy.
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyItemBackground.isVisible() && mLayerBuyItemPop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mItemBuyButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mItemBuyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mItemBuyButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								mIsFinished = true;
								((MxActivity)mAct)._playSound(2);
								// buyItemProc runs on the update thread and clears the flag
								// itself.
								mScene.postRunnable
								(
									new Runnable() {
										public void run() {
											buyItemProc();
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mItemBuyButtonSprite);
		mLayerBuyItemPop.attachChild(mItemBuyButtonSprite);
		mScene.registerTouchArea(mItemBuyButtonSprite);
//큐 구입버튼-----------------------------------------------------------------------------
		mCueBuyButtonSprite = new TouchTiledSprite(131, 330, ((MxActivity)mAct).mYesIconTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyCueBackground.isVisible() && mLayerBuyCuePop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueBuyButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mCueBuyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueBuyButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								mScene.postRunnable(
									new Runnable() {
										public void run() {
											
											// Cue price by the selected cue index, compared with
											// the local ring count.
											int mMoney = Constant.getCUE_PRICE(mCueistEntity.getmSelectedIndex());

											if (NetManager.getInstance().getmMyPlayerInfo().getmRing() >= mMoney)
											{
												
												// The spend is reported with code 25 before the cue
												// state is checked.
												NetManager.getInstance().sendMyRingInfo(2, mMoney, 25);
												
												// State 2 (the state that shows the buy button)
												// becomes 1, which makes showButton offer the use
												// button.
												if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] == 2) {
													NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] = 1;
													mCueistEntity.showDescInfo(mCueistEntity.getmSelectedIndex(), true);

													//아이템추가
													for (int i = 0; i < Constant.CUE_ADDITEM_KIND[mCueistEntity.getmSelectedIndex()].length; i++)
													{
														// Bonus items come from CUE_ADDITEM_KIND; -1 marks
														// an empty slot and is skipped.
														int mItemKind = Constant.CUE_ADDITEM_KIND[mCueistEntity.getmSelectedIndex()][i];
														
														if (mItemKind != -1)
														{
															// Hours, not days: 3,600,000 ms each, so 24 hours
															// add 86,400,000 ms, starting from the sync time
															// when the item has no expiry.
															int mItemTime = Constant.CUE_ADDITEM_HOUR[mCueistEntity.getmSelectedIndex()][i];
															
															if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemKind][0] == 0)
																NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemKind][0] = Config.getTmpSave().getNowSyncTime() + 3600000L * (long)mItemTime;
															else
																NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemKind][0] += 0L + 3600000L * (long)mItemTime;
																
															mItemListEntity.showDescInfo(mItemKind, true);
														}
													}

													// Re-evaluates the cue popup buttons for the new
													// state.
													showButton(1, -1);
												}
												mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
												NetManager.getInstance().sendMyInfoForSync();

												Intent mIntent = new Intent();
												mIntent.putExtra("MSG", "\n" + ConstLang.CUE_NAME[mCueistEntity.getmSelectedIndex()] + "\n" + ConstLang.CUE_ADDITEM[mCueistEntity.getmSelectedIndex()]);

												((MxActivity)mAct)._playSound(10);
												((MxActivity) mAct).show_Dialog(20, mIntent,
												new Runnable(){
													@Override
													public void run() {
														mIsFinished = false;
													}
												}, null);

												// Cleared here and again when dialog 20 closes.
												mIsFinished = false;
											}
											else
											{
												((MxActivity)mAct)._playSound(9);

												((MxActivity)mAct).show_Dialog(3, null,
														new Runnable() { @Override public void run() {
															mIsFinished = false;
															hidePop();
															showLayer(3);
														}}, new Runnable() { @Override public void run() {
															mIsFinished = false;
														}});
											}
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mCueBuyButtonSprite);
		mLayerBuyCuePop.attachChild(mCueBuyButtonSprite);
		mScene.registerTouchArea(mCueBuyButtonSprite);
//큐 장착하기---------------------------------------------------------------------------
		mCueUseButtonSprite = new TouchTiledSprite(112, 330, mUseButtonTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyCueBackground.isVisible() && mLayerBuyCuePop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueUseButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mCueUseButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mCueUseButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(11);
								mIsFinished = true;
								mScene.postRunnable(
									new Runnable() {
										public void run() {
											//장착큐에 대한 정보를체크
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] == 1)
											{
												// Equip is exclusive: any cue in state 0 goes back
												// to 1, then the selected cue becomes 0 and
												// setmCueIndex records it, so one cue ends up in
												// state 0.
												for (int i=0; i<NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info().length; i++)
												{
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] == 0)
													{
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] = 1;
														mCueistEntity.showDescInfo(i, true);
													}
												}
												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mCueistEntity.getmSelectedIndex()][0] = 0;
												NetManager.getInstance().getmMyPlayerInfo().setmCueIndex(mCueistEntity.getmSelectedIndex());
												mCueistEntity.showDescInfo(mCueistEntity.getmSelectedIndex(), true);
												showButton(1, -1);
											}
											// Syncs and closes the popup whatever the state was; a
											// cue not in state 1 is left unchanged.
											NetManager.getInstance().sendMyInfoForSync();
											hidePop();
											mIsFinished = false;
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mCueUseButtonSprite);
		mLayerBuyCuePop.attachChild(mCueUseButtonSprite);
		mScene.registerTouchArea(mCueUseButtonSprite);
//의상 구입하기-----------------------------------------------------------------------------------------------		
		mDressBuyButtonSprite = new TouchTiledSprite(198, 330, mDressBuyButtonTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressBuyButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mDressBuyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressBuyButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								mScene.postRunnable(
										new Runnable() {
										public void run() {
											// Loads the selected girl's two dress images into the
											// preview boxes, then opens the dress-buy pane of the
											// character popup, where the purchase is confirmed.
											changeGirlDress(mGirlListEntity.getmSelectedIndex());
											showSelCharPop(2);
											mIsFinished = false;
										}}
										);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mDressBuyButtonSprite);
		mLayerBuyGirlPop.attachChild(mDressBuyButtonSprite);
		mScene.registerTouchArea(mDressBuyButtonSprite);
//의상 변경버튼---------------------------------------------------------------------------------
		mDressButtonSprite = new TouchTiledSprite(198, 330, mDressButtonTextureRegion.deepCopy())
		{
			@Override
			public void setGrab(boolean grab)
			{
				this.grab = grab;
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean rtn = false;
				
				if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressButtonSprite.setCurrentTileIndex(1);
							rtn = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							rtn = true;
						} else {
							mDressButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mDressButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								mScene.postRunnable(
									new Runnable() {
										public void run() {

											// For girls not in state 2, column 2 cycles 0, 1, 2,
											// 0: (2 + 1) % 3 = 0. showDescInfo then reloads the
											// preview with file index column 2 + 1.
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] != 2) {
												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][2] += 1;
												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][2] %= 3;
												mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);

												showButton(2, -1);
											}
											mIsFinished = false;
										}
									}
								);
							}
							rtn = true;
						}
					}
				}
				return rtn;
			}
		};
		addEntites(mDressButtonSprite);
		mLayerBuyGirlPop.attachChild(mDressButtonSprite);
		mScene.registerTouchArea(mDressButtonSprite);
//의상 장착하기-----------------------------------------------------------------------------------------------
				mDressUseButtonSprite = new TouchTiledSprite(27, 330, mUseButtonTextureRegion.deepCopy())
				{
					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						boolean rtn = false;
						
						if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUseButtonSprite.setCurrentTileIndex(1);
									rtn = true;
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									rtn = true;
								} else {
									mDressUseButtonSprite.setCurrentTileIndex(0);
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUseButtonSprite.setCurrentTileIndex(0);
									if (!mIsFinished) {
										((MxActivity)mAct)._playSound(10);
										mIsFinished = true;
										mScene.postRunnable(
											new Runnable() {
												public void run() {
													//장착 캐릭터에 대한 정보를 체크
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] == 1)
													{
														// Same exclusive equip rule as cues, on Girl_Info
														// column 0: the previous state-0 girl goes to 1, the
														// selected one becomes 0.
														for (int i=0; i<NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info().length; i++)
														{
															if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[i][0] == 0)
															{
																NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[i][0] = 1;
																mGirlListEntity.showDescInfo(i, true);
															}
														}
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] = 0;
														// The chosen girl index is stored in Config and
														// copied into the player record before the sync.
														Config.setGirlidx(mGirlListEntity.getmSelectedIndex());
														NetManager.getInstance().getmMyPlayerInfo().setmGirlIndex(Config.getGirlidx());
														mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);
														showButton(2, -1);
													}
													NetManager.getInstance().sendMyInfoForSync();
													mIsFinished = false;
												}
											}
										);
									}
									rtn = true;
								}
							}
						}
						return rtn;
					}
				};
				addEntites(mDressUseButtonSprite);
				mLayerBuyGirlPop.attachChild(mDressUseButtonSprite);
				mScene.registerTouchArea(mDressUseButtonSprite);
//의상 해제하기---------------------------------------------------------------------------------------------------------------
				mDressUnuseButtonSprite = new TouchTiledSprite(27, 330, mUnuseButtonTextureRegion.deepCopy())
				{
					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						boolean rtn = false;
						
						if (bLoadComplete && !mIsFinished && mLayerFloatBackground.isVisible() && mLayerBuyGirlBackground.isVisible() && mLayerBuyGirlPop.isVisible()) {
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUnuseButtonSprite.setCurrentTileIndex(1);
									rtn = true;
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									rtn = true;
								} else {
									mDressUnuseButtonSprite.setCurrentTileIndex(0);
								}
							} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									mDressUnuseButtonSprite.setCurrentTileIndex(0);
									if (!mIsFinished) {
										((MxActivity)mAct)._playSound(2);
										mIsFinished = true;
										mScene.postRunnable(
											new Runnable() {
												public void run() {
													//장착 캐릭터에 대한 정보를 체크
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] == 0)
													{
														// Unequip returns the selected girl from 0 to 1 and
														// stores -1 as the girl index.
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] = 1;
														Config.setGirlidx(-1);
														NetManager.getInstance().getmMyPlayerInfo().setmGirlIndex(Config.getGirlidx());
														mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);
														showButton(2, -1);
													}
													NetManager.getInstance().sendMyInfoForSync();
													mIsFinished = false;
												}
											}
										);
									}
									rtn = true;
								}
							}
						}
						return rtn;
					}
				};
				addEntites(mDressUnuseButtonSprite);
				mLayerBuyGirlPop.attachChild(mDressUnuseButtonSprite);
				mScene.registerTouchArea(mDressUnuseButtonSprite);
	}
	
	/**
	 * Grants the bonus time items of QP product kind: each non -1 entry of QP_ADDITEM_KIND[kind]
	 * gets QP_ADDITEM_DAY[kind][i] days, starting from the sync time when the item has no expiry
	 * or added to the current expiry otherwise, then everything is synced.
	 */
	private void addQpItem(int kind) {
		for( int i=0; i<Constant.QP_ADDITEM_KIND[kind].length; i++ )
		{
			int itemIdx = Constant.QP_ADDITEM_KIND[kind][i];
			if(  itemIdx == -1 ) continue;
			
			int itemDay = Constant.QP_ADDITEM_DAY[kind][i];
			// itemDay * 86400000L is done in long arithmetic, so 3 days add 259,200,000 ms without
			// int overflow.
			if( NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] == 0 )
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] = Config.getTmpSave().getNowSyncTime()+(itemDay*86400000L);
			else
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] += (itemDay*86400000L)+0;
			
			// Refreshes the tile whose index equals the item row.
			mItemListEntity.showDescInfo(itemIdx, true);
		}
		// sync send
		NetManager.getInstance().sendMyInfoForSync();
	}
	
	/**
	 * Same rule as addQpItem for the bonus items of ring product kind, read from RING_ADDITEM_KIND
	 * and RING_ADDITEM_DAY; called from the charge listener after a successful purchase.
	 */
	private void addRingItem(int kind) {
		
		for( int i=0; i<Constant.RING_ADDITEM_KIND[kind].length; i++ )
		{
			int itemIdx = Constant.RING_ADDITEM_KIND[kind][i];
			if(  itemIdx == -1 ) continue;
			
			int itemDay = Constant.RING_ADDITEM_DAY[kind][i];
			if( NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] == 0 )
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] = Config.getTmpSave().getNowSyncTime()+(itemDay*86400000L);
			else
				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[itemIdx][0] += (itemDay*86400000L)+0;
			
			mItemListEntity.showDescInfo(itemIdx, true);
		}
		// sync send
		NetManager.getInstance().sendMyInfoForSync();
	}
	
	/**
	 * Finishes loading on the first scene update: the handler hides the loading screen, installs
	 * the charge listener, opens touch input through bLoadComplete, starts the music, shows the QP
	 * panel and removes itself, so its body runs once.
	 */
	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();
		
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				((MxActivity)mAct).hide_LoadingScene();
				
				((MxActivity)mAct).setmChargeResultListener( new MxActivity.ChargeResultListener() {
					@Override
					public void onSuccess(Intent intent) {
						// The result intent's INDEX extra picks the product, and the same index
						// drives the ring count, the bonus table and the log entry below.
						final int kind = intent.getExtras().getInt( "INDEX" );
						// Rings are added with action 0 and the count from
						// Constant.getNET_RING_COUNT for that product.
						NetManager.getInstance().sendMyRingInfo(0, Constant.getNET_RING_COUNT( kind ), 0);
						mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
						addRingItem(kind);
						
						// Logs the purchase with the product id and price looked up by the same
						// index.
						BillLog.sendLog(mAct, "1085", Constant.GOOGLE_PID[kind], Constant.getNET_RING_MONEY( kind ), 
								5, false);
					}
					@Override
					public void onFail(Intent intent) {
						intent.getExtras().getInt( "INDEX" );
					}
				});
				
				// From here every button handler may react.
				bLoadComplete = true;
				// Unregistering inside onUpdate stops later frames from repeating the setup.
				mScene.unregisterUpdateHandler(this);
				((MxActivity)mAct)._playMusic(1);
				
				//popup
				showQpBuyLayer();
			}
			@Override
			public void reset() {
			}
		});
	}
	
	/**
	 * Shows the character popup and, for kind 0 (select), 1 (confirm) or 2 (dress buy), makes that
	 * pane the visible one; another kind shows the popup with the panes as they were.
	 */
	public void showSelCharPop(int kind) {
		mPopLayer.setVisible(true);
		
		if( kind == 0 ) {
			mPopCharSelLayer.setVisible(true);
			mPopCharOKLayer.setVisible(false);
			mPopDressBuyLayer.setVisible(false);
		} else if( kind == 1 ) {
			mPopCharSelLayer.setVisible(false);
			mPopCharOKLayer.setVisible(true);
			mPopDressBuyLayer.setVisible(false);
		} else if( kind == 2 ) {
			mPopCharSelLayer.setVisible(false);
			mPopCharOKLayer.setVisible(false);
			mPopDressBuyLayer.setVisible(true);
		}
	}
	
	/**
	 * Hides the whole popup; the panes keep their own visibility for the next show.
	 */
	public void hideSelCharPop() {
		mPopLayer.setVisible(false);
	}
	
	/**
	 * Builds the modal character popup: a blocking dimmer, a centred panel, and three panes for
	 * character selection, nickname confirm and dress purchase. Panes are switched by
	 * showSelCharPop, and every button in them checks its own pane and the popup's visibility.
	 */
	public void createSelCharLayer() {
		mPopLayer = new Entity();
		mPopCharSelLayer = new Entity();
		mPopCharOKLayer = new Entity();
		mPopDressBuyLayer = new Entity();
		mScene.attachChild(mPopLayer);
		
		//warning box
		warnBox = new Rectangle(0, 0, 800, 480) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!mPopLayer.isVisible()) return false;
				return true;
			}
		};
		((Rectangle) warnBox).setColor(0, 0, 0, 0.4f);
		addEntites(warnBox);
		mScene.registerTouchArea(warnBox);
		mPopLayer.attachChild(warnBox);
		
		//dress box
		mGirlDress1warnBox = new Rectangle(0, 0, 86,122);
		((Rectangle) mGirlDress1warnBox).setColor(0.5f, 0.5f, 0.5f, 0.75f);
		addEntites(mGirlDress1warnBox);
		mGirlDress2warnBox = new Rectangle(0, 0, 86,122);
		((Rectangle) mGirlDress2warnBox).setColor(0.5f, 0.5f, 0.5f, 0.75f);
		addEntites(mGirlDress2warnBox);
		
		// Centred on the 800 x 480 screen: x = 400 - width / 2, y = 240 - height / 2, so a 500 px
		// wide panel starts at 150.
		mSelCharPopBackSprite = addSprite(mPopLayer, 400 - mSelCharPopBackTextureRegion.getWidth() / 2, 240 - mSelCharPopBackTextureRegion.getHeight() / 2, mSelCharPopBackTextureRegion.deepCopy());
		mSelCharPopBackSprite.attachChild(mPopCharSelLayer);
		mSelCharPopBackSprite.attachChild(mPopCharOKLayer);
		mSelCharPopBackSprite.attachChild(mPopDressBuyLayer);
		
		//dress buy layer
		messageDressBuyAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, 40, ((MxActivity)this.mAct).fontbig, VarListData.getVALUE_VAR_DRESSUP(0)+"링으로 구입 하시겠습니까?", HorizontalAlign.CENTER, 128);
		messageDressBuyAlignedText.setColor(1, 1, 1);
		mPopDressBuyLayer.attachChild(messageDressBuyAlignedText);
		
		// The two dress preview boxes from onLoadScene move into this pane.
		mPopDressBuyLayer.attachChild(mGirlDress1BackSprite);
		mPopDressBuyLayer.attachChild(mGirlDress2BackSprite);
		
		// Yes button centred horizontally, 15 px above the panel's bottom edge.
		mDressBuyPopYesButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/2 - mSelCharPopYesButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopYesButtonTextureRegion.getTileHeight() - 15, mSelCharPopYesButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;
				if(!mDressBuyPopYesButtonSprite.isVisible()) return false;
				if(!mPopDressBuyLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mDressBuyPopYesButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mDressBuyPopYesButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mDressBuyPopYesButtonSprite.setCurrentTileIndex(0);
						
						if(!mIsFinished){
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							
							hideSelCharPop();//hide selection girl
							
							//ring check
							if(NetManager.getInstance().getmMyPlayerInfo().getmRing() >= VarListData.getVALUE_VAR_DRESSUP(0)){
								// Rings for the dress are charged with code 26 before the girl's
								// state is checked.
								NetManager.getInstance().sendMyRingInfo(2, VarListData.getVALUE_VAR_DRESSUP(0), 26);
								// For a girl not in state 2, column 3 becomes 0, which makes
								// showButton show the dress-change button instead of dress buy.
								if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] != 2){
									//buy
									NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][3] = 0;
									mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);
									showButton(2, -1);
								}
								mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
								NetManager.getInstance().sendMyInfoForSync();
								//show dialog
								((MxActivity) mAct)._playSound(10);
								((MxActivity) mAct).show_Dialog(24, null, new Runnable(){
									@Override
									public void run() {
										mIsFinished = false;
									}
								}, null);
							}else{
								//callback warning
								((MxActivity) mAct)._playSound(9);
								((MxActivity) mAct).show_Dialog(3, null, new Runnable(){
									@Override
									public void run() {									
										mIsFinished = false;
										hidePop();
										showLayer(3);
									}
								}, new Runnable(){
									@Override
									public void run() {									
										mIsFinished = false;
									}
								});
							}
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mDressBuyPopYesButtonSprite);
		mPopDressBuyLayer.attachChild(mDressBuyPopYesButtonSprite);
		mScene.registerTouchArea(mDressBuyPopYesButtonSprite);
		
		// Close button in the panel's top-right corner: x = panel width - icon frame width, 3 px
		// above the top.
		mDressBuyPopNoButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth() - ((MxActivity) mAct).mPopExitIconTextureRegion.getTileWidth() - 0, -3, ((MxActivity) mAct).mPopExitIconTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;
				if(!mDressBuyPopNoButtonSprite.isVisible()) return false;
				if(!mPopDressBuyLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mDressBuyPopNoButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mDressBuyPopNoButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mDressBuyPopNoButtonSprite.setCurrentTileIndex(0);
						
						if(!mIsFinished){							
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							hideSelCharPop();//hide selection girl
							mIsFinished = false;
						}
						
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mDressBuyPopNoButtonSprite);
		mPopDressBuyLayer.attachChild(mDressBuyPopNoButtonSprite);
		mScene.registerTouchArea(mDressBuyPopNoButtonSprite);
		
		//ok layer
		textboxSprite = addSprite(mPopCharOKLayer, 152, 140, mSelCharPopTextBoxTextureRegion.deepCopy());
		// Vertically centred: y = box height / 2 - line height / 2.
		textboxAlignedText = new AlignedChangeableText(textboxSprite.getWidth()/2, textboxSprite.getHeight()/2 - ((MxActivity) mAct).fontbig.getLineHeight()/2, ((MxActivity) mAct).fontbig, "", HorizontalAlign.CENTER, 8);
		textboxAlignedText.setColor(1, 1, 1);
		textboxSprite.attachChild(textboxAlignedText);
		
		messageCharOkAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, 30, ((MxActivity) mAct).fontbig, "아래와 같이 사용 하시겠습니까?", HorizontalAlign.CENTER, 128);
		messageCharOkAlignedText.setColor(1, 1, 1);
		mPopCharOKLayer.attachChild(messageCharOkAlignedText);
		
		messageCharOkWarnAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, ((MxActivity) mAct).fontbig.getLineHeight() + 30, ((MxActivity) mAct).fontmid, "※불건전한 닉네임은\n 예고 없이 삭제 됩니다.", HorizontalAlign.CENTER, 128);
		messageCharOkWarnAlignedText.setColor(1, 0, 0);
		mPopCharOKLayer.attachChild(messageCharOkWarnAlignedText);
		
		// Shows the chosen character as a frame of the character strip, with its box at -2, -2.
		mSelCharListSprite = addTiledSprite(mPopCharOKLayer, 61, 117, mSelCharListTextureRegion.deepCopy());
		mSelCharPopCharBoxSprite = addSprite(mSelCharListSprite, -2, -2, mSelCharPopCharBoxTextureRegion.deepCopy());
		
		//select layer Ok button
		mSelCharPopOkButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/2 - mSelCharPopOkButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopOkButtonTextureRegion.getTileHeight() - 15, mSelCharPopOkButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;
				if(!mSelCharPopOkButtonSprite.isVisible()) return false;
				if(!mPopCharSelLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mSelCharPopOkButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mSelCharPopOkButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mSelCharPopOkButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							
							((MxActivity) mAct)._playSound(2);
							
							mScene.postRunnable(new Runnable(){
								@Override
								public void run() {
									// Takes the tapped character into Config, shows it and the
									// current nickname in the confirm pane, then switches to that
									// pane.
									Config.setCharidx(selCharIndex);
									mSelCharListSprite.setCurrentTileIndex(Config.getCharidx());
									textboxAlignedText.setText(Config.getNickname());
									
									showSelCharPop(1);	
									mIsFinished = false;
								}							
							});
							
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mSelCharPopOkButtonSprite);
		mPopCharSelLayer.attachChild(mSelCharPopOkButtonSprite);
		mScene.registerTouchArea(mSelCharPopOkButtonSprite);
		
		//ok layer Yes button
		mSelCharPopYesButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/4*1 - mSelCharPopYesButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopYesButtonTextureRegion.getTileHeight() - 15, mSelCharPopYesButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;		
				if(!mSelCharPopYesButtonSprite.isVisible()) return false;
				if(!mPopCharOKLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mSelCharPopYesButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mSelCharPopYesButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mSelCharPopYesButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							
							// Commits Config's nickname and character to the player record and
							// saves Config before charging.
							Config.setRegNicknameOn(true);
							NetManager.getInstance().getmMyPlayerInfo().setmNickName(Config.getNickname());
							NetManager.getInstance().getmMyPlayerInfo().setmCharIndex(Config.getCharidx());
							Config.saveData(mAct);
							
							hideSelCharPop();
							
							// The nickname change is charged here with code 24, then the ring
							// counter, a sync and sendChangeNickName follow.
							NetManager.getInstance().sendMyRingInfo(2, VarListData.getVALUE_VAR_CHANGENICK(), 24);
							mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
							NetManager.getInstance().sendMyInfoForSync();
							NetManager.getInstance().sendChangeNickName();
							
							((MxActivity) mAct)._playSound(10);
							((MxActivity) mAct).show_Dialog(30, null, new Runnable(){
								@Override
								public void run() {
									hidePop();
									mIsFinished = false;
								}							
							}, null);
							
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mSelCharPopYesButtonSprite);
		mPopCharOKLayer.attachChild(mSelCharPopYesButtonSprite);
		mScene.registerTouchArea(mSelCharPopYesButtonSprite);
		
		//ok layer NO button
		mSelCharPopNoButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/4*3 - mSelCharPopNoButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopNoButtonTextureRegion.getTileHeight() - 15, mSelCharPopNoButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;				
				if(!mSelCharPopNoButtonSprite.isVisible()) return false;
				if(!mPopCharOKLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mSelCharPopNoButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mSelCharPopNoButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mSelCharPopNoButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							
							// Puts back the nickname and character saved when the purchase
							// started, undoing the OK button's change to Config.
							Config.setNickname(tempNickName);
							Config.setCharidx(tempCharIndex);
							
							hideSelCharPop();
							mIsFinished = false;
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mSelCharPopNoButtonSprite);
		mPopCharOKLayer.attachChild(mSelCharPopNoButtonSprite);
		mScene.registerTouchArea(mSelCharPopNoButtonSprite);
		
		//select layer
		messageSelCharAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, 15, ((MxActivity) mAct).fontbig, "캐릭터를 선택해 주세요", HorizontalAlign.CENTER, 128);
		messageSelCharAlignedText.setColor(1, 1, 1);
		mPopCharSelLayer.attachChild(messageSelCharAlignedText);
		
		// Eight characters, one per frame of the character strip.
		for(int i=0;i<8;i++)
			addChar(mPopCharSelLayer, i);

		// Selection box starts on character 0 and moves with each tap.
		mSelCharPopSelBoxSprite = addSprite(mPopCharSelLayer, 33, 50, mSelCharPopSelBoxTextureRegion.deepCopy());
		// Pulses alpha 1 to 0.3 and back every 0.8 s.
		mSelCharPopSelBoxSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.4f, 1.0f, 0.3f), new AlphaModifier(0.4f, 0.3f, 1.0f))));

		// Hidden until the nickname purchase opens it.
		mPopLayer.setVisible(false);
	}
	
	/**
	 * Adds character tile index to the selection pane at its grid slot with its frame box.
	 * Releasing on it records the index in selCharIndex and moves the selection box; the OK button
	 * commits it.
	 */
	public void addChar(IEntity pParentEntity, final int index) {
		// Grid slot: index 6 gives 40 + 2 * 79 = 198, 57 + 69 = 126.
		final TouchTiledSprite charSprite = new TouchTiledSprite(40 + (index % 4) * 79, 57 + 69 * (index / 4), mSelCharListTextureRegion.deepCopy()) {
			boolean grab;
			
			public boolean isGrab() {
				return grab;
			}
			
			public void setGrab(boolean grab) {
				this.grab = grab;
				
				// When setGrab(true) is called the tile and its box are tinted blue at 80% alpha;
				// false returns them to white.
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
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						selCharIndex = index;
						((MxActivity)mAct)._playSound(2);
						// The box goes 7 px up and left of the tile, so tile 6 at 198, 126 puts it
						// at 191, 119.
						mSelCharPopSelBoxSprite.setPosition(this.getX() + -7, this.getY() + -7);
						return true;
					}
				}

				return false;
			}
		};
		pParentEntity.attachChild(charSprite);
		addEntites(charSprite);

		// Frame = index picks the character's picture from the strip.
		charSprite.setCurrentTileIndex(index);

		mScene.registerTouchArea(charSprite);

		addEntites(addSprite(charSprite, -2f, -2f, 
				mSelCharPopCharBoxTextureRegion.deepCopy()));
	}

	/**
	 * Swaps the cue preview to CUE_FILENAME[ci]: the old source is removed, the new one is added
	 * with a callback that moves mItemCueTextureRegion to the packed spot, and the atlas is
	 * rebuilt with 1 px spacing. A packing failure is only printed.
	 */
	void changeCue(int ci) {
		mItemCueTexture.removeTextureAtlasSource(mItemCueSource);
		mItemCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[ci]);
		mItemCueTexture.addTextureAtlasSource(mItemCueSource, new Callback<IBitmapTextureAtlasSource>() {
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
				mItemCueTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());					
			}
		});
		try {
			mItemCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the girl preview: with rt equal to 2 it loads GIRL_FILENAME[gi][0], otherwise
	 * GIRL_FILENAME[gi][di + 1], e.g. rt 1 and di 2 load index 3. showDescInfo passes the girl
	 * state as rt and the dress column as di.
	 */
	void changeGirl(int gi, int rt, int di) {
		mItemGirlTexture.removeTextureAtlasSource(mItemGirlSource);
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

	/**
	 * Loads GIRL_FILENAME[gi][2] and [gi][3] into the two dress preview atlases, each with a
	 * callback that moves its region.
	 */
	void changeGirlDress(int gi) {
		mItemGirlDress1Texture.removeTextureAtlasSource(mItemGirlDress1Source);
		mItemGirlDress2Texture.removeTextureAtlasSource(mItemGirlDress2Source);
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
		// Both builds share one try, so if the first throws the second atlas is not rebuilt.
		try {
			mItemGirlDress1Texture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
			mItemGirlDress2Texture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches tabs: kind 3 the ring shop, 0 items, 1 cues, 2 girls. Everything is hidden and
	 * every tab set to frame 1 first, then the chosen one is shown with frame 0 and the popup
	 * buttons are refreshed.
	 */
	void showLayer(int kind) {
		mLayerBuyItemBackground.setVisible(false);
		mLayerBuyCueBackground.setVisible(false);
		mLayerBuyGirlBackground.setVisible(false);
		mRingShopLayer.setVisible(false);
		
		mRingTitleSprite.setCurrentTileIndex(1);
		mItemTitleSprite.setCurrentTileIndex(1);
		mCueTitleSprite.setCurrentTileIndex(1);
		mGirlTitleSprite.setCurrentTileIndex(1);
		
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
		// With index -1 no popup button is shown for kind 0 or 3.
		showButton(kind, -1);
	}

	/**
	 * Hides all seven popup buttons, then shows those that fit the selected entry of tab kind. For
	 * items the index argument decides; for cues and girls the state columns of the selected row
	 * decide, and index is not read.
	 */
	void showButton(int kind, int index) {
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
			// Only items 7 and 8, the flat-priced ones, get the item buy button.
			if (index > 6 && index < 9) {
				mItemBuyButtonSprite.setVisible(true);
			}
		}
		else if (kind == 1) {
			int hasUseCue = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[
			                                                        				                       mCueistEntity.mItemListTouchSprite[mCueistEntity.getmSelectedIndex()].getIndex()][0];
			// Cue states: 0 shows no button, 1 the use button, 2 the buy button.
			if (hasUseCue == 0) {
				
			} else if (hasUseCue == 1) {
				mCueUseButtonSprite.setVisible(true);
			} else if (hasUseCue == 2) {
				mCueBuyButtonSprite.setVisible(true);
			}
		}
		else if (kind == 2) {
			int hasUseGirl = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[
			                              		                                        mGirlListEntity.mItemListTouchSprite[mGirlListEntity.getmSelectedIndex()].getIndex()][0];
			int hasUseDress = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[
			                                                   mGirlListEntity.mItemListTouchSprite[mGirlListEntity.getmSelectedIndex()].getIndex()][3];
			// Girl states: 0 gets unuse, 1 gets use, 2 gets nothing; states 0 and 1 also get dress
			// change when column 3 is 0 and dress buy otherwise.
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
	
	/**
	 * Scene-level close for the description popup: hides the dimmer layer and all three Pop layers
	 * whichever tab opened them, while ItemListEntity.hidePop hides only its own Pop layer.
	 */
	public void hidePop() { // 화면 맨 앞의 팝업들을 감추는 함수
		mLayerFloatBackground.setVisible(false);
		mLayerBuyItemPop.setVisible(false);
		mLayerBuyCuePop.setVisible(false);
		mLayerBuyGirlPop.setVisible(false);
	}

	//----------------------------------------------------------------------------------------------
	// Structures
	//----------------------------------------------------------------------------------------------
	class  ItemListEntity  extends Entity {
		/**
		 * ItemListEntity builds and drives one tab's grid: the constructor creates a tile per
		 * region, wires its touch handler and fills the Pop layer with controls for its kind (0
		 * items, 1 cues, 2 girls). showDescInfo refreshes popup text and tile decorations from the
		 * player record; the entity itself is not attached, its tiles live in mBackEntity.
		 */
		static final int PAGE_OCX = 366;
		static final int PAGE_OTY = 273;
		static final int PAGE_GAPX = 20;
		
		static final int DESCRIPTION_ITEMINFO_OLX   = 5 ;
		static final int DESCRIPTION_ITEMINFO_OTY   = 28 ;
		
		private static final int DESCRIPTION_TEXT_W = 350 ;
		private static final int GIRLDESCRIPTION_TEXT_W = 222 ;

		static final int DESCRIPTION_ITEMTEXT_OCX   = DESCRIPTION_ITEMINFO_OLX + 180 ;
		static final int DESCRIPTION_ITEMTEXT_OTY   = DESCRIPTION_ITEMINFO_OTY - 28 ;
		
		/**
		 * Day buttons in the item popup: x 5 + 24 = 29, y 28 + 123 = 151, 28 + 206 = 234 and 28 +
		 * 289 = 317 for the 30-, 7- and 1-day buttons, the coordinates the constructor writes
		 * inline.
		 */
		static final int DESCRIPTION_ITEMBUY30DAY_OLX   		= DESCRIPTION_ITEMINFO_OLX + 24 ;
		static final int DESCRIPTION_ITEMBUY30DAY_OTY		= DESCRIPTION_ITEMINFO_OTY + 123 ;

		static final int DESCRIPTION_ITEMBUY7DAY_OLX   		= DESCRIPTION_ITEMINFO_OLX + 24 ;
		static final int DESCRIPTION_ITEMBUY7DAY_OTY		= DESCRIPTION_ITEMINFO_OTY + 206 ;

		static final int DESCRIPTION_ITEMBUY1DAY_OLX   		= DESCRIPTION_ITEMINFO_OLX + 24 ;
		static final int DESCRIPTION_ITEMBUY1DAY_OTY		= DESCRIPTION_ITEMINFO_OTY + 289 ;
		
		static final int DESCRIPTION_CUEINFO_OLX   = 5 ;
		static final int DESCRIPTION_CUEINFO_OTY   = 28 ;
			
		static final int DESCRIPTION_CUETEXT_OCX   = DESCRIPTION_CUEINFO_OLX + 180 ;
		static final int DESCRIPTION_CUETEXT_OTY   = DESCRIPTION_CUEINFO_OTY - 28 ;

		/**
		 * Cue board at 71, 166 in the cue popup; the cue preview becomes its child.
		 */
		static final int DESCRIPTION_CUEBOARD_OLX   = 71 ;
		static final int DESCRIPTION_CUEBOARD_OTY   = 166 ;

		/**
		 * Girl info box at 72, 240 in the girl popup; text and gauge are positioned inside it.
		 */
		static final int DESCRIPTION_GIRLINFO_OLX   = 72 ;
		static final int DESCRIPTION_GIRLINFO_OTY   = 240 ;
		
		static final int DESCRIPTION_GIRLDETAILINFO_OLX   = 10 ;
		static final int DESCRIPTION_GIRLDETAILINFO_OTY   = 10 ;
		
		/**
		 * Girl text centre x 10 + 10 + 105 = 125, the x given to mGirlDescInfoText.
		 */
		static final int DESCRIPTION_GIRLTEXT_OLX   = DESCRIPTION_GIRLDETAILINFO_OLX + 10 ;
		static final int DESCRIPTION_GIRLTEXT_OCX   = DESCRIPTION_GIRLTEXT_OLX + 105 ;
		static final int DESCRIPTION_GIRLTEXT_OTY   = DESCRIPTION_GIRLDETAILINFO_OTY ;
		
		static final int DESCRIPTION_GIRLOPENBAR_OFFX = 2;
		static final int DESCRIPTION_GIRLOPENBAR_OFFY = 2;

		/**
		 * Gauge background at 10 + 33 = 43, 10 + 24 = 34 inside the info box; the fill sits 2, 2
		 * inside the background.
		 */
		static final int DESCRIPTION_GIRLOPENBACK_OLX = DESCRIPTION_GIRLDETAILINFO_OLX + 33;
		static final int DESCRIPTION_GIRLOPENBACK_OTY = DESCRIPTION_GIRLDETAILINFO_OTY + 24 ;
		
		/**
		 * Price numbers at 269, 21 inside each day button.
		 */
		static final int DESCRIPTION_RING_ORX = 269 ;
		static final int DESCRIPTION_RING_OTY = 21 ;
		
		/**
		 * Cover slices are placed 1 px above the tile's top (0, -1).
		 */
		static final int GIRL_HIDE_OFFX = 0 ;
		static final int GIRL_HIDE_OFFY = -1 ;
		
		/**
		 * State icon at 73, 63 inside a cue or girl tile.
		 */
		static final int STATE_OFFX = 73 ;
		static final int STATE_OFFY = 63 ;
		
		/**
		 * Remaining-days badge at 5, 77 inside an item tile.
		 */
		static final int DAYINFO_OFFX = 5;
		static final int DAYINFO_OFFY = 77;
		
		static final int DESCRIPTION_ITEMBUYCURSOR_OFFX   = -7 ;
		static final int DESCRIPTION_ITEMBUYCURSOR_OFFY   = -7 ;
		
		/**
		 * The cursor is drawn 3 px up and left of the grabbed tile, as setGrab places it.
		 */
		static final int CURSOR_OFFX = -3;
		static final int CURSOR_OFFY = -3;
 
		
		int mItemKind = 0;		//0: item, 1:cue  2:girl
		/**
		 * Tile index last tapped (its getIndex value); the scene's buy and equip code reads it
		 * through getmSelectedIndex.
		 */
		int mSelectedIndex = 0;
		int mPageIndex = 0;
		/**
		 * Term picked in the item popup: 0 for 1 day, 1 for 7 days, 2 for 30 days. It indexes the
		 * VarListData price getters, Constant.ITEM_TERM and ConstLang.ITEM_TERM_STR.
		 */
		int mItemBuySelIndex = 0; 
		boolean mPageMoving = false;
		boolean touched = false;
		float downX = 0; float upX = 0;
		/**
		 * Holds the cursor and tiles, attached to the tab's grid layer so hiding that layer hides
		 * them.
		 */
		IEntity mBackEntity = new Entity();
		IEntity mParentLayer;
		IEntity mItemPopLayer;
		
		/**
		 * Touch sprite per region; getIndex equals the array position because the constructor
		 * calls setIndex(itemPos).
		 */
		ItemTouchSprite[] mItemListTouchSprite;
		TouchTiledSprite[] mItemListStateTouchTiledSprite;
		
		Sprite[] mDayInfoSprite;
		private AlignedChangeableText[] mItemDaytInfoText;
		Sprite mTouchCursorSprite;		
		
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
		
		
		
		/**
		 * itemKind picks the popup controls, parentLayer is the tab's grid layer, popLayer the Pop
		 * layer inside the description panel, and the region array fixes the tile count.
		 */
		public ItemListEntity(int itemKind, IEntity parentLayer, IEntity popLayer, TextureRegion []itemTextureRegion){
			this.mParentLayer = parentLayer;
			mItemPopLayer = popLayer;		
			// The Pop layer starts hidden until setCursor or showPop opens it.
			mItemPopLayer.setVisible(false);
			mItemKind = itemKind;
			
			mParentLayer.attachChild(mBackEntity);
			
			int ItemCnt = itemTextureRegion.length;
			int pageCnt = ((ItemCnt/10)+(ItemCnt%10 ==0 ? 0:1));
			
			setPage(0);
			
			int mTempFillIndex;
			
			// Per-tile arrays all sized to the tile count; kind 0 fills the day-badge arrays,
			// kinds 1 and 2 the state-icon array.
			mItemListTouchSprite = new ItemTouchSprite[ItemCnt];
			mItemListStateTouchTiledSprite = new TouchTiledSprite[ItemCnt];
			mDayInfoSprite = new Sprite[ItemCnt];
			mItemDaytInfoText = new AlignedChangeableText[ItemCnt];
			
			// Attached before the tiles, so the cursor draws underneath them and shows around
			// their edges.
			mTouchCursorSprite = addSprite(mBackEntity, 0, 0, mItemCursorTextureRegion.deepCopy() );
			mTouchCursorSprite.setColor(0.8f, 0.5f, 0.8f);
			// Cursor pulses in scale 1.0 to 1.04 and back every 0.4 s.
			mTouchCursorSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1.0f, 1.04f), new ScaleModifier(0.2f, 1.04f, 1.0f))));
			mTouchCursorSprite.setVisible(false);
			
			// Item popup: description text and the three term buttons, each with its price number.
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
						// Rejected while loading, busy, grid or popup hidden, or the button itself
						// hidden.
						if(bLoadComplete == false || mIsFinished)		return isTouch;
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
											// The 30-day button stores term 2, refreshes the popup
											// with the matching prices, then buys; the flag is
											// cleared after buyItemProc returns.
											setmItemBuySelIndex(2);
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
				// Price digits start as "0"; showDescInfo writes the real prices.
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
											// The 7-day button stores term 1 before buying.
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
											// The 1-day button stores term 0 before buying.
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
				
				// Default term is 30 days until a day button is pressed.
				setmItemBuySelIndex(2);
			}
			else if(itemKind==1){
				mCueDescInfoText = new AlignedChangeableText(190, 28, ((MxActivity)mAct).fontbig, "cue description" , HorizontalAlign.CENTER,256);
				addEntites((IEntity)mCueDescInfoText);
				mItemPopLayer.attachChild((IEntity)mCueDescInfoText);

				// The cue preview moves onto the board, inside the cue popup.
				mDescCueBoardSprite = addSprite(mItemPopLayer, 71, 166, mItemDescCueBoardTextureRegion.deepCopy() );
				mDescCueBoardSprite.attachChild(mCueSprite);
			}
			else if(itemKind==2){
				// The girl preview and the info box go into the girl popup.
				mItemPopLayer.attachChild(mGirlSprite);
				mDescInfoSprite = addSprite(mItemPopLayer, 72, 240, mItemDescInfoTextureRegion.deepCopy());
				mGirlDescInfoText = new AlignedChangeableText(125, 10, ((MxActivity)mAct).fontsmall, "girl description" , HorizontalAlign.CENTER,256);
				addEntites((IEntity)mGirlDescInfoText);
				mDescInfoSprite.attachChild((IEntity)mGirlDescInfoText);
				mDescGirlOpenBackSprite = addSprite(mDescInfoSprite, 43, 34, mItemDescGirlOpenBackTextureRegion.deepCopy());
				
				int mTempGageWidth = mItemDescGirlOpenGageTextureRegion.getWidth();
				int mTempGageHeight = mItemDescGirlOpenGageTextureRegion.getHeight();
				
				// Gauge fill clipped against an 800 x 480 camera through the engine's
				// CustomRatioResolutionPolicy, so the engine must be set up with that policy.
				mDescGirlOpenGageSprite = new ClipSprite(2,2,mTempGageWidth,mTempGageHeight,800,480,mItemDescGirlOpenGageTextureRegion.deepCopy(),(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy());
				// Starts with the whole fill visible; showDescInfo narrows the clip to the
				// progress.
				mDescGirlOpenGageSprite.setClip(0, 0, mDescGirlOpenGageSprite.getBaseWidth(), mDescGirlOpenGageSprite.getHeight());
				addEntites(mDescGirlOpenGageSprite);
				mDescGirlOpenBackSprite.attachChild(mDescGirlOpenGageSprite);
			}
			
			for(int itemPos = 0; itemPos < ItemCnt ; itemPos++){
				// 5 columns and 2 rows per page, pages laid out side by side
				float itemXPos = (itemPos%5)*144 + 16 + itemPos/10*732;
				
				// Row inside a page: (pos % 10) / 5, so tile 12 gives 2 / 5 = 0, the top row at y
				// 22, on page 2.
				float itemYPos = (itemPos%10)/5*136 + 22;
				if(mItemKind==0){//item
					// items 3 to 9 use fixed slots
					mTempFillIndex = 3;
					// Each failed test bumps mTempFillIndex, so the chain compares itemPos with 3,
					// 4, 5 and so on: tile 6 fails three tests and matches the fourth, giving 304,
					// 158.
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
	    		
				final int idx = itemPos;
				mItemListTouchSprite[itemPos] = new ItemTouchSprite(itemXPos, itemYPos,  itemTextureRegion[itemPos].deepCopy()){
					@Override
					public void setGrab(boolean grab){
						// The cursor follows whichever tile is grabbed and hides on release.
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
						// Tiles ignore touches while the description popup is open, so taps go to
						// the popup.
						if(mLayerFloatBackground.isVisible()==true)return isTouch;
						if(isVisible()==false)return isTouch;
						if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)==true){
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
			            			// Item tiles 0 to 6 and 9 open the QP panel; items 7 and 8,
			            			// cues and girls open the description popup.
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
												// setCursor opens the popup and refreshes it;
												// showButton then picks its buttons for this tile.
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
				mItemListTouchSprite[itemPos].setIndex(itemPos);
				// Every tile starts with its girl info shown; showDescInfo reads this flag for
				// girls.
				mItemListTouchSprite[itemPos].setShowGirlInfo(true);
				
				if(mItemKind==0){//item
					
					// Remaining-days badge at the bottom of an item tile, with centred text.
					mDayInfoSprite[itemPos] = addSprite(mItemListTouchSprite[itemPos], 5, 77, mItemDayInfoTextureRegion.deepCopy());					
					mItemDaytInfoText[itemPos] = new AlignedChangeableText(mItemDayInfoTextureRegion.getWidth()/2, mItemDayInfoTextureRegion.getHeight()/2-((MxActivity)mAct).fontsmall.getLineHeight()/2, ((MxActivity)mAct).fontsmall, "item day info" , HorizontalAlign.CENTER,128);
					addEntites((IEntity)mItemDaytInfoText[itemPos]);
					
					mDayInfoSprite[itemPos].attachChild((IEntity)mItemDaytInfoText[itemPos]);
					long dayinfo = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListTouchSprite[itemPos].getIndex()][0];
					// Badge hidden for ITEM_KIND 1 entries and for items with expiry 0; otherwise
					// it shows the day string for the expiry.
					if(Constant.ITEM_KIND[mItemListTouchSprite[itemPos].getIndex()]==1){
						mItemDaytInfoText[itemPos].setText("");
						mDayInfoSprite[itemPos].setVisible(false);
					}
					else{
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
			    				// Every second each item row is checked: a usable item gets its
			    				// day text refreshed, any other has its expiry zeroed and its
			    				// badge hidden.
			    				int itmcnt = mItemDaytInfoText.length;
			    				for(int i=0; i<itmcnt; i++) {
			    					if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().isUsableTimeItem(i)==true){
					    				mItemDaytInfoText[i].setText(PlayerItemInfo.getItemDayString(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListTouchSprite[i].getIndex()][0]));
					    			}
					    			else{
					    				NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[mItemListTouchSprite[i].getIndex()][0] = 0;
					    				mItemDaytInfoText[i].setText("0");
					    				mDayInfoSprite[i].setVisible(false);
					    			}					    			
			    				}			    				
			    			}
			            })
			        );
					

					// QP shortcut at 16, 22: release selects index 0 and opens the QP panel.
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
					// State icon for cue and girl tiles; a tap on it only consumes the touch.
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
						// Cue icon frame = Cue_Info state, 0, 1 or 2.
						int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mItemListTouchSprite[itemPos].getIndex()][0];
						mItemListStateTouchTiledSprite[itemPos].setCurrentTileIndex(tindex);			
					}
					else if(mItemKind==2){//girl
						// Column 1 of Girl_Info equal to 1 hides the icon and covers the whole
						// tile.
						int parseOn    = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[itemPos].getIndex()][1];
						int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[itemPos].getIndex()][0];
						int open_kind;
						int full_cnt;
						int now_cnt=0;
						
						int index = mItemListTouchSprite[itemPos].getIndex();

						if(parseOn==1){
							mItemListStateTouchTiledSprite[itemPos].setVisible(false);
							mDescGirlHideIndexSprite = new Sprite(0,-1,mItemDescGirlHideIndexTextureRegion[0].deepCopy());
							
							addEntites(mDescGirlHideIndexSprite);
							mItemListTouchSprite[itemPos].attachChild(mDescGirlHideIndexSprite);
						}
						else{
							// Girls in state 2 get a cover slice chosen by unlock progress instead
							// of the icon.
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
								
								
								// Float division, so a full count of 0 does not throw. Example: 30
								// of 60 gives 50%, and with thresholds 25, 50, 75 the loop below
								// counts 2 steps.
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
								
								// Zero steps leave the whole cover, one step the top three
								// quarters.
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
									// Slices 2 and 3 start a quarter down the cover, so they are
									// placed h / 4 - 1 below the tile top; a 100 px cover gives
									// 24.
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
						// Girls in state 0 or 1 show the icon with that frame.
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
		
		/**
		 * Refreshes the popup and tile decorations of entry index for this grid's kind. Items get
		 * name, description and three term prices; cues swap the preview and state text; girls get
		 * unlock progress or description and, with bChangeGirl true, a reloaded preview.
		 */
		public void showDescInfo(int index, boolean bChangeGirl)
		{
			String descText = "";
			if (mItemKind==0) {
				// ITEM_KIND 0 entries are timed: the price mapping by index matches the one in
				// buyItemProc.
				if (Constant.ITEM_KIND[index]==0) {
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
					
					// Text is wrapped to 350 px in the big font before it is shown.
					mItemDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontbig, descText, 350) );
					mDescBuy1DaySprite.setVisible(true);
					mDescBuy7DaySprite.setVisible(true);
					mDescBuy30DaySprite.setVisible(true);
					
					
					long dayinfo = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[index][0];
					if (Constant.ITEM_KIND[index]==1) {
						mDayInfoSprite[index].setVisible(false);
					}
					else if (dayinfo==0) {
						mDayInfoSprite[index].setVisible(false);
					} else {
						// Items 0, 1, 2, 5 and 9 keep their badge hidden even with time left; the
						// rest show the day string.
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
					// ITEM_KIND 1 entries (7 and 8 have text here) show a flat price and hide the
					// three term buttons, leaving the item buy button from showButton.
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
				// The cue preview is swapped first, so the board shows the selected cue.
				changeCue(index);
				int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[mItemListTouchSprite[index].getIndex()][0];
				// Text by state: 2 shows price and bonus items, 0 marks the cue in use, 1 offers
				// to use it.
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
				int parseOn = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[index].getIndex()][1];
				int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mItemListTouchSprite[index].getIndex()][0];				
				
				// Column 1 equal to 1 hides the info box and gauge.
				if (parseOn==1) {
					mDescInfoSprite.setVisible(false);
					mDescGirlOpenBackSprite.setVisible(false);
				} else {
					if (tindex==2) {
						// progress toward the open condition, shown as text and gauge
						int open_kind = Constant.GIRL_OPEN_KIND[index];
						int now_cnt = 0;
						if (open_kind==0 ) {
							now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmKill() ); }
						else if(open_kind==1) {
							now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmBankShot() );
						}
						else if(open_kind==2) {
							now_cnt = PlayerItemInfo.calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount() );
						}
						
						int full_cnt = PlayerItemInfo.getOpenKindFullCount(index);
						
						// Progress text: the unlock kind's label, then now/full, e.g. 30/60.
						String strText =  
							ConstLang.GIRL_KIND[open_kind] + String.valueOf(now_cnt) + "/" + String.valueOf(full_cnt) + "회 성공" ;
						
						descText = strText;
						mGirlDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontsmall, descText, 222) );
						
						mDescInfoSprite.setVisible(true);
						mDescGirlOpenBackSprite.setVisible(true);
						// Gauge clip width = now / full * base width, so 3 of 10 on a 200 px gauge
						// shows 60 px.
						mDescGirlOpenGageSprite.setClip(0, 0, (float)(((float)now_cnt/(float)full_cnt)*( (float)mDescGirlOpenGageSprite.getBaseWidth() )),  mDescGirlOpenGageSprite.getHeight());
					}
					else {
						descText = ConstLang.GIRL_DESC[index];
						mGirlDescInfoText.setText(Util.getInstance().makeStrLine(((MxActivity)mAct).fontsmall, descText, 222) );
						
						// The info box follows the tile's show-girl-info flag.
						if(mItemListTouchSprite[index].isShowGirlInfo()) {
							mDescInfoSprite.setVisible(true);
						} else {
							mDescInfoSprite.setVisible(false);
						}
						mDescGirlOpenBackSprite.setVisible(false);
						mItemListStateTouchTiledSprite[index].setCurrentTileIndex(tindex);
					}
				}
				// The preview reload uses the girl state and the dress column 2 of the same row.
				if(bChangeGirl) {
					changeGirl(index, tindex, NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[index][2]);
				}
			}
		}
		
		/**
		 * Stores the page index; nothing in this class reads it.
		 */
		public void setPage(int index) {
			mPageIndex = index;
		}
		
		/**
		 * Opens the popup and fills it for index.
		 */
		public void setCursor(int index) {
			showPop();
			showDescInfo(index, true);
		}
		
		public void showPop() {	
			mLayerFloatBackground.setVisible(true);
			mItemPopLayer.setVisible(true);
		}
		public void hidePop() {	
			mLayerFloatBackground.setVisible(false);
			mItemPopLayer.setVisible(false);
		}
		
		/**
		 * Releases sprite buffers under this entity through unLoadSpriteBuffer, then drops
		 * references; onRelease calls it for each grid.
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

	}//ItemListEntity
	
	class HideClipSprite extends ClipSprite {
		public float mBaseX;
		public float mBaseY;
		public float mBaseW;
		public float mBaseH;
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
			if( CLIP_W <= 0) return false;
			if( CLIP_H <= 0) return false;

			if( CLIP_X+CLIP_W < areaX) return false;
			if( CLIP_X > areaX+areaW) return false;
			if( CLIP_Y+CLIP_H < areaY) return false;
			if( CLIP_Y > areaY+areaH) return false;
				
			float result_clipx, result_clipdx, result_clipy, result_clipdy;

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
			sceneXY = convertLocalToSceneCoordinates(mClipX, mClipY );			
			if( CheckArea(mArrPos, sceneXY[0], sceneXY[1], mClipW, mClipH, mBaseX, mBaseY, mBaseW, mBaseH) )
			{
				pGL.glPushMatrix();
				pGL.glEnable(GL10.GL_SCISSOR_TEST);
				float scaleRatio = mResulutionPolicy.getmScaleRatio();
				int sx =(int) (mArrPos[0]*scaleRatio);
				int sy =(int) (mArrPos[1]*scaleRatio);
				int swidth =(int)(mArrPos[2]*scaleRatio);
				int sheight =(int)(mArrPos[3]*scaleRatio);
				int sCameraHeight =(int)(mCameraHeight*scaleRatio);
				pGL.glScissor(sx, sCameraHeight-sheight-sy, swidth, sheight);
				super.onManagedDraw(pGL, pCamera);
				pGL.glDisable(GL10.GL_SCISSOR_TEST);
				pGL.glPopMatrix();
			}			
		}
	}
	

	
	
	/**
	 * Tears the scene down after the base class release: removes the charge listener, stops the
	 * music, recycles the digit maps and drops references to atlases, regions, layers and sprites.
	 */
	@Override
	protected void onRelease() {
		// Base release runs first.
		super.onRelease();
		
		((MxActivity)mAct).setmChargeResultListener(null);

		((MxActivity)mAct)._stopMusic(1);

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
		
		// Each map is recycled with the character set it was loaded with in onLoadResources.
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
		
		
		// Grids are destroyed before their references are dropped, so their sprite buffers are
		// released.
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

	/**
	 * Back key handling is left to the base class.
	 */
	@Override
	protected void onBackPressed() {
		super.onBackPressed();

	
	}



	/**
	 * Returning false leaves scene-level touches unhandled; input here goes through the registered
	 * touch areas.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene mIntroScene,
			TouchEvent mTouchEvent) {
		return false;
	}

	/**
	 * Tilt input is ignored in this scene.
	 */
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		
	}
	
	/**
	 * A list sprite that carries its position in the list and a girl-info flag.
	 *
	 * Carries the row index into the player's item, cue and girl tables, plus the flag that
	 * decides whether the girl info panel is shown.
	 */
	class ItemTouchSprite extends TouchSprite{
		/**
		 * Row in the player's tables for this tile; set to the grid position in the ItemListEntity
		 * constructor.
		 */
		int index;
		/**
		 * Read by showDescInfo for girls to decide whether the info box shows.
		 */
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
