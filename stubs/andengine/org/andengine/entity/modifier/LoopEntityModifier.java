// Stands in for AndEngine's LoopEntityModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Restarts its modifier whenever it finishes, forever. */
public class LoopEntityModifier extends EntityModifier {
  private final IEntityModifier entityModifier;
  private float secondsElapsed;

  /**
   * Endless loops only: AndEngine's LoopEntityModifier can also take a loop count and a listener,
   * which this stub lacks.
   */
  public LoopEntityModifier(IEntityModifier pEntityModifier) {
    entityModifier = pEntityModifier;
  }

  @Override
  public float getSecondsElapsed() {
    return secondsElapsed;
  }

  @Override
  public float getDuration() {
    return -1;
  }

  @Override
  public float onUpdate(float pSecondsElapsed, IEntity pItem) {
    start(pItem);
    float remaining = pSecondsElapsed;
    while (remaining > 0) {
      final float used = entityModifier.onUpdate(remaining, pItem);
      remaining -= used;
      if (!entityModifier.isFinished()) {
        break;
      }
      entityModifier.reset();
      if (used <= 0) {
        break;
      }
    }
    secondsElapsed += pSecondsElapsed;
    return pSecondsElapsed;
  }

  @Override
  public void reset() {
    secondsElapsed = 0;
    entityModifier.reset();
    rewind();
  }
}
