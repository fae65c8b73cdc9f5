/*
 * Carries the data tied to one physics body: a type and kind code, a spin vector, linear and
 * angular velocity, and a collide radius. The vector setters copy components into the Vector2
 * given to the constructor, so every holder of that vector sees the update.
 */
package com.evvolia.poolnet.support;

import com.badlogic.gdx.math.Vector2;

public class BodyData {
	
	/**
	 * Kind codes 0 to 3 belong to TYPE_BALL bodies; the 101 to 104 kinds go with TYPE_AROUND.
	 */
	public static final int KIND_WIHTE = 0;
	public static final int KIND_YELLOW = 1;
	public static final int KIND_RED1 = 2;
	public static final int KIND_RED2 = 3;
	
	public static final int TYPE_BALL = 10;
	public static final int TYPE_AROUND = 100;
	public static final int KIND_ROOF = 101;
	public static final int KIND_GROUND = 102;
	public static final int KIND_LEFT = 103;
	public static final int KIND_RIGHT = 104;
	
	public static final int TYPE_MISSION = 1000 ;
	public static final int KIND_MISSION = 1001;
	
	public static final int TYPE_RING = 10000;
	public static final int KIND_RING = 5001;
	
	private int mBodyType;
	private int mBodyKind;
	// 볼의 회전 방향
	private Vector2 mSpinData;
	private float mAngularVelocity;
	
	private double mCollideRad;
	
	private Vector2 mLinearVelocity;
	
	/**
	 * The vectors are kept by reference, not copied; angular velocity and collide radius start at
	 * 0.
	 */
	public BodyData(int bodyType, int bodyKind, Vector2 spinData, Vector2 linearVelocity) {
		this.mBodyType = bodyType;
		this.mBodyKind = bodyKind;
		this.mSpinData = spinData;
		this.mLinearVelocity = linearVelocity;
	}

	public int getmBodyType() {
		return mBodyType;
	}

	public void setmBodyType(int mBodyType) {
		this.mBodyType = mBodyType;
	}

	public int getmBodyKind() {
		return mBodyKind;
	}

	public void setmBodyKind(int mBodyKind) {
		this.mBodyKind = mBodyKind;
	}

	public Vector2 getmSpinData() {
		return mSpinData;
	}

	public void setmSpinData(Vector2 pSpinData) {
		// If the body was built with a null spin vector, or null is passed, the call does nothing,
		// so the field never changes from null to a vector.
		if(mSpinData == null || pSpinData == null ) {
			return;
		}
		// Components are copied in place, so the caller keeps its own vector and any reference
		// returned earlier by getmSpinData stays current.
		this.mSpinData.x = pSpinData.x;
		this.mSpinData.y = pSpinData.y;
	}
	
	public void setmSpinData(float x, float y) {
		if(mSpinData == null) {
			return;
		}
		this.mSpinData.x = x;
		this.mSpinData.y = y;
	}

	public Vector2 getmLinearVelocity() {
		return mLinearVelocity;
	}

	public void setmLinearVelocity(Vector2 pLinearVelocity) {
		// Same rule as for spin: with either vector null, nothing changes.
		if(mLinearVelocity == null || pLinearVelocity == null ) {
			return;
		}
		this.mLinearVelocity.x = pLinearVelocity.x;
		this.mLinearVelocity.y = pLinearVelocity.y;
	}
	
	public void setmLinearVelocity(float x, float y) {
		if(mLinearVelocity == null) {
			return;
		}
		this.mLinearVelocity.x = x;
		this.mLinearVelocity.y = y;
	}

	public float getmAngularVelocity() {
		return mAngularVelocity;
	}

	public void setmAngularVelocity(float mAngularVelocity) {
		this.mAngularVelocity = mAngularVelocity;
	}

	public double getmCollideRad() {
		return mCollideRad;
	}

	public void setmCollideRad(double mCollideRad) {
		this.mCollideRad = mCollideRad;
	}
	
	
}
