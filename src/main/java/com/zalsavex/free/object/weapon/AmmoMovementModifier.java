/*
 * Per-frame homing for ammo. setTarget arms the modifier; each update then takes steering from
 * Pursue and lets the object integrate it. When the centres come within the combined radii, or the
 * target goes inactive, it reports movementFinished. Before setTarget, and after reset, updates do
 * nothing.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.ai.steeringpipe.Pursue;
import com.zalsavex.free.common.MovingObject;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.MovementModifier;
import com.zalsavex.free.object.ship.MovementListener;

import org.andengine.entity.IEntity;

public abstract class AmmoMovementModifier<T extends MovingObject< ?>> extends MovementModifier<T> {
    /**
     * Sum of both radii: 8 + 40 gives 48, and centre distances below 48 count as a hit.
     */
    private float minDistanceToTarget;
    private boolean fired = false;
    private SpriteObject< ?> targetObject;
    private Pursue pursue;

    public AmmoMovementModifier(T object, MovementListener movementListener) {
        super(object, movementListener);
        pursue = new Pursue(object);
    }

    /**
     * Must run after reset (called from the brain's activate), since reset clears fired.
     */
    public void setTarget(SpriteObject< ?> targetObject) {
        minDistanceToTarget = object.getRadius() + targetObject.getRadius();
        this.targetObject = targetObject;
        pursue.setTarget(targetObject);
        fired = true;
    }

    @Override
    public void reset() {
        fired = false;
        pursue.setTarget((SpriteObject< ?>) null);
    }

    private boolean hasHitTarget() {
        float distanceToTarget = targetObject.getKinematic().getPosition().substractAndReturn(
                object.getKinematic().getPosition()).magnitude();
        return distanceToTarget < minDistanceToTarget;
    }

    @Override
    public float onUpdate(float secondsElapsed, IEntity pItem) {
        if (fired) {
            // Steering is integrated with drag 1.0 and the frame's elapsed seconds; the object's
            // updateKinematic decides how time is scaled.
            if(!hasHitTarget() && targetObject.isActive()) {
                SteeringOutput steer = pursue.getSteering();
                object.updateKinematic(steer, 1.0f, secondsElapsed);
            } else {
                // Target is gone or has been hit.
                movementFinished();
            }
        }
        return 0;
    }
}
