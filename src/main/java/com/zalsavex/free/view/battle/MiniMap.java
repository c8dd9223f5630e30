/*
 * Keeps a corner mini-map on the HUD that mirrors the battle with coloured squares for planets and
 * ships, plus a red outline of the camera view. Touching or dragging on the map recentres the
 * camera. Construction loads the sprites and then creates and colours one square per planet. After
 * that, PLANET_CAPTURED events recolour a single planet, while update, called by the owner, moves
 * the view outline and ship squares, but only while the map is open. Every world position is
 * converted with miniMapToWorldRatio plus MAP_BORDER. A toggle button on the map's left edge
 * slides the whole map on or off screen.
 */
package com.zalsavex.free.view.battle;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.common.Manager;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.event.PlanetCapturedEvent;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.view.SceneWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongInOut;

public class MiniMap extends Manager implements ExodusEventListener {
    /**
     * Sizes are in world units; loadResources scales them into mini-map pixels.
     */
    protected static final int PLANET_SIZE = 120;
    public static final int SHIP_SIZE = 50;
    public static final int MAP_BORDER = 2;
    public static final int MAP_SHOW_HIDE_DURATION = 1;

    private final ZoomCamera camera;
    private Sprite miniMapSprite;
    private Sprite toggleButton;
    protected float miniMapToWorldRatio;
    protected int miniMapPlanetSize;
    protected int miniMapShipSize;
    /**
     * Starts true because the sprite is placed fully on screen; update skips all redraw work while
     * this is false.
     */
    private boolean opened = true;
    /**
     * Keyed by planet so that repeated lookups reuse the same square, which is created lazily by
     * safeGetPlanetRectangle.
     */
    private Map<Planet, Rectangle> planetsMap = new HashMap<Planet, Rectangle>();
    /**
     * Pool of ship squares that only grows; entries not needed on a given update are hidden rather
     * than detached.
     */
    private List<Rectangle> shipDisplays = new ArrayList<Rectangle>();
    /**
     * Set by a touch-down on the map so that later move events keep dragging the view; cleared by
     * any other action.
     */
    private boolean mapTouchArmed = false;
    private HollowRectangle currentView;

    public MiniMap(HUD hud, ZoomCamera camera, SceneWrapper scene, BattleContext battleContext, GameContext gameContext) {
        super(scene, null, battleContext, gameContext);
        this.camera = camera;
        // loadResources must run first because it sets miniMapSprite, the ratio and the scaled
        // sizes that the planet squares use.
        loadResources(hud);
        createPlanets();
        updatePlanets();

        // Only captures are subscribed; ship and view changes are picked up through update
        // instead.
        EventBus.getInstance().addEventListener(this, ExodusEventType.PLANET_CAPTURED);
    }

    protected void loadResources(HUD hud) {
        ITextureRegion miniMapTexture = TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/hud/miniMap.png");
        // Anchored to the bottom-right corner of the camera, 5 px above the bottom edge.
        miniMapSprite = new Sprite(ExodusActivity.CAMERA_WIDTH-miniMapTexture.getWidth(), ExodusActivity.CAMERA_HEIGHT-miniMapTexture.getHeight()-5, miniMapTexture, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
                boolean handled = true;
                switch (touchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        mapTouched(touchAreaLocalX, touchAreaLocalY);
                        mapTouchArmed = true;
                        break;
                    // When dragging is not armed, this case falls through to default, so the move
                    // returns false.
                    case TouchEvent.ACTION_MOVE:
                        if (mapTouchArmed) {
                            mapTouched(touchAreaLocalX, touchAreaLocalY);
                            break;
                        }
                    // Up, cancel and unarmed moves end the drag and report the touch as unhandled.
                    default:
                        mapTouchArmed = false;
                        handled = false;
                }
                return handled;
            }
        };
        hud.attachChild(miniMapSprite);
        
