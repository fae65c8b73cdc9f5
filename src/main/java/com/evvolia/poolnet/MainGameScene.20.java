package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.evvolia.newbase.actNewScene;
import com.evvolia.util.Util;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

/*
 * This file shows one part of the MainGameScene class: the cue-ball aiming and spin
 * handling, the geometry helpers behind it, and the room-exit and back-press flow.
 * Members used here but declared elsewhere in the class:
 *   void setCuePosition(Sprite targetBallSprite)
 *   void setCuePosition(Vector2 cueVector)
 *   void setSpin(Vector2 spinVector)
 *   void rotate_coord(Vector2 dest, Vector2 origin, double nAngleRad)
 *   double getDistance(float x1, float y1, float x2, float y2)
 */
public class MainGameScene extends actNewScene {
	private Sprite mMyCueRealSprite;
	private Sprite mOppCueRealSprite;

	// 게임 관련
	private int mPlayState;

	private boolean mbAnimationBalls;
	private boolean mbSmallAngleAreaTouched;

	private Sprite[] mBallSprite;
	// ----------------------
	// cue 컨트롤 부분
	private boolean mIsFinished;
	private boolean bANGLEKINDON;
	private boolean bSceneTouchDown;
	private boolean bSceneTouchDownBigAngleOn;
	private boolean bSmallAngleTimeOverOnBigAgle;
	private boolean mIsCheckCharge;
	private boolean mOppNetPause;
	private boolean bLoadComplete;
	private boolean bErroeCheck;

	private int mGameState;

	private Vector2 mSpinPoint;
	private Vector2 mTempVector;
	private Vector2 mCueVector;
	private Vector2 mClickVector;
	private Vector2 mMoveVector;
	// ----------------------

	double calcPointLineLength(double pointX, double pointY, double LineX1,
			double LineY1, double LineX2, double LineY2, double MAX,Vector2 colPoint) {

			double depth = 0;
			double a;
			double b;
			double c;
			Vector2 ADLV;
			Vector2 BDLV;
			ADLV = new Vector2((float) (LineX1 - LineX2), (float) (LineY1 - LineY2));
			BDLV = new Vector2((float) (pointX - LineX2),	(float) (pointY - LineY2));
			double rad = radVector(ADLV, BDLV);
			double deg = Math.toDegrees(rad);
			// radVector is never negative, so this returns 0 when the point lies beyond (LineX2,
			// LineY2), away from (LineX1, LineY1).
			if(deg>90||deg<-90){
				return 0;
			}

			if (LineX1 != LineX2)
				a = (LineY2 - LineY1) / (LineX2 - LineX1);
			else
				a = 0.0;
			b = -1.0;
			// The line is written as a*x - y + c = 0. For the line (0,0)-(4,3) and the point
			// (0,5): a = 0.75, c = 0, distance = 5 / 1.25 = 4.
			c = LineY1 - a * LineX1;

			// Distance
			double numerator = Math.abs(a * pointX + b * pointY + c);
			double denominator = Math.sqrt(a * a + b * b);
			double distance = numerator / denominator;

			// the sign of the distance tells on which side of the line the point lies
			Vector2 NADLV = ADLV.cpy();
			rotate_coord(NADLV,new Vector2(0.0f,0.0f),Math.toRadians(90));
			// The point gets a negative distance when it lies on the side that NADLV, ADLV turned
			// by 90 degrees, points to. The sign of the returned depth follows from this.
			if(radVector(ADLV,NADLV)>radVector(BDLV,NADLV)){
				distance =-distance;
			}

			if (distance != 0) {
				if(Math.abs(distance)>MAX)
					return 0;
				// Depth keeps the sign of the distance and grows as the point nears the line. With
				// MAX 22 and distance -5 the depth is -17; on the line it is MAX.
				depth = distance/Math.abs(distance)*(MAX-Math.abs(distance)); 
			} else {
				depth = MAX;
			}


			// Only a point exactly MAX away takes the foot of the perpendicular. Every other point
			// takes the nearer crossing of a radius-22 circle around the point with the line,
			// which is (0,0) when they do not meet.
			if (Math.abs(distance) == MAX) {
				Vector2 closePoint = closestpointonline(pointX, pointY, LineX1,LineY1, LineX2, LineY2, 11,Math.abs(distance));
				colPoint.set(closePoint);
			} else {
				Vector2 closePoint = intersection(pointX, pointY,22, LineX1, LineY1, LineX2, LineY2);
				colPoint.set(closePoint);
					}
			return depth;
		}

