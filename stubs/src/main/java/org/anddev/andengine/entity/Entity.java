// Stand-in for AndEngine's org.anddev.andengine.entity.Entity.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree. Its transform maps a local point by scaling around the scale centre,
 * rotating (degrees, clockwise on screen) around the rotation centre, then moving by (x, y).
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	private final float mInitialX;
	private final float mInitialY;

	protected float mRotation = 0;
	protected float mRotationCenterX = 0;
	protected float mRotationCenterY = 0;

	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX = 0;
	protected float mScaleCenterY = 0;

	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate = false;
	protected int mZIndex = 0;
	private Object mUserData;

	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public float getInitialX() {
		return this.mInitialX;
	}

	@Override
	public float getInitialY() {
		return this.mInitialY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	// Alpha and colour only matter when drawing.
	@Override
	public void setAlpha(final float pAlpha) {
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		return this.convertLocalToSceneCoordinates(pX, pY, new float[2]);
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY, final float[] pReuse) {
		pReuse[0] = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		pReuse[1] = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		this.rotate(pReuse, this.mRotation);
		pReuse[0] += this.mX;
		pReuse[1] += this.mY;
		if(this.mParent != null) {
			final float[] parentXY = this.mParent.convertLocalToSceneCoordinates(pReuse[0], pReuse[1]);
			pReuse[0] = parentXY[0];
			pReuse[1] = parentXY[1];
		}
		return pReuse;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] xy = (this.mParent != null) ? this.mParent.convertSceneToLocalCoordinates(pX, pY) : new float[] { pX, pY };
		xy[0] -= this.mX;
		xy[1] -= this.mY;
		this.rotate(xy, -this.mRotation);
		xy[0] = this.mScaleCenterX + (xy[0] - this.mScaleCenterX) / this.mScaleX;
		xy[1] = this.mScaleCenterY + (xy[1] - this.mScaleCenterY) / this.mScaleY;
		return xy;
	}

	/** Turns the point in pXY by pDegrees around the rotation centre. */
	private void rotate(final float[] pXY, final float pDegrees) {
		if(pDegrees != 0) {
			final double radians = Math.toRadians(pDegrees);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dX = pXY[0] - this.mRotationCenterX;
			final float dY = pXY[1] - this.mRotationCenterY;
			pXY[0] = this.mRotationCenterX + dX * cos - dY * sin;
			pXY[1] = this.mRotationCenterY + dX * sin + dY * cos;
		}
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public int getChildIndex(final IEntity pEntity) {
		return this.mChildren.indexOf(pEntity);
	}

	/**
	 * No check is made for an existing parent, unlike AndEngine's Entity, which throws
	 * IllegalStateException when pEntity already has one.
	 */
	@Override
	public void attachChild(final IEntity pEntity) {
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if(this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public boolean swapChildren(final IEntity pEntityA, final IEntity pEntityB) {
		final int indexA = this.mChildren.indexOf(pEntityA);
		final int indexB = this.mChildren.indexOf(pEntityB);
		if(indexA < 0 || indexB < 0) {
			return false;
		}
		Collections.swap(this.mChildren, indexA, indexB);
		return true;
	}

	/** Orders the children by z-index; equal ones keep their order. */
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the modifiers, the update handlers, then the children. Each walks a copy of its list
	 * and skips what was removed meanwhile, so callbacks may change the lists.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
			if(this.mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if(modifier.isFinished() && modifier.isRemoveWhenFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		for(final IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			if(this.mUpdateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
		for(final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			if(child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** Back to the initial position, unrotated, unscaled and visible. */
	@Override
	public void reset() {
		// Modifiers and children are left as they are, unlike AndEngine's Entity.reset, which also
		// resets its modifiers and its children.
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
	}

	/**
	 * This and the other drawing hooks below are empty, while AndEngine's Entity applies its
	 * transformations and draws itself and its children here.
	 */
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
	}

	protected void doDraw(final GL10 pGL, final Camera pCamera) {
	}

	protected void onApplyTransformations(final GL10 pGL) {
	}

	protected void applyRotation(final GL10 pGL) {
	}
}
