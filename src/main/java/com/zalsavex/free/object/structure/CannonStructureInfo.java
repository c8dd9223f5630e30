/*
 * Armor and damage values for a cannon. newArmor is the full armor, and armor is what remains
 * after hits. setNewArmor resets armor to full, and doDamage only subtracts, so armor can go below
 * zero.
 */
package com.zalsavex.free.object.structure;

public class CannonStructureInfo extends StructureInfo {

    /**
     * Kept at 1 by default so the percentage has a nonzero divisor.
     */
    private float newArmor = 1;
    private float damage = 0;
    private float armor = 0;

    public CannonStructureInfo() {
        super(StructureType.CANNON);
    }

    public void doDamage(float amount) {
        armor -= amount;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getArmor() {
        return armor;
    }

    public float getNewArmor() {
        return newArmor;
    }

    public void setNewArmor(float newArmor) {
        this.newArmor = newArmor;
        // Setting the full armor also repairs the cannon completely.
        this.armor = newArmor;
    }

    public float getArmorAsPercentage() {
        // This gives the fraction of armor left: 250 of 500 gives 0.5, and armor below zero gives
        // a negative value.
        return this.armor/this.newArmor;
    }

    public void setArmor(float armor) {
        this.armor = armor;
    }

}
