/*
 * A build button for one ship or structure type that shows its build cost in small green text and,
 * if held for a second, opens the shared info popup instead of pressing. Arming on touch-down
 * registers a one-second timer with the scene. Disarming, whether from a release, a scroll start
 * or the popup itself, unregisters the timer and resets it. Every touch is also handed to the
 * parent shape, so the surrounding scroller can track drags.
 */
package com.zalsavex.free.view.hud;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.view.battle.ObjectInfoPopup;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button displayed in ship / structure selection menu.
 */
public class HudButton extends SimpleButton implements Button {

    private final BuildableType buildableType;
    private final ObjectInfoPopup objectInfoPopup;
    private final Scene scene;
    /**
     * Timer that runs only while the button is armed; it is reset before reuse so that each hold
     * counts a full second again.
     */
    private IUpdateHandler updateHandler;


    public HudButton(final GameContext gameContext, final Scene scene, final ITextureRegion region,
            final VertexBufferObjectManager vertexBufferObjectManager, final ButtonListener buttonListener,
            final BuildableType buildableType, final ObjectInfoPopup objectInfoPopup) {
        super(region, vertexBufferObjectManager, buttonListener);
        this.scene = scene;
        this.buildableType = buildableType;
        this.objectInfoPopup = objectInfoPopup;

        // holding the button for a second shows the object info
        updateHandler = new TimerHandler(1, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                showObjectInfo();
            }
        });
        Text buildCost = new Text(0, 0, gameContext.getFontProvider().getFontSmallest(),
                String.valueOf(buildableType.getBuildCost()), vertexBufferObjectManager);
        buildCost.setColor(ColorHelper.TOXIC_GREEN);
        // position the build cost text in bottom left corner of the button
        buildCost.setPosition(0, getHeight() - buildCost.getHeight());
        attachChild(buildCost);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        ((Shape) getParent()).onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        return true;
    }

    public BuildableType getBuildableType() {
        return buildableType;
    }

    public void showObjectInfo() {
        // Disarming first means the release that follows no longer counts as a press.
        disarm();
        objectInfoPopup.show(HudButton.this);
        updateHandler.reset();
    }

    @Override
    public void disarm() {
        scene.unregisterUpdateHandler(updateHandler);
        updateHandler.reset();
        super.disarm();
    }

    @Override
    public void arm() {
        scene.registerUpdateHandler(updateHandler);
        super.arm();
    }

    public ObjectInfoPopup getObjectInfoPopup() {
        return objectInfoPopup;
    }
}
