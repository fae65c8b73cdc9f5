package com.evvolia.poolnet;

import android.content.Intent;
import android.graphics.Bitmap;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

public class ChannelScene extends actNewScene {
	private TextureRegion mBackTextureRegion;
	private Sprite mBackSprite;
	private TiledTextureRegion mReadyCharPenaltyTiledTextureRegion;
	private TiledTextureRegion mReadyCharWifiTiledTextureRegion;
	
	// layer
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private Entity mLayerTop;
	
	private TouchTiledSprite mBackButtonSprite;
	private TouchTiledSprite mRankButtonSprite;
	private TiledTextureRegion mRankButtonTextureRegion;

	// 채널 리스트
	private TextureRegion mChannelListBackTextureRegion;
	private Sprite mChannelListBackSprite;
	private TiledTextureRegion m3BallTextureRegion;
	private TouchTiledSprite m3BallSprite;

	private TiledTextureRegion m4BallTextureRegion;
	private TouchTiledSprite m4BallSprite;

	private Entity m3BallChannelListEntity;
	private Entity m4BallChannelListEntity;
	
	// 접속자수
	private TiledTextureRegion mAllUserCountBackTextureRegion;
	private TouchTiledSprite mTotalUserCountBackSprite;
	private AlignedChangeableText mTotalUserCountText;
	
	
	private TouchTiledSprite mItemShopSprite;
	private TiledTextureRegion mItemShopTextureRegion;
	
	private TouchTiledSprite mQuickJoinSprite;
	private TiledTextureRegion mQuickJoinTextureRegion;

	private AlignedChangeableText mSvrNname;
	
	// 내 정보
	private TouchTiledSprite mMyInfoSprite;
	private TiledTextureRegion mMyInfoTextureRegion;
	private TextureRegion mMyInfoLvBarTextureRegion;
	private ClipSprite mMyInfoLvBarSprite;
	
	// 여자 캐릭
	private TouchSprite mGirlSprite;
	private TextureRegion mMyGirlTextureRegion;
	
	
	private AlignedChangeableText mMyInfoNickname;
	private AnimatedSprite mMyInfoArrowButtonSprite;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;

	private TiledSprite mMyInfoPenaltySprite;
	private TiledSprite mMyInfoWifiSprite;
	
	private NumberSprite MyInfoLvNumberSprite;
	
	private NumberSprite MyInfoMoenyNumberSprite;
	// 플레어어 정보 Detail
	private Rectangle mAlphaBack;
	private TextureRegion mPlayerInfoDetailBackTextureRegion;
	private TouchSprite mPlayerInfoDetailBackSprite;
	
	
	// 리스트 - > 사람
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;
	
	// 아이템 착용여부 Memeber
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;

	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;
	
	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;
	
	private Sprite mPlayerInfoDetailItem_LineSprite;
	private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;
	
	private Sprite mPlayerInfoDetailItem_WinSprite;
	private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;
	
	private TiledSprite mPlayerInfoDetailCharSprite;
	private TiledTextureRegion mPlayerInfoDetailCharTextureRegion;
	
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;
	private TiledSprite mPlayerInfoDetailCharWifiSprite;
	
	private AlignedChangeableText mPlayerInfoDetailNickname;
	
	private TextureRegion mPlayerInfoDetailLvBarTextureRegion;
	private ClipSprite mPlayerInfoDetailLvBarSprite;
	
	private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;
	
	private NumberSprite mPlayerInfoDetailLvNumberSprite;
	private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
	private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
	private NumberSprite mPlayerInfoDetailKillNumberSprite;
	private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
	
	private NumberSprite mPlayerInfoDetailGoldNumberSprite;
	
	/**
	 * Shared by MyInfoLvNumberSprite and mPlayerInfoDetailLvNumberSprite.
	 */
	private HashMap<Character,Bitmap> mGameInfoLvNumberToBitmapRegionMap=new HashMap<Character,Bitmap>();
	/**
	 * Index 0 is passed to NumberSprite as width and index 1 as height.
	 */
	private int[] GameInfoLvNumberBmpWH = new int[2];
	private int[] GameInfoNumberBmpWH = new int[2];


	/**
	 * Busy flag for the whole scene. A handler sets it on ACTION_UP and clears it inside the
	 * posted runnable, so a second tap can't start another action while one is still queued. Every
	 * button's first checks return false while it is set.
	 */
	private boolean mIsFinished = false;

