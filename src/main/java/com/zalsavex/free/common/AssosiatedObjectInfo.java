/*
 * Object info that also reports the association (side) the object belongs to.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.planet.Association;

public interface AssosiatedObjectInfo extends ObjectInfo {

    public Association getAssociation();

}
