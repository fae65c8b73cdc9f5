// Stand-in for AndEngine's Box2D extension PhysicsFactory.
// Circle and wall-line bodies for shapes, in metres (pixels / ratio).
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.IShape;

public class PhysicsFactory {
	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false);
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final float pPixelToMeterRatio) {
		final float[] center = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(center[0] / pPixelToMeterRatio, center[1] / pPixelToMeterRatio);
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius(pShape.getWidthScaled() * 0.5f / pPixelToMeterRatio);
		pFixtureDef.shape = circleShape;
		body.createFixture(pFixtureDef);
		circleShape.dispose();
		return body;
	}

	public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine, final FixtureDef pFixtureDef, final float pPixelToMeterRatio) {
		final float[] start = pLine.convertLocalToSceneCoordinates(0, 0);
		final float x1 = start[0] / pPixelToMeterRatio;
		final float y1 = start[1] / pPixelToMeterRatio;
		final float[] end = pLine.convertLocalToSceneCoordinates(pLine.getWidth(), pLine.getHeight());
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final EdgeShape edgeShape = new EdgeShape();
		edgeShape.set(x1, y1, end[0] / pPixelToMeterRatio, end[1] / pPixelToMeterRatio);
		pFixtureDef.shape = edgeShape;
		body.createFixture(pFixtureDef);
		edgeShape.dispose();
		return body;
	}
}
