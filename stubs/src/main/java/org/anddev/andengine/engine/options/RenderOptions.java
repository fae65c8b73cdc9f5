// Stand-in for AndEngine's RenderOptions: there is no rendering to configure.
package org.anddev.andengine.engine.options;

public class RenderOptions {
	/**
	 * This stub records nothing, while AndEngine's version sets a flag here.
	 */
	public RenderOptions disableExtensionVertexBufferObjects() {
		return this;
	}
}
