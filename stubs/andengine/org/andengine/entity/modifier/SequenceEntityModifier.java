// Stands in for AndEngine's SequenceEntityModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after the other, handing on the time left over; finishes after the last. */
public class SequenceEntityModifier extends EntityModifier {
  private final IEntityModifier[] entityModifiers;
  private int currentIndex;

  /**
   * Only the form with a listener exists here; AndEngine's SequenceEntityModifier also accepts its
   * modifiers alone, with no listener.
   */
  public SequenceEntityModifier(IEntityModifierListener pEntityModifierListener, IEntityModifier... pEntityModifiers) {
    super(pEntityModifierListener);
    entityModifiers = pEntityModifiers;
  }

  @Override
  public float getSecondsElapsed() {
    float secondsElapsed = 0;
    for (int i = 0; i <= currentIndex && i < entityModifiers.length; i++) {
      secondsElapsed += entityModifiers[i].getSecondsElapsed();
    }
    return secondsElapsed;
  }

  @Override
  public float getDuration() {
    float duration = 0;
    for (IEntityModifier entityModifier : entityModifiers) {
      duration += entityModifier.getDuration();
    }
    return duration;
  }

  @Override
  public float onUpdate(float pSecondsElapsed, IEntity pItem) {
    if (finished) {
      return 0;
    }
    start(pItem);
    float remaining = pSecondsElapsed;
    while (!finished) {
      final IEntityModifier entityModifier = entityModifiers[currentIndex];
      remaining -= entityModifier.onUpdate(remaining, pItem);
      if (!entityModifier.isFinished()) {
        break;
      }
      currentIndex++;
      if (currentIndex == entityModifiers.length) {
        finish(pItem);
      } else if (remaining <= 0) {
        break;
      }
    }
    return pSecondsElapsed - remaining;
  }

  @Override
  public void reset() {
    currentIndex = 0;
    for (IEntityModifier entityModifier : entityModifiers) {
      entityModifier.reset();
    }
    rewind();
  }
}