	public static final Vector2 closestpointonline(double pointX, double pointY, double LineX1,double LineY1, double LineX2, double LineY2,
			float Radius, double dist) {
		double A1 = (float) (LineY2 - LineY1);
		double B1 = (float) (LineX1 - LineX2);
		double C1 = (LineY2 - LineY1) * LineX1 + (LineX1 - LineX2) * LineY1;
		double C2 = -B1 * pointX + A1 * pointY;
		// This is A1*A1 + B1*B1, the squared length of the segment. It is zero only when both end
		// points coincide.
		double det = A1 * A1 - -B1 * B1;
		double cx;
		double cy;
		if (det != 0) {

			// This solves the segment's line together with the perpendicular through the point.
			// For the line (0,0)-(4,0) and the point (1,3) the result is (1,0).
			cx = (float) ((A1 * C1 - B1 * C2) / det);
			cy = (float) ((A1 * C2 - -B1 * C1) / det);

		} else {

			cx = pointX;
			cy = pointY;

		}

		return new Vector2(((float) cx), ((float) cy));
	}

	Vector2 intersection(double x, double y, double r, double a, double b,
			double c, double d) {
		// circle (x, y, r) against the line through (a, b) and (c, d); returns the hit closest to (c, d)
		Vector2 colPoint = new Vector2(0.0f, 0.0f);
		Vector2 colPoint2 = new Vector2(0.0f, 0.0f);
		if (c != a) {
			double m = (d - b) / (c - a);
			double n = (b * c - a * d) / (c - a);
			double A, B1, C, D, X, Y;
			A = m * m + 1;
			// Putting y = m*x + n into the circle gives A*X^2 + 2*B1*X + C = 0, and D is a quarter
			// of its discriminant. For the centre (0,0), r 5 and the line y = 3: D = 16, X = -4 or
			// 4.
			B1 = m * n - m * y - x;
			C = x * x + y * y - r * r + n * n - 2 * n * y;
			D = B1 * B1 - A * C;
			
			// When the line misses the circle, (0,0) is returned.
			if(D<0){
				return colPoint;
			}else if ( D == 0) {
				X = -B1 / A;
				Y = m * X + n;
				colPoint.set((float) X, (float) Y);
			} else {
				X = -(Math.sqrt(D) + B1) / A;
				Y = m * X + n;
				colPoint.set((float) X, (float) Y);
				X = -(B1 - Math.sqrt(D)) / A;
				Y = m * X + n;
				colPoint2.set((float) X, (float) Y);
				// Keeps the crossing nearer to (c, d). On a tie the second one wins.
				if (!(getDistance(colPoint.x, colPoint.y, (float) c, (float) d) < 
						getDistance(colPoint2.x, colPoint2.y, (float) c, (float) d)))
					colPoint = colPoint2; 
				return colPoint;

			}
		} else {

			// A vertical line has no slope, so the crossings are found directly at x = a. Exact
			// tangency depends on exact equality.
			if (a < x - r || a > x + r) {
				// no intersection
			} else if (a == x - r || a == x + r) {
				double X, Y;
				X = a;
				Y = y;
				colPoint.set((float) X, (float) Y);
			} else {
				double X, Y;
				X = a;
				Y = y + Math.sqrt(r * r - (a - x) * (a - x));
				colPoint.set((float) X, (float) Y);
				Y = y - Math.sqrt(r * r - (a - x) * (a - x));
				colPoint2.set((float) X, (float) Y);
				if (!(getDistance(colPoint.x, colPoint.y, (float) c, (float) d) < 
						getDistance(colPoint2.x, colPoint2.y, (float) c, (float) d)))
					colPoint = colPoint2;
			}
		}
		return colPoint;
	}
	
	double radVector(Vector2 V1, Vector2 V2) {
		// NaN comes from a zero-length vector or from a cosine rounded outside [-1,1]. Either case
		// yields 0.
		double rad = Math.acos((V1.cpy().dot(V2)) / (V1.len() * V2.len()));
		if(Double.isNaN(rad)){
			rad = Math.acos(1);
		}
		return rad;
	}



	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (mOppNetPause||mIsFinished || !bLoadComplete)
			return false;

