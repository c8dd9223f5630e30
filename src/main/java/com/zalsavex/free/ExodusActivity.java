/*
 * Hosts the game's single-activity flow: it sets up the engine, camera and shared providers, then
 * moves between start, intro, faction selection, strategic map, battle, tutorial and ending
 * screens. Every screen change goes through goTo, which shows a wait screen and swaps the current
 * view on a background loader. The shared pausing flag decides whether the new view appears under
 * the pause overlay or the wait screen is simply removed. Battle results come back through events,
 * are shown by a won/lost overlay, and are written to stored territories only after the player
 * touches the screen to resume.
 */
package com.zalsavex.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.zalsavex.free.async.AsyncTaskLoader;
import com.zalsavex.free.async.IAsyncCallback;
import com.zalsavex.free.battle.BattleBuilder;
import com.zalsavex.free.event.BattleOverEvent;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.helper.TextHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.multiplayer.activity.RegisterActivity;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.Settings;
import com.zalsavex.free.storage.TerritoryDao;
import com.zalsavex.free.storage.TerritoryDetails;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.battle.BattleView;
import com.zalsavex.free.view.loading.PauseView;
import com.zalsavex.free.view.loading.WaitView;
import com.zalsavex.free.view.loading.WonLostView;
import com.zalsavex.free.view.settings.SettingsView;
import com.zalsavex.free.view.start.EndingScrollable;
import com.zalsavex.free.view.start.IntroScrollable;
import com.zalsavex.free.view.start.ScrollingView;
import com.zalsavex.free.view.start.SelectFactionView;
import com.zalsavex.free.view.start.StartView;
import com.zalsavex.free.view.strategic.StrategicView;
import com.zalsavex.free.view.tutorial.TutorialBattle;
import com.zalsavex.free.view.tutorial.TutorialBattleFight;
import com.zalsavex.free.view.tutorial.TutorialBattleProduction;
import com.zalsavex.free.view.tutorial.TutorialSelectView;
import com.zalsavex.free.view.tutorial.TutorialStrategy;

