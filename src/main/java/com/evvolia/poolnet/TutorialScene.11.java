package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.BodyData;
import java.util.ArrayList;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Tutorial scene that fires the cue ball, bends ball and cushion rebounds by spin, and predicts
 * which ball the aim line hits.
 */
public class TutorialScene extends actNewScene{

	private static final float MAXLENEARVELOCITY;
	private static float CUE_IMPULS_CO;
	private Sprite mCueSpinArrowDownSprite;
	private Sprite mCueSpinArrowUpSprite;
	private Line cueCollideLine;
	private Line cueLine;
	private Line ground;
	private Line left;
	private Line right;
	private Line roof;
	private SpriteContainer mCueSpriteContainer;
	private Sprite mSpinPointSprite;
	private Sprite mSpinBackSprite;
	private Sprite mLineBallSprite[] = new Sprite[2];
	private Sprite mGuideBallSprite[] = new Sprite[4];

	private Body mBallBody[] = new Body[4];
	private Vector2 mRealSpinPoint = new Vector2();
	private Sprite mBallSprite[] = new Sprite[4];

	private Rectangle guideBallSpinPoint;
	private boolean mbAnimationBalls;
	private ArrayList<Integer> mCollideTrace = new ArrayList<Integer>();
	private int mGameKind = 3;
	private GameInfo gi;
	private int mGameState;

	/**
	 * Centers the spin dot on the spin pad, offset by spinVector in pad pixels.
	 */
	void setSpin(Vector2 spinVector)
	{
		mSpinPointSprite.setPosition(mSpinBackSprite.getInitialX() + mSpinBackSprite.getWidth()/2 - mSpinPointSprite.getWidth()/2 + spinVector.x, mSpinBackSprite.getInitialY() + mSpinBackSprite.getHeight()/2 - mSpinPointSprite.getHeight()/2 + spinVector.y);
		// The guide-ball marker uses the same offset scaled by 13/74, so an offset of 74 moves it
		// 13 px.
		guideBallSpinPoint.setPosition(mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getWidth()/2 - guideBallSpinPoint.getWidth()/2 + spinVector.x*13/74, mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getHeight()/2 - guideBallSpinPoint.getHeight()/2 + spinVector.y*13/74);
	}
	

	
	/**
	 * Mutates cueVector: it is normalized, reversed and scaled, so callers must not reuse it
	 * afterwards.
	 */
	void setPower(Vector2 cueVector, Vector2 spinVector, float power)
	{
		// play sound
		if(power > 70)
		{
			((MxActivity)mAct)._playSound(19);
			((MxActivity)mAct).playVib(100);
		}
		else if(power > 30)
		{
			((MxActivity)mAct)._playSound(20);
			((MxActivity)mAct).playVib(60);
		}
		else
		{
			((MxActivity)mAct)._playSound(21);
			((MxActivity)mAct).playVib(30);
		}

		// The ball travels opposite to the drag vector, hence the flip before scaling.
		cueVector.nor();
		cueVector.mul(-1);
		cueVector.mul(CUE_IMPULS_CO*power);
		// Divides by 32 to go from pixel scale to physics units; every pixel/world conversion in
		// this class uses 32.
		impulse.set(cueVector.x/32f, cueVector.y/32f);
		// The ball is stopped first so the shot starts from rest regardless of leftover motion.
		mBallBody[this.gi.getBallIndexAtCurrentTurn()].setLinearVelocity(new Vector2(0,0));
		mBallBody[this.gi.getBallIndexAtCurrentTurn()].setAngularVelocity(0);
		// Components are stored swapped here and swapped back in the call below, so the spin data
		// keeps (x, y). Example: spinVector (74, 0) gives spin data x = 11/32.
		mRealSpinPoint.set((spinVector.y*11/74)/32f, (spinVector.x*11/74)/32f);
		((BodyData)mBallBody[this.gi.getBallIndexAtCurrentTurn()].getUserData()).setmSpinData(mRealSpinPoint.y, mRealSpinPoint.x);
		((BodyData)mBallBody[this.gi.getBallIndexAtCurrentTurn()^1].getUserData()).setmSpinData(0,0);
		// Turns the spin offset into a world point beside the ball center, rotated to the shot
		// direction, so the impulse is applied off-center.
		mRealSpinPoint.add(mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter());
		rotate_coord(mRealSpinPoint, mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter(), Math.atan2(cueVector.y, cueVector.x));
		mBallBody[this.gi.getBallIndexAtCurrentTurn()].applyLinearImpulse(impulse, mRealSpinPoint);
		mbAnimationBalls = true;
		mCollideTrace.clear();
		
		mCueSpriteContainer.setPosition(756, 48);
		setCueVisile(false);
		mCueSpinArrowUpSprite.setVisible(false);
		mCueSpinArrowDownSprite.setVisible(false);
		cueLine.setVisible(false);
		cueCollideLine.setVisible(false);

		mLineBallSprite[0].setVisible(false);
		mLineBallSprite[1].setVisible(false);
        hideTip();
		showGameBackInfo();

		if(mGameState ==6) {
			// The label shows the next combo step, so a count of 2 displays X3.
			int comboCnt = gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmComboScoreCount();
			if(comboCnt>0) {
				addGameBackInfo("콤보 X" + (comboCnt+1));
			}
		}
		
	}


