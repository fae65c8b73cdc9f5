package com.evvolia.poolnet;

import android.content.Intent;
import android.graphics.Bitmap;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.AlignedText;
import com.evvolia.util.NumberSprite;
import com.evvolia.util.Util;
import java.util.HashMap;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class ChannelScene extends actNewScene
{
	private TiledTextureRegion mChannelTitle1TextureRegion;
	private TiledTextureRegion mChannelTitle2TextureRegion;
	private TiledTextureRegion mChannelTitle3TextureRegion;
	private TiledTextureRegion mChannelTitle4TextureRegion;
	private TiledTextureRegion mChannelTitle5TextureRegion;
	private TiledTextureRegion mChannelTitle6TextureRegion;
	private TiledTextureRegion mChannelBackTextureRegion;
	private TouchSprite  		mPlayerInfoDetailBackSprite;	
	private HashMap<Character, Bitmap> mChannelPointColorNumberToBitmapRegionMap = new HashMap<>();
	private int[] ChannelPointColorNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mChannelPointBlackNumberToBitmapRegionMap = new HashMap<>();
	private int[] ChannelPointBlackNumberBmpWH = new int[2];
	private boolean mIsFinished = false;
	private boolean bLoadComplete = false;
	private int mSecretQp = 0;
	/**
	 * One row of the channel list for a single ball type and level. Its back sprite holds four
	 * tiles per ball and its title two per ball, so ball 1 uses back tiles 4 to 7 and title tiles
	 * 2 and 3.
	 */
	class ChannelListEntity extends Entity
	{
		private TouchTiledSprite mChannelBackSprite;
		private TiledSprite mChannelTitleSprite;
		private NumberSprite mPointNumSprite;
		private NumberSprite mPointBlackNumSprite;
		private AlignedText mCueGoldText;
		private AlignedChangeableText mUserCntTxt;
		
		private int mChannelBall = 0;
		private int mLevel = 0;
		
		private static final int TITLE_OLX=20;
		private static final int TITLE_OTY=18-3+1;
		private static final int POINTNUMBER_ORX=320;
		private static final int POINTNUMBER_OTY=18;
		private static final int CUEGOLDNUMBER_ORX=319;
		private static final int CUEGOLDNUMBER_OTY=52;
		
		private boolean isOn;
		
		public ChannelListEntity(Entity _parent, float pX, float pY, boolean isOn,  int ball_ch,  int _level, int point, int cue_gold_point)
		{
			super(pX, pY);
			
			mChannelBall = ball_ch;
			mLevel = _level;
			setOn(isOn);
			// For level 5 the passed-in isOn is ignored and replaced by canEnterSecretCh.
			if( mLevel == 5 )
			{
				if( NetManager.getInstance().getmMyPlayerInfo().canEnterSecretCh(mLevel) )
					setOn(true);
				else
					setOn(false);
			}
			mChannelBackSprite = new TouchTiledSprite(0,0,mChannelBackTextureRegion.deepCopy())
			{
				@Override
				public void setGrab(boolean _grab) {
					grab = _grab;
				}
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean curAction = false;
					// Touches are ignored until loading completes, while an entry is in progress,
					// while the player detail panel is shown, or when the list holding this row is
					// hidden.
					if(!bLoadComplete || mIsFinished)
						return curAction;
					if(mPlayerInfoDetailBackSprite.isbShow())
					{
						return curAction;
					}
					if(!ChannelListEntity.this.getParent().isVisible())
						return curAction;
					
					// tiles ball*4+2 and ball*4+3 are the off-state faces
					if(mChannelBackSprite.getCurrentTileIndex() != 2&&mChannelBackSprite.getCurrentTileIndex() != 3
							&&mChannelBackSprite.getCurrentTileIndex() != 6&&mChannelBackSprite.getCurrentTileIndex() != 7)
					{
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								// The pressed face for an enabled row is ball*4+1.
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+1);
								
								curAction = true;
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								curAction = true;
							}
							else
							{
								// Dragging off the row restores the idle face. Moving back inside
								// does not restore the pressed face.
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4);
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4);
								
								if(!mIsFinished)
								{
									if(mLevel == 5)
									{
										((MxActivity)mAct)._playSound(2);
										// Set before the sync and the dialogs so a second tap
										// cannot start another entry. It is cleared again at the
										// end of this block, since the dialogs answer through
										// callbacks.
										mIsFinished =true;
			
										// ----------- Enter Game Start!!!!
										NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
										NetManager.getInstance().sendMyInfoForSync();
				
										if( NetManager.getInstance().getmMyPlayerInfo().canEnterSecretCh(mLevel) )
										{
											// A secret scene opened without paying is marked with
											// zero QP.
											mSecretQp = 0;
											showSecretScene(mChannelBall);
										}
										else
										{
											showGirl();
											((MxActivity)mAct)._playSound(8);
											
											// The QP price is indexed by getGoldtoLevel()-1, the
											// same index used for the level limits below.
											if(NetManager.getInstance().getmMyPlayerInfo().getmGold()>=VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1))
											{
												((MxActivity)mAct).show_Dialog(34,new Intent().putExtra("QP", VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1)),new Runnable() {
													public void run() {
														hideGirl();
														// Records the price the player accepted before the
														// secret scene opens.
														mSecretQp = VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1);
														showSecretScene(mChannelBall);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
											else
											{
												((MxActivity)mAct).show_Dialog(31,null,new Runnable() {
													public void run() {
														hideGirl();
														changeScene(new ItemScene(mAct, mEngine));
														((MxActivity)mAct).setmState(10);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
										}
										
										mIsFinished =false;
									}
									else
									{
										((MxActivity)mAct).show_LoadingScene("연결중 ... ");
										
										((MxActivity)mAct)._playSound(2);
										// Unlike the level 5 path, this stays true after the
										// request is sent. Only onFail clears it, and onEnter
										// leaves the scene.
										mIsFinished =true;
			
										// ----------- Enter Game Start!!!!
										NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
										NetManager.getInstance().sendMyInfoForSync();
				
										// 방입장 처리 
										NetManager.getInstance().quickEnter((mLevel+(mChannelBall==0?0:6)),new NetManager.OnRoomEnterListener() {
											
											@Override
											public void onFail(int returnCode) {
												
												mIsFinished =false;
												
												((MxActivity)mAct).hide_LoadingScene();
												
												// 리스트 다시 받음
												NetManager.getInstance().getmRoomInfo().setOnDataSetListener(new ChRoomInfo.OnDataSetListener(){

													@Override
													public void onEnd() {
														getRoomListData();
														
													}});

												Util.getInstance().ShowToast(mAct, "입장실패. 다시시도해주세요.", 1);
											}
											
											@Override
											public void onEnter(GGClient.RoomInfo roomInfo) {
												
												
												Intent intent = new Intent();
												
												GGClient.UserSimpleInfo user = NetManager.getInstance().setGameInfo(roomInfo,intent);

												// 상대방 아이디 저장 
												if(user != null)
												{
													NetManager.getInstance().setOppUserInfo(user);
		
													// Reads are locked before the scene switch is queued
													// on the update thread. Both branches do the same
													// except for storing the opponent.
													NetManager.getInstance().getmNetClient().LockRead();
		
													mAct.runOnUpdateThread(new Runnable() {
														
														public void run() {
															changeScene(new MainGameScene(mAct,mEngine));
															((MxActivity)mAct).setmState(13);
														}});
													
												}
												else
												{
													NetManager.getInstance().getmNetClient().LockRead();
													
													mAct.runOnUpdateThread(new Runnable() {
														
														public void run() {
															changeScene(new MainGameScene(mAct,mEngine));
															((MxActivity)mAct).setmState(13);
														}});
												}
												
											}});
									}
								}
								curAction = true;
							}
							
						}
					}
					else
					{
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								// Disabled rows use ball*4+3 while pressed and ball*4+2 when idle.
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+3);
								curAction = true;
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								curAction = true;
							}
							else
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
							}
						}
						else 
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
						{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY))
							{
								mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
								
								if(!mIsFinished)
								{
									mIsFinished =true;
		
									NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
									NetManager.getInstance().sendMyInfoForSync();
									
									// 침투 불가능 처리
									if(mLevel!=5&&NetManager.getInstance().getmMyPlayerInfo().getmGold()<VarListData.getVALUE_VAR_CH_GOAL(0,0)*VarListData.getVALUE_VAR_CH_CUE_GOLD(0,0))
									{
										checkIn();
									}
									else if(mLevel!=3&&NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1<Constant.CHANNEL_LIMIT_MIN_LEVEL[mChannelBall][mLevel])
									{
										showGirl();
										((MxActivity)mAct)._playSound(8);
										((MxActivity)mAct).show_Dialog(27,null,new Runnable() {
											public void run() {
												hideGirl();
												changeScene(new ItemScene(mAct, mEngine));
												((MxActivity)mAct).setmState(10);
											}
										},new Runnable() {
											public void run() {
												hideGirl();
											}
										},false);
									}
									else if(mLevel == 3&&NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1<Constant.CHANNEL_LIMIT_MIN_LEVEL[mChannelBall][mLevel])
									{
										showGirl();
										((MxActivity)mAct)._playSound(8);
										((MxActivity)mAct).show_Dialog(28,null,new Runnable() {
											public void run() {
												hideGirl();
											}
										},null,false);
									}
									else if(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1>Constant.CHANNEL_LIMIT_MAX_LEVEL[mChannelBall][mLevel])
									{
										showGirl();
										((MxActivity)mAct)._playSound(8);
										((MxActivity)mAct).show_Dialog(28,null,new Runnable() {
											public void run() {
												hideGirl();
											}
										},null,false);
									}
									else if(mLevel == 5&&NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[9][0]==0)
									{
										if( NetManager.getInstance().getmMyPlayerInfo().canEnterSecretCh(mLevel) )
										{
											mSecretQp = 0;
											showSecretScene(mChannelBall);
										}
										else
										{
											showGirl();
											((MxActivity)mAct)._playSound(8);
											
											if(NetManager.getInstance().getmMyPlayerInfo().getmGold()>=VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1))
											{
												((MxActivity)mAct).show_Dialog(34,new Intent().putExtra("QP", VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1)),new Runnable() {
													public void run() {
														hideGirl();
														mSecretQp = VarListData.getVALUE_VAR_SEC_IN_QP(NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()-1);
														showSecretScene(mChannelBall);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
											else
											{
												((MxActivity)mAct).show_Dialog(31,null,new Runnable() {
													public void run() {
														hideGirl();
														changeScene(new ItemScene(mAct, mEngine));
														((MxActivity)mAct).setmState(10);
													}
												},new Runnable() {
													public void run() {
														hideGirl();
													}
												},false);
											}
										}
									}
									
									// Cleared at once, because every branch above ends in a dialog
									// or scene call and waits on no network reply.
									mIsFinished =false;
								}
								curAction = true;
							}
						}
					}
					
					return curAction;
				}
				
			};
			
			// The first tile of this ball's block shows the row as on, and +2 shows it as off.
			if(isOn())
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4 );
			else
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
			
			attachChild(mChannelBackSprite);
			
			// _level must be 0 to 5. Any other value leaves the title sprite null, and the next
			// call on it fails.
			if(_level ==0)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle1TextureRegion.deepCopy());
			else if(_level ==1)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle2TextureRegion.deepCopy());
			else if(_level ==2)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle3TextureRegion.deepCopy());
			else if(_level ==3)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle4TextureRegion.deepCopy());
			else if(_level ==4)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle5TextureRegion.deepCopy());
			else if(_level ==5)
				mChannelTitleSprite = new TouchTiledSprite(TITLE_OLX,TITLE_OTY,mChannelTitle6TextureRegion.deepCopy());
			
			if(isOn())
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2 );
			else
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2+1);
			
			attachChild(mChannelTitleSprite);
			
			
			// Both digit sprites show the same point value. Only one is visible: the color one
			// when on, the black one when off.
			mPointNumSprite = new NumberSprite(POINTNUMBER_ORX, POINTNUMBER_OTY, 1, mAct.getEngine(), mChannelPointColorNumberToBitmapRegionMap, ChannelPointColorNumberBmpWH[0], ChannelPointColorNumberBmpWH[1], HorizontalAlign.RIGHT);
			mPointNumSprite.setStr(String.valueOf(point));
			attachChild(mPointNumSprite);

			mPointBlackNumSprite = new NumberSprite(POINTNUMBER_ORX, POINTNUMBER_OTY, 1, mAct.getEngine(), mChannelPointBlackNumberToBitmapRegionMap, ChannelPointBlackNumberBmpWH[0], ChannelPointBlackNumberBmpWH[1], HorizontalAlign.RIGHT);
			mPointBlackNumSprite.setStr(String.valueOf(point));
			attachChild(mPointBlackNumSprite);
			
			if(isOn())
			{
				mPointNumSprite.setVisible(true);
				mPointBlackNumSprite.setVisible(false);
			}
			else
			{
				mPointNumSprite.setVisible(false);
				mPointBlackNumSprite.setVisible(true);
			}

			// Integer division drops the remainder, so 25000 is shown as 2.
			mCueGoldText = new AlignedText(CUEGOLDNUMBER_ORX, CUEGOLDNUMBER_OTY, ((MxActivity)mAct).fontsmall, "점 " + (cue_gold_point / 10000) + "만", HorizontalAlign.RIGHT);
			attachChild(mCueGoldText);
			
			mUserCntTxt = new AlignedChangeableText(156+9,53,((MxActivity)mAct).fontsmall, "",HorizontalAlign.LEFT,16);
			attachChild(mUserCntTxt);
			
			_parent.attachChild(this);
			
			// Only the back sprite gets touches. The title and number sprites are drawn on top of
			// it.
			mScene.registerTouchArea(mChannelBackSprite);
		}

		public boolean isOn() {
			return isOn;
		}

		/**
		 * Only stores the flag. Call refrsh to update the sprites.
		 */
		public void setOn(boolean isOn) {
			this.isOn = isOn;
		}
		
		/**
		 * Re-applies the on or off faces and the digit visibility from isOn, using the same tile
		 * rules as the constructor.
		 */
		public void refrsh(){
			if(isOn())
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4 );
			else
				mChannelBackSprite.setCurrentTileIndex(mChannelBall * 4+2);
			
			if(isOn())
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2 );
			else
				mChannelTitleSprite.setCurrentTileIndex(mChannelBall * 2+1);
			
			if(isOn())
			{
				mPointNumSprite.setVisible(true);
				mPointBlackNumSprite.setVisible(false);
			}
			else
			{
				mPointNumSprite.setVisible(false);
				mPointBlackNumSprite.setVisible(true);
			}
		}
	}
}
