/*
 * Drives the running app through a headless Device under Robolectric, tapping on-screen text and
 * sending keys, then checks which view the root scene shows. setUp waits for the start view and
 * tearDown quits the device, so each test starts from the start menu. One test goes from a new
 * game through the intro and faction choice to the map, and via its menu back to the start view.
 * The other checks that back on the start view asks before quitting.
 */
package com.zalsavex.free.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.zalsavex.free.map.Faction;
import com.zalsavex.free.view.start.FactionInfoDialog;
import com.zalsavex.free.view.start.ScrollingView;
import com.zalsavex.free.view.start.SelectFactionView;
import com.zalsavex.free.view.start.StartView;
import com.zalsavex.free.view.strategic.StrategicView;

import device.Device;

import java.util.function.BooleanSupplier;

import org.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewFrameworkTest {

  private Device device;

  @Before
  public void setUp() {
    device = Device.start();
    // Screen changes are not immediate, so the test polls for them instead of asserting at once.
    waitFor(() -> screen() instanceof StartView);
  }

  @After
  public void tearDown() {
    device.quit();
  }

  @Test
  public void newGameGoesThroughIntroAndFactionChoiceToTheMapAndItsMenuLeadsBack() {
    assertTrue(device.tapText("New game"));
    waitFor(() -> screen() instanceof ScrollingView);
    assertTrue(device.tapText("Skip"));
    waitFor(() -> screen() instanceof SelectFactionView);

    device.tap(180, 120); // the first faction's logo
    waitFor(() -> screen().getChildScene() instanceof FactionInfoDialog);
    assertTrue(device.tapText("Select"));
    waitFor(() -> screen() instanceof StrategicView);
    // The first faction must make the player the humans, and a game must already be saved on
    // arriving at the map.
    assertEquals(Faction.HUMANS, device.getActivity().getGameDetails().getPlayerFaction());
    assertTrue(device.getActivity().getStorageManager().getGameDao().hasSavedGame());

    // the menu key opens the map's menu, back closes it
    device.key(KeyEvent.KEYCODE_MENU);
    assertNotNull(screen().getChildScene());
    device.key(KeyEvent.KEYCODE_BACK);
    assertNull(screen().getChildScene());

    device.key(KeyEvent.KEYCODE_MENU);
    assertTrue(device.tapText("Main menu"));
    waitFor(() -> screen() instanceof StartView);
    // Continue is expected on the start view now that a game was saved.
    assertNotNull(device.find("Continue"));
  }

  @Test
  public void backOnTheStartMenuAsksToQuitNoStaysYesQuits() {
    Scene startView = screen();
    device.key(KeyEvent.KEYCODE_BACK);
    // The dialog is checked straight after the key, without waitFor, so back must open it before
    // key returns.
    assertTrue(startView.getChildScene() instanceof ConfirmationDialog);
    assertTrue(device.tapText("No"));
    waitFor(() -> startView.getChildScene() == null);
    assertFalse(device.getActivity().isFinishing());
    // No must close the dialog without finishing the activity or changing the view.
    assertTrue(screen() == startView);

    device.key(KeyEvent.KEYCODE_BACK);
    assertTrue(device.tapText("Yes"));
    waitFor(() -> device.getActivity().isFinishing());
  }

  /** The view shown on the root scene. */
  private Scene screen() {
    // The engine's scene is a root whose child scene is the current view; a view's own child scene
    // is its open dialog or menu, as getChildScene is used above.
    return device.getActivity().getEngine().getScene().getChildScene();
  }

  private void waitFor(BooleanSupplier condition) {
    // Fails the test with "timed out" when waitUntil, given a limit of 10, gives up on the
    // condition.
    assertTrue("timed out", device.waitUntil(10, condition));
  }
}
