/*
 * Builds pooled Planet objects for the generic ObjectCache base, one kind per planet type. The
 * constructor loads a selection texture once, and loadTexture maps each key to its own planet
 * image. createInstance joins the two through the inherited getTexture.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetInfo;
import com.zalsavex.free.view.SceneWrapper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Cache for planets.
 *
 */
public class PlanetCache extends ObjectCache<Planet, PlanetCacheKey> {
	/** Initial number of planets. */
	private static final int INITIAL_NUMBER = 5;
	/** Cache for build queue items, passed to planets. */
	private final BuildQueueItemCache buildQueueItemCache;
	/** Texture used for selection of planet. */
	private final ITextureRegion planetSelectionTexture;
	/** Scene for displaying information. */
	private final SceneWrapper scene;

	/**
	 * The selection texture is loaded here once and shared by the selection sprite of every planet
	 * this cache creates.
	 */
	public PlanetCache(GameContext gameContext, BattleContext battleContext, BuildQueueItemCache buildQueueItemCache, SceneWrapper scene) {
		super(INITIAL_NUMBER, gameContext, battleContext);
		this.buildQueueItemCache = buildQueueItemCache;
		this.scene = scene;
		planetSelectionTexture = TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/planets/selection.png");
	}

	/**
	 * Each planet gets its own selection sprite, a fresh PlanetInfo for the key's type, and a
	 * reference back to this cache and its key.
	 */
	@Override
	protected Planet createInstance(PlanetCacheKey key) {
		ITextureRegion planetTexture = getTexture(key);
		return new Planet(new Sprite(0, 0, planetSelectionTexture, getVertexBufferObjectManager()), buildQueueItemCache, new PlanetInfo(key.getPlanetType()), scene, planetTexture, getVertexBufferObjectManager(), this, key);
	}

	/**
	 * The file name comes from the type's index, so index 3 gives gfx/planets/planet_3.png.
	 */
	@Override
	protected ITextureRegion loadTexture(PlanetCacheKey key) {
		StringBuffer textureNameBuffer = new StringBuffer("gfx/planets/planet_");
		textureNameBuffer.append(key.getPlanetType().getIndex()).append(".png");
		return TextureHelper.loadTexture(getAssetManager(), getTextureManager(), textureNameBuffer.toString());
	}
}
