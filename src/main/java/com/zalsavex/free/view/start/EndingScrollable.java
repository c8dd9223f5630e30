/*
 * Builds the scrolling text shown at the end of a game. After the base Scrollable setup, a win
 * adds one ending text chosen by faction and a loss adds the single loss text. A large,
 * horizontally centered "the end" line is then placed directly below the last attached child.
 */
package com.zalsavex.free.view.start;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.map.Faction;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class EndingScrollable extends Scrollable {

	private final Faction faction;

	private final boolean won;

	public EndingScrollable(final Faction faction, final GameContext gameContext, final boolean won) {
		super(gameContext);
		this.faction = faction;
		this.won = won;
	}

	@Override
	public void create(final float lineWidth) {
		super.create(lineWidth);

		if (won) {
			switch (faction) {
			case HUMANS:
				addText(R.string.ending_humans);
				break;
			case PURITES:
				addText(R.string.ending_purites);
				break;
			case INSECTS:
				addText(R.string.ending_insects);
				break;
			case CYBORGS:
				addText(R.string.ending_cyborgs);
				break;
			// A winning faction other than the four listed adds no ending text.
			default:
				break;
			}
		} else {
			addText(R.string.ending_lost);
		}

		// The cast requires the last attached child to be a RectangularShape, since its bottom
		// edge sets where the final line goes.
		final IEntity lastChild = getLastChild();
		final Text textField = new Text(0, ((RectangularShape) lastChild).getY() + ((RectangularShape) lastChild).getHeight(), gameContext.getFontProvider().getFontLarge(),
				gameContext.getResourceText(R.string.the_end), new TextOptions(HorizontalAlign.LEFT), gameContext.getVertexBufferObjectManager());
		// Centers the line within lineWidth, e.g. a lineWidth of 600 and a text width of 200 give
		// x = 200.
		textField.setPosition((lineWidth - textField.getWidth()) / 2, textField.getY());
		attachChild(textField);
	}

}