  /**
   * Example: num 3.14159, pos 2 gives 314.159, rounded to 314, divided back to 3.14.
   */
  float floatRound(float num, int pos) {
    float posV = (float) Math.pow(10.0, pos);
    return Math.round(num * posV) / posV;
  }
  
  // ABODY : ball_A
  // BBODY : ball_B

  void _ballCollideCalc(Body ABODY, BodyData _BodyData, Body BBODY) {
	  // A공이 B공을 치고, 스핀에 의해서 되튀어져 나갈때 이 함수가 호출되게 된다.
	  Vector2 ADLV = _BodyData.getmLinearVelocity().cpy();
	  // Undoes setPower's 11/74/32 scaling, so a pad offset of 74 yields 1.0.
	  float spinPowerY = _BodyData.getmSpinData().y*32f/11f;
	  float spinPowerX = _BodyData.getmSpinData().x*32f/11f;

	  Vector2 ABLV = ABODY.getLinearVelocity().cpy();
	  Vector2 NADLV = ADLV.cpy();
	  rotate_coord(NADLV, new Vector2(0, 0), Math.toRadians(90));			// A-> 의 수직선을 구한다.
	
	  double rad = _BodyData.getmCollideRad();
	  double ang = Math.toDegrees(rad);
	  // Deflection shrinks as the collision angle grows: 0° gives 90°, 30° gives about 8.2°. Each
	  // unit of side spin removes another 10%.
	  double changAng = 90 * ((float)3 / (3 + ang));
	  changAng -= changAng * 0.1 * Math.abs(spinPowerX) ;
	  
	  // The turn direction depends on the spin sign and on whether B moves within 90° of A's
	  // perpendicular.
	  if (_BodyData.getmSpinData().y < 0) {
	    if (Math.toRadians(90) > radVector(BBODY.getLinearVelocity(), NADLV)) {

	    } else {
	      changAng = changAng * -1;
	    }
	  } else {
	    if (Math.toRadians(90) > radVector(BBODY.getLinearVelocity(), NADLV)) {
	      changAng = changAng * -1;
	    } else {

	    }
	  }
	  double changRad = Math.toRadians(changAng);
	  rotate_coord(ABLV, new Vector2(0, 0), changRad);
	
	  if (_BodyData.getmSpinData().y < 0) {
	    // Negative spin y pushes A on along its stored direction; otherwise A is pulled back the
	    // other way.
	    ADLV.mul(0.41f * Math.abs(spinPowerY));
	  } else {
	    ADLV.mul(-0.38f * Math.abs(spinPowerY));
	  }
  
	  Vector2 V = new Vector2(ADLV.x + ABLV.x, ADLV.y + ABLV.y);
	  ABODY.setLinearVelocity(V);
	  // Spin is cleared so the extra bend is applied only once per shot.
	  _BodyData.setmSpinData(0,0);
	}
	
