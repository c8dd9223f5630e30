/*
 * Interceptor ship: builds a Ship with INTERCEPTOR info for the given faction and association,
 * arms it with a single rocket launcher, supplies an InterceptorBrain and limits the tasks it
 * accepts to attacks and colony defence. Ship's constructor calls createBrain, so the brain exists
 * before the launcher is added to weapons.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ai.strategy.Task;
import com.zalsavex.free.ai.strategy.TaskType;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.cache.FireCache;
import com.zalsavex.free.cache.ShipCacheKey;
import com.zalsavex.free.cache.ShipsCache;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.jetstream.JetStream;
import com.zalsavex.free.object.ship.ai.InterceptorBrain;
import com.zalsavex.free.object.ship.ai.ShipBrain;
import com.zalsavex.free.object.weapon.RocketLauncher;
import com.zalsavex.free.object.weapon.RocketType;
import com.zalsavex.free.planet.Association;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Interceptor extends Ship {

    /**
     * Passed to the RocketLauncher as its recharge argument, one value shared by every
     * interceptor.
     */
    public static final long ROCKET_RECHARGE_RATE = 1000L;

    public Interceptor(Sprite shipSelection, Faction faction, Association association, BattleContext battleContext, ITextureRegion shipTextureRegion,
                       VertexBufferObjectManager vertexBufferObjectManager, ShipsCache shipsCache, ShipCacheKey gameObjectKey,
                       JetStream jetStream, FireCache fireCache) {
        super(shipSelection, new ShipInfo(ShipType.INTERCEPTOR, faction, association), battleContext, shipTextureRegion,
                vertexBufferObjectManager, shipsCache, gameObjectKey, jetStream, fireCache);
        // This runs after the Ship constructor, so the weapons list is still empty here and this
        // launcher becomes the ship's only weapon.
        weapons.add(new RocketLauncher(this, RocketType.TYPE_1, battleContext, ROCKET_RECHARGE_RATE));
    }

    @Override
    protected ShipBrain<?> createBrain() {
        return new InterceptorBrain(this, battleContext);
    }

    @Override
    public boolean isTaskSuitable(Task<? extends SpriteObject<?>> task) {
        // Every other task type is rejected.
        return task.type == TaskType.ATTACK_ENEMY_SHIP
                || task.type == TaskType.ATTACK_ENEMY_COLONY || task.type == TaskType.DEFEND_COLONY;
    }
}
