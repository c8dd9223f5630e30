/*
 * Base for scripted tutorial battles that run on the normal battle view. On show it turns off the
 * AI and starts a TutorialHelper keyed by the subclass's resource name part. It builds a
 * single-territory battle, leaves saveState empty so no state is stored, and hands messages and
 * key presses to the helper. Subclasses supply the name part and can override loadBattle to set up
 * their own map.
 */
package com.zalsavex.free.view.tutorial;

import android.view.KeyEvent;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleBuilder;
import com.zalsavex.free.common.SpriteWrapper;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.battle.BattleView;

import java.util.HashMap;
import java.util.Map;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class TutorialBattle extends BattleView {
	/**
	 * Set only in show, so displayMessage and onKeyDown must not be called before show has run.
	 */
	protected TutorialHelper tutorialHelper;

	public TutorialBattle(ZoomCamera camera, GameContext gameContext, Background background) {
		super(camera, gameContext, background);
	}

	@Override
	public void saveState() {
		
	}
	
	@Override
	public void show(SceneWrapper scene) {
		super.show(scene);
		
		// The AI stays off so that only the tutorial script and the player move units during the
		// tutorial.
		battleContext.setAiEnabled(false);
		
		// The helper is given this view and the resource name part, for example "tutorial_battle_"
		// from TutorialBattleFight.
		tutorialHelper = new TutorialHelper(this, getResourcenamePart());
		tutorialHelper.start();
	}

	@Override
	protected Battle loadBattle() {
		// The battle uses a territory of id 1 for the CYBORGS faction, with hexagon textures
		// loaded only for that faction and NEUTRAL.
		Faction faction = Faction.CYBORGS;
		Map<Faction, ITextureRegion> factionTerritoryTextures = new HashMap<Faction, ITextureRegion>();
		factionTerritoryTextures.put(faction, TextureHelper.loadFactionHexagonTexture(getAssetManager(), getTextureManager(), faction));
		factionTerritoryTextures.put(Faction.NEUTRAL, TextureHelper.loadFactionHexagonTexture(getAssetManager(), getTextureManager(), Faction.NEUTRAL));
		Territory territory = new Territory(1, faction,  factionTerritoryTextures, null, getVertexBufferObjectManager());
		
		Battle battle = BattleBuilder.build(territory, 1, 1, 1, null);
		
		return battle;
	}

	protected void displayMessage(int messageId) {
		tutorialHelper.displayMessage(messageId);
	}

	protected void displayMessage(int messageId, RectangularShape shape, boolean hud) {
		tutorialHelper.displayMessage(messageId, shape, hud);
	}
	
	protected void displayMessage(int messageId, RectangularShape shape) {
		tutorialHelper.displayMessage(messageId, shape);
	}

	protected void displayMessage(int messageId, SpriteWrapper element) {
		tutorialHelper.displayMessage(messageId, element);
	}

	protected void displayMessage(int messageId, float x, float y, float width, float height, IEntity parent, boolean hud) {
		tutorialHelper.displayMessage(messageId, x, y, width, height, parent, hud);
	}
	
	/**
	 * All key presses go to the helper, and its return value is passed back, so the base view's
	 * key handling is not called here.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, final KeyEvent pEvent) {
		return tutorialHelper.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Prefix handed to TutorialHelper that picks this tutorial's resources.
	 */
	protected abstract String getResourcenamePart();
	
}
