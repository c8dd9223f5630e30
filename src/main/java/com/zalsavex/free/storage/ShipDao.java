/*
 * Snapshots every allied and enemy ship of a battle into the database, followed by each ship's
 * target.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.object.ship.Ship;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class ShipDao extends BaseDao<ShipDetails> {

  private final TargetDao targetDao;

  public ShipDao(Dao<ShipDetails, Integer> shipDao, TargetDao targetDao) {
    super(shipDao);
    this.targetDao = targetDao;
  }

  public void save(BattleContext battleContext) {
    // The overridden deleteAll also clears every stored target.
    deleteAll();

    List<Ship> ships = new ArrayList<Ship>(battleContext.getAllyShips());
    ships.addAll(battleContext.getEnemyShips());
    for (Ship ship : ships) {
      ShipDetails shipDetails = new ShipDetails(ship.getInfo().getType(),
          ship.getInfo().getAssociation(), ship.getInfo().getArmor(), ship.getX(), ship.getY());
      Vector velocity = ship.getKinematic().getVelocity();
      shipDetails.setVelocityX(velocity.x);
      shipDetails.setVelocityY(velocity.y);
      shipDetails.setRotation(ship.getRotation());
      create(shipDetails);
      // The generated id is copied onto the live ship, so the targets saved below refer to the new
      // stored ids.
      ship.setId(shipDetails.getId());
    }

    // Targets are saved in a second pass, after every ship has its new id. This way an object
    // target that points at a ship later in the list still records that ship's current id.
    for (Ship ship : ships) {
      if (ship.getTarget() != null) {
        targetDao.save(ship.getId(), ship.getTarget());
      }
    }
  }

  @Override
  public void deleteAll() {
    targetDao.deleteAll();
    super.deleteAll();
  }

}
