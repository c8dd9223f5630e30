package com.zalsavex.free.cache;

/**
 * ExplosionCacheKey doesn't relate to an Explosion's instance variables, but instead to whether or
 * not the Explosion was caused by a Bomb. This is because we only have two types of Explosions.
 * Hence this key is a singleton of either a BOMB or SHIP explosion type.
 */
public class ExplosionCacheKey implements CacheKey {
    /**
     * equals and hashCode stay the Object defaults. That works because the private constructor
     * limits keys to these two instances.
     */
    public static final ExplosionCacheKey BOMB = new ExplosionCacheKey(true);
    public static final ExplosionCacheKey SHIP = new ExplosionCacheKey(false);
    private final boolean bomb;

    private ExplosionCacheKey(boolean bomb) {
        this.bomb = bomb;
    }

    public boolean isBomb() {
        return bomb;
    }
}
