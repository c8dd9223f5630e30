/*
 * Selectable sprite object that accumulates build units and judges completion against the units
 * its info's type requires. Progress is kept per instance and reset when the object is recycled
 * back to the cache.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.cache.CacheKey;
import com.zalsavex.free.cache.ObjectCache;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BuildableSpriteObject<T extends BuildableObjectInfo<?>>
        extends SelectableSpriteGameObject<T> implements BuildableObject<T>

{

    /**
     * Raw build units added so far; never clamped, so it can exceed the required amount.
     */
    private float buildProgress = 0.0f;

    public BuildableSpriteObject(Sprite selection, T objectInfo,
            ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager,
            ObjectCache cache, CacheKey cacheKey) {
        super(selection, objectInfo, textureRegion, vertexBufferObjectManager,
                cache, cacheKey);
    }

    @Override
    public void recycle() {
        // Reset before the superclass recycle so a reused instance starts its next build from
        // zero.
        buildProgress = 0.0f;
        super.recycle();
    }

    @Override
    public void addToBuildProgress(float value) {
        buildProgress += value;
    }

    @Override
    public boolean isBuildCompleted() {
        BuildableType type = getInfo().getType();

        return buildProgress >= type.getBuildUnitsRequired();
    }

    @Override
    public float getBuildProgressAsPercentage() {
        BuildableType type = getInfo().getType();
        // Returns a fraction, not a percentage: 5 of 20 units gives 0.25, and overbuilding gives
        // values above 1.
        return buildProgress / type.getBuildUnitsRequired();
    }

}
