// Stands in for AndEngine's TextOptions (headless, no OpenGL).
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/** The alignment only matters for drawing: nothing is drawn here. */
public class TextOptions {
  public TextOptions(HorizontalAlign pHorizontalAlign) {
  }
}
