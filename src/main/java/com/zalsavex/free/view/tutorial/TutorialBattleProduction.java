/*
 * Sets up and scripts the production tutorial battle: loadBattle leaves 10000 money, no ships and
 * a single ally planet at (360, 240), and the numbered step methods then walk the player through
 * camera controls, the minimap, the build buttons, ship orders, area selection and rally points.
 * Each plain step shows one tutorial_production_N text. Steps that animate or wait run their work
 * on an AsyncTaskLoader and call the matching "a" step from onComplete, so that step's message
 * appears only after the work ends. Steps share the allyPlanet and dropship fields, so step1 must
 * run before any step that uses allyPlanet, and step19a before any step that uses dropship.
 */
package com.zalsavex.free.view.tutorial;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.async.AsyncTaskLoader;
import com.zalsavex.free.async.IAsyncCallback;
import com.zalsavex.free.battle.BattleBuilder;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.event.ObjectSelectedEvent;
import com.zalsavex.free.object.ship.PointTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetType;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.view.hud.HudButton;

import java.util.List;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class TutorialBattleProduction extends TutorialBattle {

	private Planet allyPlanet;
	private Ship dropship;

	public TutorialBattleProduction(ZoomCamera camera, GameContext context, Background background) {
		super(camera, context, background);
	}

	@Override
	protected Battle loadBattle() {
		// Ships and planets from the base battle are dropped, so the planet scroller and ship
		// counts below depend only on this one ally planet.
		final Battle battle = super.loadBattle();

		battle.setMoney(10000);

		battle.getShips().clear();
		final List<PlanetDetails> planets = battle.getPlanets();
		planets.clear();
		planets.add(new PlanetDetails(Association.ALLY, Planet.INCOME, Planet.BUILD_UNITS, PlanetType.TYPE_1, 360, 240));
		BattleBuilder.populatePlanets(battle);

		return battle;
	}

	/**
	 * Linear search over the planet scroller's buttons by buildable type; a missing type throws
	 * rather than returning null, so a step can never point at nothing.
	 */
	private HudButton getButtonFor(final BuildableType buildableType) {
		final List<HudButton> buttons = hudManager.getPlanetScroller().getButtons();
		for (final HudButton hudButton : buttons)
			if (hudButton.getBuildableType() == buildableType)
				return hudButton;

		throw new RuntimeException("Battle tutorial. Button not found! BuildableType=" + buildableType);
	}

	////////////          step methods

	private void step1() {
		displayMessage(R.string.tutorial_production_1);
		// If several planets were ally the last one found would win, but loadBattle creates
		// exactly one.
		final List<Planet> planets = battleContext.getPlanets();
		for (final Planet planet : planets) {
			if (planet.getInfo().getAssociation() == Association.ALLY)
				allyPlanet = planet;
		}
	}

	private void step2() {
		displayMessage(R.string.tutorial_production_2);
	}

	private void step3() {

		// Camera tour run off the caller's thread with 10 ms ticks; any exception, including an
		// interrupt, silently ends the tour and onComplete still follows.
		final IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				// scroll camera right, zoom out and in, then back to original position
				try {
					// starting point
					final float x = camera.getCenterX();

					// scroll
					final float dX = 400;
					final long sleepTime = 10;
					final float scrollSpeed = 5;
					while (camera.getCenterX() < x + dX) {
						// A negative distance of 5 per tick moves the centre right until it is 400
						// past the start, about 80 ticks.
						onScroll(null, 0, -scrollSpeed, -scrollSpeed);
						Thread.sleep(sleepTime);
					}

					// zoom out
					float delta = 0;
					final float deltaStep = 0.02f;
					onPinchZoomStarted(null, null);
					// The factor passed grows smaller each tick (1, 0.98, 0.96, ...) until the
					// camera zoom drops to 0.5 or below.
					while (camera.getZoomFactor() > 0.5f) {
						onPinchZoom(null, null, 1 - delta);
						delta += deltaStep;
						Thread.sleep(sleepTime);
					}

					// zoom in
					delta = 0;
					onPinchZoomStarted(null, null);
					// Mirror of the zoom-out loop with factors 1, 1.02, 1.04, ... until the zoom
					// reaches 1 again.
					while (camera.getZoomFactor() < 1f) {
						onPinchZoom(null, null, 1 + delta);
						delta += deltaStep;
						Thread.sleep(sleepTime);
					}

					// scroll backwards
					while (camera.getCenterX() > x) {
						onScroll(null, 0, scrollSpeed, scrollSpeed);
						Thread.sleep(sleepTime);
					}

				} catch (final Exception e) {}
			}

			@Override
			public void onComplete() {
				step3a();
			}
		};

		new AsyncTaskLoader().execute(callback);
	}

	private void step3a() {
		displayMessage(R.string.tutorial_production_3, hudManager.getMiniMap().getMiniMapSprite());
	}

	private void step4() {
		displayMessage(R.string.tutorial_production_4);

		// Blinks the minimap: hidden for one second, then shown again, with nothing to do
		// afterwards.
		final IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				try {
					hudManager.getMiniMap().hide();
					Thread.sleep(1000);
					hudManager.getMiniMap().show();
				} catch (final Exception e) {}
			}

			@Override
			public void onComplete() {}
		};

		new AsyncTaskLoader().execute(callback);
	}

	private void step5() {
		displayMessage(R.string.tutorial_production_5, allyPlanet);
		// Selecting the planet puts its build buttons in the HUD, which step6 to step15 look up.
		new ObjectSelectedEvent(allyPlanet).dispatch();
	}

	private void step6() {
		displayMessage(R.string.tutorial_production_6, hudManager.getHudSprite());
	}

	private void step7() {
		final HudButton button = getButtonFor(ShipType.INTERCEPTOR);
		// The interceptor's info popup stays open until step8 hides it.
		button.getObjectInfoPopup().show(button);
		displayMessage(R.string.tutorial_production_7);
	}

	private void step8() {
		final HudButton button = getButtonFor(ShipType.INTERCEPTOR);
		button.getObjectInfoPopup().hide();
		displayMessage(R.string.tutorial_production_8, button);
	}

	private void step9() {
		displayMessage(R.string.tutorial_production_9, getButtonFor(ShipType.BOMBER));
	}

	private void step10() {
		displayMessage(R.string.tutorial_production_10, getButtonFor(ShipType.DROPSHIP));
	}

	private void step11() {
		displayMessage(R.string.tutorial_production_11);

		// scroll to structures
		hudManager.getPlanetScroller().onScroll(null, 0, 0, -1000);
	}

	private void step12() {
		displayMessage(R.string.tutorial_production_12, getButtonFor(StructureType.CANNON));
	}

	private void step13() {
		displayMessage(R.string.tutorial_production_13, getButtonFor(StructureType.MINE));
	}

	private void step14() {
		displayMessage(R.string.tutorial_production_14, getButtonFor(StructureType.FACTORY));
	}

	private void step15() {
		displayMessage(R.string.tutorial_production_15);
	}

	private void step16() {
		// simulate user to build ships
		hudManager.pressed(getButtonFor(ShipType.BOMBER));
		hudManager.pressed(getButtonFor(ShipType.BOMBER));
		hudManager.pressed(getButtonFor(ShipType.BOMBER));
		hudManager.pressed(getButtonFor(ShipType.DROPSHIP));

		// The presses may have re-registered touch areas, so they are cleared again to keep
		// touches going to the tutorial messages.
		tutorialHelper.unregisterTouchAreas();
		displayMessage(R.string.tutorial_production_16, allyPlanet);
	}

	private void step17() {
		displayMessage(R.string.tutorial_production_17, hudManager.getMoney());
	}

	private void step18() {
		displayMessage(R.string.tutorial_production_18);
	}

	private void step19() {
		// Overwrites the control centre's private baseBuildUnits through reflection to speed up
		// building of the queued ships.
		tutorialHelper.setFieldValue(allyPlanet.getControlCenter(), "baseBuildUnits", 5000);

		final IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				try {
					// Polls every 100 ms until four ally ships exist; touch areas are cleared on
					// each pass, so any that reappear while ships are built are removed again.
					while (battleContext.getAllyShips().size() < 4) {
						tutorialHelper.unregisterTouchAreas();
						Thread.sleep(100);
					}
				} catch (final Exception e) {}
			}

			@Override
			public void onComplete() {
				tutorialHelper.unregisterTouchAreas();
				step19a();
			}
		};

		new AsyncTaskLoader().execute(callback);
	}

	private void step19a() {
		// Throws if no dropship was built, so this must run after the wait in step19.
		dropship = findAllyShip(ShipType.DROPSHIP);
		displayMessage(R.string.tutorial_production_19, dropship);
		new ObjectSelectedEvent(dropship).dispatch();
	}

	private void step20() {
		final IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				try {
					// Orders the current selection to a point 300 left of and 200 above the
					// planet, then waits 4 s before step20a.
					shipsManager.giveOrder(new PointTarget(new Vector(allyPlanet.getX() - 300, allyPlanet.getY() - 200)));
					Thread.sleep(4000);
				} catch (final Exception e) {}
			}

			@Override
			public void onComplete() {
				step20a();
			}
		};

		new AsyncTaskLoader().execute(callback);
	}

	private void step20a() {
		displayMessage(R.string.tutorial_production_20, hudManager.getAreaSelectBtn());
	}

	private void step21() {		
		final IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				try {
					// touch down to start area selection
					final float x = allyPlanet.getX();
					final float y = 50;
					// Area selection begins 50 above the planet's centre.
					areaSelection.processAreaSelect(TouchEvent.obtain(allyPlanet.getX(),
							allyPlanet.getY() - 50, TouchEvent.ACTION_DOWN, 0, null));

					// draw area select lines
					for (int i = 0; i < 300; i++) {
						// 300 move events draw a diagonal from (planet x, 50) to (planet x + 299,
						// 349), one unit per millisecond.
						areaSelection.processAreaSelect(TouchEvent.obtain(i + x, i + y, TouchEvent.ACTION_MOVE, 0, null));
						Thread.sleep(1);
					}

					// release
					areaSelection.processAreaSelect(TouchEvent.obtain(0, 0, TouchEvent.ACTION_UP, 0, null));

				} catch (final Exception e) {}
			}

			@Override
			public void onComplete() {
				step21a();
			}
		};

		new AsyncTaskLoader().execute(callback);
	}

	private void step21a() {
		// The first group selector button is both the target here and the button step22 presses.
		displayMessage(R.string.tutorial_production_21, hudManager.getGroupSelectorManager().getButtons()[0]);
	}

	private void step22() {
		// simulate user to click on group button
		hudManager.getGroupSelectorManager().getButtons()[0].press();
		displayMessage(R.string.tutorial_production_22, hudManager.getGroupButtons().get(0));
	}

	private void step23() {
		displayMessage(R.string.tutorial_production_23);
	}

	private void step24() {
		final IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				try {
					// Sends the selection 200 left of and 200 below the planet and waits 4 s
					// before step24a.
					shipsManager.giveOrder(new PointTarget(new Vector(allyPlanet.getX() - 200, allyPlanet.getY() + 200)));
					Thread.sleep(4000);
				} catch (final Exception e) {}
			}

			@Override
			public void onComplete() {
				step24a();
			}
		};

		new AsyncTaskLoader().execute(callback);
	}

	private void step24a() {
		// The planet is reselected so the rally point button shown in the message belongs to it.
		new ObjectSelectedEvent(allyPlanet).dispatch();
		displayMessage(R.string.tutorial_production_24, hudManager.getRallyPointBtn());
	}

	private void step25() {
		displayMessage(R.string.tutorial_production_25);
	}

	private void step26() {
		displayMessage(R.string.tutorial_production_26);
	}

	///////////      helper methods

	private Ship findAllyShip(final ShipType shipType) {
		final List<Ship> ships = battleContext.getAllyShips();
		for (final Ship ship : ships) {
			if (ship.getInfo().getType() == shipType)
				return ship;
		}

		throw new RuntimeException("Battle Tutorial! Ship not found.");
	}

	/////////////    util methods

	@Override
	protected String getResourcenamePart() {
		return "tutorial_production_";
	}
}
