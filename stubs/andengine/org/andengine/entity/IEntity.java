// Stands in for AndEngine's IEntity (headless, no OpenGL).
package org.andengine.entity;

public interface IEntity {
  void attachChild(IEntity pEntity);

  IEntity getParent();

  float getX();

  float getY();

  void setPosition(float pX, float pY);

  void setRotation(float pRotation);

  void setAlpha(float pAlpha);

  void onUpdate(float pSecondsElapsed);
}
