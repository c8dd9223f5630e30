package com.zalsavex.free.view.tutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

  private void run(String name, int n) {
    Device device = Device.start();
    device.tapText("Tutorial");
    device.waitSeconds(1);
    device.tapText(name);
    device.waitSeconds(2);
    for (int i = 0; i < n; i++) {
      System.out.println("---- " + name + " " + i + " " + device.getActivity().getEngine().getScene().getChildScene());
      String s = device.screen();
      System.out.println(s.substring(Math.max(0, s.indexOf("hud"))));
      if (!device.tapText("Tap to continue")) {
        device.waitSeconds(3);
      }
      device.waitSeconds(0.5f);
    }
    System.out.println(device.getActivity().getEngine().getScene().getChildScene());
    System.out.println(device.screen());
    device.quit();
  }

  @Test
  public void strategy() {
    run("Strategy", 16);
  }

  @Test
  public void production() {
    run("Production", 34);
  }

  @Test
  public void battle() {
    run("Battle", 20);
  }
}
