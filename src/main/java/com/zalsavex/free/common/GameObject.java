/*
 * Base contract for game objects: a category from ObjectType plus a typed info record.
 */
package com.zalsavex.free.common;

public interface GameObject<T extends ObjectInfo> {

    public ObjectType getType();

    public T getInfo();
}
