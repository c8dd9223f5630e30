// Stands in for AndEngine's HUD (headless, no OpenGL).
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** The scene drawn over the camera's view, in camera coordinates; it shows no background. */
public class HUD extends Scene {
  public HUD() {
    setBackgroundEnabled(false);
  }
}
