// Stands in for AndEngine's SoundFactory (headless, no sound device): the asset is opened to
// check that it exists, then closed.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
  public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
      final String pAssetPath) throws IOException {
    pContext.getAssets().open(pAssetPath).close();
    return new Sound();
  }
}
