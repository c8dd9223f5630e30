/*
 * Five planet kinds, each carrying an integer index; random() picks one constant uniformly using a
 * new Random on every call.
 */
package com.zalsavex.free.planet;

import java.util.Random;

public enum PlanetType {
	TYPE_1(1),
	TYPE_2(2),
	TYPE_3(3),
	TYPE_4(4),
    TYPE_5(3);

    private final int index;

    public int getIndex() {
        return index;
    }

    PlanetType(final int index) {
        this.index = index;
    }

    public static PlanetType random() {
        final PlanetType[] values = PlanetType.values();
        return values[new Random().nextInt(values.length)];
    }
}
