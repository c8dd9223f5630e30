package com.zalsavex.free.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalsavex.free.R;
import com.zalsavex.free.ai.Location;
import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.ai.steeringpipe.Pursue;
import com.zalsavex.free.ai.steeringpipe.SteeringPipe;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.AreaSelection;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.object.SelectionManager;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.ship.ai.DropShipBrain;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetType;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.ShipDetails;
import com.zalsavex.free.storage.StorageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

/**
 * Battles saved as ExodusActivity.attack saves them, then continued on the device stand-in. The camera shows the
 * world's top-left 720x480, so screen and world coordinates are the same; planets are 122 px, interceptors 48x48
 * and dropships 48x72.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {

  private Device device;
  private Object battleView;
  private BattleContext battleContext;

  @After
  public void tearDown() {
    if (device != null) {
      device.getActivity().getEngine().onDestroy();
    }
  }

  @Test
  public void shipsOrderedToAPointGetThere() throws Exception {
    start(500, new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 300, 100));
    Ship ship = battleContext.getAllyShips().get(0);

    device.tap(ship.getCenterX(), ship.getCenterY());
    device.tap(150, 130);

    Vector target = new Vector(150, 130);
    assertTrue(waitUntil(10, () -> ship.getPosition().distanceTo(target) < ship.getRadius() + 15));
  }

  @Test
  public void areaDragSelectsOnlyThePlayersShips() throws Exception {
    start(500,
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 150, 80),
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 250, 80),
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 400, 80),
        new ShipDetails(ShipType.DROPSHIP, Association.ENEMY, 310, 200, 130));
    List<Ship> allies = battleContext.getAllyShips();

    device.tap(32, 437); // the HUD's area selection button
    assertTrue(battleContext.isAreaSelectionInProgress());
    device.drag(110, 60, 320, 240);

    assertEquals(Arrays.asList(allies.get(0), allies.get(1)), selectionManager().getSelectedObjects());
    assertFalse(battleContext.isAreaSelectionInProgress());
  }

  @Test
  public void rocketReachesAndDamagesItsTarget() throws Exception {
    start(500,
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 300, 100),
        new ShipDetails(ShipType.DROPSHIP, Association.ENEMY, 310, 300, 220));
    Ship enemy = battleContext.getEnemyShips().get(0);

    assertTrue(waitUntil(5, () -> enemy.getInfo().getArmor() < 310));
  }

  @Test
  public void dropshipCapturesAnUndefendedPlanet() throws Exception {
    long capturingTime = DropShipBrain.BASE_CAPTURING_TIME;
    DropShipBrain.BASE_CAPTURING_TIME = 1000;
    try {
      start(500, new ShipDetails(ShipType.DROPSHIP, Association.ALLY, 310, 400, 120));
      Ship dropship = battleContext.getAllyShips().get(0);
      Planet neutral = battleContext.getPlanets().get(1);

      device.tap(dropship.getCenterX(), dropship.getCenterY());
      device.tap(neutral.getCenterX(), neutral.getCenterY());

      assertTrue(waitUntil(12, () -> neutral.getInfo().getAssociation() == Association.ALLY));
      assertTrue(battleContext.getAllyShips().isEmpty());
    } finally {
      DropShipBrain.BASE_CAPTURING_TIME = capturingTime;
    }
  }

  @Test
  public void buildingWithoutEnoughMoneyIsRefused() throws Exception {
    start(50);
    Planet ally = battleContext.getPlanets().get(0);

    device.tap(ally.getCenterX(), ally.getCenterY());
    assertTrue(device.tapText(String.valueOf(ShipType.INTERCEPTOR.getBuildCost())));

    assertNotNull(device.find(device.getActivity().getString(R.string.insufficient_resources)));
    assertTrue(ally.getControlCenter().isQueueEmpty());
    assertTrue(battleContext.getMoney() < ShipType.INTERCEPTOR.getBuildCost());
  }

  @Test
  public void selectionKeepsACopyOfSelectableObjectsAndDropsDestroyedOnes() throws Exception {
    start(500,
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 150, 80),
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 350, 80),
        new ShipDetails(ShipType.DROPSHIP, Association.ENEMY, 310, 2000, 1300));
    SelectionManager selectionManager = selectionManager();
    List<Ship> allies = new ArrayList<Ship>(battleContext.getAllyShips());
    Ship enemy = battleContext.getEnemyShips().get(0);

    List<Selectable> given = new ArrayList<Selectable>(allies);
    given.add(enemy);
    selectionManager.objectsSelected(given);
    assertEquals(allies, selectionManager.getSelectedObjects());
    assertEquals(3, given.size());

    allies.get(0).explode();
    assertEquals(Arrays.asList(allies.get(1)), selectionManager.getSelectedObjects());
    assertTrue(selectionManager.hasSelectedShips());

    // the tutorial's drag: the release at (0, 0) does not count, the area closes at the last drag point
    AreaSelection areaSelection = get(battleView, "areaSelection");
    areaSelection.processAreaSelect(TouchEvent.obtain(300, 60, TouchEvent.ACTION_DOWN, 0, null));
    areaSelection.processAreaSelect(TouchEvent.obtain(420, 150, TouchEvent.ACTION_MOVE, 0, null));
    areaSelection.processAreaSelect(TouchEvent.obtain(0, 0, TouchEvent.ACTION_UP, 0, null));
    assertEquals(Arrays.asList(allies.get(1)), selectionManager.getSelectedObjects());
    // a release without a touch down selects nothing
    selectionManager.objectsSelected(new ArrayList<Selectable>());
    areaSelection.processAreaSelect(TouchEvent.obtain(0, 0, TouchEvent.ACTION_UP, 0, null));
    assertTrue(selectionManager.getSelectedObjects().isEmpty());
  }

  @Test
  public void anglesFollowTheKinematicConventionAndTurnTheShortWay() {
    Vector velocity = new Vector(3, -4);
    Location location = new Location();
    location.setOrientationFromVelocity(velocity);
    assertEquals(Math.toDegrees(location.getOrientation()), MovementUtils.angle(new Vector(), velocity), 0.001);
    assertEquals(90, MovementUtils.angle(new Vector(), new Vector(10, 0)), 0.001);

    assertEquals(180, MovementUtils.easeRotation(170, -170, 0.5f), 0.001);
    assertEquals(0, MovementUtils.difference(MovementUtils.easeRotation(170, -170, 2), -170), 0.001);
    assertEquals(20, MovementUtils.difference(170, -170), 0.001);

    Vector edge = MovementUtils.getToPoint(new Vector(0, 0), 10, new Vector(100, 0));
    assertEquals(90, edge.x, 0.001);
    assertEquals(0, edge.y, 0.001);
  }

  @Test
  public void steeringGoesRoundPlanetsAndPursuitLeadsTheTarget() throws Exception {
    start(500,
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 250, 290),
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 650, 60));
    Ship ship = battleContext.getAllyShips().get(0);
    Planet neutral = battleContext.getPlanets().get(1);
    Vector position = ship.getPosition();
    Vector planet = neutral.getPosition();

    // a goal straight behind the planet
    Vector goal = new Vector(planet.x + (planet.x - position.x), planet.y + (planet.y - position.y));
    SteeringPipe steeringPipe = new SteeringPipe(ship, battleContext.getPlanets());
    steeringPipe.setTarget(goal);
    Vector linear = steeringPipe.getSteering().getLinear();
    assertEquals(ship.getMaxAcceleration(), linear.magnitude(), 0.001);
    Vector toPlanet = planet.substractAndReturn(position);
    float missBy = Math.abs(toPlanet.x * linear.y - toPlanet.y * linear.x) / linear.magnitude();
    assertTrue(missBy > neutral.getRadius() + ship.getRadius() - 0.1f);

    // the goal in the open is sought straight
    steeringPipe.setTarget(new Vector(position.x, position.y - 200));
    SteeringOutput seek = steeringPipe.getSteering();
    assertEquals(-ship.getMaxAcceleration(), seek.getLinear().y, 0.001);

    // a target moving down is aimed at below where it is
    Ship other = battleContext.getAllyShips().get(1);
    other.getKinematic().setVelocity(new Vector(0, 10));
    Pursue pursue = new Pursue(ship);
    pursue.setTarget(other);
    assertTrue(pursue.getSteering().getLinear().y > (other.getCenterY() - ship.getCenterY())
        / other.getPosition().distanceTo(ship.getPosition()) * ship.getMaxAcceleration());
  }

  /** Saves the battle and game the way ExodusActivity.attack does and lets the device continue it. */
  private void start(int money, ShipDetails... ships) throws Exception {
    Battle battle = new Battle(1);
    battle.setEnemyFaction(Faction.CYBORGS);
    battle.setMoney(money);
    battle.setCameraZoomFactor(1);
    battle.setCameraCenterX(360);
    battle.setCameraCenterY(240);
    battle.getPlanets().add(new PlanetDetails(Association.ALLY, 3, 8, PlanetType.TYPE_1, 100, 300));
    battle.getPlanets().add(new PlanetDetails(Association.NEUTRAL, 3, 8, PlanetType.TYPE_2, 450, 250));
    battle.getPlanets().add(new PlanetDetails(Association.ENEMY, 3, 8, PlanetType.TYPE_3, 1900, 1200));
    battle.getShips().addAll(Arrays.asList(ships));
    StorageManager storage = new StorageManager(RuntimeEnvironment.getApplication());
    storage.getGameDao().create(new GameDetails(Faction.HUMANS));
    storage.getTerritoryDao().createDefault();
    storage.getBattleDao().saveBattle(battle);
    storage.onDestroy();

    device = Device.start();
    // the continued battle starts paused: the engine stops under the pause view, and a touch resumes it
    assertTrue(waitUntil(20, () -> !device.getActivity().getEngine().isRunning()));
    device.tap(650, 100);
    battleView = get(device.getActivity(), "currentView");
    battleContext = get(battleView, "battleContext");
  }

  private SelectionManager selectionManager() throws Exception {
    return get(battleView, "selectionManager");
  }

  private boolean waitUntil(float seconds, BooleanSupplier condition) {
    for (int i = 0; i < seconds * 4 && !condition.getAsBoolean(); i++) {
      device.waitSeconds(0.25f);
    }
    return condition.getAsBoolean();
  }

  @SuppressWarnings("unchecked")
  private static <T> T get(Object object, String name) throws Exception {
    for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
      try {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
      } catch (NoSuchFieldException e) {
        if (type.getSuperclass() == null) {
          throw e;
        }
      }
    }
  }
}
