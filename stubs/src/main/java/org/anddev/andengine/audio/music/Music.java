// Stand-in for AndEngine's Music: nothing is loaded, so nothing ever plays.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
	Music() {
	}

	// There is no player: nothing is loaded.
	public MediaPlayer getMediaPlayer() {
		return null;
	}

	public boolean isPlaying() {
		return false;
	}

	public void setLooping(final boolean pLooping) {
	}

	public void play() {
	}

	public void pause() {
	}

	public void stop() {
	}

	public void seekTo(final int pMilliseconds) {
	}

	public void release() {
	}
}
