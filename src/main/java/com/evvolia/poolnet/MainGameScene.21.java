package com.evvolia.poolnet;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.ClippingEntity;
import com.evvolia.util.CustomRatioResolutionPolicy;

import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class MainGameScene extends actNewScene
{
	private TiledSprite mChatBackScrollPosSprite;
	
	private float mChatListEntity_Height = 0;
	private boolean bLoadComplete = false;
	private boolean mOppNetPause = false;
	private boolean mIsFinished = false;
	private Entity mChatListEntity;
	private Sprite mChatBackSprite;
	
	class SpriteContainer extends Rectangle
	{
		public float m_downx = 0;
		public float m_downy = 0;
		public float m_upx = 0;
		public float m_upy = 0;
		
		boolean grab = false;
		public boolean isGrab() {
			return grab;
		}

		public void setGrab(boolean grab) {
			this.grab = grab;

			// Only children present at this call are tinted. Children added later keep their own
			// colour.
			if(grab)
			{
				for(int i=0; i<this.getChildCount(); i++) {
					this.getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
 				}		
			}
			else{
				for(int i=0; i<this.getChildCount(); i++) {
					this.getChild(i).setColor(1, 1, 1, 1);
 				}							
			}
		}

		public SpriteContainer(float pX, float pY, float pWidth, float pHeight)
		{
			super(pX, pY, pWidth, pHeight);
		}
	}


	
	class GoldEffectSprite extends Sprite
	{
		float cx, cy;
		int idx;
		
		public float getCx() {
			return cx;
		}

		public void setCx(float cx) {
			this.cx = cx;
		}

		public float getCy() {
			return cy;
		}

		public void setCy(float cy) {
			this.cy = cy;
		}

		public int getIndex() {
			return idx;
		}

		public void setIndex(int index) {
			this.idx = index;
		}

		public GoldEffectSprite(float pX, float pY,TextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);
		}
	}

	
	class BallSprite extends Sprite
	{
		float mRotationX = 0;
		float mRotationY = 0;
		float mRotationZ = 0;
		
		public BallSprite(final float pX, final float pY, final TextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);
			
		}
		
		@Override
		protected void applyRotation(final GL10 pGL) {

			// Culling stays off from here until drawVertices turns it back on, so both faces are
			// drawn while the sprite is tilted about X or Y.
			GLHelper.disableCulling(pGL);
			
			final float rotation = this.mRotation;
			final float rotation_x = this.mRotationX;
			final float rotation_y = this.mRotationY;
			final float rotation_z = this.mRotationZ;
			
			// With a zero main angle, no transform is applied at all, and the Z angle is ignored
			// as well.
			if(rotation != 0) {
				final float rotationCenterX = this.mRotationCenterX;
				final float rotationCenterY = this.mRotationCenterY;

				// The sprite is shifted to its rotation centre and back again, so the rotations
				// pivot about that point.
				pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
				pGL.glRotatef(rotation_z, 0, 0, 1);
				// mRotationX and mRotationY form the axis for this rotation; they are not angles.
				pGL.glRotatef(rotation, rotation_x, rotation_y, 0);
				pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);
			}
		}

		@Override
		protected void drawVertices(final GL10 pGL, final Camera pCamera) {
			final float rotation = this.mRotationX;
			
			super.drawVertices(pGL, pCamera);
			
			GLHelper.enableCulling(pGL);
		}
		
		@Override
		public void setRotation(final float pRotation) {
			super.setRotation(pRotation);
		}
		
		public void setRotationX(final float pRotation)
		{
			this.mRotationX = pRotation;
		}
		
		public void setRotationY(final float pRotation)
		{
			this.mRotationY = pRotation;
		}
		
		public void setRotationZ(final float pRotation)
		{
			this.mRotationZ = pRotation;
		}

		public float getmRotationX()
		{
			return mRotationX;
		}
		
		public float getmRotationY()
		{
			return mRotationY;
		}

		public float getmRotationZ()
		{
			return mRotationZ;
		}
	}
	
	class CueBackTouchSprite extends TouchSprite
	{
		boolean touched=false;
		float donwY=0,moveY=0;	
		public CueBackTouchSprite(float pX, float pY,TextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);	
		}
		
		@Override
		public void setGrab(boolean grab) {
			this.grab = grab;	
		}

	}
	
	class ItemTouchTiledSprite extends TouchTiledSprite
	{
		int index;
		
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public ItemTouchTiledSprite(float pX, float pY,TiledTextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);
		}
		
	}
	
	class ItemTouchSprite extends TouchSprite
	{
		int index;
		
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public ItemTouchSprite(float pX, float pY,TextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);
		}
		
	}
	
	class ChatListClipEntity extends ClippingEntity{
		boolean touched=false;
		float downY=0,moveY=0;	
		public ChatListClipEntity(float pX, float pY, int pW, int pH, int pScreenWidth, int pScreenHeight,
				CustomRatioResolutionPolicy pResolutionPolicy) {
			super(pX, pY, pW, pH, pScreenWidth, pScreenHeight, pResolutionPolicy);
		}
		
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){	

			// No chat touch is consumed before loading completes, while the opponent is paused, or
			// after the game has finished.
			if(bLoadComplete==false || mOppNetPause || mIsFinished) return false;
			
			if(!mChatBackSprite.isVisible()) return false;
			boolean m_result=false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			{
				touched=true;
				downY = pSceneTouchEvent.getY();
				m_result=true;
			}
			else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
			{
				if(touched==false) return false;
				
				// A move that leaves mChatBackSprite ends the drag. Later moves and the UP are not
				// consumed until a new DOWN arrives.
				if(mChatBackSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())==false)
				{
					 touched=false;
					 return false;
				}
				
				moveY = pSceneTouchEvent.getY() - downY;
				// downY is reset on every move, so moveY is the delta since the last event rather
				// than since the press.
				downY = pSceneTouchEvent.getY();
				// Scrolling only happens when the list is taller than 304, so the divisor
				// (mChatListEntity_Height-304) below is always positive. The list's Y is kept
				// within [-(height-304), 0]. For example, with height 604 the range is 0 to -300.
				if(mChatListEntity_Height > 304)
				{
					if(mChatListEntity.getY() + moveY >= 0 ) // top
						moveY = -mChatListEntity.getY();
					else if (mChatListEntity.getY() + moveY <= -(mChatListEntity_Height-304) ) // bottom
						moveY = -(mChatListEntity_Height-304) - mChatListEntity.getY();

					mChatListEntity.setPosition(mChatListEntity.getX(), mChatListEntity.getY() + moveY);	
					// The scroll marker moves opposite to the list, in proportion over 266. With
					// height 604 and moveY -30, the marker moves down by 266*30/300 = 26.6.
					mChatBackScrollPosSprite.setPosition(mChatBackScrollPosSprite.getX(), mChatBackScrollPosSprite.getY() - 266*(moveY/(mChatListEntity_Height-304)));
				}
				m_result=true;
			}
			else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				if(touched==false) return false;
				touched=false;
				m_result=true;
			}
			
			return m_result;
		}			
	}	

}
