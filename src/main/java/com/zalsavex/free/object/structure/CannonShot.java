/*
 * Draws a one-shot animated cannon blast on a planet's rim, pointing toward a target ship. It is
 * pooled through CannonShotCache and returns to it once its animation ends. fire attaches the
 * sprite to the planet's parent, places and rotates it, starts a single pass of the animation and
 * plays the cannon sound. onAnimationFinished then recycles the shot.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.SoundProvider;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.cache.CannonShotCache;
import com.zalsavex.free.cache.CannonShotCacheKey;
import com.zalsavex.free.common.CacheableSpriteWrapper;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.planet.Planet;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CannonShot extends CacheableSpriteWrapper implements AnimatedSprite.IAnimationListener {

    public CannonShot(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager,
                      CannonShotCache cache, CannonShotCacheKey key) {
        super(tiledTextureRegion, vertexBufferObjectManager, cache, key);
        // The sprite rotates about its own corner, so that corner stays on the rim point that fire
        // sets as its position while the rotation swings the sprite toward the ship.
        sprite.setRotationCenter(0, 0);
    }

    @Override
    protected void createSprite(ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
        this.sprite = new AnimatedSprite(0, 0, (TiledTextureRegion) region, vertexBufferObjectManager);
    }

    @Override
    public void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex) {
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount) {
    }

    @Override
    public void onAnimationFinished(AnimatedSprite animatedSprite) {
        // The animation runs one loop only, so this fires once per shot and hands the shot back to
        // its cache.
        recycle();
    }

    public void fire(Planet planet, Ship ship) {
        attachAsAChild(planet.getParent());
        Vector planetPos = planet.getPosition();
        Vector shipPos = ship.getKinematic().getPosition();
        float radius = planet.getRadius();

        // The angle is in degrees, since it is converted with toRadians below and the negated
        // value is used as the sprite rotation.
        float angle = MovementUtils.angle(planetPos, shipPos);
        float radian = (float) Math.toRadians(angle);
        setRotation(-angle);

        // Sine goes to x and cosine to y, so an angle of 0 puts the shot at (planetPos.x,
        // planetPos.y + radius) and an angle of 90 puts it at (planetPos.x + radius, planetPos.y).
        float x = (float) (radius * Math.sin(radian));
        float y = (float) (radius * Math.cos(radian));
        setPosition(planetPos.x + x, planetPos.y + y);
        activate();
        ((AnimatedSprite) sprite).animate(50, 1, this);
        SoundProvider.getInstance().playCannonSound();
    }
}
