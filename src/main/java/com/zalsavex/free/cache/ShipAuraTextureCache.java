/*
 * Loads every ship selection texture up front and serves them by faction and ship type.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.ShipType;

import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Caches auras of ships ({@link ITextureRegion}).
 *
 */
public class ShipAuraTextureCache {
	/** Cache map. */
	Map<ShipCacheKey, ITextureRegion> textures = new HashMap<ShipCacheKey, ITextureRegion>();

	/**
	 * The neutral faction is skipped, so get returns null for neutral keys. Capital types omit the
	 * faction prefix, so each faction loads the same file: a non-capital type named X with path
	 * key p gives gfx/ships/selection/p_x.png, while a capital one gives
	 * gfx/ships/selection/x.png.
	 */
	public ShipAuraTextureCache(GameContext gameContext) {
		for (Faction faction : Faction.values()) {
			if (faction == Faction.NEUTRAL) {
				continue;
			}
			for (ShipType shipType : ShipType.values()) {
				StringBuffer textureName = new StringBuffer("gfx/ships/selection/");
				if (!shipType.isCapital()) { // Capital ships have same texture for all factions so we don't put faction into path
					textureName.append(faction.getPathKey()).append("_");
				}
				textureName.append(shipType.toString().toLowerCase()).append(".png");
				textures.put(new ShipCacheKey(faction, shipType), TextureHelper.loadTexture(gameContext.getAssets(), gameContext.getTextureManager(), textureName.toString()));
			}
		}
	}

	public ITextureRegion get(ShipCacheKey key) {
		return textures.get(key);
	}
}
