// Stands in for AndEngine's ITiledTextureRegion (headless, no OpenGL): width and height are a tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
  int getTileCount();
}
