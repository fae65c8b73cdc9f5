package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.Util;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class ChannelScene extends actNewScene {
			
	private Sprite mRankBackSprite;
	
	// 이하 비밀채널 용 ==============================
	private Scene mSecretScene;
	
	private Sprite mSecretBackSprite;
	private TextureRegion mSecretBackTextureRegion;
	
	private TouchTiledSprite mSecretBackButtonSprite;
	private TouchTiledSprite mSecretOkButtonSprite;
	
	private Sprite mSecretTitle1Sprite;
	private Sprite mSecretTitle2Sprite;
	private Sprite mSecretTitle3Sprite;
	private TextureRegion mSecretTitle_1TextureRegion;
	private TextureRegion mSecretTitle_2TextureRegion;
	private TextureRegion mSecretTitle_3TextureRegion;
	
	private TextureRegion mSecretPassNoTextureRegion;
	private Sprite [] mSecretPassNoSprite;
	private AlignedChangeableText[] mSecretPass;
	/**
	 * Number of password boxes; set from VarListData each time the scene is built, and sizes both
	 * mSecretPassNoSprite and mSecretPass.
	 */
	private int mSecretPassLen = 0;
	
	private TiledTextureRegion mSecretScoreBackTextureRegion;
	private TiledTextureRegion mSecretGoldBackTextureRegion;
	
	private TouchTiledSprite [] mSecretScoreSprite = new TouchTiledSprite[3];
	private TouchTiledSprite [] mSecretGoldSprite = new TouchTiledSprite[3];
	
	private AlignedChangeableText[] mSecretScore = new AlignedChangeableText[3];
	private AlignedChangeableText[] mSecretGold = new AlignedChangeableText[3];
	
	private TiledTextureRegion[] mSecretNumberTextureRegion = new TiledTextureRegion[11];
	private NumberInputButton[] mSecretNumberSprite = new NumberInputButton[11];
	
	/**
	 * Shared by every button of the secret scene: while it is true, each of their handlers returns
	 * false before doing anything.
	 */
	private boolean mIsFinished = false;
	private boolean bLoadComplete = false;
	
	private int mSecretCh=0;
	/**
	 * Index 0..2 of the chosen score selector; it also picks which
	 * VarListData.getVALUE_VAR_SECRET_GOAL value its label shows, and is passed to goSecretCh.
	 */
	private int mSecretScoreIdx=0;
	/**
	 * Index 0..2 of the chosen gold selector, matched to VarListData.getVALUE_VAR_SECRET_CUEGOLD
	 * the same way; stays 0 when the gold row is not built.
	 */
	private int mSecretGoldIdx=0;
	
	// Builds the secret-channel scene: background, titles, password boxes,
	// score and gold selectors, and number buttons.
	void createSecretScene()
	{
    	// Every TextureRegion field used below must be loaded before this runs, since each sprite
    	// is built from a deepCopy of one.
    	mSecretScene = new Scene();
        mSecretScene.setBackgroundEnabled(false);
        // With binding on, the area that took ACTION_DOWN keeps getting the MOVE and UP events of
        // that touch. The handlers below treat a false result from super.onAreaTouched as the
        // finger having left the button.
        mSecretScene.setTouchAreaBindingEnabled(true);
        mSecretScene.setOnAreaTouchTraversalFrontToBack();
        
        // Read before any box is created; both password arrays and the OK handler's loop use this
        // same value.
        mSecretPassLen = VarListData.getVALUE_VAR_SECRET_PASSLEN();
        
        mSecretBackSprite = new Sprite(14, 6, mSecretBackTextureRegion.deepCopy());
        addEntites(mSecretBackSprite);
        mSecretScene.attachChild(mSecretBackSprite);
        
        mSecretBackButtonSprite = new TouchTiledSprite(707, 11, ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy())
        {
            @Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		// A touch is refused before loading completes, while mIsFinished is set, and while
        		// the panel or the scene is hidden. These checks run before any tile change, so a
        		// refused touch leaves the button image untouched.
        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mSecretBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		      
        		// Tile 1 is the pressed image and tile 0 the normal one. The action runs only on
        		// ACTION_UP inside the button. Sliding off during ACTION_MOVE restores tile 0 and
        		// returns false.
        		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {

        				mSecretBackButtonSprite.setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				mSecretBackButtonSprite.setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				mSecretBackButtonSprite.setCurrentTileIndex(0);
        				
        				// mIsFinished is raised while hideSecretScene runs so that no other
        				// handler here acts in between. It is then lowered so the scene works
        				// again the next time it is shown.
        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;
        					hideSecretScene();
        					mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
            	
        
        addEntites(mSecretBackButtonSprite);
        mSecretBackSprite.attachChild(mSecretBackButtonSprite);
        mSecretScene.registerTouchArea(mSecretBackButtonSprite);
        
    	//-----------------------------------------------------
        
        mSecretOkButtonSprite = new TouchTiledSprite(157, 388, ((MxActivity) mAct).mOkIconTextureRegion.deepCopy())
        {
            @Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mSecretBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		      
        		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {

        				mSecretOkButtonSprite.setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				mSecretOkButtonSprite.setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				mSecretOkButtonSprite.setCurrentTileIndex(0);
        				
        				// Same guard as the back button; the flag is released only when the
        				// password is incomplete.
        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;
        					
        					// The password is the box texts joined in index order. A box with no
        					// digit yet adds no characters, so a result shorter than
        					// mSecretPassLen means a box is still empty. That case shows a toast
        					// and clears mIsFinished so the player can try again. With
        					// mSecretPassLen 0 the check never fails, and goSecretCh runs with an
        					// empty password.
        					String scPa = "";
        					
        					for(int i=0;i<mSecretPassLen;i++) {
        						scPa += mSecretPass[i].getmText();
        					}
        					
        					if(scPa.length() < mSecretPassLen) {
        						Util.getInstance().ShowToast(mAct, "암호를 완성해 주세요.", 0);
        						mIsFinished = false;
        					}else{
        						// On this path mIsFinished is left true. Every handler in this
        						// scene returns false while it is true, so further touches are
        						// refused unless something resets it.
        						goSecretCh(mSecretCh, scPa, mSecretScoreIdx, mSecretGoldIdx);
        					}
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        addEntites(mSecretOkButtonSprite);
        mSecretBackSprite.attachChild(mSecretOkButtonSprite);
        mSecretScene.registerTouchArea(mSecretOkButtonSprite);
        
    	//-----------------------------------------------------
        if(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)==0){
	        mSecretTitle1Sprite = new Sprite(45, 120, mSecretTitle_1TextureRegion.deepCopy());
	        addEntites(mSecretTitle1Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle1Sprite);
        
	        mSecretTitle2Sprite = new Sprite(45, 260, mSecretTitle_2TextureRegion.deepCopy());
	        addEntites(mSecretTitle2Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle2Sprite);
        }else{
        	mSecretTitle1Sprite = new Sprite(45, 95, mSecretTitle_1TextureRegion.deepCopy());
	        addEntites(mSecretTitle1Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle1Sprite);
        
	        mSecretTitle2Sprite = new Sprite(45, 191, mSecretTitle_2TextureRegion.deepCopy());
	        addEntites(mSecretTitle2Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle2Sprite);
	        
	        mSecretTitle3Sprite = new Sprite(45, 287, mSecretTitle_3TextureRegion.deepCopy());
	        addEntites(mSecretTitle3Sprite);
	        mSecretBackSprite.attachChild(mSecretTitle3Sprite);
        }
        //-----------------------------------------------------
        
        mSecretPassNoSprite = new Sprite[mSecretPassLen];
        
        float px = 0;
        int ii=0;
        
        // Both branches give px = 171 - 20 * mSecretPassLen. For 4 boxes, px = 171 - 80 = 91, so
        // boxes start at 91, 131, 171 and 211. For 5 boxes, 5 / 2 is 2, so px = 171 - 80 - 20 =
        // 71; the extra 20 restores the half step that integer division drops.
        if(mSecretPassLen % 2 == 0 ) {
        	px = 171 - (mSecretPassLen/2*40);
        }else{
        	px = 171 - (mSecretPassLen/2*40);
        	px -= 20;
        }
        
        // The boxes are children of the first title, so x and the fixed y of 47 are relative to
        // that title, not to the panel.
        for(ii=0;ii<mSecretPassLen;ii++) {
	        mSecretPassNoSprite[ii] = new Sprite(ii*40+px, 47, mSecretPassNoTextureRegion.deepCopy());
	        addEntites(mSecretPassNoSprite[ii]);
	        mSecretTitle1Sprite.attachChild(mSecretPassNoSprite[ii]);
        }
        
        mSecretPass = new AlignedChangeableText[mSecretPassLen];
        
        for(ii=0;ii<mSecretPassLen;ii++) {
        	// Each text sits at (18, 6) inside its box and starts empty; the OK handler reads them
        	// back in this index order.
        	mSecretPass[ii] = new AlignedChangeableText(18,6, ((MxActivity) mAct).fontbig, "", HorizontalAlign.CENTER,1);
	        addEntites(mSecretPass[ii]);
	        mSecretPassNoSprite[ii].attachChild(mSecretPass[ii]);
        }
        
        //-----------------------------------------------------
        mSecretScoreSprite[0] = new TouchTiledSprite(34,46, mSecretScoreBackTextureRegion.deepCopy()){

        	@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		

        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mRankBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		        
        	    // The three score selectors form one choice group, with tile 1 marking the chosen
        	    // one. DOWN and MOVE change the tile only when this selector is not the chosen
        	    // one, so the chosen one stays lit while pressed or slid off. On UP all three are
        	    // reset to tile 0 before this one is lit, which leaves only this one lit.
        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 0) mSecretScoreSprite[0].setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				if(mSecretScoreIdx != 0) mSecretScoreSprite[0].setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 0) {
        					mSecretScoreSprite[0].setCurrentTileIndex(0);
        					mSecretScoreSprite[1].setCurrentTileIndex(0);
        					mSecretScoreSprite[2].setCurrentTileIndex(0);
        					
        					mSecretScoreSprite[0].setCurrentTileIndex(1);
        					mSecretScoreIdx = 0;
        				}

        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;


	        				mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        
        addEntites(mSecretScoreSprite[0]);
        // The three score selectors sit at x 34, 134 and 234, 100 apart, relative to the second
        // title.
        mSecretTitle2Sprite.attachChild(mSecretScoreSprite[0]);
        
        mSecretScene.registerTouchArea(mSecretScoreSprite[0]);
        
        // The label shows the goal value with the same index as its selector.
        mSecretScore[0] = new AlignedChangeableText(37,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_GOAL(0)), HorizontalAlign.CENTER,4);
        addEntites(mSecretScore[0]);
        mSecretScoreSprite[0].attachChild(mSecretScore[0]);
        
        //-----------------------------------------------------
        mSecretScoreSprite[1] = new TouchTiledSprite(134,46, mSecretScoreBackTextureRegion.deepCopy()){

        	@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		

        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mRankBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		        
        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 1) mSecretScoreSprite[1].setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				if(mSecretScoreIdx != 1) mSecretScoreSprite[1].setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 1) {
        					mSecretScoreSprite[0].setCurrentTileIndex(0);
        					mSecretScoreSprite[1].setCurrentTileIndex(0);
        					mSecretScoreSprite[2].setCurrentTileIndex(0);
        					
        					mSecretScoreSprite[1].setCurrentTileIndex(1);
        					mSecretScoreIdx = 1;
        				}

        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;


	        				mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        
        addEntites(mSecretScoreSprite[1]);
        mSecretTitle2Sprite.attachChild(mSecretScoreSprite[1]);
        
        mSecretScene.registerTouchArea(mSecretScoreSprite[1]);
        
        mSecretScore[1] = new AlignedChangeableText(37,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_GOAL(1)), HorizontalAlign.CENTER,4);
        addEntites(mSecretScore[1]);
        mSecretScoreSprite[1].attachChild(mSecretScore[1]);
        //-----------------------------------------------------
        mSecretScoreSprite[2] = new TouchTiledSprite(234,46, mSecretScoreBackTextureRegion.deepCopy()){

        	@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}
        	
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		

        		if (bLoadComplete==false) return false;
        		
        		if (mIsFinished) return false;
        		
        	    if ( mRankBackSprite.isVisible() == false) return false;
        	    if ( mSecretScene.isVisible() == false) return false;
  		        
        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 2) mSecretScoreSprite[2].setCurrentTileIndex(1);
        				
        				return true;
        			}else{
        				return false;
        			}
        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				return true;
        			}else{
        				if(mSecretScoreIdx != 2) mSecretScoreSprite[2].setCurrentTileIndex(0);
        				return false;
        			}
        			
        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
        				if(mSecretScoreIdx != 2) {
        					mSecretScoreSprite[0].setCurrentTileIndex(0);
        					mSecretScoreSprite[1].setCurrentTileIndex(0);
        					mSecretScoreSprite[2].setCurrentTileIndex(0);
        					
        					mSecretScoreSprite[2].setCurrentTileIndex(1);
        					mSecretScoreIdx = 2;
        				}

        				if ( mIsFinished == false ) {
        					((MxActivity) mAct)._playSound(2);
        					mIsFinished = true;


	        				mIsFinished = false;
	        			}
        				return true;
        			}else{
        				
        				return false;
        			}
        		}
        		return false;
        	}
        };
        
        addEntites(mSecretScoreSprite[2]);
        mSecretTitle2Sprite.attachChild(mSecretScoreSprite[2]);
        
        mSecretScene.registerTouchArea(mSecretScoreSprite[2]);
        
        mSecretScore[2] = new AlignedChangeableText(37,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_GOAL(2)), HorizontalAlign.CENTER,4);
        addEntites(mSecretScore[2]);
        mSecretScoreSprite[2].attachChild(mSecretScore[2]);
        //-----------------------------------------------------
        if(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)==0 && VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)==0){
        	
        }else{
	        // Gold selectors behave like the score selectors, using mSecretGoldIdx; they sit at x
	        // 29, 129 and 229 under the third title.
	        mSecretGoldSprite[0] = new TouchTiledSprite(29,46, mSecretGoldBackTextureRegion.deepCopy()){
	
	        	@Override
				public void setGrab(boolean grab) {
					this.grab = grab;
				}
	        	
	        	@Override
	        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		
	
	        		if (bLoadComplete==false) return false;
	        		
	        		if (mIsFinished) return false;
	        		
	        	    if ( mRankBackSprite.isVisible() == false) return false;
	        	    if ( mSecretScene.isVisible() == false) return false;
	  		        
	        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        		{
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 0) mSecretGoldSprite[0].setCurrentTileIndex(1);
	        				
	        				return true;
	        			}else{
	        				return false;
	        			}
	        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				return true;
	        			}else{
	        				if(mSecretGoldIdx != 0) mSecretGoldSprite[0].setCurrentTileIndex(0);
	        				return false;
	        			}
	        			
	        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 0) {
	        					mSecretGoldSprite[0].setCurrentTileIndex(0);
	        					mSecretGoldSprite[1].setCurrentTileIndex(0);
	        					mSecretGoldSprite[2].setCurrentTileIndex(0);
	        					
	        					mSecretGoldSprite[0].setCurrentTileIndex(1);
	        					mSecretGoldIdx = 0;
	        				}
	
	        				if ( mIsFinished == false ) {
	        					((MxActivity) mAct)._playSound(2);
	        					mIsFinished = true;
	
		        				mIsFinished = false;
		        			}
	        				return true;
	        			}else{
	        				
	        				return false;
	        			}
	        		}
	        		return false;
	        	}
	        };
	        
	        addEntites(mSecretGoldSprite[0]);
	        mSecretTitle3Sprite.attachChild(mSecretGoldSprite[0]);
	        
	        mSecretScene.registerTouchArea(mSecretGoldSprite[0]);
	        
	        // The label shows the cue-gold value with the same index as its selector.
	        mSecretGold[0] = new AlignedChangeableText(42,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_CUEGOLD(0)), HorizontalAlign.CENTER,8);
	        addEntites(mSecretGold[0]);
	        mSecretGoldSprite[0].attachChild(mSecretGold[0]);
	        
	        //-----------------------------------------------------
	        mSecretGoldSprite[1] = new TouchTiledSprite(129,46, mSecretGoldBackTextureRegion.deepCopy()){
	
	        	@Override
				public void setGrab(boolean grab) {
					this.grab = grab;
				}
	        	
	        	@Override
	        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		
	
	        		if (bLoadComplete==false) return false;
	        		
	        		if (mIsFinished) return false;
	        		
	        	    if ( mRankBackSprite.isVisible() == false) return false;
	        	    if ( mSecretScene.isVisible() == false) return false;
	  		        
	        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        		{
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 1) mSecretGoldSprite[1].setCurrentTileIndex(1);
	        				
	        				return true;
	        			}else{
	        				return false;
	        			}
	        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				return true;
	        			}else{
	        				if(mSecretGoldIdx != 1) mSecretGoldSprite[1].setCurrentTileIndex(0);
	        				return false;
	        			}
	        			
	        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 1) {
	        					mSecretGoldSprite[0].setCurrentTileIndex(0);
	        					mSecretGoldSprite[1].setCurrentTileIndex(0);
	        					mSecretGoldSprite[2].setCurrentTileIndex(0);
	        					
	        					mSecretGoldSprite[1].setCurrentTileIndex(1);
	        					mSecretGoldIdx = 1;
	        				}
	
	        				if ( mIsFinished == false ) {
	        					((MxActivity) mAct)._playSound(2);
	        					mIsFinished = true;
	
		        				mIsFinished = false;
		        			}
	        				return true;
	        			}else{
	        				
	        				return false;
	        			}
	        		}
	        		return false;
	        	}
	        };
	        
	        addEntites(mSecretGoldSprite[1]);
	        mSecretTitle3Sprite.attachChild(mSecretGoldSprite[1]);
	        
	        mSecretScene.registerTouchArea(mSecretGoldSprite[1]);
	        
	        mSecretGold[1] = new AlignedChangeableText(42,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_CUEGOLD(1)), HorizontalAlign.CENTER,8);
	        addEntites(mSecretGold[1]);
	        mSecretGoldSprite[1].attachChild(mSecretGold[1]);
	        //-----------------------------------------------------
	        mSecretGoldSprite[2] = new TouchTiledSprite(229,46, mSecretGoldBackTextureRegion.deepCopy()){
	
	        	@Override
				public void setGrab(boolean grab) {
					this.grab = grab;
				}
	        	
	        	@Override
	        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {        		
	
	        		if (bLoadComplete==false) return false;
	        		
	        		if (mIsFinished) return false;
	        		
	        	    if ( mRankBackSprite.isVisible() == false) return false;
	        	    if ( mSecretScene.isVisible() == false) return false;
	  		        
	        	    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        		{
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 2) mSecretGoldSprite[2].setCurrentTileIndex(1);
	        				
	        				return true;
	        			}else{
	        				return false;
	        			}
	        		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				return true;
	        			}else{
	        				if(mSecretGoldIdx != 2) mSecretGoldSprite[2].setCurrentTileIndex(0);
	        				return false;
	        			}
	        			
	        		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
	        			if( super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
	        				if(mSecretGoldIdx != 2) {
	        					mSecretGoldSprite[0].setCurrentTileIndex(0);
	        					mSecretGoldSprite[1].setCurrentTileIndex(0);
	        					mSecretGoldSprite[2].setCurrentTileIndex(0);
	        					
	        					mSecretGoldSprite[2].setCurrentTileIndex(1);
	        					mSecretGoldIdx = 2;
	        				}
	
	        				if ( mIsFinished == false ) {
	        					((MxActivity) mAct)._playSound(2);
	        					mIsFinished = true;
	
		        				mIsFinished = false;
		        			}
	        				return true;
	        			}else{
	        				
	        				return false;
	        			}
	        		}
	        		return false;
	        	}
	        };
	        
	        addEntites(mSecretGoldSprite[2]);
	        mSecretTitle3Sprite.attachChild(mSecretGoldSprite[2]);
	        
	        mSecretScene.registerTouchArea(mSecretGoldSprite[2]);
	        
	        mSecretGold[2] = new AlignedChangeableText(42,6, ((MxActivity) mAct).fontbig, String.valueOf(VarListData.getVALUE_VAR_SECRET_CUEGOLD(2)), HorizontalAlign.CENTER,8);
	        addEntites(mSecretGold[2]);
	        mSecretGoldSprite[2].attachChild(mSecretGold[2]);
        }
        addSecretNumberSprite();
        
    }
	
	// Number pad: 1-9 in a 3x3 grid, 0 and the delete key (index 10) in the bottom row.
	void addSecretNumberSprite()
	{
		// Keys are laid out from (442, 107) in steps of 91 across and 84 down, all relative to the
		// panel.
		int sx=442;
		int sy=107;
		int ox=91;
		int oy=84;
		int row=0;
		int col=0;
		
		// The loop runs over the texture array, so mSecretNumberSprite must stay at least as long;
		// both hold 11 entries.
		for(int i=0;i<mSecretNumberTextureRegion.length;i++)
		{
			// Key 0 goes to column 0 of the fourth row, at (442, 359).
			if(i == 0) {
				col = 0;
				row = 3;
				
			}else if( i == 10 ) {
				// Key 10 goes to column 1 of the fourth row, at (533, 359), so column 2 of that
				// row stays empty.
				col = 1;
				row = 3;
			}else{
			
		        // Keys 1 to 9 fill three rows from the top; for example, key 7 gives column 0, row
		        // 2, at (442, 275).
		        col = (i-1) % 3;
		        row = (i-1) / 3;

			}
			mSecretNumberSprite[i] = new NumberInputButton(i, sx+col*ox, sy+(row*oy), mSecretNumberTextureRegion[i]);
			addEntites(mSecretNumberSprite[i]);
			mSecretBackSprite.attachChild(mSecretNumberSprite[i]);
			mSecretScene.registerTouchArea(mSecretNumberSprite[i]);
		}
	}
}
