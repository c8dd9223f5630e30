/*
 * One row linking an object id to a group index. GroupDao writes one such row for each object held
 * by each group button.
 */
package com.zalsavex.free.storage;

import com.j256.ormlite.field.DatabaseField;

public class Group extends Entity {

  @DatabaseField
  int groupIndex;

  @DatabaseField
  int objectId;

  Group() {
  }

  public Group(int groupIndex, int objectId) {
    this.groupIndex = groupIndex;
    this.objectId = objectId;
  }

  public int getGroupIndex() {
    return groupIndex;
  }

  public int getObjectId() {
    return objectId;
  }

}
