package com.zalsavex.free.planet;

import com.zalsavex.free.common.ObjectInfo;

/**
 * Class for usage in maps for specifying planet associations.
 */
public class PlanetAssociationInfo implements ObjectInfo {

	public static final PlanetAssociationInfo INSTANCE = new PlanetAssociationInfo();

	private PlanetAssociationInfo() {
	}
}
