/*
 * Keeps the owner of every map territory, one row per territory index. createDefault resets the
 * table to the starting layout, where every territory is neutral except four faction starting
 * territories. save copies the current owners onto the existing rows.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class TerritoryDao extends BaseDao<TerritoryDetails> {

  public TerritoryDao(Dao<TerritoryDetails, Integer> territoryDao) {
    super(territoryDao);
  }

  public static List<TerritoryDetails> getDefaults() {
    List<TerritoryDetails> defaults = new ArrayList<TerritoryDetails>();
    // Indices run from 0 to NUMBER_OF_TERRITORIES - 1, so the fixed starting indices below must
    // fall within that range.
    for (int i = 0; i < com.zalsavex.free.view.strategic.StrategicView.NUMBER_OF_TERRITORIES; i++) {
      defaults.add(new TerritoryDetails(i, Faction.NEUTRAL));
    }
    // every faction starts with one territory in its corner of the map
    defaults.get(0).setFaction(Faction.HUMANS);
    defaults.get(4).setFaction(Faction.PURITES);
    defaults.get(17).setFaction(Faction.INSECTS);
    defaults.get(21).setFaction(Faction.CYBORGS);
    return defaults;
  }

  public void createDefault() {
    deleteAll();
    for (TerritoryDetails territoryDetails : getDefaults()) {
      create(territoryDetails);
    }
  }

  public TerritoryDetails getByIndex(int index) {
    // Throws when no row has that index, so createDefault must have run before any lookup.
    return queryForEq("index", index).get(0);
  }

  public void save(Territory[] territories) {
    for (Territory territory : territories) {
      // Looks up one row per territory and changes only its faction.
      TerritoryDetails territoryDetails = getByIndex(territory.getIndex());
      territoryDetails.setFaction(territory.getOwner());
      update(territoryDetails);
    }
  }

}
