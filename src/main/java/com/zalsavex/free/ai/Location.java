/*
 * Holds a 2D position and an orientation in radians, moving them by a linear and angular rate over
 * a time step and wrapping orientation by 2π. Orientation 0 points along +y: velocity (1, 0) gives
 * atan2(1, 0) = π/2, and (sin, cos) turns that back into (1, 0).
 */
package com.zalsavex.free.ai;

public class Location {

	private final static float M_2PI = 6.2831855f;

	protected Vector position = new Vector();

	protected float orientation;

	public Location(final float x, final float y) {
		this(x, y, 0);
	}

	public Location(final float x, final float y, final float orientation) {
		super();
		this.orientation = orientation;
		position = new Vector(x, y);
	}

	public Location() {
		this(0, 0);
	}

	void clear() {
		position.clear();
		orientation = 0;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null || !(obj instanceof Location)) {
			return false;
		}

		final Location other = (Location) obj;
		return position.equals(other.position) &&
				orientation == other.orientation;
	}

	public void integrate(final SteeringOutput steering, final float time) {
		simpleIntegration(time, steering.linear, steering.angular);
	}

	public void setOrientationFromVelocity(final Vector velocity) {
		if (velocity.squareMagnitude() > 0) {
			orientation = (float) Math.atan2(velocity.x, velocity.y);
		}
	}

	public Vector getOrientationAsVector() {
		return new Vector((float) Math.sin(orientation), (float) Math.cos(orientation));
	}

	protected void simpleIntegration(final float time, final Vector linear, final float angular) {
		position.x += linear.x * time;
		position.y += linear.y * time;
		orientation += angular * time;
		// Java's remainder keeps the sign, so negative orientations stay in (-2π, 0] instead of
		// turning positive.
		orientation %= M_2PI;
	}

	public Vector getPosition() {
		return position;
	}

	/**
	 * Copies components, so the object returned by getPosition stays the same instance.
	 */
	public void setPosition(final Vector position) {
		this.position.x = position.x;
		this.position.y = position.y;
	}

	public float getOrientation() {
		return orientation;
	}

	public void setOrientation(final float orientation) {
		this.orientation = orientation;
	}

}
