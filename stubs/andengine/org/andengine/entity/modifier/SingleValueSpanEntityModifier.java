// Stands in for AndEngine's SingleValueSpanEntityModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Takes a value from one number to another over a duration, eased; finishes with the end value set. */
public abstract class SingleValueSpanEntityModifier extends EntityModifier {
  private final float duration;
  private final float fromValue;
  private final float valueSpan;
  private final IEaseFunction easeFunction;
  private float secondsElapsed;

  public SingleValueSpanEntityModifier(float pDuration, float pFromValue, float pToValue,
      IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction) {
    super(pEntityModifierListener);
    duration = pDuration;
    fromValue = pFromValue;
    valueSpan = pToValue - pFromValue;
    easeFunction = pEaseFunction;
  }

  protected SingleValueSpanEntityModifier(SingleValueSpanEntityModifier pSingleValueSpanEntityModifier) {
    this(pSingleValueSpanEntityModifier.duration, pSingleValueSpanEntityModifier.fromValue,
        pSingleValueSpanEntityModifier.fromValue + pSingleValueSpanEntityModifier.valueSpan, null,
        pSingleValueSpanEntityModifier.easeFunction);
  }

  /** Sets the start value as an update at 0 % would. */
  protected void onSetInitialValue(IEntity pEntity, float pValue) {
    onSetValue(pEntity, 0, pValue);
  }

  protected abstract void onSetValue(IEntity pEntity, float pPercentageDone, float pValue);

  @Override
  public float getSecondsElapsed() {
    return secondsElapsed;
  }

  @Override
  public float getDuration() {
    return duration;
  }

  @Override
  public float onUpdate(float pSecondsElapsed, IEntity pItem) {
    if (finished) {
      return 0;
    }
    if (!started) {
      onSetInitialValue(pItem, fromValue);
      start(pItem);
    }
    final float secondsElapsedUsed = Math.min(pSecondsElapsed, duration - secondsElapsed);
    secondsElapsed += secondsElapsedUsed;
    final float percentageDone = secondsElapsed >= duration ? 1 : easeFunction.getPercentage(secondsElapsed, duration);
    onSetValue(pItem, percentageDone, fromValue + percentageDone * valueSpan);
    if (secondsElapsed >= duration) {
      secondsElapsed = duration;
      finish(pItem);
    }
    return secondsElapsedUsed;
  }

  @Override
  public void reset() {
    secondsElapsed = 0;
    rewind();
  }
}
