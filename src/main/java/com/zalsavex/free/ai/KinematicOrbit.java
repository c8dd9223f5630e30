/*
 * Circles an object around a planet through four waypoints set left, above, right and below it, at
 * the planet radius plus the orbit distance. The nearest waypoint is taken first, then the
 * waypoints in index order. Steering toward the current one is delegated to a steering pipe given
 * the planet and the object's radius plus the orbit distance.
 */
package com.zalsavex.free.ai;

import com.zalsavex.free.ai.steeringpipe.SteeringPipe;
import com.zalsavex.free.common.MovingObject;
import com.zalsavex.free.planet.Planet;

import java.util.Arrays;

public class KinematicOrbit extends KinematicMovement {

	private Vector[] targets;

	/**
	 * -1 means no waypoint has been chosen yet, which makes the first selection pick the nearest
	 * instead of advancing.
	 */
	private int currentTargetIndex = -1;

	private SteeringPipe steeringPipe;

	public KinematicOrbit(final MovingObject<?> character, final Planet planet, final float orbitDistanceFromPlanet) {
		super(character);
		steeringPipe = new SteeringPipe(character, Arrays.asList(planet), character.getRadius() + orbitDistanceFromPlanet);

		final float targetDistance = orbitDistanceFromPlanet + planet.getRadius();
		final Vector planetPosition = planet.getPosition();
		final float x = planetPosition.x;
		final float y = planetPosition.y;

		targets = new Vector[4];
		targets[0] = new Vector(x - targetDistance, y);
		targets[1] = new Vector(x, y + targetDistance);
		targets[2] = new Vector(x + targetDistance, y);
		targets[3] = new Vector(x, y - targetDistance);

		populateNextTargetIndex();
	}

	private void populateNextTargetIndex() {
		final Vector characterPosition = character.getKinematic().getPosition();
		if (currentTargetIndex == -1) {
			currentTargetIndex = 0;
			for (int i = 1; i < targets.length; i++) {
				if (characterPosition.substractAndReturn(targets[i]).magnitude() < characterPosition.substractAndReturn(targets[currentTargetIndex]).magnitude()) {
					currentTargetIndex = i;
				}
			}
		} else {
			currentTargetIndex++;
			if (currentTargetIndex == targets.length) {
				currentTargetIndex = 0;
			}
		}

		steeringPipe.setTarget(targets[currentTargetIndex]);
	}

	@Override
	public SteeringOutput getSteering() {
		// Within 128 units the waypoint counts as reached, and the next one becomes the pipe's
		// target, wrapping from index 3 to 0.
		if (character.getKinematic().getPosition().substractAndReturn(targets[currentTargetIndex]).magnitude() < 128) {
			populateNextTargetIndex();
		}

		return steeringPipe.getSteering();
	}
}
