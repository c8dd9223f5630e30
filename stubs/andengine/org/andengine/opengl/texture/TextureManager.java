// Stands in for AndEngine's TextureManager (headless, no OpenGL: nothing is uploaded).
package org.andengine.opengl.texture;

public class TextureManager {
}
