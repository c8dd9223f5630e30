/*
 * Builds the research screen: a top console with the science point total and a back button, a
 * centred tab that opens the unique-technology view, three bottom tabs for the weapons, ships and
 * structures trees, and a fixed grid of nine science buttons with column labels and connectors.
 * Choosing a tree gives the same nine buttons that tree's technologies and levels; no new buttons
 * are created. Pressing a science button opens the technology detail view, whose research callback
 * spends points through the game details, saves them through the game DAO and refreshes the
 * console and the affected buttons. Hiding the screen refreshes the strategic view.
 */
package com.zalsavex.free.view.science;

import android.view.KeyEvent;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;
import com.zalsavex.free.R;
import com.zalsavex.free.common.SpriteWrapper;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.science.TechnologyLevel;
import com.zalsavex.free.science.TechnologyTree;
import com.zalsavex.free.science.TechnologyType;
import com.zalsavex.free.view.View;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.ButtonListener;
import com.zalsavex.free.view.hud.SimpleButton;
import com.zalsavex.free.view.strategic.StrategicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ScienceView extends View implements ButtonListener,
		TechnologyViewListener {

	/**
	 * Horizontal gap between neighbouring bottom tabs, used both to centre the tab row and to
	 * space each tab.
	 */
	public static final int TAB_PADDING = 20;
	/**
	 * Gap between the bottom tabs and the bottom edge of the camera.
	 */
	public static final int TAB_BOTTOM_PADDING = 10;

	private final StrategicView strategicView;
	private final UniqueView uniqueView;

	private TabButton weaponsTab;
	private TabButton shipsTab;
	private TabButton structuresTab;
	private SimpleButton uniqueTab;

	/**
	 * Nine reusable buttons filled in nested order: index = technology position in its tree times
	 * the number of levels plus the level position, so with three levels the second technology's
	 * first level lands at index 3.
	 */
	private ScienceButton[] scienceButtons;
	private final Text[] columnLabels = new Text[3];
	private Text sciencePoints;

	private TechnologyView technologyView;

	private SimpleButton backBtn;

	/**
	 * Connector sprites, filled once by updateView and then shown or hidden together with the
	 * buttons.
	 */
	private List<Sprite> connectors = new ArrayList<>();

	/**
	 * Set once the connectors exist, so later updateView calls only refresh the point total.
	 */
	boolean connected = false;

	public ScienceView(ZoomCamera camera, GameContext context,
			Background background, StrategicView strategicView, MessageManager messageManager) {
		super(camera, context, background, "mfx/scienceTheme.ogg");
		this.strategicView = strategicView;
		// Tabs must exist before UniqueView is built, since it receives the horizontal centre of
		// each of the three bottom tabs.
		loadTabResources();
		uniqueView = new UniqueView(weaponsTab.getX()+weaponsTab.getWidth()/2, shipsTab.getX()+shipsTab.getWidth()/2, structuresTab.getX()+structuresTab.getWidth()/2,
				camera, this, context, messageManager);
		doTopConsole();
		initButtons();
		for (int i = 0; i < columnLabels.length; i++) {
			columnLabels[i] = createColumnLabel();
		}
		// Opens on the weapons tree, matching the weapons tab being created pressed, and runs
		// updateView for the first time, which creates the connectors. It needs uniqueView, the
		// buttons and the labels to exist already, because showButtonsAndConnectors touches all of
		// them.
		switchToWeapons();
		technologyView = new TechnologyView(camera, context, this, messageManager);
	}

	private void doTopConsole() {
		Sprite underlineSprite = new Sprite(StrategicView.UNDERLINE_PADDING, StrategicView.CONSOLE_HEIGHT,
				gameContext.getCommonTextureProvider().getUnderlineTexture(), this.getVertexBufferObjectManager());
		this.attachChild(underlineSprite);
		Sprite scienceSprite = new Sprite(0, 0, TextureHelper.loadTexture(getAssetManager(), this.getTextureManager(), "gfx/map/science_icon.png"), this.getVertexBufferObjectManager());
		scienceSprite.setPosition(30, (StrategicView.CONSOLE_HEIGHT-scienceSprite.getHeight())/2);
		this.attachChild(scienceSprite);
		// No length is passed, so the five-character placeholder also fixes how many characters
		// this text can later hold.
		sciencePoints = new Text(0, 0, gameContext.getFontProvider().getFont(),
				"00000", this.getVertexBufferObjectManager());
		sciencePoints.setPosition(scienceSprite.getX()+scienceSprite.getWidth()+5, (StrategicView.CONSOLE_HEIGHT-sciencePoints.getHeight())/2);
		this.attachChild(sciencePoints);
		backBtn = new SimpleButton(0, 0, gameContext.getResourceText(R.string.back),
			gameContext.getCommonTextureProvider().getBackBtnTexture(),
			gameContext.getFontProvider().getFontSmaller(), Color.WHITE,
			gameContext.getVertexBufferObjectManager(), this) {

			// Hides this screen on the touch-down itself; the release is not waited for, and other
			// actions are not consumed.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					ScienceView.this.hide();
					return true;
				}
				return false;
			}
		};
		// Right-aligned with the same margin the underline uses, and vertically centred in the
		// console.
		backBtn.setPosition(ExodusActivity.CAMERA_WIDTH-backBtn.getWidth()-StrategicView.UNDERLINE_PADDING, (StrategicView.CONSOLE_HEIGHT-backBtn.getHeight())/2);
		registerTouchArea(backBtn);
		attachChild(backBtn);
	}

	private void initButtons() {
		Map<TechnologyType, ITextureRegion> technologyTextures = new HashMap<TechnologyType, ITextureRegion>();
		// Loads one texture per technology type and shares the map with every science button, so
		// any button can show any technology of any tree.
		for (TechnologyType technologyType : TechnologyType.values()) {
			technologyTextures.put(technologyType, TextureHelper.loadTexture(
					getAssetManager(), getTextureManager(), technologyType.getResourcePath()));
		}
		ITextureRegion tickTexture = TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/science/tick.png");
		ITextureRegion scienceBtnTexture = TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/science/scienceBtn.png");
		// Fixed at nine: updateColumnLabels treats them as three columns of three, reading indices
		// 0, 3 and 6, and addButtonsFromTree writes one per technology and level of the chosen
		// tree.
		scienceButtons = new ScienceButton[9];
		for (int i = 0; i < scienceButtons.length; i++) {
			scienceButtons[i] = new ScienceButton(scienceBtnTexture, tickTexture, technologyTextures, this,  this.getVertexBufferObjectManager());
		}
	}

	private void loadTabResources() {
		ITextureRegion tabTextureRegion = TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/science/tab_button.png");

		// The unique tab sits centred in the top console, not in the bottom tab row, and has no
		// highlighted state of its own.
		uniqueTab = new UniqueButton(gameContext, this);
		uniqueTab.setPosition((ExodusActivity.CAMERA_WIDTH-uniqueTab.getWidth())/2, (StrategicView.CONSOLE_HEIGHT-uniqueTab.getHeight())/2);
		attachChild(uniqueTab);
		registerTouchArea(uniqueTab);

		// Left edge that centres the row of three tabs: with an 800-wide camera and 200-wide tabs
		// it is (800 - (600 + 40)) / 2 = 80, giving tabs at 80, 300 and 520.
		float numberOfTabs = 3, horizontalOffset = (ExodusActivity.CAMERA_WIDTH - (tabTextureRegion
				.getWidth() * numberOfTabs + TAB_PADDING * (numberOfTabs - 1))) / 2;

		weaponsTab = addTab(0, horizontalOffset, gameContext
				.getResourceText(R.string.science_tab_weapons), true,
				tabTextureRegion);
		shipsTab = addTab(1, horizontalOffset, gameContext
				.getResourceText(R.string.science_tab_ships), false,
				tabTextureRegion);
		structuresTab = addTab(2, horizontalOffset, gameContext
				.getResourceText(R.string.science_tab_structures), false,
				tabTextureRegion);
	}

	/**
	 * Matches the pressed button by identity against the stored tabs; any other button leaves the
	 * display unchanged.
	 */
	private void refreshView(Button selectedTab) {
		if (selectedTab == weaponsTab) {
			switchToWeapons();
		} else if (selectedTab == shipsTab) {
			switchToShips();
		} else if (selectedTab == structuresTab) {
			switchToStructures();
		} else if (selectedTab == uniqueTab) {
			switchToUnique();
		}
	}

	/**
	 * Hides the grid, its connectors and labels, and shows the unique-technology view in their
	 * place.
	 */
	private void switchToUnique() {
		showButtonsAndConnectors(false);
	}

	private void switchToStructures() {
		addButtonsFromTree(TechnologyTree.STRUCTURES);
	}

	private void switchToShips() {
		addButtonsFromTree(TechnologyTree.SHIPS);
	}

	private void switchToWeapons() {
		addButtonsFromTree(TechnologyTree.WEAPONS);
	}

	/**
	 * Toggles the grid as a whole, and shows the unique view exactly when the grid is hidden.
	 */
	private void showButtonsAndConnectors(boolean show) {
		for(Sprite connector : connectors) {
			connector.setVisible(show);
		}
		for (ScienceButton scienceButton : scienceButtons) {
			scienceButton.setVisible(show);
			// Each button is unregistered first and registered again only when shown, so hidden
			// buttons stop taking touches.
			scienceButton.unregisterTouchArea(this);
			if(show) {
				scienceButton.registerTouchArea(this);
			}
		}
		for(Text columnLabel : columnLabels) {
			columnLabel.setVisible(show);
		}
		if(show) {
			uniqueView.hide();
		} else {
			uniqueView.show();
		}
	}

	private void addButtonsFromTree(TechnologyTree tree) {
		// Showing first also hides the unique view when coming back from the unique tab.
		showButtonsAndConnectors(true);
		List<TechnologyType> technologies = TechnologyType
				.getByTechnologyTree(tree);
		int index = 0;
		// Each button also receives the current research state of its technology and level from
		// the game details.
		for (TechnologyType technologyType : technologies) {
			for (TechnologyLevel technologyLevel : TechnologyLevel.values()) {
				scienceButtons[index++].displayFor(technologyType, technologyLevel, gameContext.getGameDetails().getTechnologyState(technologyType, technologyLevel));
			}
		}
		updateColumnLabels(tree);
		// Also refreshes the science point total, and on the first call creates the connectors.
		updateView();
	}
	
	@Override
	public void hide() {
		// Refreshes the strategic view each time this screen closes, whether through the back
		// button or the back key.
		super.hide();
		strategicView.refresh();
	}

	private void updateColumnLabels(TechnologyTree tree) {
		List<TechnologyType> technologies = TechnologyType
				.getByTechnologyTree(tree);
		// Reads only the first three technologies of the tree, one per column.
		for (int i = 0; i < 3; i++) {
			columnLabels[i].setText(gameContext.getResourceText(technologies.get(i).getLabelResId()));
			// the first button of each column anchors its label
			SpriteWrapper button = scienceButtons[i*3];
			// Centres the label over the button and places it 5 pixels above the button's top
			// edge.
			columnLabels[i].setPosition(button.getX()+(button.getWidth()-columnLabels[i].getWidth())/2, button.getY()-columnLabels[i].getHeight()-5);
		}
	}

	private Text createColumnLabel() {
		// A capacity of 50 characters bounds the technology names these labels can later show.
		Text label = new Text(0, 0, gameContext.getFontProvider().getFontSmall(), "", 50,
				this.getVertexBufferObjectManager());
		this.attachChild(label);
		return label;
	}

	private TabButton addTab(int index, float offset, String buttonText,
			boolean active, ITextureRegion textureRegion) {
		TabButton tabButton = new TabButton(ColorHelper.BLUE, buttonText, gameContext
				.getFontProvider().getFont(), textureRegion,
				this.getVertexBufferObjectManager(), this);
		tabButton.setPressed(active);
		// x = index * (tab width + TAB_PADDING) + offset; y puts the tab's bottom
		// TAB_BOTTOM_PADDING above the camera's bottom edge.
		tabButton.setPosition(index * textureRegion.getWidth() + offset + index
				* TAB_PADDING,
				ExodusActivity.CAMERA_HEIGHT - textureRegion.getHeight() - TAB_BOTTOM_PADDING);
		this.attachChild(tabButton);
		this.registerTouchArea(tabButton);
		return tabButton;
	}

	private void selectUnselectTab(Button selected, TabButton tabButton) {
		if (tabButton == selected) {
			tabButton.setPressed(true);
		} else {
			tabButton.setPressed(false);
		}
	}

	@Override
	public void pressed(Button button) {
		selectUnselectTab(button, weaponsTab);
		selectUnselectTab(button, shipsTab);
		selectUnselectTab(button, structuresTab);
		refreshView(button);
	}

	public void pressed(ScienceButton button) {
		// Opens the detail view for that button; its research callback comes back to research
		// below.
		technologyView.showFor(button, this);
	}

	@Override
	public void research(TechnologyType technologyType, TechnologyLevel technologyLevel) {
		// With too few points the call does nothing and shows no message.
		if(technologyLevel.getSciencePointsRequired() <= gameContext.getGameDetails().getSciencePoints()) {
			gameContext.getGameDetails().research(technologyType, technologyLevel);
			// The updated game details are saved at once, before the display is refreshed.
			gameContext.getStorageManager().getGameDao().update(gameContext.getGameDetails());
			updateView();
			// Only buttons showing the researched technology re-read their state; the others keep
			// theirs.
			updateButtons(technologyType);
		}
	}

	private void updateButtons(TechnologyType technologyType) {
		for(ScienceButton button : scienceButtons) {
			if(button.getTechnologyType() == technologyType) {
				button.setState(gameContext.getGameDetails().getTechnologyState(technologyType, button.getTechnologyLevel()));
			}
		}

	}

	protected void updateView() {
		// connectors are created once, below the first two buttons of each column
		if(!connected) {
			// Uses the buttons' positions at this moment; afterwards the sprites are only shown or
			// hidden, never moved.
			ITextureRegion connectorTexture = TextureHelper.loadTexture(getAssetManager(), this.getTextureManager(), "gfx/science/technology_button_connector.png");
			addConnector(connectorTexture, scienceButtons[0]);
			addConnector(connectorTexture, scienceButtons[1]);
			addConnector(connectorTexture, scienceButtons[3]);
			addConnector(connectorTexture, scienceButtons[4]);
			addConnector(connectorTexture, scienceButtons[6]);
			addConnector(connectorTexture, scienceButtons[7]);
			connected = true;
		}
		sciencePoints.setText(String.valueOf(gameContext.getGameDetails().getSciencePoints()));
	}

	private void addConnector(ITextureRegion connectorTexture, ScienceButton scienceButton) {
		// The connector's left edge is at the button's horizontal centre and its top at the
		// button's bottom edge.
		Sprite connector = new Sprite(scienceButton.getX()+scienceButton.getWidth()/2, scienceButton.getY()+scienceButton.getHeight(), connectorTexture, this.getVertexBufferObjectManager());
		attachChild(connector);
		connectors.add(connector);
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// While the technology detail view is this scene's child, every key goes to it, so the
		// back key does not close this screen then.
		if (technologyView != null && this.getChildScene() == technologyView.getScene()) {
			return technologyView.onKeyDown(pKeyCode, pEvent);
		}
		// Back hides this screen, which also refreshes the strategic view; other keys fall through
		// to View.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			hide();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public void saveState() {
		
	}

	public SpriteWrapper getScienceButton() {
		return scienceButtons[0];
	}

	public SimpleButton getBackBtn() {
		return backBtn;
	}

}
