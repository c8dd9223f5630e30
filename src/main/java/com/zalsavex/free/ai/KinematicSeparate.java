/*
 * Pushes a ship away from nearby ships of its own side, taking the ally or enemy list by the
 * ship's association. Each neighbour closer than 64 units adds a vector pointing away from it with
 * length one over the distance. The average is rescaled to the ship's maximum speed, or stays zero
 * when no neighbour is close.
 */
package com.zalsavex.free.ai;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.planet.Association;

import java.util.List;

public class KinematicSeparate extends KinematicMovement {

	private final static float DESIRED_SEPARATION = 64f;

	private final BattleContext battleContext;

	public KinematicSeparate(final Ship character, final BattleContext battleContext) {
		super(character);
		this.battleContext = battleContext;
	}

	@Override
	public SteeringOutput getSteering() {
		final SteeringOutput steeringOutput = new SteeringOutput();

		final List<Ship> ships;
		if (((Ship) character).getInfo().getAssociation() == Association.ALLY) {
			ships = battleContext.getAllyShips();
		} else {
			ships = battleContext.getEnemyShips();
		}

		int count = 0;
		final Vector characterPosition = character.getKinematic().getPosition();
		for (Ship other : ships) {
			if (other != character) {
				final Vector otherPosition = other.getKinematic().getPosition();
				final float distance = characterPosition.distanceTo(otherPosition);
				if (distance < DESIRED_SEPARATION) {
					final Vector separation = characterPosition.substractAndReturn(otherPosition);
					// Ships at the same spot have no away direction, so a fixed (1, 1) push is
					// used instead of dividing by a zero distance.
					if (separation.magnitude() == 0) {
						separation.add(new Vector(1, 1));
					} else {
						separation.normalise();
						separation.multiply(1 / distance);
					}
					steeringOutput.linear.add(separation);
					count++;
				}
			}
		}

		if (count > 0) {
			steeringOutput.linear.multiply(1f / count);
		}

		if (steeringOutput.linear.magnitude() > 0) {
			steeringOutput.linear.normalise();
			steeringOutput.linear.multiply(character.getMaxSpeed());
		} else {
			steeringOutput.linear.clear();
		}

		return steeringOutput;
	}
}
