// Stands in for AndEngine's SimpleBaseGameActivity (headless, no OpenGL): it runs the engine's
// life cycle on a plain Activity whose content view passes its touches to the engine.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
  protected Engine mEngine;

  public abstract EngineOptions onCreateEngineOptions();

  public Engine onCreateEngine(final EngineOptions pEngineOptions) {
    return new Engine(pEngineOptions);
  }

  protected abstract void onCreateResources();

  protected abstract Scene onCreateScene();

  /** Called on every resume, the first one after the scene is created: starts the engine. */
  public void onResumeGame() {
    mEngine.start();
  }

  @Override
  protected void onCreate(final Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);
    mEngine = onCreateEngine(onCreateEngineOptions());
    final View surfaceView = new View(this);
    surfaceView.setOnTouchListener(mEngine);
    setContentView(surfaceView);
    // This runs in onCreate on the main thread; AndEngine runs it on the GL thread once the
    // surface exists.
    onCreateResources();
    mEngine.setScene(onCreateScene());
  }

  @Override
  protected void onResume() {
    super.onResume();
    onResumeGame();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mEngine.stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mEngine.onDestroy();
  }

  public Engine getEngine() {
    return mEngine;
  }

  public TextureManager getTextureManager() {
    return mEngine.getTextureManager();
  }

  public FontManager getFontManager() {
    return mEngine.getFontManager();
  }

  public VertexBufferObjectManager getVertexBufferObjectManager() {
    return mEngine.getVertexBufferObjectManager();
  }

  public MusicManager getMusicManager() {
    return mEngine.getMusicManager();
  }
}
