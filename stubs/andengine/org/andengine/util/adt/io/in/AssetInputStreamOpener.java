// Stands in for AndEngine's AssetInputStreamOpener (headless, no OpenGL); it also tells the asset's path.
package org.andengine.util.adt.io.in;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetInputStreamOpener implements IInputStreamOpener {
  private final AssetManager mAssetManager;
  private final String mAssetPath;

  public AssetInputStreamOpener(final AssetManager pAssetManager, final String pAssetPath) {
    mAssetManager = pAssetManager;
    mAssetPath = pAssetPath;
  }

  @Override
  public InputStream open() throws IOException {
    return mAssetManager.open(mAssetPath);
  }

  public String getAssetPath() {
    return mAssetPath;
  }
}
