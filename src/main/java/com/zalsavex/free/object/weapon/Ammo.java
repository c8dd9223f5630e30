/*
 * Minimal ammo contract: aim at a sprite target and take a damage value.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.common.SpriteObject;

public interface Ammo {
    void fireAt(SpriteObject<?> target);

    void setDamage(float damage);
}
