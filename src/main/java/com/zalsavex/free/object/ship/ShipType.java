/*
 * Static balance table for each ship type: build cost, build units, speed, acceleration, armor,
 * fuel costs, string resource ids for name, description, pros and cons, a capital flag and science
 * points required. Ship reads speed and acceleration as its maximum speed and acceleration.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.R;
import com.zalsavex.free.common.BuildableType;

public enum ShipType implements BuildableType {

    /**
     * Arguments follow constructor order: buildCost, buildUnitsRequired, speed, acceleration,
     * armor, fuelCosts, four string ids, capital, sciencePointsRequired; e.g. the interceptor
     * costs 100, needs 300 build units, moves at 7 and has 160 armor.
     */
    INTERCEPTOR(100, 300, 7, 5, 160, 5, R.string.ship_interceptor_name, R.string.ship_interceptor_description,
            R.string.ship_interceptor_pros, R.string.ship_interceptor_cons, false, 0),
    BOMBER(200, 400, 6, 5, 210, 10, R.string.ship_bomber_name, R.string.ship_bomber_description,
            R.string.ship_bomber_pros, R.string.ship_bomber_cons, false, 0),
    DROPSHIP(300, 500, 4, 5, 310, 15, R.string.ship_dropship_name, R.string.ship_dropship_description,
            R.string.ship_dropship_pros, R.string.ship_dropship_cons, false, 0),
    /**
     * Only the cruiser is a capital ship, and it is the only type requiring science points, 50.
     */
    CRUISER(1000, 2000, 3, 3, 1000, 15, R.string.ship_cruiser_name, R.string.ship_cruiser_description,
            R.string.ship_cruiser_pros, R.string.ship_cruiser_cons, true, 50);

    private final int buildCost;
    private final int buildUnitsRequired;
    private final int speed;
    private final int acceleration;
    private final int armor;
    private final int fuelCosts;
    private final int nameResId;
    private final int descriptionResId;
    private final int prosResId;
    private final int consResId;
    private final boolean capital;
    private final int sciencePointsRequired;

    /**
     * Every field is final, so each constant's stats are fixed for the run.
     */
    ShipType(int buildCost, int buildUnitsRequired, int speed, int acceleration, int armor, int fuelCosts,
             int nameResId, int descriptionResId, int prosResId, int consResId, boolean capital, int sciencePointsRequired) {
        this.buildCost = buildCost;
        this.buildUnitsRequired = buildUnitsRequired;
        this.speed = speed;
        this.acceleration = acceleration;
        this.armor = armor;
        this.fuelCosts = fuelCosts;
        this.nameResId = nameResId;
        this.descriptionResId = descriptionResId;
        this.prosResId = prosResId;
        this.consResId = consResId;
        this.capital = capital;
        this.sciencePointsRequired = sciencePointsRequired;
    }


    public int getArmor() {
        return armor;
    }

    /**
     * Used by Ship.getMaxSpeed to cap kinematic speed, so an interceptor at 7 outruns a cruiser at
     * 3.
     */
    public int getSpeed() {
        return speed;
    }

    public int getAcceleration() {
        return acceleration;
    }

    @Override
    public int getBuildCost() {
        return buildCost;
    }

    @Override
    public int getBuildUnitsRequired() {
        return buildUnitsRequired;
    }

    public int getFuelCosts() {
        return fuelCosts;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public int getDescriptionResId() {
        return descriptionResId;
    }

    @Override
    public int getProsResId() {
        return prosResId;
    }

    @Override
    public int getConsResId() {
        return consResId;
    }

    public boolean isCapital() {
        return capital;
    }

    public int getSciencePointsRequired() {
        return sciencePointsRequired;
    }
}
