/*
 * Bomb stats. The single type has speed 20, acceleration 10 and damage 60; Bomb reads the first
 * two as movement limits and AmmoManager uses damage as the base before bonuses.
 */
package com.zalsavex.free.object.weapon;

public enum BombType implements AmmoType {
    TYPE_1(20, 10, 60);

    private final int speed;
    private final int acceleration;
    private final int damage;

    BombType(int speed, int acceleration, int damage) {
        this.speed = speed;
        this.acceleration = acceleration;
        this.damage = damage;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    public int getAcceleration() {
        return acceleration;
    }

    @Override
    public int getRange() {
        // Bombs report a range of 0.
        return 0;
    }
}
