/*
 * Key for rocket lookups; the private constructor leaves INSTANCE, for TYPE_1, as the only key
 * that can exist.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.object.weapon.RocketType;

/**
 * Cache key for caching rockets.
 *
 */
public class RocketCacheKey implements CacheKey {
	public static final RocketCacheKey INSTANCE = new RocketCacheKey(RocketType.TYPE_1);

	private final RocketType rocketType;

	// use instance
	private RocketCacheKey(RocketType rocketType) {
		this.rocketType = rocketType;
	}

	/**
	 * With a single instance, equality reduces to comparing the rocket type by identity, which is
	 * enough for enum constants.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof RocketCacheKey) {
			RocketCacheKey key = (RocketCacheKey) obj;
			result = rocketType == key.rocketType;
		}
		return result;
	}

	@Override
	public int hashCode() {
		return rocketType.hashCode();
	}

	public RocketType getRocketType() {
		return rocketType;
	}
}
