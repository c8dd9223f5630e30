/*
 * Runs the battle screen: show() loads a saved or multiplayer battle, sets up the battle context
 * and camera, then builds the managers in a fixed order and stacks planet, rocket and ship layers
 * under an area-selection overlay. Touches go to pinch zoom first, then to the ships manager and
 * the HUD, and otherwise to area selection or camera scrolling. In multiplayer a connecting dialog
 * opens and the server is polled until a second player is present; a joining player then rebuilds
 * the host's planets with sides swapped. saveState() writes battle, selection, groups and camera
 * back to storage.
 */
package com.zalsavex.free.view.battle;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.cache.BuildQueueItemCache;
import com.zalsavex.free.cache.CannonShotCache;
import com.zalsavex.free.cache.ShipsCache;
import com.zalsavex.free.cache.StructureCache;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.event.SceneTouchDownEvent;
import com.zalsavex.free.multiplayer.activity.AbstractCommunicationHandler;
import com.zalsavex.free.object.AreaSelection;
import com.zalsavex.free.object.SelectionManager;
import com.zalsavex.free.object.explosion.ExplosionManager;
import com.zalsavex.free.object.jetstream.JetStreamProvider;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.PointTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipsManager;
import com.zalsavex.free.object.ship.Target;
import com.zalsavex.free.object.ship.TargetLineManager;
import com.zalsavex.free.object.weapon.AmmoManager;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetsManager;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.Group;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.Selection;
import com.zalsavex.free.storage.ShipDetails;
import com.zalsavex.free.storage.TargetDao;
import com.zalsavex.free.storage.TargetDetails;
import com.zalsavex.free.view.ConfirmationDialog;
import com.zalsavex.free.view.MenuItem;
import com.zalsavex.free.view.MenuSupportingView;
import com.zalsavex.free.view.SceneWrapper;
import com.midelor.dto.Association;
import com.midelor.dto.BattleDTO;
import com.midelor.dto.BattleRequestDTO;
import com.midelor.dto.BattleStateDTO;
import com.midelor.dto.Faction;
import com.midelor.dto.PlanetDTO;
import com.midelor.dto.PlanetType;
import com.midelor.dto.StructureType;
import com.midelor.dto.UserDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

