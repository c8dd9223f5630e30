/*
 * A dark, half-transparent rectangle holds a green child bar that starts at zero width;
 * setProgress sizes the bar, while show and hide toggle the whole.
 */
package com.zalsavex.free.hud;

import com.zalsavex.free.ColorHelper;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A bar filled from the left by the progress (0 to 1).
 */
public class ProgressBar extends Rectangle {

	private final Rectangle bar;

	public ProgressBar(VertexBufferObjectManager vertexBufferObjectManager, float width, float height) {
		super(0, 0, width, height, vertexBufferObjectManager);
		setColor(0.05f, 0.05f, 0.05f, 0.5f);
		bar = new Rectangle(0, 0, 0, height, vertexBufferObjectManager);
		bar.setColor(ColorHelper.TOXIC_GREEN);
		attachChild(bar);
	}

	public void setProgress(float progress) {
		// Progress is clamped to 0..1 before scaling: width 200 and 0.3 give 60; 1.5 gives 200 and
		// -1 gives 0.
		bar.setWidth(getWidth() * Math.max(0, Math.min(1, progress)));
	}

	public void show() {
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
	}
}
