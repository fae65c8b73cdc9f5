package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Scene for the item screen, with one modal popup that holds three panes: character select,
 * nickname/character confirm, and dress purchase. The mIsFinished flag is shared by every popup
 * button, so only one button action can run at a time.
 */
public class ItemScene extends actNewScene {
	private Entity mPopLayer, mPopCharSelLayer, mPopCharOKLayer,mPopDressBuyLayer;
	private TouchTiledSprite mDressBuyPopYesButtonSprite, mDressBuyPopNoButtonSprite, mSelCharPopOkButtonSprite,
	mSelCharPopYesButtonSprite, mSelCharPopNoButtonSprite;
	private TiledSprite mSelCharListSprite;
	private AlignedChangeableText textboxAlignedText, messageSelCharAlignedText, messageCharOkWarnAlignedText, messageCharOkAlignedText, messageDressBuyAlignedText;
	private ItemListEntity mGirlListEntity;
	private Sprite mGirlDress1BackSprite, mGirlDress2BackSprite;
	private Sprite mSelCharPopBackSprite;
	private TextureRegion mSelCharPopBackTextureRegion;
	private Sprite mSelCharPopSelBoxSprite, mSelCharPopCharBoxSprite;
	private Sprite textboxSprite;
	private TextureRegion mSelCharPopTextBoxTextureRegion, mSelCharPopSelBoxTextureRegion, mSelCharPopCharBoxTextureRegion;
	private TiledTextureRegion mSelCharPopYesButtonTextureRegion, mSelCharPopNoButtonTextureRegion, mSelCharPopOkButtonTextureRegion,
	mSelCharListTextureRegion;
	private Rectangle mGirlDress1warnBox,mGirlDress2warnBox;
	private NumberSprite mRingNumberSprite;
	private Rectangle warnBox;
	private boolean mIsFinished = false;
	
	private int selCharIndex = 0;
	private String tempNickName = null;
	private int tempCharIndex = 0;
	private boolean bLoadComplete = false;
	
