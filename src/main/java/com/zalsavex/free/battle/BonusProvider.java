/*
 * Computes one side's battle bonuses as additive fractions. It starts with a fixed bonus for the
 * side's faction and then adds the level increase of each researched technology. The constructor
 * does both passes. Both write into the same fields with +=, so their order does not change the
 * totals. After construction nothing modifies the fields, and the getters return the finished
 * sums.
 */
package com.zalsavex.free.battle;

import com.zalsavex.free.map.Faction;
import com.zalsavex.free.science.TechnologyType;
import com.zalsavex.free.storage.Technology;

import java.util.List;

public class BonusProvider {
    /**
     * Every field a faction boosts gets this amount once. For example, HUMANS start at 0.05
     * rocket, bomb and cannon damage before any technology is counted.
     */
    private static final float FACTION_BONUS_VALUE = .05f;
    private float rocketDamageBonus = 0f;
    private float bombDamageBonus = 0f;
    private float cannonDamageBonus = 0f;
    private float shipReloadTimeBonus = 0f;
    private float shipArmorBonus = 0f;
    private float cannonArmorBonus = 0f;
    private float captureTimeBonus = 0f;
    private float miningBonus = 0f;
    private float productionBonus = 0f;

    public BonusProvider(Faction faction, List<Technology> technologies) {
        // A neutral side takes the bonuses of whatever Faction.random() returns, so two providers
        // built from the same neutral input can differ. A null faction fails this check and then
        // throws NullPointerException at the switch in populateFactionBonuses.
        if (faction == Faction.NEUTRAL) {
            populateFactionBonuses(Faction.random());
        } else {
            populateFactionBonuses(faction);
        }
        populateTechnologyBonuses(technologies);
    }

    /**
     * Increases of the same type accumulate. For example, two ROCKET_DAMAGE technologies at 0.1
     * each on a HUMANS side give 0.05 + 0.1 + 0.1 = 0.25. An empty list leaves only the faction
     * bonus, and a null list throws NullPointerException in the for-each.
     */
    private void populateTechnologyBonuses(List<Technology> technologies) {
        for (Technology technology : technologies) {
            float increase = technology.getLevel().getIncrease();
            switch (technology.getType()) {
                case ROCKET_DAMAGE:
                    rocketDamageBonus += increase;
                    break;
                case BOMBS_DAMAGE:
                    bombDamageBonus += increase;
                    break;
                case CANNON_DAMAGE:
                    cannonDamageBonus += increase;
                    break;
                case SHIP_RELOAD_TIME:
                    shipReloadTimeBonus += increase;
                    break;
                case SHIP_ARMOUR:
                    shipArmorBonus += increase;
                    break;
                // Drop-pod research feeds the capture-time bonus rather than a field of its own.
                case DROPPODS:
                    captureTimeBonus += increase;
                    break;
                case MINING:
                    miningBonus += increase;
                    break;
                case PRODUCTION:
                    productionBonus += increase;
                    break;
                case CANNON_ARMOUR:
                    cannonArmorBonus += increase;
                    break;
            }
        }
    }

    /**
     * A faction value with no case here, such as NEUTRAL, adds nothing.
     */
    private void populateFactionBonuses(Faction faction) {
        switch (faction) {
            case HUMANS:
                rocketDamageBonus += FACTION_BONUS_VALUE;
                bombDamageBonus += FACTION_BONUS_VALUE;
                cannonDamageBonus += FACTION_BONUS_VALUE;
                break;
            case PURITES:
                miningBonus += FACTION_BONUS_VALUE;
                break;
            case INSECTS:
                shipArmorBonus += FACTION_BONUS_VALUE;
                cannonArmorBonus += FACTION_BONUS_VALUE;
                break;
            case CYBORGS:
                productionBonus += FACTION_BONUS_VALUE;
                break;
        }
    }

    public float getRocketDamageBonus() {
        return rocketDamageBonus;
    }

    public float getBombDamageBonus() {
        return bombDamageBonus;
    }
    
    public float getCannonDamageBonus() {
        return cannonDamageBonus;
    }
    
    public float getShipReloadTimeBonus() {
        return shipReloadTimeBonus;
    }
    
    public float getShipArmorBonus() {
        return shipArmorBonus;
    }
    
    public float getCannonArmorBonus() {
        return cannonArmorBonus;
    }

    public float getCaptureTimeBonus() {
        return captureTimeBonus;
    }
    
    public float getMiningBonus() {
        return miningBonus;
    }
    
    public float getProductionBonus() {
        return productionBonus;
    }
}