  /**
   * A is handled first, so B's pass reads A's already changed velocity.
   */
  void ballCollideCalc2(Body ABODY, BodyData _BodyDataA, Body BBODY, BodyData _BodyDataB) {

	  if(_BodyDataA.getmSpinData().y != 0) {
		  _ballCollideCalc(ABODY, _BodyDataA, BBODY);
	  }
	
	  if(_BodyDataB.getmSpinData().y != 0) {
		  _ballCollideCalc(BBODY, _BodyDataB, ABODY);
	  }
  }
  /**
   * CollideKind must be 101 to 104; any other value leaves LineVector null.
   */
  void wallCollideCalc2(Body body, BodyData _BodyData, int CollideKind) 
  {
    float dirSign = 0;
    Vector2 LineVector = null;
    if (CollideKind == 101) {
      LineVector = new Vector2(1, 0);
      dirSign = _BodyData.getmLinearVelocity().x / Math.abs(_BodyData.getmLinearVelocity().x);
    } else if (CollideKind == 102) {
      LineVector = new Vector2(1, 0);
      dirSign = _BodyData.getmLinearVelocity().x / Math.abs(_BodyData.getmLinearVelocity().x);
    } else if (CollideKind == 103) {
      LineVector = new Vector2(0, 1);
      dirSign = _BodyData.getmLinearVelocity().y / Math.abs(_BodyData.getmLinearVelocity().y);
    } else if (CollideKind == 104) {
      LineVector = new Vector2(0, 1);
      dirSign = _BodyData.getmLinearVelocity().y / Math.abs(_BodyData.getmLinearVelocity().y);
    }
    LineVector.nor();
    Vector2 CollideImpulse = new Vector2(0, 0);
    Vector2 InputVector = _BodyData.getmLinearVelocity().cpy();
    // Reflects the stored velocity about the axis: with axis (1,0), input (1,1) becomes (-1,1).
    Vector2 ReflectionVector = InputVector.cpy().add(LineVector.cpy().mul(2 * -(InputVector.dot(LineVector.cpy()))));
    // Half the complement of the turn angle; in that example the turn is 90°, so inang is 45.
    float inang = (float) ((180 - Math.toDegrees((float) radVector(InputVector, ReflectionVector))) / 2);

    float fixRate = body.getAngularVelocity() / Math.abs(body.getAngularVelocity());
    float changeAng = (float) ((MAXLENEARVELOCITY/184) * Math.abs(body.getAngularVelocity())
        / Math.abs(body.getLinearVelocity().len())) * inang;

    float spinPower = Math.abs(body.getAngularVelocity());
    float linPower = Math.abs(body.getLinearVelocity().len());
    // The spin threshold grows with speed: 184 at MAXLENEARVELOCITY, 92 at half of it.
    float maxSpinAtPower = 184*linPower/(MAXLENEARVELOCITY);		// 이 공의 힘으로 구름 가능한 스핀값...
    
    boolean spinRight = true;
    {
    	if(CollideKind == 101) {
    	      if(fixRate != dirSign) {
    	    	  spinRight = true;
    	      }
    	      else {
    	    	  spinRight = false;
    	      }
    	}
    	else if(CollideKind == 102) {
 	      if(fixRate == dirSign) {
	    	  spinRight = true;
	      }
	      else {
	    	  spinRight = false;
	      }
    	}
    	else if(CollideKind == 103) {
 	      if(fixRate == dirSign) {
	    	  spinRight = true;
	      }
	      else {
	    	  spinRight = false;
	      }
    	}
    	else if(CollideKind == 104) {
 	      if(fixRate != dirSign) {
	    	  spinRight = true;
	      }
	      else {
	    	  spinRight = false;
	      }
    	}
    }
    
    if(spinRight) 
    {
        if(spinPower >=maxSpinAtPower) {
        	// 날카롭게 튕어져 나갈때...
        	if(linPower >= MAXLENEARVELOCITY) {
        		// The factor runs from 0.45 at rest to 0.11 at full speed. At half speed with
        		// inang 45 it gives 45 × 0.28 = 12.6°.
        		changeAng = (inang) * (0.45f - 0.340f);
        	}
        	else {
        		changeAng = (inang) * (0.45f - 0.340f*linPower/MAXLENEARVELOCITY );
        	}
        }
        else {
        	if(linPower>= MAXLENEARVELOCITY) {
        		changeAng =  (0.45f - 0.340f) * inang * spinPower / maxSpinAtPower;
        	}
        	else {
            	changeAng =  (0.45f - 0.340f*linPower/MAXLENEARVELOCITY) * inang * spinPower / maxSpinAtPower;
        	}
        }
    }
    else if(spinRight == false)
    {
        if(spinPower >=maxSpinAtPower) {
        	// 날카롭게 튕어져 나갈때...
        	if(linPower >= MAXLENEARVELOCITY) {
        		changeAng = (inang) * (0.45f - 0.340f);
        	}
        	else {
        		changeAng = (inang) * (0.45f - 0.340f*linPower/MAXLENEARVELOCITY );
        	}
        }
        else {
        	if(linPower>= MAXLENEARVELOCITY) {
        		changeAng =  (0.45f - 0.340f) * inang * spinPower / maxSpinAtPower;
        	}
        	else {
            	changeAng =  (0.45f - 0.340f*linPower/MAXLENEARVELOCITY) * inang * spinPower / maxSpinAtPower;
        	}
        }
    	
        // 선속도가 작을수록 보정 계수(1~2 범위)를 키운다.
        float y = (float)Math.exp(1f/linPower);
        if(y < 1) y = 1;
        if(y > 2) y = 2;
        // y is clamped to 1 to 2, so co ranges from 0.188 to 1.068. Example: linPower 2 gives y ≈
        // 1.649 and co ≈ 0.759.
        float co = 0.10f + (y-0.9f)*0.88f;
    	changeAng = changeAng * co;
    }
    
    changeAng = changeAng * fixRate;
    Vector2 newLinearVec = _BodyData.getmLinearVelocity().cpy();
    // The rotation acts on the body's current velocity; the stored copy only sets the vector's
    // type.
    newLinearVec.set(body.getLinearVelocity());
    rotate_coord(newLinearVec, new Vector2(0, 0), Math.toRadians(changeAng));
    body.setLinearVelocity(newLinearVec);
    // Spin drops in proportion to the bend: inang 45 with changeAng 12.6 keeps about 94.6%.
    body.setAngularVelocity(body.getAngularVelocity()*((inang-(Math.abs(changeAng)/5.2f))/inang));
}



