/*
 * Shows a paused image over a parent scene. The constructor loads the image once, show halts the
 * engine and centres the image on the camera, and hide starts the engine again before handing back
 * to the base view.
 */
package com.zalsavex.free.view.loading;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PauseView extends View {
	
	private final Engine engine;
	
	private Sprite pausedSprite;

	public PauseView(ZoomCamera camera, GameContext gameContext, Engine engine) {
		super(camera, gameContext, null);
		this.engine = engine;
		
		final ITextureRegion pauseTexture = TextureHelper.loadTexture(gameContext.getAssets(), getTextureManager(), "gfx/paused.png");
		pausedSprite = new Sprite(0, 0, pauseTexture, getVertexBufferObjectManager());
		attachChild(pausedSprite);
		setBackgroundEnabled(false);
	}
	
	@Override
	public void show(SceneWrapper parentScene) {
		// Dividing by the zoom factor keeps the image the same size on screen; at zoom 2 the scale
		// is 0.5.
		pausedSprite.setScale(1f / camera.getZoomFactor());
		engine.stop();
		
		final float startX = camera.getCenterX() - pausedSprite.getWidth() / 2;
		final float startY = camera.getCenterY() - pausedSprite.getHeight() / 2;
		pausedSprite.setPosition(startX, startY);

		parentScene.setChildScene(this, false, true, true);
	}
	
	@Override
	public void hide() {
		// Starts again the engine that show stopped, before the base view's own hide runs.
		engine.start();
		super.hide();
	}

	@Override
	public void saveState() {
		
	}
}
