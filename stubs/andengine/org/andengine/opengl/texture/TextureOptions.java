// Stands in for AndEngine's TextureOptions (headless, no OpenGL: filtering has no effect).
package org.andengine.opengl.texture;

public class TextureOptions {
  public static final TextureOptions BILINEAR = new TextureOptions();
  public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

  private TextureOptions() {
  }
}