        ITextureRegion toggleButtonTexture = TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/hud/miniMapBtn.png");
        // A negative x places the button just left of its parent, the map sprite, and it is
        // centred vertically. Because it is a child, it slides with the map and stays on screen
        // when the map is hidden.
        toggleButton = new Sprite(-toggleButtonTexture.getWidth(), (miniMapSprite.getHeight()-toggleButtonTexture.getHeight())/2, toggleButtonTexture, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
                boolean handled = false;
                if (touchEvent.isActionDown()) {
                    toggle();
                    handled = true;
                }
                return handled;
            }
        };

        Text mapStaticText = new Text(0, 0, gameContext.getFontProvider().getFontSmall(), gameContext.getResourceText(R.string.map), getVertexBufferObjectManager());
        mapStaticText.setColor(Color.BLACK);
        // Rotated to read vertically on the narrow button, then centred using its own reported
        // size.
        mapStaticText.setRotation(-90);
        mapStaticText.setPosition((toggleButton.getWidth()-mapStaticText.getWidth())/2, (toggleButton.getHeight()-mapStaticText.getHeight())/2);
        toggleButton.attachChild(mapStaticText);
        miniMapSprite.attachChild(toggleButton);

        hud.registerTouchArea(miniMapSprite);
        hud.registerTouchArea(toggleButton);

        // The drawable width excludes the border on both sides. For example, a 204 px sprite gives
        // 200. With a 4000-unit world that makes the ratio 0.05, so planets become 6 px and ships
        // (int) 2.5 = 2 px; the int casts truncate and can reach 0 for very small ratios.
        float miniMapWidth = miniMapSprite.getWidth()-MAP_BORDER*2;
        currentView = new HollowRectangle(camera, miniMapWidth, getVertexBufferObjectManager());
        currentView.setColor(Color.RED);
        currentView.attachTo(miniMapSprite);

        miniMapToWorldRatio = miniMapWidth/ExodusActivity.WORLD_WIDTH;
        miniMapPlanetSize = (int) (PLANET_SIZE * miniMapToWorldRatio);
        miniMapShipSize = (int) (SHIP_SIZE * miniMapToWorldRatio);
    }

    private void createPlanets() {
        List<Planet> planets = battleContext.getPlanets();
        for (Planet planet : planets) {
            safeGetPlanetRectangle(planet);
        }
    }

    /**
     * Touch coordinates are local to the map sprite; dividing by the ratio turns them into world
     * coordinates for the new camera centre. The outline and ships are then redrawn at once.
     */
    private void mapTouched(float x, float y) {
        camera.setCenter(x / miniMapToWorldRatio, y / miniMapToWorldRatio);
        update();
    }

    /**
     * Scales the planet's world position into the map and offsets it by the border; its colour is
     * set afterwards by updatePlanetDisplay.
     */
    protected Rectangle createPlanetDisplay(float x, float y) {
        Rectangle planetDisplay = new Rectangle(miniMapToWorldRatio * x + MAP_BORDER, miniMapToWorldRatio * y + MAP_BORDER, miniMapPlanetSize, miniMapPlanetSize, getVertexBufferObjectManager());
        miniMapSprite.attachChild(planetDisplay);
        return planetDisplay;
    }

    /**
     * Any association other than ENEMY or ALLY, including NEUTRAL, is shown as white.
     */
    private Color getPlanetColor(Association association) {
        Color color;
        switch(association) {
            case NEUTRAL:
                color = Color.WHITE;
                break;
            case ENEMY:
                color = Color.RED;
                break;
            case ALLY:
                color = Color.GREEN;
                break;
            default:
                color = Color.WHITE;
                break;
        }
        return color;
    }
    
    public void updatePlanets() {
        List<Planet> planets = battleContext.getPlanets();
        for (Planet planet : planets) {
            updatePlanetDisplay(planet);
        }
    }

    protected void toggle() {
        if (opened) {
            hide();
        } else {
            show();
        }
    }

    /**
     * opened is set before the animation so that update resumes at once. Any running slide is
     * removed first so show and hide can interrupt each other, and starting from the current x
     * keeps the slide smooth even mid-animation.
     */
    public void show() {
        opened = true;
        removeEntityModifiers();
        // The target x puts the sprite's right edge at the camera's right edge; y stays unchanged
        // during the slide.
        miniMapSprite.registerEntityModifier(new MoveModifier(MAP_SHOW_HIDE_DURATION, miniMapSprite.getX(), ExodusActivity.CAMERA_WIDTH - miniMapSprite.getWidth(), miniMapSprite.getY(), miniMapSprite.getY(), EaseStrongInOut.getInstance()));
    }

    private void removeEntityModifiers() {
        // The matcher accepts every modifier, so every modifier on the sprite is removed, not only
        // slides.
        miniMapSprite.unregisterEntityModifiers(new IEntityModifier.IEntityModifierMatcher() {
            @Override
            public boolean matches(IModifier<IEntity> pObject) {
                return true;
            }
        });
    }

    public void hide() {
        opened = false;
        removeEntityModifiers();
        // Moves the left edge to CAMERA_WIDTH, pushing the map off screen; only the toggle button,
        // which sits left of it, stays visible.
        miniMapSprite.registerEntityModifier(new MoveModifier(MAP_SHOW_HIDE_DURATION, miniMapSprite.getX(), ExodusActivity.CAMERA_WIDTH, miniMapSprite.getY(), miniMapSprite.getY(), EaseStrongInOut.getInstance()));
    }

    @Override
    public void onEvent(ExodusEvent event) {
        switch (event.getType()) {
            case PLANET_CAPTURED:
                // Recolours only the captured planet, which the event carries as its details.
                updatePlanetDisplay(((PlanetCapturedEvent) event).getDetails());
                break;
        }
    }

    private void updatePlanetDisplay(Planet planet) {
        Rectangle planetRectangle = safeGetPlanetRectangle(planet);
        planetRectangle.setColor(getPlanetColor(planet.getInfo().getAssociation()));
    }

    /**
     * Returns the planet's square, creating and attaching one on the first request.
     */
    private Rectangle safeGetPlanetRectangle(Planet planet) {
        Rectangle planetRectangle = planetsMap.get(planet);
        if (planetRectangle == null) {
            planetRectangle = createPlanetDisplay(planet.getX(), planet.getY());
            planetsMap.put(planet, planetRectangle);
        }
        return planetRectangle;
    }

    /**
     * While the map is hidden nothing is redrawn, so the outline and ship squares stay stale until
     * the map is reopened and update runs.
     */
    public void update() {
        if (opened) {
            currentView.update();
            updateShips();
        }
    }

    private void addShipDisplays(int number) {
        for (int i = 0; i < number; i++) {
            Rectangle rectangle = new Rectangle(0, 0, miniMapShipSize, miniMapShipSize, getVertexBufferObjectManager());
            miniMapSprite.attachChild(rectangle);
            shipDisplays.add(rectangle);
        }
    }

    /**
     * Ship squares are indexed allies first, then enemies. With 3 allies and 2 enemies, squares
     * 0-2 are green and 3-4 red; any further squares left from an earlier, larger count are
     * hidden.
     */
    private void updateShips() {
        List<Ship> allyShips = battleContext.getAllyShips();
        List<Ship> enemyShips = battleContext.getEnemyShips();
        int allyShipsNumber = allyShips.size();
        int enemyShipsNumber = enemyShips.size();
        int totalShips = allyShipsNumber + enemyShipsNumber;
        // Grows the pool to the current total; it never shrinks.
        if (totalShips > shipDisplays.size()) {
            addShipDisplays(totalShips - shipDisplays.size());
        }
        Color color = null;
        for (int i = 0; i < shipDisplays.size(); i++) {
            Ship ship = null;
            if (i < allyShipsNumber) {
                ship = allyShips.get(i);
                color = Color.GREEN;
            } else if (i < allyShipsNumber + enemyShipsNumber) {
                ship = enemyShips.get(i - allyShipsNumber);
                color = Color.RED;
            }
            Rectangle shipDisplay = shipDisplays.get(i);
            if (ship != null) {
                shipDisplay.setVisible(true);
                shipDisplay.setColor(color);
                shipDisplay.setPosition(ship.getX() * miniMapToWorldRatio+MAP_BORDER, ship.getY() * miniMapToWorldRatio+MAP_BORDER);
            } else {
                shipDisplay.setVisible(false);
            }
        }
    }

    public Sprite getMiniMapSprite() {
        return miniMapSprite;
    }
}
