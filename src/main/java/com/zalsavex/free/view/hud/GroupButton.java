/*
 * A SimpleButton that stands for a numbered group of selected objects. It labels itself with a
 * short group text, its 1-based number and the member count, and it detects a double tap from the
 * time between presses. Groups sort by index. setSelectedObjects must be called before remove,
 * because both the label and the removal read the list.
 */
package com.zalsavex.free.view.hud;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.common.Selectable;

import java.util.List;

import org.andengine.entity.primitive.Line;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class GroupButton extends SimpleButton implements Comparable<GroupButton> {

    /**
     * Time of the previous press, compared against each new press to detect a double tap.
     */
    private long pressedLastTime = System.currentTimeMillis();
    private List<Selectable> selectedObjects;
    private final int index;
    private final GameContext gameContext;


    public GroupButton(int index, ITextureRegion buttonTR, Font font, Color textColor,
            VertexBufferObjectManager vertexBufferObjectManager, GroupButtonListener groupButtonListener, GameContext gameContext) {
        super(0, 0, "", buttonTR, font, textColor, vertexBufferObjectManager, groupButtonListener);
        this.index = index;
        this.gameContext = gameContext;

        // short connector line to the left of the button
        Line connector = new Line(0f, getHeight() / 2f, -10f, getHeight() / 2f, vertexBufferObjectManager);
        connector.setColor(Color.WHITE);
        attachChild(connector);
    }

    public GroupButton(int index, ITextureRegion buttonTR, VertexBufferObjectManager vertexBufferObjectManager,
            GroupButtonListener groupButtonListener, GameContext gameContext) {
        super(buttonTR, vertexBufferObjectManager, groupButtonListener);
        this.index = index;
        this.gameContext = gameContext;
    }

    private void updateLabel() {
        // update label
        StringBuffer label = new StringBuffer();
        // E.g. index 2 with five members gives the group text followed by 3, a line break and (5);
        // for a button built without a font, setLabel leaves the caption unchanged.
        label.append(gameContext.getResourceText(R.string.group_short)).append(index + 1).append("\n(")
                .append(selectedObjects.size()).append(")");
        setLabel(label.toString());
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void press() {
        // Two presses less than 300 ms apart report doubleTap first, and the normal pressed
        // callback still follows through super.press(). The cast relies on the listener being the
        // GroupButtonListener given to the constructors.
        if (System.currentTimeMillis() - pressedLastTime < 300) {
            ((GroupButtonListener) listener).doubleTap(this);
        }
        pressedLastTime = System.currentTimeMillis();
        super.press();
    }

    public List<Selectable> getSelectedObjects() {
        return selectedObjects;
    }

    public void setSelectedObjects(List<Selectable> selectedObjects) {
        this.selectedObjects = selectedObjects;
        updateLabel();
    }

    @Override
    public int compareTo(GroupButton another) {
        return Integer.compare(index, another.index);
    }

    /**
     * The label changes only when the object was actually in the group.
     */
    public void remove(Selectable baseGameObject) {
        boolean removed = selectedObjects.remove(baseGameObject);
        if (removed) {
            updateLabel();
        }
    }
}
