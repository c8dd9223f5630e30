/*
 * Generic ORMLite DAO for integer-keyed entities that rethrows SQL errors unchecked and adds a
 * bulk delete.
 */
package com.zalsavex.free.storage;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

public class BaseDao<T extends Entity> extends RuntimeExceptionDao<T, Integer> {

  public BaseDao(Dao<T, Integer> dao) {
    super(dao);
  }

  public void deleteAll() {
    delete(queryForAll());
  }

}
