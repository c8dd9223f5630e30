package com.zalsavex.free.common;

/**
 * Callback notified when a game object of the given kind is removed.
 */
public interface ObjectRemoveListener<T extends GameObject> {
    public void removed(T object);
}
