/*
 * Builds a modal popup over a dimmed backdrop that tells the player a feature needs the full
 * version, with a download button and a small close box. The constructor builds everything once
 * through createContent. show then centres the popup and backdrop on the camera and attaches the
 * view to a parent scene. The download button and the close box both go through pressed, which
 * always hides the view first and asks the activity for the full version only when the download
 * button was the source. Subclasses supply the background image, text, paddings and button colour.
 */
package com.zalsavex.free.view.start;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public abstract class GetFullVersionView extends View implements ButtonListener {

	private Sprite popup;

	private SimpleButton downloadBtn;

	private Rectangle glass;

	private static final int CLOSE_BUTTON_PADDING = 25;

	private Text closeBtn;

	public GetFullVersionView(final ZoomCamera camera,
			final GameContext gameContext, String backgroungPath,
			int textPaddingLeft, int textPaddingTop,
			int forbiddenAccessTextResId, int downloadButtonTextResId,
			Color downloadButtonColor, int downloadButtonPaddingLeft) {
		// No scene background is given here; the dimming comes from the glass rectangle built at
		// the end of createContent.
		super(camera, gameContext, null);
		createContent(backgroungPath, textPaddingLeft, textPaddingTop,
				forbiddenAccessTextResId, downloadButtonTextResId,
				downloadButtonColor, downloadButtonPaddingLeft);
	}

	protected void createContent(String backgroungPath, int textPaddingLeft,
			int textPaddingTop, int forbiddenAccessTextResId,
			int downloadButtonTextResId, Color downloadButtonColor,
			int downloadButtonPaddingLeft) {
		// load popup background and create background sprite
		popup = new Sprite(0, 0, TextureHelper.loadTexture(getAssetManager(),
				getTextureManager(), backgroungPath),
				getVertexBufferObjectManager());

		// create the download button
		downloadBtn = new SimpleButton(0, 0,
				gameContext.getResourceText(downloadButtonTextResId),
				TextureHelper.loadTexture(getAssetManager(),
						getTextureManager(), "gfx/science/tab_button.png"),
				getFontProvider().getFont(), Color.WHITE,
				getVertexBufferObjectManager(), this);
		// Centres the button in the part of the popup to the right of downloadButtonPaddingLeft
		// and sets it 35 units above the popup's bottom edge. For a 400-wide popup, a padding of
		// 100 and a 100-wide button, x = 100 + (400 - 100 - 100) / 2 = 200.
		downloadBtn.setPosition(
				downloadButtonPaddingLeft
						+ ((popup.getWidth() - downloadButtonPaddingLeft - downloadBtn
								.getWidth()) / 2.0f),
				popup.getHeight() - downloadBtn.getHeight() - 35.0f);
		downloadBtn.setColor(downloadButtonColor);
		// Registering the touch area lets the scene deliver touches to the button, and attaching
		// it to the popup makes its position relative to the popup.
		registerTouchArea(downloadBtn);
		popup.attachChild(downloadBtn);

		Rectangle closeRectangle = new Rectangle(0, 0, 32, 32,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean handled = false;
				switch (touchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Passing null means pressed only hides the view, because null never equals
					// downloadBtn.
					pressed(null);
					handled = true;
					break;
				default:
					break;
				}
				return handled;
			}
		};
		// The 32 by 32 hit box is drawn fully transparent and holds the black x text as its child.
		// It sits 10 units in from the popup's right edge and CLOSE_BUTTON_PADDING down from its
		// top.
		closeRectangle.setAlpha(0);

		closeBtn = new Text(0, 0, getFontProvider().getFont(), "x",
				getVertexBufferObjectManager());
		closeBtn.setColor(Color.BLACK);
		closeRectangle.attachChild(closeBtn);
		closeRectangle.setPosition(popup.getWidth() - closeRectangle.getWidth()
				- 10, CLOSE_BUTTON_PADDING);
		registerTouchArea(closeRectangle);
		popup.attachChild(closeRectangle);

		String samsungAdText = gameContext
				.getResourceText(forbiddenAccessTextResId);
		// A Text's character capacity is fixed when it is built, so this empty field gets room for
		// the resource text's length plus 20. populateText then fills it, wrapped to the popup
		// width less CLOSE_BUTTON_PADDING.
		Text fullVersionText = new Text(0, 0, gameContext.getFontProvider()
				.getFontSmaller(), "", samsungAdText.length() + 20,
				new TextOptions(HorizontalAlign.LEFT),
				getVertexBufferObjectManager());
		fullVersionText.setColor(Color.BLACK);
		fullVersionText.setPosition(textPaddingLeft, textPaddingTop);
		TextHelper.populateText(fullVersionText,
				popup.getWidth() - CLOSE_BUTTON_PADDING, samsungAdText);
		popup.attachChild(fullVersionText);

		glass = new Rectangle(0, 0, ExodusActivity.CAMERA_WIDTH, ExodusActivity.CAMERA_HEIGHT, getVertexBufferObjectManager());
		glass.setColor(0.05f, 0.05f, 0.05f, 0.5f);

		// The glass is attached before the popup so it is drawn underneath it.
		attachChild(glass);
		attachChild(popup);
	}

	@Override
	public void saveState() {
	}

	@Override
	public void show(SceneWrapper parentScene) {
		popup.setPosition(
				(camera.getCenterX() - (popup.getWidth() / 2.0f)),
				(camera.getCenterY() - (popup.getHeight() / 2.0f)));
		// The glass is placed 360 units left of and 240 units above the camera centre, so its
		// position is recomputed each time the view is shown.
		glass.setPosition(camera.getCenterX() - 360f,
				camera.getCenterY() - 240f);
		attachAsAchild(parentScene);
	}

	@Override
	public void pressed(Button button) {
		// Hiding comes before the download request, so the popup closes whichever control was
		// pressed.
		hide();
		if (button == downloadBtn) {
			downloadBtnPressed();
		}
	}

	private void downloadBtnPressed() {
		((ExodusActivity) gameContext).getFullVersion();
	}
}
