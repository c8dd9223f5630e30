// Stands in for AndEngine's IModifier (headless, no OpenGL).
package org.andengine.util.modifier;

public interface IModifier<T> {
  void reset();

  boolean isFinished();

  float getSecondsElapsed();

  float getDuration();

  /** Returns the seconds of pSecondsElapsed this modifier used. */
  float onUpdate(float pSecondsElapsed, T pItem);

  IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

  class DeepCopyNotSupportedException extends RuntimeException {
    private static final long serialVersionUID = 1L;
  }
}
