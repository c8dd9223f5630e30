/*
 * Drives a bomber's attack on enemy planets. When a movement ends on a planet, the brain remembers
 * that planet. On each think it then either circles the planet and fires at it, or drops the
 * planet and stops circling once the planet is allied to the ship or has no defence structures.
 * The orbit state lives in the BomberMovementModifier built by createMovementModifier, which is
 * why the methods cast movementModifier to that type.
 */
package com.zalsavex.free.object.ship.ai;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Bomber;
import com.zalsavex.free.object.ship.BomberMovementModifier;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.ShipMovementModifier;
import com.zalsavex.free.object.ship.Target;
import com.zalsavex.free.planet.Planet;

public class BomberBrain extends ShipBrain<Bomber> {

   /**
    * Used both as the orbit radius and in getMinDistanceToTarget, so the approach to an attackable
    * target leaves room for the orbit.
    */
   public static final float ORBIT_RADIUS = 32;

   private Planet targetPlanet;

   public BomberBrain(Bomber ship, BattleContext battleContext) {
      super(ship, battleContext);
   }

   @Override
   protected void doThinking() {
      BomberMovementModifier bomberMovementModifier = (BomberMovementModifier) movementModifier;
      // Clearing targetPlanet also makes getTarget fall back to the movement target.
      if (targetPlanet == null || targetPlanet.isAllyTo(ship) || !targetPlanet.hasDefenceStructures()) {
         targetPlanet = null;
         if (bomberMovementModifier.isOrbiting()) {
            bomberMovementModifier.stopOrbiting();
         }
      }
      // Orbit the defended enemy planet and keep firing at it
      else {
         if (!bomberMovementModifier.isOrbiting()) {
            bomberMovementModifier.orbitAround(targetPlanet, ORBIT_RADIUS);
         }
         // Fires on every think while orbiting, using only the weapon at index 0, so the ship
         // needs at least one weapon.
         ship.getWeapons().get(0).fireAt(targetPlanet);
      }
   }

   @Override
   public void recycle() {
      BomberMovementModifier bomberMovementModifier = (BomberMovementModifier) movementModifier;
      // The orbit is stopped before the modifier is reset, so a reused ship starts with no orbit
      // and no remembered planet.
      bomberMovementModifier.stopOrbiting();
      bomberMovementModifier.reset();
      targetPlanet = null;
      super.recycle();
   }

   @Override
   public void onMovementFinished() {
      super.onMovementFinished();
      SpriteObject<?> target = getTargetObject();
      // Only planet targets are kept; doThinking decides on the next think whether to orbit.
      if (target != null && target.getType() == ObjectType.PLANET) {
         targetPlanet = (Planet) target;
      }
   }

   @Override
   public Target getTarget() {
      return targetPlanet != null ? new ObjectTarget(targetPlanet) : super.getTarget();
   }

   @Override
   public void setTarget(Target target) {
      // When the bomber is not orbiting, the target is passed straight on and targetPlanet is left
      // unchanged.
      BomberMovementModifier bomberMovementModifier = (BomberMovementModifier) movementModifier;
      // Stop orbiting if changing target
      if (bomberMovementModifier.isOrbiting()) {
         // If new target is same as the current then do nothing
         if (target instanceof ObjectTarget && ((ObjectTarget) target).getObject() == targetPlanet) {
            // Giving the same planet again keeps the orbit running instead of restarting the
            // approach.
            return;
         }
         targetPlanet = null;
         bomberMovementModifier.stopOrbiting();
      }
      super.setTarget(target);
   }

   @Override
   protected float getMinDistanceToTarget() {
      // Example: with a ship radius of 8, an attackable target gives 8 + 10 + 32 = 50; otherwise
      // the rule in ShipBrain applies.
      return ship.canAttack(internalTarget) ? ship.getRadius() + MIN_DISTANCE_TO_TARGET + ORBIT_RADIUS : super.getMinDistanceToTarget();
   }

   @Override
   protected ShipMovementModifier createMovementModifier() {
      return new BomberMovementModifier(ship, battleContext, this);
   }
}