public class BattleView extends MenuSupportingView implements ScrollDetector.IScrollDetectorListener, IOnSceneTouchListener, PinchZoomDetector.IPinchZoomDetectorListener,
        ConfirmationDialog.ConfirmationDialogListener {

    protected BattleContext battleContext;
    private SurfaceScrollDetector scrollDetector = new SurfaceScrollDetector(this);
    private ShipsCache shipsCache;
    private StructureCache structureCache;
    private JetStreamProvider jetStreamProvider;
    private PinchZoomDetector pinchZoomDetector;
    /**
     * Zoom factor at the moment a pinch began; every pinch step multiplies this by the detector's
     * cumulative factor, so steps do not compound on each other.
     */
    private float pinchZoomStartedCameraZoomFactor;
    protected ShipsManager shipsManager;
    private PlanetsManager planetsManager;
    private BuildQueueItemCache buildQueueItemCache;
    protected BattleHudManager hudManager;
    protected SelectionManager selectionManager;
    private TargetLineManager targetLineManager;
    protected AreaSelection areaSelection;
    private Entity planetLayer;
    /**
     * Set only while the multiplayer connecting or waiting dialog is open. leave() resets it to
     * null, and serverResultReceived drops any result that arrives after that.
     */
    private ProgressDialog progressDialog;
    private ExplosionManager explosionManager;

    public BattleView(ZoomCamera camera, GameContext gameContext, Background background) {
        super(camera, gameContext, background);
        // Scrolling stays off until onSceneTouchEvent turns it on for a touch-down that neither
        // the ships manager nor the HUD took.
        scrollDetector.setEnabled(false);
        pinchZoomDetector = new PinchZoomDetector(this);
    }

    @Override
    public void show(SceneWrapper parentScene) {
        // The battle must be loaded before the context is built, because the enemy faction, money
        // and camera state all come from it.
        Battle battle = loadBattle();
        battleContext = new BattleContext(gameContext.getSettings(), gameContext.getGameDetails(), battle.getEnemyFaction());
        battleContext.setMoney(battle.getMoney());
        battleContext.setEnemyMoney(battle.getEnemyMoney());
        camera.setCenter(battle.getCameraCenterX(), battle.getCameraCenterY());
        camera.setZoomFactor(battle.getCameraZoomFactor());
        planetLayer = new Entity();
        Entity shipLayer = new Entity();
        Entity rocketLayer = new Entity();
        explosionManager = new ExplosionManager(camera, this, rocketLayer, battleContext, gameContext);
        targetLineManager = new TargetLineManager(scene, shipLayer, gameContext);
        // The AI only runs in single player; in multiplayer the other side is a human.
        battleContext.setAiEnabled(!isMultiplayer());
        // Order matters: the HUD takes the selection manager, the caches take the HUD, and planets
        // need the caches. Ships must exist before stored selections, groups and targets are
        // resolved by id.
        doSelections();
        doHud();
        doCaches();
        doPlanets(battle.getPlanets(), hudManager.getHud(), planetLayer);
        doShips(battle.getShips(), shipLayer);
        doSelectedObjects(battle.getSelectedObjects());
        doGroups(battle.getGroups());
        doRockets(rocketLayer);
        // Runs after planets and ships are populated, because object targets are found by id among
        // them.
        doTargets();
        hudManager.doMiniMap();
        // Children are drawn in the order they are attached, so ships draw over rockets and
        // rockets over planets. The area-selection overlay is attached last and draws on top.
        attachChild(planetLayer);
        attachChild(rocketLayer);
        attachChild(shipLayer);
        areaSelection = new AreaSelection(camera, getVertexBufferObjectManager());
        attachChild(areaSelection);
        setOnSceneTouchListener(this);
        // BATTLE_OVER events go to the activity.
        EventBus.getInstance().addEventListener((ExodusActivity) gameContext, ExodusEventType.BATTLE_OVER);
        super.show(parentScene);
        if (isMultiplayer()) {
            // Connects only after the scene is shown, so the battle is already visible behind the
            // connecting dialog.
            multiplayerConnect();
        }
    }

    /**
     * Runs on the UI thread because the progress dialog must be created there. Cancelling the
     * dialog calls leave(). The request carries the logged-in user, the player's faction converted
     * by enum name, and this device's planets.
     */
    private void multiplayerConnect() {
        ((ExodusActivity) gameContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = ProgressDialog.show((ExodusActivity) gameContext, null,
                        gameContext.getResourceText(R.string.play_connecting), true, true, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                leave();
                            }
                        });
                final BattleRequestDTO battleRequestDTO = new BattleRequestDTO(getApp().getLoggedInUser(), Faction.valueOf(gameContext
                        .getGameDetails().getPlayerFaction().toString()), createPlanetDTOs());
                getApp().getMideLorClient().startOrJoinBattle(battleRequestDTO, new AbstractCommunicationHandler<BattleDTO>((ExodusActivity) gameContext) {

                    public void onStart() {
                    }

                    protected void onResult(BattleDTO result) {
                        serverResultReceived(result);
                    }
                });
            }
        });
    }

    /**
     * Converts each planet by id, type and association, each enum mapped by name, plus its
     * position and an empty structure list. If a name has no match in the target enum, valueOf
     * throws IllegalArgumentException.
     */
    private List<PlanetDTO> createPlanetDTOs() {
        List<Planet> planets = battleContext.getPlanets();
        List<PlanetDTO> planetDTOs = new ArrayList<PlanetDTO>();
        for (Planet planet : planets) {
            planetDTOs.add(new PlanetDTO(Long.valueOf(planet.getId()), PlanetType.valueOf(planet.getInfo().getType().toString()), Association.valueOf(planet.getInfo()
                    .getAssociation().toString()), planet.getX(), planet.getY(), new StructureType[] {}));
        }
        return planetDTOs;
    }

    private void serverResultReceived(final BattleDTO result) {
        ((ExodusActivity) gameContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // a result after the user left the waiting, or no battle at all, is dropped
                if (progressDialog != null && result != null && result.getPlayer2() != null) {
                    playerFound(result);
                } else if (progressDialog != null && result != null) {
                    progressDialog.setMessage(gameContext.getResourceText(R.string.play_waiting_another_player));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            getApp().getMideLorClient().checkRequestStatus(result.getId(),
                                    new AbstractCommunicationHandler<BattleDTO>((ExodusActivity) gameContext) {

                                        @Override
                                        protected void onResult(BattleDTO result) {
                                            // The status answer gets a state built from this
                                            // device's planets, fixed first and second players and
                                            // factions, and a start time 8500 ms ahead. It is then
                                            // fed back through serverResultReceived, which now
                                            // takes the player-found branch because player 2 is
                                            // set.
                                            BattleStateDTO stateDTO = new BattleStateDTO();
                                            stateDTO.setPlanets(createPlanetDTOs());
                                            result.setStateDTO(stateDTO);
                                            result.setPlayer1(new UserDTO(100l, "testAnswer"));
                                            result.setPlayer1Faction(Faction.CYBORGS);
                                            result.setPlayer2(getApp().getLoggedInUser());
                                            result.setPlayer2Faction(Faction.HUMANS);
                                            result.setStartedAt(new Date(System.currentTimeMillis() + 8500));
                                            serverResultReceived(result);
                                        }
                                    });
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * The player whose id is not player 1's joins an existing battle. That player takes player 1's
     * faction as the enemy and rebuilds the host's planets locally. Player 1 only needs player 2's
     * faction.
     */
    private void playerFound(final BattleDTO result) {
        boolean player1 = result.getPlayer1().getId() == getApp().getLoggedInUser().getId();
        if (!player1) {
            battleContext.setEnemyFaction(com.zalsavex.free.map.Faction.valueOf(result.getPlayer1Faction().toString()));
            List<PlanetDTO> planets = result.getStateDTO().getPlanets();
            List<PlanetDetails> planetDetails = new ArrayList<PlanetDetails>();
            for (PlanetDTO planetDTO : planets) {
                // Sides are mirrored: the host's ALLY planets become ENEMY here and the host's
                // ENEMY planets become ALLY. Any other association stays NEUTRAL.
                com.zalsavex.free.planet.Association planetAssociation = com.zalsavex.free.planet.Association.NEUTRAL;
                if (planetDTO.getAssociation() == Association.ALLY) {
                    planetAssociation = com.zalsavex.free.planet.Association.ENEMY;
                } else if (planetDTO.getAssociation() == Association.ENEMY) {
                    planetAssociation = com.zalsavex.free.planet.Association.ALLY;
                }
                planetDetails.add(new PlanetDetails(planetAssociation, Planet.INCOME, Planet.BUILD_UNITS, com.zalsavex.free.planet.PlanetType.valueOf(planetDTO.getType().toString()),
                        (int) planetDTO.getX(), (int) planetDTO.getY()));
            }
            // doPlanets replaces the planetsManager field with a new manager that populates the
            // same planet layer. The minimap is refreshed afterwards so it shows these planets.
            doPlanets(planetDetails, hudManager.getHud(), planetLayer);
            hudManager.getMiniMap().updatePlanets();
            // The joining player's camera is moved to a fixed point instead of the position loaded
            // with the battle.
            camera.setCenter(1800, 1200);
        } else {
            battleContext.setEnemyFaction(com.zalsavex.free.map.Faction.valueOf(result.getPlayer2Faction().toString()));
        }
        doCountDown(result);
    }

    /**
     * Needs progressDialog to be non-null; serverResultReceived checks this before calling
     * playerFound.
     */
    private void doCountDown(BattleDTO result) {
        progressDialog.setMessage(gameContext.getResourceText(R.string.play_starting_battle,"1"));
    }

    /**
     * Clearing progressDialog also makes any reply still in flight be ignored. The server is told
     * the user left, and the activity is asked to start a multiplayer battle again.
     */
    private void leave() {
        ((ExodusActivity) gameContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                progressDialog = null;
                getApp().getMideLorClient().leave(getApp().getLoggedInUser().getId());
                ((ExodusActivity) gameContext).startMultiplayerBattle();
            }
        });
    }

    protected Battle loadBattle() {
        return isMultiplayer() ? getApp().getMultiplayerBattle() : getStorageManager().getBattleDao().getWithChildren();
    }

    /**
     * Each stored group row links one ship id to a group index. Rows whose ship is no longer among
     * the ally ships are skipped. For example, rows (0, ship 5), (0, ship 7) and (2, ship 9) give
     * group 0 = [5, 7] and group 2 = [9]. A group with no remaining ship gets no setGroup call.
     */
    protected void doGroups(List<Group> groups) {
        Map<Integer, List<Selectable>> groupsMap = new HashMap<Integer, List<Selectable>>();
        List<Selectable> selectedObjects;
        for (Group group : groups) {
            Ship ship = (Ship) battleContext.findObjectById(battleContext.getAllyShips(), group.getObjectId());
            if (ship != null) {
                selectedObjects = groupsMap.get(group.getGroupIndex());
                if (selectedObjects == null) {
                    selectedObjects = new ArrayList<Selectable>();
                    groupsMap.put(group.getGroupIndex(), selectedObjects);
                }
                selectedObjects.add(ship);
            }
        }

        for (Integer key : groupsMap.keySet()) {
            hudManager.setGroup(key, groupsMap.get(key));
        }
    }

    /**
     * The type of the first stored selection decides the case. For a planet, only that one planet
     * is reselected, and only if it is still an ally; any other entries are ignored. Otherwise
     * every id is looked up among the ally ships, and missing ones are skipped. A null or empty
     * list selects nothing.
     */
    protected void doSelectedObjects(List<Selection> selections) {
        if (selections != null && selections.size() > 0) {
            List<Selectable<?>> selectedObjects= new ArrayList<Selectable<?>>();
            Selection firstSelection = selections.get(0);
            if (firstSelection.getObjectType() == ObjectType.PLANET) {
                for (Planet planet : battleContext.getPlanets()) {
                    if (planet.getInfo().getAssociation() == com.zalsavex.free.planet.Association.ALLY && planet.getId() == firstSelection.getObjectId()) {
                        selectedObjects.add(planet);
                        break;
                    }
                }
            } else {
                for (Selection selection : selections) {
                    Ship ship = (Ship) battleContext.findObjectById(battleContext.getAllyShips(), selection.getObjectId());
                    if (ship != null) {
                        selectedObjects.add(ship);
                    }
                }
            }
            selectionManager.objectsSelected(selectedObjects);
        }
    }

    /**
     * Must run after doHud, since the structure cache takes the HUD. The jet stream provider is
     * also used later by the ammo manager in doRockets.
     */
    private void doCaches() {
        jetStreamProvider = new JetStreamProvider(getTextureManager(), getAssetManager(), getVertexBufferObjectManager());
        shipsCache = new ShipsCache(gameContext, battleContext, jetStreamProvider);
        structureCache = new StructureCache(gameContext, battleContext, new CannonShotCache(gameContext, battleContext), hudManager.getHud());
        buildQueueItemCache = new BuildQueueItemCache(scene, gameContext, battleContext, shipsCache, structureCache);
    }

    /**
     * Saved targets are restored for ally ships, then enemy ships, and then every stored target
     * row is deleted.
     */
    protected void doTargets() {
        TargetDao targetDao = getStorageManager().getTargetDao();
        doTargets(battleContext.getAllyShips(), targetDao);
        doTargets(battleContext.getEnemyShips(), targetDao);
        targetDao.deleteAll();
    }

    /**
     * Only ships with a positive id are looked up. A ship whose saved target cannot be rebuilt
     * keeps whatever target it had.
     */
    private void doTargets(List<Ship> ships, TargetDao targetDao) {
        for (Ship ship : ships) {
            if (ship.getId() > 0) {
                TargetDetails targetDetails = targetDao.queryForObjectId(ship.getId());
                if (targetDetails != null) {
                    Target target = createTarget(targetDetails);
                    if (target != null) {
                        ship.setTarget(target);
                    }
                }
            }
        }
    }

    private Target createTarget(TargetDetails targetDetails) {
        return targetDetails.isObjectTarget() ? createObjectTarget(targetDetails) : new PointTarget(new Vector(targetDetails.getX(), targetDetails.getY()));
    }

    private ObjectTarget createObjectTarget(TargetDetails targetDetails) {
        SpriteObject<?> targetObject = battleContext.getObjectById(targetDetails.getTargetObjectType(), targetDetails.getTargetObjectId());
        // Returns null when the saved target object no longer exists, and the caller then skips
        // it.
        return targetObject != null ? new ObjectTarget(targetObject) : null;
    }

    private void doSelections() {
        selectionManager = new SelectionManager(gameContext, battleContext);
    }

    /**
     * Needs explosionManager and jetStreamProvider, both created earlier in show(). The manager is
     * handed to the battle context.
     */
    private void doRockets(Entity rocketLayer) {
        AmmoManager rocketsManager = new AmmoManager(this, rocketLayer, battleContext, gameContext, explosionManager, jetStreamProvider);
        battleContext.setAmmoManager(rocketsManager);
    }

    /**
     * Puts the camera back to no HUD, zoom 1 and a fixed center, so the next view does not keep
     * the battle's HUD, zoom or position.
     */
    @Override
    public void hide() {
        super.hide();
        camera.setHUD(null);
        camera.setZoomFactor(1.0f);
        camera.setCenter(360, 240);
    }

    private void doHud() {
        hudManager = new BattleHudManager(camera, this, battleContext, gameContext, selectionManager, targetLineManager);
        camera.setHUD(hudManager.getHud());
    }

    /**
     * The manager is kept in a field because touch and scroll handling are passed to it later.
     */
    private void doShips(List<ShipDetails> ships, Entity shipLayer) {
        shipsManager = new ShipsManager(shipsCache, camera, this, shipLayer, battleContext, gameContext, explosionManager, selectionManager, targetLineManager);
        shipsManager.populateShips(ships);
    }

    private void doPlanets(List<PlanetDetails> planets, HUD hud, Entity layer) {
        planetsManager = new PlanetsManager(structureCache, buildQueueItemCache, this, layer, battleContext, gameContext);
        planetsManager.populatePlanets(planets);
    }

    @Override
    protected MenuItem[] getMenuItems() {
        return BattleViewMenu.values();
    }

    /**
     * Retreat only asks for confirmation and passes the menu item as the dialog parameter, so ok()
     * can tell what was confirmed. Main menu and quit act at once.
     */
    @Override
    protected void onMenuItemClicked(MenuItem menuItem) {
        if (menuItem == BattleViewMenu.RETREAT) {
            new ConfirmationDialog(camera, gameContext, gameContext.getResourceText(R.string.battle_view_retreat_confirmation), this, menuItem).show(this);
        } else if (menuItem == BattleViewMenu.MAIN_MENU) {
            ((ExodusActivity) gameContext).goToMainMenu();
        } else if (menuItem == BattleViewMenu.QUIT) {
            quit();
        }
    }

    /**
     * Retreat was confirmed
     * 
     * @see com.zalsavex.free.view.ConfirmationDialog.ConfirmationDialogListener#ok
     */
    @Override
    public void ok(Object[] params) {
        // Acts only when the first parameter is the RETREAT item passed by onMenuItemClicked.
        if (params != null && params.length > 0 && params[0] == BattleViewMenu.RETREAT) {
            ((ExodusActivity) gameContext).onRetreat();
        }
    }

    @Override
    public void saveState() {
        // Stores the selection, the group buttons and the camera center and zoom together with the
        // battle, which show() reads back on the next load.
        getStorageManager().getBattleDao().update(battleContext, selectionManager.getSelectedObjects(), hudManager.getGroupButtons(), camera.getCenterX(),
                camera.getCenterY(), camera.getZoomFactor());
    }

    @Override
    public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
        offsetCamera(pDistanceX, pDistanceY);
    }

    @Override
    public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
        // Only intermediate scroll steps notify the ships manager; the start and finish steps just
        // move the camera.
        shipsManager.onScroll();
        offsetCamera(pDistanceX, pDistanceY);
    }

    @Override
    public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
        offsetCamera(pDistanceX, pDistanceY);
    }

    /**
     * The distance is divided by the zoom so content stays under the finger, and it is negated so
     * the camera moves against the drag. For example, at zoom 0.5 a 100-pixel drag moves the
     * center 200 scene units the other way.
     */
    private void offsetCamera(float distanceX, float distanceY) {
        float zoomFactor = camera.getZoomFactor();
        camera.offsetCenter(-distanceX / zoomFactor, -distanceY / zoomFactor);
    }

    @Override
    public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent) {
        pinchZoomStartedCameraZoomFactor = camera.getZoomFactor();
    }

    @Override
    public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
        zoomCamera(pZoomFactor);
    }

    @Override
    public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
        zoomCamera(pZoomFactor);
    }

    /**
     * Clamps the zoom to the range 0.5 to 1. For example, a start of 0.8 with a pinch factor of
     * 1.5 gives 1.2, which becomes 1. A pinch factor of 0.5 gives 0.4, which becomes 0.5.
     */
    private void zoomCamera(final float pZoomFactor) {
        float newZoomFactor = pinchZoomStartedCameraZoomFactor * pZoomFactor;
        if (newZoomFactor > 1) {
            newZoomFactor = 1;
        }
        if (newZoomFactor < 0.5f) {
            newZoomFactor = 0.5f;
        }
        camera.setZoomFactor(newZoomFactor);
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        pinchZoomDetector.onTouchEvent(touchEvent);
        // While two fingers are zooming, scrolling is switched off so the pinch does not also pan
        // the camera.
        if (pinchZoomDetector.isZooming()) {
            scrollDetector.setEnabled(false);
        } else {
            // Short-circuit: the HUD only sees the touch if the ships manager did not consume it.
            if (shipsManager.onSceneTouchEvent(scene, touchEvent) || hudManager.onSceneTouchEvent(scene, touchEvent)) {
                //ships manager or HUD already handled the touch, do nothing ...
            } else {
                boolean areaSelectionInProgress = battleContext.isAreaSelectionInProgress();

                // Scrolling is switched on or off only at touch-down, so a whole gesture either
                // scrolls or area-selects, never both.
                if (touchEvent.isActionDown()) {
                    if (areaSelectionInProgress) {
                        scrollDetector.setEnabled(false);
                    } else {
                        scrollDetector.setEnabled(true);
                    }
                }

                if (areaSelectionInProgress) {
                    areaSelection.processAreaSelect(touchEvent);
                } else {
                    scrollDetector.onTouchEvent(touchEvent);
                }
            }
        }
        // Every touch-down is published in camera coordinates, whether or not the ships manager,
        // the HUD or zoom already took it.
        if (touchEvent.isActionDown()) {
            // publish the event
            float[] cameraSceneCoordinates = camera.getCameraSceneCoordinatesFromSceneCoordinates(touchEvent.getX(), touchEvent.getY());
            new SceneTouchDownEvent(cameraSceneCoordinates[0], cameraSceneCoordinates[1]).dispatch();
        }
        // Always reports the touch as consumed.
        return true;
    }

    @Override
    public HUD getHUD() {
        return hudManager.getHud();
    }

}
