// Stands in for AndEngine's Sound (headless, no sound device): it only keeps its playing state.
package org.andengine.audio.sound;

public class Sound {
  private boolean mPlaying;
  private boolean mLooping;
  private float mVolume = 1;
  private boolean mReleased;

  public void play() {
    assertNotReleased();
    mPlaying = true;
  }

  public void stop() {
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
      throw new IllegalStateException("Sound already released");
    }
  }
}
