/*
 * Tiled counterpart of a pressable button sprite with optional show and hide animations. A press
 * grabs it, scaling and tinting it and its direct children; lifting, or dragging outside its
 * bounds, releases it. show(boolean) plays the stored show or hide modifier, or sets visibility at
 * once. It also keeps the listener attached to each modifier and a pair of flags that are false
 * while a default listener's animation runs, so callers can ask whether a show or hide is still in
 * progress.
 */
package com.evvolia.poolnet.support;

import android.view.MotionEvent;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class TouchTiledSprite extends TiledSprite {
	protected boolean grab = false, bShow = false;
	
	protected IEntityModifier showModifier;
	protected IEntityModifier unshowModifier;
	/**
	 * Both flags start true, meaning no animation tracked by the default listeners is running.
	 */
	protected boolean  bShowModiferListenerFinished = true, bunShowModiferListenerFinished = true;
	
	/**
	 * Listener most recently attached by the matching setter, whether the default or one supplied
	 * by the caller; exposed through the getters.
	 */
	protected IModifier.IModifierListener showModifierListener, unshowModifierListener;
	
	public TouchTiledSprite(float pX, float pY, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
	public void setbShow(boolean bShow) {
		this.bShow = bShow;
	}
	
	public boolean isbShow() {
		return bShow;
	}
	
	public boolean isGrab() {
		return grab;
	}
	
	public boolean isbShowModiferListenerFinished() {
		return bShowModiferListenerFinished;
	}
	
	public boolean isBunShowModiferListenerFinished() {
		return bunShowModiferListenerFinished;
	}
	
	public IModifier.IModifierListener getShowModifierListener() {
		return showModifierListener;
	}
	
	public IModifier.IModifierListener getUnshowModifierListener() {
		return unshowModifierListener;
	}

	public IEntityModifier getShowModifier() {
		return showModifier;
	}

	/**
	 * The modifier is removed when finished, so show must register it again each time. The
	 * listener keeps the sprite visible, clears the flag at start and sets it at finish. Each call
	 * adds another listener to the modifier passed in.
	 */
	public void setShowModifier(IEntityModifier showModifier) {
		this.showModifier = showModifier;
		this.showModifier.setRemoveWhenFinished(true);
		this.showModifier.addModifierListener(this.showModifierListener = new IModifier.IModifierListener() {
			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				((TouchTiledSprite)pItem).setVisible(true);
				bShowModiferListenerFinished = false;
			}
			
			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {
				((TouchTiledSprite)pItem).setVisible(true);
				bShowModiferListenerFinished = true;
			}
		});
	}
	
	/**
	 * A caller-supplied listener replaces the default, so it must handle visibility itself. The
	 * flag is set true here, and since only the default listener changes it, it then stays true.
	 */
	public void setShowModifier(IEntityModifier showModifier, final IModifier.IModifierListener pModifierListener) {
		this.showModifier = showModifier;
		this.showModifier.setRemoveWhenFinished(true);
		if (pModifierListener == null) {
			this.showModifier.addModifierListener(this.showModifierListener = new IModifier.IModifierListener() {
				@Override
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					bShowModiferListenerFinished = false;
					((TouchTiledSprite)pItem).setVisible(true);
				}
				
				@Override
				public void onModifierFinished(IModifier pModifier, Object pItem) {
					bShowModiferListenerFinished = true;
					((TouchTiledSprite)pItem).setVisible(true);
				}
			});
		} else {
			bShowModiferListenerFinished = true;
			this.showModifierListener = pModifierListener;
			this.showModifier.addModifierListener(pModifierListener);
		}
	}
	
	/**
	 * Unregisters and drops the show modifier; the stored listener and the flag are not touched
	 * here.
	 */
	public void unsetShowModifier() {
		if (showModifier != null) {
			this.unregisterEntityModifier(showModifier);
			this.showModifier = null;
		}
	}
	
	public IEntityModifier getUnshowModifier() {
		return unshowModifier;
	}
	/**
	 * The sprite stays visible while the hide animation runs and is hidden at its end;
	 * bunShowModiferListenerFinished is false in between.
	 */
	public void setUnshowModifier(IEntityModifier unshowModifier) {
		this.unshowModifier = unshowModifier;
		this.unshowModifier.setRemoveWhenFinished(true);
		this.unshowModifier.addModifierListener(this.unshowModifierListener = new IModifier.IModifierListener() {
			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				bunShowModiferListenerFinished = false;
				((TouchTiledSprite)pItem).setVisible(true);
			}
			
			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {
				bunShowModiferListenerFinished = true;
				((TouchTiledSprite)pItem).setVisible(false);
			}
		});
	}
	
	/**
	 * As with the show overload, a non-null listener skips the default visibility handling and
	 * leaves the flag at true.
	 */
	public void setUnshowModifier(IEntityModifier unshowModifier, final IModifier.IModifierListener pModifierListener) {
		this.unshowModifier = unshowModifier;
		this.unshowModifier.setRemoveWhenFinished(true);
		if (pModifierListener == null) {
			this.unshowModifier.addModifierListener(this.unshowModifierListener = new IModifier.IModifierListener() {
				@Override
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					bunShowModiferListenerFinished = false;
					((TouchTiledSprite)pItem).setVisible(true);
				}
				
				@Override
				public void onModifierFinished(IModifier pModifier, Object pItem) {
					bunShowModiferListenerFinished = true;
					((TouchTiledSprite)pItem).setVisible(false);
				}
			});
		} else {
			bunShowModiferListenerFinished = true;
			this.unshowModifierListener = pModifierListener;
			this.unshowModifier.addModifierListener(pModifierListener);
		}
	}
	
	public void unsetUnshowModifier() {
		if (unshowModifier != null) {
			this.unregisterEntityModifier(unshowModifier);
			this.unshowModifier = null;
		}
	}
	
	/**
	 * Clears every entity modifier first, cancelling a show or hide still running. It then
	 * registers the chosen modifier and resets it, so the modifier replays from the start even
	 * after an earlier finish.
	 */
	public void show(boolean val) {
		this.clearEntityModifiers();
		this.setbShow(val);
		if (val) {
			if (showModifier != null) {
				this.registerEntityModifier(showModifier);
				this.showModifier.reset();
			}
			else this.setVisible(true);
		} else {
			if (unshowModifier != null) {
				this.registerEntityModifier(unshowModifier);
				this.unshowModifier.reset();
			}
			else this.setVisible(false);
		}
	}
	
	/**
	 * Grabbed means scale 1.1 with a translucent tint; released means scale 1 and opaque white.
	 * Only direct children follow.
	 */
	public void setGrab(boolean grab) {
		this.grab = grab;
		if (this.grab) {
			this.setScale(1.1f);
			this.setColor(0.397f, 0.839f, 0.866f, 0.8f);
			for(int i = 0; i < this.getChildCount(); i++) {
				this.getChild(i).setScale(1.1f);
				this.getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
			}
		}
		else {
			this.setScale(1.0f);
			this.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			for(int i = 0; i < this.getChildCount(); i++) {
				this.getChild(i).setScale(1.0f);
				this.getChild(i).setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}
	
	/**
	 * Consumes a press, a move that stays inside while grabbed, and a lift while grabbed. A move
	 * leaving the bounds ungrabs and returns false, other actions fall through to TiledSprite, and
	 * an invisible sprite consumes nothing.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean h = false;
		if (this.isVisible()) {
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
				setGrab(true);
				h = true;
			} else
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
				if (isGrab()) {
					if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
						setGrab(false);
					} else h = true;
				}
			} else
			if(pSceneTouchEvent.getAction()== MotionEvent.ACTION_UP) {
				if (isGrab()) {
					setGrab(false);
					h = true;
				}
			} else h = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return h;
	}
}
