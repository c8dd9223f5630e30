/*
 * Adapts any SpriteObject into a Target by reading its live position, velocity, radius and active
 * flag on each call, so movement follows the object as it moves.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.common.SpriteObject;

public class ObjectTarget implements Target {

    private final SpriteObject<?> object;

    public ObjectTarget(SpriteObject<?> object) {
        this.object = object;
    }

    @Override
    public Vector getPosition() {
        return object.getKinematic().getPosition();
    }

    public Vector getVelocity() {
        return object.getKinematic().getVelocity();
    }

    @Override
    public float getRadius() {
        return object.getRadius();
    }

    @Override
    public boolean isActive() {
        return object.isActive();
    }

    public SpriteObject<?> getObject() {
        return object;
    }

    /**
     * These are sprite coordinates, not the kinematic position; Ship places its sprite at
     * kinematic position minus radius.
     */
    @Override
    public float getX() {
        return object.getX();
    }

    @Override
    public float getY() {
        return object.getY();
    }
}
