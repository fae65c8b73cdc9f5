// Stand-in for AndEngine's Box2D extension PhysicsConnector.
// Copies a body's position and angle to its shape.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.IShape;

public class PhysicsConnector implements IUpdateHandler {
	private final IShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;
	private final float mPixelToMeterRatio;
	private final float mShapeHalfBaseWidth;
	private final float mShapeHalfBaseHeight;

	public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation, final float pPixelToMeterRatio) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mPixelToMeterRatio = pPixelToMeterRatio;
		this.mShapeHalfBaseWidth = pShape.getBaseWidth() * 0.5f;
		this.mShapeHalfBaseHeight = pShape.getBaseHeight() * 0.5f;
	}

	public IShape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * this.mPixelToMeterRatio - this.mShapeHalfBaseWidth, position.y * this.mPixelToMeterRatio - this.mShapeHalfBaseHeight);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation(this.mBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}

	@Override
	public void reset() {
	}
}
