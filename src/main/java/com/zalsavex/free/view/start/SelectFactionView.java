/*
 * Lays out a touchable logo for each playable faction on a two-column grid, with a centred prompt
 * and a back button. Touching a logo opens a FactionInfoDialog with this view as its listener.
 * When the dialog reports a choice through selected, the activity starts a new game with that
 * faction. The back button and the hardware back key both return to the main menu.
 */
package com.zalsavex.free.view.start;

import android.view.KeyEvent;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class SelectFactionView extends View implements
		FactionInfoDialog.FactionInfoDialogListener, ButtonListener {

	private final SimpleButton backBtn;

	public SelectFactionView(final ZoomCamera camera,
			final GameContext gameContext, final Background background) {
		super(camera, gameContext, background, "mfx/strategyTheme.ogg");

		Faction[] factions = Faction.values();
		for (int i = 0; i < factions.length; i++) {
			final Faction faction = factions[i];
			//neutrals are not a playable faction
			if (faction == Faction.NEUTRAL) {
				continue;
			}
			// The index passed is the position in Faction.values(). The neutral entry therefore
			// still takes up a slot number, and grid placement follows enum order.
			createFactionButton(faction, i);
		}

		Text textField = new Text(0, 0, getFontProvider().getFont(),
				gameContext.getResourceText(R.string.select_faction),
				getVertexBufferObjectManager());
		textField.setPosition((ExodusActivity.CAMERA_WIDTH - textField.getWidth()) / 2.0f,
				(ExodusActivity.CAMERA_HEIGHT - textField.getHeight()) / 2.0f);
		attachChild(textField);

		// create the back button
		backBtn = new SimpleButton(0, 0,
				gameContext.getResourceText(R.string.back),
				gameContext.getCommonTextureProvider().getLightBlueBtnTexture(),
				gameContext.getFontProvider().getFont(), ColorHelper.BLUE,
				gameContext.getVertexBufferObjectManager(), this);
		backBtn.setHeight(50f);
		backBtn.setPosition((ExodusActivity.CAMERA_WIDTH - backBtn.getWidth()) / 2.0f,
				ExodusActivity.CAMERA_HEIGHT - backBtn.getHeight() - 10);
		attachChild(backBtn);
		registerTouchArea(backBtn);
	}

	private void createFactionButton(final Faction faction, int index) {
		// create the faction logo
		Sprite logoSprite =
				new Sprite(
						0,
						0,
						TextureHelper.loadFactionLogoTexture(getAssetManager(),
								getTextureManager(), faction),
								getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent touchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						boolean handled = false;
						switch (touchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							logoTouched(faction);
							handled = true;
							break;
						default:
							break;
						}
						return handled;
					}
				};
		
		// Logos are centred on points 360 apart horizontally and 240 apart vertically: index 0 at
		// (180, 120), 1 at (540, 120), 2 at (180, 360) and 3 at (540, 360).
		float x = 180.0f - logoSprite.getWidth() / 2.0f;
		float y = 120.0f - logoSprite.getHeight() / 2.0f;
		
		if (index % 2 == 1) {
			x += 360f;
		}
		
		if (index > 1) {
			y += 240f;
		}
		
		logoSprite.setPosition(x, y);
		
		attachChild(logoSprite);
		registerTouchArea(logoSprite);
	}

	private void logoTouched(Faction faction) {
		// A new dialog is built on each touch for the touched faction and shown on this view.
		new FactionInfoDialog(camera, gameContext, faction, this, true)
				.show(this);
	}

	@Override
	public void saveState() {
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean handled = false;
		// Only the key-down of the back key is handled here. Its key-up and all other keys go to
		// the parent view.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			backBtnPressed();
			handled = true;
		} else {
			handled = super.onKeyDown(pKeyCode, pEvent);
		}
		return handled;
	}

	@Override
	public void selected(Faction faction) {
		((ExodusActivity) gameContext).startNewGame(faction);
	}

	@Override
	public void pressed(Button button) {
		// The back button is the only button built with this view as its listener, so any other
		// button is ignored.
		if (button == backBtn) {
			backBtnPressed();
		}
	}

	private void backBtnPressed() {
		((ExodusActivity) gameContext).goToMainMenu();
	}
}
