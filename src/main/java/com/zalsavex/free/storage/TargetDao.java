/*
 * Stores and finds the target of one object, keyed by that object's id.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.Target;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class TargetDao extends BaseDao<TargetDetails> {

  public TargetDao(Dao<TargetDetails, Integer> targetDao) {
    super(targetDao);
  }

  public TargetDetails queryForObjectId(int objectId) {
    // Returns the first matching row, or null when the object has no stored target.
    List<TargetDetails> targets = queryForEq("objectId", objectId);
    return targets.isEmpty() ? null : targets.get(0);
  }

  public void save(int objectId, Target target) {
    // An object target is stored by the target object's type and id. Any other Target is stored by
    // its x and y only, so its radius and active state are not kept.
    if (target instanceof ObjectTarget) {
      SpriteObject<?> object = ((ObjectTarget) target).getObject();
      create(new TargetDetails(objectId, object.getType(), object.getId()));
    } else {
      create(new TargetDetails(objectId, target.getX(), target.getY()));
    }
  }

}
