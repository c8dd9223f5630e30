// Stands in for AndEngine's MusicFactory (headless, no sound device): the asset is opened to
// check that it exists, then closed.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
  public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
      final String pAssetPath) throws IOException {
    pContext.getAssets().open(pAssetPath).close();
    return new Music();
  }
}
