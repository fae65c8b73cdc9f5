/*
 * Keeps three registries per screen: the atlases, texture regions and entities added through its
 * helpers. The add methods only register and attach. onLoadResources later packs and loads every
 * registered atlas, onLoadScene defers onLoadComplete to the first scene update, and onRelease
 * unloads entities, then regions, then atlases and empties the registries. Subclasses therefore
 * add their regions before calling super.onLoadResources, and create sprites only after
 * onLoadScene has set mScene.
 */
package com.evvolia.newbase;

import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * Scene base with the helpers the screens build with: the atlases and regions registered here
 * are built and loaded after the screen's onLoadResources and unloaded on release, and the
 * entities registered here have their buffers unloaded on release.
 */
public abstract class actNewScene extends actScene {

	/**
	 * Atlases built and loaded in onLoadResources and unloaded in onRelease. An atlas added after
	 * onLoadResources has run is never built or loaded.
	 */
	private final ArrayList<BuildableBitmapTextureAtlas> mTextures = new ArrayList<BuildableBitmapTextureAtlas>();
	/**
	 * Regions whose texture buffers are unloaded in onRelease.
	 */
	private final ArrayList<BaseTextureRegion> mTextureRegions = new ArrayList<BaseTextureRegion>();
	/**
	 * Entities whose sprite buffers are unloaded in onRelease through Util.
	 */
	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

	public actNewScene(actMain pAct, Engine pEngine) {
		super(pAct, pEngine);
	}

