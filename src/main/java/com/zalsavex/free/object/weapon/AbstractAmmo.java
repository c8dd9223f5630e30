/*
 * Base for sprite projectiles that passes info, texture, vertex buffer manager, cache and key
 * through to SpriteObject. It holds one damage value, set before firing and applied in full to
 * whatever target doDamage receives.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.cache.CacheKey;
import com.zalsavex.free.cache.Cacheable;
import com.zalsavex.free.cache.ObjectCache;
import com.zalsavex.free.common.Damageable;
import com.zalsavex.free.common.ObjectInfo;
import com.zalsavex.free.common.SpriteObject;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class AbstractAmmo<T extends ObjectInfo, C extends Cacheable, K extends CacheKey> extends SpriteObject<T> implements SpriteAmmo<T> {
    /**
     * Stays 0 until setDamage is called, so ammo handed out without it deals no damage.
     */
    private float damage;

    public AbstractAmmo(T info, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager,
                        ObjectCache<C, K> cache, K key) {
        super(info, textureRegion, vertexBufferObjectManager, cache, key);
    }


    public void doDamage(Damageable target) {
        target.damage(damage);
    }

    @Override
    public void setDamage(float damage) {
        this.damage = damage;
    }
}
