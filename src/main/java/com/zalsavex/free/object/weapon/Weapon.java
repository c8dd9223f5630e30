package com.zalsavex.free.object.weapon;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.AssosiatedSpriteGameObject;
import com.zalsavex.free.common.SpriteObject;

/**
 * Ship weapon.
 * 
 * @param <C>
 *            {@link AssosiatedSpriteGameObject} extension that can carry this
 *            weapon e.g. Ship
 * @param <T>
 *            the weapon ammo type e.g. Bullet
 * @param <S>
 *            the weapon particular type within ammo e.g. a particular kind of
 *            a Bullet
 */
public abstract class Weapon<C extends AssosiatedSpriteGameObject<?>, T extends Ammo, S extends AmmoType> {

	protected final S ammoType;
	/**
	 * Base recharge rate.
	 */
	private final long baseRechargeRate;
	/** How often the weapon can attack based on carrier's reload bonus. */
	private long rechargeRate;
	/** The last time this weapon was fired. */
	private long lastFiredTime = 0;
	/** The carrier of this weapon. */
	protected final C carrier;

	protected final BattleContext battleContext;

	public Weapon(final C carrier, final S ammoType, long rechargeRate,
			final BattleContext battleContext) {
		this.carrier = carrier;
		this.ammoType = ammoType;
		this.baseRechargeRate = rechargeRate;
		this.battleContext = battleContext;
	}

	/**
	 * Gets whether the weapon can fire. This happens when the time from last
	 * firing exceeds the recharge time.
	 */
	protected boolean isReloaded() {
		// The comparison is strict, so firing exactly at the recharge time is refused.
		// rechargeRate stays zero until activate() runs.
		return getTimeFromLastFiring() > rechargeRate;
	}

	/**
	 * Fires at the specified target immediately; The target should be in range.
	 * 
	 * @param target
	 */
	public void fireAt(final SpriteObject target) {
		// The fire time is stamped before the ammo is fetched, so every attack that passes
		// canAttack restarts the reload.
		if (canAttack(target)) {
			lastFiredTime = System.currentTimeMillis();
			T ammo = getAmmo();
			ammo.fireAt(target);
		}
	}

	protected abstract T getAmmo();

	public int getRange() {
		return ammoType.getRange();
	}

	public boolean isTargetWithinRange(final SpriteObject target) {
		// A range of zero or less means unlimited. Distance is measured edge to edge: centres 300
		// apart with radii 40 and 60 give 200, which is within range 200.
		return getRange() <= 0
				|| (carrier.distanceTo(target) - carrier.getRadius()
						- target.getRadius() <= getRange());
	}

	private boolean isReady(final SpriteObject target) {
		return isReloaded() && isTargetWithinRange(target);
	}

	/**
	 * Weapon can attack if it is not reloading and the target is within range
	 * if it has a range.
	 */
	public boolean canAttack(final SpriteObject target) {
		return canDamageTarget(target) && isReady(target);
	}

	/**
	 * Returns whether the weapon can attack a particular target type. Certain
	 * weapons can attack only certain targets.
	 * 
	 * @param target
	 * @return true if it can attack false otherwise.
	 */
	public abstract boolean canDamageTarget(SpriteObject target);

	public long getTimeFromLastFiring() {
		return System.currentTimeMillis() - lastFiredTime;
	}

	public void setTimeFromLastFiring(long milliseconds) {
		lastFiredTime = System.currentTimeMillis() - milliseconds;
	}

	public void activate() {
		// The bonus is a fraction of the base rate: base 1000 ms with bonus 0.25 gives 750 ms.
		// This must run before the weapon is used, because rechargeRate starts at zero.
		rechargeRate = baseRechargeRate
				- (long) (battleContext
						.getShipReloadTimeBonus(carrier.getInfo()
								.getAssociation()) * baseRechargeRate);
		// The last shot is backdated 100 ms past a full recharge so the strict check in isReloaded
		// passes at once.
		lastFiredTime = System.currentTimeMillis() - rechargeRate - 100; // active
																			// instantly
	}

	public long getRechargeRate() {
		return rechargeRate;
	}

}
