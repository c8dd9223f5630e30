/*
 * Identifies a cached planet by its planet type alone, so two keys with the same type are equal
 * and share one hash.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.planet.PlanetType;

/**
 * Cache key for caching planets.
 *
 */
public class PlanetCacheKey implements CacheKey {
	private final PlanetType planetType;

	public PlanetCacheKey(PlanetType planetType) {
		this.planetType = planetType;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof PlanetCacheKey) {
			PlanetCacheKey key = (PlanetCacheKey) obj;
			result = planetType == key.planetType;
		}
		return result;
	}

	/**
	 * The type must not be null, since the hash is taken from it directly.
	 */
	@Override
	public int hashCode() {
		return planetType.hashCode();
	}

	public PlanetType getPlanetType() {
		return planetType;
	}
}
