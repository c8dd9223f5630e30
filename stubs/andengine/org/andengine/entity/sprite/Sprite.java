// Stands in for AndEngine's Sprite (headless, no OpenGL).
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A box the size of its texture region (stretched by setWidth/setHeight). */
public class Sprite extends RectangularShape {
  private final ITextureRegion textureRegion;

  public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pVertexBufferObjectManager);
    textureRegion = pTextureRegion;
  }

  public ITextureRegion getTextureRegion() {
    return textureRegion;
  }
}
