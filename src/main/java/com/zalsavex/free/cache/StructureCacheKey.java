/*
 * Identifies a cached structure by its structure type alone; keys with the same type are equal and
 * hash alike.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.object.structure.StructureType;

/**
 * Cache key for caching structures.
 *
 */
public class StructureCacheKey implements CacheKey {
	private final StructureType structureType;

	public StructureCacheKey(StructureType structureType) {
		this.structureType = structureType;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof StructureCacheKey) {
			StructureCacheKey key = (StructureCacheKey) obj;
			result = structureType == key.structureType;
		}
		return result;
	}

	/**
	 * The type must not be null, since the hash is taken from it directly.
	 */
	@Override
	public int hashCode() {
		return structureType.hashCode();
	}

	public StructureType getStructureType() {
		return structureType;
	}
}
