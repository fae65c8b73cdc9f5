package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

public class ChannelScene extends actNewScene{
	private ChannelListEntity[] mChannelBackEntity = new ChannelListEntity[12];
	
	private Rectangle mAlphaBack;
	
	private TouchSprite mPlayerInfoDetailBackSprite;
	private AlignedChangeableText mPlayerInfoDetailNickname;
	private TiledSprite mPlayerInfoDetailCharSprite;
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;
	private TiledSprite mPlayerInfoDetailCharWifiSprite;
	private ClipSprite mPlayerInfoDetailLvBarSprite;
	private NumberSprite mPlayerInfoDetailLvNumberSprite;
	private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
	private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
	private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
	private NumberSprite mPlayerInfoDetailKillNumberSprite;
	private NumberSprite mPlayerInfoDetailGoldNumberSprite;
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private Sprite mPlayerInfoDetailItem_LineSprite;
	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private Sprite mPlayerInfoDetailItem_WinSprite;
	
	private Entity m3BallChannelListEntity;
	private Entity m4BallChannelListEntity;
	
	private NumberSprite MyInfoMoenyNumberSprite;
	private ClipSprite mMyInfoLvBarSprite;
	private NumberSprite MyInfoLvNumberSprite;
	
	void addChannelListEntity(){
		for(int i = 0;i<2;i++){
			for(int j = 0;j<6;j++){
				// Flat index: i picks the group (0 goes under m3BallChannelListEntity, 1 under
				// m4BallChannelListEntity) and j the channel, giving 0..11 to fill all 12 slots.
				int index = (i*6)+(j);
				int cindex = j/2;
				int yindex = j%2;
				
				// Each channel slot gets its own grid row (cindex) and column (yindex)
				if(j == 0){
					cindex = 0;
					yindex = 1;
				}else if(j == 1){
					cindex = 1;
					yindex = 0;
				}else if(j == 2){
					cindex = 1;
					yindex = 1;
				}else if(j == 3){
					cindex = 2;
					yindex = 0;
				}else if(j == 4){
					cindex = 0;
					yindex = 0;
				}else if(j == 5){
					cindex = 2;
					yindex = 1;
				}
				
				
				mChannelBackEntity[index]
				= new ChannelListEntity(i==0?m3BallChannelListEntity:m4BallChannelListEntity
						,21+(yindex*359),16+(cindex*94)
						,NetManager.getInstance().getmMyPlayerInfo().canEnterChannelGold(i, j)
							&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelLevel(i, j)
							&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelItem(i, j)
						,i,j,VarListData.getVALUE_VAR_CH_GOAL(i, j),VarListData.getVALUE_VAR_CH_CUE_GOLD(i, j));
				
				this.addEntites(mChannelBackEntity[index]);
			}
		}
	}
	
	
	
