/*
 * Cached bomb sprite that homes on a target. fireAt hands the target to BombBrain, whose movement
 * modifier calls updateKinematic each frame, capped by the bomb type's speed and acceleration.
 * Each recycle dispatches an object-destroyed event before returning the bomb, which AmmoManager
 * turns into an explosion.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.cache.BombCache;
import com.zalsavex.free.cache.BombCacheKey;
import com.zalsavex.free.cache.CacheKey;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.event.ObjectDestroyedEvent;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bomb extends AbstractAmmo<BombInfo, Bomb, BombCacheKey> {
    private final BombBrain brain;

    public Bomb(BombInfo info, ITextureRegion textureRegion,
                VertexBufferObjectManager vertexBufferObjectManager, BombCache cache, BombCacheKey cacheKey) {
        super(info, textureRegion, vertexBufferObjectManager, cache, cacheKey);
        brain = new BombBrain(this);
    }

    @Override
    public ObjectType getType() {
        return ObjectType.BOMB;
    }

    @Override
    public void updateKinematic(SteeringOutput steering, float drag, float deltaTime) {
        // Frame time is scaled tenfold before integration: 0.016 s becomes 0.16.
        float modfAmount = deltaTime * 10.0f;
        kinematic.integrate(steering, drag, modfAmount);
        kinematic.trimMaxSpeed(getMaxSpeed());
        // Offsets the sprite by its radius on both axes: kinematic (100, 50) with radius 8 places
        // it at (92, 42).
        setPosition(kinematic.getPosition().x - getRadius(), kinematic.getPosition().y - getRadius());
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
    public void recycle() {
        // Every recycle, after a hit or after the target went inactive, raises the destroyed
        // event, and it goes out before the cache takes the bomb back.
        new ObjectDestroyedEvent(this).dispatch();
        super.recycle();
    }

    @Override
    public CacheKey getKey() {
        // Rebuilt from the type on each call, matching the key AmmoManager uses to fetch this bomb
        // type.
        return new BombCacheKey(getInfo().getType());
    }

    @Override
    public void activate() {
        // Brain activation resets the modifier, so a reused bomb stays unarmed until fireAt.
        super.activate();
        brain.activate();
    }

    @Override
    public void fireAt(SpriteObject< ?> target) {
        brain.fireAt(target);
    }
}
