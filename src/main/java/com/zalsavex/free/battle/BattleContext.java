/*
 * Holds the live state of one battle: planets, ally and enemy ships in separate lists, both sides'
 * money, the ammo manager, the AI and area-selection flags, and a bonus provider for each side.
 * The constructor resets the event bus and subscribes to area-selection and planet-capture events.
 * onEvent tracks area selection, and a capture triggers a check on the side opposing the planet's
 * new owner. removeShip runs the same check, and a side left with no planet and no dropship ends
 * the battle through a BattleOverEvent. Id lookups, hit tests and range queries all read these
 * lists, and the bonus getters route to the provider for the given side.
 */
package com.zalsavex.free.battle;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.common.AssosiatedObjectInfo;
import com.zalsavex.free.common.AssosiatedSpriteGameObject;
import com.zalsavex.free.common.Identifiable;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.event.BattleOverEvent;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.weapon.AmmoManager;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.primitive.Rectangle;

public class BattleContext implements ExodusEventListener {
	private List<Planet> planets = new ArrayList<Planet>();
	/**
	 * Copy-on-write lists let loops over the ships run while ships are added or removed, without
	 * ConcurrentModificationException.
	 */
	private List<Ship> allyShips = new CopyOnWriteArrayList<Ship>();
	private List<Ship> enemyShips = new CopyOnWriteArrayList<Ship>();

	private Faction enemyFaction;
	private int money;
	private int enemyMoney;
	private AmmoManager ammoManager;

	private boolean areaSelectionInProgress = false;
	private boolean aiEnabled = false;

	private BonusProvider playerBonusProvider;
	private BonusProvider enemyBonusProvider;

	private final Settings settings;

	public BattleContext(final Settings settings, final GameDetails gameDetails, final Faction enemyFaction){
		this.settings = settings;
		this.enemyFaction = enemyFaction;

		EventBus.reset();
		final EventBus eventBus = EventBus.getInstance();
		eventBus.addEventListener(this, ExodusEventType.AREA_SELECTION_START);
		eventBus.addEventListener(this, ExodusEventType.AREA_SELECTED);
		eventBus.addEventListener(this, ExodusEventType.AREA_SELECTION_CANCEL);
		eventBus.addEventListener(this, ExodusEventType.PLANET_CAPTURED);

		playerBonusProvider = new BonusProvider(gameDetails.getPlayerFaction(), gameDetails.getTechnologies());
		// The enemy provider is built once from the faction given here.
		enemyBonusProvider = new BonusProvider(enemyFaction, gameDetails.getEnemyTechnologies());
	}

	/**
	 * Object types other than PLANET and SHIP return null.
	 */
	public SpriteObject<?> getObjectById(final ObjectType objectType, final int id) {
		SpriteObject<?> object = null;
		switch (objectType) {
		case PLANET:
			object = findPlanetById(id);
			break;
		case SHIP:
			object = findShipById(id);
			break;
		}

		return object;
	}

	/**
	 * Ally ships are searched first, and enemy ships only if no ally ship matches.
	 */
	private Ship findShipById(final int id) {
		Ship ship = (Ship) findObjectById(allyShips, id);
		if(ship == null){
			ship = (Ship) findObjectById(enemyShips, id);
		}
		return ship;
	}

	/**
	 * Returns the first object with the id; an id of 0 never matches, even when 0 is requested.
	 */
	public Identifiable findObjectById(final List<? extends Identifiable> objects, final int id) {
		Identifiable foundObject = null;
		for(Identifiable obj : objects){
			if(obj.getId() != 0 && obj.getId() == id){
				foundObject = obj;
				break;
			}
		}
		return foundObject;
	}

	private Planet findPlanetById(final int id) {
		return (Planet) findObjectById(planets, id);
	}

	public void addMoney(final int money){
		this.money += money;
	}

	/**
	 * Withdraws only when the balance covers the amount. With 300 held, a request for 500 returns
	 * false and leaves 300.
	 */
	public boolean getMoney(final int money){
		boolean result = false;
		if(this.money >= money){
			this.money -= money;
			result = true;
		}
		return result;
	}

	public int getMoney(){
		// The balance is capped at 99999 when read, and the cap is written back to the field;
		// enemy money has no cap.
		if(money > 99999){
			money = 99999;
		}
		return money;
	}

	public void addEnemyMoney(final int money){
		this.enemyMoney += money;
	}
	/**
	 * Same rule as getMoney(int): the enemy balance drops only when it covers the amount.
	 */
	public boolean getEnemyMoney(final int money){
		boolean result = false;
		if(this.enemyMoney >= money){
			this.enemyMoney -= money;
			result = true;
		}
		return result;
	}

	public int getEnemyMoney(){
		return enemyMoney;
	}

	@Override
	public void onEvent(final ExodusEvent exodusEvent) {
		switch (exodusEvent.getType()) {
			case PLANET_CAPTURED:
				final Planet planet = (Planet) exodusEvent.getDetails();
				planetCaptured(planet);
				break;
			case AREA_SELECTION_START:
				areaSelectionInProgress = true;
				break;
			case AREA_SELECTED:
			case AREA_SELECTION_CANCEL:
				areaSelectionInProgress = false;
				break;
			default:
				break;
		}
	}

	/**
	 * A side loses only when it has neither a planet of its own nor a dropship. The event gets
	 * false when the ally side lost and true when the enemy did.
	 */
	private void checkWinningConditions(final Association lost) {
		if(!hasPlanets(lost) && !hasShip(lost, ShipType.DROPSHIP)){
			if(lost == Association.ALLY){
				new BattleOverEvent(false).dispatch();
			}else{
				new BattleOverEvent(true).dispatch();
			}
		}
	}

