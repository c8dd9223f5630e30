// Stands in for AndEngine's Font (headless, no OpenGL): it keeps the pixel size Text measures from.
package org.andengine.opengl.font;

public class Font {
  private final float mSize;

  public Font(final float pSize) {
    mSize = pSize;
  }

  public float getSize() {
    return mSize;
  }

  public void load() {
    // no glyph texture to upload
  }
}
