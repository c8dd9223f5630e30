// Stands in for AndEngine's IUpdateHandler (headless, no OpenGL).
package org.andengine.engine.handler;

public interface IUpdateHandler {
  void onUpdate(float pSecondsElapsed);

  void reset();

  interface IUpdateHandlerMatcher {
    boolean matches(IUpdateHandler pObject);
  }
}
