/*
 * A modal HUD popup that offers to sell a touched structure for part of its build cost. show
 * stores the target planet and structure and rebuilds the message. On first display it attaches
 * the panel to the HUD, registers both buttons as touch areas and subscribes to scene touch-down
 * events. Sell credits the money and removes the structure, while cancel only closes the dialog. A
 * touch outside the panel also closes it. hide undoes the registration, so show and hide must stay
 * paired for the listener and the touch areas to be balanced.
 */
package com.zalsavex.free.object.structure;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.event.SceneTouchDownEvent;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class StructureDialog implements ButtonListener, ExodusEventListener {
    private final HUD hud;
    private final GameContext gameContext;
    private final BattleContext battleContext;

    private static final int DIALOG_WIDTH = 256;
    private static final int DIALOG_HEIGHT = 128;
    private static final int BUTTON_Y = 80;
    private static final int PADDING_X = 10;
    private static final int PADDING_Y = 10;
    private final Sprite rectangle;
    private final SimpleButton sellBtn;
    private final SimpleButton cancelBtn;
    private Text text;
    private Structure<?> structure;
    private Planet planet;

    /**
     * This takes a prebuilt background and text. In that case sellBtn and cancelBtn stay null and
     * nothing here creates them.
     */
    public StructureDialog(HUD hud, GameContext gameContext, BattleContext battleContext, 
    		Sprite rectangle, Text text) {
        this.hud = hud;
        this.gameContext = gameContext;
        this.battleContext = battleContext;
        this.rectangle = rectangle;
        this.text = text;
        this.sellBtn = null;
        this.cancelBtn = null;
    }

	public StructureDialog(HUD hud, GameContext gameContext, BattleContext battleContext) {
        this.hud = hud;
        this.gameContext = gameContext;
        this.battleContext = battleContext;
        // The panel is centred on (360, 240): with a size of 256 by 128, its top-left corner is at
        // (232, 176).
        this.rectangle = new Sprite(360 - DIALOG_WIDTH / 2, 240 - DIALOG_HEIGHT / 2,
                gameContext.getCommonTextureProvider().getPopupBackground(), gameContext.getVertexBufferObjectManager());
        this.rectangle.setWidth(DIALOG_WIDTH);
        this.rectangle.setHeight(DIALOG_HEIGHT);
        // A sample message with the cannon name and a value of "10000" sets the text object's
        // character capacity, plus 20 spare characters. Later messages from show must fit in that
        // size.
        String messageText = gameContext.getResourceText(R.string.structure_sell_confirmation,
                gameContext.getResourceText(StructureType.CANNON.getNameResId()), "10000");
        this.text = new Text(0, 0, gameContext.getFontProvider().getFontSmall(), "", messageText.length() + 20,
                new TextOptions(HorizontalAlign.CENTER), gameContext.getVertexBufferObjectManager());
        this.text.setColor(ColorHelper.BLUE);
        this.rectangle.attachChild(text);
        this.sellBtn = new SimpleButton(
                0, 0, gameContext.getResourceText(R.string.sell),
                gameContext.getCommonTextureProvider().getDarkBlueBtnTexture(),
                gameContext.getFontProvider().getFontSmaller(), Color.WHITE,
                gameContext.getVertexBufferObjectManager(), this
        );
        this.sellBtn.setWidth(100);
        this.sellBtn.setHeight(40);
        this.cancelBtn = new SimpleButton(
                0, 0, gameContext.getResourceText(R.string.cancel),
                gameContext.getCommonTextureProvider().getLightBlueBtnTexture(),
                gameContext.getFontProvider().getFontSmaller(), ColorHelper.BLUE,
                gameContext.getVertexBufferObjectManager(), this
        );
        this.cancelBtn.setWidth(100);
        this.cancelBtn.setHeight(40);

        // Both buttons are 100 wide with a 10 gap, which makes 210 in all. sellBtn starts at (256
        // - 210) / 2 = 23 and cancelBtn at 23 + 100 + 10 = 133, both at y 80.
        float buttonsWidth = sellBtn.getWidth() + cancelBtn.getWidth() + PADDING_X;
        sellBtn.setPosition((DIALOG_WIDTH - buttonsWidth) / 2, BUTTON_Y);
        cancelBtn.setPosition(sellBtn.getX() + sellBtn.getWidth() + PADDING_X, BUTTON_Y);
        rectangle.attachChild(sellBtn);
        rectangle.attachChild(cancelBtn);
    }


    @Override
    public void pressed(Button button) {
        // The button is compared by identity, and each button leads to exactly one action.
        if (button == sellBtn) {
            sell();
        }
        if (button == cancelBtn) {
            cancel();
        }
    }

    public void show(Planet planet, Structure<?> structure) {
        this.planet = planet;
        this.structure = structure;
        // The message is rebuilt on every show, using the touched structure's type name and its
        // current sale value.
        String messageText = gameContext.getResourceText(R.string.structure_sell_confirmation,
                gameContext.getResourceText(this.structure.getInfo().getType().getNameResId()),
                String.valueOf(getStructureValue()));
        // The old text is cleared before TextHelper fills it to fit the panel width. The text is
        // then centred horizontally and placed PADDING_Y from the top.
        this.text.setText("");
        TextHelper.populateText(this.text, rectangle.getWidth(), messageText);
        this.text.setPosition(
                (rectangle.getWidth() - this.text.getWidth()) / 2,
                PADDING_Y
        );
        // Registration happens only when the panel is not yet attached. Calling show again while
        // the dialog is open only retargets it and refreshes the text.
        if (this.rectangle.getParent() == null) {
            EventBus.getInstance().addEventListener(this, ExodusEventType.SCENE_TOUCH_DOWN);
            hud.attachChild(this.rectangle);
            hud.registerTouchArea(sellBtn);
            hud.registerTouchArea(cancelBtn);
        }
    }

    private int getStructureValue() {
        StructureType type = structure.getInfo().getType();
        // The sale value is half the build cost: a mine or factory gives 100 / 2 = 50.
        float returnPercentage = type.getBuildCost() / 2f;
        /*
         * Special case for cannon; the value scales with its remaining armor.
         */
        if (type == StructureType.CANNON) {
            // A cannon with full cost 500 starts at 250. At 0.5 armor this becomes 125, and the
            // cast below cuts off any fraction.
            returnPercentage *= ((CannonStructure) structure).getInfo().getArmorAsPercentage();
        }
        return (int) returnPercentage;
    }

    public void sell() {
        // The value is worked out while structure is still set. hide clears the fields only after
        // the planet has removed it.
        battleContext.addMoney(getStructureValue());
        planet.removeStructure(structure);
        hide();
    }

    public void cancel() {
        hide();
    }

    private void hide() {
        // The references are cleared even if the panel was never attached, and the detach happens
        // only when it is attached, so repeated hide calls do nothing more.
        this.structure = null;
        this.planet = null;
        if (this.rectangle.getParent() != null) {
            EventBus.getInstance().removeEventListener(this, ExodusEventType.SCENE_TOUCH_DOWN);
            hud.unregisterTouchArea(sellBtn);
            hud.unregisterTouchArea(cancelBtn);
            hud.detachChild(this.rectangle);
        }
    }

    @Override
    public void onEvent(ExodusEvent event) {
        // Points exactly on the panel's edge count as inside. Only touches strictly beyond any
        // side close the dialog.
        if (event instanceof SceneTouchDownEvent) {
            SceneTouchDownEvent touchDownEvent = (SceneTouchDownEvent) event;
            /*
             * If touch is outside the dialog, hide the dialog.
             */
            if (touchDownEvent.getX() > rectangle.getX() + rectangle.getWidth() ||
                    touchDownEvent.getX() < rectangle.getX() ||
                    touchDownEvent.getY() > rectangle.getY() + rectangle.getHeight() ||
                    touchDownEvent.getY() < rectangle.getY())
                hide();

        }
    }



}
