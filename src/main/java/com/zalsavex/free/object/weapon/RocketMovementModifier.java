/*
 * Movement modifier for a rocket's flight; the AmmoMovementModifier base drives the motion and
 * notifies the movement listener.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.object.ship.MovementListener;

import org.andengine.util.modifier.IModifier;

/**
 * Rocket movement modifier.
 */
public class RocketMovementModifier extends AmmoMovementModifier<Rocket> {

	public RocketMovementModifier(final Rocket object,
			final MovementListener movementListener) {
		super(object, movementListener);
	}

	@Override
	public RocketMovementModifier deepCopy()
			throws IModifier.DeepCopyNotSupportedException {
		// The copy reuses the same rocket and listener references instead of duplicating them.
		return new RocketMovementModifier(object, movementListener);
	}

}
