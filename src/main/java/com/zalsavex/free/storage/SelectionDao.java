/*
 * Replaces the stored selection with the given objects. An empty list leaves the table empty, and
 * no row from an earlier save survives.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.common.Selectable;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class SelectionDao extends BaseDao<Selection> {

  public SelectionDao(Dao<Selection, Integer> selectionDao) {
    super(selectionDao);
  }

  public void save(List<Selectable> selectedObjects) {
    deleteAll();
    for (Selectable selectable : selectedObjects) {
      create(new Selection(selectable.getType(), selectable.getId()));
    }
  }

}
