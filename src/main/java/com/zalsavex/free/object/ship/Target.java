/*
 * Position, size and liveness that a ship steers toward, whether a point or an object.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ai.Vector;

public interface Target {
	public Vector getPosition();
	public float getX();
	public float getY();
	public float getRadius();
	public boolean isActive();
}