	/**
	 * Builds the popup tree: mPopLayer holds the dimming box and the back sprite, and the three
	 * pane layers hang off the back sprite. The panes are positioned relative to it, so it must
	 * exist before any of them. The popup starts hidden.
	 */
	public void createSelCharLayer() {
		mPopLayer = new Entity();
		mPopCharSelLayer = new Entity();
		mPopCharOKLayer = new Entity();
		mPopDressBuyLayer = new Entity();
		mScene.attachChild(mPopLayer);
		
		//warning box
		warnBox = new Rectangle(0, 0, 800, 480) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!mPopLayer.isVisible()) return false;
				return true;
			}
		};
		((Rectangle) warnBox).setColor(0, 0, 0, 0.4f);
		addEntites(warnBox);
		mScene.registerTouchArea(warnBox);
		mPopLayer.attachChild(warnBox);
		
		//dress box
		mGirlDress1warnBox = new Rectangle(0, 0, 86,122);
		((Rectangle) mGirlDress1warnBox).setColor(0.5f, 0.5f, 0.5f, 0.75f);
		addEntites(mGirlDress1warnBox);
		mGirlDress2warnBox = new Rectangle(0, 0, 86,122);
		((Rectangle) mGirlDress2warnBox).setColor(0.5f, 0.5f, 0.5f, 0.75f);
		addEntites(mGirlDress2warnBox);
		
		// Centers the back on the 800x480 screen. For example, a 500x300 back lands at (150, 90).
		mSelCharPopBackSprite = addSprite(mPopLayer, 400 - mSelCharPopBackTextureRegion.getWidth() / 2, 240 - mSelCharPopBackTextureRegion.getHeight() / 2, mSelCharPopBackTextureRegion.deepCopy());
		mSelCharPopBackSprite.attachChild(mPopCharSelLayer);
		mSelCharPopBackSprite.attachChild(mPopCharOKLayer);
		mSelCharPopBackSprite.attachChild(mPopDressBuyLayer);
		
		//dress buy layer
		messageDressBuyAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, 40, ((MxActivity)this.mAct).fontbig, VarListData.getVALUE_VAR_DRESSUP(0)+"링으로 구입 하시겠습니까?", HorizontalAlign.CENTER, 128);
		messageDressBuyAlignedText.setColor(1, 1, 1);
		mPopDressBuyLayer.attachChild(messageDressBuyAlignedText);
		
		mPopDressBuyLayer.attachChild(mGirlDress1BackSprite);
		mPopDressBuyLayer.attachChild(mGirlDress2BackSprite);
		
		// Centered horizontally and placed 15 px above the bottom edge of the back sprite.
		mDressBuyPopYesButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/2 - mSelCharPopYesButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopYesButtonTextureRegion.getTileHeight() - 15, mSelCharPopYesButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				// Touch areas stay registered while hidden, so each button has to check its own
				// visibility and its layer's visibility. Otherwise an invisible button would still
				// fire.
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;
				if(!mDressBuyPopYesButtonSprite.isVisible()) return false;
				if(!mPopDressBuyLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				// DOWN shows the pressed tile (1). A MOVE off the button drops back to tile 0.
				// Only an UP inside the button acts, so sliding off cancels the press.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mDressBuyPopYesButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mDressBuyPopYesButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mDressBuyPopYesButtonSprite.setCurrentTileIndex(0);
						
						// Locks every popup button until a dialog callback clears the flag. This
						// keeps a second tap from sending a duplicate purchase.
						if(!mIsFinished){
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							
							hideSelCharPop();//hide selection girl
							
							//ring check
							if(NetManager.getInstance().getmMyPlayerInfo().getmRing() >= VarListData.getVALUE_VAR_DRESSUP(0)){
								NetManager.getInstance().sendMyRingInfo(2, VarListData.getVALUE_VAR_DRESSUP(0), 26);
								// The slot is changed only when the first column of the selected
								// girl's entry is not 2. The ring request above is sent in either
								// case.
								if(NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][0] != 2){
									//buy
									NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[mGirlListEntity.getmSelectedIndex()][3] = 0;
									mGirlListEntity.showDescInfo(mGirlListEntity.getmSelectedIndex(), true);
									showButton(2, -1);
								}
								// The ring display is refreshed from player info right after the
								// ring request. It shows whatever getmRingStr returns at that
								// moment.
								mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
								NetManager.getInstance().sendMyInfoForSync();
								//show dialog
								((MxActivity) mAct)._playSound(10);
								((MxActivity) mAct).show_Dialog(24, null, new Runnable(){
									@Override
									public void run() {
										mIsFinished = false;
									}
								}, null);
							}else{
								//callback warning
								((MxActivity) mAct)._playSound(9);
								((MxActivity) mAct).show_Dialog(3, null, new Runnable(){
									@Override
									public void run() {									
										mIsFinished = false;
										hidePop();
										showLayer(3);
									}
								}, new Runnable(){
									@Override
									public void run() {									
										mIsFinished = false;
									}
								});
							}
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mDressBuyPopYesButtonSprite);
		mPopDressBuyLayer.attachChild(mDressBuyPopYesButtonSprite);
		mScene.registerTouchArea(mDressBuyPopYesButtonSprite);
		
		// Sits in the top-right corner of the back sprite, 3 px above its top edge.
		mDressBuyPopNoButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth() - ((MxActivity) mAct).mPopExitIconTextureRegion.getTileWidth() - 0, -3, ((MxActivity) mAct).mPopExitIconTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;
				if(!mDressBuyPopNoButtonSprite.isVisible()) return false;
				if(!mPopDressBuyLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mDressBuyPopNoButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mDressBuyPopNoButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mDressBuyPopNoButtonSprite.setCurrentTileIndex(0);
						
						if(!mIsFinished){							
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							hideSelCharPop();//hide selection girl
							// No dialog follows this action, so the lock is released right away.
							mIsFinished = false;
						}
						
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mDressBuyPopNoButtonSprite);
		mPopDressBuyLayer.attachChild(mDressBuyPopNoButtonSprite);
		mScene.registerTouchArea(mDressBuyPopNoButtonSprite);
		
		//ok layer
		textboxSprite = addSprite(mPopCharOKLayer, 152, 140, mSelCharPopTextBoxTextureRegion.deepCopy());
		textboxAlignedText = new AlignedChangeableText(textboxSprite.getWidth()/2, textboxSprite.getHeight()/2 - ((MxActivity) mAct).fontbig.getLineHeight()/2, ((MxActivity) mAct).fontbig, "", HorizontalAlign.CENTER, 8);
		textboxAlignedText.setColor(1, 1, 1);
		textboxSprite.attachChild(textboxAlignedText);
		
		messageCharOkAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, 30, ((MxActivity) mAct).fontbig, "아래와 같이 사용 하시겠습니까?", HorizontalAlign.CENTER, 128);
		messageCharOkAlignedText.setColor(1, 1, 1);
		mPopCharOKLayer.attachChild(messageCharOkAlignedText);
		
		messageCharOkWarnAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, ((MxActivity) mAct).fontbig.getLineHeight() + 30, ((MxActivity) mAct).fontmid, "※불건전한 닉네임은\n 예고 없이 삭제 됩니다.", HorizontalAlign.CENTER, 128);
		messageCharOkWarnAlignedText.setColor(1, 0, 0);
		mPopCharOKLayer.attachChild(messageCharOkWarnAlignedText);
		
		mSelCharListSprite = addTiledSprite(mPopCharOKLayer, 61, 117, mSelCharListTextureRegion.deepCopy());
		mSelCharPopCharBoxSprite = addSprite(mSelCharListSprite, -2, -2, mSelCharPopCharBoxTextureRegion.deepCopy());
		
		//select layer Ok button
		mSelCharPopOkButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/2 - mSelCharPopOkButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopOkButtonTextureRegion.getTileHeight() - 15, mSelCharPopOkButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;
				if(!mSelCharPopOkButtonSprite.isVisible()) return false;
				if(!mPopCharSelLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mSelCharPopOkButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mSelCharPopOkButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mSelCharPopOkButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							mIsFinished = true;
							
							((MxActivity) mAct)._playSound(2);
							
							// The selection is applied on the scene's update thread rather than
							// inside the touch handler. The lock stays held until that work has
							// run.
							mScene.postRunnable(new Runnable(){
								@Override
								public void run() {
									// Config is updated before the confirm pane reads it. The list
									// tile and the text box both show the pending choice.
									Config.setCharidx(selCharIndex);
									mSelCharListSprite.setCurrentTileIndex(Config.getCharidx());
									textboxAlignedText.setText(Config.getNickname());
									
									showSelCharPop(1);	
									mIsFinished = false;
								}							
							});
							
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mSelCharPopOkButtonSprite);
		mPopCharSelLayer.attachChild(mSelCharPopOkButtonSprite);
		mScene.registerTouchArea(mSelCharPopOkButtonSprite);
		
		//ok layer Yes button
		mSelCharPopYesButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/4*1 - mSelCharPopYesButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopYesButtonTextureRegion.getTileHeight() - 15, mSelCharPopYesButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;		
				if(!mSelCharPopYesButtonSprite.isVisible()) return false;
				if(!mPopCharOKLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mSelCharPopYesButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mSelCharPopYesButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mSelCharPopYesButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							
							// The player info is set from Config and saved before the network
							// calls. This way the nickname-change request sends the new values.
							Config.setRegNicknameOn(true);
							NetManager.getInstance().getmMyPlayerInfo().setmNickName(Config.getNickname());
							NetManager.getInstance().getmMyPlayerInfo().setmCharIndex(Config.getCharidx());
							Config.saveData(mAct);
							
							hideSelCharPop();
							
							// The nickname-change price is sent as a ring request without a local
							// balance check, unlike the dress purchase.
							NetManager.getInstance().sendMyRingInfo(2, VarListData.getVALUE_VAR_CHANGENICK(), 24);
							mRingNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmRingStr());
							NetManager.getInstance().sendMyInfoForSync();
							NetManager.getInstance().sendChangeNickName();
							
							((MxActivity) mAct)._playSound(10);
							((MxActivity) mAct).show_Dialog(30, null, new Runnable(){
								@Override
								public void run() {
									// The popup is closed only after the player dismisses the
									// dialog. The lock is released at the same time.
									hidePop();
									mIsFinished = false;
								}							
							}, null);
							
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mSelCharPopYesButtonSprite);
		mPopCharOKLayer.attachChild(mSelCharPopYesButtonSprite);
		mScene.registerTouchArea(mSelCharPopYesButtonSprite);
		
		//ok layer NO button
		mSelCharPopNoButtonSprite = new TouchTiledSprite(mSelCharPopBackSprite.getWidth()/4*3 - mSelCharPopNoButtonTextureRegion.getTileWidth()/2, mSelCharPopBackSprite.getHeight() - mSelCharPopNoButtonTextureRegion.getTileHeight() - 15, mSelCharPopNoButtonTextureRegion.deepCopy()){			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				if(!bLoadComplete) return false;
				if(mIsFinished) return false;				
				if(!mSelCharPopNoButtonSprite.isVisible()) return false;
				if(!mPopCharOKLayer.isVisible()) return false;
				if(!mPopLayer.isVisible()) return false;
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						mSelCharPopNoButtonSprite.setCurrentTileIndex(1);
						ret = true;
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;
					}else{
						mSelCharPopNoButtonSprite.setCurrentTileIndex(0);
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
						ret = true;						
						mSelCharPopNoButtonSprite.setCurrentTileIndex(0);
						if(!mIsFinished){
							((MxActivity) mAct)._playSound(2);
							mIsFinished = true;
							
							// Puts back the nickname and character saved in
							// tempNickName/tempCharIndex. This undoes the change the OK button
							// made to Config.
							Config.setNickname(tempNickName);
							Config.setCharidx(tempCharIndex);
							
							hideSelCharPop();
							mIsFinished = false;
						}
					}
				}
				return ret;
			}
			@Override
			public void setGrab(boolean grab) {
				this.grab = grab;
			}			
		};		
		addEntites(mSelCharPopNoButtonSprite);
		mPopCharOKLayer.attachChild(mSelCharPopNoButtonSprite);
		mScene.registerTouchArea(mSelCharPopNoButtonSprite);
		
		//select layer
		messageSelCharAlignedText = new AlignedChangeableText(mSelCharPopBackSprite.getWidth()/2, 15, ((MxActivity) mAct).fontbig, "캐릭터를 선택해 주세요", HorizontalAlign.CENTER, 128);
		messageSelCharAlignedText.setColor(1, 1, 1);
		mPopCharSelLayer.attachChild(messageSelCharAlignedText);
		
		// Adds eight character entries, indexes 0 to 7, to the select pane.
		for(int i=0;i<8;i++)
			addChar(mPopCharSelLayer, i);

		mSelCharPopSelBoxSprite = addSprite(mPopCharSelLayer, 33, 50, mSelCharPopSelBoxTextureRegion.deepCopy());
		// The selection box pulses forever: alpha goes 1.0 to 0.3 over 0.4 s and back over 0.4 s,
		// an 0.8 s cycle.
		mSelCharPopSelBoxSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.4f, 1.0f, 0.3f), new AlphaModifier(0.4f, 0.3f, 1.0f))));

		// Everything is built while the popup is hidden. Because of the visibility checks, no
		// button can fire until the popup is shown.
		mPopLayer.setVisible(false);
	}
}
