/*
 * One entry in a planet's build queue, stored with its planet id, its position in the queue, its
 * build progress and its buildable type kept as the type's toString text. getBuildableType reads
 * that text first as a ShipType and then as a StructureType, so a name found in both enums
 * resolves to the ship type.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.j256.ormlite.field.DatabaseField;

public class BuildQueueItem extends Entity {

  @DatabaseField
  String type;

  @DatabaseField
  int planetId;

  @DatabaseField
  float buildProgress;

  @DatabaseField
  int index;

  /**
   * Package-private no-argument constructor that ORMLite uses when rows are loaded.
   */
  BuildQueueItem() {
  }

  public BuildQueueItem(int planetId) {
    this.planetId = planetId;
  }

  /**
   * planetId stays zero until setPlanetId is called.
   */
  public BuildQueueItem(BuildableType type, float buildProgress, int index) {
    this.buildProgress = buildProgress;
    this.index = index;
    setBuildableType(type);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("BuildQueueItem id=").append(id);
    sb.append(", ").append("planetId=").append(planetId);
    sb.append(", ").append("index=").append(index);
    sb.append(", ").append("type=").append(type);
    sb.append(", ").append("buildProgress=").append(buildProgress);
    return sb.toString();
  }

  public int getPlanetId() {
    return planetId;
  }

  public void setPlanetId(int planetId) {
    this.planetId = planetId;
  }

  public float getBuildProgress() {
    return buildProgress;
  }

  public void setBuildProgress(float buildProgress) {
    this.buildProgress = buildProgress;
  }

  public BuildableType getBuildableType() {
    BuildableType type;
    // Any failure here, including a null type, falls through to the StructureType lookup; if that
    // lookup also fails, a RuntimeException names the stored value.
    try {
      type = ShipType.valueOf(this.type);
    }
    catch (Exception e) {
      try {
        type = StructureType.valueOf(this.type);
      }
      catch (Exception anotherException) {
        throw new RuntimeException("Unknown building type " + this.type);
      }
    }
    return type;
  }

  public void setBuildableType(BuildableType type) {
    this.type = type.toString();
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

}
