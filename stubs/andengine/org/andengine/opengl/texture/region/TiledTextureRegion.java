// Stands in for AndEngine's TiledTextureRegion (headless, no OpenGL): a texture split into
// columns x rows equal tiles; width and height are the size of one tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
  private final ITexture mTexture;
  private final int mTileColumns;
  private final int mTileRows;

  public TiledTextureRegion(final ITexture pTexture, final int pTileColumns, final int pTileRows) {
    mTexture = pTexture;
    mTileColumns = pTileColumns;
    mTileRows = pTileRows;
  }

  @Override
  public float getWidth() {
    return mTexture.getWidth() / (float) mTileColumns;
  }

  @Override
  public float getHeight() {
    return mTexture.getHeight() / (float) mTileRows;
  }

  @Override
  public int getTileCount() {
    return mTileColumns * mTileRows;
  }

  @Override
  public String getAssetPath() {
    return mTexture.getAssetPath();
  }
}
