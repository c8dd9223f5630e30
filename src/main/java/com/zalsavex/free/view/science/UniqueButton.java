/*
 * A yellow-tinted button with the unique-science label that sweeps a faint glow sprite across
 * itself from left to right every six seconds. The glow is a child sprite kept hidden between
 * sweeps. A repeating timer calls shine, which restarts one reused move modifier. That modifier's
 * listener shows the glow when a sweep starts and hides it when the sweep ends.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class UniqueButton extends SimpleButton {
	private final MoveXModifier shineModifier;
	private final Sprite shining;

	public UniqueButton(final GameContext gameContext, final ButtonListener listener) {
		super(0, 0, gameContext.getResourceText(R.string.science_tab_unique), TextureHelper.loadTexture(gameContext.getAssets(), gameContext.getTextureManager(), "gfx/science/buy_btn.png"), gameContext.getFontProvider().getFont(), Color.WHITE, gameContext.getVertexBufferObjectManager(), listener);
		setColor(Color.YELLOW);

		shining = new Sprite(0, 0, TextureHelper.loadTexture(gameContext.getAssets(), gameContext.getTextureManager(), "gfx/science/buy_btn_glow.png"),  gameContext.getVertexBufferObjectManager());
		// Centres the glow vertically; for example, a 60-pixel button with a 40-pixel glow gives
		// an offset of 10.
		final float offset = (getHeight() - shining.getHeight()) / 2.0f;
		shining.setPosition(0, offset);
		shining.setAlpha(0.2f);
		shining.setVisible(false);

		// The sweep ends where the glow's right gap equals its vertical gap: with width 200, glow
		// width 40 and offset 10, x runs from 0 to 150 over 0.8 seconds.
		shineModifier = new MoveXModifier(0.8f, 0, getWidth() - shining.getWidth() - offset, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				shining.setVisible(true);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				shining.setVisible(false);
			}
		});

		attachChild(shining);

		registerUpdateHandler(new TimerHandler(6, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				shine();
			}
		}));
	}

	private void shine() {
		// The same modifier instance is reused, so it must be reset before each run or it would
		// stay finished.
		shineModifier.reset();
		shining.registerEntityModifier(shineModifier);
	}
}
