/*
 * Shows a promotional scene with up to four game banners in a 2x2 grid over a three-part
 * background, plus a "more" button that opens a store search and a pulsing start button that
 * returns to the title scene. onLoadResources picks the banner source: when CommonDL supplies at
 * least four download entries, the first four downloaded images are used; otherwise up to four
 * bundled images are chosen at random among entries whose Korea-open flag is set. onLoadScene then
 * builds sprites and touch handlers, and onLoadComplete enables input on the first frame after
 * loading. mIsFinished is a shared latch so one navigation action fires at a time.
 */
package com.evvolia.poolnet;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evvolia.base.actMain;
import com.evvolia.door.callShop;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.CommonDL;
import com.evvolia.util.DLInfo;
import com.evvolia.util.Util;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

public class MoreGames extends actNewScene
{
    public static final String DEBUGTAG = MoreGames.class.getSimpleName();

    /**
     * One 512x256 atlas per downloaded banner; filled only on the download path, where exactly
     * four banners are shown.
     */
    private BuildableBitmapTextureAtlas[] mButtonTexture = new BuildableBitmapTextureAtlas[4];
    private BuildableBitmapTextureAtlas mMoreTexture;
    private TextureRegion mBackTopTextureRegion;
    private TextureRegion mBackMidTextureRegion;
    private TextureRegion mBackBottomTextureRegion;
    private TiledTextureRegion mMoreButtonTextureRegion;
    private TiledTextureRegion mStartButtonTextureRegion;
    private TiledTextureRegion mStartAniButtonTextureRegion;
    /**
     * Sized mItemCnt; entry i feeds mMoreGamesItemSprite[i], which sits at grid slot i of
     * MORE_ITEM_OCX/OCY.
     */
    private TextureRegion[] mMoreGamesItemTextureRegion;

    private Sprite mBackTopSprite1;
    private Sprite mBackMidSprite1;
    private Sprite mBackBottomSprite1;
    private TouchTiledSprite mMoreButtonSprite;
    private TouchTiledSprite mStartButtonSprite;
    private AnimatedSprite mStartAniButtonSprite;
    private TouchSprite[] mMoreGamesItemSprite;

    private boolean mFirstUpdate = true;

    public static final String POCKET_GOOGLE_AID = "com.evvolia.pocket8ball";
    public static final String POCKET_SKT_AID = "0000650143";
    public static final String POCKET_KT_AID = "51200017101829";
    public static final String POCKET_LG_AID = "Q02010799517";

    public static final int MORE_ITEM_CNT = 4;
    public static final String[] MORE_ITEM_FILENAME = new String[] { "gfx/more/Banner000.png", "gfx/more/Banner010.png", "gfx/more/Banner020.png", "gfx/more/Banner030.png",
            "gfx/more/Banner040.png", "gfx/more/Banner050.png", "gfx/more/Banner070.png" };
    /**
     * Bundled fallback banners, indexed by game position 0..6; the MORE_ITEM_GG_KOREA_OPEN and
     * MORE_ITEM_GG_KOREA_APPID arrays below use the same positions, and setItemIndex picks
     * positions from this array's length.
     */
    public static final String[] MORE_ITEM_FILENAME_GG = new String[] { "gfx/more/chess.png", "gfx/more/jigsaw.png", "gfx/more/pool.png", "gfx/more/reversi.png", "gfx/more/tengai.png", "gfx/more/pool.png",
            "gfx/more/pool.png" };
    public static final boolean[] MORE_ITEM_SK_OPEN = new boolean[] { true, true, true, true, true, true, true };
    public static final boolean[] MORE_ITEM_KT_OPEN = new boolean[] { true, true, false, false, true, true, false };
    public static final boolean[] MORE_ITEM_LG_OPEN = new boolean[] { true, true, false, false, true, true, false };
    /**
     * Only this flag array drives the bundled selection: positions 0 to 4 are open, so
     * getOpenMoreGamesCount returns 5 and the fallback shows min(5, 4) = 4 banners.
     */
    public static final boolean[] MORE_ITEM_GG_KOREA_OPEN = new boolean[] { true, true, true, true, true, false, false };
    public static final boolean[] MORE_ITEM_GG_WORLD_OPEN = new boolean[] { false, false, false, true, false, false, false };
    public static final String[] MORE_ITEM_SK_APPID = new String[] { "0000177541", "0000261133", "0000307468", "0000291307", "0000256111", "0000255729", "0000305169" };
    public static final String[] MORE_ITEM_KT_APPID = new String[] { "51200004400424", "51200006355242", "x", "x", "51200006116621", "51200005746377", "x" };
    public static final String[] MORE_ITEM_LG_APPID = new String[] { "Q02010022963", "Q02010060882", "x", "x", "Q02010032807", "Q02010032732", "x" };
    /**
     * A value of "x" in these id arrays means no store entry; the banner tap skips the launch in
     * that case. setItemIndex draws positions below MORE_ITEM_FILENAME_GG.length (7), so the
     * eighth entry here is never reached.
     */
    public static final String[] MORE_ITEM_GG_KOREA_APPID = new String[] { "com.evvolia.chess.wgmf", "com.evvolia.jigsawgoo", "com.evvolia.pocket8ball", "com.evvolia.reversiKingEng", "com.apx.evvolia.tengai_gg",
            "com.evvolia.pocket8ball", "com.evvolia.pocket8ball", "com.evvolia.pocket8ball" };