	void setPlayerItemInfo(){
		// Column 0 of each item row acts as the owned flag: rows 0 to 2 drive the three member
		// badges, 3 spin, 4 line, 5 win and 6 level.
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0){
			mPlayerInfoDetailItem_MemberSprite1.setVisible(true);
		}else{
			mPlayerInfoDetailItem_MemberSprite1.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0){
			mPlayerInfoDetailItem_MemberSprite2.setVisible(true);
		}else{
			mPlayerInfoDetailItem_MemberSprite2.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0){
			mPlayerInfoDetailItem_MemberSprite3.setVisible(true);
		}else{
			mPlayerInfoDetailItem_MemberSprite3.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0] != 0){
			mPlayerInfoDetailItem_LevelSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_LevelSprite.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0] != 0){
			mPlayerInfoDetailItem_SpinSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_SpinSprite.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0] != 0){
			mPlayerInfoDetailItem_WinSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_WinSprite.setVisible(false);
		}
		
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0] != 0){
			mPlayerInfoDetailItem_LineSprite.setVisible(true);
		}else{
			mPlayerInfoDetailItem_LineSprite.setVisible(false);
		}
		
	}
	
	/**
	 * _opponentIndex must be 0: only that branch assigns pi, and every line from the character
	 * sprite onward dereferences it.
	 */
	void showPlayerInfo(final int _opponentIndex){
		PlayerInfo pi = null;
		mAlphaBack.setVisible(true);
		// The time items are reset and synced before setPlayerItemInfo so the badges read the item
		// table after the reset.
		NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
		NetManager.getInstance().sendMyInfoForSync();
		
		this.setPlayerItemInfo();
		
		if(_opponentIndex == 0){
			mPlayerInfoDetailBackSprite.setPosition(31,mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
			mPlayerInfoDetailBackSprite.show(true);
			pi = NetManager.getInstance().getmMyPlayerInfo();
		}
		
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pi.getPenaltyIndex());
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pi.getmWifiState());
		mPlayerInfoDetailNickname.setText(pi.getmNickName());
		
		// The clip width scales the base width by the level progress value; 0.25 on a 200-pixel
		// bar shows 50 pixels.
		mPlayerInfoDetailLvBarSprite.setClip(0,0
				,mPlayerInfoDetailLvBarSprite.getBaseWidth()*pi.getGoldPercentNextLevel()
				,mPlayerInfoDetailLvBarSprite.getHeight());
		
		mPlayerInfoDetailLvNumberSprite.setStr(pi.getmLevelStr());
		mPlayerInfoDetailWinLoseNumberSprite.setStr(pi.getmWinLoseStr());
		mPlayerInfoDetailWinRateNumberSprite.setStr(pi.getmGoldRankStr());
		mPlayerInfoDetailBankShotNumberSprite.setStr(pi.getmBankShotStr());
		mPlayerInfoDetailCheckInNumberSprite.setStr(pi.getmCheckInCountStr());
		mPlayerInfoDetailKillNumberSprite.setStr(pi.getmKillStr());
		mPlayerInfoDetailGoldNumberSprite.setStr(pi.getmGoldFullStr());
	}
	
	void hidePlayerInfo(){
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
	}
	
	void refresh(){
		for(int i = 0;i<mChannelBackEntity.length;i++){
			// Recovers group and channel from the flat index with i/6 and i%6, which must stay the
			// inverse of index = i*6+j in addChannelListEntity. Every slot must already exist, so
			// addChannelListEntity has to run first.
			mChannelBackEntity[i].setOn(NetManager.getInstance().getmMyPlayerInfo().canEnterChannelGold(i/6, i%6)
					&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelLevel(i/6, i%6)
					&&NetManager.getInstance().getmMyPlayerInfo().canEnterChannelItem(i/6, i%6));
			mChannelBackEntity[i].refrsh();
		}
		MyInfoMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldFullStr());
		
		mMyInfoLvBarSprite.setClip(0,0
			,mMyInfoLvBarSprite.getBaseWidth()*NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel()
			,mMyInfoLvBarSprite.getHeight());
		
		MyInfoLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
	}
	
	void checkIn(){
		// Member rows are checked in order 0, 1, 2 and the first nonzero one wins, so only one
		// membership charge is offered per check-in.
		if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0] != 0){
			showGirl();
			((MxActivity)mAct)._playSound(8);
			((MxActivity)mAct).show_Dialog(15
				, null
				, new Runnable() {
					@Override
					public void run() {
						NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getMEMBERCHARGE_GOLD(0));
						NetManager.getInstance().sendMyInfoForSync();
						
						hideGirl();
						
						refresh();
					}
				}
				, new Runnable() {
					@Override
					public void run() {
					}
				}
				, false);
		}else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0] != 0){
			showGirl();
			((MxActivity)mAct)._playSound(8);
			((MxActivity)mAct).show_Dialog(15
				, null
				, new Runnable() {
					@Override
					public void run() {
						NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getMEMBERCHARGE_GOLD(1));
						NetManager.getInstance().sendMyInfoForSync();
						
						hideGirl();
						
						refresh();
					}
				}
				, new Runnable() {
					@Override
					public void run() {
					}
				}
				, false);
		}else if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0] != 0){
			showGirl();
			((MxActivity)mAct)._playSound(8);
			((MxActivity)mAct).show_Dialog(15
				, null
				, new Runnable() {
					@Override
					public void run() {
						NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getMEMBERCHARGE_GOLD(2));
						NetManager.getInstance().sendMyInfoForSync();
						
						hideGirl();
						
						refresh();
					}
				}
				, new Runnable() {
					@Override
					public void run() {
					}
				}
				, false);
		}else{
			if(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount() < VarListData.getVALUE_VAR_FREECHARGECNT()){
				showGirl();
				((MxActivity)mAct)._playSound(8);
				
				if(NetManager.getInstance().getmMyPlayerInfo().getmWin() < VarListData.getLV0_LIMIT_WIN()){
					((MxActivity)mAct).show_Dialog(35
							, null
							, new Runnable() {
								@Override
								public void run() {
									// The count is written back unchanged, so players under the
									// win limit never use up one of their free charges.
									NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount());
									NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());
									NetManager.getInstance().sendMyInfoForSync();
									
									refresh();
								}
							}
							, new Runnable() {
								@Override
								public void run() {
									hideGirl();
								}
							}
							, false);
				}else{
					((MxActivity)mAct).show_Dialog(13
							, null
							, new Runnable() {
								@Override
								public void run() {
									// Above the win limit each charge counts, so after
									// getVALUE_VAR_FREECHARGECNT() charges the branch below is
									// taken.
									NetManager.getInstance().getmMyPlayerInfo().setmFreeChargeCount(NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount()+1);
									NetManager.getInstance().getmMyPlayerInfo().setmGold(Constant.getFREECHARGE_GOLD());
									NetManager.getInstance().sendMyInfoForSync();
									
									refresh();
								}
							}
							, new Runnable() {
								@Override
								public void run() {
									hideGirl();
								}
							}
							, false);
				}
			}else{
				// Free charges are used up, so confirming leaves for ItemScene instead of granting
				// gold.
				showGirl();
				((MxActivity)mAct)._playSound(8);
				((MxActivity)mAct).show_Dialog(14
					, null
					, new Runnable() {
						@Override
						public void run() {
							// The girl is hidden before the scene changes so she is not left shown
							// on the way out.
							hideGirl();
							changeScene(new ItemScene(mAct,mEngine));
							((MxActivity)mAct).setmState(10);
						}
					}
					, new Runnable() {
						@Override
						public void run() {
						}
					}
					, false);
			}
		}
	}

}
