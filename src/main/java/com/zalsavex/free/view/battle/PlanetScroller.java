/*
 * Builds a vertical column of HUD build buttons, one per ship type and structure, inside a
 * transparent rectangle that is taller than its visible window, and lets the player drag it up and
 * down within that window. Touches reach the scroller either directly or forwarded from a button,
 * go to a SurfaceScrollDetector, and onScroll moves the rectangle while clamping it to the window
 * and toggling the arrow indicators. Drawing is clipped with a GL scissor rectangle computed once
 * in the constructor. The constructor leaves the scroller hidden. show() registers the touch areas
 * and must come after the scroller has a parent, because it attaches the indicators there.
 */
package com.zalsavex.free.view.battle;

import android.content.res.AssetManager;
import android.opengl.GLES20;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.HudButton;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Scrollable list of build buttons; its children are clipped to the visible window.
 */
public class PlanetScroller extends Rectangle implements ScrollDetector.IScrollDetectorListener {

    private ScrollDetector scrollDetector;
    private final Scene scene;
    private List<HudButton> buttons = new ArrayList<HudButton>();
    private final VertexBufferObjectManager vertexBufferObjectManager;
    private ObjectInfoPopup objectInfoPopup;
    private Sprite scrollIndicatorUp;
    private Sprite scrollIndicatorDown;
    /**
     * Scissor rectangle in surface pixels, computed once in the constructor, so later moves of the
     * scroller's x or of the window do not update the clip.
     */
    private int screenWidth;
    private int screenHeight;
    private int screenX;
    private int screenY;
    /**
     * Bottom edge of the parent sprite in scene coordinates, used only to place the scissor
     * rectangle.
     */
    private final float lowerBottomY;
    /**
     * Top and height of the visible window, fixed at the constructor's pY and pHeight, while the
     * rectangle's own y and height change as it scrolls and grows.
     */
    private final float windowHeight;
    private final float windowY;

    public PlanetScroller(final Scene scene, final Sprite parent, final float pX, final float pY, final float pWidth,
            final float pHeight, AssetManager assetManager, TextureManager textureManager,
            final VertexBufferObjectManager pVertexBufferObjectManager, GameContext gameContext, ButtonListener buttonListener) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.scene = scene;
        lowerBottomY = parent.getY() + parent.getHeight();
        windowY = pY;
        windowHeight = pHeight;
        vertexBufferObjectManager = pVertexBufferObjectManager;

        // Only the rectangle's own fill is made transparent; the attached buttons still draw.
        setAlpha(0f);

        Faction playerFaction = gameContext.getGameDetails().getPlayerFaction();

        objectInfoPopup = new ObjectInfoPopup(scene, gameContext);
        // Each createButton call gets the previous button so the new one can stack below it; the
        // first call passes null and lands at y 0.
        HudButton connectedButton = null;
        connectedButton = createButton(gameContext, TextureHelper.loadShipTexture(assetManager, textureManager, playerFaction,
                ShipType.INTERCEPTOR), buttonListener, connectedButton, ShipType.INTERCEPTOR);
        connectedButton = createButton(gameContext,
                TextureHelper.loadShipTexture(assetManager, textureManager, playerFaction, ShipType.BOMBER), buttonListener,
                connectedButton, ShipType.BOMBER);
        connectedButton = createButton(gameContext,
                TextureHelper.loadShipTexture(assetManager, textureManager, playerFaction, ShipType.DROPSHIP), buttonListener,
                connectedButton, ShipType.DROPSHIP);
        // The cruiser button exists only if it was researched at construction time, so the list
        // holds six or seven buttons.
        if (gameContext.getGameDetails().isCruiserResearched()) {
            connectedButton = createButton(gameContext,
                    TextureHelper.loadShipTexture(assetManager, textureManager, playerFaction, ShipType.CRUISER), buttonListener,
                    connectedButton, ShipType.CRUISER);
        }
        connectedButton = createButton(gameContext,
                TextureHelper.loadTexture(assetManager, textureManager, "gfx/science/cannon_damage.png"), buttonListener,
                connectedButton, StructureType.CANNON);
        connectedButton = createButton(gameContext,
                TextureHelper.loadTexture(assetManager, textureManager, "gfx/science/economy.png"), buttonListener,
                connectedButton, StructureType.MINE);
        connectedButton = createButton(gameContext,
                TextureHelper.loadTexture(assetManager, textureManager, "gfx/science/production.png"), buttonListener,
                connectedButton, StructureType.FACTORY);

        // The rectangle grows to the bottom of the last button, which gives the full content
        // height that onScroll clamps against; e.g. seven 64-tall buttons with 11-pixel gaps end
        // at 6*75+64 = 514.
        setHeight(connectedButton.getY() + connectedButton.getHeight());

        ITextureRegion scrollIndicatorTexture = TextureHelper.loadTexture(assetManager, textureManager,
                "gfx/hud/scroll_indicator.png");
        scrollIndicatorUp = new Sprite(pX, pY, scrollIndicatorTexture, pVertexBufferObjectManager);
        scrollIndicatorUp.setAlpha(.6f);
        // The down arrow sits at the bottom of the window and is rotated half a turn, so the
        // shared texture points the other way.
        scrollIndicatorDown = new Sprite(pX, pHeight + pY - scrollIndicatorTexture.getHeight(), scrollIndicatorTexture,
                pVertexBufferObjectManager);
        scrollIndicatorDown.setAlpha(.6f);
        scrollIndicatorDown.setRotation(180);

