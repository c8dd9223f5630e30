// Stands in for AndEngine's AudioOptions (headless, no sound device): sound and music are always on.
package org.andengine.engine.options;

public class AudioOptions {
  public void setNeedsSound(final boolean pNeedsSound) {
  }

  public void setNeedsMusic(final boolean pNeedsMusic) {
  }
}
