/*
 * Builds a menu screen with three image buttons side by side, one per tutorial, plus a title above
 * and a back button below. Every element is created and positioned in the constructor. Touching a
 * tutorial icon calls tutorialSelected, which starts the matching tutorial on the activity. The
 * back button reports to this view as its ButtonListener, and that leads to the main menu. Both
 * paths cast gameContext to ExodusActivity, so the view only works when the context is that
 * activity.
 */
package com.zalsavex.free.view.tutorial;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class TutorialSelectView extends View implements ButtonListener {
    /**
     * Horizontal gap, in pixels, between neighbouring tutorial icons.
     */
    private static final int BUTTON_PADDING = 20;

    public TutorialSelectView(ZoomCamera camera, GameContext gameContext, Background background) {
        super(camera, gameContext, background);

        // Creation order does not set screen order; the setPosition calls below place strategy,
        // production and battle from left to right.
        final Sprite strategyBtn = createTutorialButton(TutorialType.STRATEGY);
        final Sprite battleProdBtn = createTutorialButton(TutorialType.PRODUCTION);
        final Sprite battleBtn = createTutorialButton(TutorialType.BATTLE);

        // Uses only the strategy icon's height, so all three icons share one top edge. They line
        // up fully only if the icons are the same height.
        final float buttonY = (ExodusActivity.CAMERA_HEIGHT - strategyBtn.getHeight()) / 2f;
        // Adds two gaps because three icons have two spaces between them. For example, three
        // 200-wide icons give 600 + 40 = 640.
        final float totalWidth = strategyBtn.getWidth() + battleBtn.getWidth() + battleProdBtn.getWidth() + BUTTON_PADDING * 2;

        // Centres the whole row. With a camera width of 800 and a total of 640, the icons start at
        // x = 80, 300 and 520.
        strategyBtn.setPosition((ExodusActivity.CAMERA_WIDTH - totalWidth) / 2f, buttonY);
        battleProdBtn.setPosition(strategyBtn.getX() + strategyBtn.getWidth() + BUTTON_PADDING, buttonY);
        battleBtn.setPosition(battleProdBtn.getX() + battleProdBtn.getWidth() + BUTTON_PADDING, buttonY);

        final Text text = new Text(0, 0, gameContext.getFontProvider().getFontLarge(), gameContext.getResourceText(R.string.tutorial_tutorials),
                gameContext.getVertexBufferObjectManager());
        // Centres the title horizontally, 10 pixels below the top.
        text.setPosition((ExodusActivity.CAMERA_WIDTH - text.getWidth()) / 2f, 10);
        attachChild(text);

        // Passing this as the listener sends presses to pressed(); it is the only button in this
        // view wired that way.
        final SimpleButton backBtn = new SimpleButton(0, 0, gameContext.getResourceText(R.string.back), gameContext.getCommonTextureProvider()
                .getLightBlueBtnTexture(), gameContext.getFontProvider().getFont(), ColorHelper.BLUE, gameContext.getVertexBufferObjectManager(), this);
        backBtn.setHeight(50);
        // Placed after setHeight so the bottom margin of 10 pixels is measured from the final
        // 50-pixel height.
        backBtn.setPosition((ExodusActivity.CAMERA_WIDTH - backBtn.getWidth()) / 2f, ExodusActivity.CAMERA_HEIGHT - backBtn.getHeight() - 10);
        attachChild(backBtn);
        registerTouchArea(backBtn);
    }

    /**
     * Returns an icon that is already attached and registered for touch, so the caller only needs
     * to position it.
     */
    private Sprite createTutorialButton(final TutorialType tutorialType) {
        final Sprite button = new Sprite(0, 0, TextureHelper.loadTexture(getAssetManager(), getTextureManager(), tutorialType.getIconPath()),
                getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
                // Acts only on the down action and returns true to consume it. Move and up events
                // return false, which keeps one touch from starting a tutorial twice.
                if (touchEvent.isActionDown()) {
                    tutorialSelected(tutorialType);
                    return true;
                }
                return false;
            }
        };
        attachChild(button);
        registerTouchArea(button);

        final Text text = new Text(0, 0, gameContext.getFontProvider().getFont(), gameContext.getResourceText(tutorialType.getTextResId()),
                gameContext.getVertexBufferObjectManager());
        // The label is a child of the icon, so these coordinates are relative to the icon. That
        // keeps the label centred on the icon wherever the icon is moved later.
        text.setPosition((button.getWidth() - text.getWidth()) / 2f, (button.getHeight() - text.getHeight()) / 2f);
        button.attachChild(text);

        return button;
    }

    /**
     * Maps each TutorialType to its own start method on ExodusActivity. The cast fails with
     * ClassCastException if gameContext is not that activity.
     */
    private void tutorialSelected(final TutorialType tutorialType) {
        switch (tutorialType) {
            case STRATEGY:
                ((ExodusActivity) gameContext).strategyTutorial();
                break;
            case PRODUCTION:
                ((ExodusActivity) gameContext).productionTutorial();
                break;
            case BATTLE:
                ((ExodusActivity) gameContext).battleTutorial();
                break;
        }
    }

    /**
     * The menu holds no state worth keeping.
     */
    @Override
    public void saveState() {

    }

    /**
     * Ignores which button fired, since the back button is the only one reporting here.
     */
    @Override
    public void pressed(Button button) {
        ((ExodusActivity) gameContext).goToMainMenu();
    }

    /**
     * Pairs each tutorial with its icon asset path and the string resource id for its label.
     */
    private enum TutorialType {
        STRATEGY("gfx/tutorial/strategy.png", R.string.tutorial_select_strategy),
        PRODUCTION("gfx/tutorial/production.png", R.string.tutorial_select_battle_prod),
        BATTLE("gfx/tutorial/battle.png", R.string.tutorial_select_battle);

        private final String iconPath;
        private final int textResId;

        private TutorialType(final String iconPath, final int textResId) {
            this.iconPath = iconPath;
            this.textResId = textResId;
        }

        public String getIconPath() {
            return iconPath;
        }

        public int getTextResId() {
            return textResId;
        }
    }
}
