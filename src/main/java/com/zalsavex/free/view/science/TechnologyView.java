/*
 * Shows a pop-up describing one technology from a ScienceButton: its image, name, science points
 * required, description and bonus. It also lets the player start research when the technology is
 * available. The constructor lays out labels and placeholder values once. showFor swaps in the
 * chosen button's data by rebuilding each value Text at its old position, then shows the pop-up.
 * confirmed reads the same button back, checks the player's science points, and either passes the
 * technology and level to the listener or shows an insufficient-points message.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.science.TechnologyState;
import com.zalsavex.free.view.PopUpView;
import com.zalsavex.free.view.SceneWrapper;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

public class TechnologyView extends PopUpView {
	private static final int TEXT_H_OFFSET = 90;
	private static final int CONTENT_V_OFFSET = 20;
	private static final int BONUS_H_OFFSET = 60;
	private static final int PADDING = 10;
	private final TechnologyViewListener listener;
	private Text technologyName;
	private Text sciencePointsRequired;
	private Text technologyDescription;
	private Text bonus;
	private Sprite technologyImage;
	/**
	 * Button whose technology is currently shown. showFor sets it and confirmed reads it, so
	 * confirmed assumes showFor has already run.
	 */
	private ScienceButton displayingFor;
	private final MessageManager messageManager;

	public TechnologyView(final ZoomCamera pCamera, final GameContext gameContext, final TechnologyViewListener listener, MessageManager messageManager) {
		super(pCamera, gameContext, R.string.research);

		this.listener = listener;
		this.messageManager = messageManager;

		// add texts
		Text staticText = addText(null, TEXT_H_OFFSET, CONTENT_V_OFFSET, gameContext.getFontProvider().getFontSmaller(), gameContext.getResourceText(R.string.science_technology_view_name));
		staticText.setColor(ColorHelper.BLUE);

		// The placeholder "000" fixes this Text's character capacity at three, which is why
		// showFor replaces the Text instead of changing its string.
		technologyName = addText(staticText, 0, 0, gameContext.getFontProvider().getFont(), "000");
		technologyName.setColor(ColorHelper.BLUE);

		staticText = addText(technologyName, TEXT_H_OFFSET, CONTENT_V_OFFSET, gameContext.getFontProvider().getFontSmaller(), gameContext.getResourceText(R.string.science_technology_view_points_required));
		staticText.setColor(ColorHelper.BLUE);

		sciencePointsRequired = addText(staticText, 0, 0, gameContext.getFontProvider().getFont(), "000");
		sciencePointsRequired.setColor(ColorHelper.BLUE);

		// Starts a new column at x 20, directly below the points-required value, instead of being
		// chained to a predecessor.
		technologyDescription = addText(null, CONTENT_V_OFFSET, sciencePointsRequired.getY() + sciencePointsRequired.getHeight(), gameContext.getFontProvider().getFontSmall(), "000");
		technologyDescription.setColor(ColorHelper.BLUE);

		// At this point staticText is the points-required label, so the bonus label sits on that
		// row, 60 pixels right of the label's right edge.
		staticText = addText(null, staticText.getX() + staticText.getWidth() + BONUS_H_OFFSET, staticText.getY(), gameContext.getFontProvider().getFontSmaller(), gameContext.getResourceText(R.string.science_technology_view_bonus));
		staticText.setColor(ColorHelper.BLUE);

		bonus = addText(staticText, 0, 0, gameContext.getFontProvider().getFont(), "000");
		bonus.setColor(ColorHelper.BLUE);
	}

	/**
	 * Sizes the Text to exactly the given string, so a later, longer string will not fit into it.
	 */
	private Text addText(final Text predecessor, final float x, final float y, final Font pFont, final String text) {
		return addText(predecessor, x, y, pFont, text, text.length());
	}

	/**
	 * With a predecessor, x and y are ignored and the Text goes directly under it at the same x;
	 * without one, x and y are used as given. Every Text created here is attached to popUpInside.
	 */
	private Text addText(final Text predecessor, final float x, final float y, final Font pFont, final String text, final int maxLength) {
		Text t = new Text(0, 0, pFont, text, maxLength, getVertexBufferObjectManager());
		if (predecessor == null) {
			t.setPosition(x, y);
		} else {
			t.setPosition(predecessor.getX(), predecessor.getY() + predecessor.getHeight());
		}
		popUpInside.attachChild(t);
		return t;
	}

	public void showFor(final ScienceButton pScienceButton, final SceneWrapper parentScene) {
		displayingFor = pScienceButton;

		// Only one image is kept: the previous button's sprite is removed before the new one is
		// added at (20, 20).
		if (technologyImage != null) {
			popUpInside.detachChild(technologyImage);
		}
		technologyImage = new Sprite(CONTENT_V_OFFSET, CONTENT_V_OFFSET, displayingFor.getTechnologyTexture(), gameContext.getVertexBufferObjectManager());
		popUpInside.attachChild(technologyImage);

		// Each value Text is rebuilt at its current position because its capacity was fixed at
		// creation. Passing null as predecessor keeps the new Text exactly where the old one
		// stood.
		float x = sciencePointsRequired.getX();
		float y = sciencePointsRequired.getY();
		popUpInside.detachChild(sciencePointsRequired);
		sciencePointsRequired = addText(null, x, y, gameContext.getFontProvider().getFont(), String.valueOf(displayingFor.getTechnologyLevel().getSciencePointsRequired()));
		sciencePointsRequired.setColor(ColorHelper.BLUE);

		x = technologyName.getX();
		y = technologyName.getY();
		popUpInside.detachChild(technologyName);
		technologyName = addText(null, x, y, gameContext.getFontProvider().getFont(), gameContext.getResourceText(displayingFor.getTechnologyType().getNameResId()));
		technologyName.setColor(ColorHelper.BLUE);

		x = technologyDescription.getX();
		y = technologyDescription.getY();
		popUpInside.detachChild(technologyDescription);

		String text = gameContext.getResourceText(displayingFor.getTechnologyType().getDescriptionResId());
		// Starts empty, with room for the description plus 20 characters; for example, a
		// 120-character description gets a capacity of 140. TextHelper then fills it within the
		// pop-up width less 10 pixels of padding.
		technologyDescription = addText(null, x, y, gameContext.getFontProvider().getFontSmaller(), "", text.length() + CONTENT_V_OFFSET);
		technologyDescription.setColor(ColorHelper.BLUE);

		TextHelper.populateText(technologyDescription,  popUpInside.getWidth() - PADDING, text);

		x = bonus.getX();
		y = bonus.getY();
		popUpInside.detachChild(bonus);
		// The increase is a fraction shown as a whole percentage, truncated by the int cast: 0.25
		// gives "+25%" and 0.125 gives "+12%".
		bonus = addText(null, x, y, gameContext.getFontProvider().getFont(), "+" + (int) (displayingFor.getTechnologyLevel().getIncrease() * 100.0f) + "%");
		bonus.setColor(ColorHelper.BLUE);

		// The confirm button is visible and touchable only for an AVAILABLE technology. The
		// visibility check stops it being registered as a touch area twice when showFor runs
		// repeatedly.
		if (displayingFor.getTechnologyState() == TechnologyState.AVAILABLE) {
			if (!confirmBtn.isVisible()) {
				confirmBtn.setVisible(true);
				registerTouchArea(confirmBtn);
			}
		} else {
			confirmBtn.setVisible(false);
			unregisterTouchArea(confirmBtn);
		}

		show(parentScene);
	}

	@Override
	protected void confirmed() {
		// Research is requested only when the technology is available and the required points do
		// not exceed the current total; for example, 50 required with 50 held passes. The base
		// confirmation runs afterwards in every case.
		if (displayingFor.getTechnologyState() == TechnologyState.AVAILABLE) {
			if (displayingFor.getTechnologyLevel().getSciencePointsRequired() <= gameContext.getGameDetails().getSciencePoints()) {
				listener.research(displayingFor.getTechnologyType(), displayingFor.getTechnologyLevel());
			} else {
				messageManager.showMessage(gameContext.getResourceText(R.string.insufficient_science_points));
			}
		}
		super.confirmed();
	}
}
