/*
 * Cacheable sprite that acts as a game object: it carries its info record, an id, a kinematic
 * snapshot and an optional touch listener. A touch first raises a selection event when a
 * selectable object gets touch-down, then goes to the listener, whose answer is returned. Position
 * queries go through getKinematic, which refreshes the kinematic from the sprite's centre and
 * rotation on every call.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.ai.Kinematic;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.cache.CacheKey;
import com.zalsavex.free.cache.ObjectCache;
import com.zalsavex.free.event.ObjectSelectedEvent;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SpriteObject<T extends ObjectInfo> extends
        CacheableSpriteWrapper implements DisplayObject<T>, Identifiable {

    private ObjectTouchListener touchListener;
    protected final T gameObjectInfo;
    protected final VertexBufferObjectManager vertexBufferObjectManager;
    /**
     * One instance reused across calls; it is only current right after getKinematic refreshes it.
     */
    protected Kinematic kinematic = new Kinematic();
    private int id;

    public SpriteObject(T gameObjectInfo, ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager,
            ObjectCache cache, CacheKey cacheKey) {
        super(textureRegion, vertexBufferObjectManager, cache, cacheKey);
        this.gameObjectInfo = gameObjectInfo;
        this.vertexBufferObjectManager = vertexBufferObjectManager;
    }

    /**
     * Activity follows the ignore-update flag that recycle sets and activate clears.
     */
    public boolean isActive() {
        return !sprite.isIgnoreUpdate();
    }

    public void setObjectTouchListener(ObjectTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public float getRadius() {
        // Half the width, so the object is treated as a circle and its height is ignored.
        return getWidth() / 2;
    }

    @Override
    protected boolean onSpriteTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // On a selectable object, touch-down dispatches an ObjectSelectedEvent whether or not a
        // listener is set; other actions dispatch nothing here.
        if (this instanceof Selectable) {
            Selectable<?> object = (Selectable<?>) this;

            if (object.canBeSelected()) {
                switch (pSceneTouchEvent.getAction()) {
                case TouchEvent.ACTION_DOWN:
                    ObjectSelectedEvent event = new ObjectSelectedEvent(this);
                    event.dispatch();
                    break;
                }
            }
        }

        if (touchListener != null) {
            return touchListener.touched(pSceneTouchEvent, pTouchAreaLocalX,
                    pTouchAreaLocalY, this);
        }

        return false;
    }

    @Override
    public T getInfo() {
        return gameObjectInfo;
    }

    @Override
    public Kinematic getKinematic() {
        // The sprite stores rotation in degrees; the kinematic receives radians.
        kinematic.updateValues(getCenterX(), getCenterY(),
                (float) Math.toRadians(getRotation()));
        return kinematic;
    }

    public float getCenterX() {
        // The width-based radius is used for both axes: x 100 with width 40 gives centre x 120,
        // and centre y is likewise y plus half the width.
        return getX() + getRadius();
    }

    public float getCenterY() {
        return getY() + getRadius();
    }

    public Vector getPosition() {
        return getKinematic().getPosition();
    }

    public float distanceTo(SpriteObject<?> target) {
        return getPosition().distanceTo(target.getPosition());
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int value) {
        this.id = value;
    }
}
