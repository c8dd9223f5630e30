/*
 * Generates a new Battle record for a territory. It first scatters up to 20 randomly placed
 * neutral planets, each at least MIN_PLANET_NEIGHBOUR_DISTANCE from the others, and then places
 * ships and structures. build treats the battle as a defence when an attacking faction is passed
 * and as an attack otherwise, and calls the matching pair of populate methods. In defence the
 * player holds the planet with the smallest x+y. In an attack the enemy holds the planet with the
 * largest x+y, and the player's fleet starts near the origin. addShips lays every group out as a
 * row with 50 units between ships.
 */
package com.zalsavex.free.battle;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetType;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.PlanetStructure;
import com.zalsavex.free.storage.ShipDetails;

import java.util.List;
import java.util.Random;

public class BattleBuilder {

	private BattleBuilder(){
	}

	public static final int MIN_PLANET_X = 122;
	public static final int MIN_PLANET_Y = 122;
	public static final int MIN_PLANET_NEIGHBOUR_DISTANCE = 366;
	public static final int PLANET_RADIUS = 61;

	public static final int FIELD_WIDTH = 1794;
	public static final int FIELD_HIGHT = 1074;

	public static Battle build(Territory territory, final int numOfInterceptors, final int numOfBombers, final int numOfDropships, final Faction defendAgainst){
		final int index = territory.getIndex();
		final Battle battle = new Battle(index);

		// The enemy is the faction being defended against if one is given, otherwise the owner; a
		// missing or neutral owner is replaced with a random faction.
		Faction enemyFaction = territory.getOwner();
		if(defendAgainst != null){
			enemyFaction = defendAgainst;
		}else if( enemyFaction == null || enemyFaction == Faction.NEUTRAL){
			enemyFaction = Faction.random();
		}
		// The battle counts as a defence exactly when defendAgainst is non-null.
		battle.setDefence(defendAgainst != null);
		battle.setEnemyFaction(enemyFaction);

		battle.setMoney(500);
		battle.setEnemyMoney(500);

		battle.setCameraZoomFactor(1);
		battle.setCameraCenterX(360);
		battle.setCameraCenterY(240);

		// Planets must exist before the populate calls, because those locate their home planets
		// through findTopLeftPlanet and findBottomRightPlanet.
		populatePlanets(battle);

		if(defendAgainst != null){
			// In a defence the ship counts passed in are not used; each side gets one interceptor
			// and one dropship.
			populateEnemyDefence(battle, 1, 1);
			populateAllyDefence(battle, 1, 1);
		}else{
			populateAllyAttack(battle, numOfInterceptors, numOfBombers, numOfDropships);
			// The enemy force is sized from the player's interceptors and dropships only; bombers
			// do not affect it.
			populateEnemyAttack(battle, numOfInterceptors, numOfDropships);
		}

		return battle;
	}

	/**
	 * Gives the top-left planet to the player with a cannon at full cannon armor, a mine and a
	 * factory. Ships spawn MIN_PLANET_X+10 = 132 units to its right, with dropships one
	 * PLANET_RADIUS (61) below the interceptors.
	 */
	private static void populateAllyDefence(final Battle battle, final int numOfInterceptors, final int numOfDropships) {
		final PlanetDetails topLeftPlanet = findTopLeftPlanet(battle);

		final PlanetStructure cannon = new PlanetStructure(0);
		cannon.setType(StructureType.CANNON);
		cannon.setArmor(StructureType.CANNON.getArmor());
		topLeftPlanet.getStructures().add(cannon);

		final PlanetStructure mine = new PlanetStructure(0);
		mine.setType(StructureType.MINE);
		topLeftPlanet.getStructures().add(mine);

		final PlanetStructure factory = new PlanetStructure(0);
		factory.setType(StructureType.FACTORY);
		topLeftPlanet.getStructures().add(factory);

		topLeftPlanet.setAssociation(Association.ALLY);

		final List<ShipDetails> ships = battle.getShips();
		addShips(ships, ShipType.INTERCEPTOR, Association.ALLY, numOfInterceptors, topLeftPlanet.getX() + (MIN_PLANET_X+10), topLeftPlanet.getY());
		addShips(ships, ShipType.DROPSHIP, Association.ALLY, numOfDropships, topLeftPlanet.getX() + (MIN_PLANET_X+10), topLeftPlanet.getY() + PLANET_RADIUS);
	}

	private static void populateEnemyDefence(final Battle battle, final int numOfInterceptors, final int numOfDropships) {
		final List<ShipDetails> ships = battle.getShips();

		// Both rows start at the same fixed point, beyond the largest coordinates createPlanet can
		// produce (x 1915, y 1195).
		addShips(ships, ShipType.INTERCEPTOR, Association.ENEMY, numOfInterceptors, 2060, 1340);
		addShips(ships, ShipType.DROPSHIP, Association.ENEMY, numOfDropships, 2060, 1340);
	}

	/**
	 * Picks the planet with the smallest x+y sum; a tie keeps the earlier planet, and an empty
	 * list gives null. Example: (200,900) sums to 1100 and (600,300) to 900, so the second is
	 * chosen.
	 */
	public static PlanetDetails findTopLeftPlanet(final Battle battle){
		PlanetDetails topLeftPlanet = null;
		for(PlanetDetails planet : battle.getPlanets()){
			if(topLeftPlanet == null || planet.getX()+planet.getY() < topLeftPlanet.getX()+topLeftPlanet.getY()){
				topLeftPlanet = planet;
			}
		}
		return topLeftPlanet;
	}

