/*
 * Shows one faction's logo as a touchable sprite pinned to a screen corner chosen by its faction.
 * The constructor registers the logo with the scene for touches and then places it. A touch-down
 * opens an info dialog for that faction. markAsDefeated attaches a red "defeated" banner as a
 * child once, and that banner's presence is the only defeated state that isDefeated reads.
 */
package com.zalsavex.free.view.strategic;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.start.FactionInfoDialog;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class FactionLogo extends Sprite {

	private final GameContext gameContext;
	private final ZoomCamera camera;
	private final Faction faction;
	private final SceneWrapper scene;
	
	private RectangleBanner defeated;
	
	public FactionLogo(ZoomCamera camera, GameContext gameContext, Faction faction, SceneWrapper scene, int x, int y, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(x, y, pTextureRegion, pVertexBufferObjectManager);
		this.camera = camera;
		this.gameContext = gameContext;
		this.faction = faction;
		this.scene = scene;
		// Registering the logo as a touch area is what lets onAreaTouched fire; without it the
		// dialog never opens.
		scene.registerTouchArea(this);
		// Placement runs after super so getWidth and getHeight already hold the texture size the
		// corner math needs.
		setPosition();
	}
	
	/**
	 * Puts HUMANS top-left, PURITES top-right, INSECTS bottom-left and CYBORGS bottom-right. For
	 * example, CYBORGS with an 80-wide logo lands at x = CAMERA_WIDTH - 80. Any other faction
	 * keeps the x and y passed to the constructor.
	 */
	private void setPosition() {
		float logoMargin = 0;
		// The top row starts 75 pixels down instead of at 0.
		float firstLogoY = 75;
		switch (faction) {
		case HUMANS:
			setPosition(logoMargin, firstLogoY);
			break;
		case PURITES:
			setPosition(ExodusActivity.CAMERA_WIDTH - getWidth() - logoMargin, firstLogoY);
			break;
		case INSECTS:
			setPosition(logoMargin, ExodusActivity.CAMERA_HEIGHT - getHeight() - logoMargin);
			break;
		case CYBORGS:
			setPosition(ExodusActivity.CAMERA_WIDTH - getWidth() - logoMargin, ExodusActivity.CAMERA_HEIGHT - getHeight() - logoMargin);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean ret = false;
		// Only the down action opens the dialog, so one tap opens one dialog instead of one per
		// move or up event; returning true marks the event as consumed.
		if (pSceneTouchEvent.isActionDown()) {
			new FactionInfoDialog(camera, gameContext, faction, null, false).show(scene);
			ret = true;
		}
		return ret;
	}
	
	public boolean isDefeated() {
		return defeated != null;
	}
	
	public Faction getFaction() {
		return faction;
	}
	
	public void markAsDefeated() {
		// The null check keeps repeated calls from stacking more than one banner on the logo.
		if (!isDefeated()) {
			defeated = new RectangleBanner(gameContext, R.string.defeated, 5, gameContext.getFontProvider().getFontSmaller(), Color.WHITE, ColorHelper.RED, getVertexBufferObjectManager());
			attachChild(defeated);
		}
	}
}
