/*
 * Builds pooled ships for the generic ObjectCache base, choosing the concrete class from the key's
 * ship type. Each ship gets the faction's texture from the inherited getTexture, a selection
 * sprite from the aura cache, an optional jet stream, and the shared fire cache. The aura and fire
 * caches are made once in the constructor and shared by all ships this cache creates.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.jetstream.JetStream;
import com.zalsavex.free.object.jetstream.JetStreamProvider;
import com.zalsavex.free.object.ship.Bomber;
import com.zalsavex.free.object.ship.Cruiser;
import com.zalsavex.free.object.ship.DropShip;
import com.zalsavex.free.object.ship.Interceptor;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Cache for ships.
 *
 */
public class ShipsCache extends ObjectCache<Ship, ShipCacheKey> {
	/** Initial number of ships. */
	private static final int INITIAL_NUMBER_OF_SHIPS = 5;
	/** Provides jet streams. */
	private final JetStreamProvider jetStreamProvider;
	/** Cache ships' auras. */
	private ShipAuraTextureCache shipAuraTextureCache;
	/** Fire cache. */
	private FireCache fireCache;

	public ShipsCache(GameContext gameContext, BattleContext battleContext, JetStreamProvider jetStreamProvider) {
		super(INITIAL_NUMBER_OF_SHIPS, gameContext, battleContext);
		this.jetStreamProvider = jetStreamProvider;
		createRequiredCaches();
	}

	/**
	 * Being protected, a subclass may override it to build different caches; it runs from the
	 * constructor.
	 */
	protected void createRequiredCaches() {
		shipAuraTextureCache = new ShipAuraTextureCache(gameContext);
		fireCache = new FireCache(gameContext, battleContext);
	}

	@Override
	protected Ship createInstance(ShipCacheKey key) {
		ITextureRegion texture = getTexture(key);
		JetStream jetStream = null;
		if (jetStreamProvider != null) { // Jet stream is optional
			jetStream = jetStreamProvider.create(key);
		}
		// For a NEUTRAL key the aura map holds no entry, so the sprite gets a null texture region.
		Sprite selection = new Sprite(0, 0, shipAuraTextureCache.get(key), getVertexBufferObjectManager());
		Ship ship;
		// Each branch passes the same arguments apart from the class; a type without a branch
		// throws a RuntimeException that names the key.
		switch (key.getShipType()) {
			case INTERCEPTOR:
				ship = new Interceptor(selection, key.getFaction(), null, battleContext, texture, getVertexBufferObjectManager(), this, key, jetStream, fireCache);
				break;
			case BOMBER:
				ship = new Bomber(selection, key.getFaction(), null, battleContext, texture, getVertexBufferObjectManager(), this, key, jetStream, fireCache);
				break;
			case DROPSHIP:
				ship = new DropShip(selection, key.getFaction(), null, battleContext, texture, getVertexBufferObjectManager(), this, key, jetStream, fireCache);
				break;
			case CRUISER:
				ship = new Cruiser(selection, key.getFaction(), null, battleContext, texture, getVertexBufferObjectManager(), this, key, jetStream, fireCache);
				break;
			default:
				throw new RuntimeException("Unknown ship type: " + key); 
		}
		return ship;
	}

	/**
	 * The choice of texture by faction and type is left to TextureHelper.loadShipTexture.
	 */
	@Override
	protected ITextureRegion loadTexture(ShipCacheKey key) {
		return TextureHelper.loadShipTexture(getAssetManager(),
				getTextureManager(), key.getFaction(), key.getShipType());
	}
}
