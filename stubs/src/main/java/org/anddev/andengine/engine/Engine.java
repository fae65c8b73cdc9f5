// Stand-in for AndEngine's Engine.
// An update thread runs queued runnables, touches, update handlers and the scene ~60 times a second; nothing is drawn.
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_NANOS = 1000000000L / 60;
	private static final float MAX_SECONDS_ELAPSED = 0.1f;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final RunnableHandler mRunnableHandler = new RunnableHandler();
	private final RunnableHandler mTouchHandler = new RunnableHandler();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private volatile Scene mScene;
	private volatile Thread mUpdateThread;
	private final Object mUpdateLock = new Object();

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			this.mUpdateHandlers.remove(pUpdateHandler);
		}
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mRunnableHandler.postRunnable(pRunnable);
	}

	public synchronized void start() {
		if (this.mUpdateThread == null) {
			final Thread thread = new Thread("UpdateThread") {
				@Override
				public void run() {
					long last = System.nanoTime();
					while (Engine.this.mUpdateThread == this) {
						final long now = System.nanoTime();
						Engine.this.onUpdate(Math.min((now - last) / 1e9f, MAX_SECONDS_ELAPSED));
						last = now;
						final long sleepMillis = (FRAME_NANOS - (System.nanoTime() - now)) / 1000000;
						if (sleepMillis > 0) {
							try {
								Thread.sleep(sleepMillis);
							} catch (final InterruptedException e) {
								return;
							}
						}
					}
				}
			};
			thread.setDaemon(true);
			this.mUpdateThread = thread;
			thread.start();
		}
	}

	public synchronized void stop() {
		this.mUpdateThread = null;
	}

	// Serialised, so a thread still finishing its frame after stop() never overlaps a new one.
	private void onUpdate(final float pSecondsElapsed) {
		synchronized (this.mUpdateLock) {
			if (this.mUpdateThread != Thread.currentThread()) {
				return;
			}
			this.mRunnableHandler.onUpdate(pSecondsElapsed);
			this.mTouchHandler.onUpdate(pSecondsElapsed);

			final IUpdateHandler[] updateHandlers;
			synchronized (this.mUpdateHandlers) {
				updateHandlers = this.mUpdateHandlers.toArray(new IUpdateHandler[0]);
			}
			// Newest first; a handler removed by an earlier one in this pass is skipped.
			for (int i = updateHandlers.length - 1; i >= 0; i--) {
				final boolean registered;
				synchronized (this.mUpdateHandlers) {
					registered = this.mUpdateHandlers.contains(updateHandlers[i]);
				}
				if (registered) {
					updateHandlers[i].onUpdate(pSecondsElapsed);
				}
			}

			// The camera gets no update here, whereas AndEngine's engine updates it after the
			// handlers each frame.
			final Scene scene = this.mScene;
			if (scene != null) {
				scene.onUpdate(pSecondsElapsed);
			}
		}
	}

	// Called by the RenderSurfaceView: surface pixels are scaled to the camera's scene area.
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float surfaceWidth = pView.getWidth() > 0 ? pView.getWidth() : this.mCamera.getWidth();
		final float surfaceHeight = pView.getHeight() > 0 ? pView.getHeight() : this.mCamera.getHeight();
		final int index = pMotionEvent.getActionIndex();
		final TouchEvent touchEvent = new TouchEvent(
				this.mCamera.getMinX() + pMotionEvent.getX(index) * this.mCamera.getWidth() / surfaceWidth,
				this.mCamera.getMinY() + pMotionEvent.getY(index) * this.mCamera.getHeight() / surfaceHeight,
				pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(index));
		if (this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.mTouchHandler.postRunnable(() -> this.onSceneTouchEvent(touchEvent));
		} else {
			this.onSceneTouchEvent(touchEvent);
		}
		return true;
	}

	private void onSceneTouchEvent(final TouchEvent pTouchEvent) {
		// Only the scene sees touches here, whereas AndEngine first offers each touch to the
		// camera's HUD, if it has one.
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onSceneTouchEvent(pTouchEvent);
		}
	}
}
