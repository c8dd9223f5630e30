/*
 * Callback that ShipMovementModifier invokes once a ship's move toward its target ends.
 */
package com.zalsavex.free.object.ship;

public interface MovementListener {
    void onMovementFinished();
}
