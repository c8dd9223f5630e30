// Stands in for AndEngine's HorizontalAlign (headless, no OpenGL).
package org.andengine.util;

public enum HorizontalAlign {
  LEFT, CENTER
}
