// Stand-in for AndEngine's org.anddev.andengine.entity.scene.Scene.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The root of an entity tree. It runs posted runnables on the update thread, hit-tests its touch
 * areas and can show a child scene on top of itself.
 */
public class Scene extends Entity {
	private final RunnableHandler mRunnableHandler = new RunnableHandler();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> mBoundTouchAreas = new HashMap<Integer, ITouchArea>();
	private boolean mTouchAreaBindingEnabled = false;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private IOnSceneTouchListener mOnSceneTouchListener;

	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public Scene() {
	}

	/** Starts with pLayerCount empty entities as children, the layers. */
	public Scene(final int pLayerCount) {
		for(int i = 0; i < pLayerCount; i++) {
			this.attachChild(new Entity());
		}
	}

	// The background only matters when drawing.
	public void setBackground(final IBackground pBackground) {
	}

	/**
	 * The flag is dropped in this stub, whereas AndEngine's Scene keeps it to decide whether the
	 * background is drawn.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	public void postRunnable(final Runnable pRunnable) {
		this.mRunnableHandler.postRunnable(pRunnable);
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	/**
	 * pModalDraw is not stored in this stub, while AndEngine's Scene keeps it to skip drawing this
	 * scene under a modal child scene.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/** Closes this scene's own child scene, then takes this scene off its parent scene. */
	public void back() {
		this.clearChildScene();
		if(this.mParentScene != null) {
			this.mParentScene.clearChildScene();
			this.mParentScene = null;
		}
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	/** With binding, MOVE and UP go only to the area that took the DOWN of that pointer. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
		if(!pTouchAreaBindingEnabled) {
			this.mBoundTouchAreas.clear();
		}
	}

	/** Areas are tried from the last registered to the first, not in the order they were registered. */
	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	/**
	 * The runnables always run; the entity tree is skipped while update is ignored or a child
	 * scene is modal for update; the child scene runs last.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mRunnableHandler.onUpdate(pSecondsElapsed);
		final Scene childScene = this.mChildScene;
		if(childScene == null || !this.mChildSceneModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if(childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A child scene gets the touch first; a modal one keeps it. Then the bound area, or else the
	 * areas under the point until one returns true; then the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if(childScene != null) {
			final boolean handled = childScene.onSceneTouchEvent(pSceneTouchEvent);
			if(handled || this.mChildSceneModalTouch) {
				return true;
			}
		}

		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final int pointerID = pSceneTouchEvent.getPointerID();
		final ITouchArea boundTouchArea = pSceneTouchEvent.isActionDown() ? null : this.mBoundTouchAreas.get(pointerID);
		if(boundTouchArea != null) {
			if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
				this.mBoundTouchAreas.remove(pointerID);
			}
			if(this.onAreaTouched(pSceneTouchEvent, x, y, boundTouchArea)) {
				return true;
			}
		} else {
			final ITouchArea[] touchAreas = this.mTouchAreas.toArray(new ITouchArea[0]);
			final int count = touchAreas.length;
			for(int i = 0; i < count; i++) {
				final ITouchArea touchArea = touchAreas[this.mOnAreaTouchTraversalBackToFront ? i : count - 1 - i];
				if(touchArea.contains(x, y) && this.onAreaTouched(pSceneTouchEvent, x, y, touchArea)) {
					if(this.mTouchAreaBindingEnabled && pSceneTouchEvent.isActionDown()) {
						this.mBoundTouchAreas.put(pointerID, touchArea);
					}
					return true;
				}
			}
		}

		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pX, final float pY, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pX, pY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public static interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
