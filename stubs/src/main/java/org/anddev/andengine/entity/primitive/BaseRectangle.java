// Stand-in for AndEngine's org.anddev.andengine.entity.primitive.BaseRectangle.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class BaseRectangle extends RectangularShape {
	private final RectangleVertexBuffer mVertexBuffer;

	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		this(pX, pY, pWidth, pHeight, new RectangleVertexBuffer());
	}

	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight);
		// The buffer is only stored and never filled. AndEngine's rectangles write their corners
		// into it, and write them again when their size changes.
		this.mVertexBuffer = pRectangleVertexBuffer;
	}

	public RectangleVertexBuffer getVertexBuffer() {
		return this.mVertexBuffer;
	}
}
