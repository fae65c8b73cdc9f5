// Stand-in for AndEngine's BufferObject: a GL buffer that is never created here.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
