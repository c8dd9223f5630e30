package com.zalsavex.free.view.hud;

/**
 * Listens if the desired button was pressed.
 */
public interface ButtonListener {

    /**
     * Receives the button that fired, so one listener can serve several buttons.
     */
    void pressed(Button button);
}
