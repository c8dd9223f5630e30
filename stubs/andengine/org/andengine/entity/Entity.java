// Stands in for AndEngine's Entity (headless, no OpenGL).
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the scene tree: top-left position relative to the parent (y down), rotation in degrees and scale about
 * their centers, colour, visibility, children, update handlers and entity modifiers. The lists are copy-on-write, so
 * they may change from inside their own callbacks and from other threads.
 */
public class Entity implements IEntity {
  private final List<IEntity> children = new CopyOnWriteArrayList<IEntity>();
  private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
  private final List<IEntityModifier> entityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
  private Entity parent;
  private boolean visible = true;
  private boolean ignoreUpdate;

  protected float mX;
  protected float mY;
  protected float mRotation;
  protected float mRotationCenterX;
  protected float mRotationCenterY;
  protected float mScaleX = 1;
  protected float mScaleY = 1;
  protected float mScaleCenterX;
  protected float mScaleCenterY;

  private float red = 1;
  private float green = 1;
  private float blue = 1;
  private float alpha = 1;

  public Entity() {
  }

  protected Entity(float pX, float pY) {
    mX = pX;
    mY = pY;
  }

  /**
   * Runs the update handlers, the entity modifiers (dropping finished ones), then the children; nothing while ignoring
   * updates. Each goes over a snapshot and skips what was removed meanwhile.
   */
  @Override
  public void onUpdate(float pSecondsElapsed) {
    if (!ignoreUpdate) {
      onManagedUpdate(pSecondsElapsed);
    }
  }

  protected void onManagedUpdate(float pSecondsElapsed) {
    for (IUpdateHandler updateHandler : updateHandlers) {
      if (updateHandlers.contains(updateHandler)) {
        updateHandler.onUpdate(pSecondsElapsed);
      }
    }
    for (IEntityModifier entityModifier : entityModifiers) {
      if (entityModifiers.contains(entityModifier)) {
        entityModifier.onUpdate(pSecondsElapsed, this);
        if (entityModifier.isFinished()) {
          entityModifiers.remove(entityModifier);
        }
      }
    }
    for (IEntity child : children) {
      if (child.getParent() == this) {
        child.onUpdate(pSecondsElapsed);
      }
    }
  }

  /** Drawing is left out here; it exists for the subclasses that override it. */
  protected void onManagedDraw(GLState pGLState, Camera pCamera) {
  }

  // children

  @Override
  public void attachChild(IEntity pEntity) {
    attachChild(pEntity, children.size());
  }

  public void attachChild(IEntity pEntity, int pIndex) {
    if (pEntity.getParent() != null) {
      throw new IllegalStateException("pEntity already has a parent!");
    }
    ((Entity) pEntity).parent = this;
    children.add(pIndex, pEntity);
  }

  public boolean detachChild(IEntity pEntity) {
    if (children.remove(pEntity)) {
      ((Entity) pEntity).parent = null;
      return true;
    }
    return false;
  }

  public void detachChildren() {
    for (IEntity child : children) {
      detachChild(child);
    }
  }

  public boolean detachSelf() {
    final Entity currentParent = parent;
    return currentParent != null && currentParent.detachChild(this);
  }

  public int getChildCount() {
    return children.size();
  }

  public IEntity getChild(int pIndex) {
    return children.get(pIndex);
  }

  public int getChildIndex(IEntity pEntity) {
    return children.indexOf(pEntity);
  }

  public IEntity getLastChild() {
    final Object[] snapshot = children.toArray();
    return snapshot.length == 0 ? null : (IEntity) snapshot[snapshot.length - 1];
  }

  @Override
  public IEntity getParent() {
    return parent;
  }

  // geometry

  @Override
  public float getX() {
    return mX;
  }

  @Override
  public float getY() {
    return mY;
  }

  @Override
  public void setPosition(float pX, float pY) {
    mX = pX;
    mY = pY;
  }

  public float getRotation() {
    return mRotation;
  }

  @Override
  public void setRotation(float pRotation) {
    mRotation = pRotation;
  }

  public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
    mRotationCenterX = pRotationCenterX;
    mRotationCenterY = pRotationCenterY;
  }

  public void setScale(float pScale) {
    mScaleX = pScale;
    mScaleY = pScale;
  }

  /** Local to parent: scaled about the scale center, rotated about the rotation center, then moved by x/y. */
  public float[] convertLocalToSceneCoordinates(float pX, float pY) {
    float x = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
    float y = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
    if (mRotation != 0) {
      final double radians = Math.toRadians(mRotation);
      final float cos = (float) Math.cos(radians);
      final float sin = (float) Math.sin(radians);
      final float dx = x - mRotationCenterX;
      final float dy = y - mRotationCenterY;
      x = mRotationCenterX + dx * cos - dy * sin;
      y = mRotationCenterY + dx * sin + dy * cos;
    }
    x += mX;
    y += mY;
    return parent == null ? new float[] { x, y } : parent.convertLocalToSceneCoordinates(x, y);
  }

  public float[] convertSceneToLocalCoordinates(float pX, float pY) {
    final float[] inParent = parent == null ? new float[] { pX, pY } : parent.convertSceneToLocalCoordinates(pX, pY);
    float x = inParent[0] - mX;
    float y = inParent[1] - mY;
    if (mRotation != 0) {
      final double radians = Math.toRadians(-mRotation);
      final float cos = (float) Math.cos(radians);
      final float sin = (float) Math.sin(radians);
      final float dx = x - mRotationCenterX;
      final float dy = y - mRotationCenterY;
      x = mRotationCenterX + dx * cos - dy * sin;
      y = mRotationCenterY + dx * sin + dy * cos;
    }
    x = mScaleCenterX + (x - mScaleCenterX) / mScaleX;
    y = mScaleCenterY + (y - mScaleCenterY) / mScaleY;
    return new float[] { x, y };
  }

  // visibility and updates

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean pVisible) {
    visible = pVisible;
  }

  public boolean isIgnoreUpdate() {
    return ignoreUpdate;
  }

  public void setIgnoreUpdate(boolean pIgnoreUpdate) {
    ignoreUpdate = pIgnoreUpdate;
  }

  // colour (copied, never referenced)

  public Color getColor() {
    // Returns a fresh copy, so changing it leaves the entity's colour alone; AndEngine's getColor
    // hands back the entity's own Color object.
    return new Color(red, green, blue, alpha);
  }

  public void setColor(Color pColor) {
    setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
  }

  public void setColor(float pRed, float pGreen, float pBlue) {
    red = pRed;
    green = pGreen;
    blue = pBlue;
  }

  public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
    setColor(pRed, pGreen, pBlue);
    alpha = pAlpha;
  }

  @Override
  public void setAlpha(float pAlpha) {
    alpha = pAlpha;
  }

  // update handlers and entity modifiers

  public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
    updateHandlers.add(pUpdateHandler);
  }

  public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
    return updateHandlers.remove(pUpdateHandler);
  }

  public boolean unregisterUpdateHandlers(IUpdateHandler.IUpdateHandlerMatcher pUpdateHandlerMatcher) {
    return updateHandlers.removeIf(pUpdateHandlerMatcher::matches);
  }

  public void registerEntityModifier(IEntityModifier pEntityModifier) {
    entityModifiers.add(pEntityModifier);
  }

  public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
    return entityModifiers.remove(pEntityModifier);
  }

  public boolean unregisterEntityModifiers(IEntityModifier.IEntityModifierMatcher pEntityModifierMatcher) {
    return entityModifiers.removeIf(pEntityModifierMatcher::matches);
  }
}
