/*
 * Wraps a fixed Vector as a Target. Position, x and y come straight from that vector, the radius
 * is always zero and the target always reports itself active.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ai.Vector;

public class PointTarget implements Target {

    private final Vector point;

    public PointTarget(Vector point) {
        this.point = point;
    }

    @Override
    public Vector getPosition() {
        return point;
    }

    @Override
    public float getX() {
        return point.x;
    }

    @Override
    public float getY() {
        return point.y;
    }

    @Override
    public float getRadius() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
