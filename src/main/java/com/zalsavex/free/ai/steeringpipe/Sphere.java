/*
 * A position and a radius; SteeringPipe treats each as a round obstacle.
 */
package com.zalsavex.free.ai.steeringpipe;

import com.zalsavex.free.ai.Vector;

public interface Sphere {

	Vector getPosition();

	float getRadius();
}
