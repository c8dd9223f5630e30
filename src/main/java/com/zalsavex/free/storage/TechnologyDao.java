package com.zalsavex.free.storage;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class TechnologyDao extends BaseDao<Technology> {

  public TechnologyDao(Dao<Technology, Integer> technologyDao) {
    super(technologyDao);
  }

  public List<Technology> queryFor(boolean enemy) {
    return queryForEq("enemy", enemy);
  }

  public void save(List<Technology> technologies, List<Technology> enemyTechnologies) {
    deleteAll();
    for (Technology technology : technologies) {
      create(technology);
    }
    for (Technology technology : enemyTechnologies) {
      create(technology);
    }
  }

}
