/*
 * Fills the scrolling intro with six groups of header, body and spacer taken from string
 * resources. It ends with one line in the large font, centred across the available width.
 */
package com.zalsavex.free.view.start;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class IntroScrollable extends Scrollable {

	public IntroScrollable(GameContext gameContext) {
		super(gameContext);
	}

	@Override
	public void create(float maxWidth) {
		super.create(maxWidth);
		addPart(R.string.i_1, R.string.i_1_text);
		addPart(R.string.i_2, R.string.i_2_text);
		addPart(R.string.i_3, R.string.i_3_text);
		addPart(R.string.i_4, R.string.i_4_text);
		addPart(R.string.i_5, R.string.i_5_text);
		addPart(R.string.i_6, R.string.i_6_text);

		// The final line starts at the bottom edge of the last stacked child. With a maxWidth of
		// 600 and a 200-wide line, x = (600 - 200) / 2 = 200.
		RectangularShape previous = (RectangularShape) getLastChild();
		float y = previous.getY() + previous.getHeight();
		// add the final line, centered
		Text textField = new Text(0, y, gameContext.getFontProvider()
				.getFontLarge(),
				gameContext.getResourceText(R.string.i_7),
				new TextOptions(HorizontalAlign.LEFT),
				gameContext.getVertexBufferObjectManager());
		textField
		.setPosition((maxWidth - textField.getWidth()) / 2.0f,
				textField.getY());
		attachChild(textField);
	}
}
