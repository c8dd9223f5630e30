/*
 * Stored target of one object: either another object, given by type and id, or a map point, given
 * by x and y. objectTarget tells which case applies. The point constructor leaves it false and the
 * object fields at their defaults; the object constructor leaves x and y at 0.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.common.ObjectType;
import com.j256.ormlite.field.DatabaseField;

public class TargetDetails extends Entity {

  @DatabaseField
  int objectId;

  @DatabaseField
  boolean objectTarget;

  @DatabaseField
  float x;

  @DatabaseField
  float y;

  @DatabaseField
  ObjectType targetObjectType;

  @DatabaseField
  int targetObjectId;

  TargetDetails() {
  }

  public TargetDetails(int objectId, float x, float y) {
    this.objectId = objectId;
    this.x = x;
    this.y = y;
  }

  public TargetDetails(int objectId, ObjectType targetObjectType, int targetObjectId) {
    this.objectId = objectId;
    this.objectTarget = true;
    this.targetObjectType = targetObjectType;
    this.targetObjectId = targetObjectId;
  }

  public boolean isObjectTarget() {
    return objectTarget;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public ObjectType getTargetObjectType() {
    return targetObjectType;
  }

  public int getTargetObjectId() {
    return targetObjectId;
  }

}
