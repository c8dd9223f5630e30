/*
 * Exercises the strategic map of a campaign in two ways. Most tests save a game and territory
 * owners through StorageManager, start the app on a Device, tap the screen and then check the
 * rendered screen text or the stored battle and game. The others build Territory objects from the
 * default territory details and call TerritoryNeighboursMapper and TurnManager directly, with no
 * device. In every campaign the player is the Humans. startCampaign must run before any device
 * call, and quit releases what it opened.
 */
package com.zalsavex.free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.StorageManager;
import com.zalsavex.free.storage.TerritoryDao;
import com.zalsavex.free.storage.TerritoryDetails;
import com.zalsavex.free.view.strategic.StrategicView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class StrategicMapTest {

  /**
   * Every territory index except 0, the player's starting territory. Giving all of them to one
   * faction leaves the player with a single territory facing that faction alone.
   */
  private static final int[] ALL_BUT_THE_PLAYERS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};

  private Device device;

  private StorageManager storage;

  @After
  public void quit() {
    // Only tests that went through startCampaign set the device, and they set the storage too. The
    // tests that use no device skip the cleanup.
    if (device != null) {
      device.quit();
      storage.onDestroy();
    }
  }

  @Test
  public void factionDetailsOnTheMap() {
    // Turning territory 4 neutral should make a defeated faction show on the map. The test checks
    // that the tap opens a panel naming the Purites and that Back closes it.
    startCampaign(0, Faction.NEUTRAL, 4);
    assertNotNull(device.find("Defeated"));
    device.tap(640, 155);
    assertNotNull(device.find("Purites"));
    device.tapText("Back");
    assertNull(device.find("Purites"));
  }

  @Test
  public void readTheMap() {
    startCampaign(0, Faction.HUMANS);
    String screen = device.screen();
    assertTrue(screen.contains("humans_hexagon.png [132 91 96 84]"));
    assertTrue(screen.contains("purites_hexagon.png [492 133 96 84]"));
    assertTrue(screen.contains("insects_hexagon.png [132 343 96 84]"));
    assertTrue(screen.contains("cyborgs_hexagon.png [492 385 96 84]"));
    // the two neighbours of the player's territory are marked for attack
    assertEquals(3, screen.split("attack_hexagon").length);
    assertTrue(screen.contains("attack_hexagon.png [204 133 96 84]"));
    assertTrue(screen.contains("attack_hexagon.png [132 175 96 84]"));
    assertTrue(screen.contains("text \"0\" [75 "));
    assertTrue(screen.contains("text \"100\" [220 "));
  }

  @Test
  public void attackANeighbour() {
    startCampaign(0, Faction.HUMANS);
    // Territory 2 is not a neighbour of the player, so selecting it offers no Attack. Territory 1
    // is a neighbour, so it does.
    tapTerritory(2);
    assertNull(device.find("Attack"));
    tapTerritory(1);
    assertTrue(device.tapText("Attack"));
    device.waitSeconds(2);
    Battle battle = storage.getBattleDao().get();
    assertEquals(1, battle.getTerritoryIndex());
    assertFalse(battle.isDefence());
    // The attack writes the battle and spends fuel before the battle starts, so both are read back
    // from storage.
    assertEquals(85, storage.getGameDao().loadGame().getFuelUnits());
  }

  @Test
  public void endTheTurn() {
    startCampaign(0, Faction.HUMANS);
    device.tapText("End turn");
    device.tapText("Yes");
    device.waitSeconds(3);
    String screen = device.screen();
    assertTrue(screen.contains("text \"5\" [75 "));
    assertTrue(screen.contains("text \"120\" [220 "));
    // Splitting on the sprite name gives one more part than there are matches, so 2 means the
    // player still holds exactly one territory after the turn.
    assertEquals(2, screen.split("humans_hexagon").length);
  }

  @Test
  public void defendATerritory() {
    // The Purites hold every territory but the player's, so ending the turn leads to their attack
    // on territory 0.
    startCampaign(0, Faction.PURITES, ALL_BUT_THE_PLAYERS);
    device.tapText("End turn");
    device.tapText("Yes");
    device.waitSeconds(1);
    // 10% is the complement of the 90% failure chance that attackFailureChance asserts for this
    // same layout.
    assertNotNull(device.find("Chance to win automatically: 10%"));
    device.tapText("Fight");
    device.waitSeconds(2);
    Battle battle = storage.getBattleDao().get();
    assertEquals(0, battle.getTerritoryIndex());
    assertTrue(battle.isDefence());
    assertEquals(Faction.PURITES, battle.getEnemyFaction());
  }

  @Test
  public void researchFromTheMap() {
    // The test starts with 60 science points, and 50 are left afterwards. The cruiser must stay
    // unresearched, because this version only offers the full version instead.
    startCampaign(60, Faction.HUMANS);
    device.tapText("Science");
    // on every tab each column's label is centred above the column's first button
    float[] firstButton = centreOf("gfx/science/scienceBtn.png");
    for (String[] tabAndLabel : new String[][] {{"Ships", "Reload time"}, {"Weapons", "Rocket damage"}}) {
      device.tapText(tabAndLabel[0]);
      float[] label = device.find(tabAndLabel[1]);
      // The label's x must match the button centre to within one pixel. Its y must be below 80 and
      // at least 30 pixels above the button centre.
      assertEquals(firstButton[0], label[0], 1);
      assertTrue(label[1] > 80 && label[1] < firstButton[1] - 30);
    }
    device.tap(160, 160);
    assertTrue(device.tapText("Research"));
    device.tapText("Unique");
    float[] cruiser = centreOf("gfx/ships/cruiser.png");
    device.tap(cruiser[0], cruiser[1]);
    device.tapText("Research");
    assertNotNull(device.find("Get full version"));
    GameDetails gameDetails = storage.getGameDao().loadGame();
    assertEquals(1, gameDetails.getTechnologies().size());
    assertEquals(50, gameDetails.getSciencePoints());
    assertFalse(gameDetails.isCruiserResearched());
  }

  @Test
  public void campaignWon() {
    // Turning territories 4, 17 and 21 neutral leaves the Humans as the only faction left, so the
    // victory screen follows at once. Skipping it removes the saved game.
    startCampaign(0, Faction.NEUTRAL, 4, 17, 21);
    device.waitSeconds(1);
    assertNotNull(device.find("The human fleets have prevailed"));
    device.tapText("Skip");
    device.waitSeconds(1);
    assertFalse(storage.getGameDao().hasSavedGame());
  }

  @Test
  public void campaignLostDefendingAutomatically() {
    startCampaign(0, Faction.PURITES, ALL_BUT_THE_PLAYERS);
    // the player keeps the territory in 10% of the automatic battles: defend until it is lost
    for (int turn = 0; turn < 10 && device.find("Your last territory has fallen") == null; turn++) {
      device.tapText("End turn");
      device.tapText("Yes");
      device.waitSeconds(1);
      // The Auto button must be present each turn, because the Purites attack every time the turn
      // ends.
      assertTrue(device.tapText("Auto"));
      device.waitSeconds(2);
    }
    assertNotNull(device.find("Your last territory has fallen"));
  }

  @Test
  public void neighboursOfAFaction() {
    // In the default map the Humans own territory 0, whose neighbours are 1 and 5. The Cyborgs own
    // territory 21.
    Territory[] territories = defaultMap();
    assertEquals(new HashSet<Integer>(Arrays.asList(1, 5)), TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, Faction.HUMANS));
    assertEquals(new HashSet<Integer>(Arrays.asList(16, 20)), TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, Faction.CYBORGS));
    territories[1].setOwner(Faction.HUMANS);
    // The set covers every territory next to any territory the faction owns, including ones it
    // owns itself. Owning 0 and 1 therefore adds 0 and 1 to the set, because each lies next to the
    // other.
    assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2, 5, 6, 7)), TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, Faction.HUMANS));
    territories[21].setOwner(Faction.NEUTRAL);
    // A faction with no territory has no neighbours, so the set is empty rather than null.
    assertEquals(Collections.emptySet(), TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, Faction.CYBORGS));
  }

  @Test
  public void attackFailureChance() {
    Territory[] territories = defaultMap();
    // The view is null because calculateAttackFailureChance only reads the territories. The
    // attacker is the first argument.
    TurnManager turnManager = new TurnManager(territories, Faction.HUMANS, null);
    // The asserted values pin the rule to these cases. Purites attacking neutral gives 30, and two
    // factions with one territory each give 50. One more territory for the defender gives 55. With
    // the Purites holding everything but territory 0, the chance is 90 in one direction and 10 in
    // the other.
    assertEquals(30, turnManager.calculateAttackFailureChance(Faction.PURITES, Faction.NEUTRAL));
    assertEquals(50, turnManager.calculateAttackFailureChance(Faction.HUMANS, Faction.PURITES));
    territories[1].setOwner(Faction.PURITES);
    assertEquals(55, turnManager.calculateAttackFailureChance(Faction.HUMANS, Faction.PURITES));
    for (int i = 2; i < territories.length; i++) {
      territories[i].setOwner(Faction.PURITES);
    }
    assertEquals(90, turnManager.calculateAttackFailureChance(Faction.HUMANS, Faction.PURITES));
    assertEquals(10, turnManager.calculateAttackFailureChance(Faction.PURITES, Faction.HUMANS));
  }

  @Test
  public void automaticDefenceIsLostWithTheFailureChance() {
    final Territory[] territories = defaultMap();
    territories[1].setOwner(Faction.PURITES);
    // The view is built with nulls, and only territoryCaptured is overridden to change the owner.
    // A lost defence then shows up in the territory with nothing drawn.
    TurnManager turnManager = new TurnManager(territories, Faction.HUMANS, new StrategicView(null, null, null) {
      @Override
      public void territoryCaptured(Territory territory, Faction newOwner) {
        territory.setOwner(newOwner);
      }
    });
    int lost = 0;
    for (int i = 0; i < 1000; i++) {
      turnManager.doAutomaticDefenceBattle(territories[0], Faction.PURITES);
      if (territories[0].getOwner() == Faction.PURITES) {
        lost++;
        // The owner is reset after each loss, so all 1000 battles start from the same map, with
        // the Purites holding territories 1 to 21 apart from 0.
        territories[0].setOwner(Faction.HUMANS);
      } else {
        assertEquals(Faction.HUMANS, territories[0].getOwner());
      }
    }
    // failure chance 55%
    assertTrue(String.valueOf(lost), lost > 490 && lost < 610);
  }

  /**
   * The player faction is always the Humans. The owner argument applies only to the listed
   * indices, which take that owner over the default layout.
   */
  private void startCampaign(int sciencePoints, Faction owner, int... indices) {
    storage = new StorageManager(RuntimeEnvironment.getApplication());
    GameDetails gameDetails = new GameDetails(Faction.HUMANS);
    gameDetails.setSciencePoints(sciencePoints);
    storage.getGameDao().create(gameDetails);
    TerritoryDao territoryDao = storage.getTerritoryDao();
    territoryDao.createDefault();
    for (int index : indices) {
      TerritoryDetails territoryDetails = territoryDao.getByIndex(index);
      territoryDetails.setFaction(owner);
      territoryDao.update(territoryDetails);
    }
    // The storage is filled before the device starts, so the app finds a saved campaign when it
    // starts.
    device = Device.start();
  }

  /**
   * The tap is computed from the same hexagon grid as the sprite boxes in readTheMap: 96 by 84
   * cells, starting at (132, 91), 72 pixels apart across and 84 down, with odd columns 42 lower.
   * The tap lands on the cell's centre. Column 1, row 0 gives x = 132 + 72 + 48 = 252 and y = 91 +
   * 0 + 42 + 42 = 175.
   */
  private void tapTerritory(int index) {
    int column = Territory.CELLS[index][0];
    int row = Territory.CELLS[index][1];
    device.tap(132 + 72 * column + 48, 91 + 84 * row + 42 * (column % 2) + 42);
  }

  /**
   * Reads the first box, shaped [x y w h], that follows the sprite's name in the screen dump and
   * returns its centre. The box [132 91 96 84] gives (180, 133).
   */
  private float[] centreOf(String sprite) {
    String screen = device.screen();
    int start = screen.indexOf("[", screen.indexOf("sprite " + sprite + " "));
    String[] box = screen.substring(start + 1, screen.indexOf("]", start)).split(" ");
    return new float[] {Float.parseFloat(box[0]) + Float.parseFloat(box[2]) / 2, Float.parseFloat(box[1]) + Float.parseFloat(box[3]) / 2};
  }

  /**
   * Every faction gets a 96 by 84 region with no texture, which is enough to build the territories
   * without a device. Each territory is stored at its own index, so an index that the defaults do
   * not list stays null.
   */
  private static Territory[] defaultMap() {
    Map<Faction, ITextureRegion> textures = new HashMap<Faction, ITextureRegion>();
    for (Faction faction : Faction.values()) {
      textures.put(faction, new TextureRegion(null, 0, 0, 96, 84));
    }
    Territory[] territories = new Territory[StrategicView.NUMBER_OF_TERRITORIES];
    for (TerritoryDetails territoryDetails : TerritoryDao.getDefaults()) {
      territories[territoryDetails.getIndex()] = new Territory(territoryDetails.getIndex(), territoryDetails.getFaction(), textures, null, null);
    }
    return territories;
  }
}
