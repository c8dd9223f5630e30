/*
 * Callback for touches on a game object, given touch-local coordinates; it returns whether the
 * touch was handled.
 */
package com.zalsavex.free.common;

import org.andengine.input.touch.TouchEvent;

public interface ObjectTouchListener<T extends GameObject> {

    public boolean touched(TouchEvent touchEvent, float relativeX,
            float relativeY, T object);

}
