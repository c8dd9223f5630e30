// Stands in for AndEngine's IEntity (headless, no OpenGL).
package org.andengine.entity;

public interface IEntity {
  void attachChild(IEntity pEntity);

  IEntity getParent();

  int getChildCount();

  IEntity getChild(int pIndex);

  float getX();

  float getY();

  void setPosition(float pX, float pY);

  float getRotation();

  void setRotation(float pRotation);

  void setAlpha(float pAlpha);

  boolean isVisible();

  void onUpdate(float pSecondsElapsed);

  float[] convertSceneToLocalCoordinates(float pX, float pY);

  float[] convertLocalToSceneCoordinates(float pX, float pY);
}
