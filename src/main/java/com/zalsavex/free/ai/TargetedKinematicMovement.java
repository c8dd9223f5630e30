/*
 * Kinematic movement for a character that also keeps a target point, which subclasses read and
 * setTarget replaces.
 */
package com.zalsavex.free.ai;

import com.zalsavex.free.common.MovingObject;

public abstract class TargetedKinematicMovement extends KinematicMovement {

	protected Vector target;

	public TargetedKinematicMovement(final MovingObject<?> character) {
		super(character);
	}

	public void setTarget(final Vector target) {
		this.target = target;
	}
}
