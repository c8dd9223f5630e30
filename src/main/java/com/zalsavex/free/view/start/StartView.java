/*
 * Builds the main menu as a column of touchable sprites that share one background texture, with a
 * Continue entry only when a saved game exists. A touch is dispatched by comparing the touched
 * sprite with the stored fields. The confirmations for quitting and for replacing a save both come
 * back through ok, and are told apart by the parameters given to the dialog.
 */
package com.zalsavex.free.view.start;

import android.view.KeyEvent;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.view.ConfirmationDialog;
import com.zalsavex.free.view.View;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class StartView extends View implements ConfirmationDialog.ConfirmationDialogListener {

	private static final String SAMSUNG_AD_SHOWN_COUNT_PROPERTY = "SAMSUNG_AD_SHOWN_COUNT_PROPERTY";

	private final Sprite newGameMenu;

	private Sprite continueMenu;

	private final Sprite tutorialMenu;

	private final boolean hasSavedGame;

	private static final int OFFSET_Y = 230;

	private static final int MENUE_GAP = 10;

	private final Sprite settingsMenu;

	public StartView(final ZoomCamera camera, final GameContext gameContext,
			final Background background) {
		super(camera, gameContext, background, "mfx/introTheme.ogg");
		ITextureRegion menuBackgroundTexture =
				TextureHelper.loadTexture(getAssetManager(),
						getTextureManager(),
						"gfx/menu/menu.png");
		int index = 0;
		
		// This is read once at construction, so the menu reflects the save state at the time this
		// view was built.
		this.hasSavedGame = getStorageManager().getGameDao().hasSavedGame();

		if (hasSavedGame) {
			String menuText = gameContext
					.getResourceText(R.string.menu_continue);
			// index advances here only when Continue exists, so every later entry moves down one
			// slot when there is a saved game.
			continueMenu = createMenuSprite(menuBackgroundTexture, menuText, index++);
		}

		String menuText = gameContext.getResourceText(R.string.menu_new_game);
		newGameMenu = createMenuSprite(menuBackgroundTexture, menuText, index++);

		menuText = gameContext.getResourceText(R.string.menu_tutorial);
		tutorialMenu = createMenuSprite(menuBackgroundTexture, menuText, index++);
		
		menuText = gameContext.getResourceText(R.string.menu_settings);
		settingsMenu = createMenuSprite(menuBackgroundTexture, menuText, index++);
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean handled = false;
		// The menu and back keys both open the quit confirmation. It passes no parameters, so ok
		// treats it as a quit.
		if (pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			switch (pKeyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK:
				new ConfirmationDialog(
						getCamera(),
						getGameContext(),
						getGameContext().getResourceText(
								R.string.start_view_quit_confirmation),
						this)
						.show(this);
				handled = true;
				break;
			default:
				break;
			}
		}
		return handled;
	}

	protected Sprite createMenuSprite(
			final ITextureRegion menuBackgroundTexture,
			final String menuText,
			float siblingNumber) {
		// Entries are stacked from OFFSET_Y with MENUE_GAP between them. For a 60-high texture,
		// slots 0, 1 and 2 sit at y = 230, 300 and 370, and x centres the texture on the camera
		// width.
		float y =
				OFFSET_Y + (menuBackgroundTexture.getHeight() * siblingNumber)
						+ (MENUE_GAP * siblingNumber);
		float x =
				(ExodusActivity.CAMERA_WIDTH - menuBackgroundTexture.getWidth()) / 2.0f;

		final Sprite menuSprite =
				new Sprite(
						x,
						y,
						menuBackgroundTexture,
						getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent touchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						boolean handled = false;
						switch (touchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							menuPressed(this);
							handled = true;
							break;
						default:
							break;
						}
						return handled;
					}
				};

		// create the button text
		Text menuTextSprite = new Text(
				0,
				0,
				getFontProvider().getFont(),
				menuText,
				menuText.length(),
				getVertexBufferObjectManager());
		menuTextSprite.setPosition((menuSprite.getWidth() - menuTextSprite
				.getWidth()) / 2.0f, (menuSprite.getHeight() - menuTextSprite
						.getHeight()) / 2.0f);
		menuSprite.attachChild(menuTextSprite);
		attachChild(menuSprite);
		registerTouchArea(menuSprite);
		return menuSprite;
	}

	private void menuPressed(Sprite menu) {
		// continueMenu stays null when there is no saved game, so a touched sprite never matches
		// it then.
		if (menu == continueMenu) {
			((ExodusActivity) gameContext).continueGame();
		} else if (menu == tutorialMenu) {
			((ExodusActivity) gameContext).tutorial();
		} else if (menu == newGameMenu) {
			// Starting over while a save exists asks first and passes the touched sprite,
			// newGameMenu, as the dialog parameter that ok checks.
			if (hasSavedGame) {
				new ConfirmationDialog(camera, gameContext,
						gameContext.getResourceText(
								R.string.start_view_new_game_confirmation),
						this, menu)
						.show(this);
			} else {
				selectFaction();
			}
		} else if (menu == settingsMenu) {
			((ExodusActivity) gameContext).showSettings(this);
		}
	}

	/**
	 * This routes to the activity's intro rather than opening a faction screen directly.
	 */
	private void selectFaction() {
		((ExodusActivity) gameContext).showIntro();
	}

	@Override
	public void saveState() {
	}

	@Override
	public void ok(Object[] params) {
		// No parameters means the quit dialog was confirmed, so the context finishes. A first
		// parameter equal to newGameMenu means the new-game warning was accepted.
		if (params == null || params.length <= 0) {
			gameContext.finish();
		} else {
			if (params[0] == newGameMenu) {
				selectFaction();
			}
		}
	}

}
