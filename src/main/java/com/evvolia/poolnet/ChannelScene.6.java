package com.evvolia.poolnet;
import android.graphics.Bitmap;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.NumberSprite;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class ChannelScene extends actNewScene{
	
	
	private TiledTextureRegion[] mRankBackTitleTextureRegion = new TiledTextureRegion[4];
	private TextureRegion mRankListBackTextureRegion;
	private TiledSprite mRankTop3NoSprite;
	private TiledTextureRegion mRankTop3NoTextureRegion;
	private AnimatedSprite mRankTopAniSprite;
	private TiledTextureRegion mRankTopAniTextureRegion;
	private TextureRegion mRankBackTextureRegion;
	private TextureRegion mRankMyTextureRegion;
	private TextureRegion mRankScrollBackTextureRegion;
	private TiledTextureRegion mRankScrollPosTextureRegion;
	private TiledTextureRegion mRankListTitleTextureRegion;
	private TouchTiledSprite[] mRankBackTitleSprite =new TouchTiledSprite[4];
	private TiledSprite mRankListTitleSprite;
	private Entity mLayerRankBackground;
	private Entity mLayerRankListEntity;
	private RankListClipEntity mLayerRankListClipEntity;
	private Sprite mRankBackSprite;
	private TouchTiledSprite mRankBackButtonSprite;
	private Sprite mRankScrollBackSprite;
	private Sprite mRankMyBackSprite;
	private TouchTiledSprite mRankScrollPosSprite;
	private Rectangle warnBox;
	
	private Scene mChildScene;
	
	private HashMap<Character,Bitmap> mRankMoenyNumberToBitmapRegionMap = new HashMap<>();
	private int[] RankMoenyNumberBmpWH = new int[2]; 
	
	private boolean mIsFinished=false;
	private int mRankPageIndex=0;
	private float[] mRankListScrollPos = new float[4];
	private boolean bLoadComplete=false;
	private String[][] RankNo3Data;
	private AlignedChangeableText mRankNo3Nickname;
	private NumberSprite RankNo3MoenyNumberSprite;
	private String[][][] RankListData;

	private String[][] RankMyData;
	private AlignedChangeableText mRankMyRank;
	private AlignedChangeableText mRankMyNickname;
	private AlignedChangeableText mRankMyData;
	
	/**
	 * Builds the ranking overlay as a child scene. The texture regions, the number glyph map and
	 * its size must already be loaded. mAct must be an MxActivity and the engine must use a
	 * CustomRatioResolutionPolicy, or the casts below throw.
	 */
	void createRankScene(){
		mChildScene = new Scene();
		mChildScene.setBackgroundEnabled(false);
		// With binding on, MOVE and UP events keep going to the area that took the DOWN. This lets
		// the scroll thumb keep dragging after the finger leaves it.
		mChildScene.setTouchAreaBindingEnabled(true);
		// Front to back tries the last-registered area first. The buttons and the thumb therefore
		// get touches before the background sprite, which was registered first.
		mChildScene.setOnAreaTouchTraversalFrontToBack();
		
		// Shapes: 3 top players as (nickname, gold); 4 pages as (rank, nickname, value); 4 pages ×
		// 30 rows × 3 columns. Page indices 0..3 index all of these and mRankListScrollPos.
		RankNo3Data = new String[3][2];
		RankMyData = new String[4][3];
		RankListData = new String[4][30][3];
	

		int i;
		for(i=0; i<3; i++){
			RankNo3Data[i][0] = new String("-");
			RankNo3Data[i][1] = PlayerInfo.getGoldStr(0L);
	    }
		
		for(i=0; i<4; i++){
			RankMyData[i][0] = "0";
			RankMyData[i][1] = new String(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
			
		}
		
		// Page order is gold, kills, bank shots, check-ins. Only the gold page uses the full gold
		// string. The others are counts with a suffix.
		RankMyData[0][2] = getmGoldFullStr(NetManager.getInstance().getmMyPlayerInfo().getmGold());
		RankMyData[1][2] = String.valueOf(NetManager.getInstance().getmMyPlayerInfo().getmKill())+"회";
		RankMyData[2][2] = String.valueOf(NetManager.getInstance().getmMyPlayerInfo().getmBankShot())+"회";
		RankMyData[3][2] = String.valueOf(NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount())+"회";
		
		for(i=0; i<4; i++){
			for(int j=0; j<30; j++){
				for(int k=0; k<3; k++)
				{
					RankListData[i][j][k] = new String("-");
				}
			}
	    }
		
		// Dims the whole 800x480 base area at 40% black behind the panel.
		warnBox = new Rectangle(0, 0, 800, 480);
		warnBox.setColor(0, 0, 0, 0.4f);
		addEntites(warnBox);
		mChildScene.attachChild(warnBox);
		
		mLayerRankBackground = new Entity();
		mChildScene.attachChild(mLayerRankBackground);
		 
		// Each sprite gets its own region copy. Tiled regions carry the current tile, so sprites
		// sharing one region would switch frames together.
		TextureRegion region = mRankBackTextureRegion.deepCopy();
		mRankBackSprite =  new Sprite(20, 14, region){
			 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY)
			 {
				 // Touches on the panel background go to the list clip entity, so dragging
				 // anywhere on the panel drives the list.
				 return mLayerRankListClipEntity.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			 
			 }
		};
		addEntites(mRankBackSprite);
	    mLayerRankBackground.attachChild(mRankBackSprite);
	    mChildScene.registerTouchArea(mRankBackSprite);
	    
	    // List layer origin on the panel. The clip window below sits at (4,41) inside it and is
	    // 210 high, the height the thumb scroll math assumes.
	    mLayerRankListEntity = new Entity(12, 139);
		mRankBackSprite.attachChild(mLayerRankListEntity);
 
		CustomRatioResolutionPolicy policy = 
			(CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy();
		mLayerRankListClipEntity = new RankListClipEntity(4,41, 714, 210, 800, 480, policy);
		mLayerRankListEntity.attachChild(mLayerRankListClipEntity);
		
		TiledTextureRegion region2 = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
		mRankBackButtonSprite = new TouchTiledSprite(687, 19, region2)
		{
			 public void setGrab(boolean val){grab=val;}
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY)
			 {
				// Touches are ignored until loading is done, while another action holds
				// mIsFinished, or while the overlay is hidden.
				if(!bLoadComplete)return false;
				if(mIsFinished)
					return false;
				if(!mRankBackSprite.isVisible())
					return false;
				if(!mChildScene.isVisible())
					return false;
				// Tile 1 shows the pressed state and tile 0 the released state. A DOWN that misses
				// returns false, so traversal can try the areas behind.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							mRankBackButtonSprite.setCurrentTileIndex(1);
							return true;
						}
						return false; 
					}
					else
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
						{
							return true;
						}
						else{
							mRankBackButtonSprite.setCurrentTileIndex(0);
							return false; 
						}
					}
				else
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							mRankBackButtonSprite.setCurrentTileIndex(0);
							if(!mIsFinished){
								((MxActivity)mAct)._playSound(2);
								// mIsFinished stays set while the scene hides, so every other
								// handler rejects touches during that call.
								mIsFinished = true;
								hideRankScene();
								mIsFinished = false;
							}
							return true;
						}
						return false; 
					}
					return false;
				}
			};
		addEntites(mRankBackButtonSprite);
	  mRankBackSprite.attachChild(mRankBackButtonSprite);
	  mChildScene.registerTouchArea(mRankBackButtonSprite);
		
	  mRankBackTitleSprite[0] = new TouchTiledSprite(14, 90, mRankBackTitleTextureRegion[0].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[0].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					// Tile 0 marks the active tab. Pressing shows it as active. Dragging off
					// restores tile 0 only if this tab is already the current page.
					mRankBackTitleSprite[0].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[0].setCurrentTileIndex(mRankPageIndex==0?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[0].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						// Holds other handlers off while setPage runs. mRankPageIndex is updated
						// first so setPage and the per-page scroll position see the new page.
						mIsFinished = true;
						mRankPageIndex = 0;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[0]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[0]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[0]);
	  
	  mRankBackTitleSprite[1] = new TouchTiledSprite(193, 90, mRankBackTitleTextureRegion[1].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[0].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankBackTitleSprite[1].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[1].setCurrentTileIndex(mRankPageIndex==1?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[1].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mRankPageIndex = 1;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[1]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[1]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[1]);
	  
	  mRankBackTitleSprite[2] = new TouchTiledSprite(372, 90, mRankBackTitleTextureRegion[2].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[0].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankBackTitleSprite[2].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[2].setCurrentTileIndex(mRankPageIndex==2?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[2].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mRankPageIndex = 2;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[2]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[2]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[2]);
	  
	  mRankBackTitleSprite[3] = new TouchTiledSprite(551, 90, mRankBackTitleTextureRegion[3].deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankBackTitleSprite[3].isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankBackTitleSprite[3].setCurrentTileIndex(0);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY))
				{
					return true;
				}
				else{
					mRankBackTitleSprite[3].setCurrentTileIndex(mRankPageIndex==3?0:1);
					return false; 
				}
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankBackTitleSprite[3].setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mRankPageIndex = 3;
						setPage(mRankPageIndex);
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankBackTitleSprite[3]);
	  mRankBackSprite.attachChild(mRankBackTitleSprite[3]);
	  mChildScene.registerTouchArea(mRankBackTitleSprite[3]);
	  
	  // Centers one rank-number tile on the point (83,47) of the panel.
	  mRankTop3NoSprite = addTiledSprite(mRankBackSprite, 83-mRankTop3NoTextureRegion.getTileWidth()/2, 47-mRankTop3NoTextureRegion.getTileHeight()/2, mRankTop3NoTextureRegion.deepCopy());
	  mRankTopAniSprite = addAnimatedSprite(mRankBackSprite, 38, 17, mRankTopAniTextureRegion.deepCopy());
	  // 80 ms per animation frame.
	  mRankTopAniSprite.animate(80);
	  mRankListTitleSprite =addTiledSprite(mRankBackSprite, 16, 140, mRankListTitleTextureRegion.deepCopy());
	  
	  mRankMyBackSprite = addSprite(mRankBackSprite, 19, 396, mRankMyTextureRegion.deepCopy());
	  mRankScrollBackSprite = addSprite(mRankBackSprite, 741, 179, mRankScrollBackTextureRegion.deepCopy());
	  mRankScrollPosSprite = new TouchTiledSprite(-4, 0, mRankScrollPosTextureRegion.deepCopy())
	  {
		  public void setGrab(boolean val){grab=val;}
		  
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
		  {
			if(!bLoadComplete)return false;
			if(mIsFinished)
				return false;
			if(mLayerRankListClipEntity.mPageMoving)
				return false;
			if(!mRankScrollPosSprite.isVisible())
				return false;
			if(!mChildScene.isVisible())
				return false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					
					mRankScrollPosSprite.setCurrentTileIndex(1);
					return true;
				}
				return false; 
			}
			else
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE){
				// prevY is read before the thumb moves, so movePixel is the clamped step of this
				// event only. 179 is the track's y on the panel, matching mRankScrollBackSprite.
				float prevY = getY();
				
				// drag position inside the scroll bar track (0..171)
				float offset = pSceneTouchEvent.getY()-mRankBackSprite.getY()-179;
				if(offset<=0)offset = 0;
				if(offset>=171)offset=171;
				// List height is taken as 30 rows at half the row texture height. It scrolls only
				// when that exceeds the 210-pixel window.
				if(mRankListBackTextureRegion.getHeight()*30/2>210)
				{
					setPosition(getX(), offset);
					// Saved per page so each tab keeps its own thumb position.
					mRankListScrollPos[mRankPageIndex] = getY();
					float movePixel = getY()-prevY;
					// The list moves opposite to the thumb, scaled so the full 171-pixel track
					// covers the whole overflow. Example: texture height 40 gives 600 total and
					// 390 overflow. A 57-pixel thumb step moves the list up 130.
					mLayerRankListClipEntity.getContainer().setPosition(
							mLayerRankListClipEntity.getContainer().getX(), 
							mLayerRankListClipEntity.getContainer().getY()
							-((mRankListBackTextureRegion.getHeight()*30/2)-210)*
							(movePixel/171));
				}
				// MOVE skips the hit test and always consumes the event, so the drag follows the
				// finger even outside the thumb.
				return true; 
			}
			else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
					mRankScrollPosSprite.setCurrentTileIndex(0);
					if(!mIsFinished)
					{
						mIsFinished = true;
						mIsFinished = false;
					}
					return true;
				}
				return false; 
			}
			return false;
		  }
		    
	  };
	  addEntites(mRankScrollPosSprite);
	  mRankScrollBackSprite.attachChild(mRankScrollPosSprite);
	  mChildScene.registerTouchArea(mRankScrollPosSprite);
	  
	  mRankNo3Nickname = new AlignedChangeableText(225, 33, ((MxActivity)mAct).fontbig, "닉네임", HorizontalAlign.CENTER, 8);
	  addEntites(mRankNo3Nickname);
	  mRankBackSprite.attachChild(mRankNo3Nickname);
	 
	  // Glyphs come from mRankMoenyNumberToBitmapRegionMap at the size in RankMoenyNumberBmpWH, so
	  // both must be filled before this runs.
	  RankNo3MoenyNumberSprite = new NumberSprite(632, 36, 22, mAct.getEngine(), mRankMoenyNumberToBitmapRegionMap, RankMoenyNumberBmpWH[0], RankMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
	  RankNo3MoenyNumberSprite.setStr(String.valueOf(0));
	  addEntites(RankNo3MoenyNumberSprite);
	  mRankBackSprite.attachChild(RankNo3MoenyNumberSprite);
	  
	  mRankMyRank = new AlignedChangeableText(51, 12, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
	  addEntites(mRankMyRank);
	  mRankMyBackSprite.attachChild(mRankMyRank);
	  
	  mRankMyNickname = new AlignedChangeableText(231, 12, ((MxActivity)mAct).fontbig, "", HorizontalAlign.CENTER, 8);
	  addEntites(mRankMyNickname);
	  mRankMyBackSprite.attachChild(mRankMyNickname);
	  
	  mRankMyData = new AlignedChangeableText(693, 12, ((MxActivity)mAct).fontbig, "", HorizontalAlign.RIGHT, 26);
	  addEntites(mRankMyData);
	  mRankMyBackSprite.attachChild(mRankMyData);
	}
}
