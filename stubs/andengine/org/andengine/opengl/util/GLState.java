// Stands in for AndEngine's GLState (headless, no OpenGL: there is nothing to clip).
package org.andengine.opengl.util;

public class GLState {
  public void enableScissorTest() {
  }

  public void disableScissorTest() {
  }
}
