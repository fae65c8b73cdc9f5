// Stand-in for AndEngine's Sound: nothing is loaded, so nothing plays.
package org.anddev.andengine.audio.sound;

public class Sound {
	Sound() {
	}

	public void play() {
	}

	public void stop() {
	}

	public void release() {
	}
}
