/*
 * Shows the unique-ship section of the science screen: a clickable cruiser button and two
 * non-interactive ship sprites marked "coming soon", each centred on a given x. Pressing a ship
 * button opens a shared ShipResearchView for it. When that view calls research back, this class
 * spends the science points, saves the game details, refreshes the parent and marks the button
 * researched. Touch areas live on the parent ScienceView, so show and hide register and unregister
 * the buttons there as well as toggling visibility. The view starts hidden.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class UniqueView extends Entity implements ButtonListener, ShipResearchView.ShipResearchViewListener {
	private final ShipResearchView shipView;
	private final ScienceView parent;
	/**
	 * Holds only buttons added through the ShipType overload of addShip; these are the ones made
	 * touchable and searched by findByShipType.
	 */
	private final List<CapitalShipButton> shipButtons = new ArrayList<>();
	private final GameContext gameContext;

	public UniqueView(float cruiserX, float missionRushX, float weaponOverheatX, ZoomCamera pZoomCamera, ScienceView parent, GameContext pGameContext, MessageManager messageManager) {
		this.parent = parent;
		this.gameContext = pGameContext;

		addShip(cruiserX, ShipType.CRUISER, pGameContext.getGameDetails().isCruiserResearched());
		
		addShip(missionRushX, "gfx/ships/selection/unique_mobile_factory.png");
		addShip(weaponOverheatX, "gfx/ships/selection/unique_rocket_paltform.png");

		parent.attachChild(this);

		shipView = new ShipResearchView(pZoomCamera, pGameContext, this, messageManager);
		hide();
	}
	
	/**
	 * Adds a decorative, untouchable ship image centred horizontally on x and vertically on the
	 * camera height, with a half-scale "coming soon" label centred on it.
	 */
	private void addShip(float x, String texturePath) {
		final Sprite shipUnderConstruction = new Sprite(0, 0, TextureHelper.loadTexture(gameContext.getAssets(), gameContext.getTextureManager(), texturePath), gameContext.getVertexBufferObjectManager());
		shipUnderConstruction.setScale(2);
		// Positions use the unscaled size; for example, a 100-pixel-wide sprite at x 400 gets its
		// left edge at 350.
		shipUnderConstruction.setPosition(x - shipUnderConstruction.getWidth() / 2f, (ExodusActivity.CAMERA_HEIGHT - shipUnderConstruction.getHeight()) / 2f);
		this.attachChild(shipUnderConstruction);
		final Text comingSoon = new Text(0, 0, gameContext.getFontProvider().getFontSmall(), gameContext.getResourceText(R.string.science_tab_unique_coming_soon), gameContext.getVertexBufferObjectManager());
		comingSoon.setPosition((shipUnderConstruction.getWidth() - comingSoon.getWidth()) / 2f, (shipUnderConstruction.getHeight() - comingSoon.getHeight()) / 2f);
		comingSoon.setScale(0.5f);
		shipUnderConstruction.attachChild(comingSoon);
	}

	/**
	 * The texture path comes from the lower-cased enum name, so CRUISER loads
	 * gfx/ships/cruiser.png.
	 */
	private void addShip(float x, ShipType shipType, boolean researched) {
		final CapitalShipButton ship = new CapitalShipButton(gameContext, shipType, TextureHelper.loadTexture(gameContext.getAssets(), gameContext.getTextureManager(), "gfx/ships/" + shipType.toString().toLowerCase() + ".png"), gameContext.getVertexBufferObjectManager(), this, researched);
		ship.setPosition(x - ship.getWidth() / 2f, (ExodusActivity.CAMERA_HEIGHT - ship.getHeight()) / 2f);
		ship.attachAsAChild(this);
		shipButtons.add(ship);

		final Text shipName = new Text(0, 0, gameContext.getFontProvider().getFontSmall(), gameContext.getResourceText(shipType.getNameResId()), gameContext.getVertexBufferObjectManager());
		// A negative y puts the name just above the button's top edge, centred horizontally over
		// it.
		shipName.setPosition((ship.getWidth() - shipName.getWidth()) / 2f, -shipName.getHeight());
		ship.attachChild(shipName);
	}

	public void show() {
		for (CapitalShipButton shipButton : shipButtons) {
			parent.registerTouchArea(shipButton);
		}
		setVisible(true);
	}

	public void hide() {
		for (CapitalShipButton shipButton : shipButtons) {
			parent.unregisterTouchArea(shipButton);
		}
		setVisible(false);
	}

	@Override
	public void pressed(Button button) {
		// Other buttons are ignored. The research view is also told whether the ship is already
		// researched.
		if (button instanceof CapitalShipButton) {
			final CapitalShipButton shipButton = (CapitalShipButton) button;

			shipView.showFor(shipButton, isResearched(shipButton.getShipType()), parent);
		}
	}

	@Override
	public void research(ShipType shipType) {
		final int sciencePointsRequired = shipType.getSciencePointsRequired();
		final GameDetails gameDetails = gameContext.getGameDetails();
		final int sciencePoints = gameDetails.getSciencePoints();

		// With too few points nothing changes and nothing is shown from here. On success, for
		// example, 300 points with 200 required leaves 100, saved through the game DAO before the
		// parent refresh.
		if (sciencePointsRequired <= sciencePoints) {
			gameDetails.setSciencePoints(sciencePoints - sciencePointsRequired);
			gameDetails.setCruiserResearched(true);
			gameContext.getStorageManager().getGameDao().update(gameDetails);
			parent.updateView();

			// The button may be absent, because only ships added as buttons are in the list.
			CapitalShipButton shipButton = findByShipType(shipType);
			if (shipButton != null) {
				shipButton.markAsResearched();
			}
		}
	}

	private boolean isResearched(ShipType shipType) {
		// Any ship type other than CRUISER counts as researched by default.
		boolean researched = true;

		switch (shipType) {
			case CRUISER:
				researched = gameContext.getGameDetails().isCruiserResearched();
				break;
		}

		return researched;
	}

	/**
	 * Returns the first button with the given type, or null when none matches.
	 */
	private CapitalShipButton findByShipType(ShipType shipType) {
		for (CapitalShipButton shipButton : shipButtons) {
			if (shipButton.getShipType() == shipType) {
				return shipButton;
			}
		}

		return null;
	}
}
