// Stand-in for AndEngine's MusicFactory: loads nothing.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		// Missing assets throw only in AndEngine.
		return new Music();
	}
}
