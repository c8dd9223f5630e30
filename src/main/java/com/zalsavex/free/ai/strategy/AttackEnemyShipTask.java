/*
 * Sizes an interceptor attack on one hostile ship by the ship's type: two against an interceptor,
 * one against a bomber or dropship, three against a cruiser.
 */
package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;

public class AttackEnemyShipTask extends Task<Ship> {

    public AttackEnemyShipTask(Ship enemyShip) {
        super(TaskType.ATTACK_ENEMY_SHIP, enemyShip);

        switch (enemyShip.getInfo().getType()) {
            case INTERCEPTOR:
                this.numberOfUnitsNeeded = 2;
                break;
            case BOMBER:
            case DROPSHIP:
                this.numberOfUnitsNeeded = 1;
                break;
            case CRUISER:
                this.numberOfUnitsNeeded = 3;
                break;
            // Any other type leaves numberOfUnitsNeeded unchanged by this constructor.
            default:
        }
    }

    @Override
    public ShipType getUnitTypeRequiredForCompletion() {
        return ShipType.INTERCEPTOR;
    }
}
