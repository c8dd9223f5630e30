// Stands in for AndEngine's Engine (headless, no OpenGL): an update thread ticks the scene and
// the camera's HUD while the engine runs, and touches on the activity's view reach them.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Every tick runs under {@code synchronized (engine)}: the queued runnables, then the queued
 * touches (HUD first, in camera coordinates, then the scene, in scene coordinates), then
 * {@code scene.onUpdate} and {@code hud.onUpdate}. Another thread may hold the same lock to see
 * or change the entity tree between two ticks. While stopped nothing ticks and touches are dropped.
 */
public class Engine implements View.OnTouchListener {
  private static final long TICK_MILLIS = 16;

  private final Camera mCamera;
  private final SoundManager mSoundManager = new SoundManager();
  private final MusicManager mMusicManager = new MusicManager();
  private final TextureManager mTextureManager = new TextureManager();
  private final FontManager mFontManager = new FontManager();
  private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
  private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
  private final List<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
  private Thread mUpdateThread;
  private volatile boolean mRunning;
  private boolean mDestroyed;
  private long mLastTickNanos;
  private volatile Scene mScene;

  public Engine(final EngineOptions pEngineOptions) {
    mCamera = pEngineOptions.getCamera();
  }

  public synchronized void start() {
    if (!mRunning) {
      mLastTickNanos = System.nanoTime();
      mRunning = true;
      if (mUpdateThread == null) {
        mUpdateThread = new Thread(this::runUpdateThread, "UpdateThread");
        mUpdateThread.setDaemon(true);
        mUpdateThread.start();
      }
      notifyAll();
    }
  }

  public synchronized void stop() {
    mRunning = false;
  }

  public boolean isRunning() {
    return mRunning;
  }

  /** Ends the update thread for good (the activity is destroyed). */
  public synchronized void onDestroy() {
    mRunning = false;
    mDestroyed = true;
    notifyAll();
  }

  public void runOnUpdateThread(final Runnable pRunnable) {
    synchronized (mUpdateThreadRunnables) {
      mUpdateThreadRunnables.add(pRunnable);
    }
  }

  private void runUpdateThread() {
    try {
      while (true) {
        Thread.sleep(TICK_MILLIS);
        synchronized (this) {
          while (!mRunning && !mDestroyed) {
            wait();
          }
          if (mDestroyed) {
            return;
          }
          onTickUpdate();
        }
      }
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  private void onTickUpdate() {
    final long now = System.nanoTime();
    final float secondsElapsed = (now - mLastTickNanos) / 1e9f;
    mLastTickNanos = now;

    final List<Runnable> runnables;
    synchronized (mUpdateThreadRunnables) {
      runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
      mUpdateThreadRunnables.clear();
    }
    for (final Runnable runnable : runnables) {
      runnable.run();
    }

    final List<TouchEvent> touchEvents;
    synchronized (mTouchEvents) {
      touchEvents = new ArrayList<TouchEvent>(mTouchEvents);
      mTouchEvents.clear();
    }
    for (final TouchEvent touchEvent : touchEvents) {
      onTouchEvent(touchEvent);
    }

    if (mScene != null) {
      mScene.onUpdate(secondsElapsed);
    }
    final HUD hud = mCamera.getHUD();
    if (hud != null) {
      hud.onUpdate(secondsElapsed);
    }
  }

  /** Converts the view's event to camera coordinates and queues it for the update thread. */
  @Override
  public boolean onTouch(final View pSurfaceView, final MotionEvent pMotionEvent) {
    if (!mRunning) {
      return false;
    }
    final float scaleX = pSurfaceView.getWidth() == 0 ? 1 : mCamera.getCameraSceneWidth() / pSurfaceView.getWidth();
    final float scaleY = pSurfaceView.getHeight() == 0 ? 1 : mCamera.getCameraSceneHeight() / pSurfaceView.getHeight();
    final int action;
    switch (pMotionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        action = TouchEvent.ACTION_DOWN;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        action = TouchEvent.ACTION_UP;
        break;
      case MotionEvent.ACTION_MOVE:
        action = TouchEvent.ACTION_MOVE;
        break;
      case MotionEvent.ACTION_CANCEL:
        action = TouchEvent.ACTION_CANCEL;
        break;
      case MotionEvent.ACTION_OUTSIDE:
        action = TouchEvent.ACTION_OUTSIDE;
        break;
      default:
        return false;
    }
    final MotionEvent motionEvent = MotionEvent.obtain(pMotionEvent);
    synchronized (mTouchEvents) {
      if (action == TouchEvent.ACTION_MOVE) {
        // a move reports every pointer that is down
        for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
          mTouchEvents.add(TouchEvent.obtain(pMotionEvent.getX(i) * scaleX, pMotionEvent.getY(i) * scaleY,
              action, pMotionEvent.getPointerId(i), motionEvent));
        }
      } else {
        final int index = pMotionEvent.getActionIndex();
        mTouchEvents.add(TouchEvent.obtain(pMotionEvent.getX(index) * scaleX, pMotionEvent.getY(index) * scaleY,
            action, pMotionEvent.getPointerId(index), motionEvent));
      }
    }
    return true;
  }

  private void onTouchEvent(final TouchEvent pCameraTouchEvent) {
    final HUD hud = mCamera.getHUD();
    if (hud != null && hud.onSceneTouchEvent(pCameraTouchEvent)) {
      return;
    }
    if (mScene != null) {
      // the camera shows getWidth() x getHeight() of the scene around its centre
      final float sceneX = mCamera.getCenterX() - mCamera.getWidth() / 2
          + pCameraTouchEvent.getX() * mCamera.getWidth() / mCamera.getCameraSceneWidth();
      final float sceneY = mCamera.getCenterY() - mCamera.getHeight() / 2
          + pCameraTouchEvent.getY() * mCamera.getHeight() / mCamera.getCameraSceneHeight();
      mScene.onSceneTouchEvent(TouchEvent.obtain(sceneX, sceneY, pCameraTouchEvent.getAction(),
          pCameraTouchEvent.getPointerID(), pCameraTouchEvent.getMotionEvent()));
    }
  }

  public Scene getScene() {
    return mScene;
  }

  public void setScene(final Scene pScene) {
    mScene = pScene;
  }

  public Camera getCamera() {
    return mCamera;
  }

  /**
   * Returns the manager whatever the audio options say; AndEngine's getter throws an
   * IllegalStateException when sound was not enabled in the EngineOptions.
   */
  public SoundManager getSoundManager() {
    return mSoundManager;
  }

  /**
   * Likewise always returned here, where AndEngine throws an IllegalStateException unless music
   * was enabled in the EngineOptions.
   */
  public MusicManager getMusicManager() {
    return mMusicManager;
  }

  public TextureManager getTextureManager() {
    return mTextureManager;
  }

  public FontManager getFontManager() {
    return mFontManager;
  }

  public VertexBufferObjectManager getVertexBufferObjectManager() {
    return mVertexBufferObjectManager;
  }
}
