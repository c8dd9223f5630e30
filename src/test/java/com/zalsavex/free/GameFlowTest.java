package com.zalsavex.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.zalsavex.free.ai.Difficulty;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.StorageManager;
import com.zalsavex.free.storage.TerritoryDao;
import com.zalsavex.free.storage.TerritoryDetails;

import device.Device;

import java.util.function.BooleanSupplier;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.ZoomCamera;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

  /**
   * The screen entry the pause image shows as. Its presence is how the tests tell that the battle
   * is paused.
   */
  private static final String PAUSED = "sprite gfx/paused.png";

  private Device device;

  @After
  public void tearDown() {
    // Null when a test failed before starting the device.
    if (device != null) {
      device.quit();
    }
  }

  /** A fresh install opens the start menu, a saved game is continued, the flag forces the menu. */
  @Test
  public void launchOpensTheStartMenuOrContinuesTheSavedGame() {
    device = Device.start();
    waitFor("New game");
    assertNull(device.find("Continue"));
    // Quit before the next start, so each launch gets a device of its own.
    device.quit();

    saveGame(1);
    device = Device.start();
    waitFor("End turn");
    assertNull(device.find("New game"));
    device.quit();

    // The flag opens the menu even though the game saved above is still there.
    device = Device.start(new Intent().putExtra(ExodusActivity.MAIN_MENU_FLAG, true));
    waitFor("Continue");
  }

  /** Continue brings the saved battle back paused; its menu saves it, and quits. */
  @Test
  public void continueBringsTheSavedBattleBackPausedAndItsMenuSavesAndQuits() {
    float cameraX = startBattleAndScroll();
    device.key(KeyEvent.KEYCODE_MENU);
    assertTrue(device.tapText("Main menu"));
    waitFor("Continue");
    // The battle was saved with the scrolled camera, within 0.01 px.
    assertEquals(cameraX, storage().getBattleDao().get().getCameraCenterX(), 0.01f);

    assertTrue(device.tapText("Continue"));
    assertPausedUntilATouch(cameraX);

    device.key(KeyEvent.KEYCODE_MENU);
    assertTrue(device.tapText("Quit"));
    assertTrue(device.getActivity().isFinishing());
  }

  /** A toggle cycles through its values and each is saved; music off stops the music. */
  @Test
  public void settingsCycleAndAreSavedAndMusicOffStopsTheMusic() throws Exception {
    device = Device.start();
    waitFor("New game");
    assertTrue(music().isPlaying());
    assertTrue(device.tapText("Settings"));
    waitFor("Normal");

    assertTrue(device.tapText("Normal"));
    // One tap turns Normal into Hard. The next three come back round to Normal, so the toggle
    // cycles through four values.
    assertEquals(Difficulty.HARD, storage().getSettingsDao().load().getDifficulty());
    device.tapText("Hard");
    device.tapText("Hardcore");
    device.tapText("Casual");
    assertNotNull(device.find("Normal"));
    assertEquals(Difficulty.NORMAL, storage().getSettingsDao().load().getDifficulty());

    float[] music = device.find("Music");
    // x 450 is to the right of the label, at the label's own y.
    device.tap(450, music[1]); // the toggle right of its label
    assertFalse(storage().getSettingsDao().load().isMusicOn());
    // Music off leaves no Music object at all, not a paused one.
    assertNull(music());
    device.tap(450, music[1]);
    assertTrue(storage().getSettingsDao().load().isMusicOn());
    assertTrue(music().isPlaying());

    assertTrue(device.tapText("Back"));
    assertNull(device.find("Difficulty"));
    assertNotNull(device.find("New game"));
  }

  /** Leaving the app saves and pauses the battle; back in it, a touch resumes it. */
  @Test
  public void leavingTheAppSavesAndPausesTheBattleATouchResumesIt() {
    float cameraX = startBattleAndScroll();

    device.pause();
    assertTrue(device.screen().contains(PAUSED));
    assertFalse(device.getActivity().getEngine().isRunning());
    assertEquals(cameraX, storage().getBattleDao().get().getCameraCenterX(), 0.01f);

    device.resume();
    assertPausedUntilATouch(cameraX);
  }

  /** Past two territories End turn offers the full version only: x closes, download opens the store. */
  @Test
  public void endTurnPastTheFreeLimitOffersTheFullVersionOnly() {
    // Territories 1 and 2 become the humans' too, so the humans hold more than the free limit of
    // two.
    saveGame(3);
    device = Device.start();
    waitFor("End turn");

    assertTrue(device.tapText("End turn"));
    float[] x = device.find("x");
    assertNotNull(x);
    device.tap(x[0], x[1]);
    assertNull(device.find("x"));
    assertNull(device.find("Yes"));

    assertTrue(device.tapText("End turn"));
    assertTrue(device.tapText("Get full version"));
    assertNull(device.find("x"));
    assertNull(device.find("Yes"));
    Intent intent = shadowOf(device.getActivity()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("market://details?id=com.zalsavex", intent.getDataString());
    device.waitSeconds(1);
    // Fuel still at 100 shows that neither closing the offer nor the download played a turn.
    assertEquals(100, device.getActivity().getGameDetails().getFuelUnits()); // no turn was played
  }

  /** A campaign of the humans, saved as the game saves it, with the given number of territories. */
  private static void saveGame(int territories) {
    StorageManager storageManager = new StorageManager(RuntimeEnvironment.getApplication());
    storageManager.getGameDao().create(new GameDetails(Faction.HUMANS));
    TerritoryDao territoryDao = storageManager.getTerritoryDao();
    territoryDao.createDefault();
    // Starts at 1; index 0 is left as createDefault made it.
    for (int i = 1; i < territories; i++) {
      TerritoryDetails territory = territoryDao.getByIndex(i);
      territory.setFaction(Faction.HUMANS);
      territoryDao.update(territory);
    }
    // Closes this storage before the device opens its own.
    storageManager.onDestroy();
  }

  /**
   * From the saved map: attack the neighbour right of the humans' corner with the default fleet, then
   * scroll the battle; returns the camera's new centre x.
   */
  private float startBattleAndScroll() {
    saveGame(1);
    device = Device.start();
    waitFor("End turn");
    device.tap(252, 175);
    assertTrue(device.tapText("Attack"));
    // Waits until the battle is saved and both the map and the loading screen are gone.
    waitFor(() -> storage().getBattleDao().hasCurrentBattle()
        && device.find("End turn") == null && device.find("Loading") == null);
    device.drag(400, 300, 300, 200);
    // 360 is the starting centre x, half of the 720 px wide camera, so the drag must have moved
    // it.
    assertTrue(camera().getCenterX() != 360);
    return camera().getCenterX();
  }

  /** The battle is back frozen under the pause image with the camera where it was; a touch resumes it. */
  private void assertPausedUntilATouch(float cameraX) {
    waitFor(() -> device.screen().contains(PAUSED));
    assertFalse(device.getActivity().getEngine().isRunning());
    assertEquals(cameraX, camera().getCenterX(), 0.01f);
    // The middle of the 720x480 screen.
    device.tap(360, 240);
    assertFalse(device.screen().contains(PAUSED));
    assertTrue(device.getActivity().getEngine().isRunning());
  }

  private ZoomCamera camera() {
    return (ZoomCamera) device.getActivity().getEngine().getCamera();
  }

  private StorageManager storage() {
    return device.getActivity().getStorageManager();
  }

  private Music music() throws Exception {
    // The music field is private to DBAndMusicSupportingGameActivity, so it is read by reflection.
    java.lang.reflect.Field field = DBAndMusicSupportingGameActivity.class.getDeclaredField("music");
    field.setAccessible(true);
    return (Music) field.get(device.getActivity());
  }

  private void waitFor(String text) {
    waitFor(() -> device.find(text) != null);
  }

  private void waitFor(BooleanSupplier condition) {
    // Ten seconds at most.
    assertTrue("timed out", device.waitUntil(10, condition));
  }
}
