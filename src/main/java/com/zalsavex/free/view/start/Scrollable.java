/*
 * Stacks text fields vertically in one entity. Each new field is placed at the bottom edge of the
 * last attached child and word-wrapped to the width given in create, so create must run before any
 * text is added.
 */
package com.zalsavex.free.view.start;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.helper.TextHelper;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public abstract class Scrollable extends Entity {

	protected final GameContext gameContext;
	private float maxWidth;

	public Scrollable(GameContext gameContext) {
		this.gameContext = gameContext;
	}

	public void create(float maxWidth) {
		this.maxWidth = maxWidth;
	}

	/**
	 * A part is a header in the regular font, its body in the smaller font, and a blank line as
	 * spacing.
	 */
	protected void addPart(int headerResId, int textResId) {
		addHeader(headerResId);
		addText(textResId);
		addSpacer();
	}

	protected void addSpacer() {
		addText(gameContext.getFontProvider().getFont(), " ");
	}

	protected void addHeader(int resId) {
		addText(gameContext.getFontProvider().getFont(), gameContext.getResourceText(resId));
	}

	protected void addText(int resId) {
		addText(gameContext.getFontProvider().getFontSmaller(), gameContext.getResourceText(resId));
	}

	protected void addText(Font font, String text) {
		float y = 0;
		// Every child is cast to RectangularShape. With no child yet, the first field starts at y
		// = 0.
		RectangularShape previous = (RectangularShape) getLastChild();
		if (previous != null) {
			y = previous.getY() + previous.getHeight() ;
		}
		// The capacity is the text length plus 100, because it is fixed when the Text is built and
		// the field starts empty.
		Text textField = new Text(0, y, font, "", text.length() + 100,
				new TextOptions(HorizontalAlign.LEFT),
				gameContext.getVertexBufferObjectManager());
		attachChild(textField);
		TextHelper.populateText(textField, maxWidth, text);
	}

	/**
	 * Assumes at least one child. Because all fields are stacked top to bottom, the height is the
	 * bottom edge of the last and lowest one.
	 */
	public float getHeight() {
		RectangularShape lastChild = (RectangularShape) getLastChild();
		return lastChild.getY() + lastChild.getHeight();
	}
}
