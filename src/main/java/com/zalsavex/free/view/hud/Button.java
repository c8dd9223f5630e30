/*
 * Position, size and visibility calls shared by the HUD button types.
 */
package com.zalsavex.free.view.hud;

public interface Button {

    void setVisible(boolean visible);

    float getY();

    float getX();

    float getHeight();

    float getWidth();

    void setPosition(float x, float y);
}
