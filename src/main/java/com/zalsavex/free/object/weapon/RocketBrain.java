/*
 * Links a rocket to its movement modifier. fireAt stores the target and arms the modifier; when
 * movement finishes, the target is damaged and the rocket recycled. activate must precede fireAt,
 * since its reset disarms the modifier.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.common.Damageable;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.MovementListener;

public class RocketBrain implements MovementListener {
    private RocketMovementModifier movementModifier;

    protected SpriteObject< ?> targetObject;
    protected final Rocket rocket;

    public RocketBrain(Rocket rocket) {
        this.rocket = rocket;
        movementModifier = new RocketMovementModifier(rocket, this);
    }

    public void activate() {
        movementModifier.reset();
        rocket.registerEntityModifier(movementModifier);
    }

    @Override
    public void onMovementFinished() {
        if (targetObject != null) {
            // Casting assumes any target passed to fireAt implements Damageable.
            rocket.doDamage((Damageable) targetObject);
        }
        rocket.recycle();
    }

    public void fireAt(SpriteObject< ?> target) {
        targetObject = target;
        movementModifier.setTarget(target);
    }
}
