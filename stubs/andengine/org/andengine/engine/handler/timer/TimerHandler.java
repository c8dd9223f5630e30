// Stands in for AndEngine's TimerHandler (headless, no OpenGL).
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Fires after the given seconds of update time: every period when auto-resetting, else once until reset(). */
public class TimerHandler implements IUpdateHandler {
  private final float timerSeconds;
  private final boolean autoReset;
  private final ITimerCallback timerCallback;
  private float timerSecondsElapsed;
  private boolean callbackTriggered;

  public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
    this(pTimerSeconds, false, pTimerCallback);
  }

  /**
   * Takes any period; AndEngine's constructor rejects one that is not above zero with an
   * IllegalStateException.
   */
  public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
    timerSeconds = pTimerSeconds;
    autoReset = pAutoReset;
    timerCallback = pTimerCallback;
  }

  @Override
  public void onUpdate(float pSecondsElapsed) {
    if (autoReset) {
      timerSecondsElapsed += pSecondsElapsed;
      while (timerSecondsElapsed >= timerSeconds) {
        timerSecondsElapsed -= timerSeconds;
        timerCallback.onTimePassed(this);
      }
    } else if (!callbackTriggered) {
      timerSecondsElapsed += pSecondsElapsed;
      if (timerSecondsElapsed >= timerSeconds) {
        callbackTriggered = true;
        timerCallback.onTimePassed(this);
      }
    }
  }

  @Override
  public void reset() {
    callbackTriggered = false;
    timerSecondsElapsed = 0;
  }
}
