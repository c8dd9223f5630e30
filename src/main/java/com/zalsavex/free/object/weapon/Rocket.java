/*
 * Cached rocket that homes on a target through RocketBrain like Bomb, but also turns to face its
 * motion and carries a jet stream. Each frame the movement modifier calls updateKinematic. It
 * integrates the steering, orients from it and caps speed at the rocket type's limit. Sprite
 * position and rotation are then synced.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.cache.RocketCache;
import com.zalsavex.free.cache.RocketCacheKey;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.jetstream.JetStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rocket extends AbstractAmmo<RocketInfo, Rocket, RocketCacheKey> {
    private final RocketBrain brain;

    public Rocket(RocketInfo info, ITextureRegion textureRegion,
                  VertexBufferObjectManager vertexBufferObjectManager, RocketCache cache,
                  RocketCacheKey cacheKey, JetStream jetStream) {
        super(info, textureRegion, vertexBufferObjectManager, cache, cacheKey);
        brain = new RocketBrain(this);
        // The jet stream is attached and enabled once, in the constructor, not on each activation.
        jetStream.attachTo(this);
        jetStream.enable();
    }

    @Override
    public ObjectType getType() {
        return ObjectType.ROCKET;
    }

    @Override
    public void updateKinematic(SteeringOutput steering, float drag, float deltaTime) {
        // Same tenfold time scale as Bomb: 0.016 s integrates as 0.16.
        float modfAmount = deltaTime * 10.0f;
        kinematic.integrate(steering, drag, modfAmount);
        // Orientation follows the linear steering, so the rocket points where it is pushed.
        kinematic.setOrientationFromVelocity(steering.getLinear());
        kinematic.trimMaxSpeed(getMaxSpeed());
        setPosition(kinematic.getPosition().x - getRadius(), kinematic.getPosition().y - getRadius());
        // Converts orientation from radians and negates it for sprite rotation: 1.57 rad becomes
        // about -90 degrees.
        setRotation(-(float)Math.toDegrees(kinematic.getOrientation()));
    }

    @Override
    public float getMaxSpeed() {
        return getInfo().getType().getSpeed();
    }

    @Override
    public float getMaxAcceleration() {
        return getInfo().getType().getAcceleration();
    }

    @Override
    public void activate() {
        super.activate();
        brain.activate();
    }

    @Override
    public void fireAt(SpriteObject< ?> target) {
        brain.fireAt(target);
    }
}
