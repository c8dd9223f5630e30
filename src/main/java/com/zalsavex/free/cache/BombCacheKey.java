/*
 * Identifies a bomb pool and its texture by bomb type. equals and hashCode both depend only on
 * bombType, so they stay consistent as map keys. A null bombType makes hashCode throw.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.object.weapon.BombType;

public class BombCacheKey implements CacheKey {
    private final BombType bombType;

    public BombCacheKey(BombType bombType) {
        this.bombType = bombType;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if ((o != null) && (o instanceof BombCacheKey)) {
            BombCacheKey other = (BombCacheKey) o;
            // Compares by reference, so two keys match only when they hold the same BombType
            // object.
            if (this.bombType == other.bombType) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return bombType.hashCode();
    }

    public BombType getBombType() {
        return bombType;
    }
}
