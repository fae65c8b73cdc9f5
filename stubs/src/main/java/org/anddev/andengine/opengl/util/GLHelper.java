// Stand-in for AndEngine's GLHelper: nothing is drawn, so there is no GL state to set.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableCulling(final GL10 pGL) {
	}

	public static void disableCulling(final GL10 pGL) {
	}

	public static void enableTextures(final GL10 pGL) {
	}

	public static void enableTexCoordArray(final GL10 pGL) {
	}

	public static void setProjectionIdentityMatrix(final GL10 pGL) {
	}
}
