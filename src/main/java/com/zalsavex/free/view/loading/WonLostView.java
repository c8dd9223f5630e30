/*
 * Shows a large victory or defeat message over a parent scene and halts the engine while it is up;
 * hide starts the engine again. The outcome given at construction picks both the text and its
 * colour, and callers can read it back through isVictory.
 */
package com.zalsavex.free.view.loading;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.color.Color;

public class WonLostView extends View {

	private final Engine engine;

	private final boolean victory;
	private Text text;

	public WonLostView(ZoomCamera camera, GameContext gameContext, Engine engine, final boolean victory) {
		super(camera, gameContext, null);
		this.engine = engine;
		this.victory = victory;

		// Defaults to the red defeat message; only a victory replaces both the text and the colour
		// with the blue ones.
		String message = gameContext.getResourceText(R.string.defeat);
		final Font font = gameContext.getFontProvider().getFont();
		Color color = ColorHelper.RED;

		if (victory) {
			message = gameContext.getResourceText(R.string.victory);
			color = ColorHelper.BLUE;
		}

		text = new Text(0, 0, font, message, getVertexBufferObjectManager());
		text.setColor(color);
		text.setScale(4);
		attachChild(text);
		setBackgroundEnabled(false);
	}

	@Override
	public void show(SceneWrapper parentScene) {

		final float startX = camera.getCenterX() - text.getWidth() / 2;
		final float startY = camera.getCenterY() - text.getHeight() / 2;
		text.setPosition(startX, startY);

		parentScene.setChildScene(this, false, true, true);
		// Unlike the pause view, the engine is stopped only after this view has been set as the
		// child scene.
		engine.stop();
	}

	@Override
	public void hide() {
		engine.start();
		super.hide();
	}

	@Override
	public void saveState() {

	}

	public boolean isVictory() {
		return victory;
	}
}
