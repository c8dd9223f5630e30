/*
 * Damage and range that each ammo type reports.
 */
package com.zalsavex.free.object.weapon;

public interface AmmoType {
    int getDamage();

    int getRange();
}
