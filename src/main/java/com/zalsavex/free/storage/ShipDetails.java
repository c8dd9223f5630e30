/*
 * Stored snapshot of one ship: type, side, armor, position, velocity and rotation. The constructor
 * takes the fixed state, and ShipDao sets velocity and rotation through setters before inserting
 * the row.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.planet.Association;
import com.j256.ormlite.field.DatabaseField;

public class ShipDetails extends Entity {

  @DatabaseField
  ShipType type;

  @DatabaseField
  Association association;

  @DatabaseField
  float armor;

  @DatabaseField
  float x;

  @DatabaseField
  float y;

  @DatabaseField
  float velocityX;

  @DatabaseField
  float velocityY;

  @DatabaseField
  float rotation;

  /**
   * Used by ORMLite to build instances from rows; every field starts at its default until the
   * columns are filled.
   */
  ShipDetails() {
  }

  public ShipDetails(ShipType type, Association association, float armor, float x, float y) {
    this.type = type;
    this.association = association;
    this.armor = armor;
    this.x = x;
    this.y = y;
  }

  public ShipType getType() {
    return type;
  }

  public Association getAssociation() {
    return association;
  }

  public float getArmor() {
    return armor;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getVelocityX() {
    return velocityX;
  }

  public void setVelocityX(float velocityX) {
    this.velocityX = velocityX;
  }

  public float getVelocityY() {
    return velocityY;
  }

  public void setVelocityY(float velocityY) {
    this.velocityY = velocityY;
  }

  public float getRotation() {
    return rotation;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

}