	/** Builds and loads every registered atlas; the screens call it last. */
	@Override
	protected void onLoadResources() {
		for (BuildableBitmapTextureAtlas texture : mTextures) {
			try {
				// Packs every region added to the atlas, with the builder's spacing argument set
				// to 1. A packing failure is only logged, and the atlas is still passed to the
				// texture manager.
				texture.build(new BlackPawnTextureBuilder<>(1));
			} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
				Debug.e(e);
			}
			mEngine.getTextureManager().loadTexture(texture);
		}
	}

	/** onLoadComplete runs on the first update of this screen's Scene, once it is shown. */
	@Override
	protected Scene onLoadScene() {
		final Scene scene = super.onLoadScene();
		// The handler sits on this screen's own Scene, so it fires only once that scene is being
		// updated.
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Removing itself before the call makes onLoadComplete run once instead of on
				// every frame.
				scene.unregisterUpdateHandler(this);
				onLoadComplete();
			}

			@Override
			public void reset() {
			}
		});
		return scene;
	}

	@Override
	protected void onRelease() {
		// Entity buffers go first, then region buffers, then the atlases those regions point into.
		for (IEntity entity : mEntities)
			unLoadSpriteBuffer(entity);
		for (BaseTextureRegion region : mTextureRegions)
			BufferObjectManager.getActiveInstance().unloadBufferObject(region.getTextureBuffer());
		for (BuildableBitmapTextureAtlas texture : mTextures)
			mEngine.getTextureManager().unloadTextures(texture);
		// Emptying the lists makes a second onRelease do nothing and lets the screen register
		// fresh resources if it is loaded again.
		mEntities.clear();
		mTextureRegions.clear();
		mTextures.clear();
	}

	protected BuildableBitmapTextureAtlas addTexture(int pWidth, int pHeight) {
		return addTexture(new BuildableBitmapTextureAtlas(pWidth, pHeight));
	}

	protected BuildableBitmapTextureAtlas addTexture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		return addTexture(new BuildableBitmapTextureAtlas(pWidth, pHeight, pTextureOptions));
	}

	protected BuildableBitmapTextureAtlas addTexture(BuildableBitmapTextureAtlas pTexture) {
		mTextures.add(pTexture);
		return pTexture;
	}

	protected TextureRegion addTextureRegion(BuildableBitmapTextureAtlas pTexture, String pAssetPath) {
		// Creates the region from an asset and registers it, so onLoadResources packs it into
		// pTexture.
		return addTextureRegion(BitmapTextureAtlasTextureRegionFactory.createFromAsset(pTexture, mAct, pAssetPath));
	}

	protected TiledTextureRegion addTextureRegion(BuildableBitmapTextureAtlas pTexture, String pAssetPath, int pTileColumns, int pTileRows) {
		return addTextureRegion(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pTexture, mAct, pAssetPath, pTileColumns, pTileRows));
	}

	/** A region from an image file outside the assets, such as a downloaded banner. */
	protected TextureRegion addTextureRegion2(BuildableBitmapTextureAtlas pTexture, String pFilePath) {
		// Registered like an asset region, and packed into pTexture when onLoadResources builds
		// the atlas.
		return addTextureRegion(BitmapTextureAtlasTextureRegionFactory.createFromSource(pTexture, new FileBitmapTextureAtlasSource(new File(pFilePath))));
	}

	/**
	 * Generic so that each overload keeps its own region type; for example, a TiledTextureRegion
	 * stays tiled for addTiledSprite.
	 */
	protected <T extends BaseTextureRegion> T addTextureRegion(T pTextureRegion) {
		mTextureRegions.add(pTextureRegion);
		return pTextureRegion;
	}

	protected Sprite addSprite(float pX, float pY, TextureRegion pTextureRegion) {
		// Attaches to mScene, so it needs onLoadScene to have run first.
		return addSprite(mScene, pX, pY, pTextureRegion);
	}

	protected Sprite addSprite(IEntity pParent, float pX, float pY, TextureRegion pTextureRegion) {
		return attach(pParent, new Sprite(pX, pY, pTextureRegion));
	}

	protected Sprite addSprite(float pX, float pY, TextureRegion pTextureRegion, OnAreaTouchedListener pListener) {
		return addSprite(mScene, pX, pY, pTextureRegion, pListener);
	}

	/** The sprite is a touch area of the screen's Scene and hands its touches to pListener. */
	protected Sprite addSprite(IEntity pParent, float pX, float pY, TextureRegion pTextureRegion, final OnAreaTouchedListener pListener) {
		Sprite sprite = new Sprite(pX, pY, pTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// pListener must not be null, and its return value tells the scene whether the
				// touch was handled.
				return pListener.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		// The touch area goes on mScene even when pParent is a child entity, so the sprite is
		// hit-tested in the scene's front-to-back order.
		mScene.registerTouchArea(sprite);
		return attach(pParent, sprite);
	}

	protected TiledSprite addTiledSprite(IEntity pParent, float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		return attach(pParent, new TiledSprite(pX, pY, pTiledTextureRegion));
	}

	protected AnimatedSprite addAnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		return addAnimatedSprite(mScene, pX, pY, pTiledTextureRegion);
	}

	protected AnimatedSprite addAnimatedSprite(IEntity pParent, float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		return attach(pParent, new AnimatedSprite(pX, pY, pTiledTextureRegion));
	}

	/** Registers the entity for release and attaches it to pParent. */
	private <T extends IEntity> T attach(IEntity pParent, T pEntity) {
		// Registering before attaching means the buffer is unloaded on release, whichever parent
		// holds the entity.
		addEntites(pEntity);
		pParent.attachChild(pEntity);
		return pEntity;
	}

	/**
	 * Registers entities made without the helpers so that onRelease unloads their buffers too. An
	 * entity passed twice is unloaded twice.
	 */
	protected void addEntites(IEntity... pEntities) {
		for (IEntity entity : pEntities)
			mEntities.add(entity);
	}

	protected void unLoadSpriteBuffer(IEntity pEntity) {
		// Both wrappers pass straight to the Util singleton.
		Util.getInstance().unLoadSpriteBuffer(pEntity);
	}

	protected void clearScene(IEntity pEntity) {
		Util.getInstance().clearScene(pEntity);
	}
}
