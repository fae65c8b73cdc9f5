package com.evvolia.poolnet;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/*
 * Item shop screen: loads the textures and number maps it uses
 * and refreshes its ring display when resumed.
 */
public class ItemScene extends actNewScene  {
    private BuildableBitmapTextureAtlas mMainTexture, mSubTexture,mSub2Texture, mSub3Texture, mSub4Texture,
            mSub5Texture, mSub6Texture;

    private TiledTextureRegion mItemTitleTextureRegion, mCueTitleTextureRegion, mGirlTitleTextureRegion;

    private TextureRegion mItemListBackTextureRegion, mItemDescCueBoardTextureRegion, mItemDescGirlHideTextureRegion,
            mItemDescGirlOpenBackTextureRegion, mItemDescGirlOpenGageTextureRegion;

    private TextureRegion mBackTextureRegion, mItemCueTextureRegion, mItemCursorTextureRegion,
            mItemDayInfoTextureRegion, mItemDescBackTextureRegion, mItemDescInfoTextureRegion,
            mItemGirlDress1TextureRegion, mItemGirlDress2TextureRegion, mItemGirlDressBackTextureRegion,
            mItemGirlTextureRegion, mMemberItemBackTextureRegion, mQpItemBackTextureRegion,
            mSelCharPopBackTextureRegion, mSelCharPopCharBoxTextureRegion, mSelCharPopSelBoxTextureRegion,
            mSelCharPopTextBoxTextureRegion;

    private TiledTextureRegion mDressButtonTextureRegion, mDressBuyButtonTextureRegion,
            mItemDescBuy1DayTextureRegion, mItemDescBuy30DayTextureRegion, mItemDescBuy7DayTextureRegion,
            mItemQpBuyButtonTextureRegion, mItemStateIconTextureRegion,
            mMemberItem1TextureRegion, mMemberItem2TextureRegion, mMemberItem3TextureRegion,
            mMemberItemTap1DayTextureRegion, mMemberItemTap2TextureRegion, mMemberItemTap30DayTextureRegion,
            mMemberItemTap3TextureRegion, mMemberItemTap7DayTextureRegion,
            mMobiChargeTextureRegion, mMyRingTextureRegion,
            mQpItem1TextureRegion, mQpItem2TextureRegion, mQpItem3TextureRegion, mQpItem4TextureRegion,
            mQpItem5TextureRegion, mQpItem6TextureRegion, mQpItemBlankTextureRegion, mQpItemBuyButtonTextureRegion,
            mRingShopItem1TiledTextureRegion, mRingShopItem2TiledTextureRegion, mRingShopItem3TiledTextureRegion,
            mRingShopItem4TiledTextureRegion, mRingShopItem5TiledTextureRegion,
            mSelCharListTextureRegion, mSelCharPopNoButtonTextureRegion, mSelCharPopOkButtonTextureRegion,
            mSelCharPopYesButtonTextureRegion;

    private AssetBitmapTextureAtlasSource mItemCueSource, mItemGirlSource, mItemGirlDress1Source, mItemGirlDress2Source;

    private PoolBuildableBitmapTextureAtlas mItemCueTexture, mItemGirlTexture, mItemGirlDress1Texture,
            mItemGirlDress2Texture;

    private NumberSprite mRingNumberSprite;


