package com.evvolia.poolnet;

import android.content.Intent;

import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ChannelScene extends actNewScene {

	private TouchSprite mGirlSprite;
	
	private TouchTiledSprite [] mSecretScoreSprite = new TouchTiledSprite[3];
	private TouchTiledSprite [] mSecretGoldSprite = new TouchTiledSprite[3];
	
	private AlignedChangeableText [] mSecretPass;
	private Scene mSecretScene;
	
	private boolean mIsFinished = false;
	
	private int mRankPageIndex = 0;
	private int mRankNo3Index = 0;
	private float [] mRankListScrollPos = new float[4];
	private AlignedChangeableText mRankMyData, mRankMyNickname, mRankMyRank, mRankNo3Nickname;
	private NumberSprite RankNo3MoenyNumberSprite;
	private TiledSprite mRankTop3NoSprite;
	private TouchTiledSprite [] mRankBackTitleSprite = new TouchTiledSprite[4];
	private TouchTiledSprite mRankScrollPosSprite;
	private TiledSprite mRankListTitleSprite;
	private RankListClipEntity mLayerRankListClipEntity;
	private TextureRegion mRankListBackTextureRegion;
	
	private String [][] RankMyData;
	private String [] [] RankNo3Data;
	private String [] [] [] RankListData;
	private Scene mChildScene;

	private MxAd mRankRegister;
	private MxAd mRankGet;
	private boolean mRankGetComplete = false;
	
	private int mSecretCh = 0;
	// Secret room input state
	private int mPassTxtIdx = 0;
	private int mSecretScoreIdx = 0;
	private int mSecretGoldIdx = 0;
	/**
	 * Amount deducted from the player's gold on entering a secret room. 0 means no charge.
	 */
	private int mSecretQp = 0;

	void goSecretCh(final int ballKind, String rname, int scoreIdx, int goldIdx){
		
		// The chosen score and gold settings are stored and synced before the room is created, so
		// the room is made with them.
		NetManager.getInstance().getmMyPlayerInfo().setmRoomInfo(scoreIdx, goldIdx);		
		NetManager.getInstance().sendMyInfoForSync();			
		((MxActivity)mAct).show_LoadingScene("연결중 ... ");
		
		// 0 makes a 3-ball room and 1 a 4-ball room. Any other value creates no room, but the info
		// is still synced at the end.
		if(ballKind==0){
			NetManager.getInstance().makeRoom3Ball(rname, new NetManager.OnRoomEnterListener() {
				
				@Override
				public void onFail(int rno) {
					mIsFinished = false;
					((MxActivity)mAct).hide_LoadingScene();
					// After a failed create, the room list is reloaded once the next room info
					// arrives.
					NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
						
						@Override
						public void onEnd() {
							getRoomListData();
						}
					});
					Util.getInstance().ShowToast(mAct, "방에 인원이 모두 찼습니다.\n다시시도해주세요.", 1);
				}
				
				@Override
				public void onEnter(final GGClient.RoomInfo ri) {
					// The secret-room cost is deducted only after entry succeeds.
					if(mSecretQp!=0)
					{
						NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()-mSecretQp);
						NetManager.getInstance().sendMyInfoForSync();						
					}					
					final Intent intent = new Intent();
					GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
					
					if(ui != null) {
						NetManager.getInstance().setOppUserInfo(ui);		
						// Reading is locked before the scene switch. The switch itself runs on the
						// engine's update thread.
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));		
								// switch to the in-game state
								((MxActivity)mAct).setmState(13);
							}
						});							
					}else{
						// Same switch as above, without setting opponent info when setGameInfo
						// returns null.
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));							
								((MxActivity)mAct).setmState(13);
							}
						});
					}
				}
			});
		}
		else if(ballKind==1){
			NetManager.getInstance().makeRoom4Ball(rname, new NetManager.OnRoomEnterListener() {
				
				@Override
				public void onFail(int rno) {
					mIsFinished = false;
					((MxActivity)mAct).hide_LoadingScene();
					NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
						
						@Override
						public void onEnd() {
							getRoomListData();
						}
					});
					Util.getInstance().ShowToast(mAct, "방에 인원이 모두 찼습니다.\n다시시도해주세요.", 1);
				}
				
				@Override
				public void onEnter(final GGClient.RoomInfo ri) {
					if(mSecretQp!=0)
					{
						NetManager.getInstance().getmMyPlayerInfo().setmGold(NetManager.getInstance().getmMyPlayerInfo().getmGold()-mSecretQp);
						NetManager.getInstance().sendMyInfoForSync();						
					}		
					final Intent intent = new Intent();
					GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
					if(ui != null) {
						NetManager.getInstance().setOppUserInfo(ui);		
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));		
								((MxActivity)mAct).setmState(13);
							}
						});							
					}else{
						NetManager.getInstance().getmNetClient().LockRead();
						ChannelScene.this.mAct.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								ChannelScene.this.changeScene(new MainGameScene(mAct, mEngine));							
								((MxActivity)mAct).setmState(13);
							}
						});
					}
			}});		
		}
		NetManager.getInstance().sendMyInfoForSync();

	}

	void showSecretScene(int ch){
		mSecretCh = ch;
		this.mScene.setChildScene(mSecretScene, false, true, true);		
		mPassTxtIdx = 0;
		mSecretScoreIdx = 0;
		mSecretGoldIdx = 0;
		for(int i = 0 ; i<mSecretPass.length ; i++){
			mSecretPass[i].setText("");
		}
		// Tile 1 marks the selected option and tile 0 the others. The selection always restarts at
		// index 0.
		mSecretScoreSprite[0].setCurrentTileIndex(0);
		mSecretScoreSprite[1].setCurrentTileIndex(0);
		mSecretScoreSprite[2].setCurrentTileIndex(0);
		mSecretScoreSprite[mSecretScoreIdx].setCurrentTileIndex(1);
		
		// Gold choices are highlighted only when at least one secret cue-gold value is non-zero.
		if(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)!=0
				|| VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)!=0
				|| VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)!=0)
		{		
			mSecretGoldSprite[0].setCurrentTileIndex(0);
			mSecretGoldSprite[1].setCurrentTileIndex(0);
			mSecretGoldSprite[2].setCurrentTileIndex(0);
			mSecretGoldSprite[mSecretGoldIdx].setCurrentTileIndex(1);
		}
	}
	
	void hideSecretScene(){
		this.mScene.clearChildScene();
		// Handlers are cleared so none keep running on the hidden scene.
		mSecretScene.clearUpdateHandlers();
	}

	void showRankScene() {
	
			
			this.mScene.setChildScene(mChildScene, false, true, true);
			
			mRankPageIndex = 0;
			
			for (int i = 0; i<4; i++){
				mRankListScrollPos[i] = 0;
			}
			
			setPage(mRankPageIndex);
			mRankNo3Index = 0;
			setRankNo3(mRankNo3Index);
			
			// Rotate through the top 3 every 3 seconds
			mChildScene.registerUpdateHandler(new TimerHandler(3.0f, true,
					new ITimerCallback() {
		
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// setRankNo3 stores the wrapped value back into mRankNo3Index, so the
							// index only ever cycles 0, 1, 2 and never grows.
							setRankNo3((++ChannelScene.this.mRankNo3Index) % 3);
						}
					}));
		
	}
	
	void hideRankScene(){
		this.mScene.clearChildScene();
		// Each showRankScene registers a new timer, so handlers must be cleared here or the top-3
		// rotation would speed up with every reopen.
		mChildScene.clearUpdateHandlers();
	}
	
	public void registerRank(final Runnable success, final Runnable fail) {
		try {
			int telkind = 5;
			mRankRegister = MxAd.registerRank(mAct, "RANK_GAME_ID", telkind,
				    Util.getInstance().getPhoneNumber(mAct), 
				    false,
				    mAct.getEngine(),
				    -1,
				    0,
				    "",
					new MxAd.IOnRankRegisterListener() {
						@Override
						public void onGet(int order, WSEvvoliaDoor.MX_RANKLIST ranklist) {
							if (order == 0) {
								// Only the gold list's rank is stored on the player and synced to
								// the server.
								NetManager.getInstance().getmMyPlayerInfo().setmGoldRank(ranklist.MYRANK);
								NetManager.getInstance().sendMyInfoForSync();	
								setMyRankData(order, ranklist.MYRANK);
							} else if(order == 1) {
								setMyRankData(order, ranklist.MYRANK);
								
							} else if(order == 2) {
								setMyRankData(order, ranklist.MYRANK);
							} else if(order == 3) {
								setMyRankData(order, ranklist.MYRANK);
							}
						}
						
						@Override
						public void onError(int order) {
							if (fail!=null)
								fail.run();
						}
						
						@Override
						public void onEnd(int order) {
							// Registration is chained: each onEnd starts the next list (gold,
							// kill, bank shot, check-in as orders 0 to 3). The end of order 3
							// starts the rank fetch, passing no callbacks.
							if(order == -1) {
								mRankRegister.registerRankData(0, NetManager.getInstance().getmMyPlayerInfo().getmGold(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 0) {
								mRankRegister.registerRankData(1, NetManager.getInstance().getmMyPlayerInfo().getmKill(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 1) {
								mRankRegister.registerRankData(2, NetManager.getInstance().getmMyPlayerInfo().getmBankShot(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 2) {
								mRankRegister.registerRankData(3, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
							} else if(order == 3) {
								getRank(null, null);
							}
						}
					});
			
		} catch (Exception e) {
			e.printStackTrace();
			if (fail!=null)
				fail.run();
		}
	}
	
	public void getRank(final Runnable success, final Runnable fail) {
		try {
			int telkind = 5;
			mRankGet = MxAd.getRank(mAct, "RANK_GAME_ID", telkind,
					Util.getInstance().getPhoneNumber(mAct), 
				    false,
				    mAct.getEngine(),
				    -1,
				    0,
					new MxAd.IOnRankGetListener() {
						@Override
						public void onGet(int order, WSEvvoliaDoor.MX_RANKLIST ranklist) {
							setRankListRankData(order, ranklist);
						}
						
						@Override
						public void onError(int order) {
							if (fail!=null)
								fail.run();
						}
						
						@Override
						public void onEnd(int order) {
							// The four lists are fetched one after another, 30 entries each.
							// RankListData must have room for that many rows per list.
							if (order == -1) {
								mRankGet.getRankData(0, 30);
							} else if (order == 0) {
								mRankGet.getRankData(1, 30);								
							} else if (order == 1) {
								mRankGet.getRankData(2, 30);
							} else if (order == 2) {
								mRankGet.getRankData(3, 30);
							}else if (order == 3) {
								// All rank lists received
								setPage(mRankPageIndex);
								mRankGetComplete = true;
							}
						}
					});
			
		} catch (Exception e) {
			e.printStackTrace();
			if (fail!=null)
				fail.run();
		}
		
	}
	
	/**
	 * index must be 0..2.
	 */
	public void setNo3RankData(int index, String nickName, long rank) {
		RankNo3Data[index][0] = nickName;
		RankNo3Data[index][1] = PlayerInfo.getGoldStr(rank);
	}
	
	public void setMyRankData(int rankIndex, long rank) {
		RankMyData[rankIndex][0] = String.valueOf(rank);
		// Column 0 holds the rank. Column 2 is filled here only for the gold list.
		if (rankIndex == 0) {
			RankMyData[rankIndex][2] = getmGoldFullStr(NetManager.getInstance().getmMyPlayerInfo().getmGold());
		}
	}
	
	public void setRankListRankData(int rankIndex, WSEvvoliaDoor.MX_RANKLIST dataArray) {
		if (rankIndex == 0) {
			// For the gold list, the first three entries also feed the rotating top-3 display,
			// each guarded against a short or null list.
			if (dataArray.COUNT>0)
				if (dataArray.RANKLIST != null)
					if (dataArray.RANKLIST[0] != null)
						setNo3RankData(0, new String(dataArray.RANKLIST[0].STRDATA), dataArray.RANKLIST[0].SCORE1);
			
			if (dataArray.COUNT>1)
				if (dataArray.RANKLIST != null)
					if (dataArray.RANKLIST[1] != null)
						setNo3RankData(1, new String(dataArray.RANKLIST[1].STRDATA), dataArray.RANKLIST[1].SCORE1);
			
			if (dataArray.COUNT>2)
				if (dataArray.RANKLIST != null)
					if (dataArray.RANKLIST[2] != null)
						setNo3RankData(2, new String(dataArray.RANKLIST[2].STRDATA), dataArray.RANKLIST[2].SCORE1);
		}
		// This loop assumes RANKLIST holds COUNT non-null entries.
		for (int i = 0; i < dataArray.COUNT; i++) {
			RankListData[rankIndex][i][0] = String.valueOf(dataArray.RANKLIST[i].RANKORDER);
			RankListData[rankIndex][i][1] = new String(dataArray.RANKLIST[i].STRDATA);
			// Gold scores are shown as currency, and the other lists as a count suffixed with "회".
			if (rankIndex == 0)
				RankListData[rankIndex][i][2] = getmGoldFullStr(dataArray.RANKLIST[i].SCORE1);
			else
				RankListData[rankIndex][i][2] = String.valueOf(dataArray.RANKLIST[i].SCORE1) + "회";
		}
		
	}
	
	public final static String getmGoldStr(long g) {
		long j, u, m, r, gold;

		gold = g;
		// The amount is split into 조 (10^12), 억 (10^8) and 만 (10^4) groups plus a remainder under
		// 10000; 10000 * 10000 fits in int. For example, 1,234,567,890,123 becomes j=1, u=2345,
		// m=6789, r=123, giving "1조2345억6789만123QP".
		j = gold / (1000000L * 1000000L);
		gold -= j * (1000000L * 1000000L);
		
		u = gold / (10000 * 10000);
		gold -= u * (10000 * 10000);
		
		m = gold / 10000;
		r = gold - m * 10000;
		r = r % 10000;
		
		String ret;
		// Amounts above 9999조9999억9999만9999 are clamped to a fixed "9999조9999억9999만QP". Once the 억
		// group exceeds 9, the last four digits are dropped: 2,000,050,007 gives "20억5만QP".
		if (g>9999999999999999L)ret = ""+9999+"조"  + 9999 + "억" + 9999 + "만" + "QP";
		else if (u>9)ret = ""+(j!=0 ? (j+"조"):"") + (u!=0 ? (u+"억"):"") + (m!=0 ? (m+"만"):"")+"QP";
		else if (g==0)ret = "0QP";
		else 				ret = ""+(j!=0 ? (j+"조"):"") + (u!=0 ? (u+"억"):"") + (m!=0 ? (m+"만"):"")+(r!=0 ? r:"")+"QP";
	    return ret;   
	}
	
	public final static String getmGoldFullStr(long g) {
		long j, u, m, r, gold;

		gold = g;
		// Same split as getmGoldStr, but the remainder is always kept unless it is zero, so
		// 2,000,050,007 gives "20억5만7QP".
		j = gold / (1000000L * 1000000L);
		gold -= j * (1000000L * 1000000L);
		
		u = gold / (10000 * 10000);
		gold -= u * (10000 * 10000);
		
		m = gold / 10000;
		r = gold - m * 10000;
		r = r % 10000;
		
		String ret;
		if (g>9999999999999999L)ret = ""+9999+"조"  + 9999 + "억" + 9999 + "만" + "QP";
		else if (g==0) 
			ret = "0QP";
		else
			ret = ""+(j!=0 ? (j+"조"):"") + (u!=0 ? (u+"억"):"") + (m!=0 ? (m+"만"):"")+(r!=0 ? r:"")+"QP";
	    return ret;   
	}
	
	/**
	 * index must be 0..3, matching the four rank lists and tabs.
	 */
	public void	setPage(int index) {
		this.mRankPageIndex = index;
		// ScrollBar set position
		this.mRankScrollPosSprite.setPosition(mRankScrollPosSprite.getX(), this.mRankListScrollPos[index]);
		// User's list Scroll set position
		this.mLayerRankListClipEntity.getContainer().setPosition(mLayerRankListClipEntity.getContainer().getX(),
				mLayerRankListClipEntity.getContainer().getInitialY() - (mRankListBackTextureRegion.getHeight()*30/2-210) * (this.mRankListScrollPos[index] / 171.0f));
		// Deselect all rank tabs, then select the current one
		for (int i = 0; i < this.mRankBackTitleSprite.length; i++) {
			// Tile 1 is the unselected tab look and tile 0 the selected one.
			mRankBackTitleSprite[i].setCurrentTileIndex(1);
		}
		this.mRankBackTitleSprite[index].setCurrentTileIndex(0);
		// Rank list title image
		this.mRankListTitleSprite.setCurrentTileIndex(index);
		// Rank user data set
		this.mRankMyRank.setText(RankMyData[index][0]);
		this.mRankMyNickname.setText(RankMyData[index][1]);
		this.mRankMyData.setText(RankMyData[index][2]);
		
		// Set Rank list Data
		this.mLayerRankListClipEntity.setData(index);
	}
	
	public void setRankNo3(int rank) {
		this.mRankNo3Index = rank;
		this.mRankTop3NoSprite.setCurrentTileIndex(mRankNo3Index);
		this.mRankNo3Nickname.setText(RankNo3Data[rank][0]);
		this.RankNo3MoenyNumberSprite.setStr(RankNo3Data[rank][1]);
	}
	
	void hideGirl(){
		// Index -1 leaves the girl sprite untouched.
		if(NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()==-1) return;
		mGirlSprite.setVisible(false);
	}
	
}
