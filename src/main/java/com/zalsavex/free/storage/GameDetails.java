/*
 * Holds the player's campaign state: faction, fuel, science points and two turn flags as database
 * columns, plus in-memory lists of researched and enemy technologies. getTechnologyState and
 * research both work on the researched list. GameDao fills that list on load and writes it to its
 * own table on update.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.map.Faction;
import com.zalsavex.free.science.TechnologyLevel;
import com.zalsavex.free.science.TechnologyState;
import com.zalsavex.free.science.TechnologyType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class GameDetails extends Entity {

  /**
   * Fuel given by the public constructor; the no-argument constructor leaves fuel at 0 until
   * ORMLite fills the column.
   */
  private static final int INITIAL_FUEL_UNITS = 100;

  @DatabaseField
  Faction playerFaction;

  @DatabaseField
  int fuelUnits;

  @DatabaseField
  int sciencePoints;

  @DatabaseField
  boolean attackedInCurrentTurn;

  @DatabaseField
  boolean cruiserResearched;

  /**
   * Not a column: GameDao reads and writes it through TechnologyDao, and setTechnologies replaces
   * the whole list.
   */
  private List<Technology> technologies = new ArrayList<Technology>();
  /**
   * Not a column and final, so each instance starts with an empty list, including one loaded from
   * the database.
   */
  private final List<Technology> enemyTechnologies = new ArrayList<Technology>();

  /**
   * Used by ORMLite to build instances from rows.
   */
  GameDetails() {
  }

  public GameDetails(Faction playerFaction) {
    this.playerFaction = playerFaction;
    this.fuelUnits = INITIAL_FUEL_UNITS;
  }

  public Faction getPlayerFaction() {
    return playerFaction;
  }

  public int getFuelUnits() {
    return fuelUnits;
  }

  public void addFuelUnits(int fuelUnits) {
    this.fuelUnits += fuelUnits;
  }

  /**
   * No lower bound is applied, so subtracting more than is held leaves a negative value.
   */
  public void substractFuel(int fuelUnits) {
    this.fuelUnits -= fuelUnits;
  }

  public int getSciencePoints() {
    return sciencePoints;
  }

  public void setSciencePoints(int sciencePoints) {
    this.sciencePoints = sciencePoints;
  }

  public void addSciencePoints(int sciencePoints) {
    this.sciencePoints += sciencePoints;
  }

  public boolean isAttackedInCurrentTurn() {
    return attackedInCurrentTurn;
  }

  public void setAttackedInCurrentTurn(boolean attackedInCurrentTurn) {
    this.attackedInCurrentTurn = attackedInCurrentTurn;
  }

  public boolean isCruiserResearched() {
    return cruiserResearched;
  }

  public void setCruiserResearched(boolean cruiserResearched) {
    this.cruiserResearched = cruiserResearched;
  }

  public List<Technology> getTechnologies() {
    return technologies;
  }

  public void setTechnologies(List<Technology> technologies) {
    this.technologies = technologies;
  }

  public List<Technology> getEnemyTechnologies() {
    return enemyTechnologies;
  }

  /**
   * RESEARCHED if the exact type and level pair is in the list. Otherwise LEVEL_1 is always
   * AVAILABLE, and a higher level is AVAILABLE only when a level for which isPreviousLevel(level)
   * holds has been researched for the same type. Every other case is NOT_AVAILABLE.
   */
  public TechnologyState getTechnologyState(TechnologyType type, TechnologyLevel level) {
    if (isResearched(type, level)) {
      return TechnologyState.RESEARCHED;
    }
    if (level == TechnologyLevel.LEVEL_1) {
      return TechnologyState.AVAILABLE;
    }
    for (TechnologyLevel previousLevel : TechnologyLevel.values()) {
      if (previousLevel.isPreviousLevel(level) && isResearched(type, previousLevel)) {
        return TechnologyState.AVAILABLE;
      }
    }
    return TechnologyState.NOT_AVAILABLE;
  }

  /**
   * Checks neither state nor points, so the caller must confirm the level is AVAILABLE and
   * affordable. Otherwise points can go negative, or a duplicate pair can be added.
   */
  public void research(TechnologyType type, TechnologyLevel level) {
    sciencePoints -= level.getSciencePointsRequired();
    technologies.add(new Technology(type, level));
  }

  /**
   * Linear scan over the researched list, matching type and level by identity as enum constants.
   */
  private boolean isResearched(TechnologyType type, TechnologyLevel level) {
    for (Technology technology : technologies) {
      if (technology.getType() == type && technology.getLevel() == level) {
        return true;
      }
    }
    return false;
  }

}
