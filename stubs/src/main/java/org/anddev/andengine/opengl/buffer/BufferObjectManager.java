// Stand-in for AndEngine's BufferObjectManager: no GL buffers exist, so unloading has nothing to do.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return INSTANCE;
	}

	public void unloadBufferObject(final Object pBufferObject) {
	}

	public void unloadBufferObjects(final Object... pBufferObjects) {
	}
}
