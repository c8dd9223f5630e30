// Stands in for AndEngine's TouchOptions (headless, no OpenGL).
package org.andengine.engine.options;

public class TouchOptions {
  private boolean mNeedsMultiTouch;

  public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
    mNeedsMultiTouch = pNeedsMultiTouch;
    return this;
  }
}
