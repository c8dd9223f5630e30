/*
 * Rocket kinds, each fixing a speed, an acceleration, the damage dealt and the firing range.
 */
package com.zalsavex.free.object.weapon;

/**
 * Rocket types enumeration.
 */
public enum RocketType implements AmmoType {

	/**
	 * Weapon.isTargetWithinRange compares range 200 with the gap between the carrier's edge and
	 * the target's edge; a range of zero or below would count as unlimited.
	 */
	TYPE_1(15, 9, 25, 200);

	private final int speed;
	private final int acceleration;
	private final int damage;
	private final int range;

	private RocketType(final int speed, final int acceleration,
			final int damage, final int range) {
		this.speed = speed;
		this.acceleration = acceleration;
		this.damage = damage;
		this.range = range;
	}

	public int getSpeed() {
		return speed;
	}

	public int getDamage() {
		return damage;
	}

	public int getAcceleration() {
		return acceleration;
	}

	public int getRange() {
		return range;
	}

}
