/*
 * Builds and drives the battle heads-up display: a side panel with a planet build scroller, a
 * rally-point button, a money counter, an area-select toggle and a row of numbered group buttons.
 * Events from the shared EventBus (selection, removal, destruction, capture, area selection)
 * update one selected object and the group buttons. updateHUD then shows or hides the panel parts
 * for that object's type. HUD button presses, group-button taps and scene touches become actions:
 * build orders, area-selection events, camera jumps or a planet rally point. A one-second
 * repeating timer refreshes the money text and, once doMiniMap has been called, the minimap.
 */
package com.zalsavex.free.view.battle;

import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.EngineHolder;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;
import com.zalsavex.free.R;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.common.GameObject;
import com.zalsavex.free.common.Manager;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.event.AreaSelectionCancel;
import com.zalsavex.free.event.AreaSelectionStart;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.SelectionManager;
import com.zalsavex.free.object.ship.PointTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.TargetLineManager;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetControlCenter;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.hud.Button;
import com.zalsavex.free.view.hud.GroupButton;
import com.zalsavex.free.view.hud.GroupButtonListener;
import com.zalsavex.free.view.hud.HudButton;
import com.zalsavex.free.view.hud.SimpleButton;
import com.zalsavex.free.view.hud.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;

public class BattleHudManager extends Manager implements ExodusEventListener,
		GroupButtonListener, IOnSceneTouchListener {
	public static final int BUTTON_VERTICAL_OFFSET = 11;
	public static final int BUTTON_HORIZONTAL_OFFSET = 3;
	public static final int GROUP_BUTTON_GAP_X = 10;
	private HUD hud;
	private MessageManager messageManager;
	private MiniMap miniMap;

	/**
	 * The single object the panel reflects; null when nothing or only an area/group selection is
	 * active.
	 */
	private Selectable<?> selectedObject;
	private ITextureRegion groupBtnTexture;
	private List<GroupButton> groupButtons = new ArrayList<GroupButton>();
	private Sprite hudSprite;
	private Text money;
	private ToggleButton areaSelectBtn;
	private final ZoomCamera camera;
	private PlanetScroller planetScroller;
	private final SelectionManager selectionManager;
	private GroupSelectorManager groupSelectorManager;
	private final TargetLineManager targetLineManager;
	private RallyPointBtn rallyPointBtn;
	/**
	 * Camera center recorded on touch-down while the rally-point button is armed; null when no
	 * armed press is pending.
	 */
	private Vector rallyPointBtnArmedPosition = null;
	private SimpleButton topHudBtn;

	public BattleHudManager(final ZoomCamera camera, final SceneWrapper scene,
			final BattleContext battleContext, final GameContext gameContext,
			final SelectionManager selectionManager, final TargetLineManager targetLineManager) {
		super(scene, null, battleContext, gameContext);
		this.camera = camera;
		this.selectionManager = selectionManager;
		this.targetLineManager = targetLineManager;
		hud = new HUD();

		messageManager = new MessageManager(camera, gameContext);

		groupBtnTexture = TextureHelper.loadTexture(getAssetManager(),
				getTextureManager(), "gfx/hud/groupBtn.png");

		ITextureRegion hudTexture = TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/hud/hud.png");
		// The panel sits at the left edge, centered vertically on the camera height.
		hudSprite = new Sprite(0, (ExodusActivity.CAMERA_HEIGHT - hudTexture.getHeight()) / 2f,
				hudTexture, getVertexBufferObjectManager());
		hud.attachChild(hudSprite);

		topHudBtn = new SimpleButton(TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/hud/hudTop.png"),
				getVertexBufferObjectManager(), null);
		// Placed directly above the panel, so its y is the panel's top minus its own height.
		topHudBtn.setPosition(hudSprite.getX(), hudSprite.getY() - topHudBtn.getHeight());

		rallyPointBtn = new RallyPointBtn(topHudBtn, TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/hud/rallyPoint.png"),
				getVertexBufferObjectManager());

		hud.registerTouchArea(topHudBtn);
		hud.attachChild(topHudBtn);

		ITextureRegion hudMoneyTexture = TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/hud/hudMoney.png");
		Sprite hudMoneySprite = new Sprite(ExodusActivity.CAMERA_WIDTH
				- hudMoneyTexture.getWidth() - 20, 0, hudMoneyTexture,
				getVertexBufferObjectManager());
		hud.attachChild(hudMoneySprite);

		ITextureRegion moneyTexture = TextureHelper.loadTexture(
				getAssetManager(), getTextureManager(), "gfx/hud/money.png");
		Sprite moneySprite = new Sprite(10,
				(hudMoneySprite.getHeight() - moneyTexture.getHeight()) / 2f,
				moneyTexture, getVertexBufferObjectManager());
		hudMoneySprite.attachChild(moneySprite);

		// The text is created with room for five characters, the length of "00000".
		money = new Text(0, 0, gameContext.getFontProvider().getFontSmaller(),
				"", "00000".length(), getVertexBufferObjectManager());
		money.setColor(Color.BLACK);
		money.setPosition(moneySprite.getX() + moneySprite.getWidth() + 5,
				(hudMoneySprite.getHeight() - money.getHeight()) / 2f);
		money.setText(String.valueOf(battleContext.getMoney()));
		hudMoneySprite.attachChild(money);

		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(
				getTextureManager(), 128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The area-select image is cut into one column and two rows, giving the toggle button one
		// tile per state.
		TiledTextureRegion tiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(textureAtlas, this.getAssetManager(),
						"gfx/hud/areaSelect.png", 0, 0, 1, 2);
		textureAtlas.load();

		// The area-select toggle sits directly below the panel; group buttons are later laid out
		// to its right.
		areaSelectBtn = createButton(tiledTextureRegion, hudSprite.getX(),
				hudSprite.getY() + hudSprite.getHeight());

		float scrollerY = BUTTON_VERTICAL_OFFSET;
		// The scroller is inset 3 by 11 inside the panel, 64 wide, and its height is the panel
		// height less the 11 top inset and 10 more at the bottom.
		planetScroller = new PlanetScroller(hud, hudSprite,
				BUTTON_HORIZONTAL_OFFSET, scrollerY,
				64, hudSprite.getHeight() - scrollerY
						- 10, getAssetManager(), getTextureManager(),
				getVertexBufferObjectManager(), gameContext, this);
		hudSprite.attachChild(planetScroller);

		groupSelectorManager = new GroupSelectorManager(groupBtnTexture,
				BUTTON_HORIZONTAL_OFFSET, scrollerY, this, hud, hudSprite,
				gameContext, getVertexBufferObjectManager());

		// Repeats every second for as long as the HUD runs its update handlers.
		hud.registerUpdateHandler(new TimerHandler(1, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						updateInfoDisplayed();
					}
				}));

		subscribeToEvents();
	}

	/**
	 * Takes an existing HUD and message manager and creates none of the panel widgets; only the
	 * collaborators are stored and the event subscriptions made.
	 */
	public BattleHudManager(final ZoomCamera camera, final SceneWrapper scene,
			final BattleContext battleContext,
			final GameContext gameContext, final HUD hud,
			final SelectionManager selectionManager,
			final MessageManager messageManager, final TargetLineManager targetLineManager) {
		super(scene, null, battleContext, gameContext);
		this.camera = camera;
		this.hud = hud;
		this.selectionManager = selectionManager;
		this.messageManager = messageManager;
		this.targetLineManager = targetLineManager;
		subscribeToEvents();
	}

	private void subscribeToEvents() {
		EventBus eventBus = EventBus.getInstance();
		eventBus.addEventListener(this, ExodusEventType.OBJECT_REMOVED);
		eventBus.addEventListener(this, ExodusEventType.OBJECT_DESTROYED);
		eventBus.addEventListener(this, ExodusEventType.OBJECT_SELECTED);
		eventBus.addEventListener(this, ExodusEventType.PLANET_CAPTURED);
		eventBus.addEventListener(this, ExodusEventType.AREA_SELECTED);
		eventBus.addEventListener(this, ExodusEventType.AREA_SELECTION_START);
		eventBus.addEventListener(this, ExodusEventType.AREA_SELECTION_CANCEL);
	}

	/**
	 * Every toggle made here reports presses to this manager, which handles them in pressed.
	 */
	private ToggleButton createButton(final TiledTextureRegion iconTexture,
			final float x, final float y) {
		ToggleButton btn = new ToggleButton(iconTexture,
				getVertexBufferObjectManager(), this);

		btn.setPosition(x, y);
		hud.attachChild(btn);
		hud.registerTouchArea(btn);
		return btn;
	}

	protected void updateInfoDisplayed() {
		money.setText(String.valueOf(battleContext.getMoney()));

		if (miniMap != null) {
			miniMap.update();
		}
	}

	public HUD getHud() {
		return hud;
	}

	/**
	 * Always hides the group selector first. A planet shows the build scroller and enables the
	 * rally-point button; a ship or no selection hides and disables them; any other type leaves
	 * both as they were.
	 */
	private void updateHUD() {
		groupSelectorManager.hide();

		if (selectedObject != null) {
			switch (selectedObject.getType()) {
			case PLANET:
				planetScroller.show();
				rallyPointBtn.enable();
				break;
			case SHIP:
				planetScroller.hide();
				rallyPointBtn.disable();
				break;
			default:
				break;
			}
		} else {
			planetScroller.hide();
			rallyPointBtn.disable();
		}
	}

	public void deselect() {
		selectedObject = null;
		updateHUD();
	}

	/**
	 * PLANET_CAPTURED also comes here, so a captured planet loses the selection like a removed
	 * object.
	 */
	private void objectRemoved(final GameObject<?> gameObject) {
		if (selectedObject == gameObject) {
			selectedObject = null;
			updateHUD();
		}

		updateGroupsObjectRemoved(gameObject);
	}

	private void objectSelected(final Selectable<?> gameObject) {
		// Any single selection ends an area selection; this manager also listens for that cancel
		// event and releases the area button on it.
		new AreaSelectionCancel().dispatch();

		// Reselecting the same object does not rebuild the HUD.
		if (selectedObject != gameObject) {
			selectedObject = gameObject;
			updateHUD();
		}
	}

	@Override
	public void onEvent(ExodusEvent event) {
		switch (event.getType()) {
		case OBJECT_SELECTED:
			objectSelected((Selectable<?>) event.getDetails());
			break;
		case OBJECT_REMOVED:
		case OBJECT_DESTROYED:
		case PLANET_CAPTURED:
			objectRemoved((GameObject<?>) event.getDetails());
			break;
		case AREA_SELECTION_START:
			deselect();
			break;
		// No break follows, so after handling the area selection the case falls into the cancel
		// branch and the area button is released.
		case AREA_SELECTED:
			objectsSelected();
		case AREA_SELECTION_CANCEL:
			areaSelectBtn.setPressed(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Only acts while the rally-point button is armed, and returns true only when a rally point
	 * was actually placed.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean handled = false;
		if (rallyPointBtn.isArmed()) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				// Stores the camera center rather than the touch, so a drag that scrolls the view
				// can be told apart from a tap.
				rallyPointBtnArmedPosition = new Vector(camera.getCenterX(),
						camera.getCenterY());
				break;
			case TouchEvent.ACTION_UP:
				// Ensure screen was not being scrolled
				if (rallyPointBtnArmedPosition != null) {
					Vector current = new Vector(camera.getCenterX(),
							camera.getCenterY());

					// A tap counts only if the camera center moved less than 5 units: down at
					// (400,240) and up at (402,243) gives about 3.6, so the rally point is set; a
					// scroll to (430,240) gives 30 and is ignored.
					if (rallyPointBtnArmedPosition.substractAndReturn(current).magnitude() < 5) {
						rallyPointBtn.disarm();
						if (selectedObject != null&& selectedObject.getType() == ObjectType.PLANET) {
							float touchX = pSceneTouchEvent.getX();
							float touchY = pSceneTouchEvent.getY();
							Vector rallyPoint = new Vector(touchX, touchY);
							
							Planet planet = (Planet) selectedObject;
							planet.setRallyPoint(rallyPoint);
							
							targetLineManager.show(Arrays.asList(new Selectable[] { planet }), new PointTarget(rallyPoint), Color.YELLOW);
							
							rallyPointBtnArmedPosition = null;
							handled = true;
							// Leaves the switch here, so the reset below is skipped because it was
							// already done.
							break;
						}
					}
					// Clears the stored position when the up event is not used as a rally tap, so
					// the next press starts fresh.
					rallyPointBtnArmedPosition = null;
				}
				break;
			default:
				break;
			}
		}

		return handled;
	}

	/**
	 * Deferred to the engine update thread. It drops the single selection, copies the selection
	 * manager's list, and opens the group selector only if that list has entries.
	 */
	private void objectsSelected() {
		EngineHolder.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				selectedObject = null;
				updateHUD();

				List<Selectable> selectedObjects = new ArrayList<Selectable>(
						selectionManager.getSelectedObjects());
				if (selectedObjects.size() > 0) {
					groupSelectorManager.activate(selectedObjects);
				}
			}
		});
	}

	@Override
	public void pressed(final Button button) {
		if (button == areaSelectBtn) {
			if (areaSelectBtn.isActive()) {
				new AreaSelectionStart().dispatch();
			} else {
				new AreaSelectionCancel().dispatch();
			}

		} else if (button instanceof HudButton) {
			if (selectedObject != null) {
				switch (selectedObject.getType()) {
				case PLANET:
					processPlanetCommand((HudButton) button);
					break;
				default:
					break;
				}
			}
		} else if (button instanceof GroupButton) {
			deselect();
			new AreaSelectionCancel().dispatch();
			selectionManager.objectsSelected(((GroupButton) button)
					.getSelectedObjects());
		}
	}

	@Override
	public void doubleTap(final GroupButton button) {
		List<Selectable> selectedObjects = button.getSelectedObjects();

		if (selectedObjects != null && !selectedObjects.isEmpty()) {
			focusOn(selectedObjects.get(0));
		}
	}

	/**
	 * Moves the camera by the gap between centers: camera at (400,240) and object at (1000,500)
	 * shifts it by (600,260).
	 */
	private void focusOn(final Selectable selectable) {
		float cameraCenterX = camera.getCenterX();
		float cameraCenterY = camera.getCenterY();

		float objectCenterX = selectable.getCenterX();
		float objectCenterY = selectable.getCenterY();

		float dX = objectCenterX - cameraCenterX;
		float dY = objectCenterY - cameraCenterY;

		camera.offsetCenter(dX, dY);
	}

	/**
	 * Asks the planet's control center whether the item can be queued, then shows a message for a
	 * full queue or full structures. An allowed item is queued only when getMoney with its build
	 * cost returns true; otherwise an insufficient-resources message is shown.
	 */
	private void processPlanetCommand(final HudButton button) {
		BuildableType buildableType = button.getBuildableType();
		PlanetControlCenter planetControlCenter = ((Planet) selectedObject)
				.getControlCenter();

		PlanetControlCenter.BuildQueueStatus queueStatus = planetControlCenter
				.canBuild(buildableType);

		switch (queueStatus) {
		case CAN_BUILD:
			if (!battleContext.getMoney(buildableType.getBuildCost())) {
				messageManager.showMessage(gameContext
						.getResourceText(R.string.insufficient_resources));
			} else {
				planetControlCenter.addToBuildQueue(buildableType);
			}
			break;
		case FULL:
			messageManager.showMessage(gameContext
					.getResourceText(R.string.cannot_build_queue_full));
			break;
		case STRUCTURES_FULL:
			messageManager.showMessage(gameContext
					.getResourceText(R.string.cannot_build_structures_full));
			break;
		default:
			break;
		}
	}

	/**
	 * Until this runs miniMap stays null and the timer skips its update.
	 */
	public void doMiniMap() {
		miniMap = new MiniMap(hud, camera, scene, battleContext, gameContext);
	}

	/**
	 * Reuses the button with this index or creates it; only a new button triggers a relayout.
	 * Either way the group's objects are replaced and the group selector is closed.
	 */
	public void setGroup(final int index, final List<Selectable> selectedObjects) {
		GroupButton groupButton = getGroupButtonByIndex(index);

		if (groupButton == null) {
			groupButton = createGroupButton(index);
			positionGroupButtons();
		}
		groupButton.setSelectedObjects(selectedObjects);
		groupSelectorManager.hide();
	}

	/**
	 * Sorts the buttons with their own ordering, then places them in a row right of the area
	 * button, 10 apart with a 64-unit step per slot. With the area button at x=0 and 64 wide,
	 * slots 0 and 1 land at 74 and 148. Each is centered vertically on the area button.
	 */
	private void positionGroupButtons() {
		Collections.sort(groupButtons);
		for (int i = 0; i < groupButtons.size(); i++) {
			GroupButton groupButton = groupButtons.get(i);
			groupButton.setPosition(areaSelectBtn.getX()
					+ areaSelectBtn.getWidth() + GROUP_BUTTON_GAP_X + i
					* (64 + GROUP_BUTTON_GAP_X), areaSelectBtn.getY()
					+ (areaSelectBtn.getHeight() - groupButton.getHeight()) / 2);
		}
	}

	/**
	 * Registers and attaches the button and adds it to the list but leaves it unpositioned;
	 * setGroup lays it out afterwards.
	 */
	protected GroupButton createGroupButton(final int index) {
		GroupButton groupButton = new GroupButton(index, groupBtnTexture,
				gameContext.getFontProvider().getFontSmall(), Color.WHITE,
				getVertexBufferObjectManager(), this, gameContext);

		hud.registerTouchArea(groupButton);
		hud.attachChild(groupButton);
		groupButtons.add(groupButton);

		return groupButton;
	}

	private GroupButton getGroupButtonByIndex(final int index) {
		for (GroupButton groupButton : groupButtons) {
			if (groupButton.getIndex() == index) {
				return groupButton;
			}
		}
		return null;
	}

	/**
	 * Runs on the update thread and acts only for ships. The ship is taken out of every group.
	 * Emptied groups are collected first and removed after the loop, because removing from
	 * groupButtons while iterating it would break the iteration. The relayout then closes any gaps
	 * left in the row.
	 */
	private void updateGroupsObjectRemoved(final GameObject<?> gameObject) {
		EngineHolder.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (gameObject.getType() == ObjectType.SHIP) {
					Ship ship = (Ship) gameObject;
					List<GroupButton> forRemoval = new ArrayList<GroupButton>();
					for (GroupButton groupButton : groupButtons) {
						groupButton.remove(ship);
						if (groupButton.getSelectedObjects().isEmpty()) {
							forRemoval.add(groupButton);
						}
					}
					for (GroupButton groupButton : forRemoval) {
						removeGroup(groupButton);
					}
					positionGroupButtons();
				}
			}
		});
	}

	/**
	 * Drops the button from the list, its touch area and the HUD scene, so it neither draws nor
	 * takes touches.
	 */
	private void removeGroup(final GroupButton groupButton) {
		groupButtons.remove(groupButton);
		hud.unregisterTouchArea(groupButton);
		hud.detachChild(groupButton);
	}

	/**
	 * Returns the live list, not a copy; changes made through it affect the layout and removal
	 * logic here.
	 */
	public List<GroupButton> getGroupButtons() {
		return groupButtons;
	}

	public MiniMap getMiniMap() {
		return miniMap;
	}

	public Sprite getHudSprite() {
		return hudSprite;
	}

	public PlanetScroller getPlanetScroller() {
		return planetScroller;
	}

	public Text getMoney() {
		return money;
	}

	public ToggleButton getAreaSelectBtn() {
		return areaSelectBtn;
	}

	public GroupSelectorManager getGroupSelectorManager() {
		return groupSelectorManager;
	}

	public RallyPointBtn getRallyPointBtn() {
		return rallyPointBtn;
	}
}
