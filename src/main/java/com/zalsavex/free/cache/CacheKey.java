package com.zalsavex.free.cache;

/**
 * CacheKey is the key for a given ObjectCache. These keys are used to cache ITextureRegions and
 * GameObjects in HashMaps/Sets. If you need to use an ObjectCache for some GameObject that uses a
 * member in the Map key, then you MUST implement hashcode and equals.
 */
public interface CacheKey {

}