import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class ExodusActivity extends DBAndMusicSupportingGameActivity implements ExodusEventListener {

    public static final int CAMERA_WIDTH = 720;
    public static final int CAMERA_HEIGHT = 480;
    /**
     * The world is three camera screens in each direction, 2160 by 1440, and the camera is bounded
     * to it.
     */
    public static final int WORLD_WIDTH = CAMERA_WIDTH * 3;
    public static final int WORLD_HEIGHT = CAMERA_HEIGHT * 3;

    public static final int MIN_ZOOM_FACTOR = 2;
    public static final int MAX_ZOOM_FACTOR = 1;

    public static final String MAIN_MENU_FLAG = "MainMenuFlag";

    private ZoomCamera camera;
    private SceneWrapper scene;
    private GameDetails gameDetails;
    private float screenRatioX;
    private float screenRatioY;
    private WaitView waitView;
    private CommonTextureProvider commonTextureProvider;
    private BackgroundProvider backgroundProvider;
    /**
     * Set when the next view or the current battle must stay frozen behind an overlay; cleared
     * only in resume.
     */
    private boolean pausing;
    private PauseView pauseView;
    private FontProvider fontProvider;
    private SettingsView settingsView;
    private Settings settings;
    /**
     * Non-null only while a battle result is on screen, which makes resume apply the result
     * instead of just hiding the pause overlay.
     */
    private WonLostView winLostView;
    /**
     * The view now on screen; null until the first goTo finishes its background work.
     */
    private View currentView;

    @Override
    public EngineOptions onCreateEngineOptions() {
        camera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        camera.setBounds(0, 0, WORLD_WIDTH, WORLD_HEIGHT);
        camera.setBoundsEnabled(true);
        EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
                camera);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        return engineOptions;
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Ratios map camera units to device pixels; for example, a 1440 by 960 display gives 2.0
        // on both axes.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenRatioX = displaymetrics.widthPixels / (float)CAMERA_WIDTH;
        screenRatioY = displaymetrics.heightPixels / (float)CAMERA_HEIGHT;
        // The engine is registered with EngineHolder so other code can reach the same instance.
        OnTouchResumingEngine engine = new OnTouchResumingEngine(pEngineOptions, this);
        EngineHolder.update(engine);
        return engine;
    }

    @Override
    public void onCreateResources() {
        fontProvider = new FontProvider(getFontManager(), getTextureManager());
        commonTextureProvider = new CommonTextureProvider(getAssets(), getTextureManager());
        backgroundProvider = new BackgroundProvider(getAssets(),
                getTextureManager(), getVertexBufferObjectManager());
        SoundProvider.getInstance().loadSounds(this, mEngine);
    }

    @Override
    public Scene onCreateScene() {
        // The wait and pause views are built here because goTo and onPause depend on them before
        // any screen is shown.
        this.scene = new SceneWrapper();
        pauseView = new PauseView(camera, this, mEngine);
        waitView = new WaitView(camera, this, backgroundProvider.getStarsBackground());
        return scene.getScene();
    }

    /**
     * Called by {@link OnTouchResumingEngine} when user touches screen on
     * paused game
     */
    @Override
    public void resume() {
        pausing = false;
        // A touch on the result screen both dismisses it and applies the battle's outcome to the
        // map.
        if (winLostView != null) {
            updateMapAfterBattle(winLostView.isVictory());
        } else {
            pauseView.hide();
        }
    }

    private void updateMapAfterBattle(final boolean victory) {
        winLostView.hide();
        winLostView = null;
        waitView.show(scene);
        // Only two outcomes change ownership: a won attack gives the territory to the player, and
        // a lost defence gives it to the enemy. A won defence or a lost attack leaves the
        // territory unchanged.
        IAsyncCallback asyncCallback = new IAsyncCallback() {
            public void workToDo() {
                // The battle is read before the battle table is cleared, so its territory index
                // and factions are still available.
                Battle battle = getStorageManager().getBattleDao().get();
                getStorageManager().getBattleDao().deleteAll();
                if (victory) {
                    if (!battle.isDefence()) {
                        setTerritoryOwnerTo(battle.getTerritoryIndex(),
                                getGameDetails().getPlayerFaction());
                    }
                } else {
                    if (battle.isDefence()) {
                        setTerritoryOwnerTo(battle.getTerritoryIndex(),
                                battle.getEnemyFaction());
                    }
                }
            }

            // The map is opened only after the ownership update has finished, so it shows the new
            // owner.
            public void onComplete() {
                goToMap();
            }
        };
        new AsyncTaskLoader().execute(asyncCallback);
    }

    private void setTerritoryOwnerTo(int territoryIndex, Faction owner) {
        TerritoryDao territoryDao = getStorageManager().getTerritoryDao();
        TerritoryDetails territoryDetails = territoryDao.getByIndex(territoryIndex);
        territoryDetails.setFaction(owner);
        territoryDao.update(territoryDetails);
    }

    @Override
    public void onResumeGame() {
        super.onResumeGame();
        if (isMultiplayer()) {
            startMultiplayerBattle();
        } else {
            // The flag lets a caller force the main menu even when a saved single-player game
            // exists.
            final boolean goToMainMenu = getIntent().getBooleanExtra(MAIN_MENU_FLAG, false);
            if (!goToMainMenu && getStorageManager().getGameDao().hasSavedGame()) {
                continueGame();
            } else {
                goToMainMenu();
            }
        }
    }

    public void startMultiplayerBattle() {
        goTo(new SelectFactionView(camera, this, backgroundProvider.getStarsBackground()), false);
    }

    private void goToMap() {
        goTo(new StrategicView(camera, this, backgroundProvider.getStarsBackground()), false);
    }

    public void attack(Territory territory, int numOfAllyInterceptors, int numOfAllyBombers,
            int numOfAllyDropships, Faction defendAgainst) {
        // The battle is stored first so the battle view can load it, and saving the map's state
        // lets the player return to it.
        createBattle(territory, numOfAllyInterceptors, numOfAllyBombers,
                numOfAllyDropships, defendAgainst);
        goToBattle(true);
    }

    public void goToMainMenu() {
        if (isMultiplayer()) {
            // In multiplayer there is no start menu here, so leaving closes the activity.
            finish();
        } else {
            // Passing true saves the current single-player view before the start screen replaces
            // it.
            goTo(new StartView(camera, this, backgroundProvider.getSplashBackground()), true);
        }
    }

    private void createBattle(Territory territory, int numOfAllyInterceptors,
            int numOfAllyBombers, int numOfAllyDropships, Faction defendAgainst) {
        Battle battle = BattleBuilder.build(territory,
                numOfAllyInterceptors, numOfAllyBombers, numOfAllyDropships, defendAgainst);
        getStorageManager().getBattleDao().saveBattle(battle);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling belongs to the current view; while none is shown yet the key is reported as
        // unhandled.
        return currentView != null ? currentView.onKeyDown(keyCode, event): false;
    }

    private void goToBattle(boolean saveState) {
        BattleView battleView = new BattleView(
                camera, this, backgroundProvider.getStarsBackground());
        goTo(battleView, saveState);
    }
    
    private void goTo(final View view, final boolean saveState) {
        // The wait screen covers the switch until the background work either hides it or the pause
        // overlay takes over.
        waitView.show(scene);
        IAsyncCallback asyncCallback = new IAsyncCallback() {
            public void workToDo() {
                if (currentView != null) {
                    // Multiplayer views never save state, since their battle is kept in the app
                    // object and not in storage.
                    if (saveState && !isMultiplayer()) currentView.saveState();
                    currentView.hide();
                }
                currentView = view;
                currentView.show(scene);
                playMusic(currentView.getMusicThemePath());
                // After a restored battle or a result, the new view opens paused so play does not
                // resume until the player touches the screen.
                if (pausing) {
                    pauseView.show(currentView);
                } else {
                    waitView.hide();
                }
            }

            public void onComplete() {
            }
        };
        new AsyncTaskLoader().execute(asyncCallback);
    }

    @Override
    public void onPause() {
        stopMusic();
        // Only real single-player battles get the pause overlay; tutorial battles and other views
        // just save their state.
        if (!isMultiplayer() && currentView != null) {
            if (currentView instanceof BattleView && !(currentView instanceof TutorialBattle)) {
                pausing = true;
                pauseView.show(currentView);
            }
            currentView.saveState();
        }
        super.onPause();
    }

    public void onRetreat() {
        pausing = true;
        // A retreat is shown as a defeat, so resume will apply it as a lost battle.
        winLostView = new WonLostView(camera, this, mEngine, false);
        winLostView.show(currentView);
    }

    public GameDetails getGameDetails() {
        return gameDetails;
    }

    public FontProvider getFontProvider() {
        return fontProvider;
    }

    public CommonTextureProvider getCommonTextureProvider() {
        return commonTextureProvider;
    }

    @Override
    public void onEvent(ExodusEvent event) {
        switch (event.getType()) {
            // Only battle-over events are handled; every other event type is ignored.
            case BATTLE_OVER:
                battleOver((BattleOverEvent) event);
                break;
        }
    }

    public void battleOver(BattleOverEvent event) {
        // Setting pausing keeps the battle frozen behind the result overlay until the player
        // touches the screen.
        pausing = true;
        winLostView = new WonLostView(
                camera, this, mEngine, event.isVictory());
        winLostView.show(currentView);
    }

    public void showIntro() {
        goTo(new ScrollingView(camera, this, backgroundProvider.getStarsBackground(),
                        new IntroScrollable(this), new Callable() {
                public void call() {
                    selectFaction();
                }
            }, "mfx/strategyTheme.ogg"), false);
    }

    private void selectFaction() {
        // Clearing both tables starts the new campaign without an old battle or save, and the null
        // faction holds until one is chosen.
        getStorageManager().getBattleDao().deleteAll();
        getStorageManager().getGameDao().deleteAll();
        gameDetails = new GameDetails(null);
        goTo(new SelectFactionView(camera, this, backgroundProvider.getStarsBackground()), false);
    }

    public void startNewGame(Faction playerFaction) {
        if (isMultiplayer()) {
            // A multiplayer match builds its battle in memory: both sides start with 500, the
            // camera is centred at 360, 240 with zoom 1, the top-left planet is allied and the
            // bottom-right planet is hostile.
            gameDetails = new GameDetails(playerFaction);
            Battle battle = new Battle();
            battle.setEnemyFaction(Faction.NEUTRAL);
            battle.setMoney(500);
            battle.setEnemyMoney(500);
            battle.setCameraZoomFactor(1);
            battle.setCameraCenterX(CAMERA_WIDTH / 2);
            battle.setCameraCenterY(CAMERA_HEIGHT / 2);
            BattleBuilder.populatePlanets(battle);
            BattleBuilder.findTopLeftPlanet(battle).setAssociation(Association.ALLY);
            BattleBuilder.findBottomRightPlanet(battle).setAssociation(Association.ENEMY);
            List<PlanetDetails> planets = battle.getPlanets();
            // Planets are numbered from 1 in list order, so three planets get ids 1, 2 and 3.
            for (int i = 0; i < planets.size(); i++) {
                planets.get(i).setId(i + 1);
            }
            getApp().setMultiplayerBattle(battle);
            goToBattle(false);
        } else {
            // The new game and its default territories are stored first so continueGame can load
            // them like any saved game.
            getStorageManager().getGameDao().create(new GameDetails(playerFaction));
            getStorageManager().getTerritoryDao().createDefault();
            continueGame();
        }
    }

    public void continueGame() {
        gameDetails = getStorageManager().getGameDao().loadGame();
        if (getStorageManager().getBattleDao().hasCurrentBattle()) {
            // A battle that was still in progress opens paused instead of running at once.
            pausing = true;
            goToBattle(false);
        } else {
            goToMap();
        }
    }

    public void gameWon() {
        gameEnded(true);
    }

    public void gameLost() {
        gameEnded(false);
    }

    private void gameEnded(final boolean victory) {
        // The ending text depends on the player's faction and the result; once it finishes, the
        // save is deleted and the main menu opens.
        goTo(new ScrollingView(camera, this, backgroundProvider.getStarsBackground(),
                        new EndingScrollable(gameDetails.getPlayerFaction(), this, victory),
                        new Callable() {
                public void call() {
                    getStorageManager().getGameDao().deleteAll();
                    goToMainMenu();
                }
            }, "mfx/introTheme.ogg"), false);
    }

    public String getResourceText(int resourceCode, String... params) {
        return TextHelper.getResource(getResources(), resourceCode, params);
    }

    public void tutorial() {
        goTo(new TutorialSelectView(camera, this, backgroundProvider.getStarsBackground()), false);
    }

    public void strategyTutorial() {
        // Tutorials use an unsaved game with a fixed human faction, so they do not touch a stored
        // campaign.
        gameDetails = new GameDetails(Faction.HUMANS);
        goTo(new TutorialStrategy(camera, this, backgroundProvider.getStarsBackground()), false);
    }

    public void battleTutorial() {
        gameDetails = new GameDetails(Faction.HUMANS);
        goTo(new TutorialBattleFight(camera, this, backgroundProvider.getStarsBackground()), false);
    }

    public void productionTutorial() {
        gameDetails = new GameDetails(Faction.HUMANS);
        goTo(new TutorialBattleProduction(camera, this, backgroundProvider.getStarsBackground()), false);
    }

    public float getScreenRatioX() {
        return screenRatioX;
    }

    public float getScreenRatioY() {
        return screenRatioY;
    }

    public Settings getSettings() {
        // Settings are loaded from storage on the first call and the same object is returned after
        // that.
        if (settings == null) {
            settings = getStorageManager().getSettingsDao().load();
        }
        return settings;
    }

    public void showSettings(View parentView) {
        // One settings view is created when it is first needed and reused, shown over whichever
        // view opened it.
        if (settingsView == null) {
            settingsView = new SettingsView(camera, this, backgroundProvider.getStarsBackground());
        }
        settingsView.show(parentView);
    }

    public void getFullVersion() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalsavex"));
        startActivity(intent);
    }

    public SharedPreferences getPreferences() {
        // A no-argument overload that returns this activity's private preferences.
        return getPreferences(MODE_PRIVATE);
    }

    public boolean isFreeVersion() {
        // True only when the runtime class is in the package named by the literal, so a subclass
        // declared in another package reports false.
        return getClass().getPackage().getName().equals("com.zalsavex.free");
    }

    public void startMultiplayer() {
        startActivity(new Intent(this, RegisterActivity.class));
        // Finishing after the launch means Back from registration does not return to this
        // activity.
        finish();
    }

    public void pausing(boolean paused) {
        if (paused) {
            // Stopping the engine halts updates and drawing until pausing(false) starts it again.
            mEngine.stop();
        } else {
            mEngine.start();
        }
    }
}
