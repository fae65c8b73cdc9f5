package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.evvolia.newbase.actNewScene;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

public class MainGameScene extends actNewScene{
				
	/******************* Game Object Start *******************************/
	private Line ground, roof, left, right;
	private Line cueLine, cueCollideLine;
	
	private Rectangle mCueRealSpriteContainer;
	
	private Sprite mCueShadowSprite;
	private Sprite mCueSpinArrowUpSprite, mCueSpinArrowDownSprite;
	/******************* Game Object End *******************************/
	
	/******************* Game Instance Variable Start *******************************/
	private boolean mbAnimationBalls = false;
	private Entity mLayerFloatBackground;
	private Sprite mBallSprite[];
	private Rectangle mCueRealSpriteTouchArea;
	private Sprite mGuideBallSprite[];
	private Sprite mLineBallSprite[];
	private Rectangle guideBallSpinPoint;
	/******************* Game Instance Variable End *******************************/
	
	/******************* Game Advanced Setting Start *******************************/
	private static float LINE_COLLIDE_TOLERANCE = 0.5f;
	
	/******************* Game Advanced Setting End *******************************/
	
	
	/*********************** Game Variables Start *********************************/
	private Vector2 mSpinPoint;

	private int collideTargetIdx;
	private double collideTargetThickness;
	private boolean bSceneTouchDownBigAngleOn = false;

	/**
	 * Places the cue, its shadow, spin arrows, guide lines and guide balls for aim vector
	 * cueVector at the ball of the current turn. Does nothing while mbAnimationBalls is set.
	 */
	void setCuePosition(Vector2 cueVector)
	{
		if (!mbAnimationBalls)
		{
			setCueVisile(true);

			if (mSpinPoint.x > 0)
			{
				mCueSpinArrowUpSprite.setVisible(true);
				// Scale starts at 0.5 with no spin and grows 0.5 per 74 units: mSpinPoint.x = 37
				// gives 0.75, and 74 gives 1.0.
				mCueSpinArrowUpSprite.setScale(0.5f + Math.abs(mSpinPoint.x)/(74.0f)*5.0f/10.0f);
				mCueSpinArrowDownSprite.setVisible(false);
			}
			else if (mSpinPoint.x < 0)
			{
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(true);
				mCueSpinArrowDownSprite.setScale(0.5f + Math.abs(mSpinPoint.x)/(74.0f)*5.0f/10.0f);
			}
			else
			{
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(false);
			}
			
			// While bSceneTouchDownBigAngleOn is set, both guide lines draw 6 px wide at alpha
			// 0.3; otherwise they are 1 px and opaque.
			if (bSceneTouchDownBigAngleOn) {
				cueLine.setLineWidth(6.0f);
				cueCollideLine.setLineWidth(6.0f);
				cueLine.setColor(1, 1, 1, 0.3f);
				cueCollideLine.setColor(1, 1, 1, 0.3f);
			}
			else {
				cueLine.setLineWidth(1.0f);
				cueCollideLine.setLineWidth(1.0f);
				cueLine.setColor(1, 1, 1, 1.0f);
				cueCollideLine.setColor(1, 1, 1, 1.0f);
			}
			cueLine.setVisible(true);
			cueCollideLine.setVisible(true);
			// Detach first so the touch area can be attached under the current turn's line ball;
			// an entity has only one parent.
			mCueRealSpriteTouchArea.detachSelf();
			mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setVisible(true);
			mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].attachChild(mCueRealSpriteTouchArea);
			// ^1 picks the other of balls 0 and 1; guide balls 2 and 3 are handled separately
			// below.
			mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setVisible(false);
			// These offsets put the container origin at (ballX + 33, ballY + 6). The rotation
			// centre (-22, 5) set later maps back to (ballX + 11, ballY + 11), the ball centre.
			// The arrow offsets (0, -48) and (0, +13) pair with centres (-22, 53) and (-22, -8)
			// the same way, so offsets and rotation centres must change together.
			mCueRealSpriteContainer.setPosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+22.0f+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f-5.0f);
			mCueShadowSprite.setPosition(mCueRealSpriteContainer.getX()+3.0f, mCueRealSpriteContainer.getY()+3.0f);
			mCueSpinArrowUpSprite.setPosition(mCueRealSpriteContainer.getX()+0.0f, mCueRealSpriteContainer.getY()+(-48.0f));
			mCueSpinArrowDownSprite.setPosition(mCueRealSpriteContainer.getX()+0.0f, mCueRealSpriteContainer.getY()+(+13.0f));
			
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setZIndex(5);
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setZIndex(4);
			// The new z-indices take effect only on sortChildren, which draws the current ball's
			// guide over the other.
			mLayerFloatBackground.sortChildren();

			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setPosition(mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getInitialX(),mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getInitialY());
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setPosition(mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getInitialX(), mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getInitialY());
			// Guide balls 2 and 3 return to their initial spots and are hidden on every call. Only
			// a ball found as target is shown again.
			mGuideBallSprite[2].setPosition(mGuideBallSprite[2].getInitialX(), mGuideBallSprite[2].getInitialY());
			mGuideBallSprite[3].setPosition(mGuideBallSprite[3].getInitialX(), mGuideBallSprite[3].getInitialY());

			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setVisible(true);
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setVisible(false);
			mGuideBallSprite[2].setVisible(false);
			mGuideBallSprite[3].setVisible(false);
			
