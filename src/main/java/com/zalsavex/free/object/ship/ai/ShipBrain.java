/*
 * Base AI for one ship. While the ship is active, think runs the subclass's doThinking and then
 * tells the ship whether its movement modifier is moving. setTarget keeps object targets in
 * internalTarget and gives the movement modifier either the object or a fixed point, together with
 * a stop distance from getMinDistanceToTarget. The brain is the listener of its movement modifier
 * and receives onMovementFinished. activate clears the target, resets the modifier and registers
 * it on the ship.
 */
package com.zalsavex.free.object.ship.ai;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.MovingObject;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.object.ship.MovementListener;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.PointTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipMovementModifier;
import com.zalsavex.free.object.ship.Target;
import com.zalsavex.free.planet.Association;

import java.util.List;

public abstract class ShipBrain<T extends Ship> implements MovementListener {

   protected static final int MIN_DISTANCE_TO_TARGET = 10;

   protected SpriteObject<?> internalTarget;
   protected final T ship;
   protected final BattleContext battleContext;
   protected ShipMovementModifier movementModifier;

   public ShipBrain(T ship, BattleContext battleContext) {
      this.ship = ship;
      this.battleContext = battleContext;
      // Calls an overridable method from the constructor, so an override runs before the
      // subclass's own field initialisers.
      this.movementModifier = createMovementModifier();
   }

   protected ShipMovementModifier createMovementModifier() {
      return new ShipMovementModifier(ship, battleContext, this);
   }

   @Override
   public void onMovementFinished() {

   }
   
   /**
    * Final, so every brain updates the ship's moving state the same way; inactive ships are
    * skipped entirely.
    */
   public final void think() {
      if (ship.isActive()) {
         doThinking();
         if (movementModifier.isMoving()) {
            ship.moving();
         }
         else {
            ship.notMoving();
         }
      }
   }
   
   protected void doThinking() {
      
   }

   public boolean isMoving() {
      return movementModifier.isMoving();
   }

   public void shipDestroyed() {

   }

   protected List<Ship> getEnemies() {
      // ALLY ships fight enemy ships, and every other association fights ally ships.
      return ship.getInfo().getAssociation() == Association.ALLY ? battleContext.getEnemyShips() : battleContext
            .getAllyShips();
   }

   public void setTarget(Target target) {
      if (target instanceof PointTarget) {
         internalTarget = null;
      } else {
         // Any target that is not a PointTarget is cast to ObjectTarget.
         internalTarget = ((ObjectTarget) target).getObject();
         if (!(internalTarget instanceof MovingObject)) {
            // A target that cannot move becomes a fixed point from MovementUtils.getToPoint, while
            // internalTarget still keeps the object for attack and distance rules.
            target = new PointTarget(MovementUtils.getToPoint(ship, target));
         }
      }
      movementModifier.setTarget(target, getMinDistanceToTarget());
   }

   public Target getTarget() {
      return movementModifier.getTarget();
   }

   /**
    * Gets the minimum distance that is required to get to target constituting successful end of movement. Override this
    * to change the ships ability to keep engaged to targets. It must handle all possibilities of {@link #internalTarget}.
    * 
    * @return distance to target needed to stop moving, by default ship radius plus {@link #MIN_DISTANCE_TO_TARGET}
    */
   protected float getMinDistanceToTarget() {
      // Example: radius 12 gives 22 with no target; an attackable target with weapon range 100
      // gives 90; a moving target of radius 15 that cannot be attacked gives 37.
      float minDistance = ship.getRadius() + MIN_DISTANCE_TO_TARGET;
      if (internalTarget != null) {
         if (ship.canAttack(internalTarget)) {
            minDistance = ship.getWeaponRange(internalTarget) - MIN_DISTANCE_TO_TARGET;
         } else if (internalTarget instanceof MovingObject) {
            minDistance += internalTarget.getRadius();
         }
      }
      return minDistance;
   }

   public SpriteObject<?> getTargetObject() {
      // Set inactive targets to null
      if (internalTarget != null && !internalTarget.isActive()) {
         // Once a target is deactivated, every caller gets null from here on.
         internalTarget = null;
      }
      return internalTarget;
   }

   public void recycle() {

   }

   public void activate() {
      // Drops a target left from earlier use before the modifier is registered again.
      internalTarget = null;
      movementModifier.reset();
      ship.registerEntityModifier(movementModifier);
   }
}
