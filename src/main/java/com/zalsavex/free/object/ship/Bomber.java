/*
 * A ship of type BOMBER whose behaviour comes from a BomberBrain. It carries a single
 * bomb-throwing weapon and accepts only tasks that attack enemy colonies. The shared Ship base
 * receives the type, faction and association as a ShipInfo. The subclass adds its weapon to the
 * inherited weapon list and supplies the brain through createBrain.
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
import com.zalsavex.free.object.ship.ai.BomberBrain;
import com.zalsavex.free.object.ship.ai.ShipBrain;
import com.zalsavex.free.object.weapon.BombThrower;
import com.zalsavex.free.object.weapon.BombType;
import com.zalsavex.free.planet.Association;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bomber extends Ship {

    public Bomber(Sprite shipSelection, Faction faction, Association association, BattleContext battleContext, ITextureRegion shipImage, VertexBufferObjectManager vertexBufferObjectManager, ShipsCache objectCache, ShipCacheKey gameObjectKey, JetStream jetStream, FireCache fireCache) {
        // The ship type is fixed here, so callers pass only faction and association.
        super(shipSelection, new ShipInfo(ShipType.BOMBER, faction, association), battleContext, shipImage, vertexBufferObjectManager, objectCache, gameObjectKey, jetStream, fireCache);

        // The only weapon, so a bomber cannot attack ships through this list.
        this.weapons.add(new BombThrower(this, BombType.TYPE_1, battleContext));
    }

    @Override
    protected ShipBrain<?> createBrain() {
        // Gets the ship itself and the battle context so it can read battle state.
        return new BomberBrain(this, this.battleContext);
    }

    @Override
    public boolean isTaskSuitable(Task<? extends SpriteObject<?>> task) {
        // Rejects every other task type, including attacks on ships and colonisation.
        return task.type == TaskType.ATTACK_ENEMY_COLONY;
    }
}