		// In this mode, pressing in aim state resets the cue direction to point from the touch to
		// the ball, and there is no table-bounds check.
		if (bANGLEKINDON) {
			if (!NetManager.getInstance().isMyTurn())
				return false;
			if (mbAnimationBalls)
				return false;
			if (mGameState != 6
					&& mGameState != 2)
				return false;
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if (mPlayState == 1) {
					bSceneTouchDown = true;
					bSmallAngleTimeOverOnBigAgle = false;
					bSceneTouchDownBigAngleOn = false;
					mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					// The cue vector is relative to the current ball, so rotations happen about
					// the origin.
					mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() - mClickVector.x,
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() - mClickVector.y);
					setCuePosition(mCueVector);
				}else if(mPlayState == 2) {
					bSceneTouchDown = true;
					mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if (bSceneTouchDown) {
					if (mPlayState == 1) {
						mMoveVector.set(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
						float angle = 180.0f;
						float distX = mMoveVector.x - mClickVector.x;
						float distY = mMoveVector.y - mClickVector.y;

						// The larger axis of the drag decides the turn. A 349 px horizontal drag
						// turns 3 degrees, or 17.5 with the big angle on; 349 px vertically turns
						// 6 degrees.
						float distGap = Math.max(Math.abs(distX), Math.abs(distY));
						if (distGap == Math.abs(distX)) {
							// The sign flips when the finger is below the ball, or left of it for
							// vertical drags. This keeps the turn direction consistent on either
							// side.
							if (mMoveVector.y > mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()) {
								if (bSceneTouchDownBigAngleOn)
									angle = 35 * -distX / 698;
								else
									angle = 2 * -distX * 3.0f/ 698;
								
							} else {
								if(bSceneTouchDownBigAngleOn)
									angle = 35 * distX / 698;
								else
									angle = 2 * distX *3.0f/ 698;
								
							}
						} else if (distGap == Math.abs(distY)) {

							if (mMoveVector.x < mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()) {
								if (bSceneTouchDownBigAngleOn)
									angle = 35 * -distY / 349;
								else
									angle = 2 * -distY *3.0f/ 349;
								
							} else {
								if (bSceneTouchDownBigAngleOn)
									angle = 35 * distY / 349;
								else
									angle = 2 * distY *3.0f/ 349;
								
							}

						}
						// The anchor moves with each event, so every event rotates only by its own
						// step.
						mClickVector.set(mMoveVector);
						mTempVector.set(0,0);
						
						rotate_coord(mCueVector,mTempVector, Math.toRadians(angle));
						
						setCuePosition(mCueVector);
					}else if(mPlayState == 2) {
						// Move positions are halved, so the spin point travels half the finger
						// distance.
						mMoveVector.set(pSceneTouchEvent.getX()/2.0f,pSceneTouchEvent.getY()/2.0f);
						
						mTempVector.set(mSpinPoint);
						mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
						
						// A step is applied only if the result stays inside the radius. Otherwise
						// it is dropped, not clamped, and that movement is lost. The radius is
						// 66.6 when item slot [3][0] is non-zero.
						if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
							if(mTempVector.len()<= 66.6f){
								mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
							}
						}else{
							// 53.28 is 1.2 x 44.4, the radius used on release.
							if(mTempVector.len()<= 53.280003f){
								mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
						}
						
						mClickVector.set(mMoveVector);
						setSpin(mSpinPoint);
						setCuePosition(mCueVector);

					}
				} else
					return false;
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// bSceneTouchDown 확인
				if (!bSceneTouchDown)
					return false;
				bSceneTouchDown = false;
				// 큐 공 액션일경우
				if (mPlayState == 1) {
					if (mbSmallAngleAreaTouched) {
						mbSmallAngleAreaTouched = false;						
					}

					// The cue sprites are reset on the update thread. The aim is sent right away,
					// before that runnable runs.
					mScene.postRunnable(new Runnable() {
						@Override
						public void run() {
							mMyCueRealSprite.clearUpdateHandlers();
							mOppCueRealSprite.clearUpdateHandlers();
							bSmallAngleTimeOverOnBigAgle = false;
							setCuePosition(mCueVector);
						}
					});
					NetManager.getInstance().sendSpinCue(mSpinPoint, mCueVector);
				}else if(mPlayState == 2){
					mMoveVector.set(pSceneTouchEvent.getX()/2.0f, pSceneTouchEvent.getY()/2.0f);
					
					mTempVector.set(mSpinPoint);
					mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
					
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
						if(mTempVector.len()<= 66.6f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
						}
					}else{
						if(mTempVector.len()<= 44.40f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
					}
					
					mClickVector.set(mMoveVector);
					setSpin(mSpinPoint);
					
					setCuePosition(mCueVector);
					
					// 서버로 스핀전송
					NetManager.getInstance().sendSpinCue(mSpinPoint, mCueVector);
				}
			} else
				return false;
			return true;
		}

