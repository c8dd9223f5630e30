// Stands in for AndEngine's TouchOptions (headless, no OpenGL): the Engine always takes every pointer.
package org.andengine.engine.options;

public class TouchOptions {
  public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
  }
}
