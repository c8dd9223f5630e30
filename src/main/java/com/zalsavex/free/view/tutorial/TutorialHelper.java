/*
 * Drives a tutorial by resource naming: start shows step 1, and each time a message is dismissed,
 * next finds the R.string field name of that message, adds one to its numeric suffix and, if a
 * string with that name exists, invokes the view method "step" plus that number through
 * reflection; otherwise the tutorial ends. While it runs, all scene and HUD touch areas are
 * unregistered and scene touches go to the TutorialMessageManager, so the only way forward is
 * dismissing messages. Back or menu opens a confirmation dialog whose ok ends the tutorial and
 * returns to the main menu.
 */
package com.zalsavex.free.view.tutorial;

import android.view.KeyEvent;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.R;
import com.zalsavex.free.common.SpriteWrapper;
import com.zalsavex.free.view.ConfirmationDialog;
import com.zalsavex.free.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.shape.RectangularShape;

public class TutorialHelper implements TutorialMessageManager.NextListener,
		ConfirmationDialog.ConfirmationDialogListener {

	private TutorialMessageManager tutorialMessageManager;
	private final String resourceNamePart;
	private final View view;

	public TutorialHelper(final View view, final String resourceNamePart) {
		this.view = view;
		this.resourceNamePart = resourceNamePart;
	}

	/////         implement ConfirmationDialogListener 

	@Override
	public void ok(final Object[] params) {
		finishTutorial();
	}

	/////         implement NextListener 

	@Override
	public final void next(final int previousId) {
		// For example "tutorial_production_7" gives index 7, so the next candidate name is
		// resourceNamePart followed by 8.
		final Field field = getFieldByValue(previousId);
		final String previousName = field.getName();
		final int currentIndex = Integer.parseInt(previousName.substring(previousName.lastIndexOf("_") + 1));
		final int nextIndex = currentIndex + 1;
		final String nextName = resourceNamePart + nextIndex;

		final Field nextNameField = getFieldByName(nextName);
		// Steps are found by index only, so a step method must exist for every numbered string
		// with this prefix.
		if (nextNameField != null)
			invokeMethodByIndex(nextIndex);
		else
			finishTutorial();
	}

	///       helper methods

	public void start() {
		// The manager must exist before unregisterTouchAreas, which installs it as the scene touch
		// listener.
		tutorialMessageManager = new TutorialMessageManager(view.getCamera(), view.getGameContext(), this);
		unregisterTouchAreas();
		invokeMethodByIndex(1);
	}

	protected void unregisterTouchAreas() {
		// unregister scene touch areas and route scene touches to the message manager
		view.unregisterTouchAreas(new ITouchArea.ITouchAreaMatcher() {
			@Override
			public boolean matches(final ITouchArea pObject) {
				return true; // matches everything
			}
		});
		view.setOnSceneTouchListener(tutorialMessageManager);

		final HUD hud = view.getCamera().getHUD();
		if (hud != null) {
			// unregister touch areas on HUD
			hud.unregisterTouchAreas(new ITouchArea.ITouchAreaMatcher() {
				@Override
				public boolean matches(final ITouchArea pObject) {
					return true; // matches everything
				}
			});
		}
	}

	protected void displayMessage(final int msgResId) {
		tutorialMessageManager.showMessage(msgResId);
	}

	protected void displayMessage(final int msgResId, final SpriteWrapper object) {
		displayMessage(msgResId, object.getX(), object.getY(), object.getWidth(),
				object.getHeight(), object.getParent(), false);
	}

	protected void displayMessage(final int msgResId, final RectangularShape object) {
		displayMessage(msgResId, object, false);
	}

	protected void displayMessage(final int msgResId, final RectangularShape object,
			final boolean hud) {
		displayMessage(msgResId, object.getX(), object.getY(), object.getWidth(),
				object.getHeight(), object.getParent(), hud);
	}

	protected void displayMessage(final int msgResId, float x, float y, final float width,
			final float height, IEntity parent, final boolean hud) {

		// The target point is the object's centre, moved into top-level coordinates by adding each
		// ancestor's position: an object at (10, 20), 40 by 30, inside a parent at (100, 200)
		// gives (130, 235).
		x += width / 2;
		y += height / 2;
		while (parent != null) {
			x += parent.getX();
			y += parent.getY();
			parent = parent.getParent();
		}

		tutorialMessageManager.showMessage(msgResId, x, y, hud);
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the key press itself is handled; returning true consumes it so the usual back or
		// menu action does not run.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)) {

			// back and menu buttons shows finish tutorial dialog
			new ConfirmationDialog(view.getCamera(), view.getGameContext(),
					view.getGameContext().getResourceText(R.string.end_tutorial_confirmation), this)
					.show(view);
			return true;
		}

		return false;
	}

	protected void finishTutorial() {
		tutorialMessageManager.hide();
		((ExodusActivity) view.getGameContext()).goToMainMenu();
	}

	private Field getFieldByValue(final int resId) {
		try {
			final Class<R.string> resourceClass = R.string.class;
			// Scans every declared R.string field, reading static values; the first match by id
			// wins and any reflection error yields null.
			final Field[] fields = resourceClass.getDeclaredFields();
			for (final Field field : fields) {
				final int fieldResId = (Integer) field.get(null);
				if (resId == fieldResId)
					return field;
			}
		} catch (final Exception e) {}

		return null;
	}

	private Field getFieldByName(final String name) {
		final Class<R.string> resourceClass = R.string.class;
		final Field[] fields = resourceClass.getDeclaredFields();
		for (final Field field : fields) {
			if (field.getName().equals(name))
				return field;
		}

		return null;
	}

	protected void setFieldValue(final Object object, final String fieldName, final Object fieldValue) {
		final Class<?> clazz = object.getClass();
		// Only fields declared on the runtime class itself are searched, not inherited ones, and
		// every field with that name is set.
		final Field[] fields = clazz.getDeclaredFields();

		for (final Field field : fields) {
			if (field.getName().equals(fieldName)) {
				try {
					field.setAccessible(true);
					field.set(object, fieldValue);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void invokeMethodByIndex(final int methodIndex) {
		try {
			// Only methods declared on the view's concrete class are found; a missing method or a
			// throwing step is printed and no step runs.
			final Method method = view.getClass().getDeclaredMethod("step" + methodIndex);
			method.setAccessible(true);
			method.invoke(view);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
