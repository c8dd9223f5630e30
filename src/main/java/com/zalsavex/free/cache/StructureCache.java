package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.structure.CannonStructure;
import com.zalsavex.free.object.structure.Factory;
import com.zalsavex.free.object.structure.Mine;
import com.zalsavex.free.object.structure.Structure;
import com.zalsavex.free.object.structure.StructureDialog;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Cache for {@link Structure}s.
 *
 */
public class StructureCache extends ObjectCache<Structure<?>, StructureCacheKey> {
	/** Initial number of {@link Structure}s. */
	private static final int INITIAL_NUMBER_OF_STRUCTURES = 5;
	/** Cache cannon shots for {@link CannonStructure}. */
	private final CannonShotCache cannonShotCache;
	/** Instance of structure dialog, shared by all created structures. */
	private StructureDialog structureDialog;

	/**
	 * Constructor.
	 * @param gameContext gameContext
	 * @param battleContext battleContext
	 * @param cannonShotCache cannon shot cache which is needed by cannons
	 * @param hud HUD for the structure dialog
	 */
	public StructureCache(GameContext gameContext, BattleContext battleContext, CannonShotCache cannonShotCache, HUD hud) {
		super(INITIAL_NUMBER_OF_STRUCTURES, gameContext, battleContext);
		this.cannonShotCache = cannonShotCache;
		// One dialog is built per cache and handed to every structure it creates, so they all
		// share it.
		this.structureDialog = new StructureDialog(hud, gameContext, battleContext);
	}

	@Override
	protected Structure<?> createInstance(StructureCacheKey key) {
		ITextureRegion texture = getTexture(key);
		Structure<?> structure;

		// Only cannons get the cannon shot cache; mines and factories need just the texture and
		// the shared dialog.
		switch (key.getStructureType()) {
			case MINE:
				structure = new Mine(texture, getVertexBufferObjectManager(), this, key, structureDialog);
				break;
			case FACTORY:
				structure = new Factory(texture, getVertexBufferObjectManager(), this, key, structureDialog);
				break;
			case CANNON:
				structure = new CannonStructure(texture, getVertexBufferObjectManager(), cannonShotCache, this, key, structureDialog);
				break;
			default:
				// A structure type without a case fails on creation, so new types need a branch
				// here.
				throw new RuntimeException("Unknown structure type: " + key); 
		}
		return structure;
	}

	@Override
	protected ITextureRegion loadTexture(StructureCacheKey key) {
		StringBuffer textureName = new StringBuffer("gfx/structures/");
		// The whole path is lowercased, so a type printing as MINE loads gfx/structures/mine.png.
		textureName.append(key.getStructureType()).append(".png");
		return TextureHelper.loadTexture(getAssetManager(), getTextureManager(), textureName.toString().toLowerCase());
	}
}
