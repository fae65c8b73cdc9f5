package com.evvolia.poolnet;

import android.graphics.Bitmap;

import com.evvolia.base.actMain;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ChannelScene extends actNewScene {

	private BuildableBitmapTextureAtlas mMainTexture;
	private TextureRegion mBackTextureRegion;
	private TiledTextureRegion m3BallTextureRegion;
	private TiledTextureRegion m4BallTextureRegion;
	private TiledTextureRegion mChannelTitle1TextureRegion;
	private TiledTextureRegion mChannelTitle2TextureRegion;
	private TiledTextureRegion mChannelTitle3TextureRegion;
	private TiledTextureRegion mChannelTitle4TextureRegion;
	private TiledTextureRegion mChannelTitle5TextureRegion;
	private TiledTextureRegion mChannelTitle6TextureRegion;
	private TiledTextureRegion mItemShopTextureRegion;
	private TiledTextureRegion mQuickJoinTextureRegion;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;
	
	private TiledTextureRegion mRankButtonTextureRegion;

	private BuildableBitmapTextureAtlas mSubTexture,
			mSub2Texture, mSub3Texture, mSub4Texture, mSub5Texture;
	
	private TextureRegion mChannelListBackTextureRegion;
	private TextureRegion mRankBackTextureRegion;
	private TextureRegion mRankListBackTextureRegion;
	private TiledTextureRegion[] mRankBackTitleTextureRegion = new TiledTextureRegion[4];
	private TextureRegion mRankScrollBackTextureRegion;
	private TiledTextureRegion mRankScrollPosTextureRegion;
	
	private TiledTextureRegion mAllUserCountBackTextureRegion;
	private TiledTextureRegion mReadyCharPenaltyTiledTextureRegion;
	private TiledTextureRegion mReadyCharWifiTiledTextureRegion;
	private TiledTextureRegion mChannelBackTextureRegion;
	private ChannelListEntity[] mChannelBackEntity = new ChannelListEntity[12];

	private TextureRegion mPlayerInfoDetailBackTextureRegion;
	private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;
	private TextureRegion mPlayerInfoDetailLvBarTextureRegion;
	private TiledTextureRegion mPlayerInfoDetailCharTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;
	private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;

	private TextureRegion mRankMyTextureRegion;

	private TextureRegion mMyGirlTextureRegion;
	private TextureRegion mMyInfoLvBarTextureRegion;

	private TiledTextureRegion mMyInfoTextureRegion;
	private TiledTextureRegion mRankTop3NoTextureRegion;
	private TiledTextureRegion mRankTopAniTextureRegion;

	private TiledTextureRegion mRankListTitleTextureRegion;

	private HashMap<Character, Bitmap> mRankMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] RankMoenyNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoLvNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoLvNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mChannelPointColorNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ChannelPointColorNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mChannelPointBlackNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ChannelPointBlackNumberBmpWH = new int[2];

	private boolean mIsFinished = false;
	private boolean mIsCheckCharge = false;
	private boolean mIsCheckLogInEvent = false;

	private int mRankPageIndex = 0;
	private int mRankNo3Index = 0;
	private TouchTiledSprite[] mRankBackTitleSprite = new TouchTiledSprite[4];
	private float[] mRankListScrollPos = new float[4];
	private boolean mRankGetComplete = false;
	private boolean bLoadComplete = false;

	private TiledTextureRegion mSecretScoreBackTextureRegion;
	private TiledTextureRegion mSecretGoldBackTextureRegion;
	private TouchTiledSprite[] mSecretScoreSprite = new TouchTiledSprite[3];
	private TouchTiledSprite[] mSecretGoldSprite = new TouchTiledSprite[3];
	
	private TextureRegion mSecretBackTextureRegion;
	private TextureRegion mSecretTitle_1TextureRegion;
	private TextureRegion mSecretTitle_2TextureRegion;
	private TextureRegion mSecretTitle_3TextureRegion;
	private TextureRegion mSecretPassNoTextureRegion;
	private TiledTextureRegion[] mSecretNumberTextureRegion = new TiledTextureRegion[11];
	private NumberInputButton[] mSecretNumberSprite = new NumberInputButton[11];
	private AlignedChangeableText[] mSecretScore = new AlignedChangeableText[3];
	private AlignedChangeableText[] mSecretGold = new AlignedChangeableText[3];

	private int mSecretPassLen = 0;
	private int mSecretCh = 0;
	private int mPassTxtIdx = 0;
	private int mSecretScoreIdx = 0;
	private int mSecretGoldIdx = 0;
	private int mSecretQp = 0;

	private TextureRegion mPremiumTextureRegion;
	private TiledTextureRegion mPremiumButtonTextureRegion;
	private TextureRegion mPremiumLabelTextureRegion;
	private TiledTextureRegion mPremiumOnTextureRegion;
	private TiledTextureRegion mTnkChargeTextureRegion;
	private Runnable premiumRun = null;
	

