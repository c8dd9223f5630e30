package com.zalsavex.free.object;

import com.zalsavex.free.common.MovingObject;
import com.zalsavex.free.object.ship.MovementListener;

import org.andengine.entity.modifier.EntityModifier;

/**
 * Moves an object every update until its listener, told that the movement has finished, ends it: it never finishes
 * by duration.
 */
public abstract class MovementModifier<T extends MovingObject<?>> extends EntityModifier {

    protected final T object;
    protected final MovementListener movementListener;

    public MovementModifier(T object, MovementListener movementListener) {
        super();
        this.object = object;
        this.movementListener = movementListener;
    }

    /**
     * Subclasses call this when the object arrives; the listener may be null.
     */
    protected void movementFinished() {
        if (movementListener != null) {
            movementListener.onMovementFinished();
        }
    }

    /**
     * Elapsed time and duration are always 0, so the modifier carries no time-based progress.
     */
    @Override
    public float getSecondsElapsed() {
        return 0f;
    }

    @Override
    public float getDuration() {
        return 0f;
    }
}
