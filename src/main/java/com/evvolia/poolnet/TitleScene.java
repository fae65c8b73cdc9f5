/*
 * Builds and runs the title menu of a pool game on AndEngine: texture regions are packed into
 * three 1024x1024 atlases (plus a 512x256 one for a downloaded cross-promotion image), then the
 * scene graph is assembled as stacked layer entities whose attach order sets what draws over what.
 * After loading, a one-shot update handler plays a four-frame title animation and then either
 * slides the menu buttons in or, when no nickname is registered, opens the character-selection
 * pop-up. Every touch handler is gated by two shared flags: bLoadComplete, which opens input once
 * loading ends, and mIsFinished, a busy lock set when an action starts and cleared when it
 * completes or fails. The start button logs in through NetManager and moves to ChannelScene only
 * after the server's variable check has passed. The engine calls onLoadResources, onLoadScene and
 * onLoadComplete in that order, and onRelease drops every reference when the scene is replaced.
 */
package com.evvolia.poolnet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import javax.microedition.khronos.opengles.GL10;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.door.callShop;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClippingEntity;
import com.evvolia.util.CommonDL;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.DLInfo;
import com.evvolia.util.Util;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Scene subclass whose lifecycle hooks (load resources, load scene, load complete, pause, resume,
 * release, back key) are overridden below; it consumes no scene-level touches and relies on
 * registered touch areas for all input.
 */
public class TitleScene extends actNewScene {
	/**
	 * Store product identifiers; goPocketMania passes POCKET_GOOGLE_AID to
	 * callShop.shopProductGoogle to build the store intent.
	 */
	public static final String POCKET_KT_AID = "YOUR_POCKET_KT_AID";
	public static final String POCKET_LG_AID = "YOUR_POCKET_LG_AID";
	public static final String POCKET_SKT_AID = "YOUR_POCKET_SKT_AID";
	public static final String POCKET_GOOGLE_AID = "YOUR_POCKET_GOOGLE_AID";

	public static final String DEBUGTAG = TitleScene.class.getSimpleName();
	

	/**
	 * Layout constants are in the fixed 800x480 design space; names ending in OX/OY or OLX/OTY are
	 * top-left offsets, names ending in OCX/OCY are centre points.
	 */
	private static final int BACKGROUND_OX 			= 0		, BACKGROUND_OY 			= 0;
	/**
	 * Centre of the notice title text inside the pop-up backing; onLoadScene subtracts half the
	 * region's width and height to get its top-left corner.
	 */
	private static final int GAMEINFOTXT_OCX 		= 90	, GAMEINFOTXT_OCY 			= 41;
	
	/**
	 * Visible window of the notice text inside the pop-up backing, in backing-local coordinates;
	 * the 330 height is also the threshold above which the notice becomes scrollable.
	 */
	public static final int MENUBACK_INFO_W 							= 650;
	private static final int MENUBACK_INFO_H 							= 330;
	private static final int MENUBACK_INFO_X 							= 16;
	private static final int MENUBACK_INFO_Y 							= 80;
	
	/**
	 * SCROLLPOS_MAXOY is the thumb's travel along the scroll track; both scroll handlers map it
	 * linearly to the content's overflow (text height minus 330), so with 660 px of text the thumb
	 * moves 282 px while the text moves 330 px.
	 */
	private static final int SCROLLPOS_OY 			= 0		, SCROLLPOS_MAXOY 			= 282;
	private static final int SCROLLPOS_OX 			= -4;
	private static final int SCROLLBACK_OX 			= 677	, SCROLLBACK_OY 			= 91;
	private static final int POPBACKBUTTON_BUTTON_OLX = 647, POPBACKBUTTON_BUTTON_OTY 		= 11	;

	/**
	 * Character grid is 4 columns wide: character i sits at (40 + (i%4)*79, 57 + (i/4)*69), so
	 * index 5 lands at (119, 126) and indices 0..7 fill two rows.
	 */
	private static final int SEL_CHAR_OLX 			= 40	, SEL_CHAR_OTY 				= 57;
	private static final int SEL_CHAR_GAPX 			= 79	, SEL_CHAR_GAPY 			= 69;
	/**
	 * Frame boxes are drawn 2 px up-left of each character; the larger selection box is shifted 7
	 * px up-left so it surrounds the frame.
	 */
	private static final int SEL_CHARBOX_GAPX 		= -2	, SEL_CHARBOX_GAPY 			= -2;
	private static final int SEL_CHARSELBOX_GAPX 	= -7	, SEL_CHARSELBOX_GAPY 		= -7;
	private static final int TUTOR_BUTTON_OLX 		= 619	, TUTOR_BUTTON_OTY 			= 283;
	private static final int HELP_BUTTON_OLX 		= 619	, HELP_BUTTON_OTY 			= 383;
	private static final int SOUND_BUTTON_OLX 		= 0		, SOUND_BUTTON_OTY 			= 383;
	private static final int VIB_BUTTON_OLX 		= 0		, VIB_BUTTON_OTY 			= 283;
	private static final int MORE_BUTTON_OLX 		= 0		, MORE_BUTTON_OTY 			= 185;
	private static final int LINK_BUTTON_OLX 		= 207	, LINK_BUTTON_OTY 			= 320;
	private static final int START_BUTTON_OLX 		= 221	, START_BUTTON_OTY 			= 200;
	private static final int START_EFFECT_OLX 		= 4	, START_EFFECT_OTY 			= -1;

	/**
	 * Centre points of the four title animation frames; the first three share (400,175) so they
	 * replace one another in place, the fourth is centred at (183,105).
	 */
	private static final int[] TITLEANI_OCX 		= new int[] {400, 400, 400, 183};
	private static final int[] TITLEANI_OCY 		= new int[] {175, 175, 175, 105};
	private static final int SELECTED_CHAR_OLX 	= 61, SELECTED_CHAR_OTY = 117;
	
	/**
	 * OpenGL blend factor constants; blendOptionSrcStr and blendOptionDestStr hold their printable
	 * names in the same order, so index i of a String array names the constant at index i of the
	 * matching int array.
	 */
	static final int[] blendOptionSrc = new int[] {GL10.GL_ZERO,GL10.GL_ONE,GL10.GL_DST_COLOR,GL10.GL_ONE_MINUS_DST_COLOR
		,GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA,GL10.GL_DST_ALPHA,GL10.GL_ONE_MINUS_DST_ALPHA,GL10.GL_SRC_ALPHA_SATURATE};
	static final int[] blendOptionDest =new int[] {GL10.GL_ZERO,GL10.GL_ONE,GL10.GL_SRC_COLOR,GL10.GL_ONE_MINUS_SRC_COLOR
		,GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA,GL10.GL_DST_ALPHA,GL10.GL_ONE_MINUS_DST_ALPHA};
	final static String[] blendOptionSrcStr = new String[] {"GL10.GL_ZERO","GL10.GL_ONE","GL10.GL_DST_COLOR","GL10.GL_ONE_MINUS_DST_COLOR","GL10.GL_SRC_ALPHA","GL10.GL_ONE_MINUS_SRC_ALPHA","GL10.GL_DST_ALPHA","GL10.GL_ONE_MINUS_DST_ALPHA","GL10.GL_SRC_ALPHA_SATURATE"};
	final static String[] blendOptionDestStr = new String[] {"GL10.GL_ZERO","GL10.GL_ONE","GL10.GL_SRC_COLOR","GL10.GL_ONE_MINUS_SRC_COLOR","GL10.GL_SRC_ALPHA","GL10.GL_ONE_MINUS_SRC_ALPHA","GL10.GL_DST_ALPHA","GL10.GL_ONE_MINUS_DST_ALPHA"};

	
// ===========================================================
// Fields
// ===========================================================
	AdView _adview;
	/**
	 * Layers attached to the scene in onLoadScene; mPopCharSelLayer and mPopCharOKLayer are
	 * attached to the character pop-up backing sprite instead, so they move and hide with it.
	 */
	private Entity mBackgroundLayer, mMenuLayer, mAddLayer, mPopMenuLayer, mPopLayer, mPopCharSelLayer, mPopCharOKLayer;	
	
	private BuildableBitmapTextureAtlas mMainTexture;
	private BuildableBitmapTextureAtlas mSubTexture;
	private BuildableBitmapTextureAtlas mSub2Texture;
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * One region per title animation frame, loaded into mSub2Texture in frame order.
	 */
	private TextureRegion[] mTitleAniTextureRegion = new TextureRegion[4];
	
	private TextureRegion mPopBackTextureRegion;
	private TextureRegion mScrollBackTextureRegion;
	private TiledTextureRegion mScrollPosTextureRegion;
	private TextureRegion mNoticeTitleTxtTextureRegion;
	
	private TiledTextureRegion mStartButtonTextureRegion;
	private TiledTextureRegion mLinkButtonTextureRegion;
	private TiledTextureRegion mHelpButtonTextureRegion;
	private TiledTextureRegion mTutorButtonTextureRegion;
	private TiledTextureRegion mSoundButtonTextureRegion;
	private TiledTextureRegion mVibButtonTextureRegion;
	private TiledTextureRegion mMoreButtonTextureRegion;
	private TextureRegion mStartButtonEffectTextureRegion;
	
	private TextureRegion mSelCharPopBackTextureRegion;
	private TextureRegion mSelCharPopCharBoxTextureRegion;
	private TextureRegion mSelCharPopSelBoxTextureRegion;
	private TiledTextureRegion mSelCharListTextureRegion;
	private TiledTextureRegion mSelCharPopOkButtonTextureRegion;
	private TextureRegion mSelCharPopTextBoxTextureRegion;
	private TiledTextureRegion mSelCharPopYesButtonTextureRegion;
	private TiledTextureRegion mSelCharPopNoButtonTextureRegion;
	
	/**
	 * Released in onRelease when non-null.
	 */
	private MxAd mAd;
	private MxAd mVar;
	private Sprite mBackgroundSprite;
	private Sprite[] mTitleAniSprite = new Sprite[4];
	/**
	 * Copied from the constructor argument; onError builds its replacement TitleScene with true
	 * here.
	 */
	private boolean mIsMenuOpenFirst = false;
	/**
	 * Busy lock shared by every handler: set when a button action begins so other touches and the
	 * back key are ignored, and cleared by the action's completion or failure path; several paths
	 * leave it set because they switch to another scene.
	 */
	private boolean mIsFinished = false;

	private TouchSprite mAdSprite;
	private TouchTiledSprite mSelCharPopOkButtonSprite;
	private TouchTiledSprite mSelCharPopYesButtonSprite;
	private TouchTiledSprite mSelCharPopNoButtonSprite;
	
	private Sprite mSelCharPopBackSprite;
	private Sprite mSelCharPopCharBoxSprite;
	private Sprite mSelCharPopSelBoxSprite;
	private TiledSprite mSelCharListSprite;
	/**
	 * Index 0..7 of the character highlighted in the grid; written to Config only when the OK
	 * button is released.
	 */
	private int selCharIndex = 0;

