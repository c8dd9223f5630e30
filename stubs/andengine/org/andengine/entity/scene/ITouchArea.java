// Stands in for AndEngine's ITouchArea (headless, no OpenGL).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
  boolean contains(float pX, float pY);

  float[] convertSceneToLocalCoordinates(float pX, float pY);

  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);

  interface ITouchAreaMatcher {
    boolean matches(ITouchArea pObject);
  }
}
