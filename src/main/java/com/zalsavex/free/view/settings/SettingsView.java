/*
 * A settings screen with four toggle buttons (sound, music, difficulty and ship health display)
 * stacked at x = 360, each with a caption to its left, plus a back button centered near the
 * bottom. show loads the current Settings into the toggles by matching localized label text.
 * pressed maps a toggle's new label back to a setting value, writes it into the shared Settings
 * object and persists it at once. The scene given to show is kept so turning music on can pick its
 * theme, and it is cleared on hide.
 */
package com.zalsavex.free.view.settings;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.ai.Difficulty;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.storage.Settings;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class SettingsView extends View implements ButtonListener {

	private static final int PADDING = 20;

	private static final int BUTTON_WIDTH = 250;

	private final SimpleButton backBtn;

	private final ComplexToggleButton soundOnOffButton;

	private final ComplexToggleButton musicOnOffButton;

	private final ComplexToggleButton difficultyButton;

	private final ComplexToggleButton shipHealthButton;

	private SceneWrapper scene;

	public SettingsView(final ZoomCamera camera, final GameContext gameContext, final Background background) {
		super(camera, gameContext, background);

		final ITextureRegion rectangularButtonTexture = TextureHelper.loadTexture(getAssetManager(),
				getTextureManager(), "gfx/rectangularBtn.png");
		// Left edge of every toggle; captions are placed to the left of this x.
		float x = 360;

		// Index order pairs with onOffLabels: "on" is index 0 and green, "off" is index 1 and red.
		final Color[] onOffColors = new Color[] { ColorHelper.GREEN, ColorHelper.RED };

		final String[] onOffLabels = new String[] { gameContext.getResourceText(R.string.on),
				gameContext.getResourceText(R.string.off) };
		// With no previous button, addButton puts this one at y = PADDING.
		soundOnOffButton = addButton(null, rectangularButtonTexture, onOffLabels, onOffColors, x, BUTTON_WIDTH);
		createStaticText(soundOnOffButton, R.string.settings_sound);

		// Each chained button goes PADDING below the previous one's bottom edge.
		musicOnOffButton = addButton(soundOnOffButton, rectangularButtonTexture, onOffLabels, onOffColors, x,
				BUTTON_WIDTH);
		createStaticText(musicOnOffButton, R.string.settings_music);

		final String[] difficultyLabels = new String[] {
				gameContext.getResourceText(Difficulty.CASUAL.getLabelResId()),
				gameContext.getResourceText(Difficulty.NORMAL.getLabelResId()),
				gameContext.getResourceText(Difficulty.HARD.getLabelResId()),
				gameContext.getResourceText(Difficulty.HARDCORE.getLabelResId()) };
		// Paired by index with difficultyLabels, from green for the first entry to red for the
		// last.
		final Color[] difficultyColors = new Color[] { ColorHelper.GREEN, ColorHelper.YELLOW, ColorHelper.ORANGE,
				ColorHelper.RED };
		difficultyButton = addButton(musicOnOffButton, rectangularButtonTexture, difficultyLabels, difficultyColors, x,
				BUTTON_WIDTH);
		createStaticText(difficultyButton, R.string.settings_difficulty);

		// Separator at x = 15, placed PADDING below the difficulty button.
		final Sprite underlineSprite = new Sprite(15, difficultyButton.getY() + difficultyButton.getHeight() + PADDING,
				gameContext.getCommonTextureProvider().getUnderlineTexture(), getVertexBufferObjectManager());
		attachChild(underlineSprite);

		final String[] shipHealthLabels = new String[] { gameContext.getResourceText(R.string.settings_always),
				gameContext.getResourceText(R.string.settings_when_selected),
				gameContext.getResourceText(R.string.settings_never), };
		// One grey for every state, so this toggle's color never changes.
		final Color[] shipHealthColors = new Color[] { ColorHelper.GREY, ColorHelper.GREY, ColorHelper.GREY };
		// Passing null puts it at the top first; the next line moves it below the underline.
		shipHealthButton = addButton(null, rectangularButtonTexture, shipHealthLabels, shipHealthColors, x,
				BUTTON_WIDTH);
		shipHealthButton.setPosition(x, underlineSprite.getY() + underlineSprite.getHeight() + PADDING);
		// The caption must come after setPosition, because it reads the button's final x and y.
		createStaticText(shipHealthButton.getX(), shipHealthButton.getY(), shipHealthButton.getHeight(),
				R.string.settings_ship_health);

		backBtn = new SimpleButton(0, 0, gameContext.getResourceText(R.string.back), gameContext
				.getCommonTextureProvider().getLightBlueBtnTexture(), gameContext.getFontProvider().getFont(),
				ColorHelper.BLUE, gameContext.getVertexBufferObjectManager(), this);
		backBtn.setHeight(50);
		// Centered horizontally, with its bottom 10 units above the camera's bottom edge.
		backBtn.setPosition((ExodusActivity.CAMERA_WIDTH - backBtn.getWidth()) / 2, ExodusActivity.CAMERA_HEIGHT - backBtn.getHeight() - 10);
		attachChild(backBtn);
		registerTouchArea(backBtn);
	}

	private void createStaticText(final Button button, final int stringResId) {
		createStaticText(button.getX(), button.getY(), button.getHeight(), stringResId);
	}

	private void createStaticText(final float x, final float y, final float height, final int stringResId) {
		final Text text = new Text(0, 0, getFontProvider().getFont(), gameContext.getResourceText(stringResId),
				getVertexBufferObjectManager());
		// The caption ends PADDING / 2 = 10 left of x and is vertically centered on the row. For
		// example, x = 360 and a text width of 100 give 250, and a row height of 50 with a text
		// height of 30 gives y + 10.
		text.setPosition(x - text.getWidth() - PADDING / 2f, (height - text.getHeight()) / 2f + y);
		attachChild(text);
	}

	private ComplexToggleButton addButton(final Button previousButton, final ITextureRegion textureRegion,
			final String[] labels, final Color[] labelColors, final float x, final float width) {
		float y = PADDING;
		// Stacks the new button under previousButton, so buttons must be added top to bottom.
		if (previousButton != null) {
			y = previousButton.getY() + previousButton.getHeight() + PADDING;
		}

		final ComplexToggleButton button = new ComplexToggleButton(textureRegion, getFontProvider().getFont(), labels,
				labelColors, getVertexBufferObjectManager(), this);
		// Width is set before position; setWidth also re-centers the label for the new width.
		button.setWidth(width);
		button.setPosition(x, y);
		registerTouchArea(button);
		attachChild(button);

		return button;
	}

	@Override
	public void show(final SceneWrapper scene) {
		this.scene = scene;

		final Settings settings = gameContext.getSettings();
		// setToLabel does not notify the listener, so loading values here neither saves settings
		// nor starts or stops music.
		soundOnOffButton
				.setToLabel(settings.isSoundOn() ? gameContext.getResourceText(R.string.on) : gameContext
						.getResourceText(R.string.off));
		musicOnOffButton
				.setToLabel(settings.isMusicOn() ? gameContext.getResourceText(R.string.on) : gameContext
						.getResourceText(R.string.off));
		// If no label matches the stored value, the toggle keeps its current index.
		difficultyButton
				.setToLabel(gameContext.getResourceText(settings.getDifficulty().getLabelResId()));
		shipHealthButton
				.setToLabel(gameContext.getResourceText(settings.getShipHealthDisplayType().getLabelResId()));

		super.show(scene);
	}

	@Override
	public void pressed(final Button button) {
		// The toggle has already advanced before pressed runs, so getLabel returns the newly
		// chosen state.
		if (button instanceof ComplexToggleButton) {
			final ComplexToggleButton toggleButton = (ComplexToggleButton) button;
			final String label = toggleButton.getLabel();

			final Settings settings = gameContext.getSettings();

			if (button == soundOnOffButton) {
				settings.setSoundOn(label.equals(gameContext.getResourceText(R.string.on)));
			} else if (button == musicOnOffButton) {
				final boolean on = label.equals(gameContext.getResourceText(R.string.on));
				settings.setMusicOn(on);
				if (on) {
					// Uses the scene stored by show; the cast requires that scene to be a View.
					gameContext.playMusic(((View) scene).getMusicThemePath());
				} else {
					gameContext.stopMusic();
				}
			} else if (button == difficultyButton) {
				settings.setDifficulty(getDifficulty());
			} else if (button == shipHealthButton) {
				settings.setShipHealthDisplayType(getShipHealthDisplayType());
			}

			// Every toggle change is persisted at once; the back button saves nothing.
			saveSettings();
		} else if (button == backBtn) {
			hide();
		}
	}

	/**
	 * Maps the difficulty label back by comparing it with each Difficulty's resource text, and
	 * falls back to CASUAL if none match.
	 */
	private Difficulty getDifficulty() {
		for (final Difficulty difficulty : Difficulty.values()) {
			if (difficultyButton.getLabel().equals(gameContext.getResourceText(difficulty.getLabelResId()))) {
				return difficulty;
			}
		}
		return Difficulty.CASUAL;
	}

	/**
	 * Same reverse lookup for ship health, falling back to NEVER if no label matches.
	 */
	private ShipHealthDisplayType getShipHealthDisplayType() {
		for (final ShipHealthDisplayType shipHealthDisplayType : ShipHealthDisplayType.values()) {
			if (shipHealthButton.getLabel().equals(gameContext.getResourceText(shipHealthDisplayType.getLabelResId()))) {
				return shipHealthDisplayType;
			}
		}
		return ShipHealthDisplayType.NEVER;
	}

	@Override
	public void hide() {
		scene = null;
		super.hide();
	}

	@Override
	public void saveState() {
	}

	private void saveSettings() {
		// Writes the whole shared Settings object through the settings DAO, not only the changed
		// field.
		gameContext.getStorageManager().getSettingsDao().update(gameContext.getSettings());
	}
}
