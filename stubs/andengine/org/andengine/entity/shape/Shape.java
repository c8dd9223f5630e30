// Stands in for AndEngine's Shape (headless, no OpenGL).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An entity with an outline in scene coordinates, used for touch hit tests and collisions. */
public abstract class Shape extends Entity implements IShape {
  private final VertexBufferObjectManager vertexBufferObjectManager;

  protected Shape(float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY);
    vertexBufferObjectManager = pVertexBufferObjectManager;
  }

  public VertexBufferObjectManager getVertexBufferObjectManager() {
    return vertexBufferObjectManager;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    return false;
  }

  /** The outline's corners in local coordinates, as x0, y0, x1, y1, ... */
  protected abstract float[] getLocalVertices();

  /** Separating-axis test of the two outlines (convex) in scene coordinates. */
  @Override
  public boolean collidesWith(IShape pOtherShape) {
    final float[] mine = getSceneVertices();
    final float[] other = ((Shape) pOtherShape).getSceneVertices();
    return !hasSeparatingAxis(mine, other) && !hasSeparatingAxis(other, mine);
  }

  private float[] getSceneVertices() {
    final float[] local = getLocalVertices();
    final float[] scene = new float[local.length];
    for (int i = 0; i < local.length; i += 2) {
      final float[] point = convertLocalToSceneCoordinates(local[i], local[i + 1]);
      scene[i] = point[0];
      scene[i + 1] = point[1];
    }
    return scene;
  }

  private static boolean hasSeparatingAxis(float[] pEdges, float[] pOther) {
    final int count = pEdges.length / 2;
    for (int i = 0; i < count; i++) {
      final int j = (i + 1) % count;
      final float axisX = pEdges[2 * i + 1] - pEdges[2 * j + 1];
      final float axisY = pEdges[2 * j] - pEdges[2 * i];
      if (axisX == 0 && axisY == 0) {
        continue;
      }
      float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
      for (int k = 0; k < pEdges.length; k += 2) {
        final float projection = pEdges[k] * axisX + pEdges[k + 1] * axisY;
        minA = Math.min(minA, projection);
        maxA = Math.max(maxA, projection);
      }
      for (int k = 0; k < pOther.length; k += 2) {
        final float projection = pOther[k] * axisX + pOther[k + 1] * axisY;
        minB = Math.min(minB, projection);
        maxB = Math.max(maxB, projection);
      }
      if (maxA < minB || maxB < minA) {
        return true;
      }
    }
    return false;
  }
}
