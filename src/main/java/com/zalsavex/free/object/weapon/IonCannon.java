/*
 * Ion weapon with a recharge rate chosen by the caller. It borrows the shared charge from
 * AmmoManager, re-pointed at this carrier, and treats only planets as damageable.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Ship;

public class IonCannon<T extends Ship> extends Weapon<T, IonCharge, IonChargeType> {

    public IonCannon(T carrier, IonChargeType ammoType, BattleContext battleContext, long rechargeRate) {
        super(carrier, ammoType, rechargeRate, battleContext);
    }

    @Override
    protected IonCharge getAmmo() {
        return battleContext.getAmmoManager().getIonCharge(carrier, ammoType);
    }

    @Override
    public boolean canDamageTarget(SpriteObject target) {
        return target.getType() == ObjectType.PLANET;
    }
}
