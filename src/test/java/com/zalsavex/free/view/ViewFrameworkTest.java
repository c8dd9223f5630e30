package com.zalsavex.free.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.view.start.FactionInfoDialog;
import com.zalsavex.free.view.start.ScrollingView;
import com.zalsavex.free.view.start.SelectFactionView;
import com.zalsavex.free.view.start.StartView;
import com.zalsavex.free.view.strategic.StrategicView;

import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewFrameworkTest {

  private ActivityController<ExodusActivity> controller;
  private ExodusActivity activity;

  @Before
  public void setUp() {
    controller = Robolectric.buildActivity(ExodusActivity.class).setup();
    activity = controller.get();
    waitFor(() -> screen() instanceof StartView);
  }

  @After
  public void tearDown() {
    controller.pause().stop().destroy();
  }

  @Test
  public void newGameGoesThroughIntroAndFactionChoiceToTheMapAndItsMenuLeadsBack() {
    tap(screen(), "New game");
    waitFor(() -> screen() instanceof ScrollingView);
    tap(screen(), "Skip");
    waitFor(() -> screen() instanceof SelectFactionView);

    tap(180, 120); // the first faction's logo
    waitFor(() -> screen().getChildScene() instanceof FactionInfoDialog);
    tap(screen().getChildScene(), "Select");
    waitFor(() -> screen() instanceof StrategicView);
    assertEquals(Faction.HUMANS, activity.getGameDetails().getPlayerFaction());
    assertTrue(activity.getStorageManager().getGameDao().hasSavedGame());

    // the menu key opens the map's menu, back closes it
    key(KeyEvent.KEYCODE_MENU);
    assertNotNull(screen().getChildScene());
    key(KeyEvent.KEYCODE_BACK);
    assertNull(screen().getChildScene());

    key(KeyEvent.KEYCODE_MENU);
    tap(screen().getChildScene(), "Main menu");
    waitFor(() -> screen() instanceof StartView);
    assertNotNull(find(screen(), "Continue"));
  }

  @Test
  public void backOnTheStartMenuAsksToQuitNoStaysYesQuits() {
    Scene startView = screen();
    key(KeyEvent.KEYCODE_BACK);
    assertTrue(startView.getChildScene() instanceof ConfirmationDialog);
    tap(startView.getChildScene(), "No");
    waitFor(() -> startView.getChildScene() == null);
    assertFalse(activity.isFinishing());
    assertTrue(screen() == startView);

    key(KeyEvent.KEYCODE_BACK);
    tap(startView.getChildScene(), "Yes");
    waitFor(() -> activity.isFinishing());
  }

  /** The view shown on the root scene. */
  private Scene screen() {
    return activity.getEngine().getScene().getChildScene();
  }

  private void key(int keyCode) {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
  }

  /** Taps the middle of the text shown in the scene (not in its child scenes). */
  private void tap(Scene scene, String text) {
    Text found = find(scene, text);
    assertNotNull(text, found);
    float[] center = found.convertLocalToSceneCoordinates(found.getWidth() / 2, found.getHeight() / 2);
    tap(center[0], center[1]);
  }

  private Text find(IEntity entity, String text) {
    if (entity instanceof Text && text.equals(((Text) entity).getText().toString())) {
      return (Text) entity;
    }
    for (int i = 0; i < entity.getChildCount(); i++) {
      Text found = find(entity.getChild(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** A finger down and up at a point of the 720x480 camera, on the game's view. */
  private void tap(float x, float y) {
    android.view.View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    float scaleX = surface.getWidth() == 0 ? 1 : surface.getWidth() / 720f;
    float scaleY = surface.getHeight() == 0 ? 1 : surface.getHeight() / 480f;
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
      surface.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  /** Lets the engine's update thread and the main looper run until the condition holds. */
  private void waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("timed out");
  }
}
