/*
 * A plain planet structure. It adds nothing to Structure except an info object tagged MINE, which
 * sets its cost and name resources.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.cache.StructureCache;
import com.zalsavex.free.cache.StructureCacheKey;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Mine extends Structure<StructureInfo> {

    public Mine(ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager,
                 StructureCache structureCache, StructureCacheKey key, StructureDialog structureDialog) {
        // The MINE type's build cost of 100 means the dialog offers 50 for a sale.
        super(new StructureInfo(StructureType.MINE), region, vertexBufferObjectManager, structureCache, key, structureDialog);
    }

}
