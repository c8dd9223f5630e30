package com.zalsavex.free.common;

/**
 * Callback notified when a game object of the given kind is selected.
 */
public interface ObjectSelectListener<T extends GameObject> {
    public void selected(T object);
}
