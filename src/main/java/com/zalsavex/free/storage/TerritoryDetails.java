/*
 * Stored ownership of one territory: its index on the map and the faction that owns it, which
 * TerritoryDao updates in place.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.map.Faction;
import com.j256.ormlite.field.DatabaseField;

public class TerritoryDetails extends Entity {

  @DatabaseField
  int index;

  @DatabaseField
  Faction faction;

  TerritoryDetails() {
  }

  public TerritoryDetails(int index, Faction faction) {
    this.index = index;
    this.faction = faction;
  }

  public int getIndex() {
    return index;
  }

  public Faction getFaction() {
    return faction;
  }

  public void setFaction(Faction faction) {
    this.faction = faction;
  }

}
