package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Scene that loads every texture the pool match screen uses. The board image depends on the
 * current channel, and the cue and optional girl images depend on the local player's info. So
 * NetManager must already hold the game and player info when resources load.
 */
public class MainGameScene extends actNewScene {
    private BuildableBitmapTextureAtlas mGameMainTexture;
    private BuildableBitmapTextureAtlas mGameSubTexture;
    private BuildableBitmapTextureAtlas mGameSub2Texture;
    private BuildableBitmapTextureAtlas mGameSub3Texture;
    private PoolBuildableBitmapTextureAtlas mMyCueTexture;
    private PoolBuildableBitmapTextureAtlas mOppCueTexture;
    private BuildableBitmapTextureAtlas mBallTexture;
    private AssetBitmapTextureAtlasSource mMyCueSource;

    private AssetBitmapTextureAtlasSource mOppCueSource;


    private TextureRegion mSpinBackTextureRegion;
    private TextureRegion mMyCueTextureRegion;
    private TextureRegion mOppCueTextureRegion;
    private TextureRegion mMoneyInfoTextureRegion;
    private TextureRegion mCueShadowTextureRegion;
    private TextureRegion mRoomOwnerInfoTextureRegion;
    private TextureRegion mSpinLockBackTextureRegion;
    private TextureRegion mBallShadowTextureRegion;
    private TextureRegion mSpinBackShadowTextureRegion;
    private TextureRegion mCueSpinArrowTextureRegion;
    private TextureRegion mBackgroundTextureRegion;
    private TextureRegion mMissionTextBackTextureRegion;


    private TiledTextureRegion mOutButtonTextureRegion;
    private TiledTextureRegion mAngleTextureRegion;
    private TiledTextureRegion mPlayerBallInfoTextureRegion;
    private TiledTextureRegion mP1InfoTextureRegion;
    private TiledTextureRegion mP2InfoTextureRegion;
    private TiledTextureRegion mReadyButtonTextureRegion;
    private TiledTextureRegion mReadyTimeBackTextureRegion;
    private TiledTextureRegion mReadyTimeNumTextureRegion;
    private TiledTextureRegion mReadyCharTextureRegion;
    private TiledTextureRegion mReadyCharPenaltyTiledTextureRegion;
    private TiledTextureRegion mReadyCharWifiTiledTextureRegion;

    private TiledTextureRegion mReadyResultWinAniTextureRegion;
    private TiledTextureRegion mMissionCircleTextureRegion;
    private TiledTextureRegion mMissionNumberTextureRegion;
    private TiledTextureRegion mMissionTextAniTextureRegion;
    private TiledTextureRegion mRingTextureRegion;
    private TiledTextureRegion mChatListTextureRegion;
    private TiledTextureRegion mChatIconTextureRegion;


    private TiledTextureRegion mMoneyTitleTextureRegion;
    private TiledTextureRegion mTimeGuageBackTextureRegion;
    private TextureRegion mCueGuideTextureRegion;
    private TiledTextureRegion mBallGuideTextureRegion;
    private TiledTextureRegion mMyReadyInfoTextureRegion;
    private TiledTextureRegion mOppReadyInfoTextureRegion;
    private TextureRegion mReadyMoneyBackTextureRegion;
    private TextureRegion mReadyLvBarTextureRegion;
    private TextureRegion mReadyVsTextureRegion;
    private TextureRegion mReadyResultLoseTextureRegion;
    private TextureRegion mReadyResultLvUpTextureRegion;
    private TextureRegion mReadyInfoHideLevelTextureRegion;


    private TextureRegion mPlayerInfoDetailBackTextureRegion;
    private TextureRegion mPlayerInfoDetailHideLevelTextureRegion;
    private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;
    private TextureRegion mPlayerInfoLvBarTextureRegion;
    private TextureRegion mPlayerInfoDetailCueChangeBackTextureRegion;
    private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;
    private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;
    private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;
    private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;
    private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;
    private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;
    private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;
    private TextureRegion mP1TurnInfoTextureRegion;
    private TextureRegion mP2TurnInfoTextureRegion;


    private TextureRegion mResultAllInTextureRegion;
    private TextureRegion mResultGoldBackTextureRegion;
    private TiledTextureRegion mMyResultComboWinBackTextureRegion;
    private TextureRegion mChatBackTextureRegion;


    private TiledTextureRegion mScrollPosTextureRegion;

    private TextureRegion mGoldTextureRegion;
    private BuildableBitmapTextureAtlas mGoldBatchTexture;


