/*
 * Base for behaviours that keep the object they steer and compute its steering on demand.
 */
package com.zalsavex.free.ai;

import com.zalsavex.free.common.MovingObject;

public abstract class KinematicMovement {

	protected final MovingObject<?> character;

	public KinematicMovement(final MovingObject<?> character) {
		this.character = character;
	}

	public abstract SteeringOutput getSteering();
}
