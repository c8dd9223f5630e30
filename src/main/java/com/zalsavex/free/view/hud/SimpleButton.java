/*
 * A sprite button that arms on touch-down and, if still armed on release, calls its listener and
 * disarms. Buttons built with a font carry a centred caption. The button widens to fit that
 * caption, and setLabel swaps the caption while keeping its font, colour and centring. The
 * font-less constructor leaves no caption. Subclasses override arm, disarm and press to add their
 * own behaviour.
 */
package com.zalsavex.free.view.hud;

import android.view.MotionEvent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class SimpleButton extends Sprite implements Button {

    /**
     * Protected so subclasses can call listener-specific methods. press() calls it without a
     * check, so a button must have a listener before it is pressed.
     */
    protected ButtonListener listener;
    private boolean armed = false;
    private Text text;
    /**
     * Offsets added after centring, which let a caption sit off-centre by a fixed amount.
     */
    private float textPaddingX = 0f;
    private float textPaddingY = 0f;


    /**
     * Constructor.
     * 
     * @param x button x position
     * @param y button y position
     * @param textPaddingX horizontal offset of the caption
     * @param buttonText button "caption"
     */
    public SimpleButton(final float x, final float y, final float textPaddingX, final String buttonText, final ITextureRegion buttonTR,
            Font font, Color textColor, final VertexBufferObjectManager pVertexBufferObjectManager,
            final ButtonListener buttonListener) {
        this(x, y, textPaddingX, 0f, buttonText, buttonTR, font, textColor, pVertexBufferObjectManager, buttonListener);
    }

    /**
     * Constructor.
     * 
     * @param x button x position
     * @param y button y position
     * @param textPaddingX horizontal offset of the caption
     * @param textPaddingY vertical offset of the caption
     * @param buttonText button "caption"
     */
    public SimpleButton(final float x, final float y, final float textPaddingX, final float textPaddingY, final String buttonText,
            final ITextureRegion buttonTR, Font font, Color textColor,
            final VertexBufferObjectManager pVertexBufferObjectManager, final ButtonListener buttonListener) {
        this(buttonTR, pVertexBufferObjectManager, buttonListener);

        this.textPaddingX = textPaddingX;
        this.textPaddingY = textPaddingY;
        setPosition(x, y);

        // The Text gets capacity for exactly the caption's characters, which is why setLabel
        // builds a new Text instead of changing this one.
        text = new Text(0, 0, font, buttonText, buttonText.length(), new TextOptions(HorizontalAlign.CENTER),
                pVertexBufferObjectManager);
        text.setColor(textColor);
        centerText();

        attachChild(text);
    }

    /**
     * Constructor.
     * 
     * @param x button x position
     * @param y button y position
     * @param buttonText button "caption"
     */
    public SimpleButton(float x, float y, String buttonText, ITextureRegion buttonTR, Font font, Color textColor,
            VertexBufferObjectManager vertexBufferObjectManager, ButtonListener buttonListener) {
        this(x, y, 0f, buttonText, buttonTR, font, textColor, vertexBufferObjectManager, buttonListener);
    }

    public SimpleButton(ITextureRegion buttonTR, VertexBufferObjectManager vertexBufferObjectManager, ButtonListener buttonListener) {
        super(0, 0, buttonTR, vertexBufferObjectManager);
        this.listener = buttonListener;
    }

    private void centerText() {
        if (text != null) {
            // widen the button so the label fits with some padding
            if (text.getWidth() + 20 > getWidth()) {
                // setWidth calls centerText again, but by then the width equals the text width
                // plus 20, so the check fails and the recursion stops. E.g. a 90-wide caption on a
                // 100-wide button widens it to 110 and places the text at x 10 plus the padding.
                setWidth(text.getWidth() + 20);
            }
            text.setPosition((getWidth() - text.getWidth()) / 2 + textPaddingX, (getHeight() - text.getHeight()) / 2 + textPaddingY);
        }
    }

    public void setLabel(String label) {
        if (text == null) {
            // a button made without a font has no caption
            return;
        }
        detachChild(text);
        // Colour, font and buffer manager are taken from the old Text before it is replaced.
        Color color = text.getColor();
        text = new Text(0, 0, text.getFont(), label, label.length(), new TextOptions(HorizontalAlign.CENTER),
                text.getVertexBufferObjectManager());
        text.setColor(color);
        centerText();
        attachChild(text);
    }

    @Override
    public void setHeight(float pHeight) {
        // Resizing re-centres the caption so it stays in the middle of the new size.
        super.setHeight(pHeight);
        centerText();
    }

    @Override
    public void setWidth(float pWidth) {
        super.setWidth(pWidth);
        centerText();
    }

    @Override
    public void setPosition(float pX, float pY) {
        super.setPosition(pX, pY);
    }

    public void disarm() {
        armed = false;
    }

    public void arm() {
        armed = true;
    }

    public void press() {
        // The listener runs before disarm, so a subclass's disarm, such as stopping a timer,
        // happens after the callback.
        listener.pressed(SimpleButton.this);
        disarm();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch (touchEvent.getAction()) {
            // Touch-down arms the button and claims the gesture.
            case MotionEvent.ACTION_DOWN:
                arm();
                return true;
            case MotionEvent.ACTION_UP:
                // An unarmed release falls through to the move case and returns false.
                if (armed) {
                    press();
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                // Moves stay with the button only while it is armed.
                return armed;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Cancel and outside events disarm the button, then fall through to return false.
                disarm();
            default:
                return false;
        }
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }
}
