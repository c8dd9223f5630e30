/*
 * A moving object that can be given, and can report, a target to head for.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.object.ship.Target;

public interface MovableObject<T extends ObjectInfo> extends MovingObject<T> {
    public Target getTarget();

    public void setTarget(Target target);
}