    public static final String[] MORE_ITEM_GG_WORLD_APPID = new String[] { "x", "x", "x", "com.evvolia.chess.wgmf", "x", "x", "x" };

    private static final int TITLE_OCX = 400;
    private static final int TITLE_OCY = 47;
    private static final int BACK_TOP_OX1 = 0;
    private static final int BACK_TOP_OX2 = 0;
    private static final int BACK_TOP_OY = 0;
    private static final int BACK_MID_OX1 = 0;
    private static final int BACK_MID_OX2 = 400;
    private static final int BACK_MID_OY = 91;
    private static final int BACK_BOTTOM_OX1 = 0;
    private static final int BACK_BOTTOM_OX2 = 0;
    private static final int BACK_BOTTOM_OY = 385;
    /**
     * OCX/OCY values are centre points; each sprite is placed at centre minus half its tile size,
     * e.g. the more button is centred on (100, 433).
     */
    private static final int MORE_OCX = 100;
    private static final int MORE_OCY = 433;
    private static final int START_OCX = 525;
    private static final int START_OCY = 433;
    private static final int START_BTN_OCX = 445;
    private static final int START_BTN_OCY = 433;
    /**
     * Centres of the 2x2 banner grid on an 800-wide layout: slot 0 top-left (200,170), slot 1
     * top-right (600,170), slot 2 bottom-left (200,310), slot 3 bottom-right (600,310).
     */
    public static final int[] MORE_ITEM_OCX = new int[] { 200, 600, 200, 600 };
    public static final int[] MORE_ITEM_OCY = new int[] { 170, 170, 310, 310 };

    /**
     * Latch set when a button, banner or back press starts an action; every touch handler and
     * onBackPressed return early while it is true. Store-launch runnables clear it again, while
     * scene changes leave it set.
     */
    private boolean mIsFinished = false;

    /**
     * False until the first update after onLoadComplete; until then all touch handlers and
     * onBackPressed ignore input.
     */
    private boolean bLoadComplete = false;

    /**
     * Number of banners actually shown, from 0 to 4; drives the texture region and sprite array
     * sizes.
     */
    private int mItemCnt = 0;

    /**
     * Used only on the bundled path: maps grid slot to game position in the MORE_ITEM_* arrays.
     * Its length of 4 is why the shown count must not exceed 4.
     */
    private int[] mItemIndex = new int[4];
    
    /**
     * Field initializers run after the superclass constructor, so this sees whatever mAct that
     * constructor assigned.
     */
    CommonDL commDl = CommonDL.More_GetInstance(mAct);
    /**
     * True when download info supplied at least four entries; it selects the banner source both
     * when loading textures and when a banner is tapped.
     */
    public boolean mbDLSuccess = true;
    
