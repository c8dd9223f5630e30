// Stands in for AndEngine's ParallelEntityModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers together; finishes when the last of them has finished. */
public class ParallelEntityModifier extends EntityModifier {
  private final IEntityModifier[] entityModifiers;

  /**
   * There is no listener form here, unlike AndEngine's ParallelEntityModifier, which can also take
   * an IEntityModifierListener ahead of its modifiers.
   */
  public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
    entityModifiers = pEntityModifiers;
  }

  @Override
  public float getSecondsElapsed() {
    float secondsElapsed = 0;
    for (IEntityModifier entityModifier : entityModifiers) {
      secondsElapsed = Math.max(secondsElapsed, entityModifier.getSecondsElapsed());
    }
    return secondsElapsed;
  }

  @Override
  public float getDuration() {
    float duration = 0;
    for (IEntityModifier entityModifier : entityModifiers) {
      duration = Math.max(duration, entityModifier.getDuration());
    }
    return duration;
  }

  @Override
  public float onUpdate(float pSecondsElapsed, IEntity pItem) {
    if (finished) {
      return 0;
    }
    start(pItem);
    float used = 0;
    boolean allFinished = true;
    for (IEntityModifier entityModifier : entityModifiers) {
      used = Math.max(used, entityModifier.onUpdate(pSecondsElapsed, pItem));
      allFinished &= entityModifier.isFinished();
    }
    if (allFinished) {
      finish(pItem);
    }
    return used;
  }

  @Override
  public void reset() {
    for (IEntityModifier entityModifier : entityModifiers) {
      entityModifier.reset();
    }
    rewind();
  }
}
