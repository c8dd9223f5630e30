/*
 * Wraps one AndEngine Sprite and forwards most entity operations to it, so subclasses act on the
 * sprite through one object. Touches on the sprite's area are routed to onSpriteTouched, which
 * subclasses override and which ignores them by default. The attach methods go both ways: some add
 * children to this sprite, others place this sprite under another entity, scene wrapper or
 * wrapper.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.view.SceneWrapper;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class SpriteWrapper {

    /**
     * Built once in the constructor through createSprite; an override of createSprite runs before
     * subclass fields are initialised.
     */
    protected Sprite sprite;

    public SpriteWrapper(ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        createSprite(textureRegion, vertexBufferObjectManager);
    }

    protected void createSprite(ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager) {
        // Placed at 0,0; the anonymous subclass sends area touches to this wrapper's
        // onSpriteTouched.
        sprite = new Sprite(0, 0, textureRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return SpriteWrapper.this.onSpriteTouched(pSceneTouchEvent,
                        pTouchAreaLocalX, pTouchAreaLocalY);
            }

        };
    }

    public float getHeight() {
        return sprite.getHeight();
    }

    protected boolean onSpriteTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returning false leaves the touch unhandled, so the scene can offer it to other touch
        // areas.
        return false;
    }

    public void setRotation(float value) {
        sprite.setRotation(value);
    }

    public void setColor(Color value) {
        sprite.setColor(value);
    }

    public float getRotation() {
        return sprite.getRotation();
    }

    public void setPosition(float x, float y) {
        sprite.setPosition(x, y);
    }

    public void registerEntityModifier(IEntityModifier object) {
        sprite.registerEntityModifier(object);
    }

    public boolean unregisterEntityModifier(IEntityModifier object) {
        return sprite.unregisterEntityModifier(object);
    }

    public void registerUpdateHandler(IUpdateHandler object) {
        sprite.registerUpdateHandler(object);
    }

    public void attachChild(IEntity entity) {
        sprite.attachChild(entity);
    }

    public float getWidth() {
        return sprite.getWidth();
    }

    public void setWidth(float width) {
        sprite.setWidth(width);
    }

    public void setHeight(float height) {
        sprite.setHeight(height);
    }

    /**
     * Reverse direction: attaches this sprite under the given entity rather than adding a child to
     * it.
     */
    public void attachAsAChild(IEntity entity) {
        entity.attachChild(sprite);
    }

    public void detachChildren() {
        sprite.detachChildren();
    }

    public void setVisible(boolean value) {
        sprite.setVisible(value);
    }

    public boolean isVisible() {
        return sprite.isVisible();
    }

    public int getChildCount() {
        return sprite.getChildCount();
    }

    public IEntity getChild(int index) {
        return sprite.getChild(index);
    }

    /**
     * Same reverse direction, placing this sprite under a scene wrapper.
     */
    public void attachAsAChild(SceneWrapper entity) {
        entity.attachChild(sprite);
    }

    /**
     * Attaches this sprite as a child of the other wrapper's sprite.
     */
    public void attachToChildren(SpriteWrapper spriteWrapper) {
        spriteWrapper.sprite.attachChild(sprite);
    }

    /**
     * Attaches the other wrapper's sprite as a child of this one.
     */
    public void attachChild(SpriteWrapper spriteObject) {
        sprite.attachChild(spriteObject.sprite);
    }

    /**
     * Inserts the other wrapper's sprite at the given child index of this sprite.
     */
    public void attachChild(SpriteWrapper spriteObject, int index) {
        sprite.attachChild(spriteObject.sprite, index);
    }

    public void attachChild(IEntity entity, int index) {
        sprite.attachChild(entity, index);
    }

    public int getChildIndex(SpriteWrapper spriteObject) {
        return sprite.getChildIndex(spriteObject.sprite);
    }

    public int getChildIndex(IEntity entity) {
        return sprite.getChildIndex(entity);
    }

    /**
     * The sprite must be registered as a touch area for onSpriteTouched to be called.
     */
    public void registerTouchArea(Scene scene) {
        scene.registerTouchArea(sprite);
    }

    public void registerTouchArea(SceneWrapper scene) {
        scene.registerTouchArea(sprite);
    }

    public void unregisterTouchArea(Scene scene) {
        scene.unregisterTouchArea(sprite);
    }

    public void unregisterTouchArea(SceneWrapper scene) {
        scene.unregisterTouchArea(sprite);
    }

    public float getX() {
        return sprite.getX();
    }

    public float getY() {
        return sprite.getY();
    }

    /**
     * Shape-level collision test of the wrapped sprite against another shape.
     */
    public boolean collidesWith(IShape otherShape) {
        return sprite.collidesWith(otherShape);
    }

    public IEntity getParent() {
        return sprite.getParent();
    }

    /**
     * Gives direct access to the wrapped sprite for engine calls that are not forwarded here.
     */
    public Sprite getSprite() {
        return sprite;
    }

}
