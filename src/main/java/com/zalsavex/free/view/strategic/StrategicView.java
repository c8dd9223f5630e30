/*
 * Runs the strategic map screen. show() first loads textures and the attack dialog, then creates
 * 22 neutral territories, applies the stored owners and attaches territories and faction logos. It
 * then builds the top console and the hidden wait indicator, creates the TurnManager and science
 * view, shows the scene and checks for a win or loss. Touching a territory goes through canAttack
 * and the attack dialog, and GameDetails limits the player to one attack per turn. Ending a turn
 * needs a confirmation whose token comes back through ok(), and the turn itself runs as work
 * handed to AsyncTaskLoader.
 */
package com.zalsavex.free.view.strategic;

import android.view.KeyEvent;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;
import com.zalsavex.free.R;
import com.zalsavex.free.async.AsyncTaskLoader;
import com.zalsavex.free.async.IAsyncCallback;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.map.TerritoryNeighboursMapper;
import com.zalsavex.free.map.TurnManager;
import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.TerritoryDetails;
import com.zalsavex.free.view.ConfirmationDialog;
import com.zalsavex.free.view.MenuItem;
import com.zalsavex.free.view.MenuSupportingView;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;
import com.zalsavex.free.view.science.ScienceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class StrategicView extends MenuSupportingView implements ConfirmationDialog.ConfirmationDialogListener, Territory.TerritoryTouchListener {

	/**
	 * Used both as the x offset of the underline sprite and as the right margin left after the two
	 * console buttons.
	 */
	public static final int UNDERLINE_PADDING = 15;

	/**
	 * Size of the territories array, so stored territory indices must fall in 0..21 or
	 * updateFromDB indexes past the array.
	 */
	public static final int NUMBER_OF_TERRITORIES = 22;
	
	/**
	 * In the free version, ending a turn is allowed only while the player owns at most this many
	 * territories; with 3 the full-version view is shown instead.
	 */
	public static final int NUMBER_OF_PLAYERS_TERRITORIES_IN_FREE_VERSION = 2;
	
	/**
	 * Passed to the confirmation dialog and compared in ok() so that only the end-turn
	 * confirmation starts a turn.
	 */
	private static final String END_TURN_CONFIRMED_TOKEN = "EndTurnConfirmedToken";
	
	/**
	 * Height of the console rectangle and also the y position of the underline sprite drawn just
	 * below it.
	 */
	public static final int CONSOLE_HEIGHT = 80;

	private static final int CONSOLE_BUTTON_PADDING = 10;
	
	protected Rectangle console;
	
	protected Text fuelUnits;
	
	protected SimpleButton nextTurnBtn;
	
	protected Text sciencePoints;
	
	protected SimpleButton scienceBtn;

	/**
	 * Holds one hexagon texture per faction, NEUTRAL included; the whole map is handed to every
	 * Territory in createTerritory.
	 */
	private Map<Faction, ITextureRegion> factionTerritoryTextures = new HashMap<Faction, ITextureRegion>();
	
	private ITextureRegion markedForAttackedTexture;
	
	private TurnManager turnManager;
	
	private Sprite progressSprite;
	
	private Text progressText;
	
	/**
	 * Holds one logo per non-neutral faction; getFactionLogo searches this list.
	 */
	private List<FactionLogo> factionLogos = new ArrayList<FactionLogo>();
	
	protected TerritoryAttackDialog territoryAttackDialog;
	
	protected ScienceView scienceView;
	
	protected MessageManager messageManager;
	
	/**
	 * Slot i holds the territory with index i, filled by createTerritories before updateFromDB
	 * writes owners into it.
	 */
	protected Territory[] territories = new Territory[NUMBER_OF_TERRITORIES];
	
	public StrategicView(ZoomCamera camera, GameContext gameContext, Background background) {
		super(camera, gameContext, background, "mfx/strategyTheme.ogg");
	}

	@Override
	public void show(SceneWrapper parentScene) {
		createMessageManager();
		
		loadResources();
		
		createTerritories();
		
		updateFromDB();
		
		showSprites();
		
		showConsole();

		createWaitTurn();

		turnManager = new TurnManager(territories, gameContext.getGameDetails().getPlayerFaction(), this);
		
		createScienceView();
		
		super.show(parentScene);
		
		checkWinningConditions();
		
		// A HUD is created only when the camera has none, so an existing HUD is kept.
		if(camera.getHUD() == null) {
			camera.setHUD(new HUD());
		}

	}

	protected void createMessageManager() {
		this.messageManager = new MessageManager(camera, gameContext);
	}

	/**
	 * A non-neutral faction whose neighbour index set is empty counts as out of the game. When the
	 * player's faction is out, gameLost is called and the method returns at once, so gameWon can't
	 * also fire. The player wins only when no other non-neutral faction still has a non-empty set.
	 */
	private void checkWinningConditions() {
		boolean enemyHasTerritory = false;
		for(Faction faction : Faction.values()) {
			if(faction != Faction.NEUTRAL) {
				Set<Integer> neighbourIndicies = TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, faction);
				if(neighbourIndicies.size() == 0) {
					//faction not in game
					if(faction == gameContext.getGameDetails().getPlayerFaction()) {
						//player has lost
						((ExodusActivity)gameContext).gameLost();
						return;
					}
				} else {
					//faction still in game
					if(faction != gameContext.getGameDetails().getPlayerFaction()) {
						enemyHasTerritory = true;
					}
				}
			}
		}
		
		// With one enemy faction whose set is empty and a player whose set is not,
		// enemyHasTerritory stays false and gameWon is called.
		if(!enemyHasTerritory) {
			((ExodusActivity)gameContext).gameWon();
		}
		
	}

	protected void createScienceView() {
		this.scienceView = new ScienceView(camera, gameContext, (Background) getBackground(), this, this.messageManager);
	}

	protected void createWaitTurn() {
		// The spinner and its text start hidden; nextTurnConfirmed shows them while a turn is
		// processed.
		progressSprite = new Sprite(0, 0, TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/loading.png"), getVertexBufferObjectManager());
		progressText = new Text(0, 0, gameContext.getFontProvider().getFontSmall(), gameContext.getResourceText(R.string.please_wait), getVertexBufferObjectManager());
		progressSprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
		progressSprite.setScale(0.6f);
		progressSprite.setVisible(false);
		progressText.setVisible(false);
		float padding = 10f;
		// Centres the spinner, the padding and the text as one group: with a sprite 64 wide and
		// text 200 wide, half is (64+200+10)/2 = 137, so the sprite starts 137 left of the camera
		// centre.
		float halfOfTotalWidth = (progressSprite.getWidth() + progressText.getWidth() + padding) / 2f;
		// Reads console.getHeight(), so showConsole must already have run.
		progressSprite.setPosition(camera.getCenterX() - halfOfTotalWidth, (console.getHeight() - progressSprite.getHeight()) / 2f);
		progressText.setPosition(progressSprite.getX() + progressSprite.getWidth() + padding, progressSprite.getY() + (progressSprite.getHeight() - progressText.getHeight()) / 2f);
		attachChild(progressText);
		attachChild(progressSprite);
	}

	protected void showConsole() {
		Sprite underlineSprite = new Sprite(UNDERLINE_PADDING, CONSOLE_HEIGHT, gameContext.getCommonTextureProvider().getUnderlineTexture(), getVertexBufferObjectManager());
		attachChild(underlineSprite);
		
		console = new Rectangle(0, 0, ExodusActivity.CAMERA_WIDTH, CONSOLE_HEIGHT, getVertexBufferObjectManager());
		// The rectangle's own fill is fully transparent; it serves as the container that positions
		// the icons and buttons.
		console.setAlpha(0);
		attachChild(console);
		
		Sprite scienceIcon = new Sprite(0,0,TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/map/science_icon.png"), getVertexBufferObjectManager()); 
		scienceIcon.setPosition(30,(console.getHeight() - scienceIcon.getHeight()) / 2f);
		console.attachChild(scienceIcon);
		
		// The five-character text sets the width used to place the fuel icon after it;
		// updateConsole then writes the real value.
		this.sciencePoints = new Text(0, 0, gameContext.getFontProvider().getFont(), "00000", getVertexBufferObjectManager());
		sciencePoints.setPosition(scienceIcon.getX() + scienceIcon.getWidth() + 5, (console.getHeight() - sciencePoints.getHeight()) / 2f);
		console.attachChild(sciencePoints);
		
		Sprite fuelIcon = new Sprite(0,0,TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/map/fuel_icon.png"), getVertexBufferObjectManager()); 
		fuelIcon.setPosition(sciencePoints.getX() + sciencePoints.getWidth() + 10,(console.getHeight() - fuelIcon.getHeight()) / 2f);
		console.attachChild(fuelIcon);
		
		// The constructor position is replaced on the next line.
		this.fuelUnits = new Text(50, 42, gameContext.getFontProvider().getFont(), "00000", getVertexBufferObjectManager());
		fuelUnits.setPosition(fuelIcon.getX() + fuelIcon.getWidth() + 5, (console.getHeight() - fuelUnits.getHeight()) / 2f);
		console.attachChild(fuelUnits);
		
		ITextureRegion scienceTexture = TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/map/science.png");
		scienceBtn = new SimpleButton(0, 0, 20, gameContext.getResourceText(R.string.science), scienceTexture, gameContext.getFontProvider().getFontSmaller(), Color.WHITE, getVertexBufferObjectManager(), new ButtonListener() {
			
			@Override
			public void pressed(Button button) {
				scienceBtnPressed();
			}
		});
		console.attachChild(scienceBtn);
		registerTouchArea(scienceBtn);
		
		ITextureRegion nextTurnTexture = TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/map/nextTurn.png");
		nextTurnBtn = new SimpleButton(0, 0, 25, gameContext.getResourceText(R.string.end_turn), nextTurnTexture, gameContext.getFontProvider().getFontSmaller(), Color.WHITE, getVertexBufferObjectManager(), new ButtonListener() {
			
			@Override
			public void pressed(Button button) {
				nextTurnBtnPressed();
			}
		});
		// Right-aligns both buttons: with a console 800 wide and buttons 100 wide each, science x
		// = 800-100-100-10-15 = 575 and end turn x = 685, ending at 785 and leaving a 15 margin.
		scienceBtn.setPosition(console.getWidth() - scienceBtn.getWidth() - nextTurnBtn.getWidth() - CONSOLE_BUTTON_PADDING - UNDERLINE_PADDING, (console.getHeight() - scienceBtn.getHeight()) / 2f);
		nextTurnBtn.setPosition(scienceBtn.getX() + scienceBtn.getWidth() + CONSOLE_BUTTON_PADDING, scienceBtn.getY());
		console.attachChild(nextTurnBtn);
		registerTouchArea(nextTurnBtn);
		
		// Replaces the placeholder texts with the current values from GameDetails.
		updateConsole();
	}

	protected void nextTurnBtnPressed() {


		// The full version always asks for confirmation; the free version asks only while the
		// player's territory count is at most NUMBER_OF_PLAYERS_TERRITORIES_IN_FREE_VERSION.
		if(!gameContext.isFreeVersion() || (turnManager.getNumberOfTerritories(gameContext.getGameDetails().getPlayerFaction()) <= NUMBER_OF_PLAYERS_TERRITORIES_IN_FREE_VERSION)) { 
			constructEndTurnConfirmationDialog().show(this);
		} else {
			constructGetFullVersionView().show(this);
		}

	}

	protected ConfirmationDialog constructEndTurnConfirmationDialog() {
		return new ConfirmationDialog(camera, gameContext, gameContext.getResourceText(R.string.end_turn_confirmation), this, END_TURN_CONFIRMED_TOKEN);
	}

	protected GenericGetFullVersionView constructGetFullVersionView() {
		return new GenericGetFullVersionView(camera, gameContext);
	}

	private void showSprites() {
		for(Territory territory : territories) {
			territory.attachAsAChild(this);
			territory.registerTouchArea(this);
		}
		for(Sprite logo : factionLogos) {
			attachChild(logo);
		}
		updatePossibleAttackTargets();
		updateDefeatedFactions();
	}

	/**
	 * Hides the console and shows the spinner, then hands the turn to AsyncTaskLoader. The work
	 * clears the one-attack flag, runs the turn, collects resources and refreshes the console and
	 * logos, and onComplete brings the console back.
	 */
	public void nextTurnConfirmed() {
		console.setVisible(false);
		progressSprite.setVisible(true);
		progressText.setVisible(true);
		
		IAsyncCallback callback = new IAsyncCallback() {
			
			@Override
			public void workToDo() {
				// The flag is cleared before doTurn so that the player can attack again in the new
				// turn.
				gameContext.getGameDetails().setAttackedInCurrentTurn(false);
				turnManager.doTurn();
				
				collectResources();

				updateConsole();
				
				updateDefeatedFactions();
			}
			
			@Override
			public void onComplete() {
				console.setVisible(true);
				progressSprite.setVisible(false);
				progressText.setVisible(false);
			}
		};
		new AsyncTaskLoader().execute(callback);
	}

	private void updateConsole() {
		GameDetails gameDetails = gameContext.getGameDetails();
		sciencePoints.setText(String.valueOf(gameDetails.getSciencePoints()));
		fuelUnits.setText(String.valueOf(gameDetails.getFuelUnits()));
	}

	/**
	 * Adds the fuel and science of every territory the player owns to GameDetails;
	 * nextTurnConfirmed runs it once per turn, after doTurn has changed owners.
	 */
	private void collectResources() {
		GameDetails gameDetails = gameContext.getGameDetails();
		for(Territory territory : territories) {
			if(territory.getOwner() == gameContext.getGameDetails().getPlayerFaction()) {
				gameDetails.addFuelUnits(territory.getFuelUnits());
				gameDetails.addSciencePoints(territory.getSciencePoints());
			}
		}
	}

	/**
	 * Sets the new owner, pauses the calling thread for 600 ms and ignores any interruption. It
	 * then recomputes attack markers, defeated logos and win or loss.
	 */
	public void territoryCaptured(Territory territory, Faction newOwner) {
		territory.setOwner(newOwner);
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {}
		updatePossibleAttackTargets();
		updateDefeatedFactions();
		checkWinningConditions();
	}

	/**
	 * Territories that can be attacked get the attack texture; all others are cleared by passing
	 * nulls.
	 */
	private void updatePossibleAttackTargets() {
		for(Territory territory : territories) {
			if(canAttack(territory)) {
				territory.setMarkedAsTarget(markedForAttackedTexture, getVertexBufferObjectManager());
			} else {
				territory.setMarkedAsTarget(null, null);
			}
		}
	}
	
	public void scienceBtnPressed() {
		scienceView.show(this);
	}

	/**
	 * Fills the texture map that createTerritory gives to each Territory and builds the faction
	 * logos, so it must run before createTerritories and showSprites.
	 */
	private void loadResources() {
		this.markedForAttackedTexture = TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/map/attack_hexagon.png");
		createTerritoryAttackDialog();
		for(Faction faction : Faction.values()) {
			factionTerritoryTextures.put(faction, TextureHelper.loadFactionHexagonTexture(getAssetManager(), getTextureManager(), faction));
			if(faction != Faction.NEUTRAL) {
				factionLogos.add(createFactionLogo(faction));
			}
		}
	} 

	protected void createTerritoryAttackDialog() {
		this.territoryAttackDialog = new TerritoryAttackDialog(camera, gameContext, this, this.messageManager);
	}

	protected FactionLogo createFactionLogo(Faction faction) {
		FactionLogo factionLogo = new FactionLogo(camera, gameContext, faction, this, 0, 0, TextureHelper.loadFactionLogoTexture(getAssetManager(), getTextureManager(), faction), getVertexBufferObjectManager());
		factionLogo.setScale(0.7f);
		return factionLogo;
	}
	
	protected Territory createTerritory(int index, Faction faction) {
		return new Territory(index, faction, factionTerritoryTextures, this, getVertexBufferObjectManager());
	}
	
	/**
	 * Touches on territories the player can't attack are ignored; after one attack this turn a
	 * message is shown instead of the dialog.
	 */
	@Override
	public void touched(Territory territory) {
		if(canAttack(territory)) {
			if(!gameContext.getGameDetails().isAttackedInCurrentTurn()) {
				territoryAttackDialog.show(territory);
			} else {
				messageManager.showMessage(gameContext.getResourceText(R.string.attack_once_per_turn));
			}
		}
	}

	/**
	 * A territory is attackable when the player doesn't own it and its index is among the player's
	 * neighbour indices. If the player borders territories 3 and 5 and an enemy owns 5, territory
	 * 5 is attackable; a player-owned territory is rejected without the lookup.
	 */
	private boolean canAttack(Territory territory) {
		boolean canAttack = false;
		if(territory.getOwner() != gameContext.getGameDetails().getPlayerFaction()) {
			Set<Integer> neighbourIndicies = TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, gameContext.getGameDetails().getPlayerFaction());
			canAttack = neighbourIndicies.contains(territory.getIndex());
		}
		return canAttack;
	}

	/**
	 * Overwrites the NEUTRAL owner for each stored index; territories without a stored row stay
	 * neutral.
	 */
	private void updateFromDB() {
		List<TerritoryDetails> storedTerritories = getStoredTerritories();
		for(TerritoryDetails territoryDetails : storedTerritories) {
			territories[territoryDetails.getIndex()].setOwner(territoryDetails.getFaction());
		}
	}

	protected List<TerritoryDetails> getStoredTerritories() {
		return getStorageManager().getTerritoryDao().queryForAll();
	}

	/**
	 * Marks the logo of each non-neutral faction with an empty neighbour set; it never unmarks a
	 * logo.
	 */
	private void updateDefeatedFactions() {
		for(Faction faction : Faction.values()) {
			if(faction != Faction.NEUTRAL) {
				if(TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, faction).size() == 0) {
					//faction is defeated
					getFactionLogo(faction).markAsDefeated();
				}
			}
		}
	}

	/**
	 * Linear search; returns null for a faction without a logo, which is NEUTRAL since
	 * loadResources skips it.
	 */
	private FactionLogo getFactionLogo(Faction faction) {
		for(FactionLogo factionLogo : factionLogos) {
			if(factionLogo.getFaction() == faction) {
				return factionLogo;
			}
		}
		return null;
	}

	private void createTerritories() {
		for(int i=0; i<NUMBER_OF_TERRITORIES; i++) {
			territories[i] = createTerritory(i, Faction.NEUTRAL);
		}
		
	}

	/**
	 * Sets the attack flag and subtracts the fuel the dialog requires before starting the battle.
	 * It passes null where defendTerritory passes the attacking faction.
	 */
	public void attack(TerritoryAttackDialog territoryAttackDialog) {
		if(!gameContext.getGameDetails().isAttackedInCurrentTurn()) {
			gameContext.getGameDetails().setAttackedInCurrentTurn(true);
			
			gameContext.getGameDetails().substractFuel(territoryAttackDialog.getFuelRequired());
			
			((ExodusActivity)gameContext).attack(territoryAttackDialog.getTerritory(), territoryAttackDialog.getNumOfInterceptors(), territoryAttackDialog.getNumOfBombers(), territoryAttackDialog.getNumOfDropships(), null);

		} else {
			messageManager.showMessage(gameContext.getResourceText(R.string.attack_once_per_turn));
		}

	}

	public void attackPlayersTerritory(Territory territory,
			Faction attackingFaction) {

		// Shows the defence view with a success chance of 100 minus the failure chance, so a
		// failure chance of 30 gives 70.
		new TerritoryUnderAttackView(camera, gameContext, this, 100 - turnManager.calculateAttackFailureChance(territory.getOwner(), attackingFaction), territory, attackingFaction).show(this);
	}

	@Override
	protected MenuItem[] getMenuItems() {
		// The menu entries come from StrategicViewMenu, so adding an entry there also needs a
		// branch in onMenuItemClicked.
		return StrategicViewMenu.values();
	}

	/**
	 * The items are compared by identity, and each clicked item matches at most one branch.
	 */
	@Override
	protected void onMenuItemClicked(MenuItem selectedMenuItem) {
		if(selectedMenuItem == StrategicViewMenu.MAIN_MENU) {
			((ExodusActivity)gameContext).goToMainMenu();
		}
		if(selectedMenuItem == StrategicViewMenu.SETTINGS) {
			((ExodusActivity)gameContext).showSettings(this);
		}
		if(selectedMenuItem == StrategicViewMenu.QUIT) {
			quit();
		}
	}

	@Override
	public void saveState() {
		// Saves the game details first, then the whole territories array.
		getStorageManager().getGameDao().update(gameContext.getGameDetails());
		getStorageManager().getTerritoryDao().save(territories);
	}
	
	@Override
	public void ok(Object[] params) {
		// Null or empty params, or a first element other than the end-turn token, are ignored.
		if(params != null && params.length > 0) {
			if(params[0].equals(END_TURN_CONFIRMED_TOKEN)) {
				nextTurnConfirmed();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Key events go to the science view while it is the child scene, so its own back handling
		// applies.
		if(scienceView != null && getChildScene() == scienceView.getScene()) {
			return scienceView.onKeyDown(pKeyCode, pEvent);
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	/**
	 * Starts the battle with zero interceptors, bombers and dropships and names the attacking
	 * faction.
	 */
	protected void defendTerritory(Territory territory, Faction attackingFaction) {
		((ExodusActivity)gameContext).attack(territory, 0, 0, 0, attackingFaction);
	}

	/**
	 * Lets TurnManager settle the defence without the battle screen.
	 */
	protected void quickBattle(Territory territory, Faction attackingFaction) {
		turnManager.doAutomaticDefenceBattle(territory, attackingFaction);
	}

	/**
	 * Re-reads science points and fuel from GameDetails into the console texts.
	 */
	public void refresh() {
		updateConsole();
	}
	
}
