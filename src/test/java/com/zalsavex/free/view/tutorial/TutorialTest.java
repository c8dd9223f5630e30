/*
 * Checks the tutorial screen and two of its scripted tutorials by tapping on-screen text through a
 * headless Device and polling for texts to appear. setUp taps Tutorial on the start menu, so every
 * test begins on the tutorial screen, and tearDown quits the device. The start menu is recognised
 * by its New game text, and both tutorials that are played must return there without leaving a
 * saved game.
 */
package com.zalsavex.free.view.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

  private Device device;

  @Before
  public void setUp() {
    device = Device.start();
    assertTrue(device.tapText("Tutorial"));
  }

  @After
  public void tearDown() {
    device.quit();
  }

  @Test
  public void theTutorialScreenOffersStrategyProductionAndBattleAndBackLeadsToTheMainMenu() {
    assertNotNull(device.find("Tutorials"));
    assertNotNull(device.find("Strategy"));
    assertNotNull(device.find("Production"));
    assertNotNull(device.find("Battle"));

    assertTrue(device.tapText("Back"));
    waitFor("New game");
  }

  @Test
  public void theStrategyTutorialAdvancesOnEachTapToItsLastMessageThenReturnsToTheMainMenuSavingNothing() {
    assertTrue(device.tapText("Strategy"));
    waitFor("Welcome, Commander!");
    // Thirteen taps lead from the welcome message, the first, to the fourteenth and last; the step
    // number in the assert tells which tap found no text.
    for (int step = 1; step < 14; step++) {
      assertTrue("message " + step, device.tapText("Tap to continue"));
    }
    waitFor("You can attack only once per turn.");
    // This tap on the last message ends the tutorial.
    assertTrue(device.tapText("Tap to continue"));

    waitFor("New game");
    assertNull(device.find("Tap to continue"));
    assertNull(device.find("Continue"));
    // A finished tutorial must leave no saved game, which is also why no Continue is shown.
    assertFalse(device.getActivity().getStorageManager().getGameDao().hasSavedGame());
  }

  @Test
  public void backInTheBattleTutorialAsksFirstNoGoesOnAndYesQuitsToTheMainMenu() {
    assertTrue(device.tapText("Battle"));
    waitFor("Welcome to the battle tutorial.");
    assertTrue(device.tapText("Tap to continue"));
    assertTrue(device.tapText("Tap to continue"));
    waitFor("This is a neutral planet."); // after the scripted camera scroll

    device.key(KeyEvent.KEYCODE_BACK);
    // No must dismiss the quit question and leave the tutorial where it was, so the next tap moves
    // on to the following message.
    assertTrue(device.tapText("No"));
    assertNull(device.find("Quit the tutorial?"));
    assertTrue(device.tapText("Tap to continue"));
    waitFor("This is an enemy planet.");

    device.key(KeyEvent.KEYCODE_BACK);
    assertTrue(device.tapText("Yes"));
    waitFor("New game");
    assertNull(device.find("Tap to continue"));
    assertFalse(device.getActivity().getStorageManager().getGameDao().hasSavedGame());
    // Quitting during the battle tutorial must leave no stored battle either.
    assertFalse(device.getActivity().getStorageManager().getBattleDao().hasCurrentBattle());
  }

  private void waitFor(String text) {
    // The failure message is the text that never appeared within the limit of 10.
    assertTrue(text, device.waitUntil(10, () -> device.find(text) != null));
  }
}
