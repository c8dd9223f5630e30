/*
 * Sprite-backed game object whose info carries an association. It offers two checks that compare
 * that association against another such object.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.cache.CacheKey;
import com.zalsavex.free.cache.ObjectCache;
import com.zalsavex.free.planet.Association;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class AssosiatedSpriteGameObject<T extends AssosiatedObjectInfo>
        extends SpriteObject<T> {

    public AssosiatedSpriteGameObject(T gameObjectInfo,
            ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager,
            ObjectCache cache, CacheKey cacheKey) {
        super(gameObjectInfo, textureRegion, vertexBufferObjectManager, cache,
                cacheKey);
    }

    /**
     * True only when both infos return the same association constant; two NEUTRAL objects
     * therefore count as allies.
     */
    public boolean isAllyTo(AssosiatedSpriteGameObject<?> object) {
        return getInfo().getAssociation() == object.getInfo()
                .getAssociation();
    }

    /**
     * Only this object's association is tested for NEUTRAL: a neutral object is friendly to
     * anyone, but an ALLY checking a NEUTRAL object gets false.
     */
    public boolean isAllyOrNuteralTo(AssosiatedSpriteGameObject<?> object) {
        Association value = getInfo().getAssociation();

        if (value == Association.NEUTRAL) {
            return true;
        }

        return value == object.getInfo().getAssociation();
    }

}
