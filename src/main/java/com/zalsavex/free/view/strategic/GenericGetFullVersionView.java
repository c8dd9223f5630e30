/*
 * Sets up the shared full-version prompt for the strategic view with a fixed dialog image, layout
 * numbers, text and button strings, and a blue accent.
 */
package com.zalsavex.free.view.strategic;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.view.start.GetFullVersionView;

import org.andengine.engine.camera.ZoomCamera;

public class GenericGetFullVersionView extends GetFullVersionView {

	public GenericGetFullVersionView(ZoomCamera pCamera, GameContext gameContext) {
		super(pCamera, gameContext, "gfx/default_device_check_dialog.png", 180, 50, R.string.get_full_version_text, R.string.get_full_version_btn, ColorHelper.BLUE, 320);
	}
}
