/*
 * Builds a pop-up that shows a centred message. When the yes button is pressed, the dialog closes
 * and then hands the stored params to the listener.
 */
package com.zalsavex.free.view;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextHelper;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

/**
 * Asks a yes/no question. Yes closes the dialog and passes the params to the
 * listener, no only closes it.
 */
public class ConfirmationDialog extends PopUpView {

	public interface ConfirmationDialogListener {

		void ok(Object[] params);

	}

	private final ConfirmationDialogListener listener;

	/**
	 * Passed back to the listener unchanged; the varargs array can be empty.
	 */
	private final Object[] params;

	public ConfirmationDialog(ZoomCamera camera, GameContext gameContext, String message,
			ConfirmationDialogListener listener, Object... params) {
		super(camera, gameContext, R.string.yes, R.string.no);
		this.listener = listener;
		this.params = params;

		// The text starts empty with room for the message length plus 20 characters, and
		// populateText then fills it to fit the content width.
		final Text text = new Text(0, 0, getFontProvider().getFont(), "", message.length() + 20,
				new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
		text.setColor(ColorHelper.BLUE);
		TextHelper.populateText(text, popUpInside.getWidth(), message);
		// Centres the text in popUpInside. For example, a content width of 560 and a text width of
		// 300 give x = 130.
		text.setPosition((popUpInside.getWidth() - text.getWidth()) / 2, (popUpInside.getHeight() - text.getHeight()) / 2);
		popUpInside.attachChild(text);
	}

	@Override
	protected void confirmed() {
		// Hides through super first and then notifies, so the listener runs with the dialog
		// already closed.
		super.confirmed();
		listener.ok(params);
	}
}
