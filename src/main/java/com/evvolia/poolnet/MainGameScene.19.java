package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.BodyData;
import java.util.ArrayList;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

public class MainGameScene extends actNewScene {
	/// 각종 상태값
	// 게임 상태값
	private int mGameState;

	// 직사각형 형태의 바닥과 당구대 테두리 셋팅용
	private Line left, right, roof, ground;

	// 큐볼을 치기 위한 로직 계산용 큐볼 길이
	private Line cueLine;
	private Line cueCollideLine;

	// 큐볼의 스핀값 설정용 이미지와 좌표
	private Sprite mSpinBackSprite, mSpinPointSprite;

	// 큐볼의 파워값 설정용 이미지와의 좌표
	private SpriteContainer mCueSpriteContainer;
	private Sprite mCueSpinArrowUpSprite;
	private Sprite mCueSpinArrowDownSprite;

	// 가이드 공
	private Sprite[] mGuideBallSprite;
	private Rectangle guideBallSpinPoint;

	// 가이드 라인
	private Sprite mLineBallSprite[];

	// 각 구와 큐볼 이미지
	private Sprite mBallSprite[];

	// 박스2d에서 사용하는 body객체

	private Body mBallBody[];

	// 스핀값 설정을 위한 터치 시작에서부터 끝나는 값 저장 변수
	private Vector2 mSpinPoint;
	// 실제 연산에서 사용하는 스핀값
	private Vector2 mRealSpinPoint;
	private Vector2 impulse;

	private int collideTargetIdx;
	private double collideTargetThickness;

	// 2볼과 3볼 , 4볼 게임 판단 인덱스값
	private int mGameKind;
	
	void initSpin() {
		mSpinPoint.set(0, 0);
		setSpin(mSpinPoint);
	}

	void setSpin(Vector2 vSpin) {
		// 회전된 값을 따라서 움직이게
		mSpinPointSprite.setPosition(mSpinBackSprite.getInitialX()
				+ mSpinBackSprite.getWidth() / 2 - mSpinPointSprite.getWidth()
				/ 2 + vSpin.x, mSpinBackSprite.getInitialY()
				+ mSpinBackSprite.getHeight() / 2 - mSpinPointSprite.getHeight()
				/ 2 + vSpin.y);
		// 13/74 maps the pad offset onto the guide ball, e.g. 74 gives 13 px.
		guideBallSpinPoint.setPosition(
				mGuideBallSprite[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()].getX()
						+ mGuideBallSprite[NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn()]
								.getWidth() / 2 - guideBallSpinPoint.getWidth() / 2
						+ vSpin.x * 13 / 74,
				mGuideBallSprite[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()].getY()
						+ mGuideBallSprite[NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn()]
								.getHeight() / 2 - guideBallSpinPoint.getHeight()
						/ 2 + vSpin.y * 13 / 74);
	}

