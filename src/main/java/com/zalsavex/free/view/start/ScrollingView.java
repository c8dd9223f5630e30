/*
 * Shows a Scrollable inside a padded, clipped box and scrolls it upward each frame until its
 * bottom edge passes the top of the box, then runs the onFinished callback. Dragging pauses the
 * automatic scroll and moves the content by the drag distance instead, and lifting the finger
 * resumes it. A skip button calls the same callback at once. The manualScrolling flag is shared:
 * the touch listener sets it and the update handler reads it.
 */
package com.zalsavex.free.view.start;

import android.opengl.GLES20;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.Callable;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class ScrollingView extends View implements ButtonListener {

	private Rectangle scrollRectangle;

	private ScrollDetector scrollDetector;

	private boolean manualScrolling = false;

	private Scrollable scrollable;

	private final Callable onFinished;

	private static final int PADDING = 75;

	public ScrollingView(final ZoomCamera camera,
			final GameContext gameContext,
			Background background,
			final Scrollable scrollble,
			final Callable onFinished,
			String musicThemePath) {
		super(camera, gameContext, background, musicThemePath);
		this.scrollable = scrollble;
		this.onFinished = onFinished;
		final float screenRatioX = gameContext.getScreenRatioX();
		final float screenRatioY = gameContext.getScreenRatioY();
		//create the box in which the scrollable is displayed
		scrollRectangle = new Rectangle(PADDING, PADDING, ExodusActivity.CAMERA_WIDTH - (PADDING * 2),
				ExodusActivity.CAMERA_HEIGHT - (PADDING * 2), getVertexBufferObjectManager()) {
			@Override
			protected void onManagedDraw(final GLState pGL, final Camera pCamera) {
				// The scissor test clips drawing to the box so content outside it is hidden. Box
				// coordinates are scaled by the screen ratios to become pixel values. The test is
				// turned off again afterwards so later drawing is not clipped.
				pGL.enableScissorTest();
				GLES20.glScissor((int) (getX() * screenRatioX),
						(int) (getY() * screenRatioY),
						(int) (this.getWidth() * screenRatioX),
						(int) (this.getHeight() * screenRatioY));
				super.onManagedDraw(pGL, pCamera);
				pGL.disableScissorTest();
			}
		};
		scrollRectangle.setAlpha(0);
		attachChild(scrollRectangle);

		//create the scrollable and start it just below the visible box
		scrollable.create(scrollRectangle.getWidth());
		// Starting at y equal to the box height puts the content's top at the box's lower edge, so
		// it scrolls in from below.
		scrollable.setPosition(0, scrollRectangle.getHeight());
		scrollRectangle.attachChild(scrollable);

		// create the skip button
		SimpleButton skipBtn = new SimpleButton(0, 0,
				gameContext.getResourceText(R.string.skip),
				gameContext.getCommonTextureProvider().getDarkBlueBtnTexture(),
				gameContext.getFontProvider().getFont(), Color.WHITE,
				gameContext.getVertexBufferObjectManager(), this);
		skipBtn.setHeight(50f);
		skipBtn.setPosition((ExodusActivity.CAMERA_WIDTH - skipBtn.getWidth()) / 2.0f,
				ExodusActivity.CAMERA_HEIGHT - skipBtn.getHeight() - 10);
		attachChild(skipBtn);
		registerTouchArea(skipBtn);

		// scroll the text upwards automatically unless the user is dragging it
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// A rate of 16 gives 480 / 16 = 30 units per second, so a 1/60 second frame moves
				// the content up 0.5 units.
				if (!manualScrolling && !checkFinished()) {
					scrollable.setPosition(scrollable.getX(),
							scrollable.getY() - (float)getDropDistance(16, pSecondsElapsed));
				}
			}
		});

		scrollDetector =
				new SurfaceScrollDetector(new ScrollDetector.IScrollDetectorListener() {

					@Override
					public void onScrollStarted(ScrollDetector pScollDetector,
							int pPointerID, float pDistanceX, float pDistanceY) {
					}

					@Override
					public void onScrollFinished(ScrollDetector pScollDetector,
							int pPointerID, float pDistanceX, float pDistanceY) {
					}

					@Override
					public void onScroll(ScrollDetector pScollDetector,
							int pPointerID, float pDistanceX, float pDistanceY) {
						if (!checkFinished()) {
							// Content that has been dragged fully above the box or below its lower
							// edge is reset to its starting position. Otherwise it follows the
							// vertical drag distance.
							if (scrollable.getHeight()
									+ scrollable.getY() < 0
									|| scrollable.getY() > scrollRectangle
											.getHeight()) {
								scrollable.setPosition(scrollable.getX(),
										scrollRectangle.getHeight());
							} else {
								scrollable.setPosition(scrollable.getX(),
										scrollable.getY() + pDistanceY);
							}
						}
					}
				});
		scrollDetector.setEnabled(true);

		setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				boolean consumed = false;
				// Only a finger lift ends manual scrolling, and it is not passed to the detector.
				// Every other event pauses the auto-scroll and feeds the detector.
				if (pSceneTouchEvent.isActionUp()) {
					manualScrolling = false;
				} else {
					manualScrolling = true;
					consumed = scrollDetector.onTouchEvent(pSceneTouchEvent);
				}
				return consumed;
			}
		});
	}

	private boolean checkFinished() {
		boolean result;
		// Scrolling is finished once the content's bottom edge (y plus height) is above the top of
		// the box, for example y = -900 with a height of 850.
		if (scrollable.getHeight() + scrollable.getY() < 0) {
			finished();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * The distance is 480 times the frame seconds divided by the rate, so a larger dropRate
	 * scrolls more slowly.
	 */
	private double getDropDistance(double dropRate, float mSecondsElapsed) {
		return 480 * mSecondsElapsed / dropRate;
	}

	@Override
	public void saveState() {
	}

	private void finished() {
		onFinished.call();
	}

	@Override
	public void pressed(Button button) {
		// The skip button is the only button built with this view as its listener, so any press
		// ends the scrolling.
		finished();
	}
}
