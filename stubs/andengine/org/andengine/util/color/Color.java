// Stands in for AndEngine's Color (headless, no OpenGL): an RGBA value, immutable (entities copy
// its components), compared by value.
package org.andengine.util.color;

public class Color {
  public static final Color WHITE = new Color(1, 1, 1);
  public static final Color BLACK = new Color(0, 0, 0);
  public static final Color RED = new Color(1, 0, 0);
  public static final Color GREEN = new Color(0, 1, 0);
  public static final Color YELLOW = new Color(1, 1, 0);
  public static final Color BLUE = new Color(0, 0, 1);

  public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;

  private final float mRed;
  private final float mGreen;
  private final float mBlue;
  private final float mAlpha;

  public Color(final float pRed, final float pGreen, final float pBlue) {
    this(pRed, pGreen, pBlue, 1);
  }

  public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
    mRed = pRed;
    mGreen = pGreen;
    mBlue = pBlue;
    mAlpha = pAlpha;
  }

  public float getRed() {
    return mRed;
  }

  public float getGreen() {
    return mGreen;
  }

  public float getBlue() {
    return mBlue;
  }

  public float getAlpha() {
    return mAlpha;
  }

  @Override
  public boolean equals(final Object pObject) {
    if (!(pObject instanceof Color)) {
      return false;
    }
    final Color other = (Color) pObject;
    return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue && mAlpha == other.mAlpha;
  }

  @Override
  public int hashCode() {
    return java.util.Arrays.hashCode(new float[] {mRed, mGreen, mBlue, mAlpha});
  }
}
