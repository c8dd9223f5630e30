/*
 * Overlays an icon centred on a SimpleButton and takes over that button's listener, so presses on
 * the button toggle the icon between an unarmed white tint and an armed red tint. The armed state
 * is stored only as the tint, and the icon stays hidden until enable().
 */
package com.zalsavex.free.view.battle;

import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RallyPointBtn extends Sprite implements ButtonListener {

    private static final Color UNARMED_COLOR = Color.WHITE;
    private static final Color ARMED_COLOR = Color.RED;

    public RallyPointBtn(final SimpleButton simpleButton, ITextureRegion btnTR,
            final VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0, btnTR, vertexBufferObjectManager);
        this.setVisible(false);
        simpleButton.setListener(this);
        setPosition((simpleButton.getWidth() - this.getWidth()) / 2, (simpleButton.getHeight() - this.getHeight()) / 2);
        simpleButton.attachChild(this);
    }

    public void enable() {
        setColor(UNARMED_COLOR);
        setVisible(true);
    }

    public void disable() {
        setVisible(false);
        disarm();
    }

    public void disarm() {
        setColor(UNARMED_COLOR);
    }

    public boolean isArmed() {
        // The armed state is read back from the tint, so any other colour set on the sprite counts
        // as unarmed.
        return getColor().equals(ARMED_COLOR);
    }

    @Override
    public void pressed(Button button) {
        // Presses while the icon is hidden are ignored.
        if (isVisible()) {
            if (isArmed()) {
                setColor(UNARMED_COLOR);
            } else {
                setColor(ARMED_COLOR);
            }
        }
    }
}
