/*
 * Pools build-queue items per buildable type and side, creating three more whenever a pool runs
 * empty. Icons are not loaded from assets here. They are borrowed from the ship and structure
 * caches, so a queue icon shares the texture those caches already hold. Ship icons depend on the
 * side: allied items use the player's faction and all others use the battle's enemy faction.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.BuildQueueItem;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildQueueItemCache extends ObjectCache<BuildQueueItem, BuildQueueItemCacheKey> {
    public static final int BUILD_QUEUE_ITEM_WIDTH = 36;
    private static final int INITIAL_NUMBER_OF_ITEMS = 3;
    private final Scene scene;
    private final ShipsCache shipsCache;
    private final StructureCache structureCache;

    public BuildQueueItemCache(Scene scene, GameContext gameContext, BattleContext battleContext,
            ShipsCache shipsCache, StructureCache structureCache) {
        super(INITIAL_NUMBER_OF_ITEMS, gameContext, battleContext);
        // The scene is handed to each new item at creation.
        this.scene = scene;
        this.shipsCache = shipsCache;
        this.structureCache = structureCache;
    }

    @Override
    protected BuildQueueItem createInstance(BuildQueueItemCacheKey key) {
        ITextureRegion textureRegion = getTexture(key);
        return new BuildQueueItem(scene, key.getBuildableType(), textureRegion, getVertexBufferObjectManager(), this,
                key);
    }

    @Override
    protected ITextureRegion loadTexture(BuildQueueItemCacheKey key) {
        BuildableType buildableType = key.getBuildableType();
        // Any buildable that is not a ShipType is cast to StructureType. Any other BuildableType
        // implementation would throw ClassCastException here.
        return buildableType instanceof ShipType ? getShipTexture((ShipType) buildableType, key.getAssociation())
                : getStructureTexture((StructureType) buildableType);
    }

    private ITextureRegion getStructureTexture(StructureType structureType) {
        return structureCache.getTexture(new StructureCacheKey(structureType));
    }

    private ITextureRegion getShipTexture(ShipType shipType, Association association) {
        Faction faction;
        // Every association other than ALLY, including null, resolves to the enemy faction.
        if (association == Association.ALLY) {
            faction = gameContext.getGameDetails().getPlayerFaction();
        } else {
            faction = battleContext.getEnemyFaction();
        }
        // Asking the ship cache for the texture loads it there on first use, so later ship pools
        // and queue items reuse it.
        return shipsCache.getTexture(new ShipCacheKey(faction, shipType));
    }
}
