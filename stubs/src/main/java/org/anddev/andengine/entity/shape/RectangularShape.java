// Stand-in for AndEngine's org.anddev.andengine.entity.shape.RectangularShape.
package org.anddev.andengine.entity.shape;

/** A width by height box whose rotation and scale centres start at its middle. */
public abstract class RectangularShape extends Shape {
	protected float mBaseWidth;
	protected float mBaseHeight;
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mBaseWidth = pWidth;
		this.mBaseHeight = pHeight;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth / 2;
		this.mRotationCenterY = pHeight / 2;
		this.mScaleCenterX = pWidth / 2;
		this.mScaleCenterY = pHeight / 2;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getBaseWidth() {
		return this.mBaseWidth;
	}

	@Override
	public float getBaseHeight() {
		return this.mBaseHeight;
	}

	/**
	 * This setter and the two below change only the fields. AndEngine also rebuilds the shape's
	 * vertex buffer on each size change, which this stub never writes.
	 */
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void reset() {
		super.reset();
		this.mWidth = this.mBaseWidth;
		this.mHeight = this.mBaseHeight;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	/** Whether the scene point lies on the box as moved, rotated and scaled with its parents. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
