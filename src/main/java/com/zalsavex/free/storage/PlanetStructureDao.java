/*
 * Reads and writes the structures of a planet. queryForPlanet returns the rows whose planetId
 * matches, and save builds one new row for each live structure, copying armor only from cannons.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.object.structure.CannonStructureInfo;
import com.zalsavex.free.object.structure.Structure;
import com.zalsavex.free.object.structure.StructureInfo;
import com.zalsavex.free.planet.Planet;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class PlanetStructureDao extends BaseDao<PlanetStructure> {

  public PlanetStructureDao(Dao<PlanetStructure, Integer> planetStructureDao) {
    super(planetStructureDao);
  }

  public List<PlanetStructure> queryForPlanet(PlanetDetails planet) {
    try {
      QueryBuilder<PlanetStructure, Integer> builder = queryBuilder();
      // Ordering by ascending id returns the structures in the order their rows were created.
      builder.where().eq("planetId", planet.getId());
      builder.orderBy("id", true);
      return query(builder.prepare());
    }
    catch (SQLException e) {
      // Rethrows SQLException unchecked, so callers need not handle a checked exception.
      throw new RuntimeException(e);
    }
  }

  public void save(PlanetDetails planetDetails, Planet planet) {
    for (Structure<? extends StructureInfo> structure : planet.getStructures()) {
      PlanetStructure planetStructure = new PlanetStructure(planetDetails.getId());
      planetStructure.setType(structure.getInfo().getType());
      // Structures of any other kind keep the default armor of 0.
      if (structure.getInfo() instanceof CannonStructureInfo) {
        planetStructure.setArmor(((CannonStructureInfo) structure.getInfo()).getArmor());
      }
      create(planetStructure);
    }
  }

}
