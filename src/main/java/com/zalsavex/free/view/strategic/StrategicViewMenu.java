/*
 * Lists the strategic screen's menu entries, each pairing a fixed id with a string resource;
 * StrategicView returns values() and compares the clicked item by identity.
 */
package com.zalsavex.free.view.strategic;

import com.zalsavex.free.R;
import com.zalsavex.free.view.MenuItem;

public enum StrategicViewMenu implements MenuItem {

	MAIN_MENU(0, R.string.menu_main_menu),
	SETTINGS(1, R.string.menu_settings),
	QUIT(2, R.string.menu_quit);
	
	private final int id;
	
	private final int textResId;
	
	StrategicViewMenu(int id, int textResId) {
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
