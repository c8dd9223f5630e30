package com.zalsavex.free.ai;

/**
 * A mutable 2D vector. Plain methods change this vector in place, while the AndReturn variants
 * return a new one.
 */
public class Vector {

	public float x;

	public float y;
	
	/**
	 * Scratch vector reused by every distanceTo call on this instance, created on first use.
	 */
	private Vector tmp;

	public Vector() {
	// Do nothing
	}

	public Vector(final Vector vector) {
		this(vector.x, vector.y);
	}

	public Vector(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Builds v2 minus v1, which is the vector pointing from v1 to v2.
	 */
	public Vector(final Vector v1, final Vector v2) {
		x = v2.x - v1.x;
		y = v2.y - v1.y;
	}

	/**
	 * Compares floats exactly, with no tolerance.
	 */
	@Override
	public boolean equals(final Object object) {
		if (object == null || !(object instanceof Vector)) {
			return false;
		}

		final Vector target = (Vector) object;
		return x == target.x && y == target.y;
	}

	public void add(final Vector target) {
		x += target.x;
		y += target.y;
	}
	
	public Vector addAndReturn(final Vector target) {
		final Vector vector = new Vector(x, y);
		vector.add(target);
		return vector;
	}

	public void substract(final Vector target) {
		x -= target.x;
		y -= target.y;
	}
	
	public Vector substractAndReturn(final Vector target) {
		final Vector vector = new Vector(x, y);
		vector.substract(target);
		return vector;
	}

	/**
	 * This overload returns the dot product, the same as scalarProduct. The float overload scales
	 * in place.
	 */
	public float multiply(final Vector target) {
		return target.x * x + target.y * y;
	}

	public void multiply(final float value) {
		x = x * value;
		y = y * value;
	}
	
	public Vector multiplyAndReturn(final float value) {
		final Vector vector = new Vector(x, y);
		vector.multiply(value);
		return vector;
	}

	/**
	 * Every component must satisfy the relation, so (1,5) is neither less than nor greater than
	 * (2,3).
	 */
	public boolean lessThan(final Vector target) {
		return x < target.x && y < target.y;
	}

	public boolean greaterThan(final Vector target) {
		return x > target.x && y > target.y;
	}

	public boolean lessOrEqualThan(final Vector target) {
		return x <= target.x && y <= target.y;
	}

	public boolean greaterOrEqualThan(final Vector target) {
		return x >= target.x && y >= target.y;
	}


	/**
	 * Calculates and returns a component-wise product of this
	 * vector with the given vector.
	 */
	public Vector componentProduct(final Vector vector) {
		return new Vector(x * vector.x, y * vector.y);
	}

	/**
	 * Performs a component-wise product with the given vector and
	 * sets this vector to its result.
	 */
	public void componentProductUpdate(final Vector vector) {
		x *= vector.x;
		y *= vector.y;
	}

	// Computes the scalar product of this and the other vector
	public float scalarProduct(final Vector vector) {
		return x * vector.x + y * vector.y;
	}

	// Adds the given vector multiplied by the given scalar to this
	public void addScaledVector(final Vector vector, final float scalar) {
		x += vector.x * scalar;
		y += vector.y * scalar;
	}

	// Gets the magnitude of this vector
	public float magnitude() {
		return (float)Math.sqrt(x*x + y*y);
	}

	// Gets the squared magnitude of this vector
	public float squareMagnitude() {
		return x*x + y*y;
	}

	// Turns this vector into a unit vector
	public void normalise() {
		final float l = magnitude();
		// A zero vector is left as is, so unit and setMagnitude on zero also give zero.
		if (l > 0) {
			multiply(1 / l);
		}
	}
	
	public Vector unit() {
		final Vector vector = new Vector(x, y);
		vector.normalise();
		return vector;
	}

	public void setMagnitude(final float magnitude) {
		normalise();
		multiply(magnitude);
	}

	public void clear() {
		x = 0;
		y = 0;
	}

	public void invert() {
		x = -x;
		y = -y;
	}

	public boolean isZero() {
		return x == 0 && y == 0;
	}

	private void populateWith(final Vector vector) {
		x = vector.x;
		y = vector.y;
	}
	
	/**
	 * Gives the same result as substractAndReturn(target).magnitude(), but allocates only on the
	 * first call.
	 */
	public float distanceTo(final Vector target) {
		if (tmp == null) {
			tmp = new Vector();
		}
		
		tmp.populateWith(this);
		tmp.substract(target);
		return tmp.magnitude();
	}
}
