/*
 * Object event tagged PLANET_CAPTURED whose getDetails is typed to return the captured Planet.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.planet.Planet;

public class PlanetCapturedEvent extends ObjectEvent<Planet> {

	public PlanetCapturedEvent(Planet planet) {
		super(planet, ExodusEventType.PLANET_CAPTURED);
	}

}
