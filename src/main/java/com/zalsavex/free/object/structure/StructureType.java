/*
 * Lists each buildable structure with its cost, build units, base armor and the Android string
 * resources for its name, description and pros. StructureDialog uses the build cost to work out
 * sale values.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.R;
import com.zalsavex.free.common.BuildableType;

public enum StructureType implements BuildableType {
	MINE 	 (100, 200,   1,  R.string.structure_mine_name, R.string.structure_mine_description, R.string.structure_mine_pros),
	FACTORY  (100, 200,   1, R.string.structure_factory_name, R.string.structure_factory_description, R.string.structure_factory_pros),
    /**
     * The cannon is the costly type, at 500, so it sells for at most 250 at full armor.
     */
    CANNON 	 (500, 400, 500, R.string.structure_cannon_name, R.string.structure_cannon_description, R.string.structure_cannon_pros);

	
	private final int buildCost;
	private final int buildUnitsRequired;
	private final float armor;
	
	// Text resourceIds
	private final int nameResId;
	private final int descriptionResId;
	private final int prosResId;
	
	private StructureType(int buildCost, int buildUnitsRequired, float armor,
                          int nameResId, int descriptionResId, int prosResId) {
		this.buildCost = buildCost;
		this.buildUnitsRequired = buildUnitsRequired;
		this.armor = armor;
		
		this.nameResId = nameResId;
		this.descriptionResId = descriptionResId;
		this.prosResId = prosResId;
	}

	public int getBuildCost() {
		return buildCost;
	}

	public int getBuildUnitsRequired() {
		return buildUnitsRequired;
	}

	public float getArmor() {
		return armor;
	}

	public int getNameResId() {
		return nameResId;
	}

	public int getDescriptionResId() {
		return descriptionResId;
	}

	public int getProsResId() {
		return prosResId;
	}

	/**
	 * Every type returns 0 here, so no type has a cons resource of its own.
	 */
	public int getConsResId() {
		return 0;
	}
}
