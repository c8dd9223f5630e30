/*
 * Lists the three battle menu entries, each with an id and a label string resource; BattleView
 * acts by comparing against these constants.
 */
package com.zalsavex.free.view.battle;

import com.zalsavex.free.R;
import com.zalsavex.free.view.MenuItem;

public enum BattleViewMenu implements MenuItem {
    
    RETREAT(0, R.string.menu_retreat),
    MAIN_MENU(1, R.string.menu_main_menu),
    QUIT(2, R.string.menu_quit),;

    private final int id;
    private final int textResId;

    private BattleViewMenu(int id, int textResId) {
        this.id = id;
        this.textResId = textResId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getTextResId() {
        return textResId;
    }

}
