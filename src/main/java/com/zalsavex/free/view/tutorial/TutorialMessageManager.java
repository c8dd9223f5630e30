package com.zalsavex.free.view.tutorial;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Shows a tutorial message on a specified position and disposes it when user touches scene. After that calls next()
 * @see NextListener
 * 
 */
public class TutorialMessageManager extends MessageManager
		implements MessageManager.MessageDisposeListener, IOnSceneTouchListener {

	public static final int LINE_WIDTH = 4;

	private static final int MIN_X = 100;

	private static final int MIN_Y = 100;

	private TutorialArrow arrow;
	private final NextListener listener;
	private int msgResId; // resource id for a text to be displayed

	public TutorialMessageManager(final Camera camera, final GameContext context, final NextListener listener) {
		super(camera, context);
		this.listener = listener;
		arrow = new TutorialArrow(context);
	}

	public void showMessage(final int msgResId) {
		this.msgResId = msgResId;
		showMessage(gameContext.getResourceText(msgResId), this);
	}

	public void showMessage(final int msgResId, float x, float y, final boolean hud) {
		// correct coordinates if not hud
		if (!hud) {
			// Shifts world coordinates by the camera centre's offset from (360, 240). Example:
			// with the centre at (760, 240), world x 800 becomes 400.
			final float deltaCameraX = camera.getCenterX() - 360f;
			final float deltaCameraY = camera.getCenterY() - 240f;
			x = x - deltaCameraX;
			y = y - deltaCameraY;
		}

		// Shown first so the placement below uses this message's rectangle.
		showMessage(msgResId);

		// calculate location for a message and an arrow
		float msgX;
		// For a target right of 360, the message's left edge starts 100 left of it; otherwise 100
		// right of it. Both cases are then pulled back inside the right camera bound.
		if (x > 360f) {
			msgX = x - MIN_X;

			// if message out of right camera bound, move it left
			final float msgRightBound = msgX + rectangle.getWidth();
			if (msgRightBound > ExodusActivity.CAMERA_WIDTH)
				msgX = msgX - (msgRightBound - ExodusActivity.CAMERA_WIDTH);
		} else {
			msgX = x + MIN_X;

			// if message out of right camera bound, move it left
			final float msgRightBound = msgX + rectangle.getWidth();
			if (msgRightBound > ExodusActivity.CAMERA_WIDTH)
				msgX = msgX - (msgRightBound - ExodusActivity.CAMERA_WIDTH);
		}

		float msgY;
		// A target in the lower half gets the message above it, clamped to the top edge. Otherwise
		// the message goes below it, clamped to the bottom edge.
		if (y > 240f) {
			msgY = y - MIN_Y - rectangle.getHeight();
			if (msgY < 0)
				msgY = 0;
		} else {
			msgY = y + MIN_Y;

			// if message out of bottom bound, move it up
			final float msgBottomBound = msgY + rectangle.getHeight();
			if (msgBottomBound > ExodusActivity.CAMERA_HEIGHT)
				msgY = msgY - (msgBottomBound - ExodusActivity.CAMERA_HEIGHT);
		}

		rectangle.setPosition(msgX, msgY);

		// The arrow starts at the box centre if the target lies within its width. Otherwise it
		// starts at the nearer side, inset by LINE_WIDTH.
		float arrowX = 0;
		if (x >= msgX && x <= msgX + rectangle.getWidth())
			arrowX = msgX + rectangle.getWidth() / 2;
		else if (x < msgX)
			arrowX = msgX + LINE_WIDTH;
		else
			arrowX = msgX + rectangle.getWidth() - LINE_WIDTH;

		float arrowY = 0;
		if (y >= msgY && y <= msgY + rectangle.getHeight())
			arrowY = msgY + rectangle.getHeight() / 2;
		else if (y < msgY)
			arrowY = msgY + LINE_WIDTH;
		else
			arrowY = msgY + rectangle.getHeight() - LINE_WIDTH;

		arrow.show(camera.getHUD(), arrowX, arrowY, x, y);
	}

	@Override
	protected void hide() {
		super.hide();

		if (arrow != null)
			arrow.hide();
	}

	/////////          implement MessageDisposeListener

	@Override
	public void disposed() {
		// Passes the id of the dismissed message; TutorialHelper derives the next step from it.
		listener.next(msgResId);
	}

	/////////          implement IOnSceneTouchListener

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// While this is the scene listener, every touch-down is consumed, even with no message
		// showing. A message is dismissed only if its rectangle is attached.
		if (pSceneTouchEvent.isActionDown()) {
			if (rectangle.getParent() != null) {
				hide();
				disposed();
			}

			return true;
		}

		return false;
	}

	/////         nested class

	/**
	 * Listens when user touches scene 
	 *
	 */
	public interface NextListener {

		/**
		 * Is called when user touches scene
		 */
		void next(final int previousResId);
	}
}
