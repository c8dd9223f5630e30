/*
 * Holds one planet's mutable state: the side it belongs to, its income, its build units and its
 * fixed planet type. It is readable through the shared ObjectInfo and AssosiatedObjectInfo
 * contracts.
 */
package com.zalsavex.free.planet;

import com.zalsavex.free.common.AssosiatedObjectInfo;
import com.zalsavex.free.common.ObjectInfo;

public class PlanetInfo implements ObjectInfo, AssosiatedObjectInfo {

    private Association association;
    private int income;
    private int buildUnits;

    private final PlanetType type;

    /**
     * Leaves association null and income and build units at zero until the setters are called.
     */
    public PlanetInfo(PlanetType type) {
        this.type = type;
    }

	public PlanetInfo(Association association, int income, int buildUnits, PlanetType type) {
		this.association = association;
		this.income = income;
		this.buildUnits = buildUnits;
        this.type = type;
	}

	public PlanetType getType() {
		return type;
	}

	@Override
	public Association getAssociation() {
		return association;
	}

	public void setAssociation(final Association association) {
		this.association = association;
	}

	public int getIncome() {
		return this.income;
	}

	public int getBuildUnits() {
		return this.buildUnits;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public void setBuildUnits(final int buildUnits) {
		this.buildUnits = buildUnits;
	}
}
