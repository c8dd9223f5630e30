/*
 * Sprite wrapper that can go back to an object cache under its key and be reactivated later.
 * Recycling freezes and hides the sprite at once. It then defers detaching the sprite and
 * returning it to the cache to the engine's update thread.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.EngineHolder;
import com.zalsavex.free.cache.CacheKey;
import com.zalsavex.free.cache.Cacheable;
import com.zalsavex.free.cache.ObjectCache;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CacheableSpriteWrapper extends SpriteWrapper implements Cacheable {

    protected final ObjectCache cache;
    private final CacheKey cacheKey;

    public CacheableSpriteWrapper(ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager,
            ObjectCache cache, CacheKey cacheKey) {
        super(textureRegion, vertexBufferObjectManager);
        this.cache = cache;
        this.cacheKey = cacheKey;
    }

    @Override
    public CacheKey getKey() {
        return cacheKey;
    }

    @Override
    public void recycle() {
        // These steps take effect immediately: they stop updates, drop every modifier and handler
        // and move the sprite far off-screen before the deferred detach runs.
        sprite.setIgnoreUpdate(true);
        sprite.setVisible(false);
        sprite.unregisterEntityModifiers(AllEntityModifierMatcher.INSTANCE);
        sprite.unregisterUpdateHandlers(AllUpdateHandlerMatcher.INSTANCE);
        sprite.setPosition(-10000, -10000);

        // Detaching and the cache return run on the update thread, so the cache only gets the
        // object back after it has left the scene graph.
        EngineHolder.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                CacheableSpriteWrapper.this.sprite.detachSelf();
                cache.recycleObject(CacheableSpriteWrapper.this);
            }
        });

    }

    @Override
    public void activate() {
        // Only restores updates and visibility; the off-screen position and detached state left by
        // recycle are not undone here.
        sprite.setIgnoreUpdate(false);
        sprite.setVisible(true);
    }

}
