// Stands in for AndEngine's EngineOptions (headless, no OpenGL).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
  public enum ScreenOrientation {
    LANDSCAPE_FIXED
  }

  private final Camera mCamera;
  private final TouchOptions mTouchOptions = new TouchOptions();
  private final AudioOptions mAudioOptions = new AudioOptions();

  /**
   * Fullscreen, orientation and resolution policy are ignored here; only the camera is kept.
   */
  public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
      final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
    mCamera = pCamera;
  }

  public Camera getCamera() {
    return mCamera;
  }

  public TouchOptions getTouchOptions() {
    return mTouchOptions;
  }

  public AudioOptions getAudioOptions() {
    return mAudioOptions;
  }
}
