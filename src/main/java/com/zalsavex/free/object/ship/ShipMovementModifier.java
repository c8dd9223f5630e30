/*
 * AndEngine entity modifier that moves a ship on each update: with an armed target it steers
 * toward the target's position until within minDistance, otherwise KinematicSeparate's steering
 * may drift the idle ship. setTarget arms a move; arrival or a target that goes inactive clears
 * the target and notifies the listener. Its duration and elapsed time both report 0, and onUpdate
 * returns 0.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ai.KinematicArrive;
import com.zalsavex.free.ai.KinematicSeparate;
import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.ai.steeringpipe.SteeringPipe;
import com.zalsavex.free.battle.BattleContext;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.modifier.IModifier;

public class ShipMovementModifier extends EntityModifier {

    protected float minDistance;
    protected Target target;
    /**
     * True means idle, so a fresh modifier does nothing until setTarget is called.
     */
    protected boolean arrived = true;
    protected final Ship object;
    protected final BattleContext battleContext;
    protected MovementListener movementListener;
    private KinematicSeparate kinematicSeparate;
    private KinematicArrive arrive;
    private SteeringPipe steeringPipe;

    public ShipMovementModifier(Ship object, BattleContext battleContext, MovementListener movementListener) {
        super();
        this.object = object;
        this.battleContext = battleContext;
        this.movementListener = movementListener;
        kinematicSeparate = new KinematicSeparate(object, battleContext);
        arrive = new KinematicArrive(object, 1);
        steeringPipe = new SteeringPipe(object, battleContext.getPlanets());

    }

    protected SteeringOutput getSteeringOutput(Vector target) {
        arrive.setTarget(target);
        SteeringOutput result = arrive.getSteering();
        // Arrive is tried first; only when it yields no velocity is the steering pipe, built with
        // the planets, asked instead.
        if (!result.hasVelocity()) {
            steeringPipe.setTarget(target);
            result = steeringPipe.getSteering();
        }
        return result;
    }

    @Override
    public void reset() {
        // Clears without notifying the listener.
        arrived = true;
        target = null;
    }

    @Override
    public float getSecondsElapsed() {
        return 0f;
    }

    @Override
    public float getDuration() {
        return 0f;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (needToMove()) {
            move(pSecondsElapsed);
        } else {
            still(pSecondsElapsed);
        }
        return 0;
    }

    protected void move(float pSecondsElapsed) {
        SteeringOutput result = getSteeringOutput(target.getPosition());
        object.updateKinematic(result, 1, pSecondsElapsed);
    }

    /**
     * Not a pure query: it runs needToMove, which may finish the movement and call the listener.
     */
    public boolean isMoving() {
        return needToMove();
    }

    private boolean needToMove() {
        boolean needsMove = false;
        if (!arrived) {
            // A target that was cleared or went inactive ends the move once, marking arrival and
            // notifying the listener.
            if (target != null && target.isActive()) {
                if (!isWithinMinDistance()) {
                    needsMove = true;
                }
            } else {
                arrived = true;
                target = null;
                onMovementFinished();
            }
        }
        return needsMove;

    }

    private boolean isWithinMinDistance() {
        // Beyond minDistance it marks not arrived; the first check inside it marks arrival and
        // fires the listener, e.g. minDistance 50 at distance 40. onMovementFinished nulls target,
        // but needToMove checks arrived first, so the target is not read again.
        float distanceToTarget = target.getPosition().substractAndReturn(object.getKinematic().getPosition()).magnitude();
        if (distanceToTarget > minDistance) {
            arrived = false;
        } else if (!arrived) {
            arrived = true;
            onMovementFinished();
        }
        return arrived;
    }

    public void setTarget(Target target, float minDistance) {
        this.target = target;
        this.minDistance = minDistance;
        arrived = false;
    }

    protected void onMovementFinished() {
        this.target = null;
        if (movementListener != null) {
            movementListener.onMovementFinished();
        }
    }

    @Override
    public ShipMovementModifier deepCopy() throws IModifier.DeepCopyNotSupportedException {
        // The copy shares ship, context and listener but starts with no target.
        return new ShipMovementModifier(object, battleContext, movementListener);
    }

    protected void still(float pSecondsElapsed) {
        SteeringOutput result = kinematicSeparate.getSteering();
        // Drifts only when separation produces a nonzero push.
        if (result.getLinear().magnitude() > 0) {
            object.drift(result, pSecondsElapsed);
        }
    }

    public Target getTarget() {
        return target;
    }

}
