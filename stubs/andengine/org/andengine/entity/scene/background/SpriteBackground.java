// Stands in for AndEngine's SpriteBackground (headless, no OpenGL).
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground extends Background {
  private final Sprite sprite;

  public SpriteBackground(Sprite pSprite) {
    sprite = pSprite;
  }

  public Sprite getSprite() {
    return sprite;
  }
}
