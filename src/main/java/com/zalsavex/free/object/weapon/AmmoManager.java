/*
 * Hands out ammo that is ready to fly. Rockets and bombs come from their caches and get damage
 * scaled by the battle bonus for the shooter's association, and for enemies by the difficulty
 * adjustment. They are then placed at the ship's position, attached to the layer if needed and
 * activated. Ion charges are not cached: one shared instance is made on first request and
 * re-pointed at each carrier. The manager also listens for object-destroyed events and turns
 * destroyed bombs into explosions.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.cache.BombCache;
import com.zalsavex.free.cache.BombCacheKey;
import com.zalsavex.free.cache.RocketCache;
import com.zalsavex.free.cache.RocketCacheKey;
import com.zalsavex.free.common.GameObject;
import com.zalsavex.free.common.Manager;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.object.explosion.ExplosionManager;
import com.zalsavex.free.object.jetstream.JetStreamProvider;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.view.SceneWrapper;

import org.andengine.entity.Entity;

public class AmmoManager extends Manager implements ExodusEventListener {
    private final ExplosionManager explosionManager;
    private final RocketCache rocketCache;
    private final BombCache bombCache;
    /**
     * Created lazily by the first getIonCharge call. Its damage comes from that first call's
     * charge type only, because later calls skip setDamage.
     */
    private IonCharge ionCharge;

    public AmmoManager(SceneWrapper scene, Entity layer, BattleContext battleContext, GameContext gameContext, ExplosionManager explosionManager, JetStreamProvider jetStreamProvider) {
        super(scene, layer, battleContext, gameContext);
        this.explosionManager = explosionManager;
        rocketCache = new RocketCache(gameContext, battleContext, jetStreamProvider);
        bombCache = new BombCache(gameContext, battleContext);
        // Needed so that the event Bomb.recycle dispatches reaches onEvent and the bomb explodes.
        EventBus.getInstance().addEventListener(this, ExodusEventType.OBJECT_DESTROYED);
    }

    /**
     * Every rocket is fetched with the same cache key, so rocketType affects only damage. Rotation
     * is copied so the rocket starts facing the ship's heading.
     */
    public Rocket getRocket(Ship ship, RocketType rocketType) {
        Rocket rocket = rocketCache.getGameObject(RocketCacheKey.INSTANCE);
        rocket.setRotation(ship.getRotation());
        rocket.setDamage(calculateDamage(ship, rocketType.getDamage(),
                battleContext.getRocketDamageBonus(ship.getInfo().getAssociation())));
        initAmmo(ship, rocket);
        return rocket;
    }

    /**
     * Each call replaces the carrier on the single shared charge, so fireAt draws from whichever
     * ship requested it last.
     */
    public IonCharge getIonCharge(Ship carrier, IonChargeType ionChargeType) {
        if (ionCharge == null) {
            ionCharge = new IonCharge(getVertexBufferObjectManager());
            ionCharge.setDamage(ionChargeType.getDamage());
            EventBus.getInstance().addEventListener(ionCharge, ExodusEventType.OBJECT_DESTROYED);
            layer.attachChild(ionCharge);
        }
        ionCharge.setCarrier(carrier);
        return ionCharge;
    }

    /**
     * Bombs are cached per type through a key built from bombType.
     */
    public Bomb getBomb(Ship ship, BombType bombType) {
        Bomb bomb = bombCache.getGameObject(new BombCacheKey(bombType));
        bomb.setDamage(calculateDamage(ship, bombType.getDamage(),
                battleContext.getBombDamageBonus(ship.getInfo().getAssociation())));
        initAmmo(ship, bomb);
        return bomb;
    }

    /**
     * The bonus is a fraction added to the base: base 60 with bonus 0.25 gives 60 + 15 = 75. For
     * an enemy ship this is then multiplied by the difficulty adjustment, so 0.5 gives 37.5.
     * Non-enemy ships skip that step.
     */
    private float calculateDamage(Ship ship, float baseDamage, float bonus) {
        float damage = baseDamage + (baseDamage * bonus);
        if (ship.getInfo().getAssociation() == Association.ENEMY) {
            damage *= battleContext.getSettings().getDifficulty().getDamageAdjustment();
        }
        return damage;
    }

    private void initAmmo(Ship ship, SpriteAmmo< ?> ammo) {
        Vector shipPosition = ship.getKinematic().getPosition();
        ammo.setPosition(shipPosition.x, shipPosition.y);
        // Reused ammo may still have a parent, so it is attached only when it has none.
        if (ammo.getParent() == null) {
            ammo.attachAsAChild(layer);
        }
        // Comes last, after position and damage are set, because activate resets and registers the
        // movement modifier.
        ammo.activate();
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void onEvent(ExodusEvent event) {
        // Treats each event's details as a GameObject. Only bombs are handled; every other type is
        // ignored.
        GameObject<?> gameObject = (GameObject< ?>) event.getDetails();
        if (gameObject.getType() == ObjectType.BOMB) {
            switch (event.getType()) {
                case OBJECT_DESTROYED:
                    explosionManager.explode((Bomb) gameObject);
                    break;
            }
        }
    }
}
