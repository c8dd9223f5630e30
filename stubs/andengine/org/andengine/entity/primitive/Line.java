// Stands in for AndEngine's Line (headless, no OpenGL).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A segment from x/y to x2/y2 (both relative to the parent); the width only matters for drawing, left out here. */
public class Line extends Shape {
  private float x2;
  private float y2;

  public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX1, pY1, pVertexBufferObjectManager);
    x2 = pX2;
    y2 = pY2;
  }

  public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    this(pX1, pY1, pX2, pY2, pVertexBufferObjectManager);
  }

  public void setPosition(float pX1, float pY1, float pX2, float pY2) {
    mX = pX1;
    mY = pY1;
    x2 = pX2;
    y2 = pY2;
  }

  /**
   * The width is dropped here, while AndEngine keeps it for drawing the line.
   */
  public void setLineWidth(float pLineWidth) {
  }

  @Override
  public boolean contains(float pX, float pY) {
    return false;
  }

  @Override
  protected float[] getLocalVertices() {
    return new float[] { 0, 0, x2 - mX, y2 - mY };
  }
}
