package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.evvolia.newbase.actNewScene;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Tutorial scene that draws the cue, the aim line and the guide balls for whichever of balls 0 and
 * 1 has the current turn.
 */
public class TutorialScene extends actNewScene {

	private static float LINE_COLLIDE_TOLERANCE;
	private Line cueLine;
	private Line cueCollideLine;
	private Rectangle mCueRealSpriteContainer;
	private Sprite mCueShadowSprite;
	private Rectangle mCueRealSpriteTouchArea;
	private Sprite mCueSpinArrowUpSprite;
	private Sprite mCueSpinArrowDownSprite;
	
	private Sprite[] mBallSprite = new Sprite[4];
	private Sprite[] mLineBallSprite = new Sprite[2];
	/**
	 * Indices 0 and 1 pair with each other through ^1. Guide balls 2 and 3 are reset and hidden on
	 * every call, and one is shown again only as the collide target.
	 */
	private Sprite[] mGuideBallSprite = new Sprite[4];
	
	private boolean mbAnimationBalls = false;
	
	private Vector2 mTutorInitSpinVector;
	
	private Line roof;
	private Line ground;
	private Line left;
	private Line right;
	
	private GameInfo gi;
	/**
	 * Read right after check_LineCollide, so that call has to run before the target test.
	 */
	private int collideTargetIdx = 0;
	private double collideTargetThickness = 0;
	
	private boolean bSceneTouchDownBigAngleOn = false;
	
	private Vector2 mSpinPoint = new Vector2();
	
	private Rectangle guideBallSpinPoint;
	
	private Entity mLayerFloatBackground;
	
