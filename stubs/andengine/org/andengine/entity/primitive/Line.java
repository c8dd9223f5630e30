// Stands in for AndEngine's Line (headless, no OpenGL).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A segment from x/y to x2/y2 (both relative to the parent); moving x/y moves the whole line. */
public class Line extends Shape {
  private static final float LINE_WIDTH_DEFAULT = 1;

  protected float mX2;
  protected float mY2;
  private float lineWidth;

  public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager) {
    this(pX1, pY1, pX2, pY2, LINE_WIDTH_DEFAULT, pVertexBufferObjectManager);
  }

  public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX1, pY1, pVertexBufferObjectManager);
    mX2 = pX2;
    mY2 = pY2;
    lineWidth = pLineWidth;
  }

  @Override
  public void setPosition(float pX, float pY) {
    mX2 += pX - mX;
    mY2 += pY - mY;
    super.setPosition(pX, pY);
  }

  public void setPosition(float pX1, float pY1, float pX2, float pY2) {
    mX = pX1;
    mY = pY1;
    mX2 = pX2;
    mY2 = pY2;
  }

  public void setLineWidth(float pLineWidth) {
    lineWidth = pLineWidth;
  }

  @Override
  public boolean contains(float pX, float pY) {
    return false;
  }

  @Override
  protected float[] getLocalVertices() {
    return new float[] { 0, 0, mX2 - mX, mY2 - mY };
  }
}
