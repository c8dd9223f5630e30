/*
 * Shows a modal choice when one of the player's territories is attacked: fight the battle by hand
 * or resolve it quickly. The constructor builds a 600x250 popup with a wrapped prompt, a line
 * carrying the success chance, and two buttons along the bottom edge. A half-transparent dark
 * rectangle is attached first, so it is drawn beneath the popup. show centres both on the camera.
 * A button press hides the view and passes the stored territory and attacking faction to the
 * matching StrategicView method.
 */
package com.zalsavex.free.view.strategic;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class TerritoryUnderAttackView extends View implements ButtonListener {

    private final StrategicView strategicView;
    private static final int PADDING = 20;
    private final Territory territory;
    /**
     * The faction attacking the territory, passed on unchanged to whichever combat the player
     * picks.
     */
    private final Faction attacker;
    private Sprite popup;
    private final SimpleButton manualCombatBtn;
    private final SimpleButton quickCombatBtn;
    private static final int BUTTON_WIDTH = 150;
    /**
     * Row width in characters used to wrap the prompt text.
     */
    private static final int LONG_ROW_CHARS = 35;
    private Rectangle glass;

    public TerritoryUnderAttackView(ZoomCamera camera, GameContext gameContext, StrategicView strategicView,
            int successChance, Territory territory, Faction attacker) {
        super(camera, gameContext, null);
        this.strategicView = strategicView;
        this.territory = territory;
        this.attacker = attacker;

        float width = 600;
        float height = 250;
        popup = new Sprite(0, 0, gameContext.getCommonTextureProvider().getPopupBackground(),
                getVertexBufferObjectManager());
        popup.setWidth(width);
        popup.setHeight(height);

        // setup buttons
        manualCombatBtn = createButton(gameContext.getFontProvider().getFont(), Color.WHITE, gameContext
                .getCommonTextureProvider().getDarkBlueBtnTexture(), gameContext
                .getResourceText(R.string.territory_under_attack_manual), 0, 0);
        // Bottom-left corner of the popup, PADDING in from the left and bottom edges.
        manualCombatBtn.setPosition(PADDING, popup.getHeight() - PADDING - manualCombatBtn.getHeight());

        quickCombatBtn = createButton(gameContext.getFontProvider().getFont(), ColorHelper.BLUE, gameContext
                .getCommonTextureProvider().getLightBlueBtnTexture(), gameContext
                .getResourceText(R.string.territory_under_attack_auto), 0, 0);
        // Bottom-right corner, on the same row as the manual button.
        quickCombatBtn.setPosition(popup.getWidth() - PADDING - quickCombatBtn.getWidth(), manualCombatBtn.getY());

        // text
        Text line1 = new Text(0, 0, gameContext.getFontProvider().getFont(),
                TextHelper.splitAcrossMultipleRows(LONG_ROW_CHARS,
                        gameContext.getResourceText(R.string.territory_under_attack_select)),
                new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
        line1.setColor(ColorHelper.BLUE);
        // Horizontally centred, PADDING below the popup's top edge.
        line1.setPosition((popup.getWidth() - line1.getWidth()) / 2, PADDING);
        popup.attachChild(line1);

        // The success chance is formatted into the resource string as a plain number.
        String line2Text = gameContext.getResourceText(R.string.territory_under_attack_select_chance,
                String.valueOf(successChance));
        // The buffer holds the formatted text plus 10 spare characters; the x of 10 is replaced by
        // the centring below.
        Text line2 = new Text(10, 0, gameContext.getFontProvider().getFont(), "",
                line2Text.length() + 10, new TextOptions(HorizontalAlign.CENTER),
                getVertexBufferObjectManager());
        line2.setColor(ColorHelper.BLUE);
        // Fills the text within the popup width less 10.
        TextHelper.populateText(line2, popup.getWidth() - 10, line2Text);
        // Centred and placed directly under the prompt.
        line2.setPosition((popup.getWidth() - line2.getWidth()) / 2, line1.getY() + line1.getHeight());
        popup.attachChild(line2);

        glass = new Rectangle(0, 0, ExodusActivity.CAMERA_WIDTH, ExodusActivity.CAMERA_HEIGHT, getVertexBufferObjectManager());
        // Near-black at 50% alpha, so the map behind stays visible but dimmed.
        glass.setColor(0.05f, 0.05f, 0.05f, 0.5f);
        attachChild(glass);
        // Attached after the dimming rectangle, so the popup draws on top of it.
        attachChild(popup);
    }

    /**
     * Buttons get a fixed width of 150 and this view as listener; the caller positions them
     * afterwards.
     */
    private SimpleButton createButton(Font font, Color labelColor, ITextureRegion texture, String text, float x, float y) {
        SimpleButton btn = new SimpleButton(x, y, text, texture, font, labelColor, gameContext.getVertexBufferObjectManager(),
                this);
        btn.setWidth(BUTTON_WIDTH);
        popup.attachChild(btn);

        // Without registering the touch area, the button would never receive presses.
        registerTouchArea(btn);

        return btn;
    }

    @Override
    public void saveState() {
    }

    @Override
    public void show(SceneWrapper parentScene) {
        // Recentred on every show, so the popup follows wherever the camera has moved.
        popup.setPosition(camera.getCenterX() - popup.getWidth() / 2, camera.getCenterY() - popup.getHeight() / 2);
        // The dimming rectangle is offset from the camera centre by fixed amounts.
        glass.setPosition(camera.getCenterX() - 360, camera.getCenterY() - 240);
        attachAsAchild(parentScene);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void pressed(Button button) {
        // Hides the view before starting either combat, so the popup is gone when combat begins.
        hide();

        if (button == manualCombatBtn) {
            strategicView.defendTerritory(territory, attacker);
        } else if (button == quickCombatBtn) {
            strategicView.quickBattle(territory, attacker);
        }
    }
}
