package com.zalsavex.free.cache;

/**
 * CannonShot does not have any unique key; a single shared key is used for all cannon shots.
 */
public class CannonShotCacheKey implements CacheKey {

}
