// Stands in for AndEngine's FontManager (headless, no OpenGL).
package org.andengine.opengl.font;

public class FontManager {
}
