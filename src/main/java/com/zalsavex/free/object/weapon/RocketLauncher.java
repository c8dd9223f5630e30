/*
 * Rocket weapon for ships. Each shot takes a rocket from the battle's ammo manager, and only ship
 * targets are accepted. The reload timer and the range check come from the shared Weapon base.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Ship;

/**
 * Rocket Launcher
 * 
 * @param <T>
 *            - Rocket carrier type
 */
public class RocketLauncher<T extends Ship> extends
		Weapon<T, Rocket, RocketType> {

	public RocketLauncher(T carrier, RocketType ammoType,
			final BattleContext battleContext, long rechargeRate) {
		// The given rate becomes the base rate only; the effective rate stays unset until
		// Weapon.activate applies the carrier's reload bonus.
		super(carrier, ammoType, rechargeRate, battleContext);
	}

	@Override
	protected Rocket getAmmo() {
		// Called by Weapon.fireAt only after canAttack passes and the fire time has been stamped.
		return battleContext.getAmmoManager().getRocket(carrier, ammoType);
	}

	@Override
	public boolean canDamageTarget(SpriteObject target) {
		// Any non-ship target, such as a planet, makes canAttack fail before reload or range are
		// checked.
		return target.getType() == ObjectType.SHIP;
	}

}
