/*
 * Runs the planets of a battle. populatePlanets builds planets from stored details, restoring
 * build queues, structures and positions, and adds them to battleContext. A repeating timer calls
 * processPlanets, which advances production, turns each side's income into money and fires every
 * ready cannon at its highest-priority ship in range. Construction events from the EventBus either
 * attach a finished structure, with cannons scaled by bonuses, or credit a refund. readyCannons
 * and targetsWithinRange are reused each tick, so the tick must refill them before they are read.
 */
package com.zalsavex.free.planet;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.cache.BuildQueueItemCache;
import com.zalsavex.free.cache.PlanetCache;
import com.zalsavex.free.cache.PlanetCacheKey;
import com.zalsavex.free.cache.StructureCache;
import com.zalsavex.free.cache.StructureCacheKey;
import com.zalsavex.free.common.Manager;
import com.zalsavex.free.event.ConstructionCanceledEvent;
import com.zalsavex.free.event.ConstructionCompletedEvent;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.CannonStructure;
import com.zalsavex.free.object.structure.CannonStructureInfo;
import com.zalsavex.free.object.structure.Structure;
import com.zalsavex.free.object.structure.StructureInfo;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.PlanetStructure;
import com.zalsavex.free.view.SceneWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PlanetsManager extends Manager implements ExodusEventListener {

    private final Map<PlanetType, ITextureRegion> planetTextureCache = new HashMap<>();
    /**
     * Cleared and refilled at the start of each processPlanets run, then read by
     * processPlanetDefences; it is kept as a field rather than allocated per tick.
     */
    private final List<CannonStructure> readyCannons = new ArrayList<>();
    /**
     * Holds the candidate ships for the cannon being processed; getPriorityTargetForCannon only
     * reads it, so it must be filled first.
     */
    private final List<Ship> targetsWithinRange = new ArrayList<>();

    private final StructureCache structureCache;
    private final BuildQueueItemCache buildQueueItemCache;
    private PlanetCache planetCache;

    public PlanetsManager(final StructureCache structureCache, BuildQueueItemCache buildQueueItemCache, SceneWrapper scene, Entity layer, BattleContext battleContext, GameContext gameContext) {
        super(scene, layer, battleContext, gameContext);

        this.structureCache = structureCache;
        this.buildQueueItemCache = buildQueueItemCache;
        planetCache = new PlanetCache(gameContext, battleContext, buildQueueItemCache, scene);

        // The handler repeats every 0.5 seconds of scene updates, so income and cannon fire happen
        // twice per second.
        scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                processPlanets();
            }
        }));

        // Registration on the singleton bus routes both event types to onEvent.
        EventBus.getInstance().addEventListener(this, ExodusEventType.CONSTRUCTION_COMPLETED);
        EventBus.getInstance().addEventListener(this, ExodusEventType.CONSTRUCTION_CANCELED);
    }

    /**
     * Processes events that this manager is interested in.
     * @param event
     *          The game generated event.
     */
    @Override
    public void onEvent(ExodusEvent event) {
        // Any other event type reaching here is ignored.
        switch (event.getType()) {

            case CONSTRUCTION_COMPLETED:
                constructionCompleted((ConstructionCompletedEvent) event);
                break;
            case CONSTRUCTION_CANCELED:
                constructionCanceled((ConstructionCanceledEvent) event);
                break;
        }
    }
    private void constructionCanceled(ConstructionCanceledEvent event) {
        // The refund goes through addMoney, the same call that processPlanets uses for ally
        // income.
        battleContext.addMoney(event.getRefund());
    }
    private void constructionCompleted(ConstructionCompletedEvent constructionEvent) {
        // Only structure builds are handled here; other buildable types finish with no effect in
        // this manager.
        if (constructionEvent.getBuildableType() instanceof StructureType) {
            final Structure structure = getStructureByType(((StructureType) constructionEvent.getBuildableType()));
            if (structure instanceof CannonStructure) {
                final CannonStructure cannonStructure = (CannonStructure)structure;
                final
                CannonStructureInfo cannonStructureInfo = cannonStructure.getInfo();
                // Bonuses are looked up by the owning planet's side, so ally and enemy cannons can
                // differ.
                Association association = constructionEvent.getPlanet().getInfo().getAssociation();
                cannonStructureInfo.setDamage(getCannonDamage(association));
                final float baseArmor = StructureType.CANNON.getArmor();
                // Armor is base plus base times the bonus; for example, base 100 with a bonus of
                // 0.25 gives 125.
                cannonStructureInfo.setNewArmor(baseArmor + (battleContext.getCannonArmorBonus(association) * baseArmor));
                cannonStructure.updateProgressBar();
            }
            constructionEvent.getPlanet().addStructure(structure);
        }
    }

    private float getCannonDamage(final Association association) {
        // Damage is base times (1 + bonus), and only ENEMY cannons are scaled by difficulty. For
        // example, base 10 with bonus 0.5 gives 15, and an adjustment of 1.2 raises that to 18.
        float damage = CannonStructure.BASE_DAMAGE + (CannonStructure.BASE_DAMAGE * battleContext.getCannonDamageBonus(association));
        if (association == Association.ENEMY) {
            damage *= battleContext.getSettings().getDifficulty().getDamageAdjustment();
        }
        return damage;
    }

    private Structure getStructureByType(final StructureType structureType) {
        // A new key is built on each call; which instance the cache hands back is up to
        // StructureCache.
        return structureCache.getGameObject(new StructureCacheKey(structureType));
    }

    public void processPlanets() {
        int totalAmount = 0;
        int totalEnemyAmount = 0;
        // Without this clear, cannons from earlier ticks would pile up, because addReadyCannons
        // appends.
        readyCannons.clear();
        for (Planet planet : battleContext.getPlanets()) {
            // Production advances on every planet whatever its side; only ALLY and ENEMY planets
            // add income below.
            planet.getControlCenter().progressProduction(battleContext);
            switch (planet.getInfo().getAssociation()) {

                case ALLY:
                    totalAmount += planet.getControlCenter().getIncome();
                    break;
                case ENEMY:
                    totalEnemyAmount += planet.getControlCenter().getIncome();
                    break;
            }
            planet.addReadyCannons(readyCannons);
        }

        // Runs after the loop so that every planet has contributed its ready cannons.
        processPlanetDefences();


        // Only the bonus part is truncated before the base is added; for example, 30 with a bonus
        // of 0.1 gives 3 + 30 = 33.
        battleContext.addMoney((int)(totalAmount * battleContext.getMiningBonus(Association.ALLY)) + totalAmount);

        // Here the whole product is truncated; for example, (30 + 3) × 1.5 = 49.5 becomes 49.
        battleContext.addEnemyMoney((int) ((totalEnemyAmount + (totalEnemyAmount * battleContext.getMiningBonus(Association.ENEMY)))
                * battleContext.getSettings().getDifficulty().getIncomeAdjustment()));
    }

    protected void processPlanetDefences() {
        for (final CannonStructure cannon : readyCannons) {
            // Cleared for each cannon, since each one measures range from its own planet.
            targetsWithinRange.clear();
            battleContext.addEnemyShipsWithinRange(targetsWithinRange, cannon.getPlanet(), CannonStructure.RANGE);

            final Ship target = getPriorityTargetForCannon(cannon);
            // Null means no ship was in range, so this cannon does not fire this tick.
            if (target != null) {
                cannon.fireAt(target);
            }
        }
    }

    protected Ship getPriorityTargetForCannon(final CannonStructure cannon) {
        Ship selectedTarget = null;
        // The strict comparison means the earlier ship in the list wins a tie.
        int targetPriority = -1;
        for (Ship ship : targetsWithinRange) {
            int priority = getPriority(ship, cannon);
            if (priority > targetPriority) {
                targetPriority = priority;
                selectedTarget = ship;
            }
        }
        return selectedTarget;
    }

    private int getPriority(final Ship target, final CannonStructure cannon) {
        // The ship-type weight dominates: bomber 100000, interceptor 80000, dropship 60000, any
        // other type 0. Armor and distance only order ships of the same type. For example, a
        // bomber with armor 50 at distance 200 scores 100000 + 9500 + 800 = 110300.
        int priority = 0;
        switch (target.getInfo().getType()) {
            case INTERCEPTOR:
                priority += 80000;
                break;
            case BOMBER:
                priority += 100000;
                break;
            case DROPSHIP:
                priority += 60000;
                break;
        }
        // Each point of armor lowers the priority by 10, so weaker ships are preferred.
        priority += 10000 - (target.getInfo().getArmor() * 10);
        // Closer ships score higher by one point per unit of distance from the cannon's planet.
        priority += 1000 - cannon.getPlanet().distanceTo(target);
        return priority;
    }

    private Planet createPlanetInstance(final Association association, final int income, final int buildUnits, final PlanetType planetType) {
        // A cached planet of the right type is reused and reset by activate with the given side
        // and values.
        final Planet planet = planetCache.getGameObject(new PlanetCacheKey(planetType));

        planet.activate(association, income, buildUnits);
        return planet;
    }

    private void createAndAttachPlanet(final PlanetDetails planetDetail) {
        final Planet planet = createPlanetInstance(planetDetail.getAssociation(), planetDetail.getIncome(), planetDetail.getBuildUnits(), planetDetail.getType());
        planet.setId(planetDetail.getId());

        final List<com.zalsavex.free.storage.BuildQueueItem> buildQueueItems = planetDetail.getBuildQueueItems();
        for (com.zalsavex.free.storage.BuildQueueItem buildQueueItem : buildQueueItems) {
            // A stored item with progress at queue index 0 is the build under way. It is restored
            // as the in-progress object with its progress and shown in the display. Every other
            // item, even one with progress at a later index, is queued from scratch.
            if (buildQueueItem.getBuildProgress() > 0 && buildQueueItem.getIndex() == 0) {
                planet.getControlCenter().setObjectInProgress(buildQueueItem.getBuildableType());
                planet.getControlCenter().setBuildProgress(buildQueueItem.getBuildProgress());
                planet.addToBuildQueueDisplay(buildQueueItem.getBuildableType());
            } else {
                planet.getControlCenter().addToBuildQueue(buildQueueItem.getBuildableType());
            }
        }

        final List<PlanetStructure> planetStructures = planetDetail.getStructures();
        for (PlanetStructure planetStructure : planetStructures) {
            final Structure<? extends StructureInfo> structure = getStructureByType(planetStructure.getType());
            if (structure instanceof CannonStructure) {
                final CannonStructure cannonStructure = (CannonStructure)structure;
                final CannonStructureInfo cannonStructureInfo = cannonStructure.getInfo();
                final Association association = planet.getInfo().getAssociation();
                cannonStructureInfo.setDamage(getCannonDamage(association));
                final float baseArmor = StructureType.CANNON.getArmor();
                cannonStructureInfo.setNewArmor(baseArmor + (battleContext.getCannonArmorBonus(association) * baseArmor));
                // The saved armor is written after setNewArmor, so it is the last armor value set
                // on the info.
                cannonStructureInfo.setArmor(planetStructure.getArmor());
                cannonStructure.updateProgressBar();
            }
            planet.addStructure(structure);
        }
        // The planet is positioned and attached to the layer, then registered for touch. It is
        // added to battleContext last, after which processPlanets includes it.
        planet.setPosition(planetDetail.getX(), planetDetail.getY());
        planet.setRallyPoint(planetDetail.getRallyPoint());
        planet.attachAsAChild(layer);
        planet.registerTouchArea(scene);
        battleContext.getPlanets().add(planet);
    }

    /**
     * Each entry creates one planet, in list order.
     */
    public void populatePlanets(List<PlanetDetails> planetDetails) {
        for (PlanetDetails planetDetail : planetDetails) {
            createAndAttachPlanet(planetDetail);
        }
    }

}
