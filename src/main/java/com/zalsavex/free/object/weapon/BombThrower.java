/*
 * Weapon that fetches bombs for its carrier from the battle's AmmoManager and counts only planets
 * as targets it can damage.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Ship;

public class BombThrower<T extends Ship> extends Weapon<T, Bomb, BombType> {
    /**
     * Fixed recharge value shared by every bomb thrower, whereas IonCannon takes its rate from the
     * caller.
     */
    private static final long RECHARGE_RATE = 4000L;

    public BombThrower(T carrier, BombType ammoType, BattleContext battleContext) {
        super(carrier, ammoType, RECHARGE_RATE, battleContext);
    }

    @Override
    protected Bomb getAmmo() {
        return battleContext.getAmmoManager().getBomb(carrier, ammoType);
    }

    @Override
    public boolean canDamageTarget(SpriteObject target) {
        return target.getType() == ObjectType.PLANET;
    }
}
