/*
 * getKey tells ObjectCache.recycleObject which pool to return the object to.
 */
package com.zalsavex.free.cache;

public interface Cacheable<T extends CacheKey> {

    T getKey();

    void activate();
    
    void recycle();
}
