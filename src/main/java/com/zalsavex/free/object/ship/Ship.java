/*
 * Abstract base for combat ships: ties a sprite to its selection marker, jet stream, weapons,
 * optional health bar and damage fires, and to a ShipBrain that each subclass supplies through
 * createBrain. Targeting and movement state live in the brain, and Ship forwards think, setTarget,
 * getTarget, getTargetObject and isMoving to it. Damage lowers ShipInfo's armor, then leads either
 * to explode or to a refresh of fires and health bar. Movement integrates the kinematic model,
 * then places the sprite inside padded world bounds.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.ai.SteeringOutput;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.ai.strategy.TaskDoer;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.cache.FireCache;
import com.zalsavex.free.cache.FireCacheKey;
import com.zalsavex.free.cache.ShipCacheKey;
import com.zalsavex.free.cache.ShipsCache;
import com.zalsavex.free.common.AssosiatedSpriteGameObject;
import com.zalsavex.free.common.BuildableSpriteObject;
import com.zalsavex.free.common.Damageable;
import com.zalsavex.free.common.MovableObject;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.common.Toucheable;
import com.zalsavex.free.event.ObjectDestroyedEvent;
import com.zalsavex.free.event.ObjectRemovedEvent;
import com.zalsavex.free.event.ObjectUnderAttackEvent;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.object.jetstream.JetStream;
import com.zalsavex.free.object.ship.ai.ShipBrain;
import com.zalsavex.free.object.weapon.Weapon;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.view.settings.ShipHealthDisplayType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public abstract class Ship extends BuildableSpriteObject<ShipInfo> implements MovableObject<ShipInfo>, Damageable,
        Toucheable, TaskDoer {

    /**
     * Share of armor that must be lost before the first fire appears; the remaining 0.9 is split
     * evenly among the fire slots.
     */
    private static final float FIRST_FIRE_DAMAGE = 0.1f;

    /**
     * Stays null when the health display setting is NEVER, which is why selected and
     * updateHealthBar check it.
     */
    private Line healthBar;
    protected List<Weapon> weapons = new ArrayList<>();
    /**
     * Fire i always sits at fireInfo coordinate i, because fires are added and removed only at the
     * end of the list.
     */
    private final List<Fire> fires = new ArrayList<>();
    private final FireCache fireCache;
    protected final BattleContext battleContext;
    private JetStream jetStream;
    protected ShipBrain<?> brain;
    private FireInfo fireInfo;

    public Ship(Sprite shipSelection, ShipInfo shipInfo, BattleContext battleContext, ITextureRegion shipTextureRegion,
                VertexBufferObjectManager vertexBufferObjectManager, ShipsCache shipsCache, ShipCacheKey gameObjectKey,
                JetStream jetStream, FireCache fireCache) {
        super(shipSelection, shipInfo, shipTextureRegion, vertexBufferObjectManager, shipsCache, gameObjectKey);
        this.fireCache = fireCache;
        attachSelection(shipSelection);
        // Assigned before createBrain and initHelathBar, both of which read battleContext;
        // createBrain runs before any subclass constructor body, so subclass fields are still
        // unset then.
        this.battleContext = battleContext;
        this.jetStream = jetStream;
        attachJetStream();
        brain = createBrain();
        fireInfo = FireInfo.getFor(shipInfo.getType(), shipInfo.getFaction());
        initHelathBar();
    }

    protected void initHelathBar() {
        ShipHealthDisplayType healthDisplayType = battleContext.getSettings().getShipHealthDisplayType();
        // NEVER creates no bar; WHEN_SELECTED creates it hidden until selected; any other setting
        // shows it at once.
        if (healthDisplayType != ShipHealthDisplayType.NEVER) {
            healthBar = createHealthBar();
            healthBar.setColor(ColorHelper.TOXIC_GREEN);
            if (healthDisplayType == ShipHealthDisplayType.WHEN_SELECTED) {
                healthBar.setVisible(false);
            } else {
                healthBar.setVisible(true);
            }
            updateHealthBar();
            attachChild(healthBar);
        }
    }

    protected Line createHealthBar() {
        return new Line(0, 0, 0, 0, vertexBufferObjectManager);
    }

    protected void attachJetStream() {
        jetStream.attachTo(this);
        // Jet streams start off; moving and notMoving switch them.
        jetStream.disable();
    }

    @Override
    public void selected() {
        super.selected();
        if (healthBar != null) {
            updateHealthBar();
            healthBar.setVisible(true);
        }
    }

    @Override
    public void deselected() {
        if (battleContext.getSettings().getShipHealthDisplayType() == ShipHealthDisplayType.WHEN_SELECTED) {
            healthBar.setVisible(false);
        }
        super.deselected();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Ship type=").append(getInfo().getType());
        sb.append(", ").append("assosiation=").append(getInfo().getAssociation());
        return sb.toString();
    }

    protected void attachSelection(Sprite shipSelection) {
        shipSelection.setPosition(-25, -25);
        attachChild(shipSelection);
    }

    public void think() {
        brain.think();
    }

    public void explode() {
        // The brain is notified before listeners receive the destroyed event.
        brain.shipDestroyed();
        new ObjectDestroyedEvent(this).dispatch();
    }

    public void removeSelf() {
        // The event goes out before recycle, so listeners still see the ship intact.
        new ObjectRemovedEvent(this).dispatch();
        recycle();
    }

    @Override
    public ObjectType getType() {
        return ObjectType.SHIP;
    }

    @Override
    public void setTarget(Target target) {
        brain.setTarget(target);
    }

    @Override
    public Target getTarget() {
        return brain.getTarget();
    }

    public void attack(SpriteObject<?> target) {
        // Only ENEMY-associated ships announce the attack; every weapon is then asked to fire.
        if (getInfo().getAssociation() == Association.ENEMY) {
            new ObjectUnderAttackEvent(target, this).dispatch();
        }
        for (Weapon weapon : weapons) {
            weapon.fireAt(target);
        }
    }

    /**
     * False for targets without an association and for allies; otherwise true as soon as one
     * weapon can damage the target.
     */
    public final boolean canAttack(SpriteObject<?> target) {
        if (!(target instanceof AssosiatedSpriteGameObject)) {
            return false;
        }
        AssosiatedSpriteGameObject objecttoDamage = (AssosiatedSpriteGameObject) target;
        if (isAllyTo(objecttoDamage)) {
            return false;
        }
        for (Weapon weapon : weapons) {
            if (weapon.canDamageTarget(target)) {
                return true;
            }
        }
        return false;
    }

    //TODO Only consider cases with only one weapon for now
    public boolean isTargetWithinWeaponRange(SpriteObject<?> target) {
        // The first weapon whose canAttack accepts the target alone decides the range check; false
        // if none accepts it.
        for (Weapon weapon : weapons) {
            if (weapon.canAttack(target)) {
                return weapon.isTargetWithinRange(target);
            }
        }
        return false;
    }

    @Override
    public void updateKinematic(SteeringOutput steer, float drag, float secondsElapsed) {
        // Elapsed time is scaled by 10 here and in drift before integration.
        secondsElapsed *= 10;
        kinematic.integrate(steer, drag, secondsElapsed);
        // Heading comes from the steering's linear part, and speed is then capped at the type's
        // speed.
        kinematic.setOrientationFromVelocity(steer.getLinear());
        kinematic.trimMaxSpeed(getMaxSpeed());
        // Kinematic orientation in radians becomes sprite degrees with the sign flipped, and the
        // sprite eases toward it rather than snapping.
        float newOrientationDegrees = -(float) Math.toDegrees(kinematic.getOrientation());
        float rotation = MovementUtils.easeRotation(getRotation(), newOrientationDegrees, secondsElapsed);
        setRotation(rotation);
        // The sprite only moves once it faces within 30 degrees of the new heading; otherwise
        // velocity is cleared, e.g. a sprite at 0 degrees told to head 90 holds position until
        // rotation catches up.
        if (MovementUtils.difference(getRotation(), newOrientationDegrees) < 30) {
            // The sprite's top-left is the kinematic centre minus the radius, clamped by trimTo;
            // the kinematic position itself is not clamped.
            float x = trimTo(kinematic.getPosition().x - getRadius(), ExodusActivity.WORLD_WIDTH, 0);
            float y = trimTo(kinematic.getPosition().y - getRadius(), ExodusActivity.WORLD_HEIGHT, 0);
            setPosition(x, y);
        } else {
            kinematic.getVelocity().clear();
        }
    }

    public boolean isBusy() {
        return getTargetObject() != null || isMoving();
    }

    public void drift(SteeringOutput steer, float secondsElapsed) {
        secondsElapsed *= 10;
        // The value 1 serves both as the drag argument and as the speed cap, and no rotation is
        // applied while drifting.
        float maxSpeed = 1;
        kinematic.integrate(steer, maxSpeed, secondsElapsed);
        kinematic.trimMaxSpeed(maxSpeed);
        float x = trimTo(kinematic.getPosition().x - getRadius(), ExodusActivity.WORLD_WIDTH, 0);
        float y = trimTo(kinematic.getPosition().y - getRadius(), ExodusActivity.WORLD_HEIGHT, 0);
        setPosition(x, y);
    }

    /**
     * Keeps a value 20 units inside lower..upper; e.g. with upper 1000 and lower 0, 5 becomes 20,
     * 990 becomes 980 and 500 stays.
     */
    private float trimTo(float value, float upper, float lower) {
        float padding = 20;
        if (value < lower + padding) {
            value = lower + padding;
        } else if (value > upper - padding) {
            value = upper - padding;
        }
        return value;
    }

    @Override
    public float getMaxSpeed() {
        return getInfo().getType().getSpeed();
    }

    @Override
    public float getMaxAcceleration() {
        return getInfo().getType().getAcceleration();
    }

    @Override
    public boolean damage(final float damage) {
        // Armor can go below zero; exactly zero also counts as destroyed, and explode runs inside
        // this call.
        getInfo().doDamage(damage);
        boolean destroyed = false;
        if (getInfo().getArmor() <= 0) {
            explode();
            destroyed = true;
        } else {
            updateDamageDisplay();
        }
        return destroyed;
    }

    @Override
    public void recycle() {
        // Brain first, then the base recycle; the jet stream is switched off and every fire
        // released, so a reused ship starts without fires.
        brain.recycle();
        super.recycle();
        if (jetStream != null) {
            jetStream.disable();
        }
        for (Fire fire : fires) {
            fire.recycle();
        }
        fires.clear();
    }

    @Override
    public void activate() {
        super.activate();
        brain.activate();
        for (Weapon weapon : weapons) {
            weapon.activate();
        }
        updateDamageDisplay();
    }


    private void updateDamageDisplay() {
        updateFires();
        updateHealthBar();
    }

    private float getHealthPercent() {
        // Current armor over newArmor; before setNewArmor runs, ShipInfo's defaults give 0 / 1 =
        // 0.
        return getInfo().getArmor() / getInfo().getNewArmor();
    }

    private void updateFires() {
        float healthPercent = getHealthPercent();
        Vector[] fireCoordinates = fireInfo.getCoordinates();
        int numberOfFires = fireCoordinates.length;
        // E.g. 4 fire slots at 50% health: percentDiff 0.5 gives 3 required fires, so a ship
        // holding 1 fire gains 2.
        int numberOfFiresRrequired = getNumberOfFiresRequired(1 - healthPercent, numberOfFires);
        int difference = numberOfFiresRrequired - fires.size();
        if (difference < 0) {
            for (int i = 0; i < -difference; i++) {
                if (fires.size() > 0) {
                    Fire fire = fires.remove(fires.size() - 1);
                    fire.recycle();
                }
            }
        } else if (difference > 0) {
            for (int i = 0; i < difference; i++) {
                // Caps fires at the slot count: at 0% health with 4 slots the formula asks for 5.
                if (fires.size() < numberOfFires) {
                    Fire fire = fireCache.getGameObject(FireCacheKey.INSTANCE);
                    Vector coordinates = fireCoordinates[fires.size()];
                    fire.setPosition(coordinates.x, coordinates.y);
                    fire.activate();
                    fires.add(fire);
                    attachChild(fire);
                }
            }
        }
    }

    private void updateHealthBar() {
        if (healthBar != null) {
            float healthPercent = getHealthPercent();
            Color color;
            // Below 0.3 red, below 0.6 yellow, else green; this replaces the colour set in
            // initHelathBar.
            if (healthPercent < 0.3f) {
                color = Color.RED;
            } else if (healthPercent < 0.6f) {
                color = Color.YELLOW;
            } else {
                color = Color.GREEN;
            }
            healthBar.setColor(color);
            // Vertical line from the local origin whose length is half the sprite height times
            // health, e.g. height 40 at 50% gives 10.
            healthBar.setPosition(0, 0, 0, (getHeight() / 2) * healthPercent);
        }
    }

    private int getNumberOfFiresRequired(float percentDiff, int numberOfFires) {
        int firesRequired = 0;
        // Nothing at or below 0.1 lost; above it each slot covers 0.9 / numberOfFires, plus one: 4
        // slots give step 0.225, so 0.5 lost yields (int)2.22 + 1 = 3. With 0 slots the step is
        // infinite and the result is 1, which the cap in updateFires keeps from adding a fire.
        if (percentDiff > FIRST_FIRE_DAMAGE) {
            float diff = (1 - FIRST_FIRE_DAMAGE) / numberOfFires;
            firesRequired = (int) (percentDiff / diff) + 1;
        }
        return firesRequired;
    }

    public float getWeaponRange(SpriteObject<?> target) {
        // Range of the first weapon able to damage the target, or 0 if none can.
        for (Weapon weapon : weapons) {
            if (weapon.canDamageTarget(target)) {
                return weapon.getRange();
            }
        }
        return 0;
    }

    @Override
    public SpriteObject<?> getTargetObject() {
        return brain.getTargetObject();
    }

    public void moving() {
        if (jetStream != null) {
            jetStream.enable();
        }
    }

    public void notMoving() {
        if (jetStream != null) {
            jetStream.disable();
        }
    }

    public boolean isMoving() {
        return brain.isMoving();
    }

    public List<Weapon> getWeapons() {
        return weapons;
    }

    /**
     * Called from the Ship constructor before subclass constructors finish, so implementations
     * must not rely on fields the subclass sets itself.
     */
    protected abstract ShipBrain<?> createBrain();
}
