/*
 * A game object shown on screen, with kinematic state and a radius.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.ai.Kinematic;

public interface DisplayObject<T extends ObjectInfo> extends GameObject<T> {

    public Kinematic getKinematic();

    public float getRadius();

}
