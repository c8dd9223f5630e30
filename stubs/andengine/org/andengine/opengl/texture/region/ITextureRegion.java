// Stands in for AndEngine's ITextureRegion (headless, no OpenGL).
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
  float getWidth();

  float getHeight();

  /** The asset the region was read from, null if none (stand-in: lets a screen be printed as text). */
  String getAssetPath();
}