    @Override
    protected void onLoadResources() {
        // Each shared atlas is 1024x1024, and every image added to it below must still pack into
        // that size, so a larger or extra image may need to move to another atlas.
        mMainTexture = (BuildableBitmapTextureAtlas) addTexture(1024,1024);

        mBackTextureRegion = addTextureRegion(mMainTexture, "gfx/common/bg_common.png");


        mItemListBackTextureRegion = addTextureRegion(mMainTexture, "gfx/item/bg_item_1.png");

        // The two numbers are columns and rows: 2, 1 cuts the image into two tiles side by side.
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

        // Slot order does not follow the file numbers: slot 4 loads 004 while slot 5 loads 003,
        // and slot 6 loads 007. Code that indexes this array goes by slot, so keep each slot's
        // file when editing.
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

        mSelCharPopBackTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/dlg_1.png");
        mSelCharPopCharBoxTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/box_cha.png");
        mSelCharPopSelBoxTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/box_cha_sel.png");
        // Eight tiles in one row, one per entry in the sheet.
        mSelCharListTextureRegion   = addTextureRegion(mSubTexture, "gfx/common/cha.png", 8, 1);

        mSelCharPopOkButtonTextureRegion = addTextureRegion(mSubTexture, "gfx/common/bn_ok.png", 2, 1);
        mSelCharPopTextBoxTextureRegion  = addTextureRegion(mSubTexture,"gfx/common/box_name.png");

        mSelCharPopYesButtonTextureRegion  = addTextureRegion(mSubTexture, "gfx/common/bn_yes.png", 2, 1);
        mSelCharPopNoButtonTextureRegion  = addTextureRegion(mSubTexture, "gfx/common/bn_no.png", 2, 1);

        mSub2Texture = (BuildableBitmapTextureAtlas) addTexture(1024,1024);

        // The numbering runs in reverse here: item 1 loads ring5 and item 5 loads ring1.
        mRingShopItem1TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring5.png", 2, 1);
        mRingShopItem2TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring4.png", 2, 1);
        mRingShopItem3TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring3.png", 2, 1);
        mRingShopItem4TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring2.png", 2, 1);
        mRingShopItem5TiledTextureRegion  = addTextureRegion(mSub2Texture, "gfx/common/item_ring1.png", 2, 1);

        mItemCursorTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/list_sel.png");
        // Three tiles side by side, unlike the two-tile buttons.
        mItemStateIconTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/list_option.png",3,1);
        mItemDayInfoTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/list_day.png");
        mItemDescInfoTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/infobox.png");
        mMyRingTextureRegion = addTextureRegion(mSub2Texture,"gfx/item/ring_info.png",2,1);
        // Split 1, 2, so this sheet's two tiles are stacked vertically rather than side by side.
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
        // Item 2 loads qp6, and items 3 to 6 load qp2 to qp5, so the field number and the file
        // number differ.
        mQpItem2TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp6.png",2,1);
        mQpItem3TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp2.png",2,1);
        mQpItem4TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp3.png",2,1);
        mQpItem5TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp4.png",2,1);
        mQpItem6TextureRegion=addTextureRegion(mSub5Texture,"gfx/item/item_qp5.png",2,1);
        mQpItemBlankTextureRegion=addTextureRegion(mSub5Texture,"gfx/item/comingsoon.png",2,1);


        mSub6Texture =(BuildableBitmapTextureAtlas) addTexture(1024,1024);

        mQpItemBackTextureRegion=addTextureRegion(mSub6Texture,"gfx/item/item_qp_dlg.png");




        // Each of these atlases holds a single region that is filled from an asset source rather
        // than a fixed path. The cue atlas is a 1024x16 strip and the girl atlases are 256x512
        // each, so any file chosen as a source must fit those sizes.
        mItemCueTexture= new PoolBuildableBitmapTextureAtlas(1024,16);
        mItemGirlTexture= new PoolBuildableBitmapTextureAtlas(256,512);
        mItemGirlDress1Texture= new PoolBuildableBitmapTextureAtlas(256,512);
        mItemGirlDress2Texture= new PoolBuildableBitmapTextureAtlas(256,512);

        // They go through the same addTexture call as the shared atlases above.
        addTexture(mItemCueTexture);
        addTexture(mItemGirlTexture);
        addTexture(mItemGirlDress1Texture);
        addTexture(mItemGirlDress2Texture);




        // The sources start from entry 0 of the cue table and entry [0][0] of the girl table. All
        // three girl sources use that same entry, so the plain girl and both dress regions start
        // from one image.
        mItemCueSource = new AssetBitmapTextureAtlasSource(mAct,
                Constant.CUE_FILENAME[0]);
        mItemGirlSource = new AssetBitmapTextureAtlasSource(mAct,
                Constant.GIRL_FILENAME[0][0]);
        mItemGirlDress1Source = new AssetBitmapTextureAtlasSource(mAct,
                Constant.GIRL_FILENAME[0][0]);
        mItemGirlDress2Source = new AssetBitmapTextureAtlasSource(mAct,
                Constant.GIRL_FILENAME[0][0]);

        // Each region is made from its own atlas and source pair, then registered with
        // addTextureRegion, just like the path-based regions above.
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



        // This builds the digit-to-region map used to draw the player's ring count from
        // ring_info_num.png.
        NumberSprite.setNumberRegionMap(mAct,
                "gfx/item/ring_info_num.png", PlayerMoenyNumberBmpWH,
                mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerScorenumbers);




        // This map uses the same character set, Constant.PlayerScorenumbers, but its own bitmap
        // and map, so prices and the ring count can be drawn in different styles.
        NumberSprite.setNumberRegionMap(mAct,
                "gfx/item/num_buyring.png", ItemMoneyNumberBmpWH,
                mItemMoneyNumberToBitmapRegionMap, Constant.PlayerScorenumbers);

        // This map uses a separate character set, Constant.ItemQpNumbers, so its bitmap must match
        // that set rather than the score digits.
        NumberSprite.setNumberRegionMap(mAct,
                "gfx/item/qpitem_qp.png", ItemQpNumberBmpWH,
                mItemQpNumberToBitmapRegionMap, Constant.ItemQpNumbers);






        // This is called last, so the base class runs with every atlas and region of this scene
        // already added.
        super.onLoadResources();
    }

    @Override
    protected void onSceneResume()
    {
        // The base resume runs before the ring count is refreshed.
        super.onSceneResume();

        // The sprite may not exist yet when the scene resumes, so it is refreshed only when
        // present. The value comes from the current player info each time, so a ring count that
        // changed while the scene was away shows up.
        if(mRingNumberSprite!=null)
            mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
    }


}
