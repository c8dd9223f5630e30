// Stands in for AndEngine's RatioResolutionPolicy (headless, no OpenGL): the Engine maps view
// pixels onto the camera's size.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
  public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
  }
}
