// Stands in for AndEngine's IEaseFunction (headless, no OpenGL).
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
  float getPercentage(float pSecondsElapsed, float pDuration);
}
