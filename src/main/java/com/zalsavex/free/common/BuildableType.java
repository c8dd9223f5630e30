/*
 * Describes a buildable kind: resource ids for its name, pros, cons and description, plus required
 * build units and build cost.
 */
package com.zalsavex.free.common;

public interface BuildableType {

    public int getNameResId();

    public int getProsResId();

    public int getConsResId();

    public int getDescriptionResId();

    public int getBuildUnitsRequired();

    public int getBuildCost();

}