	private TouchTiledSprite mStartButtonSprite;
	private TouchSprite mLinkButtonSprite;
	private TouchTiledSprite mHelpButtonSprite;
	private TouchTiledSprite mTutorButtonSprite;
	private TouchTiledSprite mSoundButtonSprite;
	private TouchTiledSprite mVibButtonSprite;
	private TouchTiledSprite mMoreButtonSprite;
	private Sprite mStartButtonEffectSprite;
	
	private Sprite mPopBackSprite;
	private TouchTiledSprite mPopBackButtonSprite;
	private Sprite gameNoticeTitleTxtSprite;
	
	private Sprite scrollbackSprite;
	private TouchTiledSprite scrollposSprite;
	
	private Rectangle popMenuWarnBox;
	private Rectangle warnBox;
	private Entity noticeEntity;
	/**
	 * Height of the notice text plus 5 px of top margin, compared with MENUBACK_INFO_H by both
	 * scroll handlers; when it is 330 or less no scrolling happens.
	 */
	private float noticeEntity_Height = 0;
	private ClippingEntity container;
	private AlignedChangeableText noticeMessageText;
	private Sprite textboxSprite;
	private AlignedChangeableText textboxAlignedText;
	private AlignedChangeableText messageSelCharAlignedText;
	private AlignedChangeableText messageCharOkAlignedText;
	private AlignedChangeableText messageCharOkWarnAlignedText;
	

	private BuildableBitmapTextureAtlas mButtonTexture;
	private TextureRegion mMoreGamesItemTextureRegion;
	
	/**
	 * Becomes true on the first update after loading completes; until then every touch handler
	 * returns false.
	 */
	private boolean bLoadComplete = false;
	/**
	 * Set by onGetVar when the server variable list is accepted; the login success path moves on
	 * only if it is already true.
	 */
	private boolean bVarChkComplete = false;
	/**
	 * Whether the device reported a line-1 phone number when the scene was constructed; the start
	 * button refuses to log in without one.
	 */
	private boolean bGetPhoneNoOk = false;
	
	
	/**
	 * Download helper obtained when the scene is constructed; onLoadResources reads its item list
	 * and writes path to pick the cross-promotion image.
	 */
	CommonDL commDl = CommonDL.More_GetInstance(mAct);

	/**
	 * True only when at least four downloaded items exist; it decides whether the link button is
	 * created, animated and hidden at all, so every access to mLinkButtonSprite is guarded by it.
	 */
	public boolean 			mbDLSuccess = true;
	public DLInfo [] mdlInfo = null;

	/**
	 * Random index 0..3 into mdlInfo picking which downloaded item the link button shows and
	 * opens.
	 */
	private int m_crossIdx;
	int loopCnt= 0;
	
// ===========================================================
// Constructors
// ===========================================================
	public TitleScene(actMain activity, Engine engine, boolean bMenuOpenFirst) {
		super(activity, engine);
		this.mIsMenuOpenFirst = bMenuOpenFirst;
		
		// getLine1Number may return null or throw; both cases, and any other exception from the
		// call, leave bGetPhoneNoOk false.
		TelephonyManager tMgr =(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
	        if (tMgr.getLine1Number() != null) {
	        	bGetPhoneNoOk = true;
	        }else {
	        	bGetPhoneNoOk = false;
	        }
		}catch (Exception e) {
			bGetPhoneNoOk = false;
		}
	}
// ===========================================================
// Getter & Setter
// ===========================================================
	
// ===========================================================
// Methods for/from SuperClass/Interfaces
// ===========================================================

	@Override
	protected void onLoadResources() {
		// set texture
		this.mMainTexture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024);
		// Main atlas: background, pop-up backing, scroll track and thumb, and the notice title
		// text.
		this.mBackgroundTextureRegion = this.addTextureRegion(this.mMainTexture,"gfx/menu/main_bg.png");
		
		this.mPopBackTextureRegion = this.addTextureRegion(this.mMainTexture,"gfx/menu/dlg_box.png");
		this.mScrollBackTextureRegion = this.addTextureRegion(this.mMainTexture,"gfx/common/scroll_bar.png");
		// Tiled regions split the image into equal columns; two tiles means tile 0 is the normal
		// look and tile 1 the pressed look, as the touch handlers use them.
		this.mScrollPosTextureRegion = this.addTextureRegion(this.mMainTexture,"gfx/common/scroll_bn.png", 2, 1);
		this.mNoticeTitleTxtTextureRegion = this.addTextureRegion(this.mMainTexture,"gfx/menu/title_info.png");
		
