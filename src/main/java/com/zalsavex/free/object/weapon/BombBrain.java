/*
 * Links a bomb to its movement modifier. fireAt stores the target and arms the modifier; when
 * movement finishes, the target is damaged and the bomb recycled. activate must precede fireAt for
 * each shot, since its reset disarms the modifier.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.common.Damageable;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.MovementListener;

public class BombBrain implements MovementListener {
    private BombMovementModifier movementModifier;

    protected SpriteObject< ?> targetObject;
    protected final Bomb bomb;

    public BombBrain(Bomb bomb) {
        this.bomb = bomb;
        movementModifier = new BombMovementModifier(bomb, this);
    }

    public void activate() {
        movementModifier.reset();
        bomb.registerEntityModifier(movementModifier);
    }

    @Override
    public void onMovementFinished() {
        if (targetObject != null) {
            // Casting assumes any target passed to fireAt implements Damageable.
            bomb.doDamage((Damageable) targetObject);
        }
        bomb.recycle();
    }

    public void fireAt(SpriteObject< ?> target) {
        targetObject = target;
        movementModifier.setTarget(target);
    }
}