	@Override
	protected Scene onLoadScene() {
		TiledTextureRegion pTextureRegion;
		
		mScene=super.onLoadScene();

		mLayerBackground = new Entity();
		mLayerFloatBackground = new Entity();
		mLayerTop  = new Entity();
		// Attach order is draw order. mLayerTop is attached last so the dim rectangle, the detail
		// popup and the girl sprite draw above everything on the two lower layers.
		mScene.attachChild(mLayerBackground);
		mScene.attachChild(mLayerFloatBackground);
		mScene.attachChild(mLayerTop);

		// Each sprite gets its own deepCopy of its region because in AndEngine the current tile
		// lives on the TiledTextureRegion. Two sprites sharing one region would flip each other's
		// pressed state. The back button region from MxActivity is used twice in this scene for
		// that reason.
		mBackSprite=addSprite(mLayerBackground,0, 0, mBackTextureRegion.deepCopy());

		// 채널 선택 back
		{
			// 뒤로 버튼
			pTextureRegion = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
			mBackButtonSprite = new TouchTiledSprite(729, 10, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;

					// While the player detail popup is shown, the controls beneath it ignore all
					// touches.
					if (mPlayerInfoDetailBackSprite.isbShow())
						return false;

					// Shared button pattern: DOWN inside shows the pressed tile 1, MOVE outside
					// restores tile 0, and only an UP inside fires the action.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mBackButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mBackButtonSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							mBackButtonSprite.setCurrentTileIndex(0);
							// The back button never clears mIsFinished. The scene is replaced, and
							// any further touch here is ignored in the meantime.
							if (!mIsFinished) {
								((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {
									
									@Override
									public void run() {
										// The network connection is closed before returning to
										// TitleScene.
										NetManager.getInstance().Close();
										changeScene(new TitleScene(mAct, mEngine, true));

										((MxActivity)mAct).setmState(4);

									}
								});
								((MxActivity)mAct)._playSound(2);
								mIsFinished = true;
								
							}
							return true;
						}
					}
					return false;
				}
			};
			addEntites(mBackButtonSprite);

			// As children of mBackSprite, these buttons are positioned relative to the background
			// sprite.
			mBackSprite.attachChild(mBackButtonSprite);
			mScene.registerTouchArea(mBackButtonSprite);
			