    /**
     * Stays null when the player's girl index is -1, because the load step is skipped then. Code
     * that reads it must allow for null.
     */
    private TextureRegion mMyGirlTextureRegion;
    private TextureRegion mSpinPointTextureRegion;
    private TiledTextureRegion mItemStateIconTextureRegion;

    @Override
    protected void onLoadResources() {

        // Each atlas must be large enough for every region added to it below. Adding an image to
        // an atlas that is already full can make it fail to build. The cast assumes addTexture
        // returns a buildable atlas.
        this.mGameMainTexture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 1024, TextureOptions.BILINEAR);
        this.mGameSubTexture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 1024, TextureOptions.BILINEAR);
        this.mGameSub2Texture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 1024, TextureOptions.BILINEAR);
        // Half height, because it only holds the chat back and chat list images.
        this.mGameSub3Texture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 512, TextureOptions.BILINEAR);

        // Unlike the shared atlases, this one uses premultiplied alpha and only ever holds
        // gold.png, which must fit in 64 x 64.
        this.mGoldBatchTexture = new BuildableBitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.addTexture(this.mGoldBatchTexture);

        // Each cue gets its own 1024 x 16 atlas, apart from the shared ones, so a cue image must
        // fit that strip.
        this.mMyCueTexture = new PoolBuildableBitmapTextureAtlas(1024, 16);
        this.addTexture(this.mMyCueTexture);

        this.mOppCueTexture = new PoolBuildableBitmapTextureAtlas(1024, 16);
        this.addTexture(this.mOppCueTexture);


        // The channel index selects the board image and must be a valid index into BOARD_FILENAME,
        // or this throws ArrayIndexOutOfBoundsException.
        this.mBackgroundTextureRegion = addTextureRegion(this.mGameMainTexture, Constant.BOARD_FILENAME[NetManager.getInstance().getmGameInfo().getmChannelInfo()]);

        // Slot order is fixed: slot 0 is ball_2, slot 1 is ball_1, and slots 2 and 3 both load
        // ball_3. The guide balls and ball points below use the same order. Code that indexes
        // these arrays depends on this mapping, so keep all three arrays in step.
        this.mBallTextureRegion[0] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_2.png");
        this.mBallTextureRegion[1] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_1.png");
        this.mBallTextureRegion[2] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_3.png");
        this.mBallTextureRegion[3] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_3.png");

        this.mGuideBallTextureRegion[0] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_2.png");
        this.mGuideBallTextureRegion[1] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_1.png");
        this.mGuideBallTextureRegion[2] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_3.png");
        this.mGuideBallTextureRegion[3] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_3.png");

        // The two numbers after a path give the tile grid, and their product is the frame count.
        // For example, 4 x 1 here gives 4 frames, and time_loding.png at 12 x 1 gives 12. The
        // image must split evenly into that grid.
        this.mAngleTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/bn_roate.png", 4, 1);
        this.mMoneyTitleTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/title_0.png", 3, 1);
        this.mMyReadyInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/match_info1.png", 1, 2);
        this.mOppReadyInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/match_info2.png", 1, 2);
        this.mBallShadowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_shadow.png");

        // The cue index must be a valid index into CUE_FILENAME. The source is kept in a field
        // alongside its region.
        this.mMyCueSource = new AssetBitmapTextureAtlasSource(this.mAct, Constant.CUE_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmCueIndex()]);
        // The region is created from the asset source directly onto the cue's own atlas, then
        // passed to addTextureRegion like the path-based regions.
        this.mMyCueTextureRegion = BuildableTextureAtlasTextureRegionFactory.createFromSource(this.mMyCueTexture, this.mMyCueSource, false);
        addTextureRegion(this.mMyCueTextureRegion);


        // This reads getmCueIndex from getmMyPlayerInfo, so the image chosen here follows the
        // local player's cue.
        this.mOppCueSource = new AssetBitmapTextureAtlasSource(this.mAct, Constant.CUE_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmCueIndex()]);
        this.mOppCueTextureRegion = BuildableTextureAtlasTextureRegionFactory.createFromSource(this.mOppCueTexture, this.mOppCueSource, false);
        addTextureRegion(this.mOppCueTextureRegion);


        this.mP1InfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_1p.png", 2, 1);
        this.mP2InfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_2p.png", 2, 1);


        this.mMoneyInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/moneycheck.png");
        this.mPlayerBallInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_ball.png", 2, 1);
        this.mRoomOwnerInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_jang.png");

        this.mTimeGuageBackTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/turn_gage_bar.png", 2, 1);
        this.mTimeGuageBarTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/turn_gage.png");

        this.mCueShadowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/que_shadow.png");
        this.mCueSpinArrowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_arrow.png");
        this.mSpinBackTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin.png");
        this.mSpinBackShadowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_shadow.png");
        this.mSpinLockBackTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_nonearea.png");
        this.mSpinPointTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_point.png");

        this.mBallGuideTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/rotate.png", 4, 1);


        this.mOutButtonTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/bn_out.png", 4, 1);
        this.mReadyButtonTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/bn_ready.png", 3, 1);


        this.mReadyTimeBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/time_loding.png", 12, 1);
        this.mReadyTimeNumTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/time_num.png", 5, 1);
        this.mReadyMoneyBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_money_pop.png");
        this.mReadyLvBarTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_info_lvgage.png");
        this.mReadyVsTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_vs.png");
        this.mReadyResultWinAniTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/result_win_ani.png", 4, 1);
        this.mReadyResultLoseTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/result_lose.png");
        this.mReadyResultLvUpTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/levelup.png");

        this.mChatIconTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/bn_chat.png", 2, 1);
        this.mMissionTextAniTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/mission_txt.png", 5, 1);
        this.mMissionTextBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/mission_shadow.png");

        this.mReadyCharTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/cha.png", 8, 1);
        this.mReadyCharPenaltyTiledTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/out_face.png", 4, 1);
        this.mReadyCharWifiTiledTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/netpin.png", 4, 1);
        this.mToastMessageBoxBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/alram_pop.png");
        this.mToastResultPopMessageBoxBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_alrampop.png");
        // This is a static setter, so the region is shared by all ToastAlarmPopEntity instances.
        // It must run before any of them needs the result pop-up background.
        ToastAlarmPopEntity.setmToastResultPopMessageBoxBackTextureRegion(this.mToastResultPopMessageBoxBackTextureRegion);


        //Player Info Detail Dialog
        this.mPlayerInfoDetailBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg.png");
        this.mPlayerInfoDetailTitleTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_title.png", 2, 1);
        this.mPlayerInfoLvBarTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_lvgage.png");
        this.mPlayerInfoDetailCueChangeBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_myque.png");

        this.mP1TurnInfoTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/info_1p_turn.png");
        this.mP2TurnInfoTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/info_2p_turn.png");

        this.mPlayerInfoDetailItem_MemberTextureRegion1 = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item1.png");
        this.mPlayerInfoDetailItem_MemberTextureRegion2 = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item1_m.png");
        this.mPlayerInfoDetailItem_MemberTextureRegion3 = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item1_h.png");

        this.mPlayerInfoDetailItem_LevelTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item2.png");
        this.mPlayerInfoDetailItem_SpinTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item3.png");
        this.mPlayerInfoDetailItem_WinTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item4.png");
        this.mPlayerInfoDetailItem_LineTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item5.png");


        this.mResultAllInTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/result_allin.png");
        this.mResultGoldBackTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/resultwinner_gold.png");
        // Tiled as a single column with three rows, so there are three frames.
        this.mMyResultComboWinBackTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/plusmoney_guide.png", 1, 3);
        this.mMissionCircleTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/mission_ani.png", 2, 1);
        this.mMissionNumberTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/mission_x.png", 8, 1);
        this.mRingTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ring_ani.png", 4, 1);
        this.mCueGuideTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/power_gage.png");

        this.mTurnSuccessTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ef_success.png");
        this.mTurnFoulTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ef_foul.png");
        this.mTurnTimeOverTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ef_timeover.png");

        this.mTipTextureRegion[0] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip1.png");
        this.mTipTextureRegion[1] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip2.png");
        this.mTipTextureRegion[2] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip3.png");
        this.mTipTextureRegion[3] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip4.png");
        this.mTipTextureRegion[4] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip5.png");
        this.mTipTextureRegion[5] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip6.png");

        // Arrows exist only for tips 1, 2 and 5, so slot 2 holds tip5a, not tip3a. Any index into
        // this array must follow that mapping.
        this.mTipArrowTextureRegion[0] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip1a.png");
        this.mTipArrowTextureRegion[1] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip2a.png");
        this.mTipArrowTextureRegion[2] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip5a.png");


        // The same image is loaded twice into two regions on one atlas, so it takes atlas space
        // twice.
        this.mPlayerInfoDetailHideLevelTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/common/hidden.png");
        this.mReadyInfoHideLevelTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/common/hidden.png");

        this.mScrollPosTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/common/scroll_bn.png", 2, 1);

        // Ten cue list icons fill slots 0 to 9. Slot n loads list_que_ with number n + 1, for
        // example slot 0 loads 001 and slot 9 loads 010.
        this.mCueItemTextureRegion[0] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_001.png");
        this.mCueItemTextureRegion[1] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_002.png");
        this.mCueItemTextureRegion[2] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_003.png");
        this.mCueItemTextureRegion[3] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_004.png");
        this.mCueItemTextureRegion[4] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_005.png");
        this.mCueItemTextureRegion[5] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_006.png");
        this.mCueItemTextureRegion[6] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_007.png");
        this.mCueItemTextureRegion[7] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_008.png");
        this.mCueItemTextureRegion[8] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_009.png");
        this.mCueItemTextureRegion[9] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_010.png");

        this.mItemStateIconTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_option.png", 3, 1);

        this.mChatBackTextureRegion = addTextureRegion(this.mGameSub3Texture, "gfx/game/dlg_chat.png");

        this.mChatListTextureRegion = addTextureRegion(this.mGameSub3Texture, "gfx/game/chat_list.png", 2, 1);

        // a girl index of -1 means no girl is selected
        if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1) {
            // The row is the girl index and the column is Girl_Info[girlIndex][2] + 1. For
            // example, with girl index 1 and Girl_Info[1][2] == 0, this loads GIRL_FILENAME[1][1].
            // Column 0 is never picked here as long as that value is zero or more. Both indices
            // must be in range for GIRL_FILENAME. The region shares mGameSub2Texture, so that
            // atlas must also have room for the largest girl image.
            this.mMyGirlTextureRegion = addTextureRegion(this.mGameSub2Texture, Constant.GIRL_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][2] + 1]);
        }


        // This is the only region placed on the gold atlas.
        this.mGoldTextureRegion = addTextureRegion(this.mGoldBatchTexture, "gfx/game/gold.png");


        // It uses NEAREST, unlike the BILINEAR atlases, so these small point images are sampled
        // without filtering. All four must fit in 128 x 32.
        this.mBallTexture = (BuildableBitmapTextureAtlas) this.addTexture(128, 32, TextureOptions.NEAREST);
        this.mBallPointTextureRegion[0] = addTextureRegion(this.mBallTexture, "gfx/game/ball_2_1.png");
        this.mBallPointTextureRegion[1] = addTextureRegion(this.mBallTexture, "gfx/game/ball_1_1.png");
        // Slots 2 and 3 both load ball_3_1, matching the ball and guide-ball arrays above.
        this.mBallPointTextureRegion[2] = addTextureRegion(this.mBallTexture, "gfx/game/ball_3_1.png");
        this.mBallPointTextureRegion[3] = addTextureRegion(this.mBallTexture, "gfx/game/ball_3_1.png");

        // Each call pairs one digit sheet with its own size holder and region map, plus a
        // character list from Constant. PlayerScorenumbers serves three sheets (info_num_2,
        // info_num_p and chat_num). GameMoenynumbers and GameInfoLvnumbers each serve two.
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/info_num.png", this.PlayerMoenyNumberBmpWH, this.mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerMoenynumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_2.png", this.InfoScoreNumberBmpWH, this.mInfoScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/info_num_p.png", this.PlayerScoreNumberBmpWH, this.mPlayerScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_1.png", this.GameMoenyNumberBmpWH, this.mGameMoenyNumberToBitmapRegionMap, Constant.GameMoenynumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_3.png", this.GameInfoNumberBmpWH, this.mGameInfoNumberToBitmapRegionMap, Constant.GameInfonumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_4.png", this.GameInfoLvNumberBmpWH, this.mGameInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/info_num_win.png", this.mReadyWinGoldPlusNumberBmpWH, this.mReadyWinGoldPlusNumberToBitmapRegionMap, Constant.ReadyWinnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/match_info_lvnum.png", this.ReadyInfoLvNumberBmpWH, this.mReadyInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/resultwinner_gold_num.png", this.ResultGoldNumberBmpWH, this.mResultGoldNumberToBitmapRegionMap, Constant.GameMoenynumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/plusmoney_num.png", this.ResultComboWinNumberBmpWH, this.mResultComboWinNumberToBitmapRegionMap, Constant.ComboWinnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/plus_num.png", this.mRingNumberBmpWH, this.mRingNumberToBitmapRegionMap, Constant.GameRingnumbers);

        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/ef_num2.png", this.TurnEffectNumberBmpWH, this.mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/ef_num1.png", this.TurnEffectStrNumberBmpWH, this.mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);

        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/chat_num.png", this.mChatNumberBmpWH, this.mChatNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
        // Kept after every addTexture, addTextureRegion and setNumberRegionMap call above, so the
        // base class's load step runs once the full set is in place.
        super.onLoadResources();
    }

}
