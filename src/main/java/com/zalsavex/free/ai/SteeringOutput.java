/*
 * Carries a steering request as a linear vector plus an angular value. magnitude combines both,
 * while hasVelocity checks only the linear part.
 */
package com.zalsavex.free.ai;

public class SteeringOutput {

	protected Vector linear = new Vector();

	protected float angular;

	public SteeringOutput(final Vector linear, final float angular) {
		setLinear(linear);
		this.angular = angular;
	}

	public SteeringOutput() {
		linear = new Vector();
		angular = 0;
	}

	void clear() {
		linear.clear();
		angular = 0;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null || !(obj instanceof SteeringOutput)) {
			return false;
		}

		final SteeringOutput other = (SteeringOutput) obj;
		return linear.equals(other.linear) && angular == other.angular;
	}

	public float squareMagnitude() {
		return linear.squareMagnitude() + angular * angular;
	}

	public float magnitude() {
		return (float) Math.sqrt(squareMagnitude());
	}

	/**
	 * Copies the components into the owned vector, so the caller's vector is not kept; the
	 * two-argument constructor copies through here too.
	 */
	public void setLinear(final Vector linear) {
		this.linear.x = linear.x;
		this.linear.y = linear.y;
	}

	public Vector getLinear() {
		return linear;
	}

	public boolean hasVelocity() {
		return linear.x != 0 || linear.y != 0;
	}
}
