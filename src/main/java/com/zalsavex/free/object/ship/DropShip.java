/*
 * A ship of type DROPSHIP that adds no weapons and takes only colonisation tasks, for hostile or
 * neutral planets. Its behaviour comes from a DropShipBrain. Unlike the other brains shown, that
 * brain is also given the ship's vertex buffer manager.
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
import com.zalsavex.free.object.ship.ai.DropShipBrain;
import com.zalsavex.free.object.ship.ai.ShipBrain;
import com.zalsavex.free.planet.Association;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DropShip extends Ship {

    public DropShip(Sprite shipSelection, Faction faction, Association association, BattleContext battleContext, ITextureRegion shipImage, VertexBufferObjectManager vertexBufferObjectManager, ShipsCache objectCache, ShipCacheKey gameObjectKey, JetStream jetStream, FireCache fireCache) {
        // No weapons are added, unlike Bomber and Cruiser.
        super(shipSelection, new ShipInfo(ShipType.DROPSHIP, faction, association), battleContext, shipImage, vertexBufferObjectManager, objectCache, gameObjectKey, jetStream, fireCache);
    }

    @Override
    protected ShipBrain<?> createBrain() {
        // The vertex buffer manager is passed in as well, beside the ship and battle context.
        return new DropShipBrain(this, battleContext, this.vertexBufferObjectManager);
    }

    @Override
    public boolean isTaskSuitable(Task<? extends SpriteObject<?>> task) {
        // Only the two colonisation task types qualify.
        return (task.type == TaskType.COLONISE_HOSTILE_PLANET || task.type == TaskType.COLONISE_NEUTRAL_PLANET);
    }

}
