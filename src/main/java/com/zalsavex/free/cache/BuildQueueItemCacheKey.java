/*
 * Identifies a build-queue pool by the pair of buildable type and association. Both fields must
 * match by reference for two keys to be equal. A null in either field makes hashCode throw
 * NullPointerException.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.planet.Association;

public class BuildQueueItemCacheKey implements CacheKey {
    private final BuildableType buildableType;
    private final Association association;

    public BuildQueueItemCacheKey(BuildableType buildableType, Association association) {
        this.buildableType = buildableType;
        this.association = association;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if ((o != null) && (o instanceof BuildQueueItemCacheKey)) {
            BuildQueueItemCacheKey other = (BuildQueueItemCacheKey) o;
            if ((this.buildableType == other.buildableType) && (this.association == other.association)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Summing the two hashes lets different pairs collide. That only costs lookup speed,
        // because equals still separates them.
        return buildableType.hashCode() + association.hashCode();
    }

    public BuildableType getBuildableType() {
        return buildableType;
    }

    public Association getAssociation() {
        return association;
    }
}