	/**
	 * Does nothing while mbAnimationBalls is true. A zero-length cueVector returns before any
	 * rotation, but only after the visibility and position changes above it have been applied.
	 */
	void setCuePosition(Vector2 cueVector){
		if(!mbAnimationBalls)
		{
			setCueVisile(true);
			
			if(mSpinPoint.x > 0){
				mCueSpinArrowUpSprite.setVisible(true);
				// Scale grows from 0.5 at no spin to 1.0 at |x| = 74, so |x| = 37 gives 0.75.
				mCueSpinArrowUpSprite.setScale(0.5f + (((Math.abs(mSpinPoint.x) / 74f) * 5f) / 10f));
				mCueSpinArrowDownSprite.setVisible(false);
			}
			else if(mSpinPoint.x < 0){
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(true);
				mCueSpinArrowDownSprite.setScale(0.5f + (((Math.abs(mSpinPoint.x) / 74f) * 5f) / 10f));
			}
			else{
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(false);
			}
			
			Vector2 ColPointVector;
			
			// While big-angle touch is on, both lines are drawn 6 wide at alpha 0.3.
			if(bSceneTouchDownBigAngleOn)
			{
				cueLine.setLineWidth(6f);
				cueCollideLine.setLineWidth(6f);

				cueLine.setColor(1f, 1f, 1f, 0.3f);
				cueCollideLine.setColor(1f, 1f, 1f, 0.3f);
			}
			else
			{
				cueLine.setLineWidth(1f);
				cueCollideLine.setLineWidth(1f);
				
				cueLine.setColor(1f, 1f, 1f, 1f);
				cueCollideLine.setColor(1f, 1f, 1f, 1f);
			}
			
			cueLine.setVisible(true);
			cueCollideLine.setVisible(true);

			// Detach before attaching so the touch area never has two parents when it moves to the
			// current turn's line ball.
			mCueRealSpriteTouchArea.detachSelf();
			mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setVisible(true);
			mLineBallSprite[gi.getBallIndexAtCurrentTurn()].attachChild(mCueRealSpriteTouchArea);
			// ^1 picks the other player ball, so the turn index must be 0 or 1.
			mLineBallSprite[gi.getBallIndexAtCurrentTurn()^1].setVisible(false);
			mCueRealSpriteContainer.setPosition(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() + 22f + 11f, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11f-5f);
			mCueShadowSprite.setPosition(mCueRealSpriteContainer.getX()+3, mCueRealSpriteContainer.getY()+3);
			mCueSpinArrowUpSprite.setPosition(mCueRealSpriteContainer.getX()+0, mCueRealSpriteContainer.getY()-48);
			mCueSpinArrowDownSprite.setPosition(mCueRealSpriteContainer.getX()+0, mCueRealSpriteContainer.getY()+13);
			
			//ball guide sort
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].setZIndex(5);
			// Z indices only take effect once sortChildren runs, so the current guide ball ends up
			// drawn above the other.
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].setZIndex(4);
			mLayerFloatBackground.sortChildren();
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].setPosition(mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getInitialX(), mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getInitialY());
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].setPosition(mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].getInitialX(), mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].getInitialY());
			mGuideBallSprite[2].setPosition(mGuideBallSprite[2].getInitialX(), mGuideBallSprite[2].getInitialY());
			mGuideBallSprite[3].setPosition(mGuideBallSprite[3].getInitialX(), mGuideBallSprite[3].getInitialY());
			
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].setVisible(true);
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].setVisible(false);
			mGuideBallSprite[2].setVisible(false);
			mGuideBallSprite[3].setVisible(false);
			
			ColPointVector = check_LineCollide(cueVector, LINE_COLLIDE_TOLERANCE);
			
			if(collideTargetIdx != gi.getBallIndexAtCurrentTurn())
			{
				mGuideBallSprite[collideTargetIdx].setVisible(true);
				cueCollideLine.setVisible(true);
				
				if(collideTargetThickness <= 0){
					// Offset is width * thickness / 22 from one ball width off the start. With
					// width 22, thickness -11 gives initialX + 11. Thickness 0 gives +22, but any
					// value just above 0 jumps to -22.
					mGuideBallSprite[collideTargetIdx].setPosition((float)(mGuideBallSprite[collideTargetIdx].getInitialX() + mGuideBallSprite[collideTargetIdx].getWidth() + mGuideBallSprite[collideTargetIdx].getWidth()*collideTargetThickness/22), mGuideBallSprite[collideTargetIdx].getY());
				}
				else{
					mGuideBallSprite[collideTargetIdx].setPosition((float)(mGuideBallSprite[collideTargetIdx].getInitialX() - mGuideBallSprite[collideTargetIdx].getWidth() + mGuideBallSprite[collideTargetIdx].getWidth()*collideTargetThickness/22), mGuideBallSprite[collideTargetIdx].getY());
				}
				
				{
					if(cueVector.len() == 0)
						return;
					
					float rotation = (float) Math.atan2(cueVector.y, cueVector.x);
					// 11 is added to the ball's x and y everywhere here to get its centre point.
					float cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, ColPointVector.x, ColPointVector.y);
					cueLine.setPosition(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11+cueLineLen, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
					// The line is laid out flat with the right length and then turned 180 degrees
					// past the cue angle, so it points away from the cue.
					cueLine.setRotation((float) (Math.toDegrees(rotation)+180));
				
					mCueRealSpriteContainer.setRotationCenter(-17f-5f, 5);
					mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));
					
					mCueShadowSprite.setRotationCenter(-14f-5f, 8);
					mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
					
					mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
					mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
					
					mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
					mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
					
					Vector2 p1 = new Vector2(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
					Vector2 p2 = new Vector2(ColPointVector);
					
					Vector2 cueBallV = new Vector2(p2.x - p1.x, p2.y - p1.y);
					Vector2 colBallV = new Vector2(0,0);
					
					// p1 now holds the target ball centre, and p2 is the cue ball centre at
					// contact.
					p1.set(mBallSprite[collideTargetIdx].getX()+11, mBallSprite[collideTargetIdx].getY()+11);
					
					// elastic collision: split both velocities along the line between the ball centres
					float vx1 = cueBallV.x;
					float vy1 = cueBallV.y;
					float vx2 = colBallV.x;
					float vy2 = colBallV.y;
					
					float dx = p1.x - p2.x;
					float dy = p1.y - p2.y;
					
					float dp2 = dx*dx+dy*dy;
					
					// If the centres coincide, both velocities are left unchanged and the cue ball
					// keeps the aim direction.
					if (dp2 != 0)
					{
						// colBallV starts at zero, so the target takes the cue velocity's part
						// along the centre line and the cue ball keeps the rest. With dx=1, dy=0
						// and cue (3,4), the target gets (3,0) and the cue ball (0,4).
						float v11x = (dx*vx2+dy*vy2)*dx/dp2;
						float v11y = (dx*vx2+dy*vy2)*dy/dp2;
						float v12x = vx2 - v11x;
						float v12y = vy2 - v11y;
						
						float v21x = (dx*vx1+dy*vy1)*dx/dp2;
						float v21y = (dx*vx1+dy*vy1)*dy/dp2;
						float v22x = vx1 - v21x;
						float v22y = vy1 - v21y;
						
						vx2 = v12x + v21x;
						vy2 = v12y + v21y;
						vx1 = v11x + v22x;
						vy1 = v11y + v22y;
						
						colBallV.x = vx2;
						colBallV.y = vy2;
						
						cueBallV.x = vx1;
						cueBallV.y = vy1;
					}
					
					// On a head-on hit the cue ball's share is zero, so the guide line shrinks to
					// the contact point.
					cueBallV.nor();
					// a non-zero value in item slot 4 gives a longer guide line
					if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L)
					{
						cueBallV.mul(400f);
					}
					else{
						cueBallV.mul(25f);
					}
					
					// Walls are moved 11 inward and shortened by 22, so they trace the path of a
					// ball centre touching the cushion.
					Vector2 roofP1 = new Vector2(roof.getInitialX()+11, roof.getInitialY()+11);
					Vector2 roofP2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-22, roof.getInitialY()+11);
					Vector2 groundP1 = new Vector2(ground.getInitialX()+11, ground.getInitialY()-11);
					Vector2 groundP2 = new Vector2(ground.getInitialX()+11+ground.getWidth()-22, ground.getInitialY()-11);
					Vector2 leftP1 = new Vector2(left.getInitialX()+11, left.getInitialY()+11);
					Vector2 leftP2 = new Vector2(left.getInitialX()+11, left.getInitialY()+11+left.getHeight()-22);
					Vector2 rightP1 = new Vector2(right.getInitialX()-11, right.getInitialY()+11);
					Vector2 rightP2 = new Vector2(right.getInitialX()-11, right.getInitialY()+11+right.getHeight()-22);
					
					Vector2 p1_ = new Vector2(p2.x, p2.y);
					Vector2 p2_ = new Vector2(p2.x+cueBallV.x, p2.y+cueBallV.y);
					// Starts at the far end so the line keeps its full length if no wall is hit.
					// Walls are tried roof, ground, left, right and the first one hit wins,
					// whichever is nearest.
					Vector2 colPoint_ = new Vector2(p2_.x, p2_.y);
					
					// the first wall hit stores its point in colPoint_
					if(getCollidePoint(p1_, p2_, roofP1, roofP2, colPoint_) ||
						getCollidePoint(p1_, p2_, groundP1, groundP2, colPoint_) ||
							getCollidePoint(p1_, p2_, leftP1, leftP2, colPoint_) ||
								getCollidePoint(p1_, p2_, rightP1, rightP2, colPoint_))
					{
						
					}
					
					cueCollideLine.setPosition(p2.x, p2.y, colPoint_.x, colPoint_.y);
					
					// mLineBallSprite[0] sizes are used for either ball, so both line balls must
					// be the same size.
					mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2, cueLine.getY2()-mLineBallSprite[0].getHeight()/2);
					mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2, mLineBallSprite[0].getHeight()/2);
					mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotation((float) (Math.toDegrees(rotation)+180));
				}
			}
			else
			{
				if(cueVector.len() == 0)
					return;
				
				float rotation = (float) Math.atan2(cueVector.y, cueVector.x);
				
				Vector2 p1 = new Vector2(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
				// A probe 1396 long, which is twice the 698 fallback, rotated about the ball
				// centre to point along the shot.
				Vector2 p2 = new Vector2(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11 + 1396, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
				Vector2 roofP1 = new Vector2(roof.getInitialX()+11, roof.getInitialY()+11);
				Vector2 roofP2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-22, roof.getInitialY()+11);
				Vector2 groundP1 = new Vector2(ground.getInitialX()+11, ground.getInitialY()-11);
				Vector2 groundP2 = new Vector2(ground.getInitialX()+11+ground.getWidth()-22, ground.getInitialY()-11);
				Vector2 leftP1 = new Vector2(left.getInitialX()+11, left.getInitialY()+11);
				Vector2 leftP2 = new Vector2(left.getInitialX()+11, left.getInitialY()+11+left.getHeight()-22);
				Vector2 rightP1 = new Vector2(right.getInitialX()-11, right.getInitialY()+11);
				Vector2 rightP2 = new Vector2(right.getInitialX()-11, right.getInitialY()+11+right.getHeight()-22);
				
				rotate_coord(p2, p1, (rotation+Math.toRadians(180)));
				Vector2 colPoint = new Vector2(0, 0);
				Vector2 LineVector = new Vector2(0, 0);
				float cueLineLen;
				// 0 roof, 1 ground, 2 left, 3 right, -1 no wall hit.
				int collidewallkind=-1;
				if(getCollidePoint(p1, p2, roofP1, roofP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 0;
					LineVector.set(roofP1.x-roofP2.x,roofP1.y-roofP2.y);
				}else if(getCollidePoint(p1, p2, groundP1, groundP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 1;
					LineVector.set(groundP1.x-groundP2.x,groundP1.y-groundP2.y);
				}
				else if(getCollidePoint(p1, p2, leftP1, leftP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 2;
					LineVector.set(leftP1.x-leftP2.x,leftP1.y-leftP2.y);
				}
				else if(getCollidePoint(p1, p2, rightP1, rightP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 3;
					LineVector.set(rightP1.x-rightP2.x,rightP1.y-rightP2.y);
				}
				else
				{
					// No wall hit, so the fixed length 698 is used and the reflection test below
					// is skipped entirely.
					cueLineLen = 698;
				}
				LineVector.nor();
				// reflect the aiming direction off the wall that was hit
				Vector2 ReflectionVector= new Vector2(0,0);
				Vector2 InputVector= new Vector2(-cueVector.x,-cueVector.y);
				InputVector.nor();
				// LineVector is the wall's direction, not its normal, so this gives the reflection
				// with its sign flipped. The negative factor below flips it back. For t=(1,0) and
				// i=(0.6,0.8) it gives (-0.6,0.8), and times -1 that is (0.6,-0.8).
				ReflectionVector.set(InputVector.cpy().add(LineVector.cpy().mul(2).mul(-InputVector.dot(LineVector.cpy()))));
				float angleBetween=(float)radVector(InputVector,ReflectionVector);
				ReflectionVector.nor();

				// a non-zero value in item slot 4 gives a longer guide line
				if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L)
				{
					ReflectionVector.mul(-400f);
				}
				else{
					ReflectionVector.mul(-25f);
				}
				
				Vector2 p1_ = new Vector2(colPoint.x, colPoint.y);
				Vector2 p2_ = new Vector2(colPoint.x+ReflectionVector.x, colPoint.y+ReflectionVector.y);
				// Starts at the far end so the reflected line keeps full length. The wall already
				// hit is never tested again.
				Vector2 colPoint_ = new Vector2(p2_.x, p2_.y);
			
				ReflectionVector.len();
				
				// the first other wall hit by the reflected line stores its point in colPoint_
				if( (collidewallkind!=0&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, roofP1, roofP2, colPoint_)) ||
					(collidewallkind!=1&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, groundP1, groundP2, colPoint_)) ||
					(collidewallkind!=2&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, leftP1, leftP2, colPoint_)) ||
					(collidewallkind!=3&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, rightP1, rightP2, colPoint_)) )
				{
					
				}
				
				cueCollideLine.setPosition(colPoint.x, colPoint.y, colPoint_.x, colPoint_.y);
				cueLine.setPosition(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11 + cueLineLen, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
				cueLine.setRotation((float) (Math.toDegrees(rotation)+180));
				
				mCueRealSpriteContainer.setRotationCenter(-17f-5f, 5);
				mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));
				
				mCueShadowSprite.setRotationCenter(-14f-5f, 8);
				mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
				mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
				mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
				
				mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2, cueLine.getY2()-mLineBallSprite[0].getHeight()/2);
				mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2, mLineBallSprite[0].getHeight()/2);
				mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotation((float) (Math.toDegrees(rotation)+180));
			}
			
			// ball spin point
			guideBallSpinPoint.setPosition(mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getX() + mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getWidth()/2 - guideBallSpinPoint.getWidth()/2 + (mSpinPoint.x * 13f/74f), 
					mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getY() + mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getHeight()/2 - guideBallSpinPoint.getHeight()/2 + (mSpinPoint.y * 13f/74f));
		}
	}
	
	/**
	 * Resets spin to zero through setSpin, then copies its components, not the reference, into the
	 * tutorial's starting spin.
	 */
	void initSpin()
	{
		mSpinPoint.set(0,0);
		setSpin(mSpinPoint);
		mTutorInitSpinVector.set(mSpinPoint);
	}
}
