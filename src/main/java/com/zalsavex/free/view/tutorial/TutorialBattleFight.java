/*
 * Scripts a battle tutorial. loadBattle sets up a fixed map, and each numbered step method shows a
 * message pointing at a planet, ship or HUD button, pans the camera, or plays out part of the
 * fight by dispatching construction and selection events and giving orders. Planets found in step1
 * are kept in fields that later steps read, so step1 must run before them. Waiting and polling run
 * in workToDo through AsyncTaskLoader, and the next sub-step runs from onComplete, so each chain
 * moves on only after its wait ends.
 */
package com.zalsavex.free.view.tutorial;

import com.zalsavex.free.Callable;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.async.AsyncTaskLoader;
import com.zalsavex.free.async.IAsyncCallback;
import com.zalsavex.free.battle.BattleBuilder;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.event.ConstructionCompletedEvent;
import com.zalsavex.free.event.ObjectSelectedEvent;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetType;
import com.zalsavex.free.storage.Battle;
import com.zalsavex.free.storage.PlanetDetails;
import com.zalsavex.free.storage.PlanetStructure;
import com.zalsavex.free.storage.ShipDetails;
import com.zalsavex.free.view.hud.HudButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TutorialBattleFight extends TutorialBattle {
	private Planet enemyPlanet;
	private Planet neutralPlanet;
	private Planet allyPlanet;
	private Ship dropship;

	public TutorialBattleFight(ZoomCamera camera, GameContext gameContext, Background background) {
		super(camera, gameContext, background);
	}
	
	private void step1() {
		displayMessage(R.string.tutorial_battle_1);
		
		hudManager.getMiniMap().hide();
		
		List<Planet> planets = battleContext.getPlanets();
		// When several planets share an association, the last one in the list is kept; loadBattle
		// adds two ENEMY planets, so enemyPlanet depends on the list's order.
		for (Planet planet : planets) {
			if (planet.getInfo().getAssociation() == Association.ALLY) {
				allyPlanet = planet;
			}
			if (planet.getInfo().getAssociation() == Association.ENEMY) {
				enemyPlanet = planet;
			}
			if (planet.getInfo().getAssociation() == Association.NEUTRAL) {
				neutralPlanet = planet;
			}
		}
	}
	
	/**
	 * Pans the camera sideways on a background task, scrolling 5 units per call and sleeping
	 * sleepTime ms between calls until the centre has moved distance units, then runs callable
	 * from onComplete.
	 */
	private void move(final float distance, final long sleepTime, final boolean forward, final Callable callable) {
		IAsyncCallback asyncCallback = new IAsyncCallback() {
			
			@Override
			public void workToDo() {
				try {
					float from = camera.getCenterX();
					float speed = 5.0f;
					
					if (forward) {
						while (camera.getCenterX() < from + distance) {
							// A negative scroll moves the camera centre to larger x. For example,
							// distance 300 takes about 60 calls and at least 600 ms with a 10 ms
							// sleep, if each call shifts the centre by 5.
							onScroll(null, 0, -speed, -speed);
							Thread.sleep(sleepTime);
						}
					} else {
						while (camera.getCenterX() > from - distance) {
							onScroll(null, 0, speed, speed);
							Thread.sleep(sleepTime);
						}
					}
					
				} catch (Exception e) { }				
			}

			@Override
			public void onComplete() {
				callable.call();
			}
		};
		
		new AsyncTaskLoader().execute(asyncCallback);		
	}

	private void step2() {
		displayMessage(R.string.tutorial_battle_2, allyPlanet);
	}
	
	private void step3() {
		Callable callable = new Callable() {
			@Override
			public void call() {
				step3a();
			}
		};
		// Steps 3 and 4 each pan 300 to the right, and step 5 pans 600 back to the left, which
		// returns the camera to where step 3 began.
		move(300, 10, true, callable);
	}
	
	private void step3a() {
		displayMessage(R.string.tutorial_battle_3, neutralPlanet);
	}
	
	private void step4() {
		Callable callable = new Callable() {
			@Override
			public void call() {
				step4a();
			}
		};
		move(300, 10, true, callable);
	}

	private void step4a() {
		displayMessage(R.string.tutorial_battle_4, enemyPlanet);
	}

	private void step5() {
		Callable callable = new Callable() {
			@Override
			public void call() {
				step5a();
			}
		};
		move(600, 10, false, callable);
	}
	
	private void step5a() {
		displayMessage(R.string.tutorial_battle_5, allyPlanet);
		// Selecting the ally planet brings up its build buttons, and step6 then points at the
		// dropship button among them.
		new ObjectSelectedEvent(allyPlanet).dispatch();
	}
	
	private void step6() {
		displayMessage(R.string.tutorial_battle_6, getButtonFor(ShipType.DROPSHIP));
	}

	private void step7() {
		IAsyncCallback asyncCallback = new IAsyncCallback() {
			
			@Override
			public void workToDo() {
				try {
					// The event makes the dropship appear at once at the ally planet instead of
					// waiting for it to be built.
					new ConstructionCompletedEvent(allyPlanet, ShipType.DROPSHIP).dispatch();
					tutorialHelper.unregisterTouchAreas();
					// The pause gives the new ship time to appear before step7a looks it up, since
					// findShip throws when no ship matches.
					Thread.sleep(500);
				} catch (Exception e) { }				
			}

			@Override
			public void onComplete() {
				step7a();
			}
		};
		
		new AsyncTaskLoader().execute(asyncCallback);		
	}	

	private void step7a() {
		dropship = findShip(ShipType.DROPSHIP, Association.ALLY);
		displayMessage(R.string.tutorial_battle_7, dropship);
	}

	private void step8() {
		new ObjectSelectedEvent(dropship).dispatch();
		
		Callable callable = new Callable() {
			@Override
			public void call() {
				step8a();
			}
		};
		move(300, 10, true, callable);
	}

	private void step8a() {
		IAsyncCallback asyncCallback = new IAsyncCallback() {
			
			@Override
			public void workToDo() {
				try {
					// This order goes to whatever is selected, which is the dropship selected in
					// step8. The loop then polls once a second until the neutral planet turns
					// ALLY.
					shipsManager.giveOrder(new ObjectTarget(neutralPlanet));
					while (neutralPlanet.getInfo().getAssociation() != Association.ALLY) {
						Thread.sleep(1000);
					}
				} catch (Exception e) { }				
			}

			@Override
			public void onComplete() {
				step8b();
			}
		};
		
		new AsyncTaskLoader().execute(asyncCallback);		
	}
	
	private void step8b() {
		Callable callable = new Callable() {
			@Override
			public void call() {
				step8c();
			}
		};
		move(200, 10, true, callable);
	}

	private void step8c() {
		displayMessage(R.string.tutorial_battle_8, findShip(ShipType.INTERCEPTOR, Association.ENEMY));
	}

	private void step9() {
		displayMessage(R.string.tutorial_battle_9, enemyPlanet);
	}	
	
	private void step10() {
		displayMessage(R.string.tutorial_battle_10, neutralPlanet);
	}	

	private void step11() {
		IAsyncCallback asyncCallback = new IAsyncCallback() {
			
			@Override
			public void workToDo() {
				try {
					// Two interceptors appear at the planet captured in step8a.
					new ConstructionCompletedEvent(neutralPlanet, ShipType.INTERCEPTOR).dispatch();
					new ConstructionCompletedEvent(neutralPlanet, ShipType.INTERCEPTOR).dispatch();
					tutorialHelper.unregisterTouchAreas();
					Thread.sleep(500);
				} catch (Exception e) { }				
			}

			@Override
			public void onComplete() {
				step11a();
			}
		};
		
		new AsyncTaskLoader().execute(asyncCallback);		
	}

	private void step11a() {
		displayMessage(R.string.tutorial_battle_11);
	}	

	private void step12() {
		IAsyncCallback asyncCallback = new IAsyncCallback() {
			
			@Override
			public void workToDo() {
				try {
					// First all ally ships attack the enemy interceptor until no enemy ships are
					// left. Then three bombers appear and only they are sent at enemyPlanet until
					// its defence structures are gone. Last, a dropship is sent until enemyPlanet
					// turns ALLY.
					selectionManager.objectsSelected(battleContext.getAllyShips());
					shipsManager.giveOrder(new ObjectTarget(findShip(ShipType.INTERCEPTOR, Association.ENEMY)));
					while (!battleContext.getEnemyShips().isEmpty()) {
						Thread.sleep(500);
					}
					new ConstructionCompletedEvent(neutralPlanet, ShipType.BOMBER).dispatch();
					new ConstructionCompletedEvent(neutralPlanet, ShipType.BOMBER).dispatch();
					new ConstructionCompletedEvent(neutralPlanet, ShipType.BOMBER).dispatch();
					tutorialHelper.unregisterTouchAreas();
					Thread.sleep(500);
					List<Ship> ships = new ArrayList<Ship>();
					for (Ship ship : battleContext.getAllyShips()) {
						if (ship.getInfo().getType() == ShipType.BOMBER) {
							ships.add(ship);
						}
					}
					selectionManager.objectsSelected(ships);
					shipsManager.giveOrder(new ObjectTarget(enemyPlanet));
					while (enemyPlanet.hasDefenceStructures()) {
						Thread.sleep(500);
					}
					new ConstructionCompletedEvent(neutralPlanet, ShipType.DROPSHIP).dispatch();
					tutorialHelper.unregisterTouchAreas();
					Thread.sleep(500);
					new ObjectSelectedEvent(findShip(ShipType.DROPSHIP, Association.ALLY)).dispatch();
					shipsManager.giveOrder(new ObjectTarget(enemyPlanet));
					while (enemyPlanet.getInfo().getAssociation() != Association.ALLY) {
						Thread.sleep(500);
					}					
				} catch (Exception e) { }				
			}

			@Override
			public void onComplete() {
				step12a();
			}
		};
		
		new AsyncTaskLoader().execute(asyncCallback);		
	}	
	
	private void step12a() {
		displayMessage(R.string.tutorial_battle_12, enemyPlanet);
	}	
	
	/**
	 * Searches ally ships unless association is ENEMY, so any other value, NEUTRAL included, also
	 * searches ally ships. Returns the first ship of the type and throws when there is none.
	 */
	private Ship findShip(ShipType shipType, Association association) {
		List<Ship> ships = battleContext.getAllyShips();
		if (association == Association.ENEMY) {
			ships = battleContext.getEnemyShips();
		}
		for (Ship ship : ships) {
			if (ship.getInfo().getType() == shipType) {
				return ship;
			}
		}
		throw new RuntimeException("Battle Tutorial! Ship not found.");
	}
	
	/**
	 * Looks for the button in the planet scroller's current buttons, so the planet must already be
	 * selected; throws when no button has that type.
	 */
	private HudButton getButtonFor(BuildableType buildableType) {
		List<HudButton> buttons = hudManager.getPlanetScroller().getButtons();
		for (HudButton button : buttons) {
			if (button.getBuildableType() == buildableType) {
				return button;
			}
		}
		throw new RuntimeException("Battle tutorial. Button not found! BuildableType=" + buildableType);
	}
	
	@Override
	protected Battle loadBattle() {
		Faction faction = Faction.CYBORGS;
		Map<Faction, ITextureRegion> factionTerritoryTextures = new HashMap<Faction, ITextureRegion>();
		factionTerritoryTextures.put(faction, TextureHelper.loadFactionHexagonTexture(getAssetManager(), getTextureManager(), faction));
		factionTerritoryTextures.put(Faction.NEUTRAL, TextureHelper.loadFactionHexagonTexture(getAssetManager(), getTextureManager(), Faction.NEUTRAL));
		Territory territory = new Territory(1, faction,  factionTerritoryTextures, null, getVertexBufferObjectManager());
		Battle battle =  BattleBuilder.build(territory, 1, 1, 1, null);
		
		// Replaces the built map with four fixed planets and one enemy ship, and starts with 10000
		// money.
		battle.setMoney(10000);
		
		battle.getPlanets().clear();
		
		battle.getPlanets().add(new PlanetDetails(Association.ALLY, Planet.INCOME, Planet.BUILD_UNITS, PlanetType.random(), 300, 200));
		battle.getPlanets().add(new PlanetDetails(Association.NEUTRAL, Planet.INCOME, Planet.BUILD_UNITS, PlanetType.random(), 600, 500));
		battle.getPlanets().add(new PlanetDetails(Association.ENEMY, Planet.INCOME, Planet.BUILD_UNITS, PlanetType.TYPE_1, 2460, 1740));
		// This enemy planet gets one CANNON at full armor, which is the defence step12's bombers
		// must destroy before the dropship can capture it.
		PlanetDetails enemy = new PlanetDetails(Association.ENEMY, Planet.INCOME, Planet.BUILD_UNITS, PlanetType.TYPE_2, 900, 800);
		PlanetStructure structure =new PlanetStructure(0); 
		structure.setType(StructureType.CANNON);
		structure.setArmor(StructureType.CANNON.getArmor());
		enemy.getStructures().add(structure);
		battle.getPlanets().add(enemy);
		
		battle.getShips().clear();
		// The only enemy ship sits 40 units up and left of the defended enemy planet, at (860,
		// 760). It is the interceptor that step8c points at and step12 destroys.
		battle.getShips().add(new ShipDetails(ShipType.INTERCEPTOR, Association.ENEMY, ShipType.INTERCEPTOR.getArmor(), enemy.getX() - 40, enemy.getY() - 40));
		
		return battle;
	}
	
	@Override
	protected String getResourcenamePart() {
		return "tutorial_battle_";
	}

}
