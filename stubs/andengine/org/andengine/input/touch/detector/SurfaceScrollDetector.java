// Stands in for AndEngine's SurfaceScrollDetector (headless, no OpenGL).
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

/** Measures in surface pixels (the MotionEvent's), so that scrolling the camera does not feed back into the distances. */
public class SurfaceScrollDetector extends ScrollDetector {
  public SurfaceScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
    super(pScrollDetectorListener);
  }

  @Override
  protected float getX(TouchEvent pTouchEvent) {
    final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
    return motionEvent.getX(motionEvent.findPointerIndex(pTouchEvent.getPointerID()));
  }

  @Override
  protected float getY(TouchEvent pTouchEvent) {
    final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
    return motionEvent.getY(motionEvent.findPointerIndex(pTouchEvent.getPointerID()));
  }
}