		if (!NetManager.getInstance().isMyTurn())
			return false;
		if (mbAnimationBalls)
			return false;
		if (mGameState != 6
				&& mGameState != 2)
			return false;
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (mPlayState == 1) {
				// Touches outside x 31..729, y 62..411 are consumed without aiming.
				if (pSceneTouchEvent.getX() < 31.0f
						|| pSceneTouchEvent.getX() > 729.0f
						|| pSceneTouchEvent.getY() < 62.0f
						|| pSceneTouchEvent.getY() > 411.0f){
						return true;}
				bSceneTouchDown = true;
				bSmallAngleTimeOverOnBigAgle = false;
				mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			}else if(mPlayState == 2){
				bSceneTouchDown = true;
				mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());

			}else
				return true;

		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (bSceneTouchDown) {
				if (mPlayState == 1) {
					if (pSceneTouchEvent.getX() < 31.0f
							|| pSceneTouchEvent.getX() > 729.0f
							|| pSceneTouchEvent.getY() < 62.0f
							|| pSceneTouchEvent.getY() > 411.0f)
						return true;
					mMoveVector.set(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
					float angle = 180.0f;
					float distX = mMoveVector.x - mClickVector.x;
					float distY = mMoveVector.y - mClickVector.y;

					float distGap = Math.max(Math.abs(distX), Math.abs(distY));
					if (distGap == Math.abs(distX)) {
						// The scaling here is one third of that in the other mode: 349 px
						// horizontally turns 1 degree.
						if (mMoveVector.y > mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()) {
							if (bSceneTouchDownBigAngleOn)
								angle = 35 * -distX / 698;
							else
								angle = 2 * -distX / 698;
							
						} else {
							if(bSceneTouchDownBigAngleOn)
								angle = 35 * distX / 698;
							else
								angle = 2 * distX / 698;
							
						}
					} else if (distGap == Math.abs(distY)) {
						if (mMoveVector.x < mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()) {
							if (bSceneTouchDownBigAngleOn)
								angle = 35 * -distY / 349;
							else
								angle = 2 * -distY / 349;
						} else {
							if (bSceneTouchDownBigAngleOn)
								angle = 35 * distY / 349;
							else
								angle = 2 * distY / 349;
							
						}

					}
					mClickVector.set(mMoveVector);
					mTempVector.set(0,0);
					rotate_coord(mCueVector,mTempVector,Math.toRadians(angle));
					
					setCuePosition(mCueVector);
					}
				else if(mPlayState == 2){
					mMoveVector.set(pSceneTouchEvent.getX()/2.0f,pSceneTouchEvent.getY()/2.0f);
					
					mTempVector.set(mSpinPoint);
					mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
					
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
						if(mTempVector.len()<= 66.6f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
						}
					}else{
						if(mTempVector.len()<= 53.280003f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
					}
					
					mClickVector.set(mMoveVector);
					setSpin(mSpinPoint);
					setCuePosition(mCueVector);

				}
			} else
				return false;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// bSceneTouchDown 확인
			if (!bSceneTouchDown)
				return false;
			bSceneTouchDown = false;
			// 큐 공 액션일경우
			if (mPlayState == 1) {
				if (mbSmallAngleAreaTouched) {
					mbSmallAngleAreaTouched = false;
				}
				mScene.postRunnable(new Runnable() {
					@Override
					public void run() {
						mMyCueRealSprite.clearUpdateHandlers();
						mOppCueRealSprite.clearUpdateHandlers();
						bSmallAngleTimeOverOnBigAgle = false;
						setCuePosition(mCueVector);
					}
				});
				// Releasing outside the table keeps the aim locally but sends nothing to the
				// server.
				if (pSceneTouchEvent.getX() < 31.0f
						|| pSceneTouchEvent.getX() > 729.0f
						|| pSceneTouchEvent.getY() < 62.0f
						|| pSceneTouchEvent.getY() > 411.0f)
					return true;
				
				// 서버로 스핀 전송
				NetManager.getInstance()	.sendSpinCue(mSpinPoint, mCueVector);

			}else if(mPlayState == 2){
				mMoveVector.set(pSceneTouchEvent.getX()/2.0f, pSceneTouchEvent.getY()/2.0f);
				
				mTempVector.set(mSpinPoint);
				mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
				
				if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
					if(mTempVector.len()<= 66.6f){
						mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
					}
				}else{
					if(mTempVector.len()<= 44.40f){
						mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
				}
				
				mClickVector.set(mMoveVector);
				setSpin(mSpinPoint);
				
				setCuePosition(mCueVector);
				
				// 서버로 스핀전송
				NetManager.getInstance().sendSpinCue(mSpinPoint, mCueVector);
			}
		} else
			return false;
		return true;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {

	}


	public void outRoom(boolean now) {
		// Runs once. mIsFinished also blocks further touches and back presses, even if the exit
		// fails.
		if (!mIsFinished) {
			bErroeCheck = false;
			mIsFinished = true;

			// Listeners and the message queue are cleared before the exit request, so no more game
			// messages are handled.
			NetManager.getInstance().getmNetClient().UnlockRead();

			NetManager.getInstance().getmGameInfo().setmRoomInfo(-1);
			NetManager.getInstance().setmOnReceiveListener(null);
			NetManager.getInstance().setmOnRoomOutListener(null);
			NetManager.getInstance().setmOnRoomInListener(null);
			NetManager.getInstance().setmOnRequestOppUserInfoListener(null);
			NetManager.getInstance().getmNetMessageQue().reset();

			// With now set, the queue leaves the engine at once and the scene change runs directly
			// from onExit.
			if (now) {
				mEngine.unregisterUpdateHandler(NetManager.getInstance().getmNetMessageQue());
				NetManager.getInstance().sendExit(new NetManager.OnRoomExitListener() {

					// A failed exit does nothing, and mIsFinished stays true.
					@Override
					public void onFail() {
					}

					@Override
					public void onExit() {
						NetManager.getInstance().setmOnExitListener(null);
						((MxActivity) mAct).show_LoadingScene("로딩중 ...", new Runnable() {
							@Override
							public void run() {
								changeScene(new ChannelScene(mAct, mEngine,	mIsCheckCharge, false));
								((MxActivity) mAct).setmState(9);

								// nextInt(100) returns 0..99, so the ad is always shown.
								if (Util.getInstance().getRandom().nextInt(100) < 100) {
									((MxActivity) mAct).showFullAd();
								}

							}
						});

					}
				});
			} else {
				NetManager.getInstance().sendExit(new NetManager.OnRoomExitListener() {
					@Override
					public void onFail() {

					}

					@Override
					public void onExit() {
						NetManager.getInstance().setmOnExitListener(null);
						((MxActivity) mAct).show_LoadingScene("로딩중 ...",new Runnable() {

									@Override
									public void run() {
										// The scene change waits its turn in the message queue,
										// which unregisters itself only when it runs.
										NetManager.getInstance().getmNetMessageQue().addRunnable(new Runnable() {
													@Override
													public void run() {
														mEngine.unregisterUpdateHandler(NetManager.getInstance().getmNetMessageQue());
														changeScene(new ChannelScene(mAct, mEngine,	mIsCheckCharge,false));
														((MxActivity) mAct).setmState(9);

														if (Util.getInstance().getRandom().nextInt(100) < 100) {
															((MxActivity) mAct).showFullAd();
														}
													}
												});
									}
								});
					}
				});
			}
		}
	}

	@Override
	protected void onBackPressed() {
		// The parent handler runs before any of the checks below.
		super.onBackPressed();
		if (!bLoadComplete)
			return;
		if (mOppNetPause)
			return;
		if (mIsFinished)
			return;

		// Back leaves the room only in game state 2. The player's info is synced first.
		if (mGameState != 2)
			return;

		NetManager.getInstance().sendMyInfoForSync();

		mIsCheckCharge = false;
		outRoom(false);
	}
}