		this.mSubTexture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024);
		// Secondary atlas: all menu buttons plus every piece of the character-selection pop-up.
		this.mStartButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/bn_start.png", 2, 1);
		this.mLinkButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/button_kingofpocket.png", 2, 1);
		this.mHelpButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/bn_help.png", 2, 1);
		this.mTutorButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/bn_tutorial.png", 2, 1);
	
		// Four tiles: the handlers use 0 and 1 for on (normal, pressed) and 2 and 3 for off
		// (normal, pressed).
		this.mSoundButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/bn_sound_onoff.png", 4, 1);
		this.mVibButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/bn_vibe.png", 4, 1);
		
		this.mMoreButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/button_moregame.png", 2, 1);
		this.mStartButtonEffectTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/menu/bn_start_sel.png");
		
		this.mSelCharPopBackTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/dlg_1.png");
		this.mSelCharPopCharBoxTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/box_cha.png");
		this.mSelCharPopSelBoxTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/box_cha_sel.png");
		// Eight tiles, one per selectable character; addChar shows tile i for character i and the
		// confirm panel shows the tile saved in Config.
		this.mSelCharListTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/cha.png", 8, 1);
		this.mSelCharPopOkButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/bn_ok.png", 2, 1);
		this.mSelCharPopTextBoxTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/box_name.png");
		this.mSelCharPopYesButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/bn_yes.png", 2, 1);
		this.mSelCharPopNoButtonTextureRegion = this.addTextureRegion(this.mSubTexture,"gfx/common/bn_no.png", 2, 1);
		
		// Third atlas holding only the four title animation frames.
		this.mSub2Texture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024);
		this.mTitleAniTextureRegion[0] = this.addTextureRegion(this.mSub2Texture,"gfx/menu/maintitle_1.png");
		this.mTitleAniTextureRegion[1] = this.addTextureRegion(this.mSub2Texture,"gfx/menu/maintitle_2.png");
		this.mTitleAniTextureRegion[2] = this.addTextureRegion(this.mSub2Texture,"gfx/menu/maintitle_3.png");
		this.mTitleAniTextureRegion[3] = this.addTextureRegion(this.mSub2Texture,"gfx/menu/maintitle_4.png");
		
		// downloaded cross-promotion items
		mdlInfo = commDl.More_GetDLInfo();
		
		// Counts downloaded items; a null list counts as zero, so mbDLSuccess ends false for null
		// or for 0 to 3 items, e.g. 3 items gives false and 5 gives true.
		int mItemCnt = 0;
		if( mdlInfo != null){
			mItemCnt = mdlInfo.length;
		}
		if(mItemCnt<4 || mdlInfo == null) {
			mbDLSuccess = false;
		}else mbDLSuccess = true;
		
		if(mbDLSuccess){
			// nextInt(4) yields 0..3, which is always a valid index because this branch requires
			// at least four items.
			m_crossIdx = Util.getInstance().getRandom().nextInt(4);
			this.mButtonTexture = (BuildableBitmapTextureAtlas) addTexture(512, 256);
			// The image is read from the download directory (write path plus the item's file name)
			// through addTextureRegion2, into its own 512x256 atlas.
			this.mMoreGamesItemTextureRegion = this.addTextureRegion2(this.mButtonTexture,commDl.m_strWritePath+mdlInfo[m_crossIdx].strFile);
		}
		
		// Runs after every region has been added to its atlas.
		super.onLoadResources();
	}

	/**
	 * Creates the scene's layers and every sprite and touch area, then leaves both menu and
	 * pop-ups hidden so only the background shows until onLoadComplete runs the intro.
	 */
	@Override
	protected Scene onLoadScene() {
		// The superclass creates the scene object; all layers and sprites below are attached to
		// it.
		this.mScene = super.onLoadScene();
		
		this.mBackgroundLayer = new Entity();
		this.mMenuLayer = new Entity();
		this.mAddLayer = new Entity();
		this.mPopMenuLayer = new Entity();
		this.mPopLayer = new Entity();
		this.mPopCharSelLayer = new Entity();
		this.mPopCharOKLayer = new Entity();
		
		// Attach order is draw order: background, menu buttons, the extra layer, the notice
		// pop-up, then the character pop-up on top.
		this.mScene.attachChild(this.mBackgroundLayer);
		this.mScene.attachChild(this.mMenuLayer);
		this.mScene.attachChild(this.mAddLayer);
		this.mScene.attachChild(this.mPopMenuLayer);
		this.mScene.attachChild(this.mPopLayer);
		
		this.mBackgroundSprite = (Sprite)addSprite(this.mBackgroundLayer, BACKGROUND_OX, BACKGROUND_OY, this.mBackgroundTextureRegion.deepCopy() );
		
		// add init background box
		this.popMenuWarnBox = new Rectangle(0f,0f,800f,480f);
			// Full-screen black at 40% alpha dims the menu behind the notice pop-up and, being a
			// child of mPopMenuLayer, shows and hides with it.
			this.popMenuWarnBox.setColor(0, 0, 0,0.4f);
			addEntites(this.popMenuWarnBox);
			this.mPopMenuLayer.attachChild(this.popMenuWarnBox);
	
		// add init background box
		this.mPopBackSprite = (Sprite)addSprite(this.mPopMenuLayer, 
				 400 - this.mPopBackTextureRegion.getWidth()/2,
				 240 - this.mPopBackTextureRegion.getHeight()/2+20,
				 this.mPopBackTextureRegion.deepCopy(), new actScene.OnAreaTouchedListener() {
					 
				// Drag state for scrolling the notice by dragging on the pop-up backing: touched
				// marks an active drag, downY is the last seen touch Y and moveY the step since
				// then.
				boolean touched = false;
				float downY = 0,moveY=0;
				@Override
				public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Dragging works only while the notice pop-up is open, loading has finished
					// and no action holds the busy lock.
					if(bLoadComplete && !mIsFinished && mPopBackSprite.isVisible() && mPopMenuLayer.isVisible()) {
						if(pAreaTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							touched = true;
							this.downY = pAreaTouchEvent.getY();
							return true;
						} else if(pAreaTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if(touched){
								if(mPopBackSprite.contains(pAreaTouchEvent.getX(), pAreaTouchEvent.getY())){
									// moveY is the finger's movement since the previous event, and
									// downY is advanced so the next step is measured from here.
									this.moveY = pAreaTouchEvent.getY() - this.downY;
									this.downY = pAreaTouchEvent.getY();
									// Clamps the step so the content's Y stays between
									// -(height-330) and 0; e.g. with height 500 the limit is -170,
									// so from Y -160 a step of -20 is cut to -10.
									if(noticeEntity_Height > MENUBACK_INFO_H){
										if(noticeEntity.getY() + this.moveY >= 0){
											this.moveY = -(noticeEntity.getY());
										} else if(noticeEntity.getY() + this.moveY <= -(noticeEntity_Height-MENUBACK_INFO_H)){
											this.moveY = -(noticeEntity_Height-MENUBACK_INFO_H) - (noticeEntity.getY());
										}
										noticeEntity.setPosition(noticeEntity.getX(), noticeEntity.getY() + this.moveY);
										// The thumb moves the opposite way in proportion: thumb
										// step = -282*moveY/(height-330), so a -10 step with 170
										// px overflow moves the thumb down by about 16.6 px.
										scrollposSprite.setPosition(scrollposSprite.getX(), scrollposSprite.getY() - (SCROLLPOS_MAXOY*(moveY/(noticeEntity_Height-MENUBACK_INFO_H))));
									}
									return true;
								}
								else {
									// Leaving the backing ends the drag, and later moves are
									// ignored until a new press.
									touched = false;
								}
							}
						} else if(pAreaTouchEvent.getAction() == TouchEvent.ACTION_UP){
							if(touched){
								touched = false;
								return true;
							}
						}
					}
					
					return false;
				}
		});
		// Clips the notice content to the 650x330 window at (16,80); the 800x480 design size and
		// the engine's resolution policy let it convert that window to screen pixels.
		this.container = new ClippingEntity(
				MENUBACK_INFO_X,MENUBACK_INFO_Y
				,MENUBACK_INFO_W, MENUBACK_INFO_H
				, 800, 480
				, (CustomRatioResolutionPolicy)this.mAct.getEngine().getEngineOptions().getResolutionPolicy());
			this.mPopBackSprite.attachChild(container);
		
			// Scrolled container: the handlers move this entity vertically and leave the clipping
			// entity fixed.
			this.noticeEntity = new Entity(0,0);
				this.container.attachChild(noticeEntity);
				
				// Text centred on x 325 with a 5 px top margin and room for up to 2048 characters;
				// a null notify starts it empty.
				this.noticeMessageText = new AlignedChangeableText(MENUBACK_INFO_W/2, 5
						, ((MxActivity) mAct).fontbig, Config.getTmpSave().notify!=null?Config.getTmpSave().notify:"", HorizontalAlign.CENTER,2048);
					this.noticeMessageText.setColor(1f,1f,1f);
					this.noticeEntity.attachChild(noticeMessageText);
					this.noticeEntity_Height = noticeMessageText.getHeight()+5;
				
		// Close button at the pop-up's top-right corner, using the back-button region shared by
		// the activity.
		this.mPopBackButtonSprite = new TouchTiledSprite(POPBACKBUTTON_BUTTON_OLX,POPBACKBUTTON_BUTTON_OTY
				, ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				// Only records the grab state; the pressed look comes from the tile index set in
				// onAreaTouched.
				this.grab = grab;
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Accepted only while the notice pop-up is visible and no action holds the busy
				// lock.
				if(bLoadComplete && !mIsFinished && mPopBackButtonSprite.isVisible() && mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mPopBackButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
						// A move that left the button's area drops the pressed tile so releasing
						// outside does nothing.
						mPopBackButtonSprite.setCurrentTileIndex(0);
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mPopBackButtonSprite.setCurrentTileIndex(0);
							
							if(!mIsFinished){
								mIsFinished = true;
								((MxActivity) mAct)._playSound(2);
								// Hiding runs on the update thread; notify is cleared so the same
								// notice is not shown again, and the busy lock is released only
								// after that.
								mScene.postRunnable(new Runnable() {
									@Override
									public void run() {
										hidePopMenu();
										Config.getTmpSave().notify = "";
										mIsFinished = false;
									}
								});
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.mPopBackButtonSprite);
		this.mPopBackSprite.attachChild(mPopBackButtonSprite);
		this.mScene.registerTouchArea(this.mPopBackButtonSprite);
		
		// The notice title stays hidden until showPopMenu is called with a kind other than 0.
		this.gameNoticeTitleTxtSprite = (Sprite)addSprite(this.mPopBackSprite, GAMEINFOTXT_OCX-mNoticeTitleTxtTextureRegion.getWidth()/2, GAMEINFOTXT_OCY-mNoticeTitleTxtTextureRegion.getHeight()/2, mNoticeTitleTxtTextureRegion.deepCopy());
		this.gameNoticeTitleTxtSprite.setVisible(false);

		this.scrollbackSprite = (Sprite)addSprite(this.mPopBackSprite, SCROLLBACK_OX,SCROLLBACK_OY, this.mScrollBackTextureRegion.deepCopy() );
		
		// Scroll thumb, attached to the scroll track so its Y is measured from the track's top;
		// dragging it scrolls the notice text.
		this.scrollposSprite = new TouchTiledSprite(SCROLLPOS_OX, SCROLLPOS_OY
				, this.mScrollPosTextureRegion.deepCopy()) {
			@Override
			public void setGrab(boolean grab) {
				// Only records the grab state; pressing sets tile 1 and releasing sets tile 0.
				this.grab = grab;
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(bLoadComplete && !mIsFinished && scrollposSprite.isVisible() && mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							scrollposSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						// The thumb's new Y is the touch Y minus the backing's Y, minus the
						// track's offset 91 and the thumb's own start offset, clamped to 0..282.
						float oldY =  getY();
						float moveY = pAreaTouchEvent.getY() -  mPopBackSprite.getY() - SCROLLBACK_OY - SCROLLPOS_OY;
						
						if(moveY <= 0){
							moveY=0;
						}
						if(moveY >= SCROLLPOS_MAXOY){
							moveY=SCROLLPOS_MAXOY;
						}
						// Content moves by -(overflow)*(thumb step/282); e.g. with 170 px
						// overflow, moving the thumb from 0 to 141 moves the text up 85 px, and
						// nothing moves when the text fits.
						if(noticeEntity_Height > MENUBACK_INFO_H){
							setPosition(getX(), moveY);
							moveY = getY() - oldY;
							noticeEntity.setPosition(noticeEntity.getX(), noticeEntity.getY() - ((noticeEntity_Height - MENUBACK_INFO_H) * (moveY/SCROLLPOS_MAXOY) ));
						}

						// Moves are claimed even when the finger leaves the thumb, so the drag
						// continues along the track.
						return true;
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							scrollposSprite.setCurrentTileIndex(0);
							if(!mIsFinished){
								mIsFinished = true;
								
								mIsFinished = false;
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.scrollposSprite);
		this.scrollbackSprite.attachChild(scrollposSprite);
		this.mScene.registerTouchArea(this.scrollposSprite);
		
		// The four title frames start hidden; onLoadComplete reveals them one after another.
		this.mTitleAniSprite[0] = (Sprite)addSprite(this.mBackgroundLayer, TITLEANI_OCX[0]-mTitleAniTextureRegion[0].getWidth()/2, TITLEANI_OCY[0]-mTitleAniTextureRegion[0].getHeight()/2, mTitleAniTextureRegion[0].deepCopy() );
		this.mTitleAniSprite[0].setVisible(false);
		this.mTitleAniSprite[0].setScale(0);
		this.mTitleAniSprite[1] = (Sprite)addSprite(this.mBackgroundLayer, TITLEANI_OCX[1]-mTitleAniTextureRegion[1].getWidth()/2, TITLEANI_OCY[1]-mTitleAniTextureRegion[1].getHeight()/2, mTitleAniTextureRegion[1].deepCopy() );
		this.mTitleAniSprite[1].setVisible(false);
		this.mTitleAniSprite[1].setScale(0);
		this.mTitleAniSprite[2] = (Sprite)addSprite(this.mBackgroundLayer, TITLEANI_OCX[2]-mTitleAniTextureRegion[2].getWidth()/2, TITLEANI_OCY[2]-mTitleAniTextureRegion[2].getHeight()/2, mTitleAniTextureRegion[2].deepCopy() );
		this.mTitleAniSprite[2].setVisible(false);
		this.mTitleAniSprite[2].setScale(0);
		this.mTitleAniSprite[3] = (Sprite)addSprite(this.mBackgroundLayer, TITLEANI_OCX[3]-mTitleAniTextureRegion[3].getWidth()/2, TITLEANI_OCY[3]-mTitleAniTextureRegion[3].getHeight()/2, mTitleAniTextureRegion[3].deepCopy() );
		this.mTitleAniSprite[3].setVisible(false);
		this.mTitleAniSprite[3].setScale(0);
		
		// Start button: tapping it begins the login flow, which ends in ChannelScene on success or
		// releases the busy lock on failure.
		this.mStartButtonSprite = new TouchTiledSprite(START_BUTTON_OLX,START_BUTTON_OTY
				, this.mStartButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Each guard returns false so the touch can reach other areas: loading not
				// finished, busy, button hidden, menu hidden, or notice pop-up open.
				if(!bLoadComplete){
					return false;
				}
				if(mIsFinished) return false;
				if(!mStartButtonSprite.isVisible()){
					return false;
				}
				if(!mMenuLayer.isVisible()){
					return false;
				}
				if(mPopMenuLayer.isVisible()){
					return false;
				}
				
				// Down inside the button shows the pressed tile; the base class call reports
				// whether the touch lies inside the sprite.
				if(pAreaTouchEvent.isActionDown()){
					if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
						mStartButtonSprite.setCurrentTileIndex(1);
						return true;
					}
				} else if(pAreaTouchEvent.isActionMove()){
					if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
						return true;
					}
					mStartButtonSprite.setCurrentTileIndex(0);
				} else if(pAreaTouchEvent.isActionCancel()){
				} else if(pAreaTouchEvent.isActionUp()){
					if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
						mStartButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							
							// Without a phone number a dialog is shown and the busy lock is
							// released only from the runnable handed to it.
							if(!bGetPhoneNoOk){
								((MxActivity)mAct).show_Dialog(32, null, new Runnable() {
									@Override
									public void run() {
										mIsFinished = false;										
									}
								}, null);
								return true;
							}
							
							((MxActivity) mAct)._playSound(2);
							// Login sequence, run later only when the connection-error flag in the
							// temporary save allows it.
							Runnable successRun = new Runnable()
							{

								@Override
								public void run() {
									String phoneno = "";

									try
									{
										// A phone number lookup that throws falls back to a fixed
										// default string so the connect call still gets a value.
										phoneno = Util.getPhoneNumber(mAct);
									}catch (Exception e) {
										e.printStackTrace();
										phoneno = "000000000000";
									}
									
									// Without a network connection the busy lock is simply
									// released and nothing else happens.
									if(NetManager.checkNet(mAct)) {
										((MxActivity)mAct).show_LoadingScene("\uc5f0\uacb0\uc911 \uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694..");

										// Connects with type 4, the phone number and the device
										// serial, registering listeners for login, errors, front
										// messages and room lists; only the listeners decide what
										// happens next.
										NetManager.getInstance().connect(4 ,phoneno, Util.getSerialNo(mAct), 
												new NetManager.LogOnListener() {
													@Override
													public void onSuccess(final GGClient.UserInfo ui) {

														// A server time of 0 is treated as absent and does
														// not overwrite the saved time.
														final long svrTime = NetManager.getInstance().getmNetClient().getServerTime();
														if(svrTime != 0)
														{
															Config.getTmpSave().setTime(svrTime);
														}
														// The scene change runs on the update thread and
														// needs bVarChkComplete to have been set already by
														// onGetVar; if it is not, the connection is closed
														// and the busy lock released so the player can
														// retry.
														mAct.runOnUpdateThread(new Runnable() {
															@Override
															public void run() {
																if(bVarChkComplete) {
																	NetManager.getInstance().setUserInfo(ui);
																	Config.saveData(mAct);
																	// Stores the user info and saves settings before
																	// switching to ChannelScene, then sets activity
																	// state 9.
																	changeScene(new ChannelScene(mAct, mEngine, false, true));
																	((MxActivity)mAct).setmState(9);
																} else {
																	mIsFinished = false;
																	NetManager.getInstance().Close();
																}
															}
														});
													}
													@Override
													public void onFail(String message) {
														((MxActivity)mAct)
														.hide_LoadingScene();
														Util.getInstance().ShowToast(mAct, "\ub85c\uadf8\uc778\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4.\n \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc138\uc694\n"+message, Toast.LENGTH_LONG);
														mIsFinished = false;
														NetManager.getInstance().Close();
													}
													// any result other than 1 is a failed variable check
													@Override
													public void onGetVar(String str) {
														// Result codes map to dialogs: -3 shows dialog 22,
														// -1 and -2 both show dialog 23, and any other value
														// besides 1 only hides the loading overlay and
														// clears the flag.
														int ret = VarListData.setVarAll(str);
														if(ret != 1) {
															((MxActivity)mAct).hide_LoadingScene();
															bVarChkComplete = false;
															if(ret == -3) {
																((MxActivity)mAct)._playSound(9);
																((MxActivity)mAct).show_Dialog(22, null, null, null);
															} else if(ret == -1) {
																((MxActivity)mAct)._playSound(9);
																((MxActivity)mAct).show_Dialog(23, null, null, null);
															} else if(ret == -2) {
																((MxActivity)mAct)._playSound(9);
																((MxActivity)mAct).show_Dialog(23, null, null, null);
															}
														} else {
															bVarChkComplete = true;
														}
													}
												}, new NetManager.OnErrorListener() {
													
													@Override
													public void onError(int kind, String message) {
														((MxActivity)mAct)._playSound(9);
														Util.getInstance().ShowToast(mAct, "\uc5f0\uacb0 \uc0c1\ud0dc\uac00 \uc88b\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n"+
																"\uc811\uc18d\uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4.\n"+(message!=null?message:""), Toast.LENGTH_LONG);
														NetManager.getInstance().getmNetClient().UnlockRead();
														NetManager.getInstance().getmGameInfo().setmRoomInfo(-1);
														NetManager.getInstance().setmOnReceiveListener(null);
														NetManager.getInstance().setmOnRoomOutListener(null);
														NetManager.getInstance().setmOnRoomInListener(null);
														NetManager.getInstance().setmOnRequestOppUserInfoListener(null);
														NetManager.getInstance().getmNetMessageQue().reset();
														NetManager.getInstance().clearListener();
														
														// Both branches dismiss dialog 0, replace the scene
														// with a new TitleScene and set state 4; they differ
														// only in showing a blank loading overlay when the
														// state is not 4 and hiding it when it is.
														mAct.runOnUpdateThread(new Runnable() {
															
															@Override
															public void run() {
																mIsFinished = false;
																if (((MxActivity)mAct).getmState() != 4) {
																	((MxActivity)mAct).dismiss_Dialog(0);
																	((MxActivity)mAct).show_LoadingScene("");
																	changeScene(new TitleScene(mAct, mEngine, true));
																	((MxActivity)mAct).setmState(4);
																} else {
																	((MxActivity)mAct).dismiss_Dialog(0);
																	((MxActivity)mAct).hide_LoadingScene();

																	changeScene(new TitleScene(mAct, mEngine, true));
																	((MxActivity)mAct).setmState(4);
																}
															}
														});
													}
												}, new NetManager.OnFrontMessageListener() {
													
													@Override
													public void onReceived(String message) {
														((MxActivity)mAct).hide_LoadingScene();
														
														Util.getInstance().ShowToast(mAct, message, Toast.LENGTH_LONG);
													}
												}, new NetManager.OnRoomListListener() {
													// Room list events stream into the shared room info:
													// start begins a batch, each room and the totals are
													// added, and end closes the batch.
													@Override
													public void onRoomListStart() {
														NetManager.getInstance().getmRoomInfo().startSetData();
													}
													@Override
													public void onRoomList(GGClient.RoomInfo ri) {
														NetManager.getInstance().getmRoomInfo().setData(ri);
													}
													@Override
													public void onRoomTotal(GGClient.RoomTotal rt) {
														NetManager.getInstance().getmRoomInfo().setData(rt);
													}
													@Override
													public void onRoomListEnd() {
														NetManager.getInstance().getmRoomInfo().endSetData();														
													}
											});
									} else {
										mIsFinished = false;
									}
								}
							};
							
							// When bErrorConnectOn is set, the login runs right away on this
							// thread; otherwise the stored connection error text is shown as a
							// toast and the busy lock released.
							if(Config.getTmpSave().bErrorConnectOn) {
								successRun.run();
								
								try
								{
									// Chat messages are seeded from ConstLang's defaults only when
									// server messages are off and none are loaded yet; the catch
									// seeds them unconditionally if that check or copy throws.
									if(!Config.getTmpSave().bSvrMsgOn && Config.getTmpSave().ChatMsg == null)
									{
										Config.getTmpSave().bSvrMsgOn = true;
										Config.getTmpSave().ChatMsg = null;
										Config.getTmpSave().ChatMsg = new String[ConstLang.CHAT_MSG.length];
										for(int i = 0; i < ConstLang.CHAT_MSG.length; i++)
										{
											Config.getTmpSave().ChatMsg[i] = ConstLang.CHAT_MSG[i]; 
										}
									}
								}catch (Exception e) {
									e.printStackTrace();
									
									Config.getTmpSave().bSvrMsgOn = true;
									Config.getTmpSave().ChatMsg = null;
									Config.getTmpSave().ChatMsg = new String[ConstLang.CHAT_MSG.length];
									for(int i = 0; i < ConstLang.CHAT_MSG.length; i++)
									{
										Config.getTmpSave().ChatMsg[i] = ConstLang.CHAT_MSG[i]; 
									}
								}
							} else {
								mIsFinished = false;
								Util.getInstance().ShowToast((MxActivity)mAct, Config.getTmpSave().errorConStr, Toast.LENGTH_LONG);
							}

						}
						// A release inside the button is claimed even when the busy lock was
						// already held.
						return true;
					}
				} else if(pAreaTouchEvent.isActionOutside()){
				}
				return false;
			}
		};
		addEntites(this.mStartButtonSprite);
		this.mMenuLayer.attachChild(this.mStartButtonSprite);
		this.mScene.registerTouchArea(this.mStartButtonSprite);

		// Highlight child of the start button that pulses forever, fading from 1 to 0.3 and back
		// in 0.4 s each way.
		this.mStartButtonEffectSprite = (Sprite)addSprite(this.mStartButtonSprite, START_EFFECT_OLX, START_EFFECT_OTY, this.mStartButtonEffectTextureRegion.deepCopy() );
		this.mStartButtonEffectSprite.registerEntityModifier(	new LoopEntityModifier(
				new SequenceEntityModifier(	new AlphaModifier(0.4f, 1f, 0.3f),	new AlphaModifier(0.4f, 0.3f, 1f)	)	)	);
		
		
		// The link button exists only when at least four downloaded items were found, showing the
		// image of item m_crossIdx.
		if(mbDLSuccess) {
			this.mLinkButtonSprite = new TouchSprite(LINK_BUTTON_OLX,LINK_BUTTON_OTY
					, this.mMoreGamesItemTextureRegion.deepCopy()) {

				@Override
				public void setGrab(boolean grab) {
					// Pressing enlarges the button from 0.7 to 0.71 scale, together with every
					// child, as press feedback because this sprite has no tiles.
					this.grab = grab;
					if(grab) {
						setScale(0.71f);
						for(int i=0; i<getChildCount(); i++) {
							getChild(i).setScale(0.71f);
						}
					} else {
						setScale(0.7f);
						for(int i=0; i<getChildCount(); i++) {
							getChild(i).setScale(0.7f);
						}
					}
				}
				
				@Override
				public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(bLoadComplete && !mIsFinished && mLinkButtonSprite.isVisible() && mMenuLayer.isVisible() && !mPopMenuLayer.isVisible()) {
						if(pAreaTouchEvent.isActionDown()){
							if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
								return true;
							}
						} else if(pAreaTouchEvent.isActionMove()){
							if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
								return true;
							}
						} else if(pAreaTouchEvent.isActionCancel()){
						} else if(pAreaTouchEvent.isActionUp()){
							if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
								if(!mIsFinished){
									mIsFinished = true;
									mScene.postRunnable(new Runnable() {
										@Override
										public void run() {
											// Opens the store page built from the chosen item's
											// URL.
											mAct.startActivity(callShop.shopProductGoogle(mdlInfo[m_crossIdx].szUrl));
											mIsFinished = false;
										}
									});
									mIsFinished = false;
								}
								return true;
							}
						} else if(pAreaTouchEvent.isActionOutside()){
						}
					}
					return false;
				}
			};
			addEntites(this.mLinkButtonSprite);
			this.mMenuLayer.attachChild(this.mLinkButtonSprite);
			this.mScene.registerTouchArea(this.mLinkButtonSprite);
			// Base scale 0.7, matching the un-grabbed scale in setGrab.
			this.mLinkButtonSprite.setScale(0.70f);
		}		

		// Tutorial button: releasing it shows a loading overlay whose runnable switches to
		// TutorialScene and sets state 7; the busy lock is left set because the scene is replaced.
		this.mTutorButtonSprite = new TouchTiledSprite(TUTOR_BUTTON_OLX,TUTOR_BUTTON_OTY
				, this.mTutorButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab; 
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Menu buttons respond only while the menu is shown, the notice pop-up is closed
				// and no action holds the busy lock.
				if(bLoadComplete && !mIsFinished && mTutorButtonSprite.isVisible() && mMenuLayer.isVisible() && !mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mTutorButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
						mTutorButtonSprite.setCurrentTileIndex(0);
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mTutorButtonSprite.setCurrentTileIndex(0);
							if(!mIsFinished){
								mIsFinished = true;
								
								((MxActivity) mAct).show_LoadingScene("\ub85c\ub529\uc911 ...", new Runnable() {
									
									@Override
									public void run() {
										changeScene(new TutorialScene(mAct, mEngine ));
										((MxActivity) mAct).setmState(7);
									} 
								});
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.mTutorButtonSprite);
		this.mMenuLayer.attachChild(this.mTutorButtonSprite);
		this.mScene.registerTouchArea(this.mTutorButtonSprite);

		// Help button: releasing it opens the help page with an ACTION_VIEW intent after playing a
		// click sound.
		this.mHelpButtonSprite = new TouchTiledSprite(HELP_BUTTON_OLX,HELP_BUTTON_OTY
				, this.mHelpButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab; 
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(bLoadComplete && !mIsFinished && mHelpButtonSprite.isVisible() && mMenuLayer.isVisible() && !mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mHelpButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
						mHelpButtonSprite.setCurrentTileIndex(0);
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mHelpButtonSprite.setCurrentTileIndex(0);
							if(!mIsFinished){
								mIsFinished = true;
								((MxActivity) mAct)._playSound(2);
								mScene.postRunnable(new Runnable() {
									@Override
									public void run() {
										// The busy lock is released before starting the activity,
										// so a failure in startActivity still leaves the menu
										// usable.
										mIsFinished = false;
										Uri uri = Uri.parse("http://www.games.example/PoolNet/help/info.html");
										Intent it  = new Intent(Intent.ACTION_VIEW, uri);
										mAct.startActivity(it);
									}
								});
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.mHelpButtonSprite);
		this.mMenuLayer.attachChild(this.mHelpButtonSprite);
		this.mScene.registerTouchArea(this.mHelpButtonSprite);

		// Sound toggle: tile pairs 0/1 stand for on and 2/3 for off, so the pressed look always
		// matches the current setting.
		this.mSoundButtonSprite = new TouchTiledSprite(SOUND_BUTTON_OLX,SOUND_BUTTON_OTY
				, this.mSoundButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab; 
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(bLoadComplete && !mIsFinished && mSoundButtonSprite.isVisible() && mMenuLayer.isVisible() && !mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mSoundButtonSprite.setCurrentTileIndex(Config.isSoundOn() ? 1 : 3);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
						mSoundButtonSprite.setCurrentTileIndex(Config.isSoundOn() ? 0 : 2);
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mSoundButtonSprite.setCurrentTileIndex(Config.isSoundOn() ? 0 : 2);
							if(!mIsFinished){
								mIsFinished = true;
								mScene.postRunnable(new Runnable() {
									@Override
									public void run() {
										// Toggles, saves at once and redraws the tile; turning
										// sound on restarts music and plays a click, turning it
										// off stops music and all sounds.
										Config.setSoundOn(!Config.isSoundOn());
										Config.saveData(mAct);
										mSoundButtonSprite.setCurrentTileIndex(Config.isSoundOn() ? 0 : 2);
										
										if(Config.isSoundOn()){
											
											((MxActivity) mAct)._playMusicNow();
											((MxActivity) mAct)._playSound(2);
										}else{
											((MxActivity) mAct)._stopMusicNow();
											((MxActivity) mAct)._stopSoundNow();
										}
										mIsFinished = false;
									}
								});
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.mSoundButtonSprite);
		this.mMenuLayer.attachChild(this.mSoundButtonSprite);
		this.mScene.registerTouchArea(this.mSoundButtonSprite);
		// Initial tile follows the saved setting: 0 for on, 2 for off.
		if(Config.isSoundOn()){
			mSoundButtonSprite.setCurrentTileIndex(0);
		} else{
			mSoundButtonSprite.setCurrentTileIndex(2);	
		}

		// Vibration toggle, using the same on 0/1 and off 2/3 tile scheme as the sound toggle.
		this.mVibButtonSprite = new TouchTiledSprite(VIB_BUTTON_OLX,VIB_BUTTON_OTY
				, this.mVibButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab; 
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(bLoadComplete && !mIsFinished && mVibButtonSprite.isVisible() && mMenuLayer.isVisible() && !mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mVibButtonSprite.setCurrentTileIndex(Config.isVibOn() ? 1 : 3);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
						mVibButtonSprite.setCurrentTileIndex(Config.isVibOn() ? 0 : 2);
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mVibButtonSprite.setCurrentTileIndex(Config.isVibOn() ? 0 : 2);
							if(!mIsFinished){
								mIsFinished = true;
								mScene.postRunnable(new Runnable() {
									@Override
									public void run() {
										// Toggles and saves the setting; turning it on gives a 150
										// ms vibration as feedback.
										Config.setVibOn(!Config.isVibOn());
										Config.saveData(mAct);
										mVibButtonSprite.setCurrentTileIndex(Config.isVibOn() ? 0 : 2);
										if(Config.isVibOn()){
											((MxActivity) mAct).playVib(150L);	
										}
										mIsFinished = false;
									}
								});
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.mVibButtonSprite);
		this.mMenuLayer.attachChild(this.mVibButtonSprite);
		this.mScene.registerTouchArea(this.mVibButtonSprite);
		// Initial tile follows the saved vibration setting: 0 for on, 2 for off.
		if(Config.isVibOn()){
			mVibButtonSprite.setCurrentTileIndex(0);
		} else{
			mVibButtonSprite.setCurrentTileIndex(2);	
		}

		// More-games button: releasing it opens the developer's store listing, using the store app
		// directly when it is installed.
		this.mMoreButtonSprite = new TouchTiledSprite(MORE_BUTTON_OLX,MORE_BUTTON_OTY
				, this.mMoreButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab; 
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(bLoadComplete && !mIsFinished && mMoreButtonSprite.isVisible() && mMenuLayer.isVisible() && !mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mMoreButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
						mMoreButtonSprite.setCurrentTileIndex(0);
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mMoreButtonSprite.setCurrentTileIndex(0);
							if(!mIsFinished){
								mIsFinished = true;
								// The intent is built and started on the engine's update thread,
								// and the busy lock is released after startActivity.
								mAct.getEngine().runOnUpdateThread(new Runnable() {
									@Override
									public void run() {
										Intent it;
										String str = "http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
										try {
											// If the store package is installed, its launch intent
											// is reused with ACTION_VIEW, the browsable category
											// and the listing URI; if it is missing
											// (NameNotFoundException), a plain ACTION_VIEW intent
											// lets any handler open the URI.
											ApplicationInfo info = mAct.getPackageManager().getApplicationInfo("com.android.vending", 0);
											if(info.packageName.equals("com.android.vending")) {
												it = mAct.getPackageManager().getLaunchIntentForPackage("com.android.vending");
												it.setAction(Intent.ACTION_VIEW);
												it.addCategory(Intent.CATEGORY_BROWSABLE);
												Uri uri = Uri.parse(str);
												it.setData(uri);
											} else {
												Uri uri = Uri.parse(str);
												it  = new Intent(Intent.ACTION_VIEW, uri);
											}
										} catch(PackageManager.NameNotFoundException nsa) {
											Uri uri = Uri.parse(str);
											it  = new Intent(Intent.ACTION_VIEW, uri);
										}
										mAct.startActivity(it);
										mIsFinished = false;
									}
								});
								
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.mMoreButtonSprite);
		this.mMenuLayer.attachChild(this.mMoreButtonSprite);
		this.mScene.registerTouchArea(this.mMoreButtonSprite);

		// Everything starts hidden; the menu slides in, or the character pop-up opens, only after
		// the title animation in onLoadComplete.
		hideMenu();	
		hidePopMenu();

 		
		// Builds the character pop-up; its layer is hidden until showSelCharPop is called.
		createSelCharLayer();
		this.mPopLayer.setVisible(false);
		
		return this.mScene;
	}
	
	/**
	 * Opens the character pop-up: kind 0 shows the character grid, any other value shows the
	 * confirm panel with the chosen character and nickname.
	 */
	public void showSelCharPop(int kind) {
		this.mPopLayer.setVisible(true);
		if(kind == 0) {
			this.mPopCharSelLayer.setVisible(true);
			this.mPopCharOKLayer.setVisible(false);
		} else {
			this.mPopCharSelLayer.setVisible(false);
			this.mPopCharOKLayer.setVisible(true);
		}
	}
	
	public void hideSelCharPop() {
		this.mPopLayer.setVisible(false);
	}
	
	/**
	 * Builds the character pop-up once: a dim rectangle, a centred backing, and the grid and
	 * confirm sublayers attached to that backing so both share its position.
	 */
	public void createSelCharLayer() {
		// add init background box
		this.warnBox = new Rectangle(0,0,800,480);
			// 40% black full-screen dim, a child of mPopLayer so it hides with the pop-up.
			this.warnBox.setColor(0, 0, 0,0.4f);
			addEntites(this.warnBox);
			this.mPopLayer.attachChild(this.warnBox);

		this.mSelCharPopBackSprite = (Sprite)addSprite(this.mPopLayer, 
				 400 - this.mSelCharPopBackTextureRegion.getWidth()/2,
				 240 - this.mSelCharPopBackTextureRegion.getHeight()/2,
				 this.mSelCharPopBackTextureRegion.deepCopy());
		
			this.mSelCharPopBackSprite.attachChild(this.mPopCharSelLayer);
			this.mSelCharPopBackSprite.attachChild(this.mPopCharOKLayer);
		// add init TextBox
		this.textboxSprite = (Sprite)addSprite(this.mPopCharOKLayer, 152, 140, this.mSelCharPopTextBoxTextureRegion.deepCopy());
			// Nickname text centred in the box: y is half the box height minus half a line height,
			// with room for 8 characters.
			this.textboxAlignedText = new AlignedChangeableText(
					textboxSprite.getWidth()/2, textboxSprite.getHeight()/2-((MxActivity)mAct).fontbig.getLineHeight()/2, 
					((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER,8);
				this.textboxAlignedText.setColor(1f, 1f, 1f);
				this.textboxSprite.attachChild(textboxAlignedText);
		
		// add init message
		this.messageCharOkAlignedText = new AlignedChangeableText(
				this.mSelCharPopBackSprite.getWidth()/2, 30, 
				((MxActivity)mAct).fontbig, "\uc544\ub798\uc640 \uac19\uc774 \uc0ac\uc6a9 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", HorizontalAlign.CENTER,128);
			// Confirm question, centred 30 px from the top of the backing.
			this.messageCharOkAlignedText.setColor(1f, 1f, 1f);
			this.mPopCharOKLayer.attachChild(messageCharOkAlignedText);
					
		this.messageCharOkWarnAlignedText = new AlignedChangeableText(
				this.mSelCharPopBackSprite.getWidth()/2, ((MxActivity)mAct).fontbig.getLineHeight()+30, 
				((MxActivity)mAct).fontmid, "\u203b\ubd88\uac74\uc804\ud55c \ub2c9\ub124\uc784\uc740\n \uc608\uace0 \uc5c6\uc774 \uc0ad\uc81c \ub429\ub2c8\ub2e4.", HorizontalAlign.CENTER,128);
			// Red warning placed one big-font line height below the question, in the mid-size
			// font.
			this.messageCharOkWarnAlignedText.setColor(1f, 0f, 0f);
			this.mPopCharOKLayer.attachChild(messageCharOkWarnAlignedText);
		
		// add init selChar list
		this.mSelCharListSprite = (TiledSprite)addTiledSprite(
					this.mPopCharOKLayer,SELECTED_CHAR_OLX,SELECTED_CHAR_OTY
					, this.mSelCharListTextureRegion.deepCopy());
		// The confirm panel shows the chosen character as a tiled sprite at (61,117), with a frame
		// box offset by -2 as its child; the OK handler sets its tile to the saved character
		// index.
		this.mSelCharPopCharBoxSprite = (Sprite)addSprite(this.mSelCharListSprite, SEL_CHARBOX_GAPX, SEL_CHARBOX_GAPY
					,this.mSelCharPopCharBoxTextureRegion.deepCopy());
		
		
		// OK button centred horizontally at the bottom of the backing with a 15 px margin: x =
		// width/2 - tile width/2.
		this.mSelCharPopOkButtonSprite = new TouchTiledSprite(
					this.mSelCharPopBackSprite.getWidth()/2 - this.mSelCharPopOkButtonTextureRegion.getTileWidth()/2
					,this.mSelCharPopBackSprite.getHeight()-this.mSelCharPopOkButtonTextureRegion.getTileHeight() - 15
					, this.mSelCharPopOkButtonTextureRegion.deepCopy()) { 
					
				@Override
				public void setGrab(boolean grab) {
					this.grab = grab;
				}
					
				@Override
				public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					// Active only while the grid panel is shown, the notice pop-up is closed and
					// no action holds the busy lock.
					if(!mIsFinished && bLoadComplete && mSelCharPopOkButtonSprite.isVisible() 
							&& mPopCharSelLayer.isVisible() && mPopLayer.isVisible() && !mPopMenuLayer.isVisible()) {
						if(pAreaTouchEvent.isActionDown()){
							if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
								mSelCharPopOkButtonSprite.setCurrentTileIndex(1);
								return true;
							}
						} else if(pAreaTouchEvent.isActionMove()){
							if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
								return true;
							}
							mSelCharPopOkButtonSprite.setCurrentTileIndex(0);
						} else if(pAreaTouchEvent.isActionCancel()){
						} else if(pAreaTouchEvent.isActionUp()){
							if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
								mSelCharPopOkButtonSprite.setCurrentTileIndex(0);
								if(!mIsFinished){

									mIsFinished = true;
									((MxActivity) mAct)._playSound(2);
									mScene.postRunnable(new Runnable() {
										@Override
										public void run() {
											// Saves the highlighted index, shows the matching
											// character tile and the stored nickname, then
											// switches to the confirm panel before releasing the
											// busy lock.
											hideMenu();
											Config.setCharidx(selCharIndex);
											mSelCharListSprite.setCurrentTileIndex(Config.getCharidx());
											textboxAlignedText.setText(Config.getNickname());
											showSelCharPop(1);
											mIsFinished = false;
										}
									});
								}
								return true;
							}
						} else if(pAreaTouchEvent.isActionOutside()){
						}
					}
					return false;
				}
			};
			addEntites(this.mSelCharPopOkButtonSprite);
			this.mPopCharSelLayer.attachChild(this.mSelCharPopOkButtonSprite);
			this.mScene.registerTouchArea(this.mSelCharPopOkButtonSprite);
		
		// Yes button centred at a quarter of the backing's width; the No button uses three
		// quarters, so the two sit side by side on the same bottom line.
		this.mSelCharPopYesButtonSprite = new TouchTiledSprite(
				this.mSelCharPopBackSprite.getWidth()/4*1 - this.mSelCharPopYesButtonTextureRegion.getTileWidth()/2
				,this.mSelCharPopBackSprite.getHeight()-this.mSelCharPopYesButtonTextureRegion.getTileHeight() - 15
				, this.mSelCharPopYesButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
				
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Active only while the confirm panel is shown and no action holds the busy lock.
				if(bLoadComplete && !mIsFinished && mSelCharPopYesButtonSprite.isVisible() 
						&& mPopCharOKLayer.isVisible() && mPopLayer.isVisible() && !mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mSelCharPopYesButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
						mSelCharPopYesButtonSprite.setCurrentTileIndex(0);
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							mSelCharPopYesButtonSprite.setCurrentTileIndex(0);
							if(!mIsFinished){
								((MxActivity) mAct)._playSound(2);
								mIsFinished = true;
								
								// Marks the nickname as registered and copies nickname, character
								// and girl index into the player info before saving, so the choice
								// persists before the tutorial scene replaces this one.
								Config.setRegNicknameOn(true);
								NetManager.getInstance().getmMyPlayerInfo().setmNickName(Config.getNickname());
								NetManager.getInstance().getmMyPlayerInfo().setmCharIndex(Config.getCharidx());
								NetManager.getInstance().getmMyPlayerInfo().setmGirlIndex(Config.getGirlidx());
								
								Config.saveData(mAct);
								// The pop-up is hidden and the menu shown first; the loading
								// overlay's runnable then switches to TutorialScene with state 7,
								// leaving the busy lock set.
								hideSelCharPop();
								showMenu();
								((MxActivity) mAct).show_LoadingScene("\ub85c\ub529\uc911 ...", new Runnable() {
									@Override
									public void run() { 
										changeScene(new TutorialScene(mAct, mEngine)); 
										((MxActivity) mAct).setmState(7);
									}
								});
							}
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		addEntites(this.mSelCharPopYesButtonSprite);
		this.mPopCharOKLayer.attachChild(this.mSelCharPopYesButtonSprite);
		this.mScene.registerTouchArea(this.mSelCharPopYesButtonSprite);
		
		// No button: cancels the confirm panel and sends the player back to the grid through
		// dialog 0.
		this.mSelCharPopNoButtonSprite = new TouchTiledSprite(
				this.mSelCharPopBackSprite.getWidth()/4*3 - this.mSelCharPopNoButtonTextureRegion.getTileWidth()/2
				,this.mSelCharPopBackSprite.getHeight()-this.mSelCharPopNoButtonTextureRegion.getTileHeight() - 15
				, this.mSelCharPopNoButtonTextureRegion.deepCopy()) {
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
				
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Each guard returns false so the touch can pass on: loading not finished, busy,
				// hidden, confirm panel or pop-up hidden, or notice pop-up open.
				if(!bLoadComplete){
					return false;
				}
				if(mIsFinished) return false;
				if(!mSelCharPopNoButtonSprite.isVisible()){
					return false;
				}			
				if(!mPopCharOKLayer.isVisible()){
					return false;
				}
				if(!mPopLayer.isVisible()){
					return false;
				}
				if(mPopMenuLayer.isVisible()){
					return false;
				}
				
				if(pAreaTouchEvent.isActionDown()){
					if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
						mSelCharPopNoButtonSprite.setCurrentTileIndex(1);
						return true;
					}
				} else if(pAreaTouchEvent.isActionMove()){
					if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
						return true;
					}
					mSelCharPopNoButtonSprite.setCurrentTileIndex(0);
				} else if(pAreaTouchEvent.isActionCancel()){
				} else if(pAreaTouchEvent.isActionUp()){
					if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
						mSelCharPopNoButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							// The pop-up is hidden while dialog 0 is up; the dialog's runnable
							// releases the busy lock and reopens the grid.
							hideSelCharPop();
							((MxActivity)mAct).show_Dialog(0, null, new Runnable() {
								
								@Override
								public void run() {
									mIsFinished = false;
									hideMenu();
									showSelCharPop(0);
									selCharIndex = 0;
									// Resets the highlight to character 0, so the selection box
									// goes to (-7+40, -7+57) = (33,50).
									mSelCharPopSelBoxSprite.setPosition(SEL_CHARSELBOX_GAPX + (selCharIndex%4)*SEL_CHAR_GAPX+SEL_CHAR_OLX,
											SEL_CHARSELBOX_GAPY + (selCharIndex/4)*SEL_CHAR_GAPY+SEL_CHAR_OTY);
								}
							}, null);
						}
						return true;
					}
				} else if(pAreaTouchEvent.isActionOutside()){
				}
				return false;
			}
		};
		addEntites(this.mSelCharPopNoButtonSprite);
		this.mPopCharOKLayer.attachChild(this.mSelCharPopNoButtonSprite);
		this.mScene.registerTouchArea(this.mSelCharPopNoButtonSprite);

		// Grid heading, centred 15 px below the top of the backing.
		this.messageSelCharAlignedText = new AlignedChangeableText(
				this.mSelCharPopBackSprite.getWidth()/2, 15, 
				((MxActivity)mAct).fontbig, "\uce90\ub9ad\ud130\ub97c \uc120\ud0dd\ud574 \uc8fc\uc138\uc694", HorizontalAlign.CENTER,128);
			this.messageSelCharAlignedText.setColor(1f, 1f, 1f);
			this.mPopCharSelLayer.attachChild(messageSelCharAlignedText);

			
		// One touchable character per tile index, laid out by addChar in the 4-column grid.
		for(int i=0;i<8;i++) addChar(mPopCharSelLayer, i);
		// The selection box is added after the characters so it draws over them, starting on
		// selCharIndex's grid cell.
		this.mSelCharPopSelBoxSprite = (Sprite)addSprite(
				this.mPopCharSelLayer, SEL_CHARSELBOX_GAPX + (selCharIndex%4)*SEL_CHAR_GAPX+SEL_CHAR_OLX, SEL_CHARSELBOX_GAPY + (selCharIndex/4)*SEL_CHAR_GAPY+SEL_CHAR_OTY
				, this.mSelCharPopSelBoxTextureRegion.deepCopy());
		
			// Same endless 0.4 s fade between alpha 1 and 0.3 as the start button highlight,
			// marking the current choice.
			this.mSelCharPopSelBoxSprite.registerEntityModifier(	new LoopEntityModifier(
					new SequenceEntityModifier(	new AlphaModifier(0.4f, 1f, 0.3f),	new AlphaModifier(0.4f, 0.3f, 1f)	)	)	);
	
	}
	
	/**
	 * Adds character index as a touch sprite at its grid cell showing tile index; releasing on it
	 * moves the selection box there and records the index.
	 */
	public void addChar(IEntity parent, final int index) {
		final TouchTiledSprite charSprite = new  TouchTiledSprite(SEL_CHAR_OLX + (index%4)*SEL_CHAR_GAPX,SEL_CHAR_OTY + (index/4)*SEL_CHAR_GAPY
				, this.mSelCharListTextureRegion.deepCopy()) {
			// Local grab and idx fields belong to this anonymous sprite; idx keeps the index for
			// the release handler.
			boolean grab;
			int idx = index;
			
			@Override
			public boolean isGrab() {
				return this.grab;
			}
			
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
				// While grabbed, the sprite and every child (its frame box) are tinted cyan at 0.8
				// alpha, and they return to plain white when released.
				if(this.grab) {
					this.setColor(0.397f, 0.839f, 0.866f, 0.8f);
					
					for(int i=0; i<this.getChildCount(); i++) {
						this.getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
					}
				} else {
					this.setColor(1f, 1f, 1f, 1f);

					for(int i=0; i<this.getChildCount(); i++) {
						this.getChild(i).setColor(1f, 1f, 1f, 1f);
					}
				}
			}
				
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Active only while the grid panel is shown and no action holds the busy lock.
				if(bLoadComplete && !mIsFinished && isVisible() && mPopCharSelLayer.isVisible() && mPopLayer.isVisible() && !mPopMenuLayer.isVisible()) {
					if(pAreaTouchEvent.isActionDown()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
					} else if(pAreaTouchEvent.isActionMove()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							return true;
						}
					} else if(pAreaTouchEvent.isActionCancel()){
					} else if(pAreaTouchEvent.isActionUp()){
						if (super.onAreaTouched(pAreaTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY)) {
							// Only the highlight changes here; Config is updated when OK is
							// released.
							selCharIndex = idx;

							((MxActivity) mAct)._playSound(2);
							// move the selection box onto the chosen character
							mSelCharPopSelBoxSprite.setPosition(this.getX() + SEL_CHARSELBOX_GAPX, this.getY() + SEL_CHARSELBOX_GAPY);
							return true;
						}
					} else if(pAreaTouchEvent.isActionOutside()){
					}
				}
				return false;
			}
		};
		// The sprite is attached and registered first, then gets its frame box as a child, so the
		// box moves and tints with it.
		parent.attachChild(charSprite);
		addEntites(charSprite);
		charSprite.setCurrentTileIndex(index);
		this.mScene.registerTouchArea(charSprite);
		
		Sprite box = (Sprite)addSprite(charSprite, SEL_CHARBOX_GAPX, SEL_CHARBOX_GAPY
				, this.mSelCharPopCharBoxTextureRegion.deepCopy());
		addEntites(box);
	}
	
	
	/**
	 * Slides every menu button in over 0.5 s with a bounce-out ease; each button becomes visible
	 * when its animation starts because hideMenu left it hidden.
	 */
	public void showMenu() {
		this.mMenuLayer.setVisible(true);
		// Start and link buttons rise from just below the camera's bottom edge to their initial Y.
		this.mStartButtonSprite.registerEntityModifier(	new MoveYModifier( 0.5f, 
				this.mEngine.getCamera().getHeight() + this.mStartButtonSprite.getHeight(), this.mStartButtonSprite.getInitialY(), 
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mStartButtonSprite.setVisible(true);
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
		}, EaseBounceOut.getInstance()) 
		);
		// The link sprite exists only when mbDLSuccess is true, so it is animated only then.
		if(mbDLSuccess) {
			this.mLinkButtonSprite.registerEntityModifier(	new MoveYModifier( 0.5f, 
					this.mEngine.getCamera().getHeight() + this.mLinkButtonSprite.getHeight(), this.mLinkButtonSprite.getInitialY(), 
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mLinkButtonSprite.setVisible(true);
						}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}
			}, EaseBounceOut.getInstance()) 
			);
		}
		// Tutorial and help buttons enter from beyond the right edge, starting at 800 plus their
		// width.
		this.mTutorButtonSprite.registerEntityModifier(	new MoveXModifier( 0.5f, 
				this.mTutorButtonSprite.getWidth() + 800, this.mTutorButtonSprite.getInitialX(), 
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mTutorButtonSprite.setVisible(true);
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
		}, EaseBounceOut.getInstance()) 
		);
		this.mHelpButtonSprite.registerEntityModifier(	new MoveXModifier( 0.5f, 
				this.mHelpButtonSprite.getWidth() + 800, this.mHelpButtonSprite.getInitialX(), 
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mHelpButtonSprite.setVisible(true);
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
		}, EaseBounceOut.getInstance()) 
		);
		// Sound, vibration and more buttons enter from the left, starting at minus their height as
		// the X offset.
		this.mSoundButtonSprite.registerEntityModifier(	new MoveXModifier( 0.5f, 
				-this.mSoundButtonSprite.getHeight(), this.mSoundButtonSprite.getInitialX(), 
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mSoundButtonSprite.setVisible(true);
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
		}, EaseBounceOut.getInstance()) 
		);
		this.mVibButtonSprite.registerEntityModifier(	new MoveXModifier( 0.5f, 
				-this.mVibButtonSprite.getHeight(), this.mVibButtonSprite.getInitialX(), 
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mVibButtonSprite.setVisible(true);
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
		}, EaseBounceOut.getInstance()) 
		);
		this.mMoreButtonSprite.registerEntityModifier(	new MoveXModifier( 0.5f, 
				-this.mMoreButtonSprite.getHeight(), this.mMoreButtonSprite.getInitialX(), 
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mMoreButtonSprite.setVisible(true);
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
		}, EaseBounceOut.getInstance()) 
		);
		this.mStartButtonEffectSprite.setVisible(true);
	}
	
	/**
	 * Hides the menu layer and each button separately, so showMenu's animations can turn them on
	 * again one by one.
	 */
	public void hideMenu() {
		this.mMenuLayer.setVisible(false);
		this.mStartButtonSprite.setVisible(false);
		if(mbDLSuccess) {
			this.mLinkButtonSprite.setVisible(false);
		}
		this.mHelpButtonSprite.setVisible(false);
		this.mTutorButtonSprite.setVisible(false);
		this.mSoundButtonSprite.setVisible(false);
		this.mVibButtonSprite.setVisible(false);
		this.mMoreButtonSprite.setVisible(false);
		this.mStartButtonEffectSprite.setVisible(false);
	
	}
	
	/**
	 * Opens the notice pop-up: kind 0 shows an empty content window, any other kind shows the
	 * notice text reset to the top along with its title.
	 */
	public void showPopMenu(int kind) {
		this.mPopMenuLayer.setVisible(true);
		if(kind == 0) {
			this.container.setVisible(true);
			this.noticeEntity.setVisible(false);
		} else {
			this.container.setVisible(true);
			this.noticeEntity.setVisible(true);
			this.noticeEntity.setPosition(this.noticeEntity.getInitialX(), this.noticeEntity.getInitialY());
			this.gameNoticeTitleTxtSprite.setVisible(true);
		}
		
		// The thumb goes back to the top of its track to match content starting at the top.
		this.scrollposSprite.setPosition(this.scrollposSprite.getInitialX(), this.scrollposSprite.getInitialY());
		
	}
	/**
	 * Hides the pop-up layer together with the clipping window, the notice text and its title.
	 */
	public void hidePopMenu() {
		this.mPopMenuLayer.setVisible(false);
		this.container.setVisible(false);
		this.noticeEntity.setVisible(false);
		this.gameNoticeTitleTxtSprite.setVisible(false);
	}
	
	/**
	 * Registers a handler that runs once on the first update after loading completes: it shows the
	 * banner ad, opens input, plays the title animation, then unregisters itself and starts music
	 * 0.
	 */
	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();
		
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// View changes must happen on the Android UI thread, so the ad setup is posted
				// there from the update thread.
				mAct.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {

		    			// The ad view is pinned to the top of its parent layout at its natural
		    			// size.
		    			RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    			adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    			
		    			AdView adview = (AdView)mAct.findViewById(R.id.adView);
		    			adview.setLayoutParams(adViewLayoutParams);
		    			adview.setVisibility(View.VISIBLE);
		    			// The builder lists these device identifiers as test devices for the
		    			// request.
		    			AdRequest.Builder adbuilder= new AdRequest.Builder();
		    			adbuilder.addTestDevice("CF950D73EE7D05BD640A5CF2A971D4F6");
		    			adbuilder.addTestDevice("66F7BA6B73ED46299A2FEBD65635ACFF");
		    			adbuilder.addTestDevice("B64ED9DB0C2AE09544BE40E0A59EA1C3");
		    			adbuilder.addTestDevice("2B9AA9EC34EEA729B0BD6BDC36F13667");
		    			adbuilder.addTestDevice("A919516918C61880DAEB475BB63EC4B6");
		    			adbuilder.addTestDevice("BFBA061429A071409306776013CF1983");
		    			adbuilder.addTestDevice("87310EE5C4D387D29E67C5AE4FAF443F");
		    			adbuilder.addTestDevice("4A70CDB1860EEBEC58F35C365B415CC0");
		    			adbuilder.addTestDevice("5862F2534C7919E9130EC2CD1B5FC17B");
		    			adbuilder.addTestDevice("8FB95FE2FEAB1822A8EF83784C81909F");
		    			adbuilder.addTestDevice("1D86A2AD62743DB09E53DC49917177CA");
		    			adbuilder.addTestDevice("5E5AA659F254454B8596FBC84EBC4AF5");
		    			adbuilder.addTestDevice("93BCABAB8C8B2761E4E3334DF3118DCB");
		    			adbuilder.addTestDevice("348524C10FF83A82E72CD5F5839607D0");
		    			adbuilder.addTestDevice("73CDDB8CD15B4E851094D8371F003B71");
		    			adbuilder.addTestDevice("257F6AB701173F8EA1B2F632FCC28CE5");
		    			adbuilder.addTestDevice("BBA517D3742B2ED52AAAC528CA0130F4");
		    			adbuilder.addTestDevice("B52A607F2BAEAC14BFBA34866AA1B93D");
		    			adbuilder.addTestDevice("EBE42D1AE16D393B5DF9E88C328FF02D");
		    			adbuilder.addTestDevice("4A6A51B5A29D347B40755D935A0CF075");
		    			adbuilder.addTestDevice("B47D65D7DE10EF6FFD2CDD5F4F0A2281");
		    			adbuilder.addTestDevice("48760399760CC371D3610CA57AD017AC");
		    			adbuilder.addTestDevice("A919516918C61880DAEB475BB63EC4B6");
		    			adbuilder.addTestDevice("54AC0218A52ED77D9F2240FC8726987A");
		    			adbuilder.addTestDevice("BFBA061429A071409306776013CF1983");
		    			adbuilder.addTestDevice("C74F972F44D5867464AF02CF3D4EA9AC");
		    			adbuilder.addTestDevice("09D29EA2F6E2A98AB06A4BF72C2144A4");
		    			adbuilder.addTestDevice("95BFF63F0F88F1D2B2E282DB2202442F");
		    			adbuilder.addTestDevice("9EB3135A2C50D68BE301113E3019F1D7");
		    			adbuilder.addTestDevice("4C0316DF76D76754FECC91485E2CE2D7");
		    			adbuilder.addTestDevice("88CF504319A94FF9D1C2237188F40075");
		    			adbuilder.addTestDevice("90131801A4CE6AA2A645938130882DA4");
		    			adbuilder.addTestDevice("5F5E1196BA9406C419F00A6BC6C7D478");

		    			AdRequest request = adbuilder.build();
		    			// If the ad library's classes are missing at run time, loadAd throws
		    			// NoClassDefFoundError, which is caught so the title scene keeps running
		    			// without an ad.
		    			try {
		    				adview.loadAd(request);
		    			} catch (NoClassDefFoundError e) {
		    				e.printStackTrace();
		    			}
					}
				});
				((MxActivity)mAct).hide_LoadingScene();
				// From here on the touch handlers accept input.
				bLoadComplete = true;
				// Frame 0 shows for 0.2 s, then frames 1 and 2 for 0.15 s each, each started from
				// the previous one's finish callback; frame 2 stays on screen while frame 3 turns
				// from 0 to 90 degrees in 0.3 s and is then hidden.
				mTitleAniSprite[0].registerEntityModifier(	new DelayModifier(	0.2f, 
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mTitleAniSprite[0].setVisible(true);
						}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mTitleAniSprite[0].setVisible(false);
							mTitleAniSprite[1].registerEntityModifier(	new DelayModifier(	0.15f, 
								new IEntityModifier.IEntityModifierListener() {
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier, IEntity pItem) {
										mTitleAniSprite[1].setVisible(true);
									}
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier, IEntity pItem) {
										mTitleAniSprite[1].setVisible(false);
										mTitleAniSprite[2].registerEntityModifier(	new DelayModifier(	0.15f, 
											new IEntityModifier.IEntityModifierListener() {
												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier, IEntity pItem) {
													mTitleAniSprite[2].setVisible(true);
												}
												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier, IEntity pItem) {
													
													mTitleAniSprite[3].registerEntityModifier(new RotationModifier( 0.3f, 0, 90
															,new IEntityModifier.IEntityModifierListener() {
																@Override
																public void onModifierStarted(
																		IModifier<IEntity> pModifier,
																		IEntity pItem) {
																	mTitleAniSprite[3].setVisible(true);
																}
																@Override
																public void onModifierFinished(
																		IModifier<IEntity> pModifier,
																		IEntity pItem) {
																	
																	mTitleAniSprite[3].setVisible(false);
																	// With a registered nickname the menu slides in, and
																	// a non-empty notice also opens the notice pop-up
																	// with sound 8; otherwise the busy lock is taken,
																	// dialog 0 is shown, and its runnable releases the
																	// lock and opens the character grid at index 0.
																	if(Config.isRegNicknameOn()){
																		showMenu();
																		if(Config.getTmpSave().notify != null && !Config.getTmpSave().notify.equals("")) {
																			noticeMessageText.setText(Config.getTmpSave().notify);
																			((MxActivity)mAct)._playSound(8);
																			showPopMenu(1); 
																		}
																	}else{
																		// no nickname registered yet: go to character selection
																		mIsFinished = true;
																		((MxActivity)mAct).show_Dialog(0, null	, new Runnable() {
																			
																			@Override
																			public void run() {
																				mIsFinished = false;
																				hideMenu();
																				showSelCharPop(0);
																				selCharIndex = 0;
																				mSelCharPopSelBoxSprite.setPosition(SEL_CHARSELBOX_GAPX + (selCharIndex%4)*SEL_CHAR_GAPX+SEL_CHAR_OLX,
																						SEL_CHARSELBOX_GAPY + (selCharIndex/4)*SEL_CHAR_GAPY+SEL_CHAR_OTY);
																			} 
																		}, null);
																	}
																
																}
															}
														));
												}
											}
										));
									}
								}
							));
						}
					}
				));
				
				// Unregistering keeps this block to a single run; the music starts on that same
				// first update.
				mScene.unregisterUpdateHandler(this);
				((MxActivity)mAct)._playMusic(0);

			}
		});
	}
  
	/**
	 * Hides the banner on the UI thread, stops the music, destroys the ad helpers and clears every
	 * texture, layer and sprite reference held by this scene.
	 */
	@Override
	protected void onRelease() {
		super.onRelease();
		 
    	mAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AdView adview = (AdView)mAct.findViewById(R.id.adView);
				adview.setVisibility(View.INVISIBLE);
			}
		});
    	((MxActivity)mAct)._stopMusic(0);
    	
		// Either helper may be null, so each destroy call is guarded.
		if(mAd != null) {mAd.destory();}
		if(mVar != null) {mVar.destory();}

    	mAdSprite = null;
    	mdlInfo = null;
    	
    	/* free texture* */
    	mMainTexture = null;
    	mSubTexture = null;
    	mSub2Texture = null;
    	mBackgroundTextureRegion = null;
    	// The title frame region and sprite arrays are cleared as whole arrays, not element by
    	// element.
    	mTitleAniTextureRegion = null;
    	
    	mPopBackTextureRegion = null;
    	mScrollBackTextureRegion = null;
    	mScrollPosTextureRegion = null;
    	mNoticeTitleTxtTextureRegion = null;
    	
    	mStartButtonTextureRegion = null;
    	mLinkButtonTextureRegion = null;
    	mHelpButtonTextureRegion = null;
    	mTutorButtonTextureRegion = null;
    	mSoundButtonTextureRegion = null;
    	mVibButtonTextureRegion = null;
    	mMoreButtonTextureRegion = null;
    	mStartButtonEffectTextureRegion = null;
    	
    	mSelCharPopBackTextureRegion = null;
    	mSelCharPopCharBoxTextureRegion = null;
    	mSelCharPopSelBoxTextureRegion = null;
    	mSelCharListTextureRegion = null;
    	mSelCharPopOkButtonTextureRegion = null;
    	mSelCharPopTextBoxTextureRegion = null;
    	mSelCharPopYesButtonTextureRegion = null;
    	mSelCharPopNoButtonTextureRegion = null;
    	
    	/* free entity**/
    	mBackgroundLayer = null;
    	mMenuLayer = null;
    	mAddLayer = null;
    	mPopMenuLayer = null;
    	mPopLayer = null;
    	mPopCharSelLayer = null;
    	mPopCharOKLayer = null;
    	
    	/* free sprite*/
    	mBackgroundSprite = null;
    	mTitleAniSprite = null;
    	
    	mPopBackSprite = null;
    	mPopBackButtonSprite = null;
    	scrollbackSprite = null;
    	scrollposSprite = null;
    	gameNoticeTitleTxtSprite = null;
    	noticeEntity = null;
    	container = null;
    	
    	warnBox = null;
    	popMenuWarnBox = null;
    	noticeMessageText = null;
    	mStartButtonSprite = null;
    	mLinkButtonSprite = null;
    	mHelpButtonSprite = null;
    	mTutorButtonSprite = null;
    	mSoundButtonSprite = null;
    	mVibButtonSprite = null;
    	mMoreButtonSprite = null;
    	mStartButtonEffectSprite = null;
    	
    	mSelCharPopBackSprite = null;
    	mSelCharPopCharBoxSprite = null;
    	mSelCharPopSelBoxSprite = null;
    	mSelCharListSprite = null;
    	mSelCharPopOkButtonSprite = null;
    	textboxSprite = null;
    	textboxAlignedText = null;
    	messageSelCharAlignedText = null;
    	messageCharOkAlignedText = null;
    	mSelCharPopYesButtonSprite = null;
    	mSelCharPopNoButtonSprite = null;
    	
    	messageCharOkWarnAlignedText = null;
    }
	
	/**
	 * The back key acts only on the main menu with the notice closed and no action holding the
	 * busy lock; it takes the lock and shows dialog 7.
	 */
	@Override
	protected void onBackPressed() { 
		super.onBackPressed();

		if(bLoadComplete && !mIsFinished && mMenuLayer.isVisible() && !mPopMenuLayer.isVisible()) {
			mIsFinished = true;
			((MxActivity)mAct).show_Dialog(7, null, null, new Runnable() {
				
				@Override
				public void run() {
					// This runnable, passed as the dialog's last argument, releases the busy lock,
					// hides the mid ad and shows the banner again on the UI thread.
					mIsFinished = false;
					((MxActivity)mAct).hideMidAd();
					((MxActivity)mAct).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							((AdView)mAct.findViewById(R.id.adView)).setVisibility(View.VISIBLE);							
						}
					});
				}
			});
		}
	}
	/**
	 * Returns false so scene-level touches are not consumed; all input goes through the registered
	 * touch areas.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {}

	/**
	 * Hides the banner on the UI thread while the scene is paused.
	 */
	@Override
	protected void onScenePause() {
		super.onScenePause();
		
    	mAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AdView adview = (AdView)mAct.findViewById(R.id.adView);
				adview.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Shows the banner again on the first update after resuming; the handler then unregisters
	 * itself so it runs only once.
	 */
	@Override
	protected void onSceneResume() {
		super.onSceneResume();		
    	mScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				mAct.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						AdView adview = (AdView)mAct.findViewById(R.id.adView);
						adview.setVisibility(View.VISIBLE); 
					}
				});
				mScene.unregisterUpdateHandler(this);
			}
			
			@Override
			public void reset() {
				
			}
		});

	}
	
    /**
     * Shows a non-cancelable alert on the UI thread; the positive button opens the store product
     * for POCKET_GOOGLE_AID, and the negative button's listener is empty, so that button only
     * closes the dialog.
     */
    public void goPocketMania() {
		mAct.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				new AlertDialog.Builder(
    					mAct)
    					.setIcon(android.R.drawable.ic_dialog_alert)
    					.setCancelable(false)
    					.setTitle(R.string.app_name)
    					.setMessage("'\ud0b9 \uc624\ube0c \ud3ec\ucf13\ubcfc'\ub85c \uc2dc\uc791\ud574 \ubcf4\uc138\uc694.\n\uc138\uacc4\uc778\uc774 \uc990\uae30\ub294 \ud3ec\ucf13\ubcfc\uc744 \uc9c0\uae08 \ub9cc\ub0a0 \uc218 \uc788\uc2b5\ub2c8\ub2e4.")
    					.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog, int which) {
    							mAct.startActivity(callShop.shopProductGoogle(POCKET_GOOGLE_AID));
    						}
    					}).setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
    						
    						@Override
    						public void onClick(DialogInterface dialog, int which) {
    						}
    					}).create().show();
			}
    	});
    }
    
}
