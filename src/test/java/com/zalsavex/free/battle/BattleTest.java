package com.zalsavex.free.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.R;
import com.zalsavex.free.ai.Location;
import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.ai.steeringpipe.Pursue;
import com.zalsavex.free.ai.steeringpipe.SteeringPipe;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.hud.ProgressBar;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.AreaSelection;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.object.SelectionManager;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.ship.ai.DropShipBrain;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetControlCenter;
import com.zalsavex.free.planet.PlanetType;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.BuildQueueItem;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.PlanetStructure;
import com.zalsavex.free.storage.ShipDetails;
import com.zalsavex.free.storage.StorageManager;
import com.zalsavex.free.storage.TerritoryDetails;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.engine.camera.ZoomCamera;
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
  /**
   * Held as Object because its fields are only ever read by reflection.
   */
  private Object battleView;
  private BattleContext battleContext;

  @After
  public void tearDown() {
    if (device != null) {
      device.quit();
    }
  }

  @Test
  public void shipsOrderedToAPointGetThere() throws Exception {
    // The third ShipDetails value is armour; the rocket test below reads a dropship's 310 back as
    // its armour.
    start(500, new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 300, 100));
    Ship ship = battleContext.getAllyShips().get(0);

    device.tap(ship.getCenterX(), ship.getCenterY());
    device.tap(150, 130);

    Vector target = new Vector(150, 130);
    // Arrived means within the ship's radius plus 15 px of the point.
    assertTrue(device.waitUntil(10, () -> ship.getPosition().distanceTo(target) < ship.getRadius() + 15));
  }

  @Test
  public void areaDragSelectsOnlyThePlayersShips() throws Exception {
    start(500,
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 150, 80),
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 250, 80),
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 400, 80),
        new ShipDetails(ShipType.DROPSHIP, Association.ENEMY, 310, 200, 130));
    List<Ship> allies = battleContext.getAllyShips();

    // Arms the area selection, so the next drag draws a box instead of scrolling.
    device.tap(32, 437); // the HUD's area selection button
    assertTrue(battleContext.isAreaSelectionInProgress());
    // The box runs from (110, 60) to (320, 240). It covers the allies at y 150 and 250 and the
    // enemy at (310, 200), but not the ally at y 400, so the enemy must be filtered out.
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

    // Any hit within 5 s brings the armour below its starting 310.
    assertTrue(device.waitUntil(5, () -> enemy.getInfo().getArmor() < 310));
  }

  /**
   * A dropship's capture bar shows during every capture, also when it is sent on again after a re-order mid-capture; a
   * dropship destroyed mid-capture leaves the planet free for the next one.
   */
  @Test
  public void dropshipCapturesAnUndefendedPlanet() throws Exception {
    long capturingTime = DropShipBrain.BASE_CAPTURING_TIME;
    // A 60 s capture cannot finish while the test re-orders and destroys the dropship. The field
    // is static, so finally puts it back for the other tests.
    DropShipBrain.BASE_CAPTURING_TIME = 60000;
    try {
      start(500,
          new ShipDetails(ShipType.DROPSHIP, Association.ALLY, 310, 400, 120),
          new ShipDetails(ShipType.DROPSHIP, Association.ALLY, 310, 300, 30));
      Ship dropship = battleContext.getAllyShips().get(0);
      Ship next = battleContext.getAllyShips().get(1);
      Planet neutral = battleContext.getPlanets().get(1);

      device.tap(dropship.getCenterX(), dropship.getCenterY());
      device.tap(neutral.getCenterX(), neutral.getCenterY());
      assertTrue(device.waitUntil(12, neutral::isCapturing));
      // Ordering the selected dropship elsewhere must stop its capture at once.
      device.tap(400, 100);
      assertFalse(neutral.isCapturing());
      device.tap(neutral.getCenterX(), neutral.getCenterY());
      assertTrue(device.waitUntil(12, neutral::isCapturing));
      assertTrue(((ProgressBar) get(get(dropship, "brain"), "progressBar")).isVisible());
      // Holds the engine's lock, so the explosion does not run in the middle of an engine update.
      synchronized (device.getActivity().getEngine()) {
        dropship.explode();
      }
      assertFalse(neutral.isCapturing());

      device.tap(next.getCenterX(), next.getCenterY());
      device.tap(neutral.getCenterX(), neutral.getCenterY());
      assertTrue(device.waitUntil(12, neutral::isCapturing));
      // Cut to 1 s once this capture is under way, so it ends within the wait.
      DropShipBrain.BASE_CAPTURING_TIME = 1000;
      assertTrue(device.waitUntil(12, () -> neutral.getInfo().getAssociation() == Association.ALLY));
      // The capturing dropship is used up, which leaves no ally ship.
      assertTrue(battleContext.getAllyShips().isEmpty());
    } finally {
      DropShipBrain.BASE_CAPTURING_TIME = capturingTime;
    }
  }

  @Test
  public void buildingWithoutEnoughMoneyIsRefused() throws Exception {
    // 50 is less than an interceptor's cost, which is 100 by the refund test.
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
    // The given list keeps all three; the manager filtered a copy of its own.
    assertEquals(3, given.size());

    allies.get(0).explode();
    assertEquals(Arrays.asList(allies.get(1)), selectionManager.getSelectedObjects());
    assertTrue(selectionManager.hasSelectedShips());

    // the tutorial's drag: the release at (0, 0) does not count, the area closes at the last drag point
    AreaSelection areaSelection = get(battleView, "areaSelection");
    areaSelection.processAreaSelect(TouchEvent.obtain(300, 60, TouchEvent.ACTION_DOWN, 0, null));
    areaSelection.processAreaSelect(TouchEvent.obtain(420, 150, TouchEvent.ACTION_MOVE, 0, null));
    // The release point (0, 0) is ignored, and the box closes at (420, 150).
    areaSelection.processAreaSelect(TouchEvent.obtain(0, 0, TouchEvent.ACTION_UP, 0, null));
    assertEquals(Arrays.asList(allies.get(1)), selectionManager.getSelectedObjects());
    // a release without a touch down selects nothing
    selectionManager.objectsSelected(new ArrayList<Selectable>());
    areaSelection.processAreaSelect(TouchEvent.obtain(0, 0, TouchEvent.ACTION_UP, 0, null));
    assertTrue(selectionManager.getSelectedObjects().isEmpty());
  }

  @Test
  public void anglesFollowTheKinematicConventionAndTurnTheShortWay() {
    // Velocity (3, -4). A vector along +x gives 90 degrees, so the angle is not the usual atan2 of
    // y over x.
    Vector velocity = new Vector(3, -4);
    Location location = new Location();
    location.setOrientationFromVelocity(velocity);
    assertEquals(Math.toDegrees(location.getOrientation()), MovementUtils.angle(new Vector(), velocity), 0.001);
    assertEquals(90, MovementUtils.angle(new Vector(), new Vector(10, 0)), 0.001);

    // 170 and -170 are 20 degrees apart across 180, so halfway is 180, not 0.
    assertEquals(180, MovementUtils.easeRotation(170, -170, 0.5f), 0.001);
    assertEquals(0, MovementUtils.difference(MovementUtils.easeRotation(170, -170, 2), -170), 0.001);
    assertEquals(20, MovementUtils.difference(170, -170), 0.001);

    // The point 10 short of (100, 0) along the line from (0, 0) is (90, 0).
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
    // The 2D cross product over |linear| is the planet centre's distance from the steered line. It
    // must clear both radii, less 0.1 for rounding.
    float missBy = Math.abs(toPlanet.x * linear.y - toPlanet.y * linear.x) / linear.magnitude();
    assertTrue(missBy > neutral.getRadius() + ship.getRadius() - 0.1f);

    // the goal in the open is sought straight
    steeringPipe.setTarget(new Vector(position.x, position.y - 200));
    SteeringOutput seek = steeringPipe.getSteering();
    // Negative y is up the screen: full acceleration straight up.
    assertEquals(-ship.getMaxAcceleration(), seek.getLinear().y, 0.001);

    // a target moving down is aimed at below where it is
    Ship other = battleContext.getAllyShips().get(1);
    other.getKinematic().setVelocity(new Vector(0, 10));
    Pursue pursue = new Pursue(ship);
    pursue.setTarget(other);
    // The right side is the y part of full acceleration aimed at where the target is now. Anything
    // larger aims below it, ahead of its downward motion.
    assertTrue(pursue.getSteering().getLinear().y > (other.getCenterY() - ship.getCenterY())
        / other.getPosition().distanceTo(ship.getPosition()) * ship.getMaxAcceleration());
  }

  /** Pinches clamp the zoom to 0.5..1, the minimap moves the camera and hides, a group's double tap centres it. */
  @Test
  public void pinchMinimapAndGroupDoubleTapMoveTheCamera() throws Exception {
    start(500, new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 900, 500));
    Ship ship = battleContext.getAllyShips().get(0);
    ZoomCamera camera = (ZoomCamera) device.getActivity().getEngine().getCamera();

    // Gap 300 down to 60 zooms out and clamps at 0.5. Gap 100 up to 300 zooms in and clamps at 1.
    pinch(300, 60);
    assertEquals(0.5f, camera.getZoomFactor(), 0.001f);
    pinch(100, 300);
    assertEquals(1, camera.getZoomFactor(), 0.001f);
    pinch(300, 60);
    assertEquals(0.5f, camera.getZoomFactor(), 0.001f);

    // the ship, shown at half size, becomes group 1
    device.tap(32, 437);
    // At zoom 0.5 the ship at (900, 500) shows inside this box.
    device.drag(400, 200, 520, 320);
    device.tap(35, 129);
    float[] group = device.find("G1");
    assertNotNull(group);

    // The minimap is 1/12 of the world, so 100 and 60 px into it are world x 1200 and y 720.
    device.tap(536 + 100, 351 + 60); // the minimap is 1/12 of the world
    assertEquals(1200, camera.getCenterX(), 0.5f);
    assertEquals(720, camera.getCenterY(), 0.5f);

    // Two quick down and up pairs on the G1 label make the double tap.
    fingers(MotionEvent.ACTION_DOWN, group);
    fingers(MotionEvent.ACTION_UP, group);
    fingers(MotionEvent.ACTION_DOWN, group);
    fingers(MotionEvent.ACTION_UP, group);
    // Gives the camera time to reach the ship.
    device.waitSeconds(0.2f);
    assertEquals(ship.getCenterX(), camera.getCenterX(), 1);
    assertEquals(ship.getCenterY(), camera.getCenterY(), 1);

    assertTrue(device.tapText("Map"));
    device.waitSeconds(1.1f);
    // The panel slides off to the right in about a second.
    assertTrue(device.find("Map")[0] > 700); // only the tab shows at the right edge
  }

  /** Tapping the middle of three queued interceptors refunds its full cost and closes up the queue. */
  @Test
  public void cancellingAQueuedBuildRefundsItsFullCost() throws Exception {
    start(500);
    Planet ally = battleContext.getPlanets().get(0);
    device.tap(ally.getCenterX(), ally.getCenterY());
    for (int i = 0; i < 3; i++) {
      assertTrue(device.tapText(String.valueOf(ShipType.INTERCEPTOR.getBuildCost())));
    }
    PlanetControlCenter controlCenter = ally.getControlCenter();
    // The first interceptor may already be building and off the queue, so it is counted
    // separately.
    assertEquals(3, controlCenter.getBuildQueue().size() + (controlCenter.isBuilding() ? 1 : 0));

    int money = battleContext.getMoney();
    // The queue icons are 36 px wide, 5 px apart, just under the planet. 36 + 5 + 18 is the middle
    // of the second one.
    device.tap(ally.getX() + 36 + 5 + 18, ally.getY() + ally.getHeight() + 18); // the second 36 px queue icon

    // A tolerance of 3 allows one income tick of 3.
    assertEquals(100, battleContext.getMoney() - money, 3); // and at most one income tick
    assertEquals(2, controlCenter.getBuildQueue().size() + (controlCenter.isBuilding() ? 1 : 0));
    // The icons shown under the planet drop to two as well.
    assertEquals(2, ((List<?>) get(ally, "buildQueueItems")).size());
  }

  /** In the tick after a construction finished, nothing is in progress and the tapped item is the one removed. */
  @Test
  public void cancellingRightAfterAConstructionFinishedRemovesTheTappedItem() throws Exception {
    Battle battle = battle(500);
    List<BuildQueueItem> queue = battle.getPlanets().get(0).getBuildQueueItems();
    // 300 - 2 * 8 = 284: two ticks of 8 short of 300.
    queue.add(new BuildQueueItem(ShipType.INTERCEPTOR, 300 - 2 * 8, 0)); // 2 production ticks from done
    queue.add(new BuildQueueItem(ShipType.INTERCEPTOR, 0, 1));
    queue.add(new BuildQueueItem(ShipType.BOMBER, 0, 2));
    start(battle);
    Planet ally = battleContext.getPlanets().get(0);
    PlanetControlCenter controlCenter = ally.getControlCenter();
    List<com.zalsavex.free.planet.BuildQueueItem> shown = get(ally, "buildQueueItems");

    assertTrue(device.waitUntil(4, () -> {
      // The check and the removal run under the engine's lock, between two updates.
      synchronized (device.getActivity().getEngine()) {
        // Not building, with two icons left, is the tick right after the first interceptor
        // finished. Index 1 is then the bomber.
        if (!controlCenter.isBuilding() && shown.size() == 2) {
          ally.removeFromBuildQueue(shown.get(1)); // the bomber
        }
        return shown.size() == 1;
      }
    }));
    assertEquals(Arrays.asList(ShipType.INTERCEPTOR), controlCenter.getBuildQueue());
    assertEquals(ShipType.INTERCEPTOR, shown.get(0).getBuildableType());
  }

  /** Holding a build button for a second shows what it builds, and releasing it then builds nothing. */
  @Test
  public void holdingABuildButtonShowsTheUnitInfoInsteadOfBuilding() throws Exception {
    start(500);
    Planet ally = battleContext.getPlanets().get(0);
    device.tap(ally.getCenterX(), ally.getCenterY());
    float[] interceptor = device.find(String.valueOf(ShipType.INTERCEPTOR.getBuildCost()));

    fingers(MotionEvent.ACTION_DOWN, interceptor);
    // Held past one second.
    device.waitSeconds(1.2f);
    assertNotNull(device.find("Interceptor"));
    assertNotNull(device.find("cheap fighter"));
    fingers(MotionEvent.ACTION_UP, interceptor);
    device.waitSeconds(0.1f);

    assertTrue(ally.getControlCenter().isQueueEmpty());
    assertFalse(ally.getControlCenter().isBuilding());
    // At least 500, because income may have come in meanwhile.
    assertTrue(battleContext.getMoney() >= 500);
    device.tap(400, 150); // any touch on the map closes it
    assertNull(device.find("Interceptor"));
  }

  /** With the rally button armed a tap on the map sets the planet's rally point, and the next ship flies there. */
  @Test
  public void aShipBuiltAfterARallyPointIsSetFliesThere() throws Exception {
    Battle battle = battle(500);
    // an interceptor 7 production ticks (3.5 s) from done
    battle.getPlanets().get(0).getBuildQueueItems().add(new BuildQueueItem(ShipType.INTERCEPTOR, 300 - 7 * 8, 0));
    start(battle);
    Planet ally = battleContext.getPlanets().get(0);
    device.tap(ally.getCenterX(), ally.getCenterY());

    device.tap(35, 55); // the rally button on the HUD's top
    device.tap(400, 120);
    assertEquals(400, ally.getRallyPoint().x, 0.001f);
    assertEquals(120, ally.getRallyPoint().y, 0.001f);
    assertTrue(battleContext.getAllyShips().isEmpty());

    // Four seconds cover the 3.5 s build.
    assertTrue(device.waitUntil(4, () -> !battleContext.getAllyShips().isEmpty()));
    Ship ship = battleContext.getAllyShips().get(0);
    assertEquals(400, ship.getTarget().getX(), 0.001f);
    assertEquals(120, ship.getTarget().getY(), 0.001f);
    float distance = ship.getPosition().distanceTo(new Vector(400, 120));
    device.waitSeconds(1);
    // At least 10 px closer after a second.
    assertTrue(ship.getPosition().distanceTo(new Vector(400, 120)) < distance - 10);
  }

  /**
   * With the camera scrolled 153 px down, a tap on the sell dialog keeps it and a tap outside closes it and keeps
   * the structure; Sell refunds half its cost, a cannon's by its armour.
   */
  @Test
  public void sellingAStructureRefundsHalfItsCostAfterConfirmation() throws Exception {
    Battle battle = battle(500);
    // A camera centre y of 393 puts the screen's y at world y - 153.
    battle.setCameraCenterY(240 + 153);
    PlanetStructure cannon = new PlanetStructure(0);
    cannon.setType(StructureType.CANNON);
    // Half armour; the sell dialog offers 125 for it.
    cannon.setArmor(StructureType.CANNON.getArmor() / 2);
    PlanetStructure mine = new PlanetStructure(0);
    mine.setType(StructureType.MINE);
    battle.getPlanets().get(0).getStructures().addAll(Arrays.asList(cannon, mine));
    start(battle);
    Planet ally = battleContext.getPlanets().get(0);

    // the 35 px structure icons right of the planet, 40 px apart
    device.tap(ally.getX() + ally.getWidth() + 17, ally.getY() - 153 + 17);
    // Inside the dialog, so it stays open.
    device.tap(360, 230);
    assertNotNull(device.find("Sell Cannon for 125?"));
    device.tap(400, 150);
    assertNull(device.find("Sell Cannon"));
    assertEquals(2, ally.getStructures().size());

    device.tap(ally.getX() + ally.getWidth() + 17, ally.getY() - 153 + 40 + 17);
    assertNotNull(device.find("Sell Mine for 50?"));
    int money = battleContext.getMoney();
    assertTrue(device.tapText("Sell"));

    // Half of the mine's cost, with one income tick of 3 allowed.
    assertEquals(50, battleContext.getMoney() - money, 3); // and at most one income tick
    assertEquals(1, ally.getStructures().size());
    assertFalse(ally.getControlCenter().hasMines());
    assertNull(device.find("Sell Mine"));
  }

  /** Every 0.5 s each of your planets pays 3, and 2 mines raise a planet's 3 by 20% each (rounded down, to 4). */
  @Test
  public void yourPlanetsPayIncomeEveryHalfSecondMoreWithMines() throws Exception {
    Battle battle = battle(500);
    for (int i = 0; i < 2; i++) {
      PlanetStructure mine = new PlanetStructure(0);
      mine.setType(StructureType.MINE);
      battle.getPlanets().get(0).getStructures().add(mine);
    }
    // A second ally planet, without mines, that pays the plain 3.
    battle.getPlanets().get(1).setAssociation(Association.ALLY);
    start(battle);

    // Waiting for a first change starts the measurement right after a tick.
    int first = nextMoney(battleContext.getMoney());
    long at = System.nanoTime();
    int second = nextMoney(first);
    // More than 0.4 s apart, so the two changes are separate ticks.
    assertTrue(System.nanoTime() - at > 400_000_000L);
    // The mined planet's 3, raised 20% by each of the two mines, rounds down to 4; the other
    // planet adds 3.
    assertEquals(4 + 3, second - first);
  }

  /** The enemy commander sends its dropship to a planet and spends its money on production. */
  @Test
  public void theEnemyCommanderSendsItsShipsAndBuilds() throws Exception {
    // The enemy dropship starts near the enemy's planet, far from the player.
    Battle battle = battle(500, new ShipDetails(ShipType.DROPSHIP, Association.ENEMY, 310, 1700, 1100));
    battle.setEnemyMoney(1000);
    start(battle);
    Ship dropship = battleContext.getEnemyShips().get(0);
    Planet enemy = battleContext.getPlanets().get(2);

    // The commander must act within 2 s.
    assertTrue(device.waitUntil(2, () -> dropship.getTarget() != null));
    assertTrue(battleContext.getEnemyMoney() < 1000);
    assertTrue(enemy.getControlCenter().isBuilding() || !enemy.getControlCenter().isQueueEmpty());
  }

  /** An interceptor the enemy commander sends along with bombers against your defended planet flies there too. */
  @Test
  public void theEnemyCommandersEscortFliesWithTheColonyAttack() throws Exception {
    Battle battle = battle(500,
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 240, 300),
        new ShipDetails(ShipType.INTERCEPTOR, Association.ENEMY, 160, 1700, 1000),
        new ShipDetails(ShipType.BOMBER, Association.ENEMY, 210, 1750, 1100),
        new ShipDetails(ShipType.BOMBER, Association.ENEMY, 210, 1800, 1100),
        new ShipDetails(ShipType.BOMBER, Association.ENEMY, 210, 1850, 1100));
    PlanetStructure cannon = new PlanetStructure(0);
    cannon.setType(StructureType.CANNON);
    // The cannon makes the ally planet a defended one.
    battle.getPlanets().get(0).getStructures().add(cannon);
    start(battle);
    Planet ally = battleContext.getPlanets().get(0);
    Ship escort = battleContext.getEnemyShips().get(0);

    assertTrue(device.waitUntil(3, () -> escort.getTargetObject() == ally));
  }

  /** The enemy's last ship dies and it has no planet: Victory, a touch, and the attacked territory is yours. */
  @Test
  public void winningAnAttackGivesYouTheTerritory() throws Exception {
    Battle battle = battle(500,
        new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 300, 100),
        new ShipDetails(ShipType.DROPSHIP, Association.ENEMY, 1, 300, 220));
    // Removes the enemy's planet, so the enemy has none left.
    battle.getPlanets().remove(2);
    start(battle);

    assertTrue(device.waitUntil(5, () -> device.find("Victory!") != null));
    assertFalse(device.getActivity().getEngine().isRunning());
    // The touch that closes the Victory screen.
    device.tap(360, 240);

    assertTrue(device.waitUntil(5, () -> device.find("End turn") != null));
    StorageManager storage = device.getActivity().getStorageManager();
    // Battle(1) attacked territory 1.
    assertEquals(Faction.HUMANS, storage.getTerritoryDao().getByIndex(1).getFaction());
    assertFalse(storage.getBattleDao().hasCurrentBattle());
  }

  /** Retreat from the menu asks first (No goes on); Yes is a defeat, and a lost defence loses the territory. */
  @Test
  public void retreatingFromADefenceLosesTheTerritory() throws Exception {
    Battle battle = battle(500);
    battle.setDefence(true);
    start(battle);

    device.key(KeyEvent.KEYCODE_MENU);
    assertTrue(device.tapText("Retreat"));
    assertTrue(device.tapText("No"));
    assertNull(device.find("Retreat"));
    assertTrue(device.getActivity().getEngine().isRunning());

    device.key(KeyEvent.KEYCODE_MENU);
    assertTrue(device.tapText("Retreat"));
    assertTrue(device.tapText("Yes"));
    assertNotNull(device.find("Defeat"));
    device.tap(360, 240);

    assertTrue(device.waitUntil(5, () -> device.find("End turn") != null));
    StorageManager storage = device.getActivity().getStorageManager();
    // The lost defence hands the territory to the enemy faction.
    assertEquals(Faction.CYBORGS, storage.getTerritoryDao().getByIndex(1).getFaction());
    assertFalse(storage.getBattleDao().hasCurrentBattle());
  }

  private void start(int money, ShipDetails... ships) throws Exception {
    start(battle(money, ships));
  }

  /** An attack on territory 1: your planet, a neutral one and the enemy's far away, and the given ships. */
  private static Battle battle(int money, ShipDetails... ships) {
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
    return battle;
  }

  /** Saves the battle and game the way ExodusActivity.attack does and lets the device continue it. */
  private void start(Battle battle) throws Exception {
    StorageManager storage = new StorageManager(RuntimeEnvironment.getApplication());
    storage.getGameDao().create(new GameDetails(Faction.HUMANS));
    storage.getTerritoryDao().createDefault();
    if (battle.isDefence()) { // the player holds the territory it defends
      TerritoryDetails territory = storage.getTerritoryDao().getByIndex(battle.getTerritoryIndex());
      territory.setFaction(Faction.HUMANS);
      storage.getTerritoryDao().update(territory);
    }
    storage.getBattleDao().saveBattle(battle);
    // Closes this storage before the device opens its own.
    storage.onDestroy();

    device = Device.start();
    // the continued battle starts paused: the engine stops under the pause view, and a touch resumes it
    assertTrue(device.waitUntil(20, () -> !device.getActivity().getEngine().isRunning()));
    // A spot of open map, to resume the battle.
    device.tap(650, 100);
    battleView = get(device.getActivity(), "currentView");
    battleContext = get(battleView, "battleContext");
  }

  /** Two fingers on the empty map, the given gap apart, moving to the other gap. */
  private void pinch(float fromGap, float toGap) {
    // Shifted into the action, this marks pointer index 1 as the second finger.
    int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    fingers(MotionEvent.ACTION_DOWN, new float[] {360 - fromGap / 2, 150});
    fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << second), new float[] {360 - fromGap / 2, 150},
        new float[] {360 + fromGap / 2, 150});
    for (int i = 1; i <= 4; i++) {
      // Four even steps: for gap 300 to 60 they are 240, 180, 120 and 60.
      float gap = fromGap + (toGap - fromGap) * i / 4;
      fingers(MotionEvent.ACTION_MOVE, new float[] {360 - gap / 2, 150}, new float[] {360 + gap / 2, 150});
    }
    fingers(MotionEvent.ACTION_POINTER_UP | (1 << second), new float[] {360 - toGap / 2, 150},
        new float[] {360 + toGap / 2, 150});
    fingers(MotionEvent.ACTION_UP, new float[] {360 - toGap / 2, 150});
  }

  /** A touch of one or more fingers (screen x, y each) given to the game's view as the device gives its own. */
  private void fingers(int action, float[]... at) {
    android.view.View view = ((ViewGroup) device.getActivity().findViewById(android.R.id.content)).getChildAt(0);
    // Scales the 720x480 camera coordinates to the view's real size. The scale is 1 while the view
    // has no size yet.
    float scaleX = view.getWidth() > 0 ? view.getWidth() / (float) ExodusActivity.CAMERA_WIDTH : 1;
    float scaleY = view.getHeight() > 0 ? view.getHeight() / (float) ExodusActivity.CAMERA_HEIGHT : 1;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[at.length];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[at.length];
    for (int i = 0; i < at.length; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = at[i][0] * scaleX;
      coords[i].y = at[i][1] * scaleY;
    }
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, at.length, properties, coords, 0, 0, 1, 1, 0, 0,
        InputDevice.SOURCE_TOUCHSCREEN, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
    // Gives the engine 50 ms to process the touch.
    device.waitSeconds(0.05f);
  }

  /** Waits (up to 2 s) for the money to change from the given amount and returns the new amount. */
  private int nextMoney(int money) {
    // 100 waits of 0.02 s come to 2 s.
    for (int i = 0; i < 100 && battleContext.getMoney() == money; i++) {
      device.waitSeconds(0.02f);
    }
    return battleContext.getMoney();
  }

  private SelectionManager selectionManager() throws Exception {
    return get(battleView, "selectionManager");
  }

  @SuppressWarnings("unchecked")
  private static <T> T get(Object object, String name) throws Exception {
    // Walks up the superclasses, since the field may be declared in one of them. Past the last
    // class the NoSuchFieldException is thrown.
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
