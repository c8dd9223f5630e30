/*
 * Callback notified when a game object of the given kind is added.
 */
package com.zalsavex.free.common;

public interface ObjectAddListener<T extends GameObject> {
    public void added(T object);
}
