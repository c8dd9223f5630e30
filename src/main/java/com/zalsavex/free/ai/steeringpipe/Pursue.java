/*
 * Steers the character at full acceleration towards where a pursued sprite will be, predicted from
 * its current position and velocity. It falls back to a fixed point when no sprite is set. Each
 * getSteering call recomputes the point from the sprite's kinematic, so once a sprite is set it
 * outweighs any point given through the inherited setter.
 */
package com.zalsavex.free.ai.steeringpipe;

import com.zalsavex.free.ai.Kinematic;
import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.ai.TargetedKinematicMovement;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.common.MovingObject;
import com.zalsavex.free.common.SpriteObject;

public class Pursue extends TargetedKinematicMovement {

	private final static float MAX_PREDICTION = 1f;

	private SpriteObject<?> targetObject;

	public Pursue(final MovingObject<?> character) {
		super(character);
	}

	public void setTarget(final SpriteObject<?> targetObject) {
		this.targetObject = targetObject;
		target = null;
	}

	@Override
	public SteeringOutput getSteering() {
		final Vector position = character.getKinematic().getPosition();
		if (targetObject != null) {
			final Kinematic targetKinematic = targetObject.getKinematic();
			final float distance = targetKinematic.getPosition().distanceTo(position);
			final float speed = character.getKinematic().getVelocity().magnitude();
			// Prediction is the time to cover the distance at the current speed, capped at one
			// second; a speed of zero takes the cap, so there is no division by zero. Distance 10
			// and speed 20 give 0.5; speed 5 gives 1.
			final float prediction = speed <= distance / MAX_PREDICTION ? MAX_PREDICTION : distance / speed;
			target = targetKinematic.getPosition().addAndReturn(targetKinematic.getVelocity().multiplyAndReturn(prediction));
		}
		// With neither sprite nor point, the no-argument SteeringOutput is returned.
		if (target == null) {
			return new SteeringOutput();
		}

		final Vector linear = target.substractAndReturn(position);
		linear.normalise();
		linear.multiply(character.getMaxAcceleration());
		return new SteeringOutput(linear, 0);
	}
}
