// Stands in for AndEngine's ScrollDetector (headless, no OpenGL).
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/** Reports per-event scroll distances of one pointer once it has moved past a small trigger distance. */
public class ScrollDetector {
  /**
   * Fixed here; in AndEngine, 10 is the default, and it can be set through its constructor or a
   * setter.
   */
  private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;
  private static final int INVALID_POINTER_ID = -1;

  private final IScrollDetectorListener scrollDetectorListener;
  private boolean enabled = true;
  private int pointerID = INVALID_POINTER_ID;
  private boolean triggering;
  private float lastX;
  private float lastY;

  public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
    scrollDetectorListener = pScrollDetectorListener;
  }

  public void setEnabled(boolean pEnabled) {
    enabled = pEnabled;
  }

  public boolean onTouchEvent(TouchEvent pTouchEvent) {
    if (!enabled) {
      return false;
    }
    final float x = getX(pTouchEvent);
    final float y = getY(pTouchEvent);
    final int eventPointerID = pTouchEvent.getPointerID();
    switch (pTouchEvent.getAction()) {
      case TouchEvent.ACTION_DOWN:
        prepare(eventPointerID, x, y);
        return true;
      case TouchEvent.ACTION_MOVE:
        if (pointerID == INVALID_POINTER_ID) {
          prepare(eventPointerID, x, y);
          return true;
        }
        if (pointerID != eventPointerID) {
          return false;
        }
        final float distanceX = x - lastX;
        final float distanceY = y - lastY;
        if (triggering || Math.abs(distanceX) > TRIGGER_SCROLL_MINIMUM_DISTANCE
            || Math.abs(distanceY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
          if (triggering) {
            scrollDetectorListener.onScroll(this, pointerID, distanceX, distanceY);
          } else {
            triggering = true;
            scrollDetectorListener.onScrollStarted(this, pointerID, distanceX, distanceY);
          }
          lastX = x;
          lastY = y;
        }
        return true;
      case TouchEvent.ACTION_UP:
      case TouchEvent.ACTION_CANCEL:
        if (pointerID != eventPointerID) {
          return false;
        }
        final int finishedPointerID = pointerID;
        pointerID = INVALID_POINTER_ID;
        if (triggering) {
          triggering = false;
          scrollDetectorListener.onScrollFinished(this, finishedPointerID, x - lastX, y - lastY);
        }
        return true;
      default:
        return false;
    }
  }

  private void prepare(int pPointerID, float pX, float pY) {
    pointerID = pPointerID;
    triggering = false;
    lastX = pX;
    lastY = pY;
  }

  protected float getX(TouchEvent pTouchEvent) {
    return pTouchEvent.getX();
  }

  protected float getY(TouchEvent pTouchEvent) {
    return pTouchEvent.getY();
  }

  public interface IScrollDetectorListener {
    void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

    void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

    void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
  }
}