	void setPower(Vector2 vDirection, Vector2 vSpin, float power) {
		if (power > 70) {
			((MxActivity) mAct)._playSound(19);
			((MxActivity) mAct).playVib(100L);
		} else if (power > 30) {
			((MxActivity) mAct)._playSound(20);
			((MxActivity) mAct).playVib(60L);
		} else {
			((MxActivity) mAct)._playSound(21);
			((MxActivity) mAct).playVib(30L);
		}

		vDirection.nor();
		// The impulse points opposite vDirection; a zero vector stays zero after nor().
		vDirection.mul(-1);
		vDirection.mul(CUE_IMPULS_CO * power);
		// World units are 32 px each.
		impulse.set(vDirection.x / 32f, vDirection.y / 32f);

		// Clears leftover motion so the impulse alone sets the shot.
		mBallBody[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()]
				.setLinearVelocity(new Vector2(0, 0));
		mBallBody[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()]
				.setAngularVelocity(0);

		// Components are swapped on purpose: after the rotation below, vertical spin becomes an
		// offset along the shot and side spin an offset across it. Scale is pad offset to 11 px
		// ball radius to world units, e.g. vSpin.x = 74 gives 11 px, or 0.34375 at 32 px per unit.
		mRealSpinPoint.set(vSpin.y * 11f / 74f / 32f, vSpin.x * 11f / 74f / 32f);
		((BodyData) mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()].getUserData()).setmSpinData(
				mRealSpinPoint.y, mRealSpinPoint.x);
		((BodyData) mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn() ^ 1].getUserData()).setmSpinData(0, 0);

		mRealSpinPoint.add(mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()].getWorldCenter());
		rotate_coord(
				mRealSpinPoint,
				mBallBody[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()].getWorldCenter(), Math
						.atan2(vDirection.y, vDirection.x));

		// The impulse is applied at the offset point rather than the center, so Box2D also gives
		// the ball angular velocity.
		mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()].applyLinearImpulse(impulse,
				mRealSpinPoint);

		mbAnimationBalls = true;

		mCollideTrace.clear();

		// 파워설정 child 원상태로 이동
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

		if (mGameState == 6) {

			int comboCnt = NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance()
					.getmGameInfo().getmCurrentTurnIndex()].getmComboScoreCount();

			// Shown one higher than the count, e.g. 2 gives "X3".
			if (comboCnt > 0)
				addGameBackInfo("콤보 X" + (comboCnt + 1));
		}
	}

	/**
	 * Example: floatRound(1.2345f, 2) gives 123.45, rounded to 123, so 1.23.
	 */
	float floatRound(float num, int pos) {
		float posV = (float) Math.pow(10.0d, pos);
		float result = Math.round(num * posV);
		return result / posV;
	}

	private static float CUE_IMPULS_CO = 4.528f ;
	/**
	 * Evaluated once at class load (4.528 * 8.8 = 39.8464); reassigning CUE_IMPULS_CO later leaves
	 * this unchanged.
	 */
	private static final float MAXLENEARVELOCITY = MainGameScene.CUE_IMPULS_CO * 8.8f;

	void _ballCollideCalc(Body myBall, BodyData bdata, Body eBall) {
		// my ball and enemy ball collide calculator
		Vector2 BeforeAVector = bdata.getmLinearVelocity().cpy();
		// Undoes the 11/32 scaling from setPower, leaving pad offset / 74, e.g. 37 gives 0.5.
		float SpinA_Y_Co = (float) (bdata.getmSpinData().y * 32f / 11.0f);
		float SpinA_X_Co = (float) (bdata.getmSpinData().x * 32f / 11.0f);

		// line calculate ( Vector )
		Vector2 OB3Vector = myBall.getLinearVelocity().cpy(), NBAVector = BeforeAVector
				.cpy();
		rotate_coord(NBAVector, new Vector2(0, 0), Math.toRadians(90));

		// collision angle
		double rad = bdata.getmCollideRad();
		double ang = Math.toDegrees(rad);

		// Deflection shrinks as the collision angle grows: 0 degrees gives 90, 30 degrees gives
		// about 8.18.
		double changAng = 90 * (3 / (3 + ang));

		// by side spin
		changAng -= 0.100 * changAng * Math.abs(SpinA_X_Co);

		// The sign depends on which side of the pre-impact path the hit ball leaves on, and flips
		// with the sign of vertical spin.
		if (bdata.getmSpinData().y < 0) {
			if (Math.toRadians(90) > radVector(eBall.getLinearVelocity(),
					NBAVector))
				changAng *= 1;
			else
				changAng *= -1;
		} else {
			if (Math.toRadians(90) > radVector(eBall.getLinearVelocity(),
					NBAVector))
				changAng *= -1;
			else
				changAng *= 1;
		}

		double changRad = Math.toRadians(changAng);

		rotate_coord(OB3Vector, new Vector2(0, 0), changRad);

		if (bdata.getmSpinData().y < 0) {
			// With |SpinA_Y_Co| = 1, 41% of the incoming velocity is added on one spin sign and
			// 38% taken away on the other.
			BeforeAVector.mul(0.410f * Math.abs(SpinA_Y_Co));
		} else {
			BeforeAVector.mul(-0.380f * Math.abs(SpinA_Y_Co));
		}

		Vector2 V = new Vector2(BeforeAVector.x + OB3Vector.x,
				BeforeAVector.y + OB3Vector.y);
		myBall.setLinearVelocity(V);
		// Spin is used up by one ball contact.
		bdata.setmSpinData(0, 0);
	}

	void ballCollideCalc2(Body bodyA, BodyData bdataA, Body bodyB, BodyData bdataB) {
		// Only balls carrying nonzero vertical spin are adjusted; both can be in one contact.
		if (bdataA.getmSpinData().y != 0)
			_ballCollideCalc(bodyA, bdataA, bodyB);
		if (bdataB.getmSpinData().y != 0)
			_ballCollideCalc(bodyB, bdataB, bodyA);
	}

	void wallCollideCalc2(Body bodyA , BodyData bdataA , int fixtureID){
		//////////////////////////////////////////////////////////////////////////////////////
		  float dir = 0.0f ;
		  boolean dirVal = true;
		  Vector2 LineVector = null;
		  // Only fixture IDs 101 to 104 are handled; any other leaves LineVector null for the code
		  // below.
		  if(fixtureID == 101)
		  {
		   LineVector = new Vector2(1,0);
		   dir = bdataA.getmLinearVelocity().x / Math.abs(bdataA.getmLinearVelocity().x);
		  }
		  else if(fixtureID == 102)
		  {
		   LineVector = new Vector2(1,0);
		   dir = bdataA.getmLinearVelocity().x / Math.abs(bdataA.getmLinearVelocity().x);
		  }
		  else if(fixtureID == 103)
		  {
		   LineVector = new Vector2(0,1);
		   dir = bdataA.getmLinearVelocity().y / Math.abs(bdataA.getmLinearVelocity().y);
		  }
		  else if(fixtureID == 104)
		  {
		   LineVector = new Vector2(0,1);
		   dir = bdataA.getmLinearVelocity().y / Math.abs(bdataA.getmLinearVelocity().y);
		  }
		  //////////////////////////////////////////////////////////////////////////////////////
		  // outAngle
		  Vector2 Vec1 = LineVector.nor();
		  Vector2 Vec2 = new Vector2(0,0);
		  Vector2 BeforeVec3 = bdataA.getmLinearVelocity().cpy();
		  // Dot product (float) =  ( x1 * x2 + y1 * y2 );
		  Vector2 AfterVec3 = BeforeVec3.cpy().add(Vec1.cpy().mul(2).mul(-BeforeVec3.dot(Vec1.cpy())));
		 
		  // Half the supplement of the turn angle; for (3,4) to (-3,4) the turn is about 73.74
		  // degrees, giving outang of about 53.13.
		  float outang = (float) (( 180 - Math.toDegrees((float) radVector(BeforeVec3 , AfterVec3))) / 2);
		  
		  // The sign of the angular velocity, +1 or -1; it sets the turn direction at the end.
		  float fixRate = (float)(bodyA.getAngularVelocity() / Math.abs(bodyA.getAngularVelocity()));
		  
		  float changAng = MAXLENEARVELOCITY / 184 * Math.abs(bodyA.getAngularVelocity())
				  / Math.abs(bodyA.getLinearVelocity().len()) * outang;
		  float dummyAngVel = Math.abs(bodyA.getAngularVelocity());
		  float dummyLinVel = Math.abs(bodyA.getLinearVelocity().len());
		  // spin at which the speed-dependent maximum is reached
		  float dummyMaxSpin = 184 * dummyLinVel / MAXLENEARVELOCITY;
		  if(fixtureID == 101)
		  {
		   if(fixRate != dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  else if(fixtureID == 102)
		  {
		   if(fixRate == dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  else if(fixtureID == 103)
		  {
		   if(fixRate == dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  else if(fixtureID == 104)
		  {
		   if(fixRate != dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  
		  if(dirVal == true)
		  {
		   if(dummyAngVel >= dummyMaxSpin)
		   {  
		    if(dummyLinVel >= MAXLENEARVELOCITY)
		    {
		     changAng = outang * 0.109999985f;
		    }
		    else
		    { 
		     // The factor falls from 0.45 at rest to 0.11 at MAXLENEARVELOCITY, matching the
		     // constant used above that speed.
		     changAng = outang * (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY);
		    }
		   }
		   else
		   {
		    if(dummyLinVel >= MAXLENEARVELOCITY)
		    { 
		     changAng = 0.109999985f * outang * dummyAngVel / dummyMaxSpin;
		    }     
		    else
		    {
		     // Below the max spin, the correction scales linearly with spin.
		     changAng = (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY) * outang * dummyAngVel / dummyMaxSpin;
		    }
		   }
		  }
		  else if(dirVal == false)
		  {
		  if(dummyAngVel >= dummyMaxSpin)
		  {
		   if(dummyLinVel >= MAXLENEARVELOCITY)
		   { 
		    changAng = outang * 0.109999985f;
		   }
		   else
		   {
		    changAng = outang * (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY);
		   }
		  }
		  else
		  {
		   if(dummyLinVel >= MAXLENEARVELOCITY)
		   { 
		    changAng = 0.109999985f * outang * dummyAngVel / dummyMaxSpin;
		   }     
		   else
		   { 
		    changAng = (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY) * outang * dummyAngVel / dummyMaxSpin; 
		   }
		  }

		  // slower balls get a larger correction, clamped between 1 and 2
		  float dum = (float) (1 / dummyLinVel);
		  float dum2 = (float) (Math.exp(dum));
		    
		  if(dum2 < 1)
		   dum2 = 1;
		  if(dum2 > 2)
		   dum2 = 2;
		     
		  // Maps the clamped 1..2 to 0.188..1.068; speeds above about 1.44 (1/ln 2) fall under the
		  // upper clamp.
		  dum2 = (float) (0.1f + (dum2 - 0.9f) * 0.88f);
		  changAng *= dum2;
		  }   
		  
		 
		  changAng *= fixRate; 

		  Vector2 NewV = bdataA.getmLinearVelocity().cpy();
		  // The copy is overwritten, so the rotation acts on the body's post-contact velocity, not
		  // the stored pre-contact one.
		  NewV.set(bodyA.getLinearVelocity());
		  rotate_coord(NewV , new Vector2(0,0) , Math.toRadians(changAng));
		  bodyA.setLinearVelocity(NewV);
		  // Spin decays with the correction, e.g. outang 50 and changAng 10.4 keep 96% of it.
		  bodyA.setAngularVelocity( bodyA.getAngularVelocity() * (((outang - Math.abs(changAng)/5.2f) / outang)));
		 }


	/**
	 * Picks the nearest ball the aim line hits by more than bigTick, then drops it if a cushion
	 * comes first. With no target, the returned point is the own ball's entry, which stays (0,0).
	 */
	Vector2 check_LineCollide(Vector2 cueVector , float bigTick) {
		Vector2 [] colPoint = new Vector2 [mGameKind] ;
		for(int i = 0 ; i < colPoint.length ; i ++)
			colPoint[i] = new Vector2(0 , 0);
		
		double [] thick = new double [mGameKind];
		int collideBallIndex = NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn();
		// Player의 현재 공 index가 저장되도록

		// 내공
		thick[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()] = 0;
		
		// The other ball of the 0/1 pair; balls from index 2 up to mGameKind - 1 are checked in
		// the loop.
		thick[(NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn() ^ 1)] = check_LineCollide(
				cueVector,
				mBallBody[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()],
				mBallBody[(NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn() ^ 1)], 
						colPoint[(NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn() ^ 1)]);
			for(int i = 0 ; i < mGameKind - 2 ; i ++ )
			{
				thick[i + 2] = check_LineCollide(
						cueVector,
						mBallBody[NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn()],
						mBallBody[i + 2], 
						colPoint[i + 2]);
			}
				
		double distance = 1000000;
		for (int i = 0; i < thick.length; i++) {
			// A thickness of exactly 0 is skipped, which is how the own ball is excluded.
			if (thick[i] == 0)
				continue;

			// 그리기 위해서 충돌에 필요한 두께보다 작다면
			if (Math.abs(thick[i]) <= bigTick)
				continue;

			// Nearest is measured center to center, not along the aim line.
			double distTmp = getDistance(
					mBallBody[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getWorldCenter().x,
					mBallBody[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getWorldCenter().y,
					mBallBody[i].getWorldCenter().x,
					mBallBody[i].getWorldCenter().y);
			if (distTmp < distance) {
				distance = distTmp;
				collideBallIndex = i;
			}
		}

		collideTargetIdx = collideBallIndex;
		collideTargetThickness = thick[collideBallIndex];

		// 실제 몸체끼리 부딪치지는 않지만 보여지는 부분에서 클 수 있으니
		if (collideTargetIdx != NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()
				&& cueVector.len() != 0) {

			float rotation = (float) Math.atan2(cueVector.y, cueVector.x);

			// +11 moves from sprite corner to center; 22 px balls.
			Vector2 p1 = new Vector2(
					mBallSprite[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getX()
							+ 11, mBallSprite[NetManager
							.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getY()
							+ 11);// x1,y1

			Vector2 p2 = new Vector2(
					mBallSprite[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getX()
							+ 11 + 698,
					mBallSprite[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getY()
							+ 11);// x2 ,y2

			// The 698 px ray is turned to point opposite cueVector, the same way the aim line
			// runs.
			rotate_coord(p2, p1, rotation + Math.toRadians(180));

			// Cushion lines are inset by the ball radius so the center path meets them, and
			// stretched 1 px at each end so corner hits still intersect.
			Vector2 roofp1 = new Vector2(roof.getInitialX() - 1 + 11,
					roof.getInitialY() + 11);
			Vector2 roofp2 = new Vector2(roof.getInitialX()
					+ 11 + roof.getWidth() - 22
					+ 1, roof.getInitialY() + 11);

			Vector2 groundp1 = new Vector2(ground.getInitialX()
					+ 11 -1, ground.getInitialY() - 11);
			Vector2 groundp2 = new Vector2(ground.getInitialX()
					+ 11 +1
					+ ground.getWidth()	- 22,
					ground.getInitialY() - 11);

			Vector2 leftp1 = new Vector2(left.getInitialX()
					+ 11, left.getInitialY() + 11 -1);
			Vector2 leftp2 = new Vector2(left.getInitialX()
					+ 11, left.getInitialY() + 11
					+ 1 + left.getHeight() - 22);

			Vector2 rightp1 = new Vector2(right.getInitialX()
					- 11, right.getInitialY() + 11 -1);
			Vector2 rightp2 = new Vector2(right.getInitialX()
					- 11, right.getInitialY() + 11
					+ 1 + right.getHeight() - 22);

			Vector2 pp = new Vector2(0, 0);
			Vector2 LineVector = new Vector2(0 , 0);
			// Equals the ray length, so with no cushion hit, only a target beyond 698 px is
			// dropped.
			float minLen = 698;
			

			// Cushions are tested in this fixed order; only the first one hit is measured.
			if (getCollidePoint(p1, p2, roofp1, roofp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(roofp1.x - roofp2.x , roofp1.y - roofp2.y);
			} else if (getCollidePoint(p1, p2, groundp1, groundp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(groundp1.x - groundp2.x , groundp1.y - groundp2.y);
			} else if (getCollidePoint(p1, p2, leftp1, leftp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(leftp1.x - leftp2.x , leftp1.y - leftp2.y);
			} else if (getCollidePoint(p1, p2, rightp1, rightp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(rightp1.x - rightp2.x , rightp1.y - rightp2.y);
			}

			// 벽이 대상 공보다 가까우면 충돌 대상 없음
			if (minLen < getDistance((float) mBallBody[NetManager.getInstance()
					.getmGameInfo().getBallIndexAtCurrentTurn()].getWorldCenter().x
					* 32f, (float) mBallBody[NetManager.getInstance()
					.getmGameInfo().getBallIndexAtCurrentTurn()].getWorldCenter().y
					* 32f, colPoint[collideTargetIdx].x,
					colPoint[collideTargetIdx].y)) {
				collideTargetIdx = NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn();
				collideTargetThickness = 0;
			}
		}

		// Still returns the ball's contact point even when the cushion check cleared the target.
		return colPoint[collideBallIndex];
	}

	double check_LineCollide(Vector2 cueVector, Body CueBody, Body TargetBody,
			Vector2 colPoint) {
		// Aim line runs from the cue ball center toward center minus cueVector; 22 is the ball
		// diameter in px.
		return calcPointLineLength(TargetBody.getWorldCenter().x * 32f,
				TargetBody.getWorldCenter().y * 32f,
				CueBody.getWorldCenter().x * 32f + -cueVector.x,
				CueBody.getWorldCenter().y * 32f + -cueVector.y,
				CueBody.getWorldCenter().x * 32f,
				CueBody.getWorldCenter().y * 32f, 22, colPoint);
	}

	/**
	 * Rotates v about p in place, counterclockwise in math axes, e.g. (1,0) by 90 degrees about
	 * the origin gives (0,1).
	 */
	void rotate_coord(Vector2 v, Vector2 p, double nAngleRad) {
		float x_ = (float) ((v.x - p.x) * Math.cos(nAngleRad) - (v.y - p.y)
				* Math.sin(nAngleRad));
		float y_ = (float) ((v.x - p.x) * Math.sin(nAngleRad) + (v.y - p.y)
				* Math.cos(nAngleRad));
		v.set(p.x + x_, p.y + y_);
	}

	double getDistance(float x, float y, float tarx, float tary) {
		return Math.sqrt((x - tarx) * (x - tarx) + (y - tary) * (y - tary));
	}

	boolean getCollidePoint(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4,
			Vector2 point) {
		double t = 0;
		double s = 0;
		double under = (p4.y - p3.y) * (p2.x - p1.x) - (p4.x - p3.x)
				* (p2.y - p1.y);
		// Parallel or collinear segments never report a hit.
		if (under == 0)
			return false;

		double _t = (p4.x - p3.x) * (p1.y - p3.y) - (p4.y - p3.y)
				* (p1.x - p3.x);
		double _s = (p2.x - p1.x) * (p1.y - p3.y) - (p2.y - p1.y)
				* (p1.x - p3.x);

		t = _t / under;
		s = _s / under;

		// Endpoints count as hits.
		if (t < 0.0 || t > 1.0 || s < 0.0 || s > 1.0)
			return false;

		// 공끼리 만날 경우에 첫 번째 겹쳐서 실행되는 것을 방지
		if (_t == 0 && _s == 0)
			return false;

		point.x = (float) (p1.x + t * (p2.x - p1.x));
		point.y = (float) (p1.y + t * (p2.y - p1.y));
		return true;
	}

	private boolean mbAnimationBalls;

	private ArrayList<Integer> mCollideTrace ;

}
