/*
 * Supplies pooled Rocket objects for the generic ObjectCache base. Each new rocket gets RocketInfo
 * for the key's rocket type, the texture from the inherited getTexture, and its own jet stream.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.jetstream.JetStreamProvider;
import com.zalsavex.free.object.weapon.Rocket;
import com.zalsavex.free.object.weapon.RocketInfo;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Cache for rockets.
 *
 */
public class RocketCache extends ObjectCache<Rocket, RocketCacheKey> {
	/** Initial number of rockets. */
	private static final int INITIAL_NUMBER_OF_ROCKETS = 5;
	/** Provides jet streams. */
	private final JetStreamProvider jetStreamProvider;

	public RocketCache(GameContext gameContext, BattleContext battleContext, JetStreamProvider jetStreamProvider) {
		super(INITIAL_NUMBER_OF_ROCKETS, gameContext, battleContext);
		this.jetStreamProvider = jetStreamProvider;
	}

	/**
	 * The jet stream is requested with a null key rather than a ship key.
	 */
	@Override
	protected Rocket createInstance(RocketCacheKey key) {
		ITextureRegion texture = getTexture(key);
		return new Rocket(new RocketInfo(key.getRocketType()), texture, getVertexBufferObjectManager(), this, key, jetStreamProvider.create(null));
	}

	/**
	 * The path is fixed, so every rocket key maps to the same image whatever its type.
	 */
	@Override
	protected ITextureRegion loadTexture(RocketCacheKey key) {
		StringBuffer textureNameBuffer = new StringBuffer("gfx/ships/rocket.png");
		return TextureHelper.loadTexture(getAssetManager(),
				getTextureManager(), textureNameBuffer.toString().toLowerCase());
	}
}
