/*
 * Checks that campaigns and battles survive a round trip through the database, with each test on a
 * fresh StorageManager that is destroyed afterwards. The campaign test creates a game and its
 * default territories, researches a technology, reloads the game and then deletes it. The battle
 * test starts the app on a saved campaign and builds a defence battle. A BattleView subclass then
 * gives orders, saves them and loads them into a second view. Targets must point at the reloaded
 * ships, and a later battle must start without the earlier selection and groups.
 */
package com.zalsavex.free.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.battle.BattleBuilder;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.PointTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.science.TechnologyLevel;
import com.zalsavex.free.science.TechnologyState;
import com.zalsavex.free.science.TechnologyType;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.battle.BattleView;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

  private StorageManager storageManager;

  @Before
  public void setUp() {
    storageManager = new StorageManager(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    storageManager.onDestroy();
  }

  @Test
  public void campaignIsSavedResearchedAndDeleted() {
    GameDao gameDao = storageManager.getGameDao();
    TerritoryDao territoryDao = storageManager.getTerritoryDao();
    assertFalse(gameDao.hasSavedGame());

    // ExodusActivity.startNewGame, continueGame
    gameDao.create(new GameDetails(Faction.INSECTS));
    territoryDao.createDefault();
    assertTrue(gameDao.hasSavedGame());
    GameDetails gameDetails = gameDao.loadGame();
    // The default territories are written once each, so the stored count matches the list of
    // defaults.
    assertEquals(TerritoryDao.getDefaults().size(), territoryDao.queryForAll().size());

    // ScienceView: a level is researched
    gameDetails.setSciencePoints(15);
    assertEquals(TechnologyState.AVAILABLE,
        gameDetails.getTechnologyState(TechnologyType.ROCKET_DAMAGE, TechnologyLevel.LEVEL_1));
    // Researching spends the level's cost from the 15 points set just before. The reload shows 5
    // left, so level 1 cost 10.
    gameDetails.research(TechnologyType.ROCKET_DAMAGE, TechnologyLevel.LEVEL_1);
    gameDao.update(gameDetails);

    GameDetails loaded = gameDao.loadGame();
    assertEquals(Faction.INSECTS, loaded.getPlayerFaction());
    assertEquals(5, loaded.getSciencePoints());
    assertEquals(TechnologyState.RESEARCHED,
        loaded.getTechnologyState(TechnologyType.ROCKET_DAMAGE, TechnologyLevel.LEVEL_1));
    // Researching level 1 opens level 2, while level 3 stays closed until level 2 is researched.
    assertEquals(TechnologyState.AVAILABLE,
        loaded.getTechnologyState(TechnologyType.ROCKET_DAMAGE, TechnologyLevel.LEVEL_2));
    assertEquals(TechnologyState.NOT_AVAILABLE,
        loaded.getTechnologyState(TechnologyType.ROCKET_DAMAGE, TechnologyLevel.LEVEL_3));

    // game ended
    gameDao.deleteAll();
    assertFalse(gameDao.hasSavedGame());
    assertTrue(territoryDao.queryForAll().isEmpty());
  }

  @Test
  public void battleIsSavedAndLoadedBackAsBattleViewDoesIt() {
    // the device continues a saved campaign of the humans
    storageManager.getGameDao().create(new GameDetails(Faction.HUMANS));
    storageManager.getTerritoryDao().createDefault();
    Device device = Device.start();
    ExodusActivity activity = device.getActivity();
    BattleDao battleDao = activity.getStorageManager().getBattleDao();
    assertFalse(battleDao.hasCurrentBattle());

    // ExodusActivity.createBattle: CYBORGS attack territory 1 of the player
    Territory territory = new Territory(1, Faction.HUMANS,
        Collections.<Faction, ITextureRegion>singletonMap(Faction.NEUTRAL, new TextureRegion(null, 0, 0, 120, 104)),
        null, activity.getVertexBufferObjectManager());
    battleDao.saveBattle(BattleBuilder.build(territory, 0, 0, 0, Faction.CYBORGS));
    assertTrue(battleDao.hasCurrentBattle());

    // show fills the view from the saved battle. The test gives orders only after show, on the
    // ships set up by then, and saveState writes those orders back.
    OrderingBattleView battleView = new OrderingBattleView(activity);
    battleView.show(new SceneWrapper());
    Planet planet = battleView.giveOrders();
    battleView.saveState();

    Battle battle = battleDao.getWithChildren();
    assertTrue(battle.isDefence());
    assertEquals(Faction.CYBORGS, battle.getEnemyFaction());
    PlanetDetails planetDetails = null;
    for (PlanetDetails details : battle.getPlanets()) {
      if (details.getAssociation() == Association.ALLY) {
        planetDetails = details;
      }
    }
    assertEquals(planet.getId(), planetDetails.getId());
    // The rally point was set to (410, 320), and only x is compared.
    assertEquals(410f, planetDetails.getRallyPoint().x, 0f);
    assertEquals(ShipType.BOMBER, planetDetails.getBuildQueueItems().get(0).getBuildableType());
    assertEquals(StructureType.CANNON, planetDetails.getStructures().get(0).getType());
    assertEquals(StructureType.CANNON.getArmor(), planetDetails.getStructures().get(0).getArmor(), 0f);
    assertEquals(StructureType.MINE, planetDetails.getStructures().get(1).getType());
    assertEquals(StructureType.FACTORY, planetDetails.getStructures().get(2).getType());
    assertEquals(4, battle.getShips().size());
    // The selection and the group both come from the ally ships in giveOrders. Group 3 is the
    // index passed to setGroup.
    assertEquals(2, battle.getSelectedObjects().size());
    assertEquals(ObjectType.SHIP, battle.getSelectedObjects().get(0).getObjectType());
    assertEquals(2, battle.getGroups().size());
    assertEquals(3, battle.getGroups().get(0).getGroupIndex());

    // the battle is shown again after a restart: the targets find their ships by the new ids
    OrderingBattleView reloaded = new OrderingBattleView(activity);
    reloaded.show(new SceneWrapper());
    // The ally's target was saved as the enemy ship. After the reload it must resolve to the new
    // enemy ship object and not to the one saved.
    ObjectTarget target = (ObjectTarget) reloaded.allyShip().getTarget();
    assertEquals(reloaded.enemyShip(), target.getObject());
    assertEquals(300f, reloaded.enemyShip().getTarget().getX(), 0f);
    // The target rows are expected to be gone once the reloaded view has read them.
    assertTrue(activity.getStorageManager().getTargetDao().queryForAll().isEmpty());

    // the battle is over, and the next one starts without its selection and groups
    battleDao.deleteAll();
    assertFalse(battleDao.hasCurrentBattle());
    battleDao.saveBattle(BattleBuilder.build(territory, 0, 0, 0, Faction.INSECTS));
    battle = battleDao.getWithChildren();
    assertTrue(battle.getSelectedObjects().isEmpty());
    assertTrue(battle.getGroups().isEmpty());
    device.quit();
  }

  /**
   * Exposes the protected battle context, selection manager and HUD manager of BattleView to the
   * test. It uses a camera the size of the screen and a plain background.
   */
  private static class OrderingBattleView extends BattleView {

    OrderingBattleView(ExodusActivity activity) {
      super(new ZoomCamera(0, 0, ExodusActivity.CAMERA_WIDTH, ExodusActivity.CAMERA_HEIGHT), activity,
          new Background());
    }

    /**
     * Returns the first ally ship. It fails if the view has no ally ships.
     */
    Ship allyShip() {
      return battleContext.getAllyShips().get(0);
    }

    Ship enemyShip() {
      return battleContext.getEnemyShips().get(0);
    }

    /**
     * Gives the orders that the battle test expects to find saved. The ally attacks the enemy, the
     * enemy moves to (300, 200), and the ally ships are selected and put in group 3. The first
     * ally planet gets a bomber in its queue and a rally point. That planet is returned, or null
     * if there is none.
     */
    Planet giveOrders() {
      allyShip().setTarget(new ObjectTarget(enemyShip()));
      enemyShip().setTarget(new PointTarget(new Vector(300, 200)));
      selectionManager.objectsSelected(battleContext.getAllyShips());
      hudManager.setGroup(3, new ArrayList<Selectable>(battleContext.getAllyShips()));
      for (Planet planet : battleContext.getPlanets()) {
        if (planet.getInfo().getAssociation() == Association.ALLY) {
          planet.getControlCenter().addToBuildQueue(ShipType.BOMBER);
          planet.setRallyPoint(new Vector(410, 320));
          return planet;
        }
      }
      return null;
    }
  }

}
