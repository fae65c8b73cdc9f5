package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.poolnet.support.VarListData;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

public class MainGameScene extends actNewScene {
	
	public static final float PPM = 32.0f;
	
   private static final int GAMESTATE_GAME_ONGOING = 5;
  
	private static final int GAMEKIND_1POINTGAME = 3;
	private static final int GAMEKIND_PRACTICE = 4;
	
   private static final int[] BALL4_INITOX = new int[]{ 53,53, 75, 75};
   private static final int[] BALL4_INITOY = new int[]{ 367,345, 367, 345};

   private Rectangle mCueRealSpriteContainer;
   private Sprite mCueShadowSprite;
   private TouchTiledSprite mAngleSprite;

	private TiledSprite mP1BallInfoSprite;
	private TiledSprite mP2BallInfoSprite;

	private Sprite mP1TurnInfoSprite;
	private Sprite mP2TurnInfoSprite;
     
	private Sprite[] mBallSprite;
	private Body[] mBallBody;
   
	
	private int mGameKind;

	   private int mGameState;
	
	void initCueBall(float[] cueY, float[] impulseValue){     
		
		final Vector2 cuevec = new Vector2();
		initGameBall();
		for(int i=0 ; i<4 ; i++)
		{
			// the 1-point game uses only three balls
			if(mGameKind == GAMEKIND_1POINTGAME && i==3)
				break;
			
			mBallSprite[i].setPosition(BALL4_INITOX[i], BALL4_INITOY[i]);
			// The body centre is the sprite's top-left corner plus half its width, converted to
			// metres by PPM. With a width of 22, (53+11)/32 gives 2.0. Width is used for both
			// axes, so the ball sprite is taken as square.
			mBallBody[i].setTransform((BALL4_INITOX[i]+ mBallSprite[i].getWidth()/2.0f)/PPM,
					(BALL4_INITOY[i]+ mBallSprite[i].getWidth()/2.0f)/PPM,0.0f);  
			// The direction (1, cueY[i]) is normalised and then scaled to impulseValue[i]. For
			// example, cueY 0 and impulseValue 5 give (5, 0). Both arrays need an entry for every
			// ball placed.
			cuevec.set(1, cueY[i]);
			cuevec.nor();
			cuevec.mul(impulseValue[i]);
			// 32.0f is the same scale as PPM. The impulse field must already exist before this
			// call.
			impulse.set(cuevec.x/32.0f, cuevec.y/32.0f);
			mBallBody[i].applyLinearImpulse(impulse, mBallBody[i].getWorldCenter());
		}
		
		// blink the ball info while the game is ongoing, then award the first-turn bonus and show the turn
		mScene.registerUpdateHandler(new TimerHandler(0.25f, true,new ITimerCallback() 
      {                      
         @Override
         public void onTimePassed(final TimerHandler pTimerHandler) 
         {
           // This runs every 0.25 s. Once the state leaves GAMESTATE_GAME_ONGOING, the handler
           // unregisters itself, so the branch below runs only once.
           if( mGameState == GAMESTATE_GAME_ONGOING)
           {
             mP1TurnInfoSprite.setVisible(false);
             mP2TurnInfoSprite.setVisible(false);
             mP1BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);
             mP2BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);
           } else {
            mScene.unregisterUpdateHandler(pTimerHandler);
            
            // Game kind 3 (the 1-point game) maps to 0, and every other kind maps to 1.
            int gameKind = NetManager.getInstance().getmGameInfo().getmGameKind() == 3 ? 0 : 1;
            
            
            int addScore = VarListData.getVALUE_VAR_CH_ADDGOAL(gameKind, NetManager.getInstance().getmGameInfo().getmChannelInfo());
            int firstturn = NetManager.getInstance().getmGameInfo().getmFirstTurnPlayerIndex();
            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[firstturn].setmScore(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[firstturn].getmScore()+addScore);
          
            
            changeGameInfo(true);
            
            if( NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex() ==  NetManager.getInstance().getmMyPlayerIndex() )
            {            
               mP1TurnInfoSprite.setVisible(true);
               mP2TurnInfoSprite.setVisible(false);
               // The sprite shrinks from 1.6x to normal size over 0.5 s to mark whose turn it is.
               mP1BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f,1.6f,1.0f));
            }
            else
            {   
               mP1TurnInfoSprite.setVisible(false);
               mP2TurnInfoSprite.setVisible(true);
               mP2BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f,1.6f,1.0f));
            }                 
           }
         } 
       }
      	    	));
		
	}
	
	void setCueVisile(boolean val)
	{
      mCueRealSpriteContainer.setVisible(val);
		mCueShadowSprite.setVisible(val);
	}
	
	private Vector2 mCueVector;
	private Vector2 impulse;
	private boolean bSceneTouchDownBigAngleOn;

	void initCuePosition(){
		changeCue();
		bSceneTouchDownBigAngleOn = true;
		// The flag was just set to true, so the tile index here is always 0.
		mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0:2));
		if (mGameKind == GAMEKIND_1POINTGAME) 
		{
			// XOR 1 pairs ball 0 with ball 1, so the vector runs from the other player's ball to
			// the current ball. This assumes the current index is 0 or 1.
			mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
					- mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getX(), 
					mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
					- mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getY());
		}
		else if( mGameKind == GAMEKIND_PRACTICE ){
			// aim at the nearer of balls 2 and 3
			if(getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() + 11,
					mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() + 11, 
					mBallSprite[2].getX() + 11, 
					mBallSprite[2].getY() + 11)
					> getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() + 11,
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() + 11, 
							mBallSprite[3].getX() + 11, 
							mBallSprite[3].getY() + 11))
			{
				mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
						- mBallSprite[3].getX(), 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
						- mBallSprite[3].getY());
			}
			else
			{
				mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
						- mBallSprite[2].getX(), 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
						- mBallSprite[2].getY());
			}
		}
		
		initSpin();
		setCuePosition(mCueVector);
	}
	
	
	
	void setCuePosition(Sprite targetBallSprite)
	{
		// Both positions are top-left corners, so the difference matches the centre-to-centre
		// vector for equal-sized sprites.
		mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
				- targetBallSprite.getX(), 
				mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
				- targetBallSprite.getY());
		setCuePosition(mCueVector);
	}

}
