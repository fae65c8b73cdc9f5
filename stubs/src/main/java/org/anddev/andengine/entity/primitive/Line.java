// Stand-in for AndEngine's org.anddev.andengine.entity.primitive.Line.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObject;

/** A segment from (x, y), its position, to (x2, y2). */
public class Line extends Shape {
	protected float mX2;
	protected float mY2;
	private final BufferObject mVertexBuffer = new BufferObject();

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	/**
	 * pLineWidth is ignored in this stub, while AndEngine's Line keeps it as the width it draws
	 * the segment with.
	 */
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		this(pX1, pY1, pX2, pY2);
	}

	public float getY1() {
		return this.mY;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	public BufferObject getVertexBuffer() {
		return this.mVertexBuffer;
	}

	/** The width only matters when drawing. */
	public void setLineWidth(final float pLineWidth) {
	}

	/** Moves the whole segment, keeping its length and direction. */
	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX2 += pX - this.mX;
		this.mY2 += pY - this.mY;
		super.setPosition(pX, pY);
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		super.setPosition(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	@Override
	public float getWidth() {
		return this.mX2 - this.mX;
	}

	@Override
	public float getHeight() {
		return this.mY2 - this.mY;
	}

	@Override
	public float getBaseWidth() {
		return this.getWidth();
	}

	@Override
	public float getBaseHeight() {
		return this.getHeight();
	}

	/** A line has no area to touch. */
	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}
}
