// Stands in for AndEngine's ZoomCamera (headless, no OpenGL), with the bounds of its superclass
// BoundCamera: a zoom factor z shows width/z x height/z of the scene, and with bounds enabled
// the centre is kept so that the visible area stays inside the bounds.
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {
  private float mZoomFactor = 1;
  private boolean mBoundsEnabled;
  private float mBoundsXMin;
  private float mBoundsYMin;
  private float mBoundsXMax;
  private float mBoundsYMax;

  public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
    super(pX, pY, pWidth, pHeight);
  }

  public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
    mBoundsXMin = pBoundsXMin;
    mBoundsYMin = pBoundsYMin;
    mBoundsXMax = pBoundsXMax;
    mBoundsYMax = pBoundsYMax;
    ensureInBounds();
  }

  public void setBoundsEnabled(final boolean pBoundsEnabled) {
    mBoundsEnabled = pBoundsEnabled;
    ensureInBounds();
  }

  public float getZoomFactor() {
    return mZoomFactor;
  }

  public void setZoomFactor(final float pZoomFactor) {
    mZoomFactor = pZoomFactor;
    ensureInBounds();
  }

  @Override
  public float getWidth() {
    return super.getWidth() / mZoomFactor;
  }

  @Override
  public float getHeight() {
    return super.getHeight() / mZoomFactor;
  }

  @Override
  public void setCenter(final float pCenterX, final float pCenterY) {
    super.setCenter(pCenterX, pCenterY);
    ensureInBounds();
  }

  private void ensureInBounds() {
    if (mBoundsEnabled) {
      super.setCenter(clamp(getCenterX(), getWidth(), mBoundsXMin, mBoundsXMax),
          clamp(getCenterY(), getHeight(), mBoundsYMin, mBoundsYMax));
    }
  }

  private static float clamp(final float pCenter, final float pSize, final float pMin, final float pMax) {
    if (pMax - pMin < pSize) {
      return (pMin + pMax) / 2;
    }
    return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
  }
}
