/*
 * Instant-hit ion beam drawn as a green line instead of a travelling sprite. fireAt stretches the
 * line from the carrier's centre to a point derived from the planet's centre and radius, then
 * plays a fade-in-and-widen animation followed by a fade-out-and-narrow one. It applies damage at
 * once and plays a sound. The finished animation, or a destroyed event for the current carrier,
 * hides the line.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.EngineHolder;
import com.zalsavex.free.SoundProvider;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.common.Damageable;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.planet.Planet;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class IonCharge extends Line implements Ammo, ExodusEventListener {
    private Ship carrier;
    private SequenceEntityModifier shotModifier;
    /**
     * Set by AmmoManager from the charge type when the shared charge is first created.
     */
    private float damage;

    public IonCharge(VertexBufferObjectManager vertexBufferObjectManager) {
        // Starts as a zero-length line of width 5; each shot sets the real endpoints.
        super(0, 0, 0, 0, 5, vertexBufferObjectManager);
        setColor(ColorHelper.TOXIC_GREEN);
        // Two 0.4 s phases run back to back, 0.8 s in total: alpha 0 to 1 with width 0 to 6, then
        // alpha 1 to 0 with width 6 to 0.
        shotModifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                hide();
            }
        }, new ParallelEntityModifier(new AlphaModifier(0.4f, 0, 1), new LineWidthModifier(.4f, 0, 6)),
                new ParallelEntityModifier(new AlphaModifier(0.4f, 1, 0), new LineWidthModifier(.4f, 6, 0)));
        // Hidden until the first shot.
        setVisible(false);
    }

    @Override
    public void fireAt(SpriteObject< ?> target) {
        // Does nothing for non-planets, planets without defence structures, or before a carrier is
        // set. The type check must come before the Planet cast.
        if (target.getType() == ObjectType.PLANET && ((Planet) target).hasDefenceStructures() && carrier != null) {
            Vector endPosition = MovementUtils.getToPoint(new Vector(carrier.getCenterX(), carrier.getCenterY()),
                    target.getRadius(), new Vector(target.getCenterX(), target.getCenterY()));
            setPosition(carrier.getCenterX(), carrier.getCenterY(),
                    endPosition.x, endPosition.y);
            setVisible(true);
            // Reset before registering again so that a repeated shot replays from the first phase.
            shotModifier.reset();
            registerEntityModifier(shotModifier);
            // Damage lands immediately; the animation is only visual.
            doDamage((Damageable) target);
            SoundProvider.getInstance().playIonChargeSound();
        }
    }

    public void doDamage(Damageable target) {
        target.damage(damage);
    }

    @Override
    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setCarrier(Ship carrier) {
        this.carrier = carrier;
    }

    @Override
    public void onEvent(ExodusEvent event) {
        // Only the current carrier's destruction hides the beam; events for other objects leave it
        // running.
        if (event.getDetails() == carrier) {
            hide();
        }
    }

    private void hide() {
        // Deferring the unregister to the update thread keeps it out of the modifier's own
        // finished callback, which calls hide.
        EngineHolder.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                unregisterEntityModifier(shotModifier);
            }
        });
        setVisible(false);
    }
}
