/*
 * Per-ship state: fixed type and faction, a changeable association, and armor tracked as a current
 * value against newArmor, which Ship uses as the maximum.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.common.AssosiatedObjectInfo;
import com.zalsavex.free.common.BuildableObjectInfo;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.planet.Association;

public class ShipInfo implements BuildableObjectInfo<ShipType>, AssosiatedObjectInfo {

    private float newArmor = 1;
    /**
     * Starts at 0 against newArmor 1 until setNewArmor fills it.
     */
    private float armor = 0;
    private final ShipType type;
    private final Faction faction;
    private Association association;

    public ShipInfo(ShipType type, Faction faction, Association association) {
        this.type = type;
        this.faction = faction;
        this.association = association;
    }

    /**
     * Leaves association null.
     */
    public ShipInfo(ShipType type, Faction faction) {
        this(type, faction, null);
    }

    @Override
    public ShipType getType() {
        return type;
    }

    @Override
    public Association getAssociation() {
        return association;
    }

    public void setAssociation(Association association) {
        this.association = association;
    }

    public Faction getFaction() {
        return faction;
    }

    public void doDamage(float amount) {
        // No floor: armor can go negative, which Ship.damage treats as destroyed.
        armor -= amount;
    }

    public float getArmor() {
        return armor;
    }

    public float getNewArmor() {
        return newArmor;
    }

    /**
     * Sets the maximum and refills current armor to it; setArmor changes only the current value.
     */
    public void setNewArmor(float newArmor) {
        this.newArmor = newArmor;
        armor = newArmor;
    }

    public void setArmor(float armor) {
        this.armor = armor;
    }
}
