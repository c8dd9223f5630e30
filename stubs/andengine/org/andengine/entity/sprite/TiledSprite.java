// Stands in for AndEngine's TiledSprite (headless, no OpenGL).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite showing one tile of its tiled region (the region's width/height are one tile's). */
public class TiledSprite extends Sprite {
  private int currentTileIndex;

  public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
  }

  public int getCurrentTileIndex() {
    return currentTileIndex;
  }

  /**
   * Only the index is stored; AndEngine also switches the tile that is drawn.
   */
  public void setCurrentTileIndex(int pCurrentTileIndex) {
    currentTileIndex = pCurrentTileIndex;
  }

  public int getTileCount() {
    return ((ITiledTextureRegion) getTextureRegion()).getTileCount();
  }
}