public ChannelScene(actMain mAct, Engine mEngine, boolean bCheck, boolean bCheckLogin) {
		super(mAct, mEngine);
		mIsCheckCharge = bCheck;
		mIsCheckLogInEvent = bCheckLogin;
		mRankGetComplete = false;

		if (NetManager.getInstance().getmMyPlayerInfo().getmPremiumOn() == 1) {
			Config.getTmpSave().bPremiumPopOn = false;
		}
	}

	@Override
	protected void onLoadResources() {

		mMainTexture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024);
		mBackTextureRegion = addTextureRegion(mMainTexture, "gfx/common/bg_common.png");

		m3BallTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_choice_1.png", 2, 1);
		m4BallTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_choice_2.png", 2, 1);
		
		mChannelTitle1TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_1.png", 4, 1);
		mChannelTitle2TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_2.png", 4, 1);
		mChannelTitle3TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_3.png", 4, 1);
		mChannelTitle4TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_4.png", 4, 1);
		mChannelTitle5TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_5.png", 4, 1);
		mChannelTitle6TextureRegion = addTextureRegion(mMainTexture, "gfx/channel/ch_list_6.png", 4, 1);
		
		
		mItemShopTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/bn_itemshop.png", 2, 1);
		mQuickJoinTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/bn_quickjoin.png", 2, 1);

		mMyInfoTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/my_info.png", 2, 1);
		mMyInfoLvBarTextureRegion = addTextureRegion(mMainTexture, "gfx/common/match_info_gage.png");
		mMyInfoArrowButtonTextureRegion = addTextureRegion(mMainTexture, "gfx/common/bn_arrow.png", 2, 1);
		
		//랭킹보기
		mRankButtonTextureRegion = addTextureRegion(mMainTexture, "gfx/channel/bn_ranking.png", 2, 1);


		mSubTexture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		mChannelListBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/channel/bg_ch.png");
		

		mPlayerInfoDetailTitleTextureRegion  = addTextureRegion(mSubTexture,  "gfx/common/info_dlg_title.png", 2, 1);
		mPlayerInfoDetailLvBarTextureRegion =  addTextureRegion(mSubTexture,  "gfx/common/info_dlg_lvgage.png");
		mPlayerInfoDetailCharTextureRegion =  addTextureRegion(mSubTexture,  "gfx/common/cha.png", 8, 1);
		mReadyCharPenaltyTiledTextureRegion = addTextureRegion(mSubTexture, "gfx/game/out_face.png", 4, 1);
		mReadyCharWifiTiledTextureRegion = addTextureRegion(mSubTexture, "gfx/common/netpin.png", 4, 1);
		mPlayerInfoDetailItem_MemberTextureRegion1 = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item1.png");
		mPlayerInfoDetailItem_MemberTextureRegion2 = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item1_m.png");
		mPlayerInfoDetailItem_MemberTextureRegion3 = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item1_h.png");
		mPlayerInfoDetailItem_LevelTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item2.png");
		mPlayerInfoDetailItem_SpinTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item3.png");
		mPlayerInfoDetailItem_WinTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item4.png");
		mPlayerInfoDetailItem_LineTextureRegion = addTextureRegion(mSubTexture, "gfx/common/info_dlg_item5.png");

		if( NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1 ) {
			mMyGirlTextureRegion = addTextureRegion(mSubTexture, Constant.GIRL_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][2] + 1] );
		}
		
		// 랭킹
		
		mRankTop3NoTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/toprank_num.png", 3, 1);
		mRankTopAniTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/rank_light.png", 1, 2);
		mRankListTitleTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/list_title.png", 1, 4);
		mRankListBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/list_info.png");
		
		mRankMyTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/guide_myrank.png");
		mRankScrollBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/ranking/list_scrollline.png");
		mRankScrollPosTextureRegion = addTextureRegion( mSubTexture,  "gfx/common/scroll_bn.png", 2, 1);

		mAllUserCountBackTextureRegion = addTextureRegion(mSubTexture, "gfx/channel/alluser.png", 2, 1);


		mSub2Texture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		
		mPlayerInfoDetailBackTextureRegion = addTextureRegion(mSub2Texture, "gfx/common/info_dlg.png");


		mRankBackTextureRegion = addTextureRegion( mSub2Texture,  "gfx/ranking/dlg_rank.png");

		mRankBackTitleTextureRegion[0] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank1.png", 2, 1);
		mRankBackTitleTextureRegion[1] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank2.png", 2, 1);
		mRankBackTitleTextureRegion[2] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank3.png", 2, 1);
		mRankBackTitleTextureRegion[3] = addTextureRegion( mSub2Texture,  "gfx/ranking/title_rank4.png", 2, 1);


		
		mSub3Texture = (BuildableBitmapTextureAtlas) addTexture(512, 1024); 
		mChannelBackTextureRegion =  addTextureRegion( mSub3Texture,  "gfx/channel/ch_list.png", 1, 8);

		NumberSprite.setNumberRegionMap(mAct, "gfx/ranking/rank_num.png",
				RankMoenyNumberBmpWH, mRankMoenyNumberToBitmapRegionMap,
				Constant.PlayerMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num.png",
				PlayerMoenyNumberBmpWH, mPlayerMoenyNumberToBitmapRegionMap,
				Constant.PlayerMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_3.png",
				GameInfoNumberBmpWH, mGameInfoNumberToBitmapRegionMap,
				Constant.GameInfonumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_4.png",
				GameInfoLvNumberBmpWH, mGameInfoLvNumberToBitmapRegionMap,
				Constant.GameInfoLvnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_2.png",
				ChannelPointColorNumberBmpWH,
				mChannelPointColorNumberToBitmapRegionMap,
				Constant.PlayerScorenumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_2_none.png",
				ChannelPointBlackNumberBmpWH,
				mChannelPointBlackNumberToBitmapRegionMap,
				Constant.PlayerScorenumbers);
		
		
		// 비밀채널
		
		mSub4Texture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		mSecretBackTextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/dlg_bimil.png");
		mSecretTitle_1TextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/title_list_bm1.png");
		mSecretTitle_2TextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/title_list_bm2.png");
		mSecretTitle_3TextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/title_list_bm3.png");
		mSecretPassNoTextureRegion = addTextureRegion( mSub4Texture,  "gfx/channel/num_input.png");
		
		mSecretScoreBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/channel/sel_point.png", 2, 1);
		mSecretGoldBackTextureRegion = addTextureRegion( mSubTexture,  "gfx/channel/sel_qp.png", 2, 1);

		mSecretNumberTextureRegion[0] = addTextureRegion( mSubTexture,  "gfx/channel/key_0.png", 2, 1);
		mSecretNumberTextureRegion[1] = addTextureRegion( mSubTexture,  "gfx/channel/key_1.png", 2, 1);
		mSecretNumberTextureRegion[2] = addTextureRegion( mSubTexture,  "gfx/channel/key_2.png", 2, 1);
		mSecretNumberTextureRegion[3] = addTextureRegion( mSubTexture,  "gfx/channel/key_3.png", 2, 1);
		mSecretNumberTextureRegion[4] = addTextureRegion( mSubTexture,  "gfx/channel/key_4.png", 2, 1);
		mSecretNumberTextureRegion[5] = addTextureRegion( mSubTexture,  "gfx/channel/key_5.png", 2, 1);
		mSecretNumberTextureRegion[6] = addTextureRegion( mSubTexture,  "gfx/channel/key_6.png", 2, 1);
		mSecretNumberTextureRegion[7] = addTextureRegion( mSubTexture,  "gfx/channel/key_7.png", 2, 1);
		mSecretNumberTextureRegion[8] = addTextureRegion( mSubTexture,  "gfx/channel/key_8.png", 2, 1);
		mSecretNumberTextureRegion[9] = addTextureRegion( mSubTexture,  "gfx/channel/key_9.png", 2, 1);
		mSecretNumberTextureRegion[10] = addTextureRegion( mSubTexture,  "gfx/channel/key_back.png", 2, 1);
	
		
		mSub5Texture = (BuildableBitmapTextureAtlas) addTexture(1024, 1024); 
		mPremiumTextureRegion = addTextureRegion(mSub5Texture, "gfx/item/primium_dlg.png");
		mPremiumButtonTextureRegion = addTextureRegion(mSub5Texture, "gfx/item/primium_bn.png", 2, 1);
		mPremiumLabelTextureRegion = addTextureRegion(mSub5Texture, "gfx/item/primium_txt.png");
		mPremiumOnTextureRegion = addTextureRegion(mSub5Texture, "gfx/channel/primium_in.png", 5, 1);
		mTnkChargeTextureRegion = addTextureRegion(mSub5Texture, "gfx/channel/bn_tnkgame_2.png", 2, 1);


		super.onLoadResources();
		
		if(Config.getRingGift() != 0)
		{
			NetManager.getInstance().sendMyRingInfo(1, Config.getRingGift(), 0);
			Config.setRingGift(0);
			Config.saveData(mAct);
		}
		// Pending ring purchases are stored as "buri" followed by '/'-separated ring indices
		if(Config.getRingBuy() != null && Config.getRingBuy().compareTo("") != 0 && Config.getRingBuy().compareTo("buri") != 0)
		{
			String result = Config.getRingBuy();
			if( result.startsWith("buri") ) result = result.substring("buri".length());
			String[] strlist = result.split("/");
			
			for(int i=0;i< strlist.length;i++)
			{
				String ret = strlist[i];
				try
				{
					int index = Integer.parseInt(ret);
					if(index >= 0 && index < Constant.KEY_NET_RING_COUNT.length)
					{
						NetManager.getInstance().sendMyRingInfo(0, Constant.getNET_RING_COUNT(index), 0);
						addRingItem(index);
					}
					else
					{
						Util.getInstance().ShowToast(mAct, "구매링의 정보가 잘못되었습니다.\n", 1);
					}
				}
				catch (NumberFormatException e) 
				{
					e.printStackTrace();
					Util.getInstance().ShowToast(mAct, "구매링의 정보가 잘못되었습니다.\n" + e, 1);
				}
			}
			
			Config.setRingBuy("buri");
			Config.saveData(mAct);
		}
		
		if(Config.getGoldGift() != 0)
		{
			NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold() + Config.getGoldGift());
			NetManager.getInstance().sendMyInfoForSync();
			Config.setGoldGift(0);
			Config.saveData(mAct);
		}
	}
	
	// Grants or extends the items bundled with the purchased ring, by whole days
	private void addRingItem(int index)
	{
		for(int i=0 ;i<Constant.RING_ADDITEM_KIND[index].length;i++)
		{
			int addItemKind = Constant.RING_ADDITEM_KIND[index][i];
			if( addItemKind != -1 )
			{
				int addDay = Constant.RING_ADDITEM_DAY[index][i]; 
				if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[addItemKind][0] == 0L)
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[addItemKind][0] = Config.getTmpSave().getNowSyncTime() + addDay * 86400000L; 
				}
				else 
				{
					NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[addItemKind][0] += addDay * 86400000L + 0L; 
				}
			}
		}
		NetManager.getInstance().sendMyInfoForSync();
	}
}
