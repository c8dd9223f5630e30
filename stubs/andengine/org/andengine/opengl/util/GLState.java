// Stands in for AndEngine's GLState (headless, no OpenGL: only the scissor flag is kept).
package org.andengine.opengl.util;

public class GLState {
  private boolean mScissorTestEnabled;

  public boolean enableScissorTest() {
    final boolean wasEnabled = mScissorTestEnabled;
    mScissorTestEnabled = true;
    return wasEnabled;
  }

  public boolean disableScissorTest() {
    final boolean wasEnabled = mScissorTestEnabled;
    mScissorTestEnabled = false;
    return wasEnabled;
  }
}
