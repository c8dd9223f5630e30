package com.zalsavex.free.ai.steeringpipe;

import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.ai.TargetedKinematicMovement;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.common.MovingObject;

import java.util.List;

/**
 * Simplified steering pipeline: the target is the goal, the obstacles are spheres the path to the goal must go round
 * (each widened by the margin), and the actuator seeks the goal at full acceleration.
 */
public class SteeringPipe extends TargetedKinematicMovement {

	/**
	 * Caps how many obstacles are routed round per call; after the last step the current sub-goal
	 * is sought even if still blocked.
	 */
	private final static int MAX_CONSTRAINT_STEPS = 4;

	private final List<? extends Sphere> obstacles;

	private final float margin;

	public SteeringPipe(final MovingObject<?> character, final List<? extends Sphere> obstacles) {
		// The default margin is the character's radius, so its centre stays that far outside every
		// sphere.
		this(character, obstacles, character.getRadius());
	}

	public SteeringPipe(final MovingObject<?> character, final List<? extends Sphere> obstacles, final float margin) {
		super(character);
		this.obstacles = obstacles;
		this.margin = margin;
	}

	@Override
	public SteeringOutput getSteering() {
		if (target == null) {
			return new SteeringOutput();
		}

		final Vector position = character.getKinematic().getPosition();
		// Each step replaces the goal with a point beside the nearest sphere on the straight path
		// to the current goal.
		Vector goal = target;
		for (int i = 0; i < MAX_CONSTRAINT_STEPS; i++) {
			final Vector avoidGoal = avoidObstacle(position, goal);
			if (avoidGoal == null) {
				break;
			}
			goal = avoidGoal;
		}

		final Vector linear = goal.substractAndReturn(position);
		linear.normalise();
		linear.multiply(character.getMaxAcceleration());
		return new SteeringOutput(linear, 0);
	}

	/**
	 * @return a goal round the first sphere the path from position to goal goes through, or null if the path is free
	 */
	private Vector avoidObstacle(final Vector position, final Vector goal) {
		final Vector path = goal.substractAndReturn(position);
		final float pathLength = path.magnitude();
		// Already at the goal: there is no direction to test, so no obstacle is reported.
		if (pathLength == 0) {
			return null;
		}
		final Vector direction = path.unit();

		Sphere closestObstacle = null;
		float closestDistance = 0;
		for (final Sphere obstacle : obstacles) {
			final Vector toCentre = obstacle.getPosition().substractAndReturn(position);
			final float distance = toCentre.scalarProduct(direction);
			final float radius = obstacle.getRadius() + margin;
			// A sphere counts only if its centre projects strictly between position and goal and
			// lies nearer the line than the widened radius; the nearest projection wins.
			if (distance > 0 && distance < pathLength && toCentre.squareMagnitude() - distance * distance < radius * radius
					&& (closestObstacle == null || distance < closestDistance)) {
				closestObstacle = obstacle;
				closestDistance = distance;
			}
		}
		if (closestObstacle == null) {
			return null;
		}

		final Vector centre = closestObstacle.getPosition();
		final Vector closestPoint = position.addAndReturn(direction.multiplyAndReturn(closestDistance));
		Vector away = closestPoint.substractAndReturn(centre);
		// A centre exactly on the path gives no side to push to, so a perpendicular of the
		// direction is used.
		if (away.isZero()) {
			away = new Vector(-direction.y, direction.x);
		}
		away.normalise();
		// The sub-goal lies on the widened circle on the side the path passes, e.g. radius 30 and
		// margin 10 put it 40 from the centre.
		return centre.addAndReturn(away.multiplyAndReturn(closestObstacle.getRadius() + margin));
	}
}
