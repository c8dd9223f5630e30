/*
 * Event tagged CONSTRUCTION_COMPLETED that pairs a planet with the buildable type finished there.
 * Both references are stored as given and read through getters, while getDetails keeps the base
 * class's null because it is not overridden.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.planet.Planet;

public class ConstructionCompletedEvent extends ExodusEvent {
	private final Planet planet;
	private final BuildableType buildableType;

	public ConstructionCompletedEvent(Planet planet, BuildableType buildableType) {
		super(ExodusEventType.CONSTRUCTION_COMPLETED);
		this.planet = planet;
		this.buildableType = buildableType;
	}

	public Planet getPlanet() {
		return planet;
	}

	public BuildableType getBuildableType() {
		return buildableType;
	}
}
