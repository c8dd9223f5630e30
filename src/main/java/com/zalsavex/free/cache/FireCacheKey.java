/*
 * The single key for the fire pool. The constructor is private and only INSTANCE is created, so
 * every fire is filed under RocketType.TYPE_1. equals and hashCode both use rocketType, which
 * keeps lookups consistent. If further instances were ever created, two keys with the same rocket
 * type would be equal and share one pool.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.object.weapon.RocketType;

/**
 * Fires are keyed by RocketType; a single shared key instance is provided.
 */
public class FireCacheKey implements CacheKey {
    public static final FireCacheKey INSTANCE = new FireCacheKey(RocketType.TYPE_1);

    private final RocketType rocketType;

    private FireCacheKey(RocketType rocketType) {
        this.rocketType = rocketType;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if ((o != null) && (o instanceof FireCacheKey)) {
            FireCacheKey other = (FireCacheKey) o;
            // Compares by reference, so two keys match only when they hold the same RocketType
            // object.
            if (this.rocketType == other.rocketType) {
                result = true;
            }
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
