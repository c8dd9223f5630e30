// Stands in for AndEngine's RectangularShape (headless, no OpenGL).
package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A width x height box from its top-left; rotation and scale are about its center. */
public abstract class RectangularShape extends Shape {
  protected float mWidth;
  protected float mHeight;

  protected RectangularShape(float pX, float pY, float pWidth, float pHeight,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pVertexBufferObjectManager);
    mWidth = pWidth;
    mHeight = pHeight;
    mRotationCenterX = pWidth * 0.5f;
    mRotationCenterY = pHeight * 0.5f;
    mScaleCenterX = mRotationCenterX;
    mScaleCenterY = mRotationCenterY;
  }

  public float getWidth() {
    return mWidth;
  }

  public float getHeight() {
    return mHeight;
  }

  public void setWidth(float pWidth) {
    mWidth = pWidth;
  }

  public void setHeight(float pHeight) {
    mHeight = pHeight;
  }

  public float getWidthScaled() {
    return mWidth * mScaleX;
  }

  @Override
  public boolean contains(float pX, float pY) {
    final float[] local = convertSceneToLocalCoordinates(pX, pY);
    return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
  }

  @Override
  protected float[] getLocalVertices() {
    return new float[] { 0, 0, mWidth, 0, mWidth, mHeight, 0, mHeight };
  }
}
