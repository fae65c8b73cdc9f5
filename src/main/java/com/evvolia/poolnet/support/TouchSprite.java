/*
 * AndEngine sprite that acts as a pressable button with optional show and hide animations. A press
 * marks it grabbed, enlarging and tinting it and its direct children; lifting, or dragging outside
 * its bounds, releases it. show(boolean) records the wanted state and either plays the matching
 * entity modifier, whose listener sets visibility at its start and end, or toggles visibility at
 * once.
 */
package com.evvolia.poolnet.support;

import android.view.MotionEvent;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class TouchSprite extends Sprite {
	/**
	 * True from a press on this sprite until its release; setGrab uses it to drive the highlight.
	 */
	protected boolean grab = false;
	protected boolean bShow = false;
	
	/**
	 * Optional animations played by show; while one is null, show switches visibility instantly
	 * instead.
	 */
	protected IEntityModifier showModifier;
	protected IEntityModifier unshowModifier;
	
	public TouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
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

	public IEntityModifier getShowModifier() {
		return showModifier;
	}

	/**
	 * The modifier is removed once finished, so show must register it again each time; the
	 * listener keeps the sprite visible at start and end. Each call adds another listener to the
	 * modifier passed in.
	 */
	public void setShowModifier(IEntityModifier showModifier) {
		this.showModifier = showModifier;
		this.showModifier.setRemoveWhenFinished(true);
		this.showModifier.addModifierListener(new IModifier.IModifierListener() {
			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				((TouchSprite)pItem).setVisible(true);
			}
			
			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {
				((TouchSprite)pItem).setVisible(true);
			}
		});
	}
	
	/**
	 * A non-null listener replaces the default visibility handling, so that listener must make the
	 * sprite visible itself.
	 */
	public void setShowModifier(IEntityModifier showModifier, final IModifier.IModifierListener pModifierListener) {
		this.showModifier = showModifier;
		this.showModifier.setRemoveWhenFinished(true);
		if (pModifierListener == null) {
			this.showModifier.addModifierListener(new IModifier.IModifierListener() {
				@Override
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					((TouchSprite)pItem).setVisible(true);
				}
				
				@Override
				public void onModifierFinished(IModifier pModifier, Object pItem) {
					((TouchSprite)pItem).setVisible(true);
				}
			});
		} else this.showModifier.addModifierListener(pModifierListener);
	}
	
	/**
	 * Detaches the modifier if it is registered and forgets it, so later show(true) calls make the
	 * sprite visible instantly.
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
	 * The sprite stays visible while the hide animation runs and is hidden only when it finishes.
	 */
	public void setUnshowModifier(IEntityModifier unshowModifier) {
		this.unshowModifier = unshowModifier;
		this.unshowModifier.setRemoveWhenFinished(true);
		this.unshowModifier.addModifierListener(new IModifier.IModifierListener() {
			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				((TouchSprite)pItem).setVisible(true);
			}
			
			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {
				((TouchSprite)pItem).setVisible(false);
			}
		});
	}
	
	public void setUnshowModifier(IEntityModifier unshowModifier, final IModifier.IModifierListener pModifierListener) {
		this.unshowModifier = unshowModifier;
		this.unshowModifier.setRemoveWhenFinished(true);
		if (pModifierListener == null) {
			this.unshowModifier.addModifierListener(new IModifier.IModifierListener() {
				@Override
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					((TouchSprite)pItem).setVisible(true);
				}
				
				@Override
				public void onModifierFinished(IModifier pModifier, Object pItem) {
					((TouchSprite)pItem).setVisible(false);
				}
			});
		} else this.unshowModifier.addModifierListener(pModifierListener);
	}
	
	public void unsetUnshowModifier() {
		if (unshowModifier != null) {
			this.unregisterEntityModifier(unshowModifier);
			this.unshowModifier = null;
		}
	}
	
	/**
	 * Clearing modifiers first cancels any show or hide still running; reset then replays the
	 * chosen modifier from its beginning even if it finished before.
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
	 * Only direct children follow, not deeper descendants.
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
	 * Returns true only for a press, a move that stays inside while grabbed, and a lift while
	 * grabbed. A move that leaves the bounds ungrabs and returns false, other actions go to
	 * Sprite, and an invisible sprite consumes nothing.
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
