/*
 * A doubled-size ship image that acts as a press-and-release button for one ship type, reporting a
 * completed tap to its listener and optionally carrying a researched banner. The touch handler
 * tracks an armed flag, so a press counts only when the touch went down on this button and was
 * lifted without a cancel or outside event in between.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.common.SpriteWrapper;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.strategic.RectangleBanner;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CapitalShipButton extends SpriteWrapper implements Button {

	/**
	 * Set on touch down and cleared on cancel, outside or release; a release fires the listener
	 * only while it is set.
	 */
	private boolean armed = false;
	private final ShipType shipType;
	private final GameContext gameContext;

	private final ITextureRegion textureRegion;
	private final ButtonListener listener;
	private RectangleBanner researchedBanner;
	private final VertexBufferObjectManager vertexBufferObjectManager;

	public CapitalShipButton(GameContext gameContext, ShipType shipType, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager, ButtonListener listener, boolean researched) {
		super(textureRegion, vertexBufferObjectManager);
		this.gameContext = gameContext;
		this.shipType = shipType;
		this.textureRegion = textureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		sprite.setScale(2.0f);

		this.listener = listener;
		// Runs last because the banner needs the context and buffer manager assigned above.
		if (researched) {
			markAsResearched();
		}
	}

	@Override
	protected boolean onSpriteTouched(final TouchEvent touchEvent, final float touchAreaLocalX,
			final float touchAreaLocalY) {
		// The event counts as handled only on a down, or on a move or up while armed; cancel and
		// outside always return false.
		boolean returnValue = false;

		switch (touchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			armed = true;
			returnValue = true;
			break;
		case TouchEvent.ACTION_CANCEL:
		case TouchEvent.ACTION_OUTSIDE:
			armed = false;
			break;
		case TouchEvent.ACTION_UP:
			returnValue = armed;
			if (armed) {
				armed = false;
				if (listener != null) {
					listener.pressed(this);
				}
			}
			break;
		case TouchEvent.ACTION_MOVE:
			returnValue = armed;
			break;
		}
		return returnValue;
	}

	public ShipType getShipType() {
		return shipType;
	}

	public ITextureRegion getTextureRegion() {
		return textureRegion;
	}

	public void markAsResearched() {
		// The null check makes repeated calls attach only one banner.
		if (researchedBanner == null) {
			researchedBanner = new RectangleBanner(gameContext, R.string.researched, 5.0f, gameContext
					.getFontProvider().getFontSmaller(), ColorHelper.BLUE, ColorHelper.LIGHT_BLUE,
					vertexBufferObjectManager);
			researchedBanner.setScale(0.5f);
			attachChild(researchedBanner);
		}
	}
}
