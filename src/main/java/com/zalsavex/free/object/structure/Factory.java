/*
 * A planet structure with no behaviour of its own beyond Structure. It is a Structure whose info
 * carries only the FACTORY type, which sets its cost and name for the sell dialog.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.cache.StructureCache;
import com.zalsavex.free.cache.StructureCacheKey;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Factory extends Structure<StructureInfo> {

    public Factory(ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager,
                   StructureCache structureCache, StructureCacheKey key, StructureDialog structureDialog) {
        // Its info has the FACTORY type, so when sold it returns half of 100, which is 50.
        super(new StructureInfo(StructureType.FACTORY), region, vertexBufferObjectManager, structureCache, key, structureDialog);
    }

}
