/*
 * Lookup table of Vector coordinate lists, one per ship type and faction pairing. Most entries
 * hold two vectors; D_I and C_A hold three. getFor returns C_A for every cruiser whatever the
 * faction. For the other types it scans all constants for an exact type and faction match and
 * throws when none exists.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.map.Faction;

public enum FireInfo {

	I_C(ShipType.INTERCEPTOR, Faction.CYBORGS, new Vector(21, 10), new Vector(16, 37)), 
	I_H(ShipType.INTERCEPTOR, Faction.HUMANS, new Vector(16, 16), new Vector(22, 32)), 
	I_I(ShipType.INTERCEPTOR, Faction.INSECTS, new Vector(15, 8), new Vector(23, 27)), 
	I_P(ShipType.INTERCEPTOR, Faction.PURITES, new Vector(28, 21), new Vector(14, 20)), 
	B_C(ShipType.BOMBER, Faction.CYBORGS, new Vector(17, 9), new Vector(25, 28)), 
	B_H(ShipType.BOMBER, Faction.HUMANS, new Vector(21, 16), new Vector(17, 40)), 
	B_I(ShipType.BOMBER, Faction.INSECTS, new Vector(23, 42), new Vector(12, 18)), 
	B_P(ShipType.BOMBER, Faction.PURITES, new Vector(23, 12), new Vector(16, 37)), 
	D_C(ShipType.DROPSHIP, Faction.CYBORGS, new Vector(12, 15), new Vector(18, 62)), 
	D_H(ShipType.DROPSHIP, Faction.HUMANS, new Vector(18, 25), new Vector(25, 15)), 
	D_I(ShipType.DROPSHIP, Faction.INSECTS, new Vector(25, 17), new Vector(9, 36), new Vector(27, 47)), 
	D_P(ShipType.DROPSHIP, Faction.PURITES, new Vector(13, 34), new Vector(21, 51)), 
	/**
	 * Faction is null because getFor returns this entry for cruisers before any faction
	 * comparison.
	 */
	C_A(ShipType.CRUISER, null, new Vector(13, 11), new Vector(19, 41), new Vector(25, 27));

	private final ShipType shipType;
	private final Faction faction;
	private final Vector[] coordinates;

	private FireInfo(ShipType shipType, Faction faction, Vector ... coordinates) {
		this.shipType = shipType;
		this.faction = faction;
		this.coordinates = coordinates;
	}

	public static FireInfo getFor(ShipType shipType, Faction faction) {
		// Checked first so a cruiser of any faction resolves without the loop.
		if (shipType == ShipType.CRUISER)
			return FireInfo.C_A;

		// Linear scan over all constants, comparing both type and faction by identity.
		for (FireInfo fireInfo : FireInfo.values()) {
			if (fireInfo.shipType == shipType && fireInfo.faction == faction) {
				return fireInfo;
			}
		}

		// Reached only for a non-cruiser pairing with no constant, such as an INTERCEPTOR with a
		// null faction.
		throw new IllegalArgumentException("Cannot find fire info for " + shipType + " " + faction);
	}

	public Vector[] getCoordinates() {
		// Returns the constant's own array, so a caller that changes it alters every later lookup.
		return coordinates;
	}

}