	private boolean hasShip(final Association association,
			final ShipType checkType) {
		final List<Ship> ships = association == Association.ALLY ? allyShips : enemyShips;
		boolean result = false;
		for(final Ship ship : ships){
			final ShipType type = ship.getInfo().getType();
			if(type == checkType){
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * The association read here is the planet's new owner, so the check runs on the side that
	 * could have just lost: an ally capture checks the enemy, and any other owner checks the ally.
	 */
	private void planetCaptured(final Planet planet) {
		final Association planetAssociation = planet.getInfo().getAssociation();
		if(planetAssociation == Association.ALLY){
			checkWinningConditions(Association.ENEMY);
		}else{
			checkWinningConditions(Association.ALLY);
		}
	}

	public boolean isAreaSelectionInProgress() {
		return areaSelectionInProgress;
	}

	public void setMoney(final int money) {
		this.money = money;
	}

	public void setEnemyMoney(final int enemyMoney) {
		this.enemyMoney = enemyMoney;
	}

	public Faction getEnemyFaction() {
		return enemyFaction;
	}

	public List<Planet> getPlanets() {
		return planets;
	}

	public void addShip(final Ship ship){
		if(ship.getInfo().getAssociation() == Association.ALLY){
			allyShips.add(ship);
		}else{
			enemyShips.add(ship);
		}
	}

	/**
	 * Losing a ship, a dropship in particular, can leave a side with nothing, so the win check
	 * follows every removal.
	 */
	public void removeShip(final Ship ship) {
		final Association association = ship.getInfo().getAssociation();
		if(association == Association.ALLY){
			allyShips.remove(ship);
		}else{
			enemyShips.remove(ship);
		}
		checkWinningConditions(association);
	}

	public List<Ship> getAllyShips() {
		return allyShips;
	}

	public List<Ship> getEnemyShips() {
		return enemyShips;
	}

	public AmmoManager getAmmoManager() {
		return ammoManager;
	}

	public void setAmmoManager(AmmoManager ammoManager) {
		this.ammoManager = ammoManager;
	}

	/**
	 * Planets are tested first, then ally ships, then enemy ships; the first object hit is
	 * returned, or null if none is.
	 */
	public SpriteObject<?> collidesWith(final Rectangle collidePoint) {
		SpriteObject<?> object = collidesWith(planets, collidePoint);
		if(object == null){
			object = collidesWith(getAllyShips(), collidePoint);
			if(object == null){
				object = collidesWith(getEnemyShips(), collidePoint);
			}
		}
		return object;
	}

	private SpriteObject<?> collidesWith(final List<? extends SpriteObject<?>> objects, final Rectangle collidePoint){
		for (final SpriteObject<?> object : objects) {
			if (object.collidesWith(collidePoint)) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Appends, without clearing, the opposing side's ships whose centre distance is below both
	 * radii plus range. For example, radii 20 and 30 with range 100 include ships closer than 150.
	 */
	public void addEnemyShipsWithinRange(final List<Ship> shipsWithinRange,
			final AssosiatedSpriteGameObject<? extends AssosiatedObjectInfo> object, final int range) {
		final List<Ship> ships = object.getInfo().getAssociation() == Association.ALLY ? enemyShips : allyShips;
		final Vector position = object.getKinematic().getPosition();
		for(final Ship ship : ships){
			final Vector shipPosition = ship.getKinematic().getPosition();
			final float distance = position.substractAndReturn(shipPosition).magnitude();
			if(distance < (object.getRadius() + ship.getRadius() + range)){
				shipsWithinRange.add(ship);
			}
		}
	}

	public boolean isAiEnabled() {
		return aiEnabled;
	}

	private boolean hasPlanets(final Association association) {
		boolean result = false;
		for(final Planet planet : planets){
			if(planet.getInfo().getAssociation() == association){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Sets the same flag as setAiEnabled.
	 */
	public void aiEnabled(final boolean enabled) {
		this.aiEnabled = enabled;
	}

	/**
	 * Any association other than ALLY, including neutral, gets the enemy's bonuses.
	 */
	private BonusProvider getBonusProvider(final Association association){
		return association == Association.ALLY ? playerBonusProvider : enemyBonusProvider;
	}

	public float getRocketDamageBonus(final Association association) {
		return getBonusProvider(association).getRocketDamageBonus();
	}

	public float getBombDamageBonus(final Association association) {
		return getBonusProvider(association).getBombDamageBonus();
	}

	public float getShipReloadTimeBonus(final Association association) {
		return getBonusProvider(association).getShipReloadTimeBonus();
	}

	public float getCaptureTimeBonus(final Association association) {
		return getBonusProvider(association).getCaptureTimeBonus();
	}

	public float getProductionBonus(final Association association) {
		return getBonusProvider(association).getProductionBonus();
	}

	public float getMiningBonus(final Association association) {
		return getBonusProvider(association).getMiningBonus();
	}

	public float getCannonDamageBonus(final Association association) {
		return getBonusProvider(association).getCannonDamageBonus();
	}

	public float getCannonArmorBonus(final Association association) {
		return getBonusProvider(association).getCannonArmorBonus();
	}

	public float getShipArmorBonus(final Association association) {
		return getBonusProvider(association).getShipArmorBonus();
	}

	public void setAiEnabled(final boolean aiEnabled) {
		this.aiEnabled = aiEnabled;
	}

	public Settings getSettings() {
		return settings;
	}

	/**
	 * Changing the faction here does not rebuild enemyBonusProvider, which keeps the bonuses of
	 * the faction given to the constructor.
	 */
	public void setEnemyFaction(final Faction enemyFaction) {
		this.enemyFaction = enemyFaction;
	}

}
