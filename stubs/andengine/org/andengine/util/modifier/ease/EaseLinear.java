// Stands in for AndEngine's EaseLinear (headless, no OpenGL).
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
  private static final EaseLinear INSTANCE = new EaseLinear();

  private EaseLinear() {
  }

  public static EaseLinear getInstance() {
    return INSTANCE;
  }

  @Override
  public float getPercentage(float pSecondsElapsed, float pDuration) {
    return pSecondsElapsed / pDuration;
  }
}
