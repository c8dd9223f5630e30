/*
 * Picks and attacks a target for an interceptor on each think. A given target that the interceptor
 * can attack and that is within weapon range wins. Otherwise enemy ships in range are scored by
 * getPriority, and the highest score is attacked. An ALLY interceptor with no target also takes
 * the chosen ship as its movement target. The stop distance comes unchanged from ShipBrain.
 */
package com.zalsavex.free.object.ship.ai;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Interceptor;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.planet.Association;

import java.util.ArrayList;
import java.util.List;

public class InterceptorBrain extends ShipBrain<Interceptor> {

   /**
    * Cleared and refilled on each think, so it holds only the ships found in range on the latest
    * pass.
    */
   private List<Ship> possibleTargets;

   public InterceptorBrain(Interceptor ship, BattleContext battleContext) {
      super(ship, battleContext);
      possibleTargets = new ArrayList<>();
   }

   @Override
   protected void doThinking() {
      Ship priorityTarget;
      SpriteObject<?> targetObject = getTargetObject();

      if (targetObject != null && ship.canAttack(targetObject) && ship.isTargetWithinWeaponRange(targetObject)) {
         // The cast requires the object target to be a Ship; any other attackable object would
         // throw ClassCastException.
         priorityTarget = (Ship) targetObject;
      } else {
         // Automatic attack target prioritisation by interceptor AI
         possibleTargets.clear();
         for (Ship enemyShip : getEnemies()) {
            if (ship.isTargetWithinWeaponRange(enemyShip)) {
               possibleTargets.add(enemyShip);
            }
         }
         priorityTarget = prioritiseTargets();
      }

      if (priorityTarget != null) {
         // Enemy interceptors, and interceptors that already have a target or movement, keep their
         // course.
         if (targetObject == null && movementModifier.getTarget() == null
               && ship.getInfo().getAssociation() == Association.ALLY) {
            ship.setTarget(new ObjectTarget(priorityTarget));
         }
         ship.attack(priorityTarget);
      }

      // If static internalTarget is set but movement target is not then set the movement target
      if (internalTarget != null && movementModifier.getTarget() == null) {
         movementModifier.setTarget(new ObjectTarget(internalTarget), getMinDistanceToTarget());
      }

   }

   private Ship prioritiseTargets() {
      Ship selectedTarget = null;
      // Any score of 0 or more beats this start value, and a ship with a negative score is never
      // picked.
      int targetPriority = -1;
      int priority;
      for (Ship ship : possibleTargets) {
         priority = getPriority(ship);
         // Strict comparison keeps the earliest ship on ties.
         if (priority > targetPriority) {
            targetPriority = priority;
            selectedTarget = ship;
         }
      }
      return selectedTarget;
   }

   /**
    * Example: an interceptor with armor 20 at distance 150 scores 100000 + 10000 - 200 + 1000 -
    * 150 = 110650.
    */
   private int getPriority(Ship target) {
      // Primary priority based on ship type
      int priority = 0;
      switch (target.getInfo().getType()) {
      case INTERCEPTOR:
         priority += 100000;
         break;
      case BOMBER:
         priority += 80000;
         break;
      case DROPSHIP:
         priority += 60000;
         break;
      default:
         break;
      }

      // Secondary priority: lower is better
      priority = (int) (10000 - target.getInfo().getArmor() * 10 + priority);

      // Tertiary priority: lower is better (generally less than 1000)
      priority = (int) (1000 - ship.distanceTo(target) + priority);

      return priority;
   }
}
