/*
 * Builds a coloured rectangle that wraps one localized text line with equal padding on every side,
 * then tilts it by -45 degrees about its own centre so it reads as a diagonal stamp.
 */
package com.zalsavex.free.view.strategic;

import com.zalsavex.free.GameContext;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectangleBanner extends Rectangle {

	public RectangleBanner(GameContext gameContext, int textResId, float pixelsPadding, Font font, Color textColor, Color bannerColor, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Starts at zero size because the final size depends on the text measured below.
		super(0, 0, 0, 0, pVertexBufferObjectManager);
		setColor(bannerColor);
		
		// Insetting the text by the padding on both axes leaves an equal margin on the top and
		// left.
		Text text = new Text(pixelsPadding, pixelsPadding, font, gameContext.getResourceText(textResId), pVertexBufferObjectManager);
		text.setColor(textColor);
		attachChild(text);
		
		// For example, text 100 by 20 with 5 padding gives a 110 by 30 banner.
		setWidth(text.getWidth() + pixelsPadding * 2);
		setHeight(text.getHeight() + pixelsPadding * 2);
		
		setPosition((getWidth() - getWidth()) / 2, (getHeight() - getHeight()) / 2);
		setRotationCenter(getWidth() / 2, getHeight() / 2);
		setRotation(-45);
	}
}
