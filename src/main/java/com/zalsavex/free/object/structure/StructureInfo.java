/*
 * Holds the immutable StructureType that identifies which kind of structure an object is.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.common.ObjectInfo;

public class StructureInfo implements ObjectInfo {
    private final StructureType type;

    public StructureInfo(StructureType type) {
        this.type = type;
    }

    public StructureType getType() {
        return type;
    }

}
