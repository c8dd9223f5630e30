/*
 * A planet structure that fires at ships on a fixed cooldown and takes damage itself. Its armor is
 * shown as a bar under the sprite. fireAt checks the reload time and stamps the new fire time. It
 * then takes a pooled CannonShot for the visual, deals the damage held in CannonStructureInfo, and
 * raises an ObjectUnderAttackEvent when a surviving ship is an ally. Both damage and recycle keep
 * the armor bar up to date.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.cache.CannonShotCache;
import com.zalsavex.free.cache.StructureCache;
import com.zalsavex.free.cache.StructureCacheKey;
import com.zalsavex.free.common.Damageable;
import com.zalsavex.free.event.ObjectUnderAttackEvent;
import com.zalsavex.free.hud.ProgressBar;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.planet.Association;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CannonStructure extends Structure<CannonStructureInfo> implements Damageable {

    /**
     * A cooldown in milliseconds, compared against differences of System.currentTimeMillis().
     */
    public static final int RECHARGE_RATE = 5000;
    public static final int RANGE = 64;
    public static final float BASE_DAMAGE = 100;

    private final CannonShotCache cannonShotCache;
    private ProgressBar progressBar;
    private long lastFiredTime = 0;

    public CannonStructure(ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager,
                           CannonShotCache cannonShotCache, StructureCache structureCache, StructureCacheKey key,
                           StructureDialog structureDialog) {
        super(new CannonStructureInfo(), region, vertexBufferObjectManager, structureCache, key, structureDialog);
        this.cannonShotCache = cannonShotCache;
        attachProgressBar();
        // This moves the last shot back past the cooldown, so the first isReloaded call returns
        // true: now minus (now minus 5100) gives 5100, which is more than 5000.
        lastFiredTime = System.currentTimeMillis() - RECHARGE_RATE - 100;
    }

    protected void attachProgressBar() {
        // The bar is as wide as the structure and 5 units tall, and it sits just below the
        // structure's sprite.
        progressBar = new ProgressBar(vertexBufferObjectManager, getWidth(), 5);
        attachChild(progressBar);
        progressBar.setPosition(0, getHeight());
        updateProgressBar();
        progressBar.show();
    }

    public void updateProgressBar() {
        progressBar.setProgress(getInfo().getArmorAsPercentage());
    }

    public void fireAt(Ship ship) {
        if (isReloaded()) {
            lastFiredTime = System.currentTimeMillis();
            // The cache is asked with a null key, so all shots come from one shared pool.
            CannonShot cannonShot = cannonShotCache.getGameObject(null);
            cannonShot.fire(planet, ship);
            // damage returns true when the ship is destroyed. The attack event is dispatched only
            // for allied ships that survive the hit.
            boolean destroyed = ship.damage(getInfo().getDamage());
            if (!destroyed && ship.getInfo().getAssociation() == Association.ALLY) {
                new ObjectUnderAttackEvent(ship, planet).dispatch();
            }
        }

    }

    public boolean isReloaded() {
        // The test is strictly greater, so exactly 5000 ms after a shot the cannon is still
        // reloading.
        return (System.currentTimeMillis() - lastFiredTime) > RECHARGE_RATE;
    }

    @Override
    public void recycle() {
        super.recycle();
        // The bar is reset to full for the next reuse of this pooled structure. The info's armor
        // is not reset here.
        progressBar.setProgress(1);
    }

    @Override
    public boolean damage(float amount) {
        // Armor is not clamped, so the returned flag becomes true as soon as it reaches zero or
        // goes below.
        getInfo().doDamage(amount);
        progressBar.setProgress(getInfo().getArmorAsPercentage());
        return getInfo().getArmor() <= 0;
    }

}
