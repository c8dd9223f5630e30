package com.zalsavex.free.battle;

import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.PlanetType;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.ShipDetails;
import com.zalsavex.free.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {

  @Test
  public void layout() {
    Battle battle = new Battle(1);
    battle.setEnemyFaction(Faction.CYBORGS);
    battle.setMoney(50);
    battle.setCameraZoomFactor(1);
    battle.setCameraCenterX(360);
    battle.setCameraCenterY(240);
    battle.getPlanets().add(new PlanetDetails(Association.ALLY, 3, 8, PlanetType.TYPE_1, 40, 300));
    battle.getPlanets().add(new PlanetDetails(Association.NEUTRAL, 3, 8, PlanetType.TYPE_2, 450, 250));
    battle.getPlanets().add(new PlanetDetails(Association.ENEMY, 3, 8, PlanetType.TYPE_3, 1900, 1200));
    battle.getShips().add(new ShipDetails(ShipType.INTERCEPTOR, Association.ALLY, 160, 300, 100));
    battle.getShips().add(new ShipDetails(ShipType.DROPSHIP, Association.ENEMY, 310, 200, 200));
    StorageManager storage = new StorageManager(RuntimeEnvironment.getApplication());
    storage.getGameDao().create(new GameDetails(Faction.HUMANS));
    storage.getTerritoryDao().createDefault();
    storage.getBattleDao().saveBattle(battle);
    storage.onDestroy();
    Device device = Device.start();
    System.out.println(device.screen());
    device.tap(700, 20);
    device.waitSeconds(1);
    System.out.println(device.screen());
  }
}
