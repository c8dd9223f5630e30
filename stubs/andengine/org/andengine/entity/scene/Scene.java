// Stands in for AndEngine's Scene (headless, no OpenGL).
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The root of an entity tree, with touch areas, a scene touch listener, a background and an optional child scene
 * shown over it.
 */
public class Scene extends Entity {
  private final List<ITouchArea> touchAreas = new CopyOnWriteArrayList<ITouchArea>();
  private IOnSceneTouchListener onSceneTouchListener;
  private Background background;
  private boolean backgroundEnabled = true;
  private Scene childScene;
  private boolean childSceneModalUpdate;
  private boolean childSceneModalTouch;

  /** A child scene set with modal update stops this scene's own updates; the child scene is updated either way. */
  @Override
  protected void onManagedUpdate(float pSecondsElapsed) {
    final Scene currentChildScene = childScene;
    if (currentChildScene == null || !childSceneModalUpdate) {
      super.onManagedUpdate(pSecondsElapsed);
    }
    if (currentChildScene != null) {
      currentChildScene.onUpdate(pSecondsElapsed);
    }
  }

  /**
   * The child scene gets the touch first (a modal one keeps it from this scene); then the touch areas containing the
   * point, in registration order, with coordinates relative to their top-left, until one returns true; then the
   * scene touch listener.
   */
  public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
    final Scene currentChildScene = childScene;
    if (currentChildScene != null) {
      if (currentChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
        return true;
      }
      if (childSceneModalTouch) {
        return false;
      }
    }
    final float x = pSceneTouchEvent.getX();
    final float y = pSceneTouchEvent.getY();
    for (ITouchArea touchArea : touchAreas) {
      if (touchArea.contains(x, y)) {
        final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
        if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
          return true;
        }
      }
    }
    final IOnSceneTouchListener listener = onSceneTouchListener;
    return listener != null && listener.onSceneTouchEvent(this, pSceneTouchEvent);
  }

  public void registerTouchArea(ITouchArea pTouchArea) {
    touchAreas.add(pTouchArea);
  }

  public boolean unregisterTouchArea(ITouchArea pTouchArea) {
    return touchAreas.remove(pTouchArea);
  }

  public boolean unregisterTouchAreas(ITouchArea.ITouchAreaMatcher pTouchAreaMatcher) {
    return touchAreas.removeIf(pTouchAreaMatcher::matches);
  }

  public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
    onSceneTouchListener = pOnSceneTouchListener;
  }

  public Background getBackground() {
    return background;
  }

  public void setBackground(Background pBackground) {
    background = pBackground;
  }

  public boolean isBackgroundEnabled() {
    return backgroundEnabled;
  }

  public void setBackgroundEnabled(boolean pEnabled) {
    backgroundEnabled = pEnabled;
  }

  public Scene getChildScene() {
    return childScene;
  }

  /** Modal draw is accepted for the signature only: nothing is drawn here. */
  public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
    childSceneModalUpdate = pModalUpdate;
    childSceneModalTouch = pModalTouch;
    childScene = pChildScene;
  }

  public void clearChildScene() {
    childScene = null;
  }
}
