/*
 * Bomb variant of the homing modifier; all movement logic is inherited.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.object.ship.MovementListener;

import org.andengine.util.modifier.IModifier;

public class BombMovementModifier extends AmmoMovementModifier<Bomb> {

    public BombMovementModifier(Bomb object, MovementListener movementListener) {
        super(object, movementListener);
    }

    @Override
    public BombMovementModifier deepCopy() throws IModifier.DeepCopyNotSupportedException {
        // The copy is bound to the same bomb and listener, so it steers that bomb and notifies the
        // same brain.
        return new BombMovementModifier(object, movementListener);
    }
}
