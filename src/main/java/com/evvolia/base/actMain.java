/*
 * Base activity for a game that keeps a stack of scenes and a registry of music and sound assets.
 * Scene pushes, pops and replacements are queued on a FIFO handler that the engine drives each
 * update, so scene lifecycle calls run on the update thread. The flag isChangedScene lets only one
 * transition wait in that queue at a time. Music and sounds are loaded by asset name, given
 * increasing integer ids, and played, stopped or released by id. Subclasses supply the first scene
 * and load and release global resources.
 */
package com.evvolia.base;

import android.os.Bundle;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public abstract class actMain extends LayoutGameActivity {

	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	protected Camera mCamera;

	/**
	 * Used as a stack: the last element is the current scene, and the ones below it stay loaded
	 * for popScene.
	 */
	protected ArrayList<actScene> mListScene;

	// Runs posted runnables in order on the engine's update thread.
	public static class ScheduledFIFOHandler implements IUpdateHandler {

		private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

		@Override
		public void onUpdate(final float pSecondsElapsed) {
			// The lock makes postRunnable from other threads wait until the whole batch has run
			// and been cleared.
			synchronized (this.mRunnables) {
				final ArrayList<Runnable> runnables = this.mRunnables;
				final int runnableCount = runnables.size();

				for (int i = 0; i < runnableCount; i++) {
					runnables.get(i).run();
				}
				runnables.clear();
			}
		}

		@Override
		public void reset() {
			synchronized (this.mRunnables) {
				this.mRunnables.clear();
			}
		}

		public void postRunnable(final Runnable pRunnable) {
			synchronized (this.mRunnables) {
				this.mRunnables.add(pRunnable);
			}
		}
	}

	protected final actScene getCurScene() {
		// Returns null when no scene is on the stack.
		return ((mListScene.size() > 0) ? ((actScene) mListScene
				.get(mListScene.size() - 1)) : (null));
	}

	protected ScheduledFIFOHandler mScheduledFIFOHandler = new ScheduledFIFOHandler();

	/**
	 * Queues any runnable to run during the next engine update, after those already posted.
	 */
	public final synchronized void runOnFIFOUpdateThread(final Runnable run) {
		mScheduledFIFOHandler.postRunnable(run);
	}

	/**
	 * Set when a transition is queued and cleared by that runnable on the update thread; while
	 * set, further push, pop, change and back requests are dropped, not queued.
	 */
	protected boolean isChangedScene = false;

	/**
	 * The scene below is only paused, not released, so a later popScene can resume it.
	 */
	protected synchronized void pushScene(final actScene scene) {
		if (isChangedScene)
			return;

		isChangedScene = true;
		mScheduledFIFOHandler.postRunnable(new Runnable() {
			@Override
			public void run() {
				actScene c = getCurScene();
				if (c != null) {
					c.onScenePause();
				}
				mListScene.add(scene);
				scene.onLoadResources();
				scene.mScene = scene.onLoadScene();
				mEngine.setScene(scene.mScene);

				isChangedScene = false;
			}
		});
	}

	/**
	 * With one scene on the stack, that scene is released and the engine keeps showing its scene,
	 * since nothing is left to switch to.
	 */
	protected synchronized void popScene() {
		if (isChangedScene)
			return;

		isChangedScene = true;
		mScheduledFIFOHandler.postRunnable(new Runnable() {
			@Override
			public void run() {
				actScene c = getCurScene();
				if (c != null) {
					c.onLoadExit();
					c.onRelease();
					mListScene.remove(c);
				}
				c = getCurScene();
				if (c != null) {
					mEngine.setScene(c.mScene);
					c.onSceneResume();
				}

				isChangedScene = false;
			}
		});
	}

	/**
	 * Replaces the top scene, so stack depth is unchanged: a stack of [A, B] becomes [A, C].
	 */
	protected synchronized void changeScene(final actScene scene) {
		if (isChangedScene)
			return;

		isChangedScene = true;
		mScheduledFIFOHandler.postRunnable(new Runnable() {
			@Override
			public void run() {
				actScene c = getCurScene();
				if (c != null) {
					c.onLoadExit();
					c.onRelease();
					mListScene.remove(c);
				}
				mListScene.add(scene);
				scene.onLoadResources();
				scene.mScene = scene.onLoadScene();
				mEngine.setScene(scene.mScene);
				isChangedScene = false;
			}
		});
	}

	@Override
	public Engine onLoadEngine() {
		// The camera shows a fixed 800 by 480 world; RatioResolutionPolicy scales it to the screen
		// while keeping that 5:3 ratio.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
				.setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		mEngine = new Engine(engineOptions);
		return mEngine;
	}

	protected HashMap<String, Music> mMusic;
	protected HashMap<Integer, String> mMusicID;
	protected int mMusicIndex = 0;
	protected HashMap<String, Sound> mSound;
	protected HashMap<Integer, String> mSoundID;
	protected int mSoundIndex = 0;
	protected boolean isSoundOn = true;
	
	private final boolean isSoundOn() {
		return isSoundOn;
	}
	
	private final void setSoundOn(final boolean on) {
		isSoundOn = on;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public void onLoadResources() {
		// Registering the handler here is what makes queued scene transitions run at all.
		mEngine.registerUpdateHandler(mScheduledFIFOHandler);
		if (mEngine.getEngineOptions().needsMusic()
				|| mEngine.getEngineOptions().needsSound()) {
			// Each registry exists only if its option is on; the audio methods below return early
			// while their maps are null.
			if (mEngine.getEngineOptions().needsMusic()) {
				mMusic = new HashMap<String, Music>();
				mMusicID = new HashMap<Integer, String>();
				mMusicIndex = 0;
			}
			if (mEngine.getEngineOptions().needsSound()) {
				mSound = new HashMap<String, Sound>();
				mSoundID = new HashMap<Integer, String>();
				mSoundIndex = 0;
			}
			setSoundOn(true);
		} else {
			setSoundOn(false);
		}

		// Created before onLoadGlobalResources runs, so the stack exists by the time a subclass's
		// loading code runs.
		mListScene = new ArrayList<actScene>();
		onLoadGlobalResources();
	}

	protected abstract void onLoadGlobalResources();

	@Override
	public Scene onLoadScene() {
		actScene s = getCurScene();
		if (s == null) {
			// On the first load the stack is empty, so the subclass's first scene becomes its
			// bottom entry.
			s = firstScene();
			mListScene.add(s);
		}
		s.onLoadResources();
		s.onLoadScene();
		return s.mScene;
	}

	protected abstract actScene firstScene();

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actScene s = getCurScene();
		// Releases scenes from the top of the stack down until getCurScene returns null.
		while (s != null) {
			s.onLoadExit();
			s.onRelease();
			mListScene.remove(s);
			s = getCurScene();
		}
		onLoadGlobalRelease();
		destroyMusic();
		destroySound();
		// Drops any transition still queued so it cannot run on released scenes.
		mScheduledFIFOHandler.reset();
		System.gc();
	}

	protected abstract void onLoadGlobalRelease();

	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Remembered across pauses so onResumeGame can restart the track that was playing.
	 */
	protected boolean isPlayMusic = false;
	protected int mPlayMusicId = 0;

	protected boolean isPlaySound = false;
	protected int mPlaySoundId = 0;

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if (getCurScene() != null)
			getCurScene().onSceneResume();
		// pauseMusic leaves isPlayMusic set, so music paused here is played again on resume;
		// stopMusic clears it.
		if (isPlayMusic) {
			playMusic(mPlayMusicId);
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if (getCurScene() != null)
			getCurScene().onScenePause();
		if (isPlayMusic) {
			pauseMusic(mPlayMusicId);
		}
	}

	/**
	 * Returns the id under which name is stored, or -1 if the maps are missing or the asset fails
	 * to load. Ids count up from zero: adding "a", then "b", then "a" again yields 0, 1 and 0.
	 */
	protected final int addMusic(String name, boolean pLooping) {
		if (mMusic == null)
			return -1;
		if (mMusicID == null)
			return -1;
		try {
			// The asset is loaded before the duplicate check, so a repeated name still costs one
			// load, which is then released.
			Music music = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, name);
			music.setLooping(pLooping);

			// Already registered: release the new instance and return the existing id.
			if (mMusic.containsKey(name) && mMusicID.containsValue(name)) {
				Set<Integer> keyset = mMusicID.keySet();
				Object[] hashkeys = keyset.toArray();
				for (int i = 0; i < hashkeys.length; i++) {
					int id = (Integer) hashkeys[i];
					Object key = mMusicID.get(id);
					if (name.compareTo((String) key) != 0)
						continue;
					music.release();
					return id;
				}
			}
			// Ids are never reused; the counter only grows until onLoadResources resets it.
			mMusicID.put(mMusicIndex++, name);
			mMusic.put(name, music);
			return mMusicIndex - 1;
		} catch (final IllegalStateException e) {
			e.printStackTrace();
			return -1;
		} catch (final IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	protected final void playMusic(int id) {
		if (mMusic == null)
			return;
		if (mMusicID == null)
			return;
		Object key = mMusicID.get(id);
		// With sound off, the call is ignored and the playing state is not recorded.
		if (!isSoundOn())
			return;
		if (key == null)
			return;
		if (mMusic.get(key) == null)
			return;

		try {
			mMusic.get(key).play();
			isPlayMusic = true;
			mPlayMusicId = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void stopMusic(int id) {
		if (mMusic == null)
			return;
		if (mMusicID == null)
			return;
		Object key = mMusicID.get(id);
		if (key == null)
			return;
		if (mMusic.get(key) == null)
			return;

		// The state is cleared even if the track is not playing, so a later resume will not
		// restart it.
		isPlayMusic = false;
		mPlayMusicId = id;

		try {
			if (!mMusic.get(key).isPlaying())
				return;
			mMusic.get(key).stop();
			try {
				// An Android MediaPlayer must be prepared again after stop before it can start,
				// and the seek rewinds it so the next play begins at the start.
				mMusic.get(key).getMediaPlayer().prepare();
				mMusic.get(key).seekTo(0);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void pauseMusic(int id) {
		if (mMusic == null)
			return;
		if (mMusicID == null)
			return;
		Object key = mMusicID.get(id);
		if (key == null)
			return;
		if (mMusic.get(key) == null)
			return;

		try {
			// Pausing a track that is not playing does nothing.
			if (!mMusic.get(key).isPlaying())
				return;
			mMusic.get(key).pause();
			try {
				mMusic.get(key).getMediaPlayer().prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After this, the maps are null, so later add, play, stop and pause calls return early.
	 */
	private final void destroyMusic() {
		if (mMusic == null)
			return;
		if (mMusicID == null)
			return;
		Set<Integer> keyset = mMusicID.keySet();
		Object[] hashkeys = keyset.toArray();
		for (int i = 0; i < hashkeys.length; i++) {
			int id = (Integer) hashkeys[i];
			Object key = mMusicID.get(id);
			if (key == null)
				continue;
			if (mMusic.get(key) == null)
				continue;
			try {
				mMusic.get(key).release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mMusic.clear();
		mMusicID.clear();
		mMusic = null;
		mMusicID = null;
	}

	/**
	 * Works like addMusic but with no looping option: returns the stored id for name, or -1 if the
	 * maps are missing or loading fails.
	 */
	protected final int addSound(String name) {
		if (mSound == null)
			return -1;
		if (mSoundID == null)
			return -1;
		try {
			Sound sound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, name);
			// Already registered: release the new instance and return the existing id.
			if (mSound.containsKey(name) && mSoundID.containsValue(name)) {
				Set<Integer> keyset = mSoundID.keySet();
				Object[] hashkeys = keyset.toArray();
				for (int i = 0; i < hashkeys.length; i++) {
					int id = (Integer) hashkeys[i];
					Object key = mSoundID.get(id);
					if (name.compareTo((String) key) != 0)
						continue;
					sound.release();
					return id;
				}
			}
			// Sound ids count independently of music ids, so the same number can name a track and
			// a sound.
			mSoundID.put(mSoundIndex++, name);
			mSound.put(name, sound);
			return mSoundIndex - 1;
		} catch (final IllegalStateException e) {
			e.printStackTrace();
			return -1;
		} catch (final IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	protected final void playSound(int id) {
		if (mSound == null)
			return;
		if (mSoundID == null)
			return;
		Object key = mSoundID.get(id);
		// Ignored when sound is off, as with playMusic.
		if (!isSoundOn())
			return;
		if (key == null)
			return;
		if (mSound.get(key) == null)
			return;

		try {
			mSound.get(key).play();
			isPlaySound = true;
			mPlaySoundId = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void stopSound(int id) {
		if (mSound == null)
			return;
		if (mSoundID == null)
			return;
		Object key = mSoundID.get(id);
		if (key == null)
			return;
		if (mSound.get(key) == null)
			return;

		// Cleared before the stop call, so the state changes even if stop throws.
		isPlaySound = false;
		mPlaySoundId = id;

		try {
			mSound.get(key).stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like destroyMusic, this leaves the sound maps null so later sound calls return early.
	 */
	private final void destroySound() {
		if (mSound == null)
			return;
		if (mSoundID == null)
			return;
		Set<Integer> keyset = mSoundID.keySet();
		Object[] hashkeys = keyset.toArray();
		for (int i = 0; i < hashkeys.length; i++) {
			int id = (Integer) hashkeys[i];
			Object key = mSoundID.get(id);
			if (key == null)
				continue;
			if (mSound.get(key) == null)
				continue;
			try {
				mSound.get(key).release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mSound.clear();
		mSoundID.clear();
		mSound = null;
		mSoundID = null;
	}

	@Override
	public void onBackPressed() {
		actScene s = getCurScene();
		if (s != null)
			if (!isChangedScene) {
				s.onBackPressed();
			}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Consumes the search key so it is not passed to the default handler.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
		// Consumes a long press of the search key in the same way as onKeyDown.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return super.onKeyLongPress(keyCode, event);
		}
	}
}
