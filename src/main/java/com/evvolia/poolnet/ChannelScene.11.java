package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClippingEntity;
import com.evvolia.util.CustomRatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

public class ChannelScene extends actNewScene {
	/**
	 * Saved scroll thumb Y for each of the four rank pages.
	 */
	private float[] mRankListScrollPos = new float[4];
	
	private String[][][] RankListData;
	
	private Scene mSecretScene;
	private Sprite mSecretBackSprite;
	private AlignedChangeableText mSecretPass[];
	private int mSecretPassLen = 0; 
	private int mPassTxtIdx = 0;

	private RankListClipEntity mLayerRankListClipEntity;
	private TextureRegion mRankListBackTextureRegion;
	private TouchTiledSprite mRankScrollPosSprite;

	private boolean mIsFinished = false;
	private int mRankPageIndex = 0;

	private boolean bLoadComplete = false;

	class NumberInputButton extends TouchTiledSprite {
		int idx;
		public NumberInputButton(int i, float pX, float pY,TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			idx = i;
		}

		@Override
		public void setGrab(boolean pGrab) {
			// Only stores the flag and does not call the base implementation.
			this.grab = pGrab;
		}
	
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Input counts only after loading completes, while no press is being handled, and
			// while both the secret scene and its backdrop are visible.
			if(!bLoadComplete)
				return false;
			if(mIsFinished)
				return false;
			if(!mSecretBackSprite.isVisible())
				return false;
			if(!mSecretScene.isVisible())
				return false;

			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
					this.setCurrentTileIndex(1);
					return true;
				}
				return false;
			} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
					return true;
				} else {
					// Sliding off the button drops the pressed tile, and the release then does
					// nothing.
					this.setCurrentTileIndex(0);
					return false;
				}
			} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
					this.setCurrentTileIndex(0);
					// mIsFinished is held true while the digit is applied, so the other touch
					// handlers return early.
					if(mIsFinished == false) {
						((MxActivity)mAct)._playSound(2);
						mIsFinished = true;

						// 0-9 append a digit, 10 deletes the last one
						if(idx < 10){
							// mPassTxtIdx is the next empty slot and stays within
							// 0..mSecretPassLen. Extra digits, and deletes on an empty field, are
							// ignored.
							if(mPassTxtIdx < mSecretPassLen)
								mSecretPass[mPassTxtIdx++].setText(String.valueOf(idx));
						} else if(idx == 10){
							if(mPassTxtIdx > 0)
								mSecretPass[--mPassTxtIdx].setText("");
						}
						
						mIsFinished = false;
					}
					return true;
				}
				return false;
			}
			return false;
		}
	}

	class RankListClipEntity extends ClippingEntity {
		private static final int RANK_LIST_DATA_ORX = 685;
		private static final int RANK_LIST_RANK_OCX = 49;
		private static final int RANK_LIST_NICKNAME_OCX = 226;
		private static final int RANK_LIST_DATA_OTY = 5;
		private static final int RANK_LIST_NICKNAME_OTY = 5;
		private static final int RANK_LIST_RANK_OTY = 5;
		private static final int RANK_LIST_GAPY = 35;

		boolean mPageMoving = false;
		boolean touched = false;
		long	touchTime = 0;
		float downX = 0;
		float upX = 0;
		float downY = 0;
		float downmoveY = 0;
		float moveY = 0;
		float upY = 0;
		float[] tXY_ = new float[2];
		
		private Entity container = new Entity();
		private Sprite mRankListBackSprite[] = new Sprite[15];
		private AlignedChangeableText mRankListRank[] = new AlignedChangeableText[30];
		private AlignedChangeableText mRankListNickname[] = new AlignedChangeableText[30];
		private AlignedChangeableText mRankListData[] = new AlignedChangeableText[30];
		
		public Entity getContainer() {
			return container;
		}

		public RankListClipEntity(float pX, float pY, int pWidth, int pHeight,
				int pCameraWidth, int pCameraHeight, CustomRatioResolutionPolicy pResulutionPolicy) {
			super(pX, pY, pWidth, pHeight, pCameraWidth, pCameraHeight, pResulutionPolicy);

			attachChild(container);
			
			// each background line holds two rows of rank entries
			for(int i = 0 ; i < 15 ; i++) {
				// Background lines are stacked one texture height apart. Each line carries two
				// rows, the second 35 px lower (RANK_LIST_GAPY), so row n sits in line n/2.
				mRankListBackSprite[i] = ChannelScene.this.addSprite(container, 0, mRankListBackTextureRegion.getHeight()*i, mRankListBackTextureRegion.deepCopy());
				mRankListRank[i*2] = new AlignedChangeableText(RANK_LIST_RANK_OCX, RANK_LIST_RANK_OTY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListRank[i*2]);
				mRankListBackSprite[i].attachChild(mRankListRank[i*2]);
				mRankListNickname[i*2] = new AlignedChangeableText(RANK_LIST_NICKNAME_OCX, RANK_LIST_NICKNAME_OTY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListNickname[i*2]);
				mRankListBackSprite[i].attachChild(mRankListNickname[i*2]);
				// Data text is right-aligned at x 685, while rank and nickname are centred.
				mRankListData[i*2] = new AlignedChangeableText(RANK_LIST_DATA_ORX, RANK_LIST_DATA_OTY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.RIGHT, 26);
				addEntites(mRankListData[i*2]);
				mRankListBackSprite[i].attachChild(mRankListData[i*2]);
				
				mRankListRank[i*2+1] = new AlignedChangeableText(RANK_LIST_RANK_OCX, RANK_LIST_RANK_OTY + RANK_LIST_GAPY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListRank[i*2+1]);
				mRankListBackSprite[i].attachChild(mRankListRank[i*2+1]);
				mRankListNickname[i*2+1] = new AlignedChangeableText(RANK_LIST_NICKNAME_OCX, RANK_LIST_NICKNAME_OTY + RANK_LIST_GAPY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
				addEntites(mRankListNickname[i*2+1]);
				mRankListBackSprite[i].attachChild(mRankListNickname[i*2+1]);
				mRankListData[i*2+1] = new AlignedChangeableText(RANK_LIST_DATA_ORX, RANK_LIST_DATA_OTY + RANK_LIST_GAPY, ((MxActivity)mAct).fontbig, "", HorizontalAlign.RIGHT, 26);
				addEntites(mRankListData[i*2+1]);
				mRankListBackSprite[i].attachChild(mRankListData[i*2+1]);
			}
		}
		
		public void destroy() {
			mRankListBackSprite = null;
			mRankListRank = null;
			mRankListNickname = null;
			mRankListData = null;
		}
		
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(!bLoadComplete)
				return false;
			if(mIsFinished)
				return false;
			if(mPageMoving)
				return false;
			
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				touched = true;
				// Start time for the fling speed measured on ACTION_UP.
				touchTime = Config.getTmpSave().getNowSyncTime();
				downX = pSceneTouchEvent.getX();
				downY = pSceneTouchEvent.getY();
				downmoveY = downY;
				return true;
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if(!touched){
					return false;
				}
				else if(contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					moveY = pSceneTouchEvent.getY() - downmoveY;
					
					downmoveY = pSceneTouchEvent.getY();

					// keep the list between its top and its last scrollable position
					if(mLayerRankListClipEntity.getContainer().getY() + moveY >= 0 )
						moveY = -mLayerRankListClipEntity.getContainer().getY();
					else if(mLayerRankListClipEntity.getContainer().getY() + moveY <= -(mRankListBackTextureRegion.getHeight() * 30 /2 - 210))
						moveY = -(mRankListBackTextureRegion.getHeight() * 30 /2 - 210) - mLayerRankListClipEntity.getContainer().getY();

					// The scroll range is the height of 15 background lines (30 rows, two per
					// line) minus 210. With a 70 px background that is 70*15-210 = 840, so Y stays
					// within -840 to 0.
					mLayerRankListClipEntity.getContainer().setPosition(mLayerRankListClipEntity.getContainer().getX(), mLayerRankListClipEntity.getContainer().getY() + moveY);
					// The thumb moves opposite to the list and in proportion, on a 171 px track.
					// For example, a list move of -84 out of 840 moves the thumb down by 17.1.
					mRankScrollPosSprite.setPosition(mRankScrollPosSprite.getX(),mRankScrollPosSprite.getY() - 171 * (moveY / (mRankListBackTextureRegion.getHeight() * 30 /2 - 210)));
					// One entry per page, for pages 0 to 3.
					mRankListScrollPos[mRankPageIndex] = mRankScrollPosSprite.getY();
					return true;
				} else {
					touched = false;
					return false;
				}
				
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				if(!touched){
					return false;
				}

				upX = pSceneTouchEvent.getX();
				upY = pSceneTouchEvent.getY();
				
				
				float x = Math.abs(upX-downX);
				float y = Math.abs(upY-downY);
				
				// a mostly horizontal swipe changes the page
				if(x >= y && Math.abs(upX - downX) > 120)
				{
					// Swiping right shows the previous page. The index changes only after the
					// shake ends, and mIsFinished blocks further touches until then.
					if (upX > downX) {
						if(mRankPageIndex > 0) {
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								public void run() {
									shake(1, new Runnable() {
										public void run() {
											mRankPageIndex--;
											setPage(mRankPageIndex);
											mIsFinished = false;
				
										}
									});
								}
							});
						}
					} else {
						// Swiping left stops at page 3, the last of the four pages.
						if(mRankPageIndex < 3) {
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								public void run() {
									shake(0, new Runnable() {
										public void run() {
											mRankPageIndex++;
											setPage(mRankPageIndex);
											mIsFinished = false;
				
										}
									});
								}
							});
						}
					}
				} 
				// a mostly vertical fling scrolls the list by an amount based on its speed
				else if(x < y && (Math.abs(upY - downY) > 24))
				{
					// touchTime becomes the press duration in the units of getNowSyncTime,
					// measured from the value stored on ACTION_DOWN.
					touchTime = Config.getTmpSave().getNowSyncTime() - touchTime;
					{
						float len = Math.abs(upY - downY);
						// Distance per time unit, scaled by 1000. A zero duration gives an
						// infinite float speed rather than an exception, and fRate then caps at
						// 100.
						float speed = (len / touchTime) * 1000;

						final float fRate;
						// Fling strength as a percent of the full scroll range, capped at 100. For
						// example, speed 400 gives (400-100)/6 = 50. Only speeds above 100 start a
						// fling, so fRate is then positive.
						if (((speed - 100) / 6) > 100)
							fRate = 100;
						else
							fRate = ((speed - 100) / 6);
						
						if (upY > downY) {
							// mIsFinished blocks all touch handling until the posted runnable has
							// started the animations. mPageMoving keeps this list ignoring touches
							// until the thumb animation finishes.
							if(getContainer().getY() < 0 && speed > 100) {
								mIsFinished = true;
								mPageMoving = true;

								final float percent = fRate;
								mScene.postRunnable(new Runnable() {
									public void run() {
										float timer = 1.1f;
										
										// 171 is the thumb's travel, so percent 50 moves it 85.5.
										// Dragging down moves the list toward its top, so the
										// thumb goes up.
										float by = (percent * 171) / 100;
										if(mRankScrollPosSprite.getY() - by < 0){
											by = mRankScrollPosSprite.getY() - 0;
											// When clamped at the top, the duration shrinks in
											// proportion. With the thumb at 40, by becomes 40 and
											// timer becomes 1.1*40/171 ≈ 0.26. The list animation
											// below reuses this timer, so both end together.
											timer = timer * by/171;
										}
										mRankScrollPosSprite.registerEntityModifier(new MoveYModifier(timer, 
												mRankScrollPosSprite.getY(), mRankScrollPosSprite.getY() - by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
														// Remembers the thumb position for the current page
														// once the fling settles, and lets touches through
														// again.
														mRankListScrollPos[mRankPageIndex] = mRankScrollPosSprite.getY();
														mPageMoving = false;
													}
												}, EaseBounceOut.getInstance()));

										by = ((mRankListBackTextureRegion.getHeight() * 30 /2 - 210) * percent) / 100;
										if(getContainer().getY() + by > 0)
											by = -getContainer().getY();
										
										getContainer().registerEntityModifier(new MoveYModifier(timer, 
												getContainer().getY(), 
												getContainer().getY() + by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
													}
												}, EaseBounceOut.getInstance()));
										
										mIsFinished = false;
										
									}
								});
							}
						} else {
							if(upY < downY && getContainer().getY() > -(mRankListBackTextureRegion.getHeight() * 30 /2 - 210) && speed > 100) {
								mIsFinished = true;
								mPageMoving = true;

								final float percent = fRate;
								mScene.postRunnable(new Runnable() {
									public void run() {
										float timer = 1.1f;

										float by = (percent * 171) / 100;
										// Same clamp, at the bottom of the 171 track.
										if(mRankScrollPosSprite.getY() + by > 171) {
											by = 171-mRankScrollPosSprite.getY();
											timer = timer * by/171;
										} 										

										mRankScrollPosSprite.registerEntityModifier(new MoveYModifier(timer, 
												mRankScrollPosSprite.getY(), mRankScrollPosSprite.getY() + by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
														mRankListScrollPos[mRankPageIndex] = mRankScrollPosSprite.getY();
														mPageMoving = false;
													}
												}, EaseBounceOut.getInstance()));

										by = ((mRankListBackTextureRegion.getHeight() * 30 /2 - 210) * percent) / 100;
										// Stops at the last scrollable position instead of going
										// past it.
										if(getContainer().getY() - by <= - (mRankListBackTextureRegion.getHeight() * 30 /2 - 210) )
										{
											by = mRankListBackTextureRegion.getHeight() * 30 /2 - 210  + getContainer().getY();
										}
										
										getContainer().registerEntityModifier(new MoveYModifier(timer, 
												getContainer().getY(), 
												getContainer().getY() - by,
												new IEntityModifier.IEntityModifierListener() {
													public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													}
													public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
													}
												}, EaseBounceOut.getInstance()));										
										
										mIsFinished = false;
									}
								});
							}

						}
					}
				}

				touched = false;
				return true;
			}
			return false;
		}

		private boolean contains(float x, float y) {
			convertLocalToSceneCoordinates(0, 0, tXY_);
			if(x < tXY_[0] || x > tXY_[0]+ getmWidth())
				return false;
			if(y < tXY_[1] || y > tXY_[1]+ getmHeight())
				return false;
			return true;
		}
		
		/**
		 * dir 0 nudges left then right, any other value right then left. Three 0.03 s moves, about
		 * 0.09 s in total, end at the initial X, and then endRun runs.
		 */
		private void shake(int dir, final Runnable endRun) {
			if (dir == 0) {	
				getParent().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						endRun.run();
					}
				}, new MoveXModifier(0.03f, getParent().getX(), getParent()
						.getInitialX() - 10), new MoveXModifier(0.03f, getParent()
						.getX(), getParent().getInitialX() + 10), new MoveXModifier(
						0.03f, getParent().getX(), getParent().getInitialX()))
						);
			} else {
				getParent().registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						endRun.run();
					}
				}, new MoveXModifier(0.03f, getParent().getX(), getParent()
						.getInitialX() + 10), 
						new MoveXModifier(0.03f, getParent().getX(), getParent().getInitialX() - 10), 
						new MoveXModifier(0.03f, getParent().getX(), getParent().getInitialX())
				));
			}
		}
		
		/**
		 * Needs RankListData[page] to hold 30 rows, each with rank, nickname and data strings at
		 * 0, 1 and 2. Must not be called after destroy, which nulls the text arrays.
		 */
		public void setData(int page){
			for(int i = 0 ; i < 30 ; i++) {
				mRankListRank[i].setText(RankListData[page][i][0]);
				mRankListNickname[i].setText(RankListData[page][i][1]);
				mRankListData[i].setText(RankListData[page][i][2]);
			}
		}
	}
}
