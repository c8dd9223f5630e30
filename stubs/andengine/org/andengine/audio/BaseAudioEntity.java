// Stands in for AndEngine's BaseAudioEntity (headless, no sound device): it only keeps whether it
// plays and whether it is released.
package org.andengine.audio;

public abstract class BaseAudioEntity {
  private boolean mPlaying;
  private boolean mReleased;

  public void play() {
    if (mReleased) {
      throw new IllegalStateException(getClass().getSimpleName() + " already released");
    }
    mPlaying = true;
  }

  public void release() {
    mPlaying = false;
    mReleased = true;
  }

  public boolean isPlaying() {
    return mPlaying;
  }

  public void setLooping(final boolean pLooping) {
  }
}
