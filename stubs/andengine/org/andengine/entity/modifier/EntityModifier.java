// Stands in for AndEngine's EntityModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Finished only when a subclass of this package says so, never from its duration alone. */
public abstract class EntityModifier implements IEntityModifier {
  private final IEntityModifierListener modifierListener;
  boolean started;
  boolean finished;

  public EntityModifier() {
    this(null);
  }

  public EntityModifier(IEntityModifierListener pEntityModifierListener) {
    modifierListener = pEntityModifierListener;
  }

  @Override
  public boolean isFinished() {
    return finished;
  }

  /** Makes no copy (AndEngine lets a modifier refuse); no caller asks for one. */
  @Override
  public IEntityModifier deepCopy() throws DeepCopyNotSupportedException {
    throw new DeepCopyNotSupportedException();
  }

  /** Marks the start once and tells the listener. */
  void start(IEntity pItem) {
    if (!started) {
      started = true;
      if (modifierListener != null) {
        modifierListener.onModifierStarted(this, pItem);
      }
    }
  }

  /** Marks the end and tells the listener. */
  void finish(IEntity pItem) {
    finished = true;
    if (modifierListener != null) {
      modifierListener.onModifierFinished(this, pItem);
    }
  }

  /** Rewinds the state this base keeps. */
  void rewind() {
    started = false;
    finished = false;
  }
}
