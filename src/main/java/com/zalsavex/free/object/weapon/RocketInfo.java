/*
 * Info for a rocket that holds only its RocketType, which Rocket reads for speed and acceleration.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.common.ObjectInfo;

public class RocketInfo implements ObjectInfo {
    private final RocketType type;

    public RocketInfo(RocketType type) {
        this.type = type;
    }

    public RocketType getType() {
        return type;
    }
}
