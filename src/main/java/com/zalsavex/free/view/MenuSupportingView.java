/*
 * Adds a menu to a view. The menu key toggles an overlay with one button per item from
 * getMenuItems, and pressing a button closes the overlay and calls onMenuItemClicked. The menu is
 * built on its first opening and reused after that. It is shown as a child scene, so it opens only
 * when no other child scene is present, and back closes it while it is shown.
 */
package com.zalsavex.free.view;

import android.view.KeyEvent;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;

/**
 * A view with a menu of {@link MenuItem}s, opened and closed with the menu
 * key.
 */
public abstract class MenuSupportingView extends View {

	/**
	 * Created on the first menu key press, so getMenuItems is first called then and the items stay
	 * fixed from that point.
	 */
	private Menu menu;

	public MenuSupportingView(ZoomCamera camera, GameContext gameContext, Background background) {
		super(camera, gameContext, background);
	}

	public MenuSupportingView(ZoomCamera camera, GameContext gameContext, Background background, String musicThemePath) {
		super(camera, gameContext, background, musicThemePath);
	}

	protected abstract MenuItem[] getMenuItems();

	protected abstract void onMenuItemClicked(MenuItem menuItem);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// The menu counts as shown only while it is the current child scene.
			final boolean menuShown = menu != null && getChildScene() == menu;
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				if (menuShown) {
					menu.hide();
				} else if (getChildScene() == null) {
					if (menu == null) {
						menu = new Menu();
					}
					menu.show(this);
				}
				return true;
			}
			// Back closes only the menu; in every other case it falls through to the base view.
			if (keyCode == KeyEvent.KEYCODE_BACK && menuShown) {
				menu.hide();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One button per menu item, stacked in the middle of the camera.
	 */
	private class Menu extends View implements ButtonListener {

		private static final int BUTTON_WIDTH = 250;

		private static final int GAP = 10;

		/**
		 * Read once at construction through the outer view's abstract method.
		 */
		private final MenuItem[] menuItems = getMenuItems();

		private final SimpleButton[] buttons = new SimpleButton[menuItems.length];

		private final Rectangle box;

		public Menu() {
			super(MenuSupportingView.this.camera, MenuSupportingView.this.gameContext, null);
			float y = 0;
			for (int i = 0; i < menuItems.length; i++) {
				buttons[i] = new SimpleButton(0, y, gameContext.getResourceText(menuItems[i].getTextResId()),
						gameContext.getCommonTextureProvider().getLightBlueBtnTexture(),
						getFontProvider().getFont(), ColorHelper.BLUE, getVertexBufferObjectManager(), this);
				buttons[i].setWidth(BUTTON_WIDTH);
				registerTouchArea(buttons[i]);
				// Buttons stack downward with a 10-unit gap. With three buttons 60 high, y ends at
				// 210 and the box is 210 - 10 = 200 high.
				y += buttons[i].getHeight() + GAP;
			}
			// A transparent box holds the buttons so they can be scaled and centred as one unit.
			box = new Rectangle(0, 0, BUTTON_WIDTH, y - GAP, getVertexBufferObjectManager());
			box.setAlpha(0);
			for (final SimpleButton button : buttons) {
				box.attachChild(button);
			}
			attachChild(box);
		}

		@Override
		public void show(SceneWrapper parentScene) {
			// Scaling by the inverse zoom keeps the menu the same size on screen: a zoom factor of
			// 2 scales it by 0.5. It is then centred on the camera.
			box.setScale(1f / camera.getZoomFactor());
			box.setPosition(camera.getCenterX() - box.getWidth() / 2, camera.getCenterY() - box.getHeight() / 2);
			attachAsAchild(parentScene);
		}

		@Override
		public void pressed(Button button) {
			for (int i = 0; i < buttons.length; i++) {
				// Hides before the callback, so the item handler runs with the menu already
				// removed.
				if (buttons[i] == button) {
					hide();
					onMenuItemClicked(menuItems[i]);
				}
			}
		}

		@Override
		public void saveState() {
		}
	}
}
