// Stands in for AndEngine's IOnSceneTouchListener (headless, no OpenGL).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
  boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
