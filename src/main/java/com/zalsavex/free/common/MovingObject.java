/*
 * A display object driven by steering: updateKinematic applies a steering output with drag over
 * elapsed seconds. It also exposes speed and acceleration limits and direct rotation and position
 * setters.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.ai.SteeringOutput;

public interface MovingObject<T extends ObjectInfo> extends DisplayObject<T> {

    public void updateKinematic(SteeringOutput output, float drag,
            float secondsElapsed);

    public float getMaxSpeed();

    public float getMaxAcceleration();

    public float getRotation();

    public void setRotation(float rotation);

    public void setPosition(float posX, float posY);

}
