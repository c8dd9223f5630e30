/*
 * Reads and writes a planet's build queue as rows keyed by planet id and ordered by an index
 * column. save first writes the item in progress, if there is one, with its current progress, then
 * writes each queued type after it with zero progress. queryForPlanet returns rows by ascending
 * index, so the in-progress item comes back first. save only creates rows and never removes the
 * planet's earlier ones.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetControlCenter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class BuildQueueItemDao extends BaseDao<BuildQueueItem> {

  public BuildQueueItemDao(Dao<BuildQueueItem, Integer> buildQueueItemDao) {
    super(buildQueueItemDao);
  }

  public List<BuildQueueItem> queryForPlanet(PlanetDetails planet) {
    try {
      QueryBuilder<BuildQueueItem, Integer> builder = queryBuilder();
      // The column names are given as strings and have to match the field names in BuildQueueItem.
      builder.where().eq("planetId", planet.getId());
      builder.orderBy("index", true);
      return query(builder.prepare());
    }
    catch (SQLException e) {
      // Wraps the checked SQL exception so callers see an unchecked error, as with the other DAO
      // methods.
      throw new RuntimeException(e);
    }
  }

  public void save(PlanetDetails planetDetails, Planet planet) {
    int planetId = planetDetails.getId();

    int index = 0;
    PlanetControlCenter planetControlCenter = planet.getControlCenter();
    BuildableType objectInProgress = planetControlCenter.getObjectInProgress();
    if (objectInProgress != null) {
      float buildProgress = planetControlCenter.getBuildProgress();
      // Example: one item in progress and two queued items are stored with index 0, 1 and 2; with
      // nothing in progress, the queued items start at 0.
      createBuildItem(planetId, objectInProgress, buildProgress, index++);
    }

    for (BuildableType buildableType : planetControlCenter.getBuildQueue()) {
      createBuildItem(planetId, buildableType, 0, index++);
    }
  }

  private void createBuildItem(int planetId, BuildableType buildableType, float progress,
      int index) {
    BuildQueueItem buildQueueItem = new BuildQueueItem(planetId);
    buildQueueItem.setBuildableType(buildableType);
    buildQueueItem.setBuildProgress(progress);
    buildQueueItem.setIndex(index);
    create(buildQueueItem);
  }

}
