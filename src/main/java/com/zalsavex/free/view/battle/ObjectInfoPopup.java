/*
 * Shows a grey, centred info panel for a HUD button's buildable type. The panel holds the button's
 * image, the type's name, a wrapped description and a pros line beside a plus icon. Ship types
 * also get a cons line beside a minus icon. The panel and both icons are built once; show creates
 * fresh image and text entities each time, and hide detaches them. While shown, the popup listens
 * for SCENE_TOUCH_DOWN and hides itself on the first such event.
 */
package com.zalsavex.free.view.battle;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.event.SceneTouchDownEvent;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.view.hud.HudButton;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class ObjectInfoPopup implements ExodusEventListener {
    private static final int PADDING = 10;
    private final GameContext gameContext;
    private Rectangle popup;
    /**
     * Non-null while content is shown; show checks it to decide whether earlier content must be
     * cleared first.
     */
    private HudButton showingFor;
    private Sprite imageSprite;
    private Text name;
    private Text description;
    private Text pros;
    private Text cons;
    private Sprite plus;
    private Sprite minus;

    public ObjectInfoPopup(Scene scene, GameContext gameContext) {
        this.gameContext = gameContext;
        // Fixed 512x300 panel centred on the camera; the plus and minus icons sit at y 200 and 240
        // inside it.
        popup = new Rectangle(0, 0, 512, 300, gameContext.getVertexBufferObjectManager());
        popup.setPosition((ExodusActivity.CAMERA_WIDTH - popup.getWidth()) / 2, (ExodusActivity.CAMERA_HEIGHT - popup.getHeight()) / 2);
        popup.setColor(0.5f, 0.5f, 0.5f);
        popup.setVisible(false);
        plus = new Sprite(PADDING, 200, TextureHelper.loadTexture(gameContext.getAssets(), gameContext.getTextureManager(), "gfx/hud/plus.png"), gameContext.getVertexBufferObjectManager());
        popup.attachChild(plus);
        minus = new Sprite(PADDING, 200 + 40, TextureHelper.loadTexture(gameContext.getAssets(), gameContext.getTextureManager(), "gfx/hud/minus.png"), gameContext.getVertexBufferObjectManager());
        popup.attachChild(minus);
        scene.attachChild(popup);
    }

    public void show(HudButton hudButton) {
        // Clearing first detaches the previous entities; hide also removes the listener before it
        // is added again below.
        if (showingFor != null) {
            hide();
        }
        showingFor = hudButton;
        EventBus.getInstance().addEventListener(this, ExodusEventType.SCENE_TOUCH_DOWN);
        imageSprite = new Sprite(PADDING, PADDING, hudButton.getTextureRegion(), gameContext.getVertexBufferObjectManager());
        popup.attachChild(imageSprite);
        popup.setVisible(true);
        BuildableType buildableType = hudButton.getBuildableType();
        name = new Text(PADDING + 70, 30, gameContext.getFontProvider().getFontSmaller(), gameContext.getResourceText(buildableType.getNameResId()), gameContext.getVertexBufferObjectManager());
        popup.attachChild(name);
        String descriptionText = gameContext.getResourceText(buildableType.getDescriptionResId());
        // Created empty with room for the description plus 20 characters, then filled by
        // populateText with a width limit of the popup width minus PADDING.
        description = new Text(PADDING, 80, gameContext.getFontProvider().getFontSmall(), "", descriptionText.length() + 20, new TextOptions(HorizontalAlign.LEFT), gameContext.getVertexBufferObjectManager());
        popup.attachChild(description);
        TextHelper.populateText(description, popup.getWidth() - PADDING, descriptionText);
        String prosText = gameContext.getResourceText(buildableType.getProsResId());
        pros = new Text(0, 0, gameContext.getFontProvider().getFontSmall(), "", prosText.length() + 20, new TextOptions(HorizontalAlign.LEFT), gameContext.getVertexBufferObjectManager());
        popup.attachChild(pros);
        // Positioned while still empty, so vertical centring against the plus icon uses the empty
        // text's height.
        pros.setPosition(plus.getX() + plus.getWidth() + 10, plus.getY() + (plus.getHeight() - pros.getHeight()) / 2);
        TextHelper.populateText(pros, popup.getWidth() - PADDING, prosText);
        if (buildableType instanceof ShipType) {
            minus.setVisible(true);
            String consText = gameContext.getResourceText(buildableType.getConsResId());
            cons = new Text(minus.getX() + minus.getWidth() + 10, minus.getY() + (minus.getHeight() - name.getHeight()) / 2, gameContext.getFontProvider().getFontSmall(), "", consText.length() + 20, new TextOptions(HorizontalAlign.LEFT), gameContext.getVertexBufferObjectManager());
            // The final position is recomputed from cons's own height, centring the still-empty
            // text beside the minus icon.
            cons.setPosition(minus.getX() + minus.getWidth() + 10, minus.getY() + (minus.getHeight() - cons.getHeight()) / 2);
            popup.attachChild(cons);
            TextHelper.populateText(cons, popup.getWidth() - PADDING, consText);
        } else {
            // Other buildable types hide the minus icon and create no new cons text.
            minus.setVisible(false);
        }
    }

    /**
     * Clears the per-show entities and stops listening; the panel and icons stay attached to the
     * scene for reuse.
     */
    public void hide() {
        showingFor = null;
        EventBus.getInstance().removeEventListener(this, ExodusEventType.SCENE_TOUCH_DOWN);
        popup.setVisible(false);
        popup.detachChild(imageSprite);
        popup.detachChild(name);
        popup.detachChild(description);
        popup.detachChild(pros);
        popup.detachChild(cons);
        imageSprite = null;
    }

    @Override
    public void onEvent(ExodusEvent event) {
        // Any scene touch-down closes the popup, whatever was touched.
        if (event instanceof SceneTouchDownEvent) {
            hide();
        }
    }
}
