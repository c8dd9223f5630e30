// Stands in for AndEngine's ITimerCallback (headless, no OpenGL).
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
  void onTimePassed(TimerHandler pTimerHandler);
}
