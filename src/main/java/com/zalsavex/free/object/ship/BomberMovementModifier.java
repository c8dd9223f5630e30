/*
 * Movement modifier with two modes. While an orbit is set, each update steers the ship around a
 * planet; otherwise the update falls back to the base ship movement. orbitAround and stopOrbiting
 * switch between the modes, isMoving reports either, and reset clears the orbit before resetting
 * the base.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ai.KinematicOrbit;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.planet.Planet;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class BomberMovementModifier extends ShipMovementModifier {

    private KinematicOrbit kinematicOrbit;

    public BomberMovementModifier(Ship object, BattleContext battleContext, MovementListener movementListener) {
        super(object, battleContext, movementListener);
    }

    public void orbitAround(Planet planet, float distance) {
        // Replaces any orbit already running.
        kinematicOrbit = new KinematicOrbit(object, planet, distance);
    }

    public void stopOrbiting() {
        kinematicOrbit = null;
    }

    public boolean isOrbiting() {
        return kinematicOrbit != null;
    }

    @Override
    public boolean isMoving() {
        // An orbiting ship counts as moving even when base movement is idle.
        return isOrbiting() || super.isMoving();
    }

    @Override
    public void reset() {
        // Cleared first so a reset modifier never resumes the old orbit.
        kinematicOrbit = null;
        super.reset();
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
        if (kinematicOrbit != null) {
            // Orbit steering takes over fully; base movement is skipped while orbiting.
            object.updateKinematic(kinematicOrbit.getSteering(), 1.0f, pSecondsElapsed);
        } else
            super.onUpdate(pSecondsElapsed, pEntity);

        // Always returns 0 whichever branch ran.
        return 0.0f;
    }

    @Override
    public ShipMovementModifier deepCopy() throws IModifier.DeepCopyNotSupportedException {
        // The copy starts with no orbit, even if this instance is orbiting.
        return new BomberMovementModifier(this.object, this.battleContext, this.movementListener);
    }

}
