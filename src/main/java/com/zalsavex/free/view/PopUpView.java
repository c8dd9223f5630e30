/*
 * Lays out the dialog in popUp coordinates and, at each show, positions it around the camera
 * centre with a half-transparent glass rectangle behind it. Both buttons go through pressed:
 * confirm calls the overridable confirmed, which hides by default, while cancel and the back key
 * hide directly. Subclasses put their content into popUpInside.
 */
package com.zalsavex.free.view;

import android.view.KeyEvent;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

/**
 * A dialog over a darkened screen: a header, the content area
 * ({@link #popUpInside}) and a confirm and a cancel button side by side
 * below its middle (clear of the battle HUD's minimap, which takes touches
 * first).
 */
public abstract class PopUpView extends View implements ButtonListener {

	private static final int WIDTH = 600;

	private static final int HEIGHT = 330;

	private static final int HEADER_HEIGHT = 50;

	private static final int FOOTER_HEIGHT = 70;

	private static final int PADDING = 20;

	protected Sprite popUp;

	protected Rectangle popUpInside;

	protected SimpleButton confirmBtn;

	private final SimpleButton cancelBtn;

	private final Rectangle glass;

	public PopUpView(ZoomCamera camera, GameContext gameContext, int confirmTextResId) {
		this(camera, gameContext, confirmTextResId, R.string.cancel);
	}

	protected PopUpView(ZoomCamera camera, GameContext gameContext, int confirmTextResId, int cancelTextResId) {
		super(camera, gameContext, null);

		glass = new Rectangle(0, 0, ExodusActivity.CAMERA_WIDTH, ExodusActivity.CAMERA_HEIGHT, getVertexBufferObjectManager());
		// Near-black at half alpha, dimming the scene behind the dialog.
		glass.setColor(0.05f, 0.05f, 0.05f, 0.5f);
		attachChild(glass);

		popUp = new Sprite(0, 0, gameContext.getCommonTextureProvider().getPopupBackground(),
				getVertexBufferObjectManager());
		popUp.setWidth(WIDTH);
		popUp.setHeight(HEIGHT);
		attachChild(popUp);

		// The content area is 560 by 210: 600 less 20 padding on each side, and 330 less the 50
		// header and the 70 footer.
		popUpInside = new Rectangle(PADDING, HEADER_HEIGHT, WIDTH - PADDING * 2,
				HEIGHT - HEADER_HEIGHT - FOOTER_HEIGHT, getVertexBufferObjectManager());
		popUpInside.setAlpha(0);
		popUp.attachChild(popUpInside);

		confirmBtn = new SimpleButton(0, 0, gameContext.getResourceText(confirmTextResId),
				gameContext.getCommonTextureProvider().getDarkBlueBtnTexture(),
				getFontProvider().getFont(), Color.WHITE, getVertexBufferObjectManager(), this);
		// Confirm's right edge sits at (600 - 20) / 2 = 290, 10 left of the middle. It is centred
		// vertically in the footer: a 50-high button gets y = 260 + 10 = 270.
		confirmBtn.setPosition((WIDTH - PADDING) / 2 - confirmBtn.getWidth(), HEIGHT - FOOTER_HEIGHT + (FOOTER_HEIGHT - confirmBtn.getHeight()) / 2);
		popUp.attachChild(confirmBtn);
		registerTouchArea(confirmBtn);

		cancelBtn = new SimpleButton(0, 0, gameContext.getResourceText(cancelTextResId),
				gameContext.getCommonTextureProvider().getLightBlueBtnTexture(),
				getFontProvider().getFont(), ColorHelper.BLUE, getVertexBufferObjectManager(), this);
		// Cancel starts at 310, 10 right of the middle, leaving a 20-unit gap between the buttons,
		// and shares confirm's y.
		cancelBtn.setPosition((WIDTH + PADDING) / 2, confirmBtn.getY());
		popUp.attachChild(cancelBtn);
		registerTouchArea(cancelBtn);
	}

	@Override
	public void show(SceneWrapper parentScene) {
		// Recentred on the camera at every show, so the dialog follows wherever the camera has
		// moved.
		popUp.setPosition(camera.getCenterX() - popUp.getWidth() / 2, camera.getCenterY() - popUp.getHeight() / 2);
		// the glass covers what the camera shows, zoomed or not
		glass.setScale(1f / camera.getZoomFactor());
		glass.setPosition(camera.getCenterX() - 360, camera.getCenterY() - 240);
		attachAsAchild(parentScene);
	}

	/**
	 * Overrides should call super so the dialog still closes.
	 */
	protected void confirmed() {
		hide();
	}

	@Override
	public void pressed(Button button) {
		if (button == confirmBtn) {
			confirmed();
		} else if (button == cancelBtn) {
			hide();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts like cancel: the dialog closes without calling confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			hide();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void saveState() {
	}
}
