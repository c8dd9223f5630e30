// Stands in for AndEngine's TextureRegion (headless, no OpenGL).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
  private final ITexture mTexture;
  private final float mWidth;
  private final float mHeight;

  public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY,
      final float pTextureWidth, final float pTextureHeight) {
    // The position is dropped; AndEngine keeps it as the region's place in the texture.
    mTexture = pTexture;
    mWidth = pTextureWidth;
    mHeight = pTextureHeight;
  }

  @Override
  public float getWidth() {
    return mWidth;
  }

  @Override
  public float getHeight() {
    return mHeight;
  }

  @Override
  public String getAssetPath() {
    return mTexture.getAssetPath();
  }
}
