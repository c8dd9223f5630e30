// Stands in for AndEngine's PinchZoomDetector (headless, no OpenGL).
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Zooms while two pointers are down; the zoom factor is the pointers' distance relative to their distance at the
 * start. Positions are the MotionEvent's surface pixels.
 */
public class PinchZoomDetector {
  private static final float TRIGGER_PINCHZOOM_MINIMUM_DISTANCE = 10;

  private final IPinchZoomDetectorListener pinchZoomDetectorListener;
  private final Map<Integer, float[]> pointers = new LinkedHashMap<Integer, float[]>();
  private boolean pinchZooming;
  private int firstPointerID;
  private int secondPointerID;
  private float initialDistance;
  private float zoomFactor = 1;

  public PinchZoomDetector(IPinchZoomDetectorListener pPinchZoomDetectorListener) {
    pinchZoomDetectorListener = pPinchZoomDetectorListener;
  }

  public boolean isZooming() {
    return pinchZooming;
  }

  public boolean onTouchEvent(TouchEvent pTouchEvent) {
    final int pointerID = pTouchEvent.getPointerID();
    switch (pTouchEvent.getAction()) {
      case TouchEvent.ACTION_DOWN:
        track(pTouchEvent);
        if (!pinchZooming && pointers.size() >= 2) {
          // This pairs the first two pointer ids seen; AndEngine measures between MotionEvent
          // pointer indices 0 and 1.
          final Iterator<Integer> ids = pointers.keySet().iterator();
          firstPointerID = ids.next();
          secondPointerID = ids.next();
          initialDistance = distance();
          if (initialDistance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE) {
            pinchZooming = true;
            zoomFactor = 1;
            pinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
          }
        }
        return true;
      case TouchEvent.ACTION_MOVE:
        track(pTouchEvent);
        if (pinchZooming && (pointerID == firstPointerID || pointerID == secondPointerID)) {
          final float currentDistance = distance();
          if (currentDistance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE) {
            zoomFactor = currentDistance / initialDistance;
            pinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, zoomFactor);
          }
        }
        return true;
      case TouchEvent.ACTION_UP:
      case TouchEvent.ACTION_CANCEL:
        pointers.remove(pointerID);
        if (pTouchEvent.getMotionEvent().getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
          pointers.clear();
        }
        if (pinchZooming && (pointerID == firstPointerID || pointerID == secondPointerID)) {
          pinchZooming = false;
          pinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, zoomFactor);
        }
        return true;
      default:
        return false;
    }
  }

  private void track(TouchEvent pTouchEvent) {
    final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
    for (int i = 0; i < motionEvent.getPointerCount(); i++) {
      pointers.put(motionEvent.getPointerId(i), new float[] { motionEvent.getX(i), motionEvent.getY(i) });
    }
  }

  private float distance() {
    final float[] first = pointers.get(firstPointerID);
    final float[] second = pointers.get(secondPointerID);
    return (float) Math.hypot(first[0] - second[0], first[1] - second[1]);
  }

  public interface IPinchZoomDetectorListener {
    void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

    void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

    void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
  }
}
