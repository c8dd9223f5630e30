/*
 * Base for every stored record, giving it an integer id that ORMLite generates when the row is
 * created.
 */
package com.zalsavex.free.storage;

import com.j256.ormlite.field.DatabaseField;

public abstract class Entity {

  @DatabaseField(generatedId = true)
  int id;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

}
