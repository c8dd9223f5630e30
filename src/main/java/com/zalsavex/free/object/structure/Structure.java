/*
 * The common base for pooled sprites built on a planet. It records which planet holds the
 * structure and reports the STRUCTURE object type. A touch-down opens the shared StructureDialog
 * for this structure. activate(Planet) must run before touches are handled, so that the dialog
 * receives a planet, and recycle clears that link again.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.cache.StructureCache;
import com.zalsavex.free.cache.StructureCacheKey;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.planet.Planet;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Structure<T extends StructureInfo> extends SpriteObject<T> {

    private final StructureDialog structureDialog;
    /**
     * This is null while the structure is pooled and set only by activate(Planet).
     */
    protected Planet planet;

    public Structure(T info, ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager,
                     StructureCache cache, StructureCacheKey key, StructureDialog structureDialog) {
        super(info, region, vertexBufferObjectManager, cache, key);
        this.structureDialog = structureDialog;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.STRUCTURE;
    }

    @Override
    protected boolean onSpriteTouched(TouchEvent touchEvent, float localX, float localY) {
        // Only ACTION_DOWN is consumed, and it opens the dialog. Every other action returns false
        // and so passes on.
        switch (touchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                structureDialog.show(planet, this);
                return true;
            default:
                return false;
        }
    }

    public void activate(Planet planet) {
        // The planet is stored before the sprite is attached and activated, so a touch can never
        // reach the dialog with a stale planet.
        this.planet = planet;
        planet.attachChild(this);
        super.activate();
    }

    @Override
    public void recycle() {
        // The planet link is dropped before the parent recycles, so a pooled structure holds no
        // reference to its old planet.
        planet = null;
        super.recycle();
    }

    public Planet getPlanet() {
        return planet;
    }
}
