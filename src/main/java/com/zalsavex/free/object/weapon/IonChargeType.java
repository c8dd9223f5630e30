/*
 * An ammo type with a single constant, TYPE_1, whose fixed damage and range are returned unchanged
 * through the AmmoType getters.
 */
package com.zalsavex.free.object.weapon;

public enum IonChargeType implements AmmoType {
    TYPE_1(100, 150);

    private final int damage;
    private final int range;

    IonChargeType(int damage, int range) {
        this.damage = damage;
        this.range = range;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public int getRange() {
        return range;
    }
}
