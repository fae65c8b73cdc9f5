/*
 * Base activity for an AndEngine game that shows a loading screen while the real game loads. The
 * engine is created for a fixed landscape camera, then two loading images are loaded. The returned
 * scene centres a background image with a two-frame animation below it. Meanwhile two loader tasks
 * run in sequence: the first calls assetsToLoad, and only when it completes does the second call
 * loadTextures. When that finishes, the scene is replaced by the one from onAssetsLoaded.
 * Subclasses supply those three methods.
 */
package com.evvolia.util;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class LoadingGameActivity extends BaseGameActivity {

    /**
     * A fixed 800x480 view; RatioResolutionPolicy keeps that aspect ratio on any screen and leaves
     * bars around the rest.
     */
    protected static final float CAMERA_WIDTH = 800.0F;
    protected static final float CAMERA_HEIGHT = 480.0F;

	private BitmapTextureAtlas loadScreenBGTexture;
    private TextureRegion loadScreenBGRegion;
    
    private BitmapTextureAtlas loadScreenAniTexture;
    private TiledTextureRegion loadScreenAniRegion;
    
    protected ArrayList mTexturesList = new ArrayList(); 
    
    @Override
    public Engine onLoadEngine() {

        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera)); 
    
    }
	
	
	@Override 
    public void onLoadResources() {
		
        /* 로딩 이미지를 로드한다. */
		this.loadScreenBGTexture = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
		// Both regions sit at the atlas origin, so each image must fit its atlas: 512x256 for the
		// background and 256x128 for the animation.
		this.loadScreenBGRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadScreenBGTexture, this, "gfx/loading/load_1.png", 0, 0);
		
		this.loadScreenAniTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR);
		// The sheet is cut into 2 columns and 1 row, giving two animation frames.
		this.loadScreenAniRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.loadScreenAniTexture, this, "gfx/loading/load_4.png", 0, 0, 2, 1);
		
		// This is the engine's texture manager uploading both atlases, not the abstract
		// loadTextures below.
		this.getEngine().getTextureManager().loadTextures(this.loadScreenBGTexture, this.loadScreenAniTexture);
		
    } 
	
	
	@Override 
    public Scene onLoadScene() {
		
		/* Loading Scene을 만든다. */
        final Scene scene = new Scene(1);
        
        /* 로딩 Scene의 배경 Sprite를 만든다. */
        final Sprite spriteBG = new Sprite(0, 0, this.loadScreenBGRegion); 
        // Centres the background: a 400x200 image lands at ((800-400)/2, (480-200)/2) = (200,
        // 140).
        spriteBG.setPosition( (CAMERA_WIDTH-spriteBG.getWidthScaled())/2, (CAMERA_HEIGHT-spriteBG.getHeightScaled())/2);
        scene.getChild(0).attachChild(spriteBG); 
        
        /* 로딩 Scene의 로딩 Sprite를 만든다. */
        final AnimatedSprite spriteAni = new AnimatedSprite(0, 0, this.loadScreenAniRegion); 
        // Centred the same way, then shifted 50 pixels down so the animation sits below the
        // background's centre.
        spriteAni.setPosition( (CAMERA_WIDTH-spriteAni.getWidthScaled())/2, (CAMERA_HEIGHT-spriteAni.getHeightScaled())/2+50);
        // Each frame lasts 50 ms, so the two frames cycle ten times a second.
        spriteAni.animate(50); // 50ms
        scene.getChild(0).attachChild(spriteAni); 
        
		/* 실제 게임의 리소스를 로딩한다. */
		IAsyncCallback callback = new IAsyncCallback() {
			
			/* 게임 리소스 파일을 지정한다. */
			@Override
			public void workToDo() {
				assetsToLoad();
			}
			
			/* 게임 리소스를 load하라고 다시 시도한다. */
			@Override
			public void onComplete() {
				
				// The second loader is created only here, so loadTextures never starts before
				// assetsToLoad has completed.
				IAsyncCallback callback = new IAsyncCallback() {
					
					@Override
					public void workToDo() {
						
						loadTextures();
					}
					
					// Swaps the displayed scene for the game's own scene once loadTextures is
					// done.
					@Override
					public void onComplete() {
						
						// 로딩 이미지 unload한다.
                        unloadLoadingScene();
                        
                        // 실제 게임의 리소스로 다시 set한다.
                        getEngine().setScene(onAssetsLoaded());
					}
					
					@Override
					public void onCancelled() {
						
					}
				};
				new AsyncTaskLoader().execute(callback);
			}
			
			// Cancellation does nothing, so the loading scene stays on screen.
			@Override
			public void onCancelled() {
			}
		};
		new AsyncTaskLoader().execute(callback);
		
		// Returned at once, so the loading screen is drawn while the loaders work.
		return scene;
    };  
	
	private void unloadLoadingScene() {
		
	}
	
	/**
	 * Called in this order: assetsToLoad, then loadTextures, then onAssetsLoaded to build the
	 * scene that replaces the loading screen.
	 */
	protected abstract void assetsToLoad();
	protected abstract void loadTextures();
	protected abstract Scene onAssetsLoaded();

}
