package com.zalsavex.free.map;

import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class StrategicMapTest {

  @Test
  public void explore() {
    StorageManager storage = new StorageManager(RuntimeEnvironment.getApplication());
    storage.getGameDao().create(new GameDetails(Faction.HUMANS));
    storage.getTerritoryDao().createDefault();
    storage.onDestroy();
    Device device = Device.start();
    System.out.println(device.screen());
    device.tap(180, 133 - 42 + 42 + 0);
    System.out.println(device.screen());
  }
}
