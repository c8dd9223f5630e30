/*
 * Adds a velocity and a rotation rate to a position and orientation, and advances them over a time
 * step. Each integrate variant first moves position and orientation by the current velocity and
 * rotation, optionally damps them, then adds the steering's linear and angular values scaled by
 * time. A new acceleration therefore reaches position only on the following step.
 */
package com.zalsavex.free.ai;

public class Kinematic extends Location {

    protected Vector velocity = new Vector();

    protected float rotation;

    public Kinematic(final float x, final float y) {
        super(x, y);
    }

    public Kinematic() {
        this(0, 0);
    }

    @Override
    public void integrate(final SteeringOutput output, final float time) {
        simpleIntegration(time, velocity, rotation);

        velocity.x += output.linear.x * time;
        velocity.y += output.linear.y * time;
        rotation += output.angular * time;
    }

    public void integrate(final SteeringOutput output, final float drag, final float time) {
        simpleIntegration(time, velocity, rotation);

        // Damping is drag raised to the time step, so two half steps damp as much as one full
        // step. With drag 0.5 and time 2, velocity is scaled by 0.25, and rotation, using the
        // square, by 0.0625.
        final float tmpDrag = (float) Math.pow(drag, time);
        velocity.multiply(tmpDrag);
        rotation *= tmpDrag * tmpDrag;

        velocity.x += output.linear.x * time;
        velocity.y += output.linear.y * time;
        rotation += output.angular * time;
    }

    public void integrate(final SteeringOutput output, final SteeringOutput drag, final float time) {
        simpleIntegration(time, velocity, rotation);

        // Each axis and the rotation take their own drag base from the drag output's components.
        velocity.x *= (float) Math.pow(drag.linear.x, time);
        velocity.y *= (float) Math.pow(drag.linear.y, time);
        rotation *= (float) Math.pow(drag.angular, time);

        velocity.x += output.linear.x * time;
        velocity.y += output.linear.y * time;
        rotation += output.angular * time;
    }

    public void trimMaxSpeed(final float maxSpeed) {
        // Comparing squared values avoids a square root. A faster velocity keeps its direction and
        // is rescaled to exactly maxSpeed.
        if (velocity.squareMagnitude() > maxSpeed * maxSpeed) {
            velocity.normalise();
            velocity.multiply(maxSpeed);
        }
    }

    public void add(final Kinematic kinematic) {
        position.add(kinematic.position);
        velocity.add(kinematic.velocity);
        rotation += kinematic.rotation;
        orientation += kinematic.orientation;
    }

    public void substract(final Kinematic target) {
        position.substract(target.position);
        velocity.substract(target.velocity);
        rotation -= target.rotation;
        orientation -= target.orientation;
    }

    public void multiply(final float value) {
        position.multiply(value);
        velocity.multiply(value);
        rotation *= value;
        orientation *= value;
    }

    public Vector getVelocity() {
        return velocity;
    }

    /**
     * Stores the given vector itself, so later changes the caller makes to it also change this
     * velocity.
     */
    public void setVelocity(final Vector velocity) {
        this.velocity = velocity;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(final float rotation) {
        this.rotation = rotation;
    }

    public void updateValues(final float x, final float y, final float orientation) {
        this.position.x = x;
        this.position.y = y;
        this.orientation = orientation;
    }
}
