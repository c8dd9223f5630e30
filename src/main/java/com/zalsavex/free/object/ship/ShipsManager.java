/*
 * Spawns, drives and retires battle ships, and turns a short tap on the scene into an order for
 * the selected ships. Ships are taken from a cache keyed by faction and ship type, configured,
 * attached to the layer and registered with the battle context, either in bulk from saved details
 * or one at a time when a planet finishes building one. Removal and destruction events undo that
 * registration. Two repeating timers on the layer run every ship's own think step and the
 * strategic AI. Under-attack events send the nearest free ally interceptor after a ship attacker
 * and make the victim strike back or retreat.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.ai.strategy.StrategicAI;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.cache.ShipCacheKey;
import com.zalsavex.free.cache.ShipsCache;
import com.zalsavex.free.common.GameObject;
import com.zalsavex.free.common.Manager;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.event.ConstructionCompletedEvent;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.event.ObjectUnderAttackEvent;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.object.SelectionManager;
import com.zalsavex.free.object.explosion.ExplosionManager;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.storage.ShipDetails;
import com.zalsavex.free.view.SceneWrapper;

import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class ShipsManager extends Manager implements ExodusEventListener, IOnSceneTouchListener {
	/**
	 * Seconds between per-ship think passes; the strategic AI runs on a slower period below.
	 */
	private static final float DECISION_FREQUENCY = 0.25f;
	private static final float STRATEGIC_DECISION_FREQUENCY = 1f;

	private final ShipsCache shipsCache;
	private final ZoomCamera camera;
	private final ExplosionManager explosionManager;
	private final SelectionManager selectionManager;
	private final TargetLineManager targetLineManager;
	private final StrategicAI strategicAI;
	
	/**
	 * A 1x1 probe moved to each tap point and hit-tested against the battle objects, so a tap
	 * needs no new shape.
	 */
	private Rectangle collisionPoint;
	/**
	 * Where the current touch went down; null means no tap is pending, because it has not started,
	 * was consumed, or a scroll cancelled it.
	 */
	private Vector giveOrderArmedPosition = null;

	public ShipsManager(ShipsCache shipsCache,
						ZoomCamera camera,
						SceneWrapper scene,
						Entity layer,
						BattleContext battleContext,
						GameContext gameContext,
						ExplosionManager explosionManager,
						SelectionManager selectionManager,
						TargetLineManager targetLineManager) {
		super(scene, layer, battleContext, gameContext);
		this.shipsCache = shipsCache;
		this.camera = camera;
		this.explosionManager = explosionManager;
		this.selectionManager = selectionManager;
		this.targetLineManager = targetLineManager;
		this.strategicAI = new StrategicAI(battleContext);
		// Subscribes to the four event types that onEvent dispatches on.
		EventBus eventBus = EventBus.getInstance();
		eventBus.addEventListener(this, ExodusEventType.CONSTRUCTION_COMPLETED);
		eventBus.addEventListener(this, ExodusEventType.OBJECT_REMOVED);
		eventBus.addEventListener(this, ExodusEventType.OBJECT_DESTROYED);
		eventBus.addEventListener(this, ExodusEventType.OBJECT_UNDER_ATTACK);
		this.collisionPoint = new Rectangle(0, 0, 1, 1, this.getVertexBufferObjectManager());
		
		// Both timers repeat and live on the layer, so decisions run only while the layer is
		// updated.
		layer.registerUpdateHandler(new TimerHandler(DECISION_FREQUENCY, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				makeDecisions();
			}
		}));
		
		layer.registerUpdateHandler(new TimerHandler(STRATEGIC_DECISION_FREQUENCY, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				strategicAI.think();
			}
		}));
	}
	
	/**
	 * Current armor comes from the save, but maximum armor is recomputed from today's bonus; the
	 * saved id is kept.
	 */
	public void populateShips(List<ShipDetails> loadedShipDetails) {
		for (ShipDetails shipDetails : loadedShipDetails) {
			Association association = shipDetails.getAssociation();
			ShipType shipType = shipDetails.getType();
			float newArmor = getShipNewArmor(association, shipType);

			addShip(association, shipType, shipDetails.getArmor(), newArmor, shipDetails.getX(), shipDetails.getY(), 
					new Vector(shipDetails.getVelocityX(), shipDetails.getVelocityY()),
					shipDetails.getRotation(), shipDetails.getId());
		}
	}

	/**
	 * A built ship starts at full armor, at rest, with id 0, just right of the planet with 0 to 29
	 * units of jitter per axis; for a planet at x=100 and width 64, x lands in 164..193.
	 */
	private void shipConstructionCompleted(ConstructionCompletedEvent event) {
		Planet planet = event.getPlanet();
		Association association = planet.getInfo().getAssociation();
		ShipType shipType = (ShipType)event.getBuildableType();
		float newArmor = getShipNewArmor(association, shipType);
		
		Ship ship = addShip(association, shipType, newArmor, newArmor,
				planet.getX() + planet.getWidth() + new Random().nextInt(30),
				planet.getY() + new Random().nextInt(30),
				new Vector(),
				0,
				0);
		
		// Without a rally point the new ship keeps whatever target the cached object already has.
		if (planet.getRallyPoint() != null) {
			ship.setTarget(new PointTarget(planet.getRallyPoint()));
		}
	}

	/**
	 * Maximum armor is base times one plus the association's bonus: base 100 with bonus 0.25 gives
	 * 100 + 25 = 125.
	 */
	private float getShipNewArmor(Association association, ShipType shipType) {
		float newArmor = shipType.getArmor();
		float additionalArmor = battleContext.getShipArmorBonus(association) * newArmor;
		newArmor = newArmor + additionalArmor;
		return newArmor;
	}

	/**
	 * Any association other than ENEMY uses the player's faction. Armor, position, rotation,
	 * velocity, id and selection are all set here, so nothing from an earlier use of the cached
	 * object carries over.
	 */
	private Ship addShip(Association association,
						 ShipType shipType,
						 float armor, 
						 float newArmor,
						 float x,
						 float y,
						 Vector velocity,
						 float rotation,
						 int shipId) {
		Faction faction = null;
		if (association == Association.ENEMY) {
			faction = battleContext.getEnemyFaction();
		} else {
			faction = gameContext.getGameDetails().getPlayerFaction();
		}
		Ship ship = shipsCache.getGameObject(new ShipCacheKey(faction, shipType));
		ship.getInfo().setAssociation(association);
		ship.getInfo().setNewArmor(newArmor);
		ship.getInfo().setArmor(armor);
		ship.setPosition(x, y);
		ship.setRotation(rotation);
		ship.getKinematic().setVelocity(velocity);
		ship.setId(shipId);
		ship.deselected();
		
		ship.activate();
		ship.attachAsAChild(layer);
		// Only ally ships get a touch area, so enemy ships cannot be tapped for selection.
		if (association == Association.ALLY) {
			ship.registerTouchArea(scene);
		}
		battleContext.addShip(ship);
		return ship;
	}

	/**
	 * Allies think before enemies on each tick.
	 */
	private void makeDecisions() {
		think(battleContext.getAllyShips());
		think(battleContext.getEnemyShips());
	}

	private void think(List<Ship> ships) {
		for (Ship ship: ships) {
			ship.think();
		}
	}

	/**
	 * The ship leaves the battle context before being recycled, so later think passes and target
	 * scans no longer see it.
	 */
	private void shipRemoved(Ship ship) {
		battleContext.removeShip(ship);
		ship.unregisterTouchArea(scene);
		ship.recycle();
	}

	/**
	 * The explosion is triggered while the ship is still placed, before it is removed and
	 * recycled.
	 */
	private void shipDestroyed(Ship ship) {
		explosionManager.explode(ship);
		shipRemoved(ship);
	}
	
	@Override
	public void onEvent(ExodusEvent event) {
		switch (event.getType()) {
			case OBJECT_UNDER_ATTACK:
				ObjectUnderAttackEvent objectUnderAttackEvent = (ObjectUnderAttackEvent)event;
				if (objectUnderAttackEvent.getDetails().getType() == ObjectType.SHIP) {
					shipIsUnderAttack(objectUnderAttackEvent);
				}
				break;
			case CONSTRUCTION_COMPLETED:
				if (((ConstructionCompletedEvent)event).getBuildableType() instanceof ShipType) {
					shipConstructionCompleted((ConstructionCompletedEvent)event);
				}
				break;
			default:
				// Every other subscribed type, OBJECT_REMOVED or OBJECT_DESTROYED, carries the
				// object itself as details; non-ships are ignored.
				GameObject<?> gameObject = (GameObject<?>)event.getDetails();
				if (gameObject.getType() == ObjectType.SHIP) {
					switch (event.getType()) {
						case OBJECT_REMOVED:
							shipRemoved((Ship)event.getDetails());
							break;
						case OBJECT_DESTROYED:
							shipDestroyed((Ship)event.getDetails());
							break;
						default:
							break;
					}
				}
				break;
		}
	}

	/**
	 * For a ship attacker, an interceptor is assigned first whatever the victim does. A victim
	 * that is busy, or can fight the attacker, is left alone. Otherwise it flies to its
	 * interceptor, or to the nearest ally planet if none was assigned. A planet attacker is struck
	 * back if possible, else the victim moves out of range.
	 */
	private void shipIsUnderAttack(ObjectUnderAttackEvent event) {
		Ship shipUnderAttack = (Ship)event.getDetails();
		SpriteObject<?> attacker = event.getAttacker();
		if (attacker.getType() == ObjectType.SHIP) { 
			Ship assignedInterceptor = assignFreeInterceptorToDestroy((Ship)attacker);
			if (!shipUnderAttack.isBusy() && !shipUnderAttack.canAttack(attacker)) {
				if (assignedInterceptor != null) {
					shipUnderAttack.setTarget(new ObjectTarget(assignedInterceptor));
				} else {
					flyAwayFromAttackerToClosestBase(shipUnderAttack);
				}
			}
		} else if (attacker.getType() == ObjectType.PLANET) {
			if (!shipUnderAttack.isBusy()) {
				if (shipUnderAttack.canAttack(attacker)) {
					shipUnderAttack.setTarget(new ObjectTarget(attacker));
				} else {
					flyAwayFromThePlanet((Planet)attacker, shipUnderAttack);
				}
			}
		}
	}

	/**
	 * Picks the ally planet with the smallest distanceTo; with no ally planet the ship's target is
	 * left unchanged.
	 */
	private void flyAwayFromAttackerToClosestBase(Ship shipUnderAttack) {
		Planet closestPlanet = null;
		for (Planet planet: battleContext.getPlanets()) {
			if (planet.getInfo().getAssociation() == Association.ALLY) {
				if (closestPlanet == null || closestPlanet.distanceTo(shipUnderAttack) > planet.distanceTo(shipUnderAttack)) {
					closestPlanet = planet;
				}
			}
		}
		if (closestPlanet != null) {
			shipUnderAttack.setTarget(new ObjectTarget(closestPlanet));
		}
	}

	/**
	 * Returns null and assigns no one as soon as any interceptor already targets this attacker,
	 * even if a closer free one was found earlier, so one attacker never draws two. Otherwise the
	 * nearest non-busy interceptor wins: free ones at 300 and 120 units pick the one at 120.
	 */
	private Ship assignFreeInterceptorToDestroy(Ship attacker) {
		Ship assignedInterceptor = null;
		for (Ship ship: battleContext.getAllyShips()) {
			if (ship.getInfo().getType() == ShipType.INTERCEPTOR) {
				if (ship.getTargetObject() == attacker) {
					assignedInterceptor = null;
					break;
				} else if (!ship.isBusy()) {
					if (assignedInterceptor == null ||
						assignedInterceptor.distanceTo(attacker) > ship.distanceTo(attacker)) {
						assignedInterceptor = ship;
					}
				}
			}
		}
		if (assignedInterceptor != null) {
			assignedInterceptor.setTarget(new ObjectTarget(attacker));
		}
		return assignedInterceptor;
	}

	/**
	 * Puts the ship on the ray from the planet through the ship, at planet radius plus twice the
	 * ship radius plus 128: radius 100 and ship radius 16 give 100 + 32 + 128 = 260 units from the
	 * planet.
	 */
	private void flyAwayFromThePlanet(Planet planet, Ship ship) {
		float offset = 128;
		float distance = planet.getRadius() + ship.getRadius() * 2 + offset;
		Vector planetPosition = planet.getPosition();
		Vector targetPosition = ship.getKinematic().getPosition();
		float angle = MovementUtils.angle(planetPosition, targetPosition);
		// The angle is in degrees; x takes the sine and y the cosine, matching the convention
		// MovementUtils.angle returns.
		float angleRadians = (float)Math.toRadians(angle);
		float xOffset = (float)(distance * Math.sin(angleRadians));
		float yOffset = (float)(distance * Math.cos(angleRadians));
		ship.setTarget(new PointTarget(new Vector(planetPosition.x + xOffset, planetPosition.y + yOffset)));
	}
	
	/**
	 * Any object under the point becomes an object target; empty space becomes a point target.
	 */
	private Target findTarget(float x, float y) {
		collisionPoint.setPosition(x, y);
		SpriteObject<?> object = battleContext.collidesWith(collisionPoint);
		return object != null ? new ObjectTarget(object) : new PointTarget(new Vector(x, y));
	}

	/**
	 * Only ships are ordered, and a ship is never told to target itself; lines appear only if at
	 * least one ship was ordered, yet are drawn from every selected object.
	 */
	public void giveOrder(Target target) {
		List<Selectable> selectedObjects = selectionManager.getSelectedObjects();
		if (selectedObjects.size() > 0) {
			boolean highlightTarget = false;
			SpriteObject<?> targetObject = null;
			if (target instanceof ObjectTarget) {
				targetObject = ((ObjectTarget)target).getObject();
			}
			for (Selectable selectable: selectedObjects) {
				if (selectable.getType() == ObjectType.SHIP) {
					Ship ship = (Ship)selectable;
					if (ship != targetObject) {
						ship.setTarget(target);
						highlightTarget = true;
					}
				}
			}
			if (highlightTarget) {
				targetLineManager.show(selectedObjects, target, Color.BLUE);
			}
		}
	}

	public void onScroll() {
		giveOrderArmedPosition = null;
	}

	/**
	 * A down followed by an up within 20 units counts as a tap: down at (100,100) and up at
	 * (110,110) is about 14.1 away, so it orders. The event is reported handled only when ships
	 * were selected and ordered.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		boolean handled = false;
		switch (touchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				giveOrderArmedPosition = new Vector(touchEvent.getX(), touchEvent.getY());
				break;
			case TouchEvent.ACTION_UP: /*Check if user just clicked and not scrolled*/
				if (giveOrderArmedPosition != null) {
					float distance = giveOrderArmedPosition.substractAndReturn(new Vector(touchEvent.getX(), touchEvent.getY())).magnitude();
					if (distance < 20) {
						if (selectionManager.hasSelectedShips()) {
							giveOrder(findTarget(touchEvent.getX(), touchEvent.getY()));
							giveOrderArmedPosition = null;
							handled = true;
						}
					}
					giveOrderArmedPosition = null;
				}
				break;
		}
		return handled;
	}
}
