/*
 * Splash scene that loads a logo and a grade mark into one 512x256 atlas and draws them on a white
 * background laid out for 800x480. It raises a play count kept in shared preferences and puts a
 * version label at the bottom left. On its first frame it runs a four-second fade on the logo.
 * When the fade ends, it switches to the title scene and sets the activity state to 2. onRelease
 * drops every resource and sprite reference it holds.
 */
package com.evvolia.poolnet;

import android.content.SharedPreferences;

import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.util.AlignedChangeableText;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

public class LogoScene extends actNewScene{
	
	public static final String DEBUGTAG = LogoScene.class.getSimpleName(); 

	private BuildableBitmapTextureAtlas mLogoTexture;
	
	private TextureRegion mLogoTextureRegion;
	private TextureRegion mGradeTextureRegion;
	
	private static final int GRADE_X = 714;
	private static final int GRADE_Y = 1; 
	
	private Sprite logo;
	private Sprite gradeCharSprite;
    private SequenceEntityModifier shapeModifier;
    
    private boolean mFirstUpdate = true;

    private AlignedChangeableText mVersionText;
    
	public LogoScene(actMain p, Engine e)
    {
		super(p, e);
    }
	
	@Override
	protected void onRelease() {
		super.onRelease();
		mLogoTexture = null;
		mLogoTextureRegion = null;
		mGradeTextureRegion = null;
		
		logo = null;
		gradeCharSprite = null;
		shapeModifier = null;
		
		mVersionText = null;
	}
	
	@Override
	protected void onLoadResources()
	{
    	
		// Both images share this atlas. Their regions are added before the parent's resource
		// loading runs.
		mLogoTexture = (BuildableBitmapTextureAtlas) addTexture(512, 256);
		mLogoTextureRegion = addTextureRegion(mLogoTexture, "gfx/logo/logo.png");
		mGradeTextureRegion = addTextureRegion(mLogoTexture, "gfx/logo/grade.png");
		super.onLoadResources();
	}
    
	@Override
	protected Scene onLoadScene() {
		
		mScene = super.onLoadScene();
		mScene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		
		// The layout size is fixed rather than read from the device. For example, a 400-pixel-wide
		// logo gets posX 200.
		int screenWidth = 800;
		int screenHeight = 480;
		
		int posX = (screenWidth - mLogoTextureRegion.getWidth()) / 2;
		int posY = (screenHeight - mLogoTextureRegion.getHeight()) / 2;
		// The listener returns false, so touches on the logo are not consumed.
		logo = addSprite(posX, posY, mLogoTextureRegion, new actScene.OnAreaTouchedListener() {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return false;
			}
		});
		
		// The sprite gets its own copy of the region.
		gradeCharSprite = addSprite(GRADE_X, GRADE_Y, mGradeTextureRegion.deepCopy());
		// Scaling about the top-right corner makes the 1.5x mark grow left and down, keeping it
		// pinned near the top-right edge.
		gradeCharSprite.setScaleCenter(mGradeTextureRegion.getWidth(), 0);
		gradeCharSprite.setScale(1.5f);
		gradeCharSprite.setVisible(true);

		// 게임 카운트 증가
		SharedPreferences settings = mAct.getSharedPreferences("mxGames", 0);
		// The count defaults to 0 on the first run. The prefix increment stores the new count, and
		// commit writes it synchronously.
		int oldplayCnt = settings.getInt("gamePlayCnt", 0);
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("gamePlayCnt", ++oldplayCnt);
		ed.commit();
		
		mScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// The flag makes the fade be built and started only once, on the first frame after
				// loading. On later updates the handler does nothing.
				if (mFirstUpdate)
				{
					mFirstUpdate = false;
					
					// The steps run in order: a 0.5 s hold, alpha from 1.0 down to 0.1 over 1.5 s,
					// back up to 1.0 over 1.5 s, and a 0.5 s hold, 4 seconds in total.
					shapeModifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
		                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		                    
		                }
		                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		                	// The scene change is posted to the update thread rather than run
		                	// inside the modifier callback.
		                	mAct.runOnUpdateThread(new Runnable() {
		    					
		    					@Override
		    					public void run()
		    					{
		    						SharedPreferences settings = mAct.getSharedPreferences("mxGames", 0);
		    						int oldplayCnt = settings.getInt("gamePlayCnt", 0);
		    						
		    						changeScene(new TitleScene(mAct, mEngine, false));
		    						((MxActivity)mAct).setmState(2);		// 로고화면에서 오면 바로 타이틀화면을 요청하게 된다.
		    					}
		    				});

		                }
		            }, 
		            new DelayModifier(0.5f),
					new AlphaModifier(1.5f, 1.0f, 0.1f),
					new AlphaModifier(1.5f, 0.1f, 1.0f),
					new DelayModifier(0.5f)
				);
					
					logo.registerEntityModifier(shapeModifier);
				}
			}
		});
		
		// y is 480 minus the font's line height minus 2, which leaves a 2-pixel margin at the
		// bottom, matching the 2-pixel left margin.
		mVersionText = new AlignedChangeableText((float)2, 480 - ((MxActivity)mAct).fontsmall.getLineHeight() - 2, ((MxActivity)mAct).fontsmall, Constant.NET_GAMEID[4].substring(2) + "_" + "Ver 1.3.0", HorizontalAlign.LEFT, 128);
		// Black text on the white background.
		mVersionText.setColor(0f, 0f, 0f);
		mScene.attachChild(mVersionText);
		
		return mScene;
	}
	
	@Override
	protected void onLoadExit() {
		super.onLoadExit();
	}
	
	@Override
	protected void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Scene touches are ignored, so tapping does not skip the logo.
		return false;
	}

}
