// Stands in for AndEngine's BitmapTextureAtlasTextureRegionFactory (headless, no OpenGL): the
// image is sized from its asset and split into equal tiles; the asset base path is "".
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.AssetInputStreamOpener;

public class BitmapTextureAtlasTextureRegionFactory {
  public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
      final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY,
      final int pTileColumns, final int pTileRows) {
    final BitmapTexture image;
    try {
      image = new BitmapTexture(null, new AssetInputStreamOpener(pAssetManager, pAssetPath));
    } catch (final IOException e) {
      throw new IllegalArgumentException("Failed to load asset: " + pAssetPath, e);
    }
    if (pTextureX + image.getWidth() > pBitmapTextureAtlas.getWidth()
        || pTextureY + image.getHeight() > pBitmapTextureAtlas.getHeight()) {
      throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: " + pAssetPath);
    }
    // Tiles come from the image alone, so pTextureX/pTextureY only feed the bounds check;
    // AndEngine's region lies at that atlas offset.
    return new TiledTextureRegion(image, pTileColumns, pTileRows);
  }
}
