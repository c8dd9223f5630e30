// Stands in for AndEngine's TextureRegionFactory (headless, no OpenGL).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {
  public static TextureRegion extractFromTexture(final ITexture pTexture) {
    return new TextureRegion(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
  }
}
