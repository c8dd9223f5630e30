/*
 * Combines a game object with build-progress tracking, tied to info naming a buildable type.
 */
package com.zalsavex.free.common;

public interface BuildableObject<T extends BuildableObjectInfo<?>> extends
        GameObject<T>, Buildable {

}
