/*
 * A science grid cell that shows a technology as a row of icons and reflects its state by dimming
 * or a tick mark. The constructor puts the sprite onto the owning science view, and a touch down
 * reports the button back to that view. displayFor repositions and refills the cell each time it
 * is reused for another technology and level, then applies the state through setState.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.common.SpriteWrapper;
import com.zalsavex.free.science.ButtonPosition;
import com.zalsavex.free.science.TechnologyLevel;
import com.zalsavex.free.science.TechnologyState;
import com.zalsavex.free.science.TechnologyType;

import java.util.Map;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ScienceButton extends SpriteWrapper {

	private static final int BUTTON_H_GAP = 40;
	private static final int BUTTON_V_GAP = 30;
	private static final int CONSOLE_GAP = 50;
	private static final int ICON_GAP = 4;
	private final ScienceView scienceView;

	private TechnologyType technologyType;
	private TechnologyLevel technologyLevel;
	/**
	 * Created once and reused; setState attaches it only if it is not already a child.
	 */
	private final Sprite tick;
	private TechnologyState technologyState;
	private final Map<TechnologyType, ITextureRegion> technologyTextures;

	private final VertexBufferObjectManager vertexBufferObjectManager;

	public ScienceButton(ITextureRegion textureRegion, ITextureRegion tickRegion,
			Map<TechnologyType, ITextureRegion> technologyTextures, ScienceView scienceView,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(textureRegion, vertexBufferObjectManager);
		this.technologyTextures = technologyTextures;
		this.scienceView = scienceView;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		tick = new Sprite(0, 0, tickRegion, vertexBufferObjectManager);
		scienceView.attachChild(sprite);
	}

	@Override
	protected boolean onSpriteTouched(final TouchEvent touchEvent, final float touchAreaLocalX,
			final float touchAreaLocalY) {

		boolean returnValue = false;

		if (touchEvent.isActionDown()) {
			scienceView.pressed(this);
			returnValue = true;
		}
		return returnValue;
	}

	public void displayFor(final TechnologyType technologyType, final TechnologyLevel technologyLevel,
			final TechnologyState technologyState) {
		this.technologyType = technologyType;
		this.technologyLevel = technologyLevel;

		// Removes the icons and tick of a previous display, so reusing the button never stacks old
		// children.
		detachChildren();

		final int length = ButtonPosition.values().length;
		// Buttons form a row centred in the camera width, one column per button position, with
		// rows stacked by level below a top offset of 130. For example, 4 positions of width 100
		// span 4*100 + 3*40 = 520.
		final float totalButtonsWidth = getWidth() * length + BUTTON_H_GAP * (length - 1);
		final float startX = (ExodusActivity.CAMERA_WIDTH - totalButtonsWidth) / 2;
		setPosition(startX + (BUTTON_H_GAP + getWidth()) * technologyType.getButtonPosition().getIndex(),
				130 + (BUTTON_V_GAP + getHeight()) * (technologyLevel.getLevel() - 1));

		// The level sets the icon count. Level 3 with 20-wide icons needs 3*20 + 2*4 = 68 and
		// starts at (width - 68) / 2. The map must hold every type passed in, since its width is
		// read at once.
		final int iconCount = technologyLevel.getLevel();
		final ITextureRegion technologyTexture = technologyTextures.get(technologyType);
		final float iconsTotalWidth = iconCount * technologyTexture.getWidth() + (iconCount - 1) * ICON_GAP;
		float iconsStartX = (getWidth() - iconsTotalWidth) / 2;

		for (int i = 0; i < iconCount; i++) {
			final Sprite technologySprite = new Sprite(0, 0, technologyTexture, vertexBufferObjectManager);
			technologySprite.setPosition(iconsStartX + i * (technologyTexture.getWidth() + ICON_GAP),
					(getHeight() - technologySprite.getHeight()) / 2);
			attachChild(technologySprite);
		}

		setState(technologyState);

	}

	public void setState(final TechnologyState technologyState) {
		this.technologyState = technologyState;

		// Only the first two states change alpha; a researched button keeps its children's current
		// alpha and gains the tick, half overhanging the top-right corner.
		switch (technologyState) {
		case AVAILABLE:
			setChildrenAlpha(1.0f);
			break;
		case NOT_AVAILABLE:
			setChildrenAlpha(0.5f);
			break;
		case RESEARCHED:
			if (getChildIndex(tick) == -1) {
				tick.setPosition(getWidth() - tick.getWidth() / 2, -tick.getHeight() / 2);
				attachChild(tick);
			}
			break;
		}
	}

	private void setChildrenAlpha(final float alpha) {
		for (int i = 0; i < getChildCount(); i++) {
			getChild(i).setAlpha(alpha);
		}
	}

	public TechnologyLevel getTechnologyLevel() {
		return technologyLevel;
	}

	public TechnologyType getTechnologyType() {
		return technologyType;
	}

	public TechnologyState getTechnologyState() {
		return technologyState;
	}
	
	public ITextureRegion getTechnologyTexture() {
		return technologyTextures.get(technologyType);
	}
}
