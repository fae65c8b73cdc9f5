package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;

import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

public class TutorialScene extends actNewScene {
	class SpriteContainer extends Rectangle {
		boolean grab = false;
		
		public SpriteContainer(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight);
		}

		public float m_downx = 0;
		public float m_downy = 0;
		public float m_upx = 0;
		public float m_upy = 0;
		public boolean isGrab() {
			return grab;
		}

		/**
		 * Tints only the children present at the time of the call. Children added later keep their
		 * own colour.
		 */
		public void setGrab(boolean grab) {
			this.grab = grab;
			if(this.grab){
				for(int i=0;i<this.getChildCount();i++){
					this.getChild(i).setColor(0.397f, 0.839f, 0.866f , 0.8f);
				}
			}
			else{
				for(int i=0;i<this.getChildCount();i++){
					this.getChild(i).setColor(1f, 1f, 1f , 1f);
				}
			}
			
		}
	}
	private Sprite mMyCueRealSprite;
	private int mPlayState;
	
	/**
	 * Returns the foot of the perpendicular from (pointX, pointY) to the infinite line through
	 * (LineX1, LineY1) and (LineX2, LineY2), found by solving the line's equation together with
	 * the perpendicular through the point. Example: line (0,0)-(10,0) and point (3,4) give A1 = 0,
	 * B1 = -10, C1 = 0, C2 = 30, det = 100, so the result is (3,0).
	 */
	final static public Vector2 closestpointonline(double pointX, double pointY, double LineX1,
			double LineY1, double LineX2, double LineY2, float Radius, double dist) {

		 double A1 = (float) (LineY2 - LineY1);
		 double B1 = (float) (LineX1 - LineX2);
		 double C1 = ((LineY2 - LineY1) * LineX1) + ((LineX1 - LineX2) * LineY1);
		 double C2 = ((-B1 * pointX) + (A1 * pointY));
		 // This is A1² + B1², so it is zero only when both line points coincide; the point itself
		 // is then returned unchanged.
		 double det = (A1 * A1) - (-B1 * B1);

		 double cx;
		 double cy;
		 if (det != 0) {
		 // Intermediate results are cast to float, so the result carries float precision even
		 // though the arithmetic is done in double.
		 cx = (float) (((A1 * C1) - (B1 * C2)) / det);
		 cy = (float) (((A1 * C2) - (-B1 * C1)) / det);
		 } else {
		 cx = pointX;
		 cy = pointY;
		 }
		 return new Vector2((float)cx, (float)cy);
	}

	/**
	 * Intersects the circle with centre (x, y) and radius r with the line through (a, b) and (c,
	 * d). Of two hits, the one nearer (c, d) is returned. A miss returns (0,0).
	 */
	Vector2 intersection(double x, double y, double r, double a, double b, double c, double d)
	{
	    double x3;
	    double y3;
 
	    Vector2 colPoint = new Vector2(0,0);
	    Vector2 colPoint2 = new Vector2(0,0);

	    double dy = 0; 
	    double dx = 0; 
	    double m = 0; 
	    double n = 0; 
	    double A, B1, C, D; 

	    dx = (c - a);
	    dy = (d - b);

	    if ( c != a) { 
	        m = dy / dx; 
	        // Writes the line as y = m*x + n. Substituting x = a gives y = b, so the line passes
	        // through (a, b).
	        n = (b * c - a * d) / dx; 
 
	        A = (m * m + 1); 
	        B1 = (m * n - m * y - x); 
	        C = (x * x + y * y - r * r + n * n - 2.0 * n * y); 
	        // This is a quarter of the discriminant of A*x² + 2*B1*x + C = 0. Negative means no
	        // hit, zero means a tangent, positive means two crossings.
	        D = (B1 * B1 - A * C); 

	        if ( D < 0) {} 

	        else if ( D == 0) 
	        {
	            x3 = -B1 / A; 
	            y3 = m * x3 + n; 
	            colPoint.set((float)x3,(float)y3);
	        } 
	        else 
	        { 
	            x3 = -(Math.sqrt(D) + B1) / A; 
	            y3 = m * x3 + n; 
	            colPoint.set((float)x3,(float)y3);
	            
	            x3 = -(B1 - Math.sqrt(D)) / A; 
	            y3 = m * x3 + n; 
	            colPoint2.set((float)x3,(float)y3);
	            // A strict comparison, so when both hits are equally far from (c, d) the second
	            // root is kept.
	            if(getDistance(colPoint.x, colPoint.y, (float)c, (float)d) < getDistance(colPoint2.x, colPoint2.y, (float)c, (float)d))
	            {
	            	
	            }
	            else
	            {
	            	colPoint = colPoint2;
	            }
	        } 
	    } 
	    else 
	    { 
	        // The line is vertical, x = a. It misses the circle when a lies outside [x - r, x +
	        // r].
	        if  ( (a) < (x - r) || (a) > (x + r)) {} 
	        else 
	        { 
		        // An exact float match marks a tangent; any value just inside the range takes the
		        // two-root path.
		        if (  a == x - r || a == x + r) 
		        { 
		            x3 = a; 
		            y3 = y; 
		            colPoint.set((float)x3,(float)y3);
		        } 
		        else 
		        {
		            double y3_1 = 0;
		             
		            {
			            x3 = a; 
			            y3_1 = y +  Math.sqrt(r * r - (a - x) * (a - x)); 
			            colPoint.set((float)x3,(float)y3_1);
			            
			            x3 = a; 
			            y3_1 = y -  Math.sqrt(r * r - (a - x) * (a - x)); 
			            colPoint2.set((float)x3,(float)y3_1);
			            if(getDistance(colPoint.x, colPoint.y, (float)c, (float)d) < getDistance(colPoint2.x, colPoint2.y, (float)c, (float)d))
			            {
			            	
			            }
			            else
			            {
			            	colPoint = colPoint2;
			            }

		            }
		        }
	        }
	    } 
	    return colPoint; 
	} 
	
	/**
	 * Returns the unsigned angle between the two vectors in radians, from 0 to π.
	 */
	double radVector(Vector2 v1, Vector2 v2){
		Vector2 inner = v1.cpy();
		double rad = Math.acos(inner.dot(v2)/(v1.len()*v2.len()));
		// NaN arises when either vector has zero length (0/0) or when rounding pushes the cosine
		// outside [-1, 1]. Both cases are reported as 0 radians.
		if(Double.isNaN(rad)){
			rad = Math.acos(1);
		}
		
		return rad;
	}
	
    class BallSprite extends Sprite {
	    float mRotationX = 0;
	    float mRotationY = 0;
	    float mRotationZ = 0;

	    public BallSprite(float pX, float pY, TextureRegion pTextureRegion) {
	        super(pX, pY, pTextureRegion);
	    }
	    @Override
	    protected void applyRotation(GL10 pGL) {
	    	GLHelper.disableCulling(pGL);
	        final float rotation = mRotation;
	        final float rotationx = mRotationX;
	        final float rotationy = mRotationY;
	        final float rotationz = mRotationZ;
	        // When mRotation is 0, no rotation is applied at all, including mRotationZ.
	        if (rotation != 0) {
	            final float rotationCenterX = mRotationCenterX;
	            final float rotationCenterY = mRotationCenterY;
	            // Translating to the rotation centre first, then rotating about Z, then about the
	            // (x, y, 0) axis, then translating back, spins the ball about its own centre and
	            // not about the scene origin.
	            pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
	            pGL.glRotatef(rotationz, 0, 0, 1);
	            pGL.glRotatef(rotation, rotationx, rotationy, 0);
	            pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);
	        }
	    }
	    
	    @Override
	    protected void drawVertices(GL10 pGL, Camera pCamera) {
	        final float rotationx = mRotationX;
	        super.drawVertices(pGL, pCamera);
	        // Culling is turned back on here so entities drawn later are culled as usual.
	        GLHelper.enableCulling(pGL);
	    }

	    @Override
	    public void setRotation(float pRotation) {
	        super.setRotation(pRotation);
	    }

	    public void setRotationX(float pRotation) {
	        this.mRotationX = pRotation;
	    }
	    
	    public void setRotationY(float pRotation) {
	        this.mRotationY = pRotation;
	    }
	    
	    public void setRotationZ(float pRotation) {
	        this.mRotationZ = pRotation;
	    }

		public float getmRotationX() {
			return mRotationX;
		}
		public float getmRotationY() {
			return mRotationY;
		}
		public float getmRotationZ() {
			return mRotationZ;
		}
	}
	
	class CueBackTouchSprite extends TouchSprite{
		public CueBackTouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}
		boolean touched = false;
		float donwY = 0;
		float moveY = 0;
		
		@Override
		public void setGrab(boolean grab)
		{
			// Only stores the flag, without recolouring anything.
			this.grab = grab;
		}
		
	}

    class ItemTouchSprite extends TouchSprite{
    	
        public ItemTouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
            super(pX, pY, pTextureRegion);
        }

        int index;
        
        public int getIndex() {
			return index;
		}


		public void setIndex(int index) {
			this.index = index;
		}


    }
    
    class ItemTouchTiledSprite extends TouchTiledSprite{
    	
        public ItemTouchTiledSprite(float pX, float pY, TiledTextureRegion pTextureRegion) {
            super(pX, pY, pTextureRegion);
        }

        int index;
        
        public int getIndex() {
			return index;
		}


		public void setIndex(int index) {
			this.index = index;
		}
    }

	private static final boolean[] SENE_NOTOUCH;
	private static final boolean[] SCENE_ENTITY_NOTOUCH;
	private Sprite[] mBallSprite = new Sprite[4];
	private boolean bANGLEKINDON = false;
	private boolean mbSmallAngleAreaTouched;
	private boolean mbAnimationBalls;

	private Vector2 mSpinPoint = new Vector2();
	private Vector2 mTempVector = new Vector2();

	private Vector2 mCueVector = new Vector2();
	private Vector2 mClickVector = new Vector2();
	private Vector2 mMoveVector = new Vector2();
	

	private boolean mIsFinished = false;
	private boolean bSceneTouchDown = false;
	private boolean bSceneTouchDownBigAngleOn = false;
	private boolean bSmallAngleTimeOverOnBigAgle = false;
	private boolean mOppNetPause;
	private boolean bLoadComplete;
	private int mTutorSceneNo;
	private boolean bChangingScene;
	private double mChagneAngle;
	private GameInfo gi;



	private int mGameState;
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves the event unconsumed while the scene is paused, finished or still
		// loading.
		if (mOppNetPause || mIsFinished || !bLoadComplete) return false;
		if(bANGLEKINDON){
			if (!mbAnimationBalls) {
				if (mGameState == 6 || mGameState == 2)
				{
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (mPlayState == 1)
						{
							bSceneTouchDown = true;
							bSmallAngleTimeOverOnBigAgle = false;
							bSceneTouchDownBigAngleOn = false;
							mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mClickVector.x
									, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mClickVector.y);
							setCuePosition(mCueVector);
							return true;
						}
						else if (mPlayState == 2)
						{
							bSceneTouchDown = true;
							mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							return true;
						}
						else
							return true;
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (bSceneTouchDown)
						{
							if (mPlayState == 1)
							{
								mMoveVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
								
								double ang = 180;
								float distX = mMoveVector.x - mClickVector.x;
								float distY = mMoveVector.y - mClickVector.y;
								// The drag is read along its dominant axis only. Its sign is
								// flipped by which side of the current ball the finger is on, so
								// moving around the ball turns the cue consistently.
								float maxx = Math.max(Math.abs(distX), Math.abs(distY));
							
								if (maxx == Math.abs(distX))
								{
									if (mMoveVector.y > mBallSprite[gi.getBallIndexAtCurrentTurn()].getY())
										if (bSceneTouchDownBigAngleOn)
											ang = (-35.0f*distX/698.0f);
										else
											ang = (-2.0f*distX*3.0f/698.0f);	
									else 
										if (bSceneTouchDownBigAngleOn)
											ang = (35.0f*distX/698.0f);
										else
											ang = (2.0f*distX*3.0f/698.0f);
								}
								else if (maxx == Math.abs(distY))
								{
									if (mMoveVector.x < mBallSprite[gi.getBallIndexAtCurrentTurn()].getX())
										if (bSceneTouchDownBigAngleOn)
											ang = (-35.0f*distY/349.0f);
										else
											ang = (-2.0f*distY*3.0f/349.0f);
									else 
										if (bSceneTouchDownBigAngleOn)
											ang = (35.0f*distY/349.0f);
										else
											ang = (2.0f*distY*3.0f/349.0f);
								}
								mClickVector.set(mMoveVector);
								mTempVector.set(0, 0);
								rotate_coord(mCueVector, mTempVector, Math.toRadians(ang));

								setCuePosition(mCueVector);

								return true;
							}
							else if (mPlayState == 2)
							{
								// Spin drags use half-scale coordinates, so the spin point moves
								// half as far as the finger.
								mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);

								mTempVector.set(mSpinPoint);
								mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
								if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
								{
									// A step that would leave the allowed radius is dropped
									// entirely, not clamped. The limit is 66.6 when the player's
									// item slot [3][0] is nonzero, and otherwise 53.28 on move and
									// 44.4 on release.
									if(mTempVector.len() <= 66.6f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}else{
									if(mTempVector.len() <= 53.280003f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}
								mClickVector.set(mMoveVector);

								setSpin(mSpinPoint);
								
								setCuePosition(mCueVector);
								return true;
							}
							else
								return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (bSceneTouchDown)
						{
							bSceneTouchDown = false;
							if (mPlayState == 1)
							{
								if (mbSmallAngleAreaTouched)
									mbSmallAngleAreaTouched = false;
		
								// The cue sprite is changed through postRunnable so the change
								// runs on the engine's update thread and not on the touch thread.
								mScene.postRunnable(new Runnable() {@Override public void run() {
									mMyCueRealSprite.clearUpdateHandlers();
									bSmallAngleTimeOverOnBigAgle = false;
									setCuePosition(mCueVector);
								}});
								
								return true;
							}
							else if (mPlayState == 2)
							{
								mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);

								mTempVector.set(mSpinPoint);
								mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
								
								if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
								{
									if(mTempVector.len() <= 66.6f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}else{
									if(mTempVector.len() <= 44.4f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}

								mClickVector.set(mMoveVector);
								setSpin(mSpinPoint);
								setCuePosition(mCueVector);
								return true;
							}
							else
								return true;
						}
					}
				}
			}
			return false;
		}/// big angle kind
		
		else
		{
			// mTutorSceneNo must be a valid index into both flag arrays. Steps flagged in either
			// array ignore all touches.
			if (bChangingScene || SENE_NOTOUCH[mTutorSceneNo] || SCENE_ENTITY_NOTOUCH[mTutorSceneNo])	return false;
			if (mbAnimationBalls) return false;
			if (mGameState != 6 && mGameState != 2) return false;
				
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			{
				if (mPlayState == 1)
				{
					// Aiming in the tutorial only starts inside the table rectangle. A press
					// outside it is still consumed, but sets nothing.
					if (pSceneTouchEvent.getX() >= 31 && pSceneTouchEvent.getX() <= 729 && pSceneTouchEvent.getY() >= 62 && pSceneTouchEvent.getY() <= 411)
					{
						bSceneTouchDown = true;
						bSmallAngleTimeOverOnBigAgle = false;
						mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						
						return true;
					}
				}
				else if (mPlayState == 2)
				{
					bSceneTouchDown = true;
					mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				return true;
			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
			{
				if (bSceneTouchDown)
				{
					if (mPlayState == 1)
					{
						if (pSceneTouchEvent.getX() >= 31 && pSceneTouchEvent.getX() <= 729 && pSceneTouchEvent.getY() >= 62 && pSceneTouchEvent.getY() <= 411)
						{
							mMoveVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							
							double ang = 180;
							float distX = mMoveVector.x - mClickVector.x;
							float distY = mMoveVector.y - mClickVector.y;
							float maxx = Math.max(Math.abs(distX), Math.abs(distY));
						
							if (maxx == Math.abs(distX))
							{
								if (mMoveVector.y > mBallSprite[gi.getBallIndexAtCurrentTurn()].getY())
									if (bSceneTouchDownBigAngleOn)
										ang = (-35.0f*distX/698.0f);
									else
										ang = (-2.0f*distX/698.0f);
								else 
									if (bSceneTouchDownBigAngleOn)
										ang = (35.0f*distX/698.0f);
									else
										ang = (2.0f*distX/698.0f);
							}
							else if (maxx == Math.abs(distY))
							{
								
								if (mMoveVector.x < mBallSprite[gi.getBallIndexAtCurrentTurn()].getX())
									if (bSceneTouchDownBigAngleOn)
										ang = (-35.0f*distY/349.0f);
									else
										ang = (-2.0f*distY/349.0f);
								else 
									if (bSceneTouchDownBigAngleOn)
										ang = (35.0f*distY/349.0f);
									else
										ang = (2.0f*distY/349.0f);
							}
							mClickVector.set(mMoveVector);
							// This accumulates the total turn in degrees. checkScene runs after
							// every step, so a tutorial step can complete in the middle of a drag.
							mChagneAngle += ang;
							mTempVector.set(0, 0);
							rotate_coord(mCueVector, mTempVector, Math.toRadians(ang));
							setCuePosition(mCueVector);
							checkScene(mTutorSceneNo);
							return true;
						}
						
					}
					else if (mPlayState == 2)
					{
						mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);
						mTempVector.set(mSpinPoint);
						mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
						
						if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
						{
							if(mTempVector.len() <= 66.6f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}else{
							if(mTempVector.len() <= 53.280003f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}
						
						
						mClickVector.set(mMoveVector);

						setSpin(mSpinPoint);
						
						setCuePosition(mCueVector);
						return true;
					}
					return true;
				}
			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				
				if (bSceneTouchDown)
				{
					bSceneTouchDown = false;
					if (mPlayState == 1)
					{
						if (mbSmallAngleAreaTouched)
							mbSmallAngleAreaTouched = false;
	
						mScene.postRunnable(new Runnable() {@Override public void run() {
							mMyCueRealSprite.clearUpdateHandlers();
							bSmallAngleTimeOverOnBigAgle = false;
							setCuePosition(mCueVector);
						}});
						// The cue is always reset on release, but the step is only checked when
						// the finger lifts inside the table rectangle.
						if (pSceneTouchEvent.getX() >= 31 && pSceneTouchEvent.getX() <= 729 && pSceneTouchEvent.getY() >= 62 && pSceneTouchEvent.getY() <= 411)
						{
							checkScene(mTutorSceneNo);
							return true;
						}
						
					}
					else if (mPlayState == 2)
					{
						mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);

						mTempVector.set(mSpinPoint);
						mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);

						if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
						{
							if(mTempVector.len() <= 66.6f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}else{
							if(mTempVector.len() <= 44.4f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}
						mClickVector.set(mMoveVector);

						setSpin(mSpinPoint);
						

						setCuePosition(mCueVector);
						
						checkScene(mTutorSceneNo);
					}
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
	}
	
	public void outRoom(boolean now) {
		// mIsFinished makes repeated calls do nothing. It also blocks further touch handling as
		// soon as it is set.
		if (!mIsFinished)
		{
			mIsFinished = true;
			((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {@Override public void run() {
				changeScene(new TitleScene(mAct, mEngine, false));
				((MxActivity)mAct).setmState(4);
			}});
		}
	}
    @Override
    protected void onBackPressed() {
        super.onBackPressed();
    }
}
