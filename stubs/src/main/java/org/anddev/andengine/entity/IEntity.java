// Stand-in for AndEngine's org.anddev.andengine.entity.IEntity.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public int getZIndex();

	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public float getX();

	public float getY();

	public float getInitialX();

	public float getInitialY();

	public void setPosition(final float pX, final float pY);

	public void setRotation(final float pRotation);

	public void setScale(final float pScale);

	public void setScale(final float pScaleX, final float pScaleY);

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);

	public void setAlpha(final float pAlpha);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public float[] getSceneCenterCoordinates();

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public int getChildCount();

	public IEntity getChild(final int pIndex);

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public void clearUpdateHandlers();

	public void registerEntityModifier(final IEntityModifier pEntityModifier);

	public void clearEntityModifiers();
}
