// Stands in for AndEngine's TextOptions (headless, no OpenGL).
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
  final HorizontalAlign horizontalAlign;

  public TextOptions(HorizontalAlign pHorizontalAlign) {
    horizontalAlign = pHorizontalAlign;
  }
}