    public DLInfo[] mdlInfo = null;
    
    public MoreGames(actMain act, Engine eng)
    {
        super(act, eng);
    }

    /**
     * Calls super.onRelease while fields are still set, then drops references to every texture,
     * region, sprite and download info held by this scene.
     */
    @Override
    protected void onRelease()
    {
        super.onRelease();
        mdlInfo = null;
        mItemIndex = null;
        mMoreTexture = null;
        mButtonTexture = null;
        mBackTopTextureRegion = null;
        mBackMidTextureRegion = null;
        mBackBottomTextureRegion = null;
        mMoreButtonTextureRegion = null;
        mStartButtonTextureRegion = null;
        mStartAniButtonTextureRegion = null;
        mMoreGamesItemTextureRegion = null;
        mBackTopSprite1 = null;
        mBackMidSprite1 = null;
        mBackBottomSprite1 = null;
        mMoreButtonSprite = null;
        mStartButtonSprite = null;
        mStartAniButtonSprite = null;
        mMoreGamesItemSprite = null;
    }

    @Override
    protected void onLoadResources()
    {
        // A single 1024x1024 atlas holds the background, the buttons and, on the bundled path, the
        // banner images.
        mMoreTexture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 1024);

        mBackTopTextureRegion = this.addTextureRegion(mMoreTexture, "gfx/more/Top.png");
        mBackMidTextureRegion = this.addTextureRegion(mMoreTexture, "gfx/more/board_h.png");
        mBackBottomTextureRegion = this.addTextureRegion(mMoreTexture, "gfx/more/Bottom.png");

        // The more button is 2 tiles side by side and the start button 2 tiles stacked, tile 0
        // normal and tile 1 pressed; button.png has 3 animation frames.
        mMoreButtonTextureRegion = this.addTextureRegion(mMoreTexture, "gfx/more/more_h.png", 2, 1);
        mStartButtonTextureRegion = this.addTextureRegion(mMoreTexture, "gfx/more/start_h.png", 1, 2);
        mStartAniButtonTextureRegion = this.addTextureRegion(mMoreTexture, "gfx/more/button.png", 3, 1);

        // Example: 6 entries cap mItemCnt at 4 and take the download path; 3 entries or null info
        // set mbDLSuccess false and fall back to bundled banners.
        mdlInfo = commDl.More_GetDLInfo();
        mItemCnt = 0;
        if( mdlInfo != null ) mItemCnt = mdlInfo.length;
        
        if (mItemCnt >= 4 && mdlInfo != null)
        {
            mItemCnt = 4;
            mbDLSuccess = true;
        }
        else
            mbDLSuccess = false;
        
        if (true == mbDLSuccess)
        {
            mMoreGamesItemTextureRegion = new TextureRegion[mItemCnt];
            // The loop bound 4 equals mItemCnt on this path; each file path is the download write
            // path joined with the entry's file name.
            for (int i = 0; i < 4; i++)
            {
                mButtonTexture[i] = (BuildableBitmapTextureAtlas) this.addTexture(512, 256);
                mMoreGamesItemTextureRegion[i] = this.addTextureRegion2(mButtonTexture[i], commDl.m_strWritePath + mdlInfo[i].strFile);
            }
        }
        else
        {
            // Count first, then fill mItemIndex, because the loop below reads
            // mItemIndex[0..mItemCnt-1].
            mItemCnt = getMoreGamesShowCnt();
            setItemIndex(mItemCnt);
            mMoreGamesItemTextureRegion = new TextureRegion[mItemCnt];
            for (int i = 0; i < mItemCnt; i++)
                mMoreGamesItemTextureRegion[i] = this.addTextureRegion(mMoreTexture, MORE_ITEM_FILENAME_GG[mItemIndex[i]]);
        }
        
