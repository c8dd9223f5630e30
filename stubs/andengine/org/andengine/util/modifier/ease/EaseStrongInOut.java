// Stands in for AndEngine's EaseStrongInOut (headless, no OpenGL).
package org.andengine.util.modifier.ease;

public class EaseStrongInOut implements IEaseFunction {
  private static final EaseStrongInOut INSTANCE = new EaseStrongInOut();

  private EaseStrongInOut() {
  }

  public static EaseStrongInOut getInstance() {
    return INSTANCE;
  }

  @Override
  public float getPercentage(float pSecondsElapsed, float pDuration) {
    final float percentage = pSecondsElapsed / pDuration;
    if (percentage < 0.5f) {
      return 0.5f * (float) Math.pow(2 * percentage, 5);
    }
    return 0.5f + 0.5f * (1 + (float) Math.pow(percentage * 2 - 2, 5));
  }
}
