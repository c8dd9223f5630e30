/*
 * Stored structure on a planet: its type, its armor and the id of the planet row it belongs to.
 * PlanetDao sets the planet id after inserting the planet, and armor stays 0 unless the structure
 * is a cannon.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.object.structure.StructureType;
import com.j256.ormlite.field.DatabaseField;

public class PlanetStructure extends Entity {

  @DatabaseField
  int planetId;

  @DatabaseField
  StructureType type;

  @DatabaseField
  float armor;

  PlanetStructure() {
  }

  public PlanetStructure(int planetId) {
    this.planetId = planetId;
  }

  public void setPlanetId(int planetId) {
    this.planetId = planetId;
  }

  public StructureType getType() {
    return type;
  }

  public void setType(StructureType type) {
    this.type = type;
  }

  public float getArmor() {
    return armor;
  }

  public void setArmor(float armor) {
    this.armor = armor;
  }

}
