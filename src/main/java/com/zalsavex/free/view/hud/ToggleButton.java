/*
 * A two-tile sprite button where tile 0 means off and tile 1 means on. A touch-down followed by a
 * release flips the tile and then notifies the listener.
 */
package com.zalsavex.free.view.hud;

import android.view.MotionEvent;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button with an on/off state.
 */
public class ToggleButton extends TiledSprite implements Button {

    private boolean armed = false;
    private final ButtonListener listener;


    public ToggleButton(final TiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager,
            final ButtonListener listener) {
        super(0, 0, tiledTextureRegion, vertexBufferObjectManager);
        this.listener = listener;
        setCurrentTileIndex(0);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down arms the button and claims the gesture. An unarmed release falls into
                // default and returns false, and moves are kept only while armed.
                armed = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (armed) {
                    armed = false;
                    toggle();
                    return true;
                }
            default:
                return armed;
        }
    }

    private void toggle() {
        // The tile is flipped before the listener runs, so isActive() inside the callback already
        // reports the new state.
        if (getCurrentTileIndex() == 0) {
            setPressed(true);
        } else {
            setPressed(false);
        }
        listener.pressed(ToggleButton.this);
    }

    public boolean isActive() {
        // Also true while a finger is down, before the release decides the toggle.
        return getCurrentTileIndex() == 1 || this.armed;
    }

    /**
     * Sets the tile directly without notifying the listener.
     */
    public void setPressed(final boolean pressed) {
        final int newIndex = pressed ? 1 : 0;
        if (newIndex != getCurrentTileIndex()) {
            setCurrentTileIndex(newIndex);
        }
    }
}
