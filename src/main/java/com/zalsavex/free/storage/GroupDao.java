/*
 * Replaces every stored group with the current contents of the group buttons, one row per object
 * per button. An object that sits in two groups therefore gets two rows, and buttons with no
 * objects leave no rows.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.view.hud.GroupButton;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class GroupDao extends BaseDao<Group> {

  public GroupDao(Dao<Group, Integer> groupDao) {
    super(groupDao);
  }

  public void save(List<GroupButton> groupButtons) {
    deleteAll();
    for (GroupButton groupButton : groupButtons) {
      for (Selectable selectable : groupButton.getSelectedObjects()) {
        create(new Group(groupButton.getIndex(), selectable.getId()));
      }
    }
  }

}