			// 랭킹 버튼
			pTextureRegion = mRankButtonTextureRegion.deepCopy();
			mRankButtonSprite = new TouchTiledSprite(547, 16, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;

					if (mPlayerInfoDetailBackSprite.isbShow())
						return false;

					// A hidden rank button ignores touches even though its touch area stays
					// registered.
					if (mRankButtonSprite.isVisible()==false)
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mRankButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mRankButtonSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							mRankButtonSprite.setCurrentTileIndex(0);

							if (!mIsFinished) {

								((MxActivity)mAct)._playSound(2);
								
								mIsFinished = true;
								// Work is posted to the scene's update pass instead of run inside
								// the touch callback. mIsFinished is cleared only after it has
								// run.
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										
										// Rank data is registered on demand the first time the
										// rank view is opened before the data has arrived.
										if (mRankGetComplete == false)
										{
											registerRank(null,null);
										}
										showRankScene();
										mIsFinished = false;
									}
								});
							}
							return true;
						}
					}
					return false;
				}
			};
			addEntites(mRankButtonSprite);
			mBackSprite.attachChild(mRankButtonSprite);
			mScene.registerTouchArea(mRankButtonSprite);

			
			
			
			mChannelListBackSprite = addSprite(mLayerFloatBackground,24,79,mChannelListBackTextureRegion.deepCopy());
			
			
			// 3구 채널
			{

				// child
				m3BallChannelListEntity = new Entity();
				m4BallChannelListEntity = new Entity();
				mChannelListBackSprite.attachChild(m3BallChannelListEntity);
				mChannelListBackSprite.attachChild(m4BallChannelListEntity);
				
				// Channel 0 shows the 3-ball list. Any other value shows the 4-ball list.
				if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel() == 0)
				{
					m3BallChannelListEntity.setVisible(true);
					m4BallChannelListEntity.setVisible(false);
				}
				else
				{
					m3BallChannelListEntity.setVisible(false);
					m4BallChannelListEntity.setVisible(true);
				}
				
				addChannelListEntity();
				
				
				// 3구 선택버튼
				pTextureRegion = m3BallTextureRegion.deepCopy();
				// A negative y puts the tab buttons above the top edge of the channel list panel
				// they are attached to.
				m3BallSprite = new TouchTiledSprite(21, -65, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{

								((MxActivity)mAct)._playSound(3);
								mIsFinished = true;
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										m3BallSprite.setCurrentTileIndex(0);
										m4BallSprite.setCurrentTileIndex(1);
										
										// 선택된 버튼이 위에 그려지도록 순서를 바꾼다
										if (mChannelListBackSprite.getChildIndex(m3BallSprite) < mChannelListBackSprite.getChildIndex(m4BallSprite))
										{
											mChannelListBackSprite.swapChildren(m4BallSprite, m3BallSprite);
										}
										NetManager.getInstance().getmMyPlayerInfo().setmDefaultBallChannel(0);

										m3BallChannelListEntity.setVisible(true);
										m4BallChannelListEntity.setVisible(false);
										
										
										
										NetManager.getInstance().refreshRoomList();
										
										mIsFinished = false;
										
									}
								});
								
								return true;
							}
						}
						return false;
					}
				};
				addEntites(m3BallSprite);

				mChannelListBackSprite.attachChild(m3BallSprite);
				mScene.registerTouchArea(m3BallSprite);
				if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==0)
					m3BallSprite.setCurrentTileIndex(0);
				else
					m3BallSprite.setCurrentTileIndex(1);

			}
			
			// 4구 채널
			{
				
				// 4구 선택버튼
				pTextureRegion = m4BallTextureRegion.deepCopy();
				m4BallSprite = new TouchTiledSprite(184, -65, pTextureRegion)
				{
					
					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
												 float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						if (bLoadComplete == false)
							return false;
						
						if (mIsFinished)
							return false;
						
						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;
						
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
													pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
													pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
													pTouchAreaLocalX, pTouchAreaLocalY))
							{
								
								((MxActivity)mAct)._playSound(3);
								mIsFinished = true;
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										
										m4BallSprite.setCurrentTileIndex(0);
										m3BallSprite.setCurrentTileIndex(1);
										
										if (mChannelListBackSprite.getChildIndex(m3BallSprite) > mChannelListBackSprite.getChildIndex(m4BallSprite))
										{
											mChannelListBackSprite.swapChildren(m4BallSprite, m3BallSprite);
										}
										
										NetManager.getInstance().getmMyPlayerInfo().setmDefaultBallChannel(1);

										m4BallChannelListEntity.setVisible(true);
										m3BallChannelListEntity.setVisible(false);
										
										NetManager.getInstance().refreshRoomList();

										mIsFinished = false;
										
									}
								});
								
								return true;
							}
						}
						return false;
					}
				};
				addEntites(m4BallSprite);
				
				mChannelListBackSprite.attachChild(m4BallSprite);
				mScene.registerTouchArea(m4BallSprite);
				// Only channel 1 selects this tab, while the list entity above treats any nonzero
				// channel as 4-ball. A value other than 0 or 1 leaves both tabs on tile 1 with the
				// 4-ball list visible.
				if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==1)
					m4BallSprite.setCurrentTileIndex(0);
				else
					m4BallSprite.setCurrentTileIndex(1);

			
			}
			
			// m3BallSprite is attached before m4BallSprite, so by default the 4-ball tab is on
			// top. For channel 0 they are swapped once here to match the selection, the same rule
			// the tab handlers apply later.
			if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel() == 0)
			{
				mChannelListBackSprite.swapChildren(m4BallSprite, m3BallSprite);
			}
			
			// 아이템샵 버튼
			{
				pTextureRegion = mItemShopTextureRegion.deepCopy();
				mItemShopSprite = new TouchTiledSprite(482, 310, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mItemShopSprite.setCurrentTileIndex(1);
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
							else
							{
								mItemShopSprite.setCurrentTileIndex(0);
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mItemShopSprite.setCurrentTileIndex(0);
								if (!mIsFinished) {
									mIsFinished = true;

									// 프리미엄 미가입이면 프리미엄 팝업을 먼저 띄운다
									if (NetManager.getInstance().getmMyPlayerInfo().getmPremiumOn() == 0
											&& Config.getTmpSave().bPremiumPopOn)
									{
										showPremium(new Runnable() {

											@Override
											public void run() {
												((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {

													@Override
													public void run() {
														changeScene(new ItemScene(mAct, mEngine));
														((MxActivity)mAct).setmState(10);
													}
												});
											}
										});
										mIsFinished = false;
									}
									else
									{
										((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {

											@Override
											public void run() {
												changeScene(new ItemScene(mAct, mEngine));
												((MxActivity)mAct).setmState(10);
											}
										});
									}
									((MxActivity)mAct)._playSound(2);
									mIsFinished = false;
								}
								return true;
							}
						}
						return false;
					}
				};
				addEntites(mItemShopSprite);

				mChannelListBackSprite.attachChild(mItemShopSprite);
				mScene.registerTouchArea(mItemShopSprite);
			}

			// 한방에 들어가기
			{
				pTextureRegion = mQuickJoinTextureRegion.deepCopy();
				mQuickJoinSprite = new TouchTiledSprite(569, 320, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mQuickJoinSprite.setCurrentTileIndex(1);
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
							else
							{
								mQuickJoinSprite.setCurrentTileIndex(0);
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								mQuickJoinSprite.setCurrentTileIndex(0);
								if (!mIsFinished) {
									((MxActivity)mAct)._playSound(2);

									((MxActivity)mAct).show_LoadingScene("연결중 ... ");

									mIsFinished = true;

									// Time items are reset and the result is synced before the
									// room list is requested. The quick entry then starts from the
									// updated player state.
									NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
									NetManager.getInstance().sendMyInfoForSync();

									// 방 목록을 받은 뒤 빈 방으로 바로 입장한다
									NetManager.getInstance().refreshRoomList();
									// When the refreshed room list arrives, this listener makes
									// the quick-enter attempt for the current default channel. The
									// listener stays installed until onFail or the ret == false
									// branch replaces it with one that only calls getRoomListData.
									NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
										@Override
										public void onEnd() {
											// ret stays false when the channel is neither 0 nor 1,
											// or when quickEnter reports it could not start. In
											// that case the loading screen is hidden, the normal
											// list listener is restored, checkIn runs and the busy
											// flag is released.
											boolean ret = false;
											if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==0)
												ret = NetManager.getInstance().quickEnter3Ball(new NetManager.OnRoomEnterListener() {
													@Override
													public void onEnter(GGClient.RoomInfo ri) {
														Intent intent = new Intent();
														GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
														// A null user info still enters the game; only
														// setOppUserInfo is skipped.
														if (ui != null) {
															NetManager.getInstance().setOppUserInfo(ui);
															// Reading is locked before the scene switch. The
															// switch itself is queued onto the update thread
															// instead of being done in this callback.
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
														else
														{
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
													}
													@Override
													public void onFail(int rno) {

														mIsFinished = false;

														((MxActivity) mAct).hide_LoadingScene();

														NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
															@Override
															public void onEnd() {
																getRoomListData();
															}
														});

														Util.getInstance().ShowToast(mAct, "입장실패. 다시시도해주세요.", 1);

													}
												});
											else if (NetManager.getInstance().getmMyPlayerInfo().getmDefaultBallChannel()==1)
												ret = NetManager.getInstance().quickEnter4Ball(new NetManager.OnRoomEnterListener() {
													@Override
													public void onEnter(GGClient.RoomInfo ri) {
														Intent intent = new Intent();
														GGClient.UserSimpleInfo ui = NetManager.getInstance().setGameInfo(ri, intent);
														if (ui != null) {
															NetManager.getInstance().setOppUserInfo(ui);
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
														else
														{
															NetManager.getInstance().getmNetClient().LockRead();
															mAct.runOnUpdateThread(new Runnable() {

																@Override
																public void run() {
																	changeScene(new MainGameScene(mAct, mEngine));
																	((MxActivity)mAct).setmState(13);
																}
															});
														}
													}
													@Override
													public void onFail(int rno) {

														mIsFinished = false;

														((MxActivity) mAct).hide_LoadingScene();

														NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
															@Override
															public void onEnd() {
																getRoomListData();
															}
														});

														Util.getInstance().ShowToast(mAct, "입장실패. 다시시도해주세요.", 1);

													}
												});

											if ( ret == false)
											{
												((MxActivity)mAct).hide_LoadingScene();
												NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener() {
													@Override
													public void onEnd() {
														getRoomListData();
													}
												});

												checkIn();

												mIsFinished = false;
											}
											// The player info is synced again after every attempt,
											// whether the quick enter started or not.
											NetManager.getInstance().sendMyInfoForSync();
										}
									});
								}
								return true;
							}
						}
						return false;
					}
				};
				addEntites(mQuickJoinSprite);
			}
		}
		
		// 하단 내 정보
		{
			pTextureRegion = mMyInfoTextureRegion.deepCopy();
			mMyInfoSprite = new TouchTiledSprite(21, 395, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;

					if (mPlayerInfoDetailBackSprite.isbShow())
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mMyInfoSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mMyInfoSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mIsFinished = true;
							((MxActivity)mAct)._playSound(4);

							mScene.postRunnable(new Runnable() {

								@Override
								public void run() {

									// 창 셋팅하고 -> animation 시작 
									showPlayerInfo(0);

									mMyInfoSprite.setCurrentTileIndex(0);

									mIsFinished = false;

								}
							});

							return true;
						}
					}
					return false;
				}
			};
			addEntites(mMyInfoSprite);

			mBackSprite.attachChild(mMyInfoSprite);
			mScene.registerTouchArea(mMyInfoSprite);

			
			// LvBar
			int width = mMyInfoLvBarTextureRegion.getWidth();
			int height = mMyInfoLvBarTextureRegion.getHeight();
			// 800 and 480 match the full-screen rectangle below. The engine's resolution policy
			// must be a CustomRatioResolutionPolicy or this cast fails.
			mMyInfoLvBarSprite = new ClipSprite(195, 13, width, height, 800, 480,mMyInfoLvBarTextureRegion.deepCopy(),(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy());
			// Visible width is the bar's base width times getGoldPercentNextLevel(). For example,
			// a base width of 200 and a value of 0.4 show the first 80 pixels.
			mMyInfoLvBarSprite.setClip(0,0,mMyInfoLvBarSprite.getBaseWidth()*NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mMyInfoLvBarSprite.getHeight());
			addEntites(mMyInfoLvBarSprite);
			mMyInfoSprite.attachChild(mMyInfoLvBarSprite);
			
			// Lv 숫자
			{
			    // level value
			    MyInfoLvNumberSprite= new NumberSprite(231,15,7, this.mAct.getEngine(),mGameInfoLvNumberToBitmapRegionMap,GameInfoLvNumberBmpWH[0],GameInfoLvNumberBmpWH[1],HorizontalAlign.CENTER);
			    // Placeholder "0"; the real level and gold strings are set further down once all
			    // sprites exist.
			    MyInfoLvNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(MyInfoLvNumberSprite);
			    mMyInfoSprite.attachChild(MyInfoLvNumberSprite);
 			}

			// 금액
			{
			    MyInfoMoenyNumberSprite= new NumberSprite(231,46,22, this.mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			    MyInfoMoenyNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(MyInfoMoenyNumberSprite);
			    mMyInfoSprite.attachChild(MyInfoMoenyNumberSprite);
 			}

			mMyInfoNickname = new AlignedChangeableText(94, 16, ((MxActivity)this.mAct).fontsmall, "닉네임", HorizontalAlign.CENTER, 8);
			addEntites(mMyInfoNickname);
			mMyInfoSprite.attachChild(mMyInfoNickname);
			
			// 패널티, wifi
			{
				mMyInfoPenaltySprite=addTiledSprite(mMyInfoSprite, 15, 13,mReadyCharPenaltyTiledTextureRegion.deepCopy());
				// Penalty index and wifi state are used directly as tile indices, so they must
				// stay within the tile count of their regions.
				int stateIndex = NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex();
				mMyInfoPenaltySprite.setCurrentTileIndex(stateIndex);

				mMyInfoWifiSprite=addTiledSprite(mMyInfoSprite, 153, 15,mReadyCharWifiTiledTextureRegion.deepCopy());
				stateIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
				mMyInfoWifiSprite.setCurrentTileIndex(stateIndex);
				
				
			}
			
			
			{
				MyInfoLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
				MyInfoMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldFullStr());
				mMyInfoNickname.setText(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
			}

			
			
			// arrow
			{
				mMyInfoArrowButtonSprite = addAnimatedSprite(mMyInfoSprite, 247, 44, mMyInfoArrowButtonTextureRegion.deepCopy());
				// Arrow animation advances one frame every 200 ms.
				mMyInfoArrowButtonSprite.animate(200);
			}
			
			
		}
		
		
		// 플레이어 정보 셋팅
		{
			// Full 800x480 backdrop at 80% black. It stays hidden until the detail popup opens.
			mAlphaBack = new Rectangle(0, 0, 800, 480);
			mAlphaBack.setColor(0, 0, 0, 0.8f);
			mLayerTop.attachChild(mAlphaBack);
			mAlphaBack.setVisible(false);
			
			TextureRegion pBackTextureRegion;

			// 플레이어 정보 back
			pBackTextureRegion = mPlayerInfoDetailBackTextureRegion.deepCopy();
			mPlayerInfoDetailBackSprite = new TouchSprite(31, 9, pBackTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;

				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;
					if (mIsFinished)
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							// An UP anywhere on the popup panel hides it together with the dim
							// backdrop. There is no isbShow check in this handler.
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									mAlphaBack.setVisible(false);
									// 창 사라지기
									mPlayerInfoDetailBackSprite.show(false);
									
									mIsFinished = false;
								}
							});
							return true;
						}
					}
					else
					{
						return super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY);
					}

					return false;
				}
			};
			addEntites(this.mPlayerInfoDetailBackSprite);
			
			mScene.registerTouchArea(mPlayerInfoDetailBackSprite);
			mLayerTop.attachChild(mPlayerInfoDetailBackSprite);
			
			// The popup starts hidden, both as a logical flag (bShow) and visually. The other
			// buttons test isbShow(), not isVisible().
			mPlayerInfoDetailBackSprite.setbShow(false);
			mPlayerInfoDetailBackSprite.setVisible(false);
			
			
			// The show modifier drops the panel from just above the screen (y = -height) to its
			// initial Y in 0.1 s with a bounce. The unshow modifier sends it back up with a
			// back-in ease.
			mPlayerInfoDetailBackSprite.setShowModifier(new MoveYModifier(0.1f, - mPlayerInfoDetailBackSprite.getHeight(), mPlayerInfoDetailBackSprite.getInitialY(),EaseBounceOut.getInstance()));
			mPlayerInfoDetailBackSprite.setUnshowModifier(new MoveYModifier(0.1f,mPlayerInfoDetailBackSprite.getInitialY(), - mPlayerInfoDetailBackSprite.getHeight(),EaseBackIn.getInstance()));
			


			// 뒤로 버튼
			pTextureRegion = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
			mPlayerInfoDetailBackButtonSprite = new TouchTiledSprite(307, 12, pTextureRegion)
			{

				@Override
				public void setGrab(boolean grab)
				{
					this.grab = grab;
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (bLoadComplete == false)
						return false;

					if (mIsFinished)
						return false;
					
					// This button reacts only while the detail popup is shown. That is the reverse
					// of the guard on the buttons underneath.
					if (mPlayerInfoDetailBackSprite.isbShow()==false)
						return false;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{

							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(1);
							return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else
						{
							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY))
						{
							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
							if (!mIsFinished) {
								mIsFinished = true;
								((MxActivity)mAct)._playSound(2);
								mScene.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										// 창 사라지기
										mAlphaBack.setVisible(false);
										mPlayerInfoDetailBackSprite.show(false);
										
										mIsFinished = false;
									}
								});
								
							}
							return true;
						}
					}
					return false;
				}
			};
			addEntites(mPlayerInfoDetailBackButtonSprite);
			mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBackButtonSprite);
			mScene.registerTouchArea(mPlayerInfoDetailBackButtonSprite);
			
			
			// detail 타이틀
			mPlayerInfoDetailTitleSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 71 - mPlayerInfoDetailTitleTextureRegion.getTileWidth()/2, 38 - mPlayerInfoDetailTitleTextureRegion.getTileHeight()/2, 
					mPlayerInfoDetailTitleTextureRegion.deepCopy());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);

			
			// 아이템, 등급
			{
				// All three member sprites share one position. setPlayerItemInfo runs only after
				// every item sprite exists.
				mPlayerInfoDetailItem_MemberSprite1=addSprite(mPlayerInfoDetailBackSprite, 24, 331, mPlayerInfoDetailItem_MemberTextureRegion1.deepCopy());
				mPlayerInfoDetailItem_MemberSprite2=addSprite(mPlayerInfoDetailBackSprite, 24, 331, mPlayerInfoDetailItem_MemberTextureRegion2.deepCopy());
				mPlayerInfoDetailItem_MemberSprite3=addSprite(mPlayerInfoDetailBackSprite, 24, 331, mPlayerInfoDetailItem_MemberTextureRegion3.deepCopy());

				mPlayerInfoDetailItem_LevelSprite=addSprite(mPlayerInfoDetailBackSprite, 90, 331, mPlayerInfoDetailItem_LevelTextureRegion.deepCopy());
				mPlayerInfoDetailItem_SpinSprite=addSprite(mPlayerInfoDetailBackSprite, 156, 331, mPlayerInfoDetailItem_SpinTextureRegion.deepCopy());
				mPlayerInfoDetailItem_WinSprite=addSprite(mPlayerInfoDetailBackSprite, 222, 331, mPlayerInfoDetailItem_WinTextureRegion.deepCopy());
				mPlayerInfoDetailItem_LineSprite=addSprite(mPlayerInfoDetailBackSprite, 288, 331, mPlayerInfoDetailItem_LineTextureRegion.deepCopy());
				
				setPlayerItemInfo();
				
				
			}

			
			
			// 플레이어 캐릭
			{
				mPlayerInfoDetailCharSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 288, 97, mPlayerInfoDetailCharTextureRegion.deepCopy());
				mPlayerInfoDetailCharSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmCharIndex());

				
				// 패널티, wifi
				{
					mPlayerInfoDetailCharPenaltySprite=addTiledSprite(mPlayerInfoDetailBackSprite, 119, 87, mReadyCharPenaltyTiledTextureRegion.deepCopy());
					int stateIndex = NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex();
					mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(stateIndex);

					mPlayerInfoDetailCharWifiSprite=addTiledSprite(mPlayerInfoDetailBackSprite, 259, 89 , mReadyCharWifiTiledTextureRegion.deepCopy());
					stateIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
					mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(stateIndex);
					
					
				}
				
				
				// 플레이어 이름
				{
					mPlayerInfoDetailNickname = new AlignedChangeableText(196, 90, ((MxActivity)this.mAct).fontsmall, "닉네임", HorizontalAlign.CENTER, 8);
					addEntites(mPlayerInfoDetailNickname);
					mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailNickname);
				}
			}
			
			// lv
			{
        			int width = mPlayerInfoDetailLvBarTextureRegion.getWidth();
        			int height = mPlayerInfoDetailLvBarTextureRegion.getHeight();
        			mPlayerInfoDetailLvBarSprite = new ClipSprite(119, 117, width, height, 800, 480,mPlayerInfoDetailLvBarTextureRegion.deepCopy(),(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy());
        			addEntites(mPlayerInfoDetailLvBarSprite);
        			mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvBarSprite);

        			// The detail level bar starts fully shown until it is filled with real data.
        			mPlayerInfoDetailLvBarSprite.setClip(0,0,mPlayerInfoDetailLvBarSprite.getBaseWidth(), mPlayerInfoDetailLvBarSprite.getHeight());

        			
        			// level value
        			mPlayerInfoDetailLvNumberSprite= new NumberSprite(206,119,7, this.mAct.getEngine(),mGameInfoLvNumberToBitmapRegionMap,GameInfoLvNumberBmpWH[0],GameInfoLvNumberBmpWH[1],HorizontalAlign.CENTER);
        			mPlayerInfoDetailLvNumberSprite.setStr(String.valueOf((int)0));
        			addEntites(mPlayerInfoDetailLvNumberSprite);
        			mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvNumberSprite);
				
			}
			

			// 승률
			{
			    // winlose value
			    mPlayerInfoDetailWinLoseNumberSprite= new NumberSprite(235,208,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.CENTER);
			    mPlayerInfoDetailWinLoseNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(mPlayerInfoDetailWinLoseNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinLoseNumberSprite);

			    // winrate value
			    mPlayerInfoDetailWinRateNumberSprite= new NumberSprite(225,148,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailWinRateNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(mPlayerInfoDetailWinRateNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinRateNumberSprite);

			    // bankshot value
			    mPlayerInfoDetailBankShotNumberSprite= new NumberSprite(328,239,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailBankShotNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(mPlayerInfoDetailBankShotNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBankShotNumberSprite);

			    // check in value
			    mPlayerInfoDetailCheckInNumberSprite= new NumberSprite(328,269,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailCheckInNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(mPlayerInfoDetailCheckInNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailCheckInNumberSprite);

			    // kill value
			    mPlayerInfoDetailKillNumberSprite= new NumberSprite(328,299,22, this.mAct.getEngine(),mGameInfoNumberToBitmapRegionMap,GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailKillNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(mPlayerInfoDetailKillNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailKillNumberSprite);
			    
			    // 골드
			    mPlayerInfoDetailGoldNumberSprite= new NumberSprite(339,180,22, this.mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			    mPlayerInfoDetailGoldNumberSprite.setStr(String.valueOf((int)0));
			    addEntites(mPlayerInfoDetailGoldNumberSprite);
			    mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailGoldNumberSprite);
 			}

			
			
			
		}
		// my girl
		{
			// The girl sprite is created only when getmGirlIndex() is not -1, so mGirlSprite can
			// stay null and later use must check for that.
			if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()!=-1)
			{
				mGirlSprite = new TouchSprite(470, 10, mMyGirlTextureRegion.deepCopy());
				// Stretched to 330x470 whatever the size of its texture region.
				mGirlSprite.setSize(330, 470);
				addEntites(mGirlSprite);
				mLayerTop.attachChild(mGirlSprite);
				mGirlSprite.setVisible(false);
			}
		}

		{

			// 접속자수
			{
			
				// 전체 인원표시박스
				pTextureRegion = mAllUserCountBackTextureRegion.deepCopy();
				mTotalUserCountBackSprite = new TouchTiledSprite(391, 39, pTextureRegion)
				{

					@Override
					public void setGrab(boolean grab)
					{
						this.grab = grab;
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (bLoadComplete == false)
							return false;

						if (mIsFinished)
							return false;

						if (mPlayerInfoDetailBackSprite.isbShow())
							return false;
						
						// A hidden count box ignores touches even though its touch area stays
						// registered.
						if (mTotalUserCountBackSprite.isVisible()==false)
							return false;


						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{

								mTotalUserCountBackSprite.setCurrentTileIndex(1);
								return true;
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{
								return true;
							}
							else
							{
								mTotalUserCountBackSprite.setCurrentTileIndex(0);
							}
						}
						else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
						{
							if (super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							{

								mIsFinished = true;
								((MxActivity)mAct)._playSound(4);
								mScene.postRunnable(new Runnable() {

									@Override
									public void run() {
										mTotalUserCountBackSprite.setCurrentTileIndex(0);

										// 접속자보기새로고침
										NetManager.getInstance().refreshRoomList();
										mIsFinished = false;

									}
								});

								return true;
							}
						}
						return false;
					}
				};
				addEntites(mTotalUserCountBackSprite);

				mLayerBackground.attachChild(mTotalUserCountBackSprite);
				mScene.registerTouchArea(mTotalUserCountBackSprite);


				// 전체 인원 수
				{
					mTotalUserCountText = new AlignedChangeableText(48, 4, ((MxActivity) mAct).fontmid , "", HorizontalAlign.LEFT, 32);
					addEntites(mTotalUserCountText);
					mTotalUserCountBackSprite.attachChild(mTotalUserCountText);
				}
			
			}
			// 서버명
			{
				// Server name sits just above the user count box: y = 39 - line height - 2. For
				// example, a line height of 20 gives 17.
				mSvrNname = new AlignedChangeableText(391, 39 - ((MxActivity)mAct).fontsmall.getLineHeight() -2, ((MxActivity)mAct).fontsmall, "서버명", HorizontalAlign.LEFT, 16);
				addEntites(mSvrNname);
				mSvrNname.setText(NetManager.getInstance().getSvrName());
				mLayerBackground.attachChild(mSvrNname);

			}
		}
		
		// The rank, secret and premium views are created last, after every entity of the channel
		// screen has been built.
		createRankScene();
		createSecretScene();
		createPremium();
		
		return mScene;
	}

}
