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
    device.tap(640, 155);
    System.out.println("LOGO\n" + device.screen().replaceAll("(?s)^.*child scene\n", ""));
    device.tapText("Back");
    System.out.println("BACK\n" + device.screen().replaceAll("(?s)^.*child scene\n", ""));
    device.tap(252, 175);
    System.out.println("T1\n" + device.screen().replaceAll("(?s)^.*child scene\n", ""));
    device.tapText("End turn");
    System.out.println("END\n" + device.screen().replaceAll("(?s)^.*child scene\n", ""));
    device.tapText("Cancel");device.tapText("No");
    System.out.println("CANCEL\n" + device.screen().replaceAll("(?s)^.*child scene\n", ""));
    device.tapText("Science");
    System.out.println("SCI\n" + device.screen().replaceAll("(?s)^.*child scene\n", ""));
  }
}
