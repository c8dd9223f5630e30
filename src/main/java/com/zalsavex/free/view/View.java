/*
 * Base for game screens and overlays. show makes the view the child scene of a given SceneWrapper,
 * which records itself as the parent. hide first drops the view's own child scene and then takes
 * the view off that parent. Textures, fonts, storage and the app all come from the shared
 * GameContext. Subclasses must implement saveState and may override onKeyDown, getHUD and
 * attachAsAchild.
 */
package com.zalsavex.free.view;

import android.content.res.AssetManager;
import android.view.KeyEvent;

import com.zalsavex.free.App;
import com.zalsavex.free.FontProvider;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.storage.StorageManager;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A screen or an overlay of the game. It is shown as the child scene of the
 * scene it covers.
 */
public abstract class View extends SceneWrapper {

	protected final ZoomCamera camera;

	protected final GameContext gameContext;

	private final String musicThemePath;

	public View(ZoomCamera camera, GameContext gameContext, Background background) {
		this(camera, gameContext, background, null);
	}

	/**
	 * musicThemePath may be null; the three-argument constructor passes null.
	 */
	public View(ZoomCamera camera, GameContext gameContext, Background background, String musicThemePath) {
		this.camera = camera;
		this.gameContext = gameContext;
		this.musicThemePath = musicThemePath;
		if (background != null) {
			setBackground(background);
		} else {
			// see-through: the scene below shows
			setBackgroundEnabled(false);
		}
	}

	public void show(SceneWrapper parentScene) {
		attachAsAchild(parentScene);
	}

	protected void attachAsAchild(SceneWrapper parentScene) {
		// With modalDraw false the parent is still drawn underneath, so a see-through view shows
		// as an overlay. modalUpdate and modalTouch keep updates and touches to this view.
		parentScene.setChildScene(this, false, true, true);
	}

	public void hide() {
		// Drops any overlay on this view first. detachFromParent leaves the parent untouched if it
		// already shows another child.
		clearChildScene();
		detachFromParent();
	}

	public abstract void saveState();

	/**
	 * Returning false means the key is not handled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public String getMusicThemePath() {
		return musicThemePath;
	}

	public ZoomCamera getCamera() {
		return camera;
	}

	public GameContext getGameContext() {
		return gameContext;
	}

	/**
	 * null means the view has no HUD of its own.
	 */
	public HUD getHUD() {
		return null;
	}

	protected VertexBufferObjectManager getVertexBufferObjectManager() {
		return gameContext.getVertexBufferObjectManager();
	}

	protected TextureManager getTextureManager() {
		return gameContext.getTextureManager();
	}

	protected AssetManager getAssetManager() {
		return gameContext.getAssets();
	}

	protected FontProvider getFontProvider() {
		return gameContext.getFontProvider();
	}

	protected StorageManager getStorageManager() {
		return gameContext.getStorageManager();
	}

	protected App getApp() {
		return gameContext.getApp();
	}

	protected boolean isMultiplayer() {
		return gameContext.isMultiplayer();
	}

	protected void quit() {
		gameContext.finish();
	}
}
