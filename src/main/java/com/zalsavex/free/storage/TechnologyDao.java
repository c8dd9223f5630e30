/*
 * Rewrites the technology table to hold exactly the given list, by deleting every row and then
 * creating each entry anew.
 */
package com.zalsavex.free.storage;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class TechnologyDao extends BaseDao<Technology> {

  public TechnologyDao(Dao<Technology, Integer> technologyDao) {
    super(technologyDao);
  }

  public void save(List<Technology> technologies) {
    deleteAll();
    for (Technology technology : technologies) {
      create(technology);
    }
  }

}
