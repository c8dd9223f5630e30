/*
 * Adds a callback for a group button tapped twice in quick succession.
 */
package com.zalsavex.free.view.hud;

public interface GroupButtonListener extends ButtonListener {

    void doubleTap(GroupButton groupButton);
}
