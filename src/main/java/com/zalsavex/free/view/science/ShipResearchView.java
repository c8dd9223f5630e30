/*
 * Shows a popup with a capital ship's image, name, required science points and wrapped
 * description, plus a confirm button only while the ship is not yet researched. showFor fills the
 * popup from the pressed CapitalShipButton and shows it over the given scene. Confirming then
 * either opens a full-version popup in the free version or, with enough points, passes the ship
 * type to the listener. The description text is rebuilt on every showFor because its character
 * capacity is fixed when it is created.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.view.PopUpView;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.strategic.GenericGetFullVersionView;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

public class ShipResearchView extends PopUpView {


	private static final int TEXT_H_OFFSET = 110;
	private static final int CONTENT_V_OFFSET = 20;
	private static final int PADDING = 10;
	private final MessageManager messageManager;
	private final ShipResearchViewListener listener;
	private CapitalShipButton displayingFor;
	private Sprite technologyImage;
	private Text technologyName;
	private Text sciencePointsRequired;
	private Text technologyDescription;
	private SceneWrapper parentScene;

	public ShipResearchView(ZoomCamera camera, GameContext context, ShipResearchViewListener listener, MessageManager messageManager) {
		super(camera, context, R.string.research);
		this.listener = listener;
		this.messageManager = messageManager;
		Text staticText = this.addText(null, TEXT_H_OFFSET, CONTENT_V_OFFSET, context.getFontProvider().getFontSmaller(), context.getResourceText(R.string.science_technology_view_name));
		staticText.setColor(ColorHelper.BLUE);
		// Placed directly below its static label and holds up to 40 characters.
		technologyName = this.addText(staticText, 0, 0, context.getFontProvider().getFont(), "", 40);
		technologyName.setColor(ColorHelper.BLUE);
		// The second label starts TEXT_H_OFFSET to the right of the first label's right edge.
		staticText = this.addText(null, staticText.getX()+staticText.getWidth()+TEXT_H_OFFSET, CONTENT_V_OFFSET, context.getFontProvider().getFontSmaller(), context.getResourceText(R.string.science_technology_view_points_required));
		staticText.setColor(ColorHelper.BLUE);
		// Room for five characters of required points.
		sciencePointsRequired = this.addText(staticText, 0, 0, context.getFontProvider().getFont(), "", 5);
		sciencePointsRequired.setColor(ColorHelper.BLUE);
		// Placeholder description; showFor replaces it and keeps only its x position.
		technologyDescription = this.addText(null, CONTENT_V_OFFSET, sciencePointsRequired.getY()+sciencePointsRequired.getHeight(), context.getFontProvider().getFontSmall(), "", 100);
		technologyDescription.setColor(ColorHelper.BLUE);
	}

	private Text addText(Text previousText, float x, float y, Font font,
			String text) {
		// Capacity equals the initial string's length, so these texts cannot later grow beyond it.
		return addText(previousText, x, y, font, text, text.length());
	}

	private Text addText(Text previousText, float x, float y, Font font,
			String text, int maxTextLength) {
		Text textField = new Text(0, 0, font, text, maxTextLength, this.getVertexBufferObjectManager());
		// Without a previous text the given x and y are used; with one, both are ignored and the
		// field goes directly below that text.
		if(previousText == null) {
			textField.setPosition(x, y);
		} else {
			textField.setPosition(previousText.getX(), previousText.getY()+previousText.getHeight());
		}
		popUpInside.attachChild(textField);
		return textField;
	}

	public void showFor(CapitalShipButton capitalShipButton, boolean researched, SceneWrapper parentScene) {
		displayingFor = capitalShipButton;
		this.parentScene = parentScene;

		// The image sprite is replaced on each call, taking the texture region of the button being
		// shown.
		if(technologyImage != null) popUpInside.detachChild(technologyImage);
		technologyImage = new Sprite(CONTENT_V_OFFSET, CONTENT_V_OFFSET, capitalShipButton.getTextureRegion(), gameContext.getVertexBufferObjectManager());
		popUpInside.attachChild(technologyImage);

		sciencePointsRequired.setText(String.valueOf(capitalShipButton.getShipType().getSciencePointsRequired()));
		technologyName.setText(gameContext.getResourceText(displayingFor.getShipType().getNameResId()));
		float descriptionXPosition = technologyDescription.getX();
		// Detached and rebuilt with room for the description plus 20 characters, placed PADDING
		// below the image.
		popUpInside.detachChild(technologyDescription);
		String text = gameContext.getResourceText(displayingFor.getShipType().getDescriptionResId());
		technologyDescription = this.addText(null, descriptionXPosition, technologyImage.getY()+technologyImage.getHeight()+PADDING, gameContext.getFontProvider().getFontSmall(), "", text.length()+20);
		technologyDescription.setColor(ColorHelper.BLUE);
		TextHelper.populateText(technologyDescription, popUpInside.getWidth()-PADDING, text);

		// Visibility doubles as registration state: the confirm button is registered only when it
		// turns visible, so repeated calls for unresearched ships do not register it twice.
		if(!researched) {
			if(!confirmBtn.isVisible()) {
				confirmBtn.setVisible(true);
				registerTouchArea(confirmBtn);
			}
		} else {
			confirmBtn.setVisible(false);
			unregisterTouchArea(confirmBtn);
		}
		this.show(this.parentScene);
	}

	@Override
	protected void confirmed() {
		super.confirmed();
		// The free version never researches here; it opens a full-version popup over the same
		// parent scene.
		if(gameContext.isFreeVersion()) {
			GenericGetFullVersionView getFullVersionView = new GenericGetFullVersionView(camera, gameContext);
			getFullVersionView.show(parentScene);
		} else {
			// Points are checked before calling the listener; with too few, a message is shown and
			// nothing is researched.
			if(displayingFor.getShipType().getSciencePointsRequired() <= gameContext.getGameDetails().getSciencePoints()) {
				listener.research(displayingFor.getShipType());
			} else {
				messageManager.showMessage(gameContext.getResourceText(R.string.insufficient_science_points));
			}
		}
	}

	public interface ShipResearchViewListener {

		public void research(ShipType shipType);

	}

}
