// Stands in for AndEngine's Music (headless, no sound device): it only keeps its playing state.
package org.andengine.audio.music;

public class Music {
  private boolean mPlaying;
  private boolean mLooping;
  private float mVolume = 1;
  private boolean mReleased;

  public void play() {
    assertNotReleased();
    mPlaying = true;
  }

  public void pause() {
    assertNotReleased();
    mPlaying = false;
  }

  public void release() {
    mPlaying = false;
    mReleased = true;
  }

  public boolean isPlaying() {
    return mPlaying;
  }

  public void setLooping(final boolean pLooping) {
    assertNotReleased();
    mLooping = pLooping;
  }

  public void setVolume(final float pVolume) {
    assertNotReleased();
    mVolume = pVolume;
  }

  private void assertNotReleased() {
    if (mReleased) {
      throw new IllegalStateException("Music already released");
    }
  }
}
