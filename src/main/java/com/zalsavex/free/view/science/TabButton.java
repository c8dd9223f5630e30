/*
 * Draws a tab as a sprite with a centred label that acts as a one-way switch. A touch-down then
 * touch-up on an unpressed tab marks it pressed and notifies the listener, while a pressed tab
 * ignores touches until setPressed(false) is called from outside. The pressed look is the selected
 * colour at full opacity; the unpressed look is white at 20% opacity.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class TabButton extends Sprite implements Button {

	private Text text;
	private boolean armed = false;
	private boolean pressed = false;
	private final Color selectedColor;
	private final ButtonListener listener;

	public TabButton(Color selectedColor, String buttonText, Font font,
			ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager, ButtonListener listener) {
		super(0f, 0f, region, vertexBufferObjectManager);
		this.selectedColor = selectedColor;
		this.listener = listener;
		// Starts in the dimmed unpressed look; ScienceView sets the active tab afterwards through
		// setPressed.
		setPressed(false);
		text = new Text(0, 0, font, buttonText, new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
		centerText();
		this.attachChild(text);
	}

	private void centerText() {
		if (text != null) {
			text.setPosition((getWidth() - text.getWidth()) / 2,
					(getHeight() - text.getHeight()) / 2);
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Pressed tabs return false, so touches pass through and cannot unpress them.
		if (!this.isPressed()) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				armed = true;
				break;
			case TouchEvent.ACTION_UP:
				// A release counts only after a touch-down on this tab, so a drag that starts
				// elsewhere and ends here does nothing.
				if (armed) {
					armed = false;
					toggle();
					return true;
				}
				break;
			}

			// While armed, other events such as moves are consumed.
			if (armed)
				return true;
		}
		return false;
	}

	public boolean isPressed() {
		return pressed;
	}

	private void toggle() {
		// Only reached from an unpressed tab, so in practice this sets pressed before notifying
		// the listener.
		if(!pressed) {
			this.setPressed(true);
		}else {
			this.setPressed(false);
		}
		this.listener.pressed(this);
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
		if (pressed) {
			this.setColor(selectedColor);
			this.setAlpha(1f);
		} else {
			this.setColor(Color.WHITE);
			this.setAlpha(.2f);
		}

	}

}
