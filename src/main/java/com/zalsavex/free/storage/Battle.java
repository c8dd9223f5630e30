/*
 * Persisted state of one battle: the territory it is fought over, the enemy faction, both sides'
 * money, the camera position and zoom, and whether it is a defence. Only fields marked with
 * DatabaseField are stored in the battle's own row. The planet, ship, selection and group lists
 * are plain in-memory fields, which BattleDao fills from or writes to their own tables. The lists
 * start empty, so callers can iterate over them before anything is loaded.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.map.Faction;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class Battle extends Entity {

  /**
   * Index of the territory this battle belongs to, stored as a plain int column and not as a
   * foreign key.
   */
  @DatabaseField
  int territoryIndex;

  /**
   * Stored rows may hold null here; getEnemyFaction treats that as NEUTRAL.
   */
  @DatabaseField
  Faction enemyFaction;

  @DatabaseField
  int money;

  @DatabaseField
  int enemyMoney;

  @DatabaseField
  float cameraCenterX;

  @DatabaseField
  float cameraCenterY;

  @DatabaseField
  float cameraZoomFactor;

  /**
   * Stays false for battles whose setDefence is never called.
   */
  @DatabaseField
  boolean defence = false;

  /**
   * These fields are not annotated, so they are not stored in the battle row;
   * BattleDao.getWithChildren sets each list from its own table.
   */
  private List<PlanetDetails> planets = new ArrayList<PlanetDetails>();
  private List<ShipDetails> ships = new ArrayList<ShipDetails>();
  private List<Selection> selectedObjects = new ArrayList<Selection>();
  private List<Group> groups = new ArrayList<Group>();

  /**
   * No-argument constructor that ORMLite uses to build instances when rows are loaded.
   */
  public Battle() {
  }

  public Battle(int territoryIndex) {
    this.territoryIndex = territoryIndex;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("Battle id=").append(id);
    sb.append(", ").append("territoryIndex=").append(territoryIndex);
    sb.append(", ").append("enemy=").append(enemyFaction);
    sb.append(", ").append("money=").append(money);
    sb.append(", ").append("enemyMoney=").append(enemyMoney);
    return sb.toString();
  }

  public Faction getEnemyFaction() {
    // Replaces a missing faction with NEUTRAL and keeps it in the field, so later reads and any
    // later save see NEUTRAL instead of null.
    if (enemyFaction == null) {
      enemyFaction = Faction.NEUTRAL;
    }
    return enemyFaction;
  }

  public void setEnemyFaction(Faction enemyFaction) {
    this.enemyFaction = enemyFaction;
  }

  public int getMoney() {
    return money;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public int getTerritoryIndex() {
    return territoryIndex;
  }

  public void setTerritoryIndex(int territoryIndex) {
    this.territoryIndex = territoryIndex;
  }

  public List<PlanetDetails> getPlanets() {
    return planets;
  }

  public void setPlanets(List<PlanetDetails> planets) {
    this.planets = planets;
  }

  public List<ShipDetails> getShips() {
    return ships;
  }

  public void setShips(List<ShipDetails> ships) {
    this.ships = ships;
  }

  public float getCameraCenterX() {
    return cameraCenterX;
  }

  public void setCameraCenterX(float cameraCenterX) {
    this.cameraCenterX = cameraCenterX;
  }

  public float getCameraCenterY() {
    return cameraCenterY;
  }

  public void setCameraCenterY(float cameraCenterY) {
    this.cameraCenterY = cameraCenterY;
  }

  public float getCameraZoomFactor() {
    return cameraZoomFactor;
  }

  public void setCameraZoomFactor(float cameraZoomFactor) {
    this.cameraZoomFactor = cameraZoomFactor;
  }

  public int getEnemyMoney() {
    return enemyMoney;
  }

  public void setEnemyMoney(int enemyMoney) {
    this.enemyMoney = enemyMoney;
  }

  public List<Selection> getSelectedObjects() {
    return selectedObjects;
  }

  public void setSelectedObjects(List<Selection> selectedObjects) {
    this.selectedObjects = selectedObjects;
  }

  public List<Group> getGroups() {
    return groups;
  }

  public void setGroups(List<Group> groups) {
    this.groups = groups;
  }

  public boolean isDefence() {
    return defence;
  }

  public void setDefence(boolean defence) {
    this.defence = defence;
  }
}
