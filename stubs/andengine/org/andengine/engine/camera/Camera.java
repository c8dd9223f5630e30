// Stands in for AndEngine's Camera (headless, no OpenGL): the visible part of the scene, given
// by its centre and size, and the HUD shown over it.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
  private final float mCameraSceneWidth;
  private final float mCameraSceneHeight;
  private float mCenterX;
  private float mCenterY;
  private HUD mHUD;

  public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
    mCameraSceneWidth = pWidth;
    mCameraSceneHeight = pHeight;
    mCenterX = pX + pWidth / 2;
    mCenterY = pY + pHeight / 2;
  }

  /** The size of the camera's own (HUD) coordinate space, e.g. 720x480, whatever the zoom. */
  public float getCameraSceneWidth() {
    return mCameraSceneWidth;
  }

  public float getCameraSceneHeight() {
    return mCameraSceneHeight;
  }

  /** The width of the part of the scene that is visible. */
  public float getWidth() {
    return mCameraSceneWidth;
  }

  public float getHeight() {
    return mCameraSceneHeight;
  }

  public float getCenterX() {
    return mCenterX;
  }

  public float getCenterY() {
    return mCenterY;
  }

  public void setCenter(final float pCenterX, final float pCenterY) {
    mCenterX = pCenterX;
    mCenterY = pCenterY;
  }

  public void offsetCenter(final float pX, final float pY) {
    setCenter(getCenterX() + pX, getCenterY() + pY);
  }

  /** Where a scene point shows in the camera's own (HUD) coordinates, whatever the scroll and zoom. */
  public float[] getCameraSceneCoordinatesFromSceneCoordinates(final float pSceneX, final float pSceneY) {
    return new float[] {(pSceneX - getCenterX() + getWidth() / 2) * mCameraSceneWidth / getWidth(),
        (pSceneY - getCenterY() + getHeight() / 2) * mCameraSceneHeight / getHeight()};
  }

  public boolean hasHUD() {
    return mHUD != null;
  }

  public HUD getHUD() {
    return mHUD;
  }

  public void setHUD(final HUD pHUD) {
    mHUD = pHUD;
  }
}
