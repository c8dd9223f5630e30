/*
 * A sprite button that steps through a fixed list of labels, each paired by index with a
 * background color. A touch down arms it, and the next release while armed moves to the following
 * label, wrapping to the first. Each step recolors the sprite, re-centers the label and then
 * notifies the listener. setToLabel selects a state by its text without notifying anyone.
 */
package com.zalsavex.free.view.settings;

import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ComplexToggleButton extends Sprite implements Button {

	/**
	 * Index shared by labels and colors, so colors needs at least as many entries as labels.
	 */
	private int currentIndex;

	private boolean isArmed = false;

	private final String[] labels;

	private final Color[] colors;

	private final Text label;

	private final ButtonListener listener;

	public ComplexToggleButton(final ITextureRegion textureRegion, final Font font, final String[] labels,
			final Color[] colors, final VertexBufferObjectManager vertexBufferObjectManager,
			final ButtonListener listener) {
		super(0f, 0f, textureRegion, vertexBufferObjectManager);

		this.labels = labels;
		this.colors = colors;
		this.listener = listener;

		// The Text has room for 30 characters, so every label must fit within that capacity.
		this.label = new Text(0f, 0f, font, labels[0], 30, vertexBufferObjectManager);
		attachChild(label);

		setToIndex(0);
	}

	@Override
	public void setWidth(final float pWidth) {
		super.setWidth(pWidth);
		// Centering depends on the sprite width, so the current label is re-centered whenever the
		// width changes.
		setToIndex(currentIndex);
	}

	private void setToIndex(final int index) {
		currentIndex = index;
		label.setText(labels[currentIndex]);
		setColor(colors[currentIndex]);
		// Centers the label inside the sprite, e.g. a width of 250 and a label width of 60 give x
		// = (250 - 60) / 2 = 95.
		label.setPosition((getWidth() - label.getWidth()) / 2f, (getHeight() - label.getHeight()) / 2f);
	}

	public String getLabel() {
		return labels[currentIndex];
	}

	/**
	 * Matches labels by equals and does not break, so with duplicate labels the last match wins.
	 * With no match the state is left as it is. The listener is not called here.
	 */
	public void setToLabel(final String str) {
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].equals(str)) {
				setToIndex(i);
			}
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		// Touches are consumed by default; only the default branch can clear the flag, and only
		// while the button is unarmed.
		boolean consumed = true;

		switch (touchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			isArmed = true;
			break;
		case TouchEvent.ACTION_UP:
			if (isArmed) {
				isArmed = false;
				next();
				break;
			}
			// an unarmed release is handled like any other event
		default:
			// An unarmed release, or any other action while unarmed, returns false and leaves the
			// event unconsumed.
			if (!isArmed) {
				consumed = false;
			}
		}

		return consumed;
	}

	private void next() {
		currentIndex++;
		// Wraps around, e.g. with two labels index 1 becomes 2, which is greater than 1, so it
		// returns to 0.
		if (currentIndex > labels.length - 1) {
			currentIndex = 0;
		}
		setToIndex(currentIndex);
		// Called after the state changes, so a listener reading getLabel sees the new label.
		listener.pressed(this);
	}
}