			Vector2 ColPointVector;
			ColPointVector = check_LineCollide(cueVector, LINE_COLLIDE_TOLERANCE);
			
			// collideTargetIdx and collideTargetThickness are read as check_LineCollide leaves
			// them. Any other ball's index takes this branch, and the current ball's own index
			// takes the cushion branch.
			if( collideTargetIdx != NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn() ) //팅기는 공이 있으면
			{
				mGuideBallSprite[collideTargetIdx].setVisible(true);
				cueCollideLine.setVisible(true);
				
				//----------------- 정확히 맞는거와 비껴맞는거 처리 하는 부분 -----------------------
				if( collideTargetThickness <= 0 )
				{
					// The guide ball shifts by width * thickness / 22 from one width right of its
					// initial x. With width w, thickness -11 puts it at initialX + w/2.
					mGuideBallSprite[collideTargetIdx].setPosition(	(float) (mGuideBallSprite[collideTargetIdx].getInitialX() 
							+ mGuideBallSprite[collideTargetIdx].getWidth() 
							+ mGuideBallSprite[collideTargetIdx].getWidth() * collideTargetThickness/22.0f ), 
						(float) (mGuideBallSprite[collideTargetIdx].getY()) );
				}
				else
				{
					// Here the shift starts one width left of the initial x. Thickness 22 brings
					// it back to initialX.
					mGuideBallSprite[collideTargetIdx].setPosition(	(float) (mGuideBallSprite[collideTargetIdx].getInitialX() 
							- mGuideBallSprite[collideTargetIdx].getWidth() 
							+ mGuideBallSprite[collideTargetIdx].getWidth() * collideTargetThickness/22.0f ), 
						(float) (mGuideBallSprite[collideTargetIdx].getY()) );
				}
				///----------------- 정확히 맞는거와 비껴맞는거 처리 하는 부분 -----------------------

				if (cueVector.len() == 0)
					return;

				// A zero cueVector returns before this point. Lines, cue rotation and spin marker
				// keep their last placement, though their visibility has already been switched on.
				float rotation = (float) Math.atan2(cueVector.y, cueVector.x);

				float cueLineLen = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ColPointVector.x, ColPointVector.y);
				cueLine.setPosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f+cueLineLen, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f);
				// The guide line is laid along +x from the ball centre and turned 180 degrees past
				// cueVector. The cue sprites use the angle unturned, so stick and guide sit on
				// opposite sides of the ball.
				cueLine.setRotation((float)(Math.toDegrees(rotation)+180));

				//////////////////// 큐대 회전 및 좌표 변경 부분(콜라이드 라인 말고.. 세팅되는 큐대 부분)
				mCueRealSpriteContainer.setRotationCenter(-22, 5);
				mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));

				mCueShadowSprite.setRotationCenter(-19, 8);
				mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
				mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
				mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
				//////////////////// 큐대 회전 및 좌표 변경 부분

				Vector2 p1 = new Vector2(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f);
				Vector2 p22 = new Vector2(ColPointVector);
				Vector2 cueBallV = new Vector2(p22.x - p1.x, p22.y - p1.y);
				Vector2 colBallV = new Vector2(0, 0);

				p1.set(mBallSprite[collideTargetIdx].getX()+11.0f, mBallSprite[collideTargetIdx].getY()+11.0f);
				Vector2 tm = new Vector2(0.0f, 0.0f);

				float m_1v2x = cueBallV.x;
				float m_1v2y = cueBallV.y;

				float m_2v2x = colBallV.x;
				float m_2v2y = colBallV.y; 

				float m_x1x2 = p1.x - p22.x;
				float m_y1y2 = p1.y - p22.y;
				// m_pd is the squared distance from the contact point p22 to the target centre p1.
				// When it is 0 the exchange is skipped and cueBallV stays the aim vector.
				float m_pd   = (p1.x - p22.x)*(p1.x - p22.x) + 
						( p1.y - p22.y)*(p1.y - p22.y);
				// split both velocities along the line of centres and exchange those parts
				if(m_pd != 0)
				{
					float v1nt = ((m_x1x2*m_2v2x + m_y1y2*m_2v2y)*m_x1x2)/m_pd;
					float v1nn = ((m_x1x2*m_2v2x + m_y1y2*m_2v2y)*m_y1y2)/m_pd;

					float v1tt = m_2v2x - v1nt;
					float v1tn = m_2v2y - v1nn;

					float v2nt = ((m_x1x2*m_1v2x + m_y1y2*m_1v2y)*m_x1x2)/m_pd;
					float v2nn = ((m_x1x2*m_1v2x + m_y1y2*m_1v2y)*m_y1y2)/m_pd;

					float v2tt = m_1v2x - v2nt;
					float v2tn = m_1v2y - v2nn;

					// colBallV is zero, so v1nt and v1nn are 0 and the cue ball keeps only its
					// part across the line of centres. A head-on hit leaves that part zero.
					tm.x = v1nt + v2tt;
					tm.y = v1nn + v2tn;

					m_2v2x = v1tt + v2nt;
					m_2v2y = v1tn + v2nn;

					colBallV.x = m_2v2x;
					colBallV.y = m_2v2y;

					cueBallV.x = tm.x;
					cueBallV.y = tm.y;
				}

				cueBallV.nor();

				// length of the deflected guide line
				if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4) {
					cueBallV.mul(400.0f);
				}
				else {
					// Channel 4, or a nonzero item_Info[4][0] for the player on turn, gives a 400
					// px line; otherwise it is 15 px.
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L )
					{
						cueBallV.mul(400.0f);
					}
					else
					{
						cueBallV.mul(15.0f);
					}
				}

				Vector2 v1, v2, v3, v4;
				// Each cushion segment is moved 11 px inward and shortened by 11 px at both ends,
				// the same 11 px offset used for ball centres. A roof of width W spans x from
				// roofX + 11 to roofX + W - 11.
				v1 = new Vector2(roof.getInitialX()+11.0f, roof.getInitialY()+11.f);
				v2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-11*2, roof.getInitialY()+11.f);
				v3 = new Vector2(ground.getInitialX()+11.0f, ground.getInitialY()-11.f);
				v4 = new Vector2(ground.getInitialX()+11+ground.getWidth()-11*2, ground.getInitialY()-11.f);
				
				Vector2 v11, v22, v33, v44;
				v11 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f);
				v22 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f+left.getHeight()-11*2);

				v33 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f);
				v44 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f+right.getHeight()-11*2);
				
				Vector2 point = new Vector2(p22.x, p22.y);
				Vector2 point2 = new Vector2(p22.x + cueBallV.x, p22.y + cueBallV.y);
				// point_ starts at the unclipped end, so the line keeps its full length if no
				// cushion test returns true. The && chain stops at the first true test in the
				// order roof, ground, left, right, not at the nearest cushion.
				Vector2 point_ = new Vector2(point2.x, point2.y);

				// cut the deflected line at the first cushion it crosses
				if (!getCollidePoint(point, point2, v1, v2, point_)
						&& !getCollidePoint(point, point2, v3, v4, point_)
						&& !getCollidePoint(point, point2, v11, v22, point_))
				{
					getCollidePoint(point, point2, v33, v44, point_);
				}
				cueCollideLine.setPosition(p22.x, p22.y, point_.x, point_.y);

				// The line ball is centred on the unrotated end of cueLine. Its rotation centre is
				// pulled back by the line's scaled width to the line start, so turning it by
				// cueLine's angle carries it to the line's visible end.
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2.0f, cueLine.getY2()-mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2.0f, mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotation((float)(Math.toDegrees(rotation)+180));
			}
			else
			{
				if (cueVector.len() == 0)
					return;

				float rotation = (float) Math.atan2(cueVector.y, cueVector.x);

				Vector2 ptest = new Vector2(0, 0);
				Vector2 p131 = new Vector2(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f);
				Vector2 p1e = new Vector2(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f+1393.0f+3.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f);

				// The probe runs 1396 px from the ball centre and is turned to point opposite
				// cueVector.
				rotate_coord(p1e, p131, rotation+Math.toRadians(180));

				Vector2 v1, v2, v3, v4;
				v1 = new Vector2(roof.getInitialX()+11.0f, roof.getInitialY()+11.f);
				v2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-11*2, roof.getInitialY()+11.f);
				v3 = new Vector2(ground.getInitialX()+11.0f, ground.getInitialY()-11.f);
				v4 = new Vector2(ground.getInitialX()+11+ground.getWidth()-11*2, ground.getInitialY()-11.f);

				Vector2 v11, v22, v33, v44;
				v11 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f);
				v22 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f+left.getHeight()-11*2);

				v33 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f);
				v44 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f+right.getHeight()-11*2);

				float line_Length = 0;

				Vector2 line_range_vector = new Vector2(0, 0);

				int wall_type = -1; //0:roof 1:ground 2:left 3:right

				// Cushions are tested roof, ground, left, right. The first hit sets ptest, the
				// guide length and wall_type.
				if( getCollidePoint(p131, p1e, v1, v2, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);
					line_range_vector.set(v1.x-v2.x, v1.y-v2.y);
					wall_type = 0;
				}
				else if( getCollidePoint(p131, p1e, v3, v4, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);

					line_range_vector.set(v3.x-v4.x, v3.y-v4.y);
					wall_type = 1;
				}
				else if( getCollidePoint(p131, p1e, v11, v22, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);
					line_range_vector.set(v11.x-v22.x, v11.y-v22.y);
					wall_type = 2;
				}
				else if( getCollidePoint(p131, p1e, v33, v44, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);
					line_range_vector.set(v33.x-v44.x, v33.y-v44.y);
					wall_type = 3;
				}
				else
				{
					// With no cushion hit, the guide is 698 px long (half the probe),
					// line_range_vector stays zero and ptest stays (0, 0).
					line_Length = 698.0f;
					wall_type = -1;
				}

				////////////////////텅기는 벽 각도 계산 및 포인트 구하는 부분 
				line_range_vector.nor();

				Vector2 reflectedV = new Vector2(0, 0);
				Vector2 InputV = new Vector2(-cueVector.x, -cueVector.y);
				InputV.nor(); // 입력벡터 노말

				// Mirrors InputV across the cushion's normal. line_range_vector runs along the
				// cushion, so v - 2(v·t)t keeps the normal part and flips the part along the
				// cushion. For a horizontal cushion, t = (1, 0) and InputV = (a, b) give (-a, b).
				Vector2 reflect_vector = InputV.cpy().add(line_range_vector.cpy().mul(2).mul(-InputV.dot(line_range_vector.cpy())));

				float angle_Detect = (float) radVector(InputV, reflect_vector);
				reflect_vector.nor();

				if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4) {
					// The negative factor completes the bounce: (-a, b) becomes (a, -b), so the
					// along-cushion part is kept and the normal part is flipped. This sign must
					// stay paired with the reflect formula above.
					reflect_vector.mul(-400.0f);
				}
				else {
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L )
					{
						reflect_vector.mul(-400.0f);
					}
					else
					{
						reflect_vector.mul(-15.0f);
					}
				}

				Vector2 point = new Vector2(ptest.x, ptest.y);
				Vector2 point2 = new Vector2( ptest.x + reflect_vector.x, ptest.y + reflect_vector.y);
				// The cushion just struck is left out of the clipping tests because the line
				// starts on it. With wall_type -1 every test is skipped and point_ stays at
				// point2.
				Vector2 point_ = new Vector2(point2.x, point2.y);
				reflect_vector.len();

				// cut the reflected line at the first other cushion it crosses; nothing when no cushion was hit
				if ((wall_type == 0 || wall_type == -1 || !getCollidePoint(point, point2, v1, v2, point_))
						&& (wall_type == 1 || wall_type == -1 || !getCollidePoint(point, point2, v3, v4, point_))
						&& (wall_type == 2 || wall_type == -1 || !getCollidePoint(point, point2, v11, v22, point_))
						&& wall_type != 3 && wall_type != -1)
				{
					getCollidePoint(point, point2, v33, v44, point_);
				}

				cueCollideLine.setPosition(ptest.x, ptest.y, point_.x, point_.y);

				// ---------------- 공통 부분 처리 -----------------------
				cueLine.setPosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f+line_Length, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f);
				cueLine.setRotation((float)(Math.toDegrees(rotation)+180));

				////////////////////큐대 회전 및 좌표 변경 부분
				mCueRealSpriteContainer.setRotationCenter(-22, 5);
				mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));

				mCueShadowSprite.setRotationCenter(-19, 8);
				mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
				mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
				mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
				////////////////////큐대 회전 및 좌표 변경 부분

				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2.0f, cueLine.getY2()-mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2.0f, mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotation((float)(Math.toDegrees(rotation)+180));
			}

			// The spin marker sits mSpinPoint * 13 / 74 from the guide ball centre, so 74 moves it
			// 13 px and 37 moves it 6.5 px.
			guideBallSpinPoint.setPosition(	mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getWidth()/2.0f-guideBallSpinPoint.getWidth()/2.0f+mSpinPoint.x*13.0f/74.0f, 
										   mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getHeight()/2.0f-guideBallSpinPoint.getHeight()/2.0f+mSpinPoint.y*13.0f/74.0f);
		}
	}
	
}
