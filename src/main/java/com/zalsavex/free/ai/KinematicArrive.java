/*
 * Steers an object straight at a target point, asking for the velocity that would close the gap in
 * timeToTarget. That speed is capped at the object's maximum, and it is zero once the object is
 * within its own radius of the target.
 */
package com.zalsavex.free.ai;

import com.zalsavex.free.common.MovingObject;

public class KinematicArrive extends TargetedKinematicMovement {

	private final float timeToTarget;

	public KinematicArrive(final MovingObject<?> character, final float timeToTarget) {
		super(character);
		this.timeToTarget = timeToTarget;
	}

	@Override
	public SteeringOutput getSteering() {
		final SteeringOutput steeringOutput = new SteeringOutput();

		steeringOutput.linear = new Vector(target);
		steeringOutput.linear.substract(character.getKinematic().getPosition());

		if (steeringOutput.linear.squareMagnitude() < character.getRadius() * character.getRadius()) {
			// Target reached
			steeringOutput.linear.clear();
		} else {
			// A target 300 units away with timeToTarget 0.5 gives speed 600, which the check below
			// clamps to maxSpeed.
			steeringOutput.linear.multiply(1 / timeToTarget);

			if (steeringOutput.linear.squareMagnitude() > character.getMaxSpeed() * character.getMaxSpeed()) {
				steeringOutput.linear.normalise();
				steeringOutput.linear.multiply(character.getMaxSpeed());
			}
		}

		return steeringOutput;
	}
}
