/*
 * Three options for when ship health is shown, each carrying the string resource used as its
 * toggle label and for the reverse lookup.
 */
package com.zalsavex.free.view.settings;

import com.zalsavex.free.R;

public enum ShipHealthDisplayType {

	ALWAYS(R.string.settings_always), WHEN_SELECTED(R.string.settings_when_selected), NEVER(R.string.settings_never);

	private final int labelResId;

	private ShipHealthDisplayType(final int labelResId) {
		this.labelResId = labelResId;
	}

	public int getLabelResId() {
		return labelResId;
	}

}
