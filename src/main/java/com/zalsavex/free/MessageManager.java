/*
 * Shows one popup message at a time, centered on the camera's HUD, as a background sprite that
 * holds the message text. showMessage first clears any earlier popup through hide, then lays out
 * the text and picks how the popup is dismissed. With a listener, a click-to-continue line is
 * added and a tap hides the popup. Without one, a one-second timer hides it. The sprite, timer and
 * continue text are created once and reused.
 */
package com.zalsavex.free;

import com.zalsavex.free.helper.TextHelper;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

public class MessageManager {
    private static final float PADDING = 10.0F;
    protected final Camera camera;
    private final IUpdateHandler updateHandler;
    protected final Sprite rectangle;
    private Text text;
    private Text clickToContinueText;
    protected final GameContext gameContext;
    /**
     * Each showMessage call replaces this, possibly with null; the sprite's touch handler reads it
     * when tapped.
     */
    private MessageDisposeListener disposeListener;

    public MessageManager(Camera camera, final GameContext gameContext) {
        this.camera = camera;
        this.gameContext = gameContext;
        this.clickToContinueText = new Text(0, 0,
                gameContext.getFontProvider().getFontSmall(),
                gameContext.getResourceText(R.string.click_to_continue),
                gameContext.getVertexBufferObjectManager());
        clickToContinueText.setColor(ColorHelper.BLUE);

        // This one-shot one-second timer is used only for messages shown without a listener.
        this.updateHandler = new TimerHandler(1, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                hide();
            }
        });
        this.rectangle = new Sprite(0, 0, gameContext
                .getCommonTextureProvider().getPopupBackground(),
                gameContext.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
                // Only a down action dismisses the popup. The event is consumed only when a
                // listener exists, and the touch area is registered only in that case.
                if (touchEvent.isActionDown()) {
                    MessageManager.this.hide();
                    if (MessageManager.this.disposeListener != null) {
                        MessageManager.this.disposeListener.disposed();
                        return true;
                    }
                }
                return false;
            };
        };
    }

    public void showMessage(String msg, MessageDisposeListener disposeListener) {
        this.disposeListener = disposeListener;

        // This removes the previous popup's timer, touch area and child texts, so repeated calls
        // replace the popup rather than stack it.
        hide();

        if (!camera.hasHUD()) {
            camera.setHUD(new HUD());
        }

        HUD hud = camera.getHUD();

        float x = PADDING;
        float y = PADDING;

        text = new Text(x, y, gameContext.getFontProvider().getFontSmaller(),
                "", msg.length()+20,
                new TextOptions(HorizontalAlign.LEFT),
                gameContext.getVertexBufferObjectManager());
        text.setColor(ColorHelper.BLUE);
        // The sprite gets a fixed working width so populateText receives a limit of 540.
        // updateSizeAndPosition then resizes it to the real text extent.
        rectangle.setWidth(550.0F);

        rectangle.attachChild(text);

        TextHelper.populateText(text, rectangle.getWidth() - PADDING, msg);


        if (disposeListener != null) {
            rectangle.attachChild(clickToContinueText);
            // This provisional spot below the message lets updateSizeAndPosition count its height.
            // It is re-placed there afterwards.
            clickToContinueText.setPosition(0, text.getY() + text.getHeight() + PADDING);
            hud.registerTouchArea(rectangle);
        } else {
            // reset restarts the reused timer's elapsed time. A timer that has already fired would
            // otherwise not fire again.
            updateHandler.reset();
            hud.registerUpdateHandler(updateHandler);
        }

        updateSizeAndPosition();

        hud.attachChild(rectangle);
    }

    /**
     * The sprite is sized to the farthest right and bottom edges of its Text children plus PADDING
     * on each side, then centered on the camera with the texts centered inside it. For example,
     * one text at (10,10) sized 300x40 gives a 330x70 sprite, and the text moves to (15,15).
     */
    protected void updateSizeAndPosition() {
        float maxWidth = 0;
        float maxHeight = 0;
        for (int i = 0; i < rectangle.getChildCount(); i++) {
            IEntity child = rectangle.getChild(i);
            if (child instanceof Text) {
                Text text = (Text) child;
                float x = text.getX() + text.getWidth();
                if (x > maxWidth) {
                    maxWidth = x;
                }
                float y = text.getY() + text.getHeight();
                if (y > maxHeight) {
                    maxHeight = y;
                }
            }
        }

        rectangle.setWidth(maxWidth + PADDING*2f);
        rectangle.setHeight(maxHeight + PADDING*2f);

        rectangle.setPosition(
                (ExodusActivity.CAMERA_WIDTH - (rectangle.getWidth()))/2f,
                (ExodusActivity.CAMERA_HEIGHT - (rectangle.getHeight()))/2f
        );

        clickToContinueText.setPosition(
                (rectangle.getWidth()-clickToContinueText.getWidth())/2f,
                rectangle.getHeight() - clickToContinueText.getHeight() - PADDING*0.5f
        );

        this.text.setPosition(
                (rectangle.getWidth()-this.text.getWidth())/2f,
                (rectangle.getHeight()-this.text.getHeight())/2f
        );
    }

    public void showMessage(String msg) {
        showMessage(msg, null);
    }

    protected void hide() {
        // The sprite is only ever attached to a HUD, in showMessage, so this cast holds.
        if (rectangle.getParent() != null) {
            HUD hud = (HUD) rectangle.getParent();
            hud.detachChild(rectangle);
            hud.unregisterTouchArea(rectangle);
            hud.unregisterUpdateHandler(updateHandler);
        }
        // The message and continue texts are dropped so the next call starts with an empty sprite.
        rectangle.detachChildren();
    }

    public interface MessageDisposeListener {
        void disposed();
    }
}
