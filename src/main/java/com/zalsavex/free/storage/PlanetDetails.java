/*
 * One stored planet: owner, income, build units, type and map position as columns, plus an
 * optional rally point split into two nullable Float columns. The build queue and structure lists
 * are not columns; PlanetDao fills them after loading and writes them to their own tables.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.PlanetType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class PlanetDetails extends Entity {

  @DatabaseField
  Association association;

  @DatabaseField
  int income;

  @DatabaseField
  int buildUnits;

  @DatabaseField
  PlanetType type;

  @DatabaseField
  int x;

  @DatabaseField
  int y;

  /**
   * Boxed so that a missing rally point is stored as null rather than as 0.
   */
  @DatabaseField
  Float rallyPointX;

  @DatabaseField
  Float rallyPointY;

  private List<BuildQueueItem> buildQueueItems = new ArrayList<BuildQueueItem>();
  private List<PlanetStructure> structures = new ArrayList<PlanetStructure>();

  PlanetDetails() {
  }

  public PlanetDetails(Association association, int income, int buildUnits, PlanetType type,
      int x, int y) {
    this.association = association;
    this.income = income;
    this.buildUnits = buildUnits;
    this.type = type;
    this.x = x;
    this.y = y;
  }

  public Association getAssociation() {
    return association;
  }

  public void setAssociation(Association association) {
    this.association = association;
  }

  public int getIncome() {
    return income;
  }

  public int getBuildUnits() {
    return buildUnits;
  }

  public PlanetType getType() {
    return type;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public Vector getRallyPoint() {
    // Only rallyPointX is tested, because setRallyPoint always writes both columns together. Each
    // call returns a new Vector: for example X 12.5 and Y 40 give a fresh (12.5, 40).
    return rallyPointX == null ? null : new Vector(rallyPointX, rallyPointY);
  }

  public void setRallyPoint(Vector rallyPoint) {
    // A null rally point clears both columns.
    rallyPointX = rallyPoint == null ? null : rallyPoint.x;
    rallyPointY = rallyPoint == null ? null : rallyPoint.y;
  }

  public List<BuildQueueItem> getBuildQueueItems() {
    return buildQueueItems;
  }

  public void setBuildQueueItems(List<BuildQueueItem> buildQueueItems) {
    this.buildQueueItems = buildQueueItems;
  }

  public List<PlanetStructure> getStructures() {
    return structures;
  }

  public void setStructures(List<PlanetStructure> structures) {
    this.structures = structures;
  }

}
