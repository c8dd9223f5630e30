// Stands in for AndEngine's BitmapTextureAtlas (headless, no OpenGL): only its size is kept.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
  private final int mWidth;
  private final int mHeight;

  public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
      final TextureOptions pTextureOptions) {
    mWidth = pWidth;
    mHeight = pHeight;
  }

  public int getWidth() {
    return mWidth;
  }

  public int getHeight() {
    return mHeight;
  }

  public void load() {
    // nothing to upload
  }
}
