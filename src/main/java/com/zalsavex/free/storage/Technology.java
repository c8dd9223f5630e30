/*
 * One researched technology, a type and level pair. GameDetails keeps these in a list, and
 * TechnologyDao stores each one as its own row.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.science.TechnologyLevel;
import com.zalsavex.free.science.TechnologyType;
import com.j256.ormlite.field.DatabaseField;

public class Technology extends Entity {

  @DatabaseField
  TechnologyType type;

  @DatabaseField
  TechnologyLevel level;

  Technology() {
  }

  public Technology(TechnologyType type, TechnologyLevel level) {
    this.type = type;
    this.level = level;
  }

  public TechnologyType getType() {
    return type;
  }

  public TechnologyLevel getLevel() {
    return level;
  }

}
