// Stand-in for AndEngine's SoundFactory: loads nothing.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		// Missing assets throw only in AndEngine.
		return new Sound();
	}
}
