/*
 * Info for a bomb that holds only its BombType, the source of speed, acceleration and damage.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.common.ObjectInfo;

public class BombInfo implements ObjectInfo {
    private final BombType type;

    public BombInfo(BombType type) {
        this.type = type;
    }

    public BombType getType() {
        return type;
    }
}
