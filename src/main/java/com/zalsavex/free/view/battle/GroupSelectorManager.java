/*
 * Builds four group buttons stacked vertically on a parent sprite. They start hidden and without
 * touch areas until activate() stores the current selection and shows them. Pressing a button
 * passes its index and the stored selection to the battle HUD manager's setGroup.
 */
package com.zalsavex.free.view.battle;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.GroupSelectionButton;
import com.zalsavex.free.view.hud.SimpleButton;

import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class GroupSelectorManager implements ButtonListener {

    public static final int BUTTON_SIZE = 64;
    public static final int NUMBER_OF_GROUP_BUTTONS = 4;

    /**
     * Indexed by group number; each button is created with its own index i.
     */
    private GroupSelectionButton[] buttons = new GroupSelectionButton[NUMBER_OF_GROUP_BUTTONS];
    private final BattleHudManager battleHudManager;
    private final Scene scene;
    private List<Selectable> selectedObjects;

    public GroupSelectorManager(ITextureRegion btnTexture, float x, float y, BattleHudManager battleHudManager, Scene scene, Sprite parent,
            GameContext gameContext, VertexBufferObjectManager vertexBufferObjectManager) {
        this.battleHudManager = battleHudManager;
        this.scene = scene;
        for (int i = 0; i < NUMBER_OF_GROUP_BUTTONS; i++) {
            // Buttons sit 11 pixels apart, each 64 pixels high. For example, button 0 is at y +
            // 11, button 1 at y + 86 and button 2 at y + 161.
            GroupSelectionButton button = new GroupSelectionButton(x, y + 11 * (i + 1) + BUTTON_SIZE * i, i, btnTexture, gameContext.getFontProvider().getFont(),
                    Color.WHITE, vertexBufferObjectManager, this);
            button.setWidth(BUTTON_SIZE);
            button.setHeight(BUTTON_SIZE);
            parent.attachChild(button);
            buttons[i] = button;
        }
        // Starts hidden, so the buttons do not respond until activate() is called.
        hide();
    }

    private void show() {
        for (SimpleButton button : buttons) {
            button.setVisible(true);
            // Touch areas are registered only while the buttons are visible, and hide() removes
            // them, so hidden buttons catch no touches.
            scene.registerTouchArea(button);
        }
    }

    public void hide() {
        for (SimpleButton button : buttons) {
            button.setVisible(false);
            scene.unregisterTouchArea(button);
        }
    }

    @Override
    public void pressed(Button button) {
        // Uses the list stored by activate(); a button can only be pressed after activate() has
        // registered it.
        battleHudManager.setGroup(((GroupSelectionButton) button).getIndex(), selectedObjects);
    }

    public void activate(List<Selectable> selectedObjects) {
        // Keeps the given list reference as is, without making a copy.
        this.selectedObjects = selectedObjects;
        show();
    }

    public GroupSelectionButton[] getButtons() {
        return buttons;
    }

}
