/*
 * Stores the single current battle together with its child data, and hands planets, ships,
 * selections and groups to their own DAOs. The table holds at most one battle at a time:
 * saveBattle clears every related table before writing, and get, getWithChildren and update all
 * read the first row of queryForAll. Call hasCurrentBattle first, because those three methods
 * throw an IndexOutOfBoundsException when no battle is stored.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.view.hud.GroupButton;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class BattleDao extends BaseDao<Battle> {

  private final PlanetDao planetDao;
  private final ShipDao shipDao;
  private final SelectionDao selectionDao;
  private final GroupDao groupDao;

  public BattleDao(Dao<Battle, Integer> battleDao, PlanetDao planetDao,
      ShipDao shipDao, SelectionDao selectionDao, GroupDao groupDao) {
    super(battleDao);
    this.planetDao = planetDao;
    this.shipDao = shipDao;
    this.selectionDao = selectionDao;
    this.groupDao = groupDao;
  }

  public boolean hasCurrentBattle() {
    List<Battle> battles = queryForAll();
    return !battles.isEmpty();
  }

  public void saveBattle(Battle battle) {
    // Clears the battle table and every child table first, so the new battle replaces any earlier
    // one.
    deleteAll();

    for (PlanetDetails planet : battle.getPlanets()) {
      planetDao.savePlanet(planet);
    }
    for (ShipDetails ship : battle.getShips()) {
      shipDao.create(ship);
    }
    // The battle row is created after its planets and ships; this method does not write the
    // selected objects or groups held on the Battle.
    create(battle);
  }

  @Override
  public void deleteAll() {
    // Deletes the child tables first, then the battle rows through BaseDao.deleteAll.
    shipDao.deleteAll();
    planetDao.deleteAll();
    selectionDao.deleteAll();
    groupDao.deleteAll();
    super.deleteAll();
  }

  public Battle get() {
    Battle battle = queryForAll().get(0);
    return battle;
  }

  public Battle getWithChildren() {
    Battle battle = queryForAll().get(0);
    battle.setPlanets(planetDao.getWithChildren());
    battle.setShips(shipDao.queryForAll());
    battle.setSelectedObjects(selectionDao.queryForAll());
    battle.setGroups(groupDao.queryForAll());
    return battle;
  }

  public void update(BattleContext battleContext, List<Selectable> selectedObjects,
      List<GroupButton> groupButtons, float cameraCenterX, float cameraCenterY, float cameraZoomFactor) {
    // Only the money and camera fields of the stored row change; territory, enemy faction and
    // defence keep their saved values.
    Battle battle = queryForAll().get(0);
    battle.setMoney(battleContext.getMoney());
    battle.setEnemyMoney(battleContext.getEnemyMoney());

    battle.setCameraCenterX(cameraCenterX);
    battle.setCameraCenterY(cameraCenterY);
    battle.setCameraZoomFactor(cameraZoomFactor);

    update(battle);

    // Child tables are then written from the live battle context, the current selection and the
    // group buttons.
    planetDao.save(battleContext.getPlanets());
    shipDao.save(battleContext);
    selectionDao.save(selectedObjects);
    groupDao.save(groupButtons);
  }
}
