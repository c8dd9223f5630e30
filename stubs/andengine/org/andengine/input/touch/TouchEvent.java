// Stands in for AndEngine's TouchEvent (headless, no OpenGL).
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch at x/y in the coordinates of the scene it is given to; the action values equal MotionEvent's. */
public class TouchEvent {
  public static final int ACTION_DOWN = 0;
  public static final int ACTION_UP = 1;
  public static final int ACTION_MOVE = 2;
  public static final int ACTION_CANCEL = 3;
  public static final int ACTION_OUTSIDE = 4;

  private final float x;
  private final float y;
  private final int action;
  private final int pointerID;
  private final MotionEvent motionEvent;

  private TouchEvent(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
    x = pX;
    y = pY;
    action = pAction;
    pointerID = pPointerID;
    motionEvent = pMotionEvent;
  }

  /**
   * This always returns a new object; AndEngine takes it from a pool for later recycling.
   */
  public static TouchEvent obtain(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
    return new TouchEvent(pX, pY, pAction, pPointerID, pMotionEvent);
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public int getAction() {
    return action;
  }

  public int getPointerID() {
    return pointerID;
  }

  public MotionEvent getMotionEvent() {
    return motionEvent;
  }

  public boolean isActionDown() {
    return action == ACTION_DOWN;
  }

  public boolean isActionUp() {
    return action == ACTION_UP;
  }
}