	private int collideTargetIdx = 0;
	private double collideTargetThickness = 0;
	private Vector2 impulse = new Vector2(0,0);
   /**
    * Sets collideTargetIdx and collideTargetThickness. When no ball is hit, the target is the
    * current ball with thickness 0.
    */
   Vector2 check_LineCollide(Vector2 cueVector, float tolerance) {
       Vector2 colPoint[] = new Vector2[mGameKind];
       for (int i = 0; i < colPoint.length; i++) {
         colPoint[i] = new Vector2(0, 0);
       }
       double[] thick = new double[mGameKind];
       int collideBallIndex = this.gi.getBallIndexAtCurrentTurn();
       // The shooter's own thickness stays 0, so it can never be picked as a target.
       thick[this.gi.getBallIndexAtCurrentTurn()] = 0;
       thick[this.gi.getBallIndexAtCurrentTurn()^1] = check_LineCollide(cueVector, mBallBody[this.gi.getBallIndexAtCurrentTurn()] , mBallBody[this.gi.getBallIndexAtCurrentTurn()^1], colPoint[this.gi.getBallIndexAtCurrentTurn()^1]);
       // Balls from index 2 up to mGameKind - 1 are the extra balls; with mGameKind 3 that is
       // index 2 only.
       for(int i=0; i<mGameKind-2; i++)
       {
         thick[i + 2] = check_LineCollide(cueVector, mBallBody[this.gi.getBallIndexAtCurrentTurn()] , mBallBody[i+2], colPoint[i + 2]);
       }
      
      double distance = 1000000;		// 교차 되는 공중에서 길이가 짧은 것을 선택하기 위해
       // Among the balls hit beyond the tolerance, the one whose center is nearest wins.
       for(int i=0; i<thick.length; i++)
       {
         if (thick[i] != 0 && (Math.abs(thick[i]) > tolerance)) {
           double distanceTmp = getDistance(mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().x, mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().y, mBallBody[i].getWorldCenter().x, mBallBody[i].getWorldCenter().y);
           if(distanceTmp < distance)
           {
             distance = distanceTmp;
             collideBallIndex = i;
           }
         }
       }


    collideTargetIdx = collideBallIndex;
     collideTargetThickness = thick[collideBallIndex];

   if(collideTargetIdx != this.gi.getBallIndexAtCurrentTurn()) {
  	   
         if (cueVector.len() != 0) {
           float rotation = (float) Math.atan2(cueVector.y, cueVector.x);
           Vector2 p1 = new Vector2(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11);
           Vector2 p2 = new Vector2(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11 + 698, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11);
           // A 698 px ray from the ball center (sprite corner plus 11) points along the shot
           // direction.
           rotate_coord(p2, p1, (rotation + Math.toRadians(180)));

            // Cushion segments are inset by the ball radius and stretched 1 px at each end so
            // corner hits still intersect.
            Vector2 roofP1 = new Vector2(roof.getInitialX() - 1 + 11, roof.getInitialY() + 11);
            Vector2 roofP2 = new Vector2(roof.getInitialX() + 11 + roof.getWidth() - 22 + 1, roof.getInitialY() + 11);  // + ball-r
            Vector2 groundP1 = new Vector2(ground.getInitialX() + 11 - 1, ground.getInitialY() - 11);
            Vector2 groundP2 = new Vector2(ground.getInitialX() + 11 + 1+ ground.getWidth() - 22, ground.getInitialY() - 11);
            Vector2 leftP1 = new Vector2(left.getInitialX() + 11, left.getInitialY() + 11 - 1);
            Vector2 leftP2 = new Vector2(left.getInitialX() + 11, left.getInitialY() + 11 + 1 + left.getHeight() - 22);
            Vector2 rightP1 = new Vector2(right.getInitialX() - 11, right.getInitialY() + 11 - 1);
           Vector2 rightP2 = new Vector2(right.getInitialX() - 11, right.getInitialY() + 11 + 1 + right.getHeight() - 22);
           Vector2 colPoint1 = new Vector2(0, 0);
           Vector2 LineVector = new Vector2(0, 0);
           float cueLineLen = 0;


           if (getCollidePoint(p1, p2, roofP1, roofP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(roofP1.x - roofP2.x, roofP1.y - roofP2.y);
           } else if (getCollidePoint(p1, p2, groundP1, groundP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(groundP1.x - groundP2.x, groundP1.y - groundP2.y);
           } else if (getCollidePoint(p1, p2, leftP1, leftP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(leftP1.x - leftP2.x, leftP1.y - leftP2.y);
           } else if (getCollidePoint(p1, p2, rightP1, rightP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(rightP1.x - rightP2.x, rightP1.y - rightP2.y);
           } else {
             cueLineLen = 698;
           }
           // If a cushion comes before the target's contact point, the prediction falls back to no
           // ball hit.
           if (cueLineLen < getDistance(mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().x * 32, mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().y * 32, colPoint[collideTargetIdx].x, colPoint[collideTargetIdx].y)) {
             collideTargetIdx = this.gi.getBallIndexAtCurrentTurn();
             collideTargetThickness = 0;
           }
         }
       }


       // Returns the nearest ball's point even when the cushion check above cleared the target.
       return colPoint[collideBallIndex];
   }

  /**
   * The ray runs from the cue center against cueVector; 22 is the center distance at which two
   * balls touch.
   */
  double check_LineCollide(Vector2 cueVector, Body CueBody, Body TargetBody, Vector2 colPoint) {
	  return calcPointLineLength(TargetBody.getWorldCenter().x * 32, TargetBody.getWorldCenter().y * 32,
			  CueBody.getWorldCenter().x * 32 + -cueVector.x,
			  CueBody.getWorldCenter().y * 32 + -cueVector.y,
			  CueBody.getWorldCenter().x * 32,
			  CueBody.getWorldCenter().y * 32,
			  22, colPoint);
  }


  /**
   * Rotates dest about origin in place, so dest is overwritten.
   */
  void rotate_coord(Vector2 dest, Vector2 origin, double nAngleRad) {
    float x_ = (float) ((dest.x - origin.x) * Math.cos(nAngleRad) - (dest.y - origin.y) * Math.sin(nAngleRad));
    float y_ = (float) ((dest.x - origin.x) * Math.sin(nAngleRad) + (dest.y - origin.y) * Math.cos(nAngleRad));
    dest.set(origin.x + x_, origin.y + y_);
  }


  double getDistance(float x1, float y1, float x2, float y2)
  {
    return (double)Math.sqrt((x1 - x2)*(x1 - x2) + (y1-y2)*(y1-y2 ));
  }

  /**
   * Segment intersection: t is the position along p1-p2 and s along p3-p4, and both must lie in
   * 0..1.
   */
  boolean getCollidePoint(Vector2 p1,Vector2 p2, Vector2 p3, Vector2 p4, Vector2 point)
   {
    double t;
    double s;
    double under = (p4.y-p3.y)*(p2.x - p1.x) - (p4.x-p3.x)*(p2.y - p1.y);
    // Parallel or collinear segments report no intersection.
    if (under==0) return false;
    double tNumerator = ((p4.x - p3.x)*(p1.y - p3.y) - (p4.y-p3.y)*(p1.x-p3.x));
    double sNumerator = (p2.x-p1.x)*(p1.y-p3.y) - (p2.y-p1.y)*(p1.x-p3.x);

    t = tNumerator / under;
    s = sNumerator / under;
    if (t<0.0 || t>1.0 || s<0.0 || s>1.0) return false;
    // A crossing exactly at both start points is rejected.
    if (tNumerator==0 && sNumerator==0 ) return false;
    point.x = (float) (p1.x+ t*(p2.x-p1.x));
    point.y = (float) (p1.y+ t*(p2.y-p1.y));

    return true;

   }

  /**
   * Returns the signed hit thickness: MAX for a dead-center hit and 0 for a miss or a target
   * behind the line.
   */
  double calcPointLineLength(double pointX, double pointY,
                             double LineX1, double LineY1,
                             double LineX2, double LineY2,
                             double MAX, Vector2 colPoint) {
    double depth = 0;
    Vector2 ADLV = new Vector2((float) (LineX1 - LineX2), (float) (LineY1 - LineY2));
    Vector2 BDLV = new Vector2((float) (pointX - LineX2), (float) (pointY - LineY2));
    double rad = radVector(ADLV, BDLV);
    if ((Math.toDegrees(rad) > 90) || (Math.toDegrees(rad) < -90)) {
      return 0;
    }

    double a;
    if (LineX1 != LineX2)
      a = ((LineY2 - LineY1) / (LineX2 - LineX1));
    else
      a = 0;
    double b = -1;
    double c = LineY1 - (a * LineX1);
    double up = Math.abs(a * pointX + b * pointY + c);
    double down = Math.sqrt(a * a + b * b);
    depth = up / down;

    Vector2 NADLV = ADLV.cpy();
    rotate_coord(NADLV, new Vector2(0, 0), Math.toRadians(90));
    if (radVector(ADLV, NADLV) > radVector(BDLV, NADLV))
      depth = -depth;

    double result = depth;
    if (result != 0) {
      if (Math.abs(depth) > MAX) return 0;
      // Example: offset 5 with MAX 22 gives ±17; an offset of exactly MAX gives 0 and counts as a
      // miss.
      result = (depth / Math.abs(depth) * (MAX - Math.abs(depth)));
    } else {
      result = MAX;
    }

    if (Math.abs(depth) == MAX) {
      colPoint.set(closestpointonline(pointX, pointY, LineX1, LineY1, LineX2, LineY2, 11, Math.abs(depth)));
    } else {
      colPoint.set(intersection(pointX, pointY, 22, LineX1, LineY1, LineX2, LineY2));
    }

    return result;
  }
	
}
