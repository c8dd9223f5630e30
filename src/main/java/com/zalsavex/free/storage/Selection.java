/*
 * Stored selection entry: the type and id of one selected object. SelectionDao writes one row for
 * each selected object.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.common.ObjectType;
import com.j256.ormlite.field.DatabaseField;

public class Selection extends Entity {

  @DatabaseField
  ObjectType objectType;

  @DatabaseField
  int objectId;

  Selection() {
  }

  public Selection(ObjectType objectType, int objectId) {
    this.objectType = objectType;
    this.objectId = objectId;
  }

  public ObjectType getObjectType() {
    return objectType;
  }

  public int getObjectId() {
    return objectId;
  }

}