	/**
	 * Mirror of findTopLeftPlanet: the largest x+y sum wins, ties keep the earlier planet, and an
	 * empty list gives null.
	 */
	public static PlanetDetails findBottomRightPlanet(final Battle battle){
		PlanetDetails bottomRightPlanet = null;
		for(PlanetDetails planet : battle.getPlanets()){
			if(bottomRightPlanet == null || planet.getX()+planet.getY() > bottomRightPlanet.getX()+bottomRightPlanet.getY()){
				bottomRightPlanet = planet;
			}
		}
		return bottomRightPlanet;
	}

	private static void populateEnemyAttack(final Battle battle, final int numOfAllyInterceptors, final int numOfAllyDropships) {
		// The enemy gets 70% of the player's interceptors, truncated, so 10 gives 7 and 1 gives 0.
		// Dropships are (n-1)/2 when n exceeds 1, so 5 gives 2 and 2 gives 0.
		final int numOfInterceptors = (int) (numOfAllyInterceptors * 0.7f);
		int numOfDropships = 0;
		if(numOfAllyDropships-1 > 0){
			numOfDropships = (numOfAllyDropships - 1) / 2;
		}

		final PlanetDetails planet = findBottomRightPlanet(battle);

		final PlanetStructure cannon = new PlanetStructure(0);
		cannon.setType(StructureType.CANNON);
		cannon.setArmor(StructureType.CANNON.getArmor());
		planet.getStructures().add(cannon);

		planet.setAssociation(Association.ENEMY);

		final List<ShipDetails> ships = battle.getShips();
		// The enemy rows sit above its planet: interceptors 50 units up and dropships 100 units
		// up.
		addShips(ships, ShipType.INTERCEPTOR, Association.ENEMY, numOfInterceptors, planet.getX(), planet.getY()-50);
		addShips(ships, ShipType.DROPSHIP, Association.ENEMY, numOfDropships, planet.getX(), planet.getY()-100);
	}

	private static void populateAllyAttack(final Battle battle, final int numOfInterceptors, final int numOfBombers, final int numOfDropships) {
		// Groups stack downward from (100,100), and only a non-empty group pushes the next one 50
		// lower. For example, 2 dropships, 0 bombers and 3 interceptors put dropships at y=100 and
		// interceptors at y=150.
		int x = 100;
		int y = 100;

		final List<ShipDetails> ships = battle.getShips();

		addShips(ships, ShipType.DROPSHIP, Association.ALLY, numOfDropships, x, y);
		if(numOfDropships>0){y+=50;}

		addShips(ships, ShipType.BOMBER, Association.ALLY, numOfBombers, x, y);
		if(numOfBombers>0){y+=50;}

		addShips(ships, ShipType.INTERCEPTOR, Association.ALLY, numOfInterceptors, x, y);
	}

	private static void addShips(final List<ShipDetails> ships, final ShipType shipType, final Association association, 
			              final int number, int x, final int y){
		// x advances 50 per ship while y stays fixed; a number of zero or less adds nothing.
		for(int i=0; i<number; i++){
			ships.add(createShipDetails(shipType, association, x, y));
			x += 50;
		}
	}

	private static ShipDetails createShipDetails(final ShipType shipType, final Association association, final int x, final int y) {
		return new ShipDetails(shipType, association, shipType.getArmor(), x, y);
	}

	public static void populatePlanets(final Battle battle){
		final int numberOfPlanets = 20;
		final List<PlanetDetails> planets = battle.getPlanets();
		// The loop stops at the first failed placement, so a crowded field can end with fewer than
		// 20 planets.
		for(int i=0; i<numberOfPlanets; i++){
			final PlanetDetails planet = createPlanet(planets);
			if(planet == null){break;}
			planets.add(planet);
		}
	}

	private static PlanetDetails createPlanet(final List<PlanetDetails> planets){
		PlanetDetails planet = null;

		// Candidate x lies in 122..1915 and y in 122..1195; null is returned if all 1000 samples
		// are too close to existing planets.
		for(int i=0; i<1000; i++){	//make 1000 attempts to create a planet
			final int planetX = new Random().nextInt(FIELD_WIDTH) + MIN_PLANET_X;
			final int planetY = new Random().nextInt(FIELD_HIGHT) + MIN_PLANET_Y;

			if(isValid(planets, new Vector(planetX, planetY))){
				planet = new PlanetDetails(Association.NEUTRAL, Planet.INCOME, Planet.BUILD_UNITS, PlanetType.random(), planetX, planetY);
				break;
			}
		}

		return planet;
	}

	/**
	 * A position is valid when it is no closer than MIN_PLANET_NEIGHBOUR_DISTANCE (366) to every
	 * existing planet; an empty list is always valid.
	 */
	private static boolean isValid(final List<PlanetDetails> planets, final Vector position){
		boolean result = true;
		for(PlanetDetails planet : planets){
			if(position.substractAndReturn(new Vector(planet.getX(), planet.getY())).magnitude() < MIN_PLANET_NEIGHBOUR_DISTANCE){
				result = false;
				break;
			}
		}
		return result;
	}

}