        scrollDetector = new SurfaceScrollDetector(this);
        scrollDetector.setEnabled(true);
        // Starts hidden, with no touch areas registered and both arrows off.
        hide();

        // calculate screen coordinates for glScissor
        float screenRatioX = gameContext.getScreenRatioX();
        float screenRatioY = gameContext.getScreenRatioY();
        // glScissor counts y upward from the bottom of the GL surface, so screenY is derived by
        // subtracting the parent's bottom edge from 480 and adding 10, while x and the sizes are
        // simply scaled by the screen ratios.
        screenX = (int) (getX() * screenRatioX);
        screenY = (int) ((480f - lowerBottomY + 10f) * screenRatioY);
        screenWidth = (int) (getWidth() * screenRatioX);
        screenHeight = (int) (windowHeight * screenRatioY);
    }

    @Override
    public void onScrollStarted(final ScrollDetector pScollDetector, int pPointerID, final float pDistanceX,
            final float pDistanceY) {
        // disarm all buttons so a pressed button doesn't fire while scrolling
        for (HudButton button : buttons) {
            // For a HudButton this also unregisters the one-second hold timer, so a drag never
            // opens the info popup.
            button.disarm();
        }
    }

    @Override
    public void onScrollFinished(final ScrollDetector pScollDetector, final int pID, final float pDistanceX,
            final float pDistanceY) {
        // nothing
    }

    @Override
    public void onScroll(ScrollDetector scollDetector, int pID, float distanceX, float distanceY) {
        // distanceY is the drag since the last event; e.g. windowY 100, windowHeight 300 and
        // content height 500 allow y from 100 down to 100-(500-300) = -100, so a newY of -150 is
        // clamped to -100 and the down arrow hides.
        float newY = getY() + distanceY;
        boolean hideTopIndicator = false;
        boolean hideBottomIndicator = false;
        // scroller is above the top level of a window => set the position to the top level
        if (newY > windowY) {
            newY = windowY;
            hideTopIndicator = true;
            // scroller is at the bottom level of the window => set the position to the bottom level
        } else if (getHeight() + newY < windowY + windowHeight) {
            newY = (windowY - (getHeight() - windowHeight));
            hideBottomIndicator = true;
        }

        // An arrow shows while there is content beyond that edge, and both reappear as soon as the
        // scroller leaves a limit.
        scrollIndicatorUp.setVisible(!hideTopIndicator);
        scrollIndicatorDown.setVisible(!hideBottomIndicator);
        setPosition(getX(), newY);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Touches on the rectangle itself and touches forwarded by each HudButton both feed the
        // detector, so dragging over a button also scrolls.
        return scrollDetector.onTouchEvent(touchEvent);
    }

    private HudButton createButton(GameContext gameContext, ITextureRegion buttonTR, ButtonListener buttonListener,
            HudButton predecessor, final BuildableType buildableType) {
        HudButton button = new HudButton(gameContext, scene, buttonTR, vertexBufferObjectManager, buttonListener, buildableType,
                objectInfoPopup);
        // y is relative to the scroller because the button becomes its child; with 11 pixels
        // between buttons, 64-pixel buttons sit at 0, 75, 150 and so on, each centred
        // horizontally.
        float y = 0;
        if (predecessor != null) {
            y = predecessor.getY() + predecessor.getHeight() + 11;
        }

        button.setPosition((getWidth() - button.getWidth()) / 2, y);
        attachChild(button);
        buttons.add(button);
        return button;
    }

    public void show() {
        setVisible(true);
        for (HudButton button : buttons) {
            // Each button and the scroller itself need their own touch area; the buttons pass
            // their touches on to the scroller in HudButton.onAreaTouched.
            scene.registerTouchArea(button);
        }
        scene.registerTouchArea(this);
        // The indicators are attached to the scroller's parent on the first show only, since there
        // is no parent during construction; getParent() must be non-null here.
        if (scrollIndicatorUp.getParent() == null) {
            getParent().attachChild(scrollIndicatorUp);
            getParent().attachChild(scrollIndicatorDown);
        }
        // The arrow state is reset to up hidden and down shown without looking at the current
        // scroll position.
        scrollIndicatorUp.setVisible(false);
        scrollIndicatorDown.setVisible(true);
    }

    public void hide() {
        setVisible(false);
        for (HudButton button : buttons) {
            // Unregistering keeps hidden buttons from taking touches.
            scene.unregisterTouchArea(button);
        }
        scene.unregisterTouchArea(this);
        scrollIndicatorUp.setVisible(false);
        scrollIndicatorDown.setVisible(false);
    }

    @Override
    protected void onManagedDraw(GLState pGL, Camera pCamera) {
        // The scissor box limits the scroller and all its children to the window; it is turned off
        // afterwards so that entities drawn later are not clipped.
        pGL.enableScissorTest();
        GLES20.glScissor(screenX, screenY, screenWidth, screenHeight);

        super.onManagedDraw(pGL, pCamera);

        pGL.disableScissorTest();
    }

    public List<HudButton> getButtons() {
        // Returns the live field, so callers see and change the same list the scroller iterates.
        return buttons;
    }
}
