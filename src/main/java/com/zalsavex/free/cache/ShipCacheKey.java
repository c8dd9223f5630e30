/*
 * Identifies a cached ship by faction plus ship type; both must match for two keys to be equal.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.ShipType;

/**
 * Cache key for caching ships.
 *
 */
public class ShipCacheKey implements CacheKey {
	private final Faction faction;
	private final ShipType shipType;

	public ShipCacheKey(Faction faction, ShipType shipType) {
		this.faction = faction;
		this.shipType = shipType;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof ShipCacheKey) {
			ShipCacheKey key = (ShipCacheKey) obj;
			result = faction == key.faction && shipType == key.shipType;
		}
		return result;
	}

	/**
	 * Summing the two hashes keeps equal keys on equal hashes; different pairs may collide, and
	 * equals then tells them apart. Neither field may be null.
	 */
	@Override
	public int hashCode() {
		return faction.hashCode() + shipType.hashCode();
	}

	public Faction getFaction() {
		return faction;
	}

	public ShipType getShipType() {
		return shipType;
	}
}
