// Stands in for AndEngine's RectangularShape (headless, no OpenGL).
package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A width x height box from its top-left; rotation and scale are about its center. */
public abstract class RectangularShape extends Shape {
  private float width;
  private float height;

  protected RectangularShape(float pX, float pY, float pWidth, float pHeight,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pVertexBufferObjectManager);
    setSizeCentered(pWidth, pHeight);
  }

  /** Sets the size without the overridable setters and puts the rotation and scale centers in its middle. */
  protected void setSizeCentered(float pWidth, float pHeight) {
    width = pWidth;
    height = pHeight;
    mRotationCenterX = pWidth * 0.5f;
    mRotationCenterY = pHeight * 0.5f;
    mScaleCenterX = mRotationCenterX;
    mScaleCenterY = mRotationCenterY;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public void setWidth(float pWidth) {
    width = pWidth;
  }

  public void setHeight(float pHeight) {
    height = pHeight;
  }

  public float getWidthScaled() {
    return width * mScaleX;
  }

  @Override
  public boolean contains(float pX, float pY) {
    final float[] local = convertSceneToLocalCoordinates(pX, pY);
    return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
  }

  @Override
  protected float[] getLocalVertices() {
    return new float[] { 0, 0, width, 0, width, height, 0, height };
  }
}