        // Called after every region has been added to the atlases.
        super.onLoadResources();
    }

    @Override
    protected Scene onLoadScene()
    {
        mScene = super.onLoadScene();
        mScene.setBackground(new ColorBackground(0, 0, 0));

        // Each background piece is drawn from a deepCopy of its region and stretched to the
        // 800-pixel layout width.
        mBackTopSprite1 = addSprite(mScene, BACK_TOP_OX1, BACK_TOP_OY, mBackTopTextureRegion.deepCopy());
        mBackTopSprite1.setWidth(800);
        mBackMidSprite1 = addSprite(mScene, BACK_MID_OX1, BACK_MID_OY, mBackMidTextureRegion.deepCopy());
        mBackMidSprite1.setWidth(800);
        mBackBottomSprite1 = addSprite(mScene, BACK_BOTTOM_OX1, BACK_BOTTOM_OY, mBackBottomTextureRegion.deepCopy());
        mBackBottomSprite1.setWidth(800);

        // Touch pattern shared with the start button: when the base handler accepts a DOWN the
        // pressed tile shows; a MOVE it rejects restores the normal tile; an accepted UP restores
        // it and triggers the action.
        mMoreButtonSprite = new TouchTiledSprite(MORE_OCX - mMoreButtonTextureRegion.getTileWidth() / 2, MORE_OCY - mMoreButtonTextureRegion.getTileHeight() / 2, mMoreButtonTextureRegion.deepCopy())
        {
            @Override
            public void setGrab(boolean bGrab)
            {
                grab = bGrab;
            }

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if (!bLoadComplete) return false;
                if (mIsFinished) return false;
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
                {
                    if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                    {
                        mMoreButtonSprite.setCurrentTileIndex(1);
                        return true;
                    }
                }
                else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
                {
                    if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                    {
                        return true;
                    }
                    else
                    {
                        mMoreButtonSprite.setCurrentTileIndex(0);
                    }
                }
                else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
                {
                    if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                    {
                        mMoreButtonSprite.setCurrentTileIndex(0);

                        if (mIsFinished) return true;
                        // The store search is started on the update thread; mIsFinished is set
                        // before this handler returns, so further taps are ignored until the
                        // runnable clears it after starting the activity.
                        mAct.getEngine().runOnUpdateThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mAct.startActivity(callShop.shopSearchGoogle("evvolia"));
                                mIsFinished = false;
                            }
                        });

                        mIsFinished = true;
                        return true;
                    }
                }
                return false;
            }
        };
        addEntites(mMoreButtonSprite);
        mScene.attachChild(mMoreButtonSprite);
        mScene.registerTouchArea(mMoreButtonSprite);

        // Same press and release pattern as the more button, but an accepted UP shows the loading
        // scene, switches to TitleScene and sets activity state 4, leaving mIsFinished set because
        // this scene is replaced.
        mStartButtonSprite = new TouchTiledSprite(START_OCX - mStartButtonTextureRegion.getTileWidth() / 2, START_OCY - mStartButtonTextureRegion.getTileHeight() / 2, mStartButtonTextureRegion.deepCopy())
        {

            @Override
            public void setGrab(boolean bGrab)
            {
                grab = bGrab;
            }

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if (!bLoadComplete) return false;
                if (mIsFinished) return false;

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
                {
                    if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                    {
                        mStartButtonSprite.setCurrentTileIndex(1);
                        return true;
                    }
                }
                else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
                {
                    if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                    {
                        return true;
                    }
                    else
                    {
                        mStartButtonSprite.setCurrentTileIndex(0);
                    }
                }
                else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
                {
                    if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                    {
                        mStartButtonSprite.setCurrentTileIndex(0);

                        if (mIsFinished) return true;
                        ((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                changeScene(new TitleScene(mAct, mEngine, false));

                                ((MxActivity) mAct).setmState(4);
                            }
                        });
                        ((MxActivity) mAct)._playSound(2);
                        mIsFinished = true;
                        return true;
                    }
                }
                return false;
            }
        };
        addEntites(mStartButtonSprite);
        mScene.attachChild(mStartButtonSprite);
        mScene.registerTouchArea(mStartButtonSprite);

        // Endless 1-second pulse: for 0.5 s x scales 1 to 1.02 while y scales 1.04 to 1, then the
        // reverse, so the button alternately widens and heightens.
        mStartButtonSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.02f, 1.04f, 1), new ScaleModifier(0.5f, 1.02f, 1, 1, 1.04f))));

        // Centred on (445, 433) with the region's full size and raised 20 pixels; animate(100)
        // cycles its three frames at 100 ms each.
        mStartAniButtonSprite = addAnimatedSprite(mScene,
                START_BTN_OCX - mStartAniButtonTextureRegion.getWidth() / 2, START_BTN_OCY - mStartAniButtonTextureRegion.getHeight() / 2 - 20, mStartAniButtonTextureRegion.deepCopy());
        mStartAniButtonSprite.animate(100);

        // One touch sprite per banner, placed at the centre of grid slot i.
        mMoreGamesItemSprite = new TouchSprite[mItemCnt];
        for (int i = 0; i < mItemCnt; i++)
        {
            mMoreGamesItemSprite[i] = new TouchSprite(MORE_ITEM_OCX[i] - mMoreGamesItemTextureRegion[i].getWidth() / 2, MORE_ITEM_OCY[i] - mMoreGamesItemTextureRegion[i].getHeight() / 2,
                    mMoreGamesItemTextureRegion[i].deepCopy())
            {
                @Override
                public void setGrab(boolean bGrab)
                {
                    // While grabbed, the banner and any children are scaled to 1.03 as press
                    // feedback, and returned to 1 on release.
                    grab = bGrab;
                    if (bGrab)
                    {
                        this.setScale(1.03f);
                        for (int i = 0; i < this.getChildCount(); i++)
                        {
                            this.getChild(i).setScale(1.03f);
                        }
                    }
                    else
                    {
                        this.setScale(1f);
                        for (int i = 0; i < this.getChildCount(); i++)
                        {
                            this.getChild(i).setScale(1f);
                        }
                    }
                }

                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
                {
                    if (!bLoadComplete) return false;
                    if (mIsFinished) return false;

                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
                    {
                        if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                        {
                            return true;
                        }
                    }
                    else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
                    {
                        // DOWN and MOVE are only passed to the base handler so the grab state
                        // follows the finger; the action happens on UP.
                        if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) { return true; }
                    }
                    else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
                    {
                        if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
                        {
                            // The latch is set before the runnable is posted so a second UP on
                            // another banner cannot queue another launch.
                            mIsFinished = true;
                            ((MxActivity) mAct)._playSound(2);
                            // The slot index comes from user data assigned right after
                            // construction, which is always set before input is enabled.
                            final int index = (Integer) this.getUserData();
                            // Runs on the scene's update step: the download path opens the entry's
                            // szUrl, the bundled path maps slot to game position and opens its id
                            // unless it is "x"; the latch is cleared either way.
                            mScene.postRunnable(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    String no = "x";
                                    if( mbDLSuccess)
                                        mAct.startActivity(callShop.shopProductGoogle(mdlInfo[index].szUrl));
                                    else if (!no.equals(MORE_ITEM_GG_KOREA_APPID[mItemIndex[index]]))
                                    {
                                        mAct.startActivity(callShop.shopProductGoogle(MORE_ITEM_GG_KOREA_APPID[mItemIndex[index]]));
                                    }
                                    mIsFinished = false;
                                }
                            });

                            return true;
                        }
                    }
                    else
                    {
                        // Any other action, such as cancel, goes straight to the base handler so
                        // grab state can reset.
                        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    }

                    return false;
                }
            };
            addEntites(mMoreGamesItemSprite[i]);
            mScene.registerTouchArea(mMoreGamesItemSprite[i]);
            mScene.attachChild(mMoreGamesItemSprite[i]);
            // Stored as user data so the anonymous handler can find its slot without capturing the
            // loop variable.
            mMoreGamesItemSprite[i].setUserData(new Integer(i));
        }

        return mScene;
    }

    @Override
    protected void onLoadExit()
    {
        super.onLoadExit();
    }

    /**
     * super.onBackPressed runs first, even before loading is complete; only after that is the
     * press gated by bLoadComplete and mIsFinished, then it follows the start button's path back
     * to the title scene.
     */
    @Override
    protected void onBackPressed()
    {
        super.onBackPressed();
        if (!bLoadComplete) return;
        if (mIsFinished) return;

        if (mIsFinished) return;
        ((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable()
        {
            @Override
            public void run()
            {
                changeScene(new TitleScene(mAct, mEngine, false));

                ((MxActivity) mAct).setmState(4);
            }
        });
        ((MxActivity) mAct)._playSound(2);
        mIsFinished = true;
    }

    /**
     * Returns false for every scene touch, leaving input to the registered touch areas.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
    {
        return false;
    }

    @Override
    public void onAccelerometerChanged(AccelerometerData arg0)
    {
    }

    /**
     * The handler runs once on the first frame after loading: it hides the loading scene, enables
     * input and unregisters itself so it does not run again.
     */
    @Override
    protected void onLoadComplete()
    {
        super.onLoadComplete();
        
        mScene.registerUpdateHandler(new IUpdateHandler()
        {
            @Override
            public void onUpdate(float pSecondsElapsed)
            {
                ((MxActivity)mAct).hide_LoadingScene();
                bLoadComplete = true;
                mScene.unregisterUpdateHandler(this);
            }

            @Override
            public void reset()
            {
            }
        });
        
    }

    /**
     * Caps the open count at the four grid slots, e.g. 5 open games give 4.
     */
    int getMoreGamesShowCnt()
    {
        int maxcnt = getOpenMoreGamesCount();
        return Math.min(maxcnt, 4);
    }

    /**
     * Counts only the Korea-open flags, which are the ones setItemIndex checks.
     */
    int getOpenMoreGamesCount()
    {
        int cnt = 0;

        for (int i = 0; i < MORE_ITEM_GG_KOREA_OPEN.length; i++)
        {
            if (MORE_ITEM_GG_KOREA_OPEN[i]) cnt++;
        }
        return cnt;
    }

    // Picks Maxcnt distinct open games at random into mItemIndex.
    void setItemIndex(int Maxcnt)
    {
        // Precondition: Maxcnt must not exceed the open count or mItemIndex's length of 4, or the
        // loop below never finishes or overruns the array; getMoreGamesShowCnt keeps both true.
        if (Maxcnt <= 0) return;
        int initCnt = 0;
        boolean[] bInit = new boolean[MORE_ITEM_FILENAME_GG.length];
        do
        {
            // Rejection sampling: draw a position 0..6 and keep it only if it is open and not yet
            // chosen, e.g. draws 6, 2, 2, 0, 4, 1 keep 2, 0, 4, 1 and stop after four.
            int rr = Util.getInstance().getRandom().nextInt(bInit.length);

            if (MORE_ITEM_GG_KOREA_OPEN[rr] && !bInit[rr])
            {
                bInit[rr] = true;
                mItemIndex[initCnt] = rr;
                initCnt++;
            }
        }
        while (initCnt < Maxcnt);
    }

    /**
     * Builds the dialog on the UI thread because AlertDialog must be created there; it cannot be
     * dismissed with back, "yes" opens the store page for POCKET_GOOGLE_AID and "no" just closes
     * it.
     */
    public void goPocketMania()
    {
        mAct.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new AlertDialog.Builder(mAct).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).setTitle(R.string.app_name)
                        .setMessage("'킹 오브 포켓볼'로 시작해 보세요.\n세계인이 즐기는 포켓볼을 지금 만날 수 있습니다.").setPositiveButton("예", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                mAct.startActivity(callShop.shopProductGoogle(POCKET_GOOGLE_AID));
                            }
                        }).setNegativeButton("아니오", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        }).create().show();
            }
        });
    }
}
