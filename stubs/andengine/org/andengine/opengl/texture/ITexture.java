// Stands in for AndEngine's ITexture (headless, no OpenGL): a texture is the size of its image.
package org.andengine.opengl.texture;

public interface ITexture {
  int getWidth();

  int getHeight();

  /** The asset the texture was read from, null if none (stand-in: lets a screen be printed as text). */
  String getAssetPath();

  void load();
}
