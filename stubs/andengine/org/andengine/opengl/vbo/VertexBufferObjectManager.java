// Stands in for AndEngine's VertexBufferObjectManager (headless, no OpenGL: there are no buffers).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
