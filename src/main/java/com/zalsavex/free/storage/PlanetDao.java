/*
 * Stores planets together with their structures and build queue items, which live in separate
 * tables keyed by planet id. savePlanet inserts a new planet and then its children, and
 * getWithChildren loads all planets and reattaches both child lists. save updates the existing
 * planet rows from live Planet objects and rebuilds both child tables from scratch.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.planet.Planet;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class PlanetDao extends BaseDao<PlanetDetails> {

  private final BuildQueueItemDao buildQueueItemDao;
  private final PlanetStructureDao planetStructureDao;

  public PlanetDao(Dao<PlanetDetails, Integer> planetDao, BuildQueueItemDao buildQueueItemDao,
      PlanetStructureDao planetStructureDao) {
    super(planetDao);
    this.buildQueueItemDao = buildQueueItemDao;
    this.planetStructureDao = planetStructureDao;
  }

  public void savePlanet(PlanetDetails planet) {
    // The planet is created first so that ORMLite has assigned the id each child row is then
    // pointed at.
    create(planet);
    for (PlanetStructure structure : planet.getStructures()) {
      structure.setPlanetId(planet.getId());
      planetStructureDao.create(structure);
    }
    for (BuildQueueItem buildQueueItem : planet.getBuildQueueItems()) {
      buildQueueItem.setPlanetId(planet.getId());
      buildQueueItemDao.create(buildQueueItem);
    }
  }

  public List<PlanetDetails> getWithChildren() {
    List<PlanetDetails> planets = queryForAll();
    for (PlanetDetails planet : planets) {
      planet.setBuildQueueItems(buildQueueItemDao.queryForPlanet(planet));
      planet.setStructures(planetStructureDao.queryForPlanet(planet));
    }
    return planets;
  }

  public void save(List<Planet> planets) {
    // Both child tables are emptied once, up front, because each planet's children are recreated
    // below rather than updated.
    buildQueueItemDao.deleteAll();
    planetStructureDao.deleteAll();
    for (Planet planet : planets) {
      // Each live planet must already have a stored row under its id.
      PlanetDetails planetDetails = queryForId(planet.getId());
      planetDetails.setAssociation(planet.getInfo().getAssociation());
      planetDetails.setRallyPoint(planet.getRallyPoint());
      update(planetDetails);
      buildQueueItemDao.save(planetDetails, planet);
      planetStructureDao.save(planetDetails, planet);
    }
  }

  @Override
  public void deleteAll() {
    // Child rows are removed before the planets they refer to.
    buildQueueItemDao.deleteAll();
    planetStructureDao.deleteAll();
    super.deleteAll();
  }

}
