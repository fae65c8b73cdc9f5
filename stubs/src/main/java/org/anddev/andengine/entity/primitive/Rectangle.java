// Stand-in for AndEngine's org.anddev.andengine.entity.primitive.Rectangle.
package org.anddev.andengine.entity.primitive;

public class Rectangle extends BaseRectangle {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
