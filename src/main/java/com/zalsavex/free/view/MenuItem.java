package com.zalsavex.free.view;

/**
 * An entry of the menu of a {@link MenuSupportingView}.
 */
public interface MenuItem {

	int getId();

	/**
	 * String resource shown on the item's button.
	 */
	int getTextResId();
}
