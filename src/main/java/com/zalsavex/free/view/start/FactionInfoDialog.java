/*
 * A modal panel describing one faction. A translucent dark rectangle covers the camera area, and a
 * 550 by 350 popup is centered above it. The popup shows a faded logo, the faction name, a marker
 * when this is the player's faction, the wrapped description, and the racial bonus icon and text.
 * With hasButtons it offers Select and Cancel side by side; otherwise a single centered Back
 * button takes the cancel path. Buttons are children of the popup, so their coordinates are
 * relative to it. Select hides the dialog and then reports the faction, while cancel only hides
 * it.
 */
package com.zalsavex.free.view.start;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class FactionInfoDialog extends View implements ButtonListener {

	/**
	 * Gap before the first button and between the two buttons, in popup coordinates.
	 */
	private static final int BUTTON_GAP = 50;

	private static final int PADDING = 10;

	private static final int BUTTON_WIDTH = 200;

	/**
	 * Vertical position of the buttons inside the popup.
	 */
	private static final int BUTTON_Y = 270;

	private final Faction faction;

	private final FactionInfoDialogListener listener;

	/**
	 * Must be assigned before createButton runs, because createButton attaches to it.
	 */
	private Sprite popup;

	private final SimpleButton selectBtn;

	private final SimpleButton cancelBtn;

	public interface FactionInfoDialogListener {

		void selected(final Faction faction);

	}

	public FactionInfoDialog(final ZoomCamera camera, final GameContext gameContext, final Faction faction,
			final FactionInfoDialogListener listener, final boolean hasButtons) {
		// No background is passed; the glass rectangle below covers the whole camera area instead.
		super(camera, gameContext, null);

		this.faction = faction;
		this.listener = listener;
		final float width = 550;
		final float height = 350;

		final Rectangle glass = new Rectangle(0, 0, ExodusActivity.CAMERA_WIDTH, ExodusActivity.CAMERA_HEIGHT, getVertexBufferObjectManager());
		// Near-black at half alpha.
		glass.setColor(0.05f, 0.05f, 0.05f, 0.5f);
		attachChild(glass);

		popup = new Sprite((ExodusActivity.CAMERA_WIDTH - width) / 2f, (ExodusActivity.CAMERA_HEIGHT - height) / 2f, gameContext
				.getCommonTextureProvider().getPopupBackground(), getVertexBufferObjectManager());
		popup.setWidth(width);
		popup.setHeight(height);

		final Sprite logo = new Sprite(0, 0, TextureHelper.loadFactionLogoTexture(getAssetManager(),
				getTextureManager(), faction), getVertexBufferObjectManager());
		logo.setAlpha(0.3F);
		// Chosen so the logo's scaled height equals the popup height, e.g. a logo 175 high in a
		// popup 350 high gives a scale of 2.
		final float scale = popup.getHeight() / logo.getHeight();
		logo.setScale(scale);
		// With a popup width of 550 and a scaled logo width of 200, x = (550 - 100) / 2 = 225; y
		// is half the unscaled logo height.
		logo.setPosition((popup.getWidth() - logo.getWidthScaled() / 2f) / 2, logo.getHeight() / 2f);
		popup.attachChild(logo);

		if (hasButtons) {
			selectBtn = createButton(gameContext.getFontProvider().getFont(), Color.WHITE, gameContext
					.getCommonTextureProvider().getDarkBlueBtnTexture(), gameContext.getResourceText(R.string.select),
					BUTTON_GAP, BUTTON_Y);
			cancelBtn = createButton(gameContext.getFontProvider().getFont(), ColorHelper.BLUE, gameContext
					.getCommonTextureProvider().getLightBlueBtnTexture(), gameContext.getResourceText(R.string.cancel),
					BUTTON_GAP * 2f + selectBtn.getWidth(), BUTTON_Y);
		} else {
			// Without buttons, selectBtn stays null, so only cancelBtn can trigger an action in
			// pressed.
			selectBtn = null;
			cancelBtn = createButton(gameContext.getFontProvider().getFont(), ColorHelper.BLUE, gameContext
					.getCommonTextureProvider().getLightBlueBtnTexture(), gameContext.getResourceText(R.string.back),
					0, 0);
			// Centered after createButton sets the width to 200: (550 - 200) / 2 = 175.
			cancelBtn.setPosition((popup.getWidth() - cancelBtn.getWidth()) / 2f, BUTTON_Y);
		}

		final Text factionNameText = new Text(PADDING, PADDING, gameContext.getFontProvider().getFont(),
				gameContext.getResourceText(faction.getNameResId()), new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		factionNameText.setColor(ColorHelper.BLUE);
		popup.attachChild(factionNameText);

		// The marker appears only when game details exist and their player faction is this
		// faction.
		if (gameContext.getGameDetails() != null) {
			final Faction playerFaction = gameContext.getGameDetails().getPlayerFaction();

			if (playerFaction != null && playerFaction == faction) {
				final Text youText = new Text(factionNameText.getX() + factionNameText.getWidth() + PADDING,
						factionNameText.getY(), gameContext.getFontProvider().getFont(),
						gameContext.getResourceText(R.string.faction_info_you), getVertexBufferObjectManager());
				youText.setColor(ColorHelper.RED);
				popup.attachChild(youText);
			}
		}

		final String descriptionText = gameContext.getResourceText(faction.getDescriptionResId());
		// Starts empty with room for the description length plus 20 characters.
		// TextHelper.populateText then fills it, wrapped to the popup width minus PADDING.
		final Text description = new Text(PADDING, PADDING + 40, gameContext.getFontProvider().getFontSmall(), "",
				descriptionText.length() + 20, new TextOptions(HorizontalAlign.LEFT), getVertexBufferObjectManager());
		description.setColor(ColorHelper.BLUE);
		popup.attachChild(description);
		TextHelper.populateText(description, popup.getWidth() - PADDING, descriptionText);

		final Sprite raceIcon = new Sprite(0, 0, TextureHelper.loadTexture(getAssetManager(), getTextureManager(),
				faction.getRacialBonusIconPath()), getVertexBufferObjectManager());
		final Text raceBonusText = new Text(0, 0, gameContext.getFontProvider().getFont(),
				gameContext.getResourceText(faction.getRacialBonusDescriptionResId()),
				getVertexBufferObjectManager());
		raceBonusText.setColor(ColorHelper.BLUE);
		final float rbPadding = PADDING;
		final float raceBonusHeight = 230;
		// Centers icon, gap and text as one group and centers both vertically on y = 230. For
		// example, an icon width of 40 and a text width of 200 give an icon x of (550 - 40 - 10 -
		// 200) / 2 = 150.
		raceIcon.setPosition((width - raceIcon.getWidth() - rbPadding - raceBonusText.getWidth()) / 2,
				raceBonusHeight - raceIcon.getHeight() / 2f);
		raceBonusText.setPosition(raceIcon.getX() + raceIcon.getWidth() + rbPadding,
				raceBonusHeight - raceBonusText.getHeight() / 2f);
		popup.attachChild(raceBonusText);
		popup.attachChild(raceIcon);

		// The popup is attached after the glass, so it is drawn above it.
		attachChild(popup);
	}

	private SimpleButton createButton(final Font font, final Color labelColor, final ITextureRegion backgroundTexture,
			final String text, final float x, final float y) {
		final SimpleButton btn = new SimpleButton(x, y, text, backgroundTexture, font, labelColor,
				gameContext.getVertexBufferObjectManager(), this);
		btn.setWidth(BUTTON_WIDTH);
		// Attached to the popup, so x and y are popup-relative; the touch area is still registered
		// on this view.
		popup.attachChild(btn);
		registerTouchArea(btn);
		return btn;
	}

	@Override
	public void saveState() {
	}

	@Override
	public void pressed(final Button button) {
		// The two buttons are distinct objects, so at most one of these branches runs per press.
		if (button == selectBtn) {
			selectBtn();
		}
		if (button == cancelBtn) {
			cancel();
		}
	}

	private void selectBtn() {
		// The dialog hides before the listener is told which faction was chosen.
		hide();
		listener.selected(faction);
	}

	public void cancel() {
		hide();
	}

}
