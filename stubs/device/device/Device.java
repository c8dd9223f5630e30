// Stand-in for an Android device: runs ExodusActivity (with App) under Robolectric, delivers
// touches, drags, keys, pause/resume and waits as a phone would, and prints what the screen shows
// as text. Commands on standard input: tap X Y, drag X1 Y1 X2 Y2, back, menu, pause, resume,
// wait SECONDS, screen, quit. Coordinates are the game's 720x480 screen.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalsavex.free.ExodusActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

public class Device {

  private final ActivityController<ExodusActivity> controller;
  private final ExodusActivity activity;

  private Device(Intent intent) {
    controller = Robolectric.buildActivity(ExodusActivity.class, intent).setup();
    activity = controller.get();
    waitSeconds(2);
  }

  public static Device start() {
    return new Device(null);
  }

  public static Device start(Intent intent) {
    return new Device(intent);
  }

  public ExodusActivity getActivity() {
    return activity;
  }

  public void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
    waitSeconds(0.3f);
  }

  public void drag(float x1, float y1, float x2, float y2) {
    touch(MotionEvent.ACTION_DOWN, x1, y1);
    for (int i = 1; i <= 10; i++) {
      touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
    }
    touch(MotionEvent.ACTION_UP, x2, y2);
    waitSeconds(0.3f);
  }

  public void key(int keyCode) {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    waitSeconds(0.3f);
  }

  public void pause() {
    controller.pause();
    waitSeconds(0.3f);
  }

  public void resume() {
    controller.resume();
    waitSeconds(1);
  }

  /** Closes the game as leaving it for good would: pause, stop, destroy (ends the engine's thread). */
  public void quit() {
    if (!activity.isDestroyed()) {
      controller.pause().stop().destroy();
    }
  }

  /** Lets the engine's update thread and the main looper run for the given time. */
  public void waitSeconds(float seconds) {
    long end = System.nanoTime() + (long) (seconds * 1e9);
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      sleep(10);
    } while (System.nanoTime() < end);
  }

  /** Waits (up to the given time) until the condition holds; whether it does. */
  public boolean waitUntil(float seconds, BooleanSupplier condition) {
    for (int i = 0; i < seconds * 5 && !condition.getAsBoolean(); i++) {
      waitSeconds(0.2f);
    }
    return condition.getAsBoolean();
  }

  private void touch(int action, float x, float y) {
    android.view.View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    float scaleX = view.getWidth() > 0 ? view.getWidth() / (float) ExodusActivity.CAMERA_WIDTH : 1;
    float scaleY = view.getHeight() > 0 ? view.getHeight() / (float) ExodusActivity.CAMERA_HEIGHT : 1;
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
    waitSeconds(0.05f);
  }

  /** What the screen shows: each visible Text and Sprite in screen coordinates. */
  public String screen() {
    Engine engine = activity.getEngine();
    StringBuilder out = new StringBuilder();
    synchronized (engine) {
      ZoomCamera camera = (ZoomCamera) engine.getCamera();
      float zoom = camera.getZoomFactor();
      float left = camera.getCenterX() - camera.getWidth() / 2;
      float top = camera.getCenterY() - camera.getHeight() / 2;
      Scene scene = engine.getScene();
      out.append("scene\n");
      background(out, scene);
      print(out, scene, -left, -top, zoom);
      for (Scene child = scene.getChildScene(); child != null; child = child.getChildScene()) {
        out.append("child scene\n");
        background(out, child);
        print(out, child, -left, -top, zoom);
      }
      if (camera.hasHUD()) {
        out.append("hud\n");
        print(out, camera.getHUD(), 0, 0, 1);
      }
    }
    return out.toString();
  }

  /** Screen position (centre) of the visible Text showing the given text, else of the first containing it. */
  public float[] find(String text) {
    float[] found = null;
    for (String line : screen().split("\n")) {
      int start = line.indexOf("text \"");
      String shown = start < 0 ? null : line.substring(start + 6, line.lastIndexOf('"'));
      if (shown != null && (shown.equals(text) || found == null && shown.contains(text))) {
        String[] box = line.substring(line.lastIndexOf('[') + 1, line.lastIndexOf(']')).split(" ");
        found = new float[] {Float.parseFloat(box[0]) + Float.parseFloat(box[2]) / 2,
            Float.parseFloat(box[1]) + Float.parseFloat(box[3]) / 2};
        if (shown.equals(text)) {
          return found;
        }
      }
    }
    return found;
  }

  /** Taps the first visible Text that contains the given text; false when none shows it. */
  public boolean tapText(String text) {
    float[] at = find(text);
    if (at == null) {
      return false;
    }
    tap(at[0], at[1]);
    return true;
  }

  private static void background(StringBuilder out, Scene scene) {
    if (scene.isBackgroundEnabled() && scene.getBackground() instanceof SpriteBackground) {
      Sprite sprite = ((SpriteBackground) scene.getBackground()).getSprite();
      out.append("  background ").append(sprite.getTextureRegion().getAssetPath()).append('\n');
    }
  }

  private static void print(StringBuilder out, IEntity entity, float x, float y, float zoom) {
    Entity e = (Entity) entity;
    if (!e.isVisible()) {
      return;
    }
    x += e.getX();
    y += e.getY();
    String box = String.format(Locale.US, "[%.0f %.0f %.0f %.0f]", x * zoom, y * zoom,
        width(e) * zoom, height(e) * zoom);
    if (e instanceof Text) {
      String text = ((Text) e).getText().toString().replace("\n", "\\n");
      out.append("  text \"").append(text).append("\" ").append(box).append('\n');
    } else if (e instanceof Sprite && ((Sprite) e).getTextureRegion() != null) {
      out.append("  sprite ").append(((Sprite) e).getTextureRegion().getAssetPath()).append(' ')
          .append(box).append('\n');
    }
    for (int i = 0; i < e.getChildCount(); i++) {
      print(out, e.getChild(i), x, y, zoom);
    }
  }

  private static float width(Entity e) {
    return e instanceof RectangularShape ? ((RectangularShape) e).getWidth() : 0;
  }

  private static float height(Entity e) {
    return e instanceof RectangularShape ? ((RectangularShape) e).getHeight() : 0;
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Reads the commands from standard input; runs inside Robolectric's sandbox. */
  @RunWith(RobolectricTestRunner.class)
  public static class Session {
    @Test
    public void run() throws Exception {
      Device device = start();
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null; ) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
          case "tap": device.tap(f(w[1]), f(w[2])); break;
          case "drag": device.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
          case "back": device.key(KeyEvent.KEYCODE_BACK); break;
          case "menu": device.key(KeyEvent.KEYCODE_MENU); break;
          case "pause": device.pause(); break;
          case "resume": device.resume(); break;
          case "wait": device.waitSeconds(f(w[1])); break;
          case "screen": System.out.print(device.screen()); break;
          case "quit": device.quit(); return;
          case "": break;
          default: System.out.println("unknown command: " + line);
        }
        System.out.flush();
        if (device.getActivity().isFinishing()) {
          System.out.println("the game has finished");
          device.quit();
          return;
        }
      }
    }

    private static float f(String s) {
      return Float.parseFloat(s);
    }
  }

  public static void main(String[] args) {
    org.junit.runner.Result result = JUnitCore.runClasses(Session.class);
    for (org.junit.runner.notification.Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
