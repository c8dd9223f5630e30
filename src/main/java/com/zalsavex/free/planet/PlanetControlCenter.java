package com.zalsavex.free.planet;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.event.ConstructionCompletedEvent;
import com.zalsavex.free.object.structure.CannonStructure;
import com.zalsavex.free.object.structure.Structure;
import com.zalsavex.free.object.structure.StructureInfo;
import com.zalsavex.free.object.structure.StructureType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a planet's production queue and the mine, factory and cannon counts that drive its income,
 * build speed and defence.
 */
public class PlanetControlCenter {

	/**
	 * Percents per factory for increasing building speed.
	 */
	public static final int BUILD_UNITS_OUTPUT_INCREASE_PER_FACTORY_PERCENTS = 20;

	/**
	 * Building speed increase rate per factory.
	 */
	public static final float BUILD_UNITS_OUTPUT_INCREASE_RATE = BUILD_UNITS_OUTPUT_INCREASE_PER_FACTORY_PERCENTS
			/ 100f;

	/**
	 * Percents per mine for increasing money production.
	 */
	public static final int MONEY_OUTPUT_INCREASE_PER_MINE_PERCENTS = 20;

	/**
	 * Money production increase rate per mine.
	 */
	public static final float MONEY_OUTPUT_INCREASE_RATE = MONEY_OUTPUT_INCREASE_PER_MINE_PERCENTS / 100f;

	private final Planet planet;
	private BuildableType objectInProgress;

	private List<BuildableType> buildQueue = new ArrayList<BuildableType>();

	private float buildProgress = 0;

	private int mines = 0;
	private int baseIncome;

	private List<CannonStructure> cannons = new ArrayList<CannonStructure>();

	private int factories = 0;
	private int baseBuildUnits;

	/**
	 * The limit covers built structures plus the one in progress and any queued ones.
	 */
	private static final int MAX_NUMBER_OF_STRUCTURES = 3;

	public PlanetControlCenter(final Planet planet) {
		this.planet = planet;
		// These are read at construction. Planet.activate later replaces them through the setters.
		this.baseIncome = planet.getInfo().getIncome();
		this.baseBuildUnits = planet.getInfo().getBuildUnits();
	}

	public boolean isBuildCompleted() {
		// This and getBuildProgressAsPercentage need objectInProgress set. They throw
		// NullPointerException on null.
		return buildProgress >= objectInProgress.getBuildUnitsRequired();
	}

	public float getBuildProgressAsPercentage() {
		return buildProgress / objectInProgress.getBuildUnitsRequired();
	}

	public void clearBuildQueue() {
		buildQueue.clear();
		objectInProgress = null;
	}

	/**
	 * Progresses the production. If there is an object in progress, then
	 * production for it is progressed by the amount calculated based on the
	 * number of factories on the planet. If the object construction is
	 * completed, it's built. If there is no object in progress, but there are
	 * objects in the build queue, then the first one of them is taken for
	 * building.
	 * 
	 * @param battleContext
	 */
	public void progressProduction(final BattleContext battleContext) {
		// Taking an item off the queue uses up the whole tick. Progress starts on the next call.
		if (objectInProgress == null) {
			if (!buildQueue.isEmpty()) {
				startBuilding(buildQueue.remove(0));
			}
		} else {
			final Association association = planet.getInfo().getAssociation();
			// For example, base 10 with 2 factories and bonus 0.1 gives 10 + 0.4*10 + 1 = 15 per
			// tick. For ENEMY planets this is then scaled by difficulty.
			float addTobuildProgress = baseBuildUnits
					+ ((factories * BUILD_UNITS_OUTPUT_INCREASE_RATE) * baseBuildUnits)
					+ (baseBuildUnits * battleContext
							.getProductionBonus(association));
			if (association == Association.ENEMY) {
				addTobuildProgress *= battleContext.getSettings()
						.getDifficulty().getProductionAdjustment();
			}
			// Also refreshes the planet's progress bar.
			setBuildProgress(buildProgress + addTobuildProgress);
			if (isBuildCompleted()) {
				finishBuilding();
			}
		}
	}

	public boolean isBuilding() {
		return objectInProgress != null;
	}

	public void addStructure(final Structure<? extends StructureInfo> structure) {
		updateStructureAggregates(structure, 1);
	}

	public void removeStructure(
			final Structure<? extends StructureInfo> structure) {
		updateStructureAggregates(structure, -1);
	}

	/**
	 * Updates the aggregate information for this planet based on the
	 * {@link Structure} built on this planet.
	 * 
	 * @param structure
	 *            to update the aggregates with
	 * @param number
	 *            - the number of existing structures of this type, to be added
	 *            (when built) or removed (when destroyed)
	 */
	private void updateStructureAggregates(
			final Structure<? extends StructureInfo> structure, final int number) {
		// Only MINE, FACTORY and CANNON are accepted. Any other type throws.
		switch (structure.getInfo().getType()) {
		case MINE:
			mines += number;
			break;
		case FACTORY:
			factories += number;
			break;
		case CANNON:
			if (number > 0) {
				// A CANNON structure must be a CannonStructure, or the cast throws.
				cannons.add((CannonStructure) structure);
			} else {
				cannons.remove(structure);
			}
			break;
		default:
			throw new RuntimeException("Unknown structure type "
					+ structure.getInfo().getType());
		}
	}

	private void finishBuilding() {
		// The event is dispatched before the display item is removed and objectInProgress is
		// cleared.
		new ConstructionCompletedEvent(planet, objectInProgress).dispatch();
		planet.removeFromBuildQueueDisplay(objectInProgress);
		objectInProgress = null;
	}

	private void startBuilding(final BuildableType objectToBuild) {
		objectInProgress = objectToBuild;
		setBuildProgress(0);
	}

	public void addToBuildQueue(final BuildableType objectType) {
		buildQueue.add(objectType);
		planet.addToBuildQueueDisplay(objectType);
	}

	/**
	 * Returns the current income.
	 */
	public int getIncome() {
		// The result is truncated to int: base 3 with one mine gives 3 + (int) 0.6 = 3.
		return baseIncome
				+ (int) ((mines * MONEY_OUTPUT_INCREASE_RATE) * baseIncome);
	}

	public BuildableType getObjectInProgress() {
		return objectInProgress;
	}

	public List<BuildableType> getBuildQueue() {
		return buildQueue;
	}

	public float getBuildProgress() {
		return buildProgress;
	}

	public void setBuildProgress(final float buildProgress) {
		this.buildProgress = buildProgress;
		planet.updateCurrentBuildQueueItemProgress(getBuildProgressAsPercentage());
	}

	public void setObjectInProgress(final BuildableType buildingObject) {
		this.objectInProgress = buildingObject;
	}

	public boolean damage(final float damageAmount) {
		boolean destroyed = false;
		// Only the first cannon absorbs damage, and damage to a planet without cannons is ignored.
		// Returns true only when that cannon is destroyed.
		if (cannons.size() > 0) {
			final CannonStructure cannon = cannons.get(0);
			final boolean cannonDestroyed = cannon.damage(damageAmount);
			if (cannonDestroyed) {
				planet.removeStructure(cannon);
				destroyed = true;
			}
		}
		return destroyed;
	}

	/**
	 * Returns whether this planet has combat structures that can damage attack
	 * ships.
	 */
	public boolean hasDefenceStructures() {
		return cannons.size() > 0;
	}

	public boolean hasMines() {
		return mines > 0;
	}

	public boolean hasFactories() {
		return factories > 0;
	}

	/**
	 * Adds reloaded cannons of this planet into the list.
	 */
	public void addReadyCannons(final List<CannonStructure> readyCannons) {
		for (final CannonStructure cannon : cannons) {
			if (cannon.isReloaded()) {
				readyCannons.add(cannon);
			}
		}
	}

	public static enum BuildQueueStatus {
		CAN_BUILD, FULL, STRUCTURES_FULL
	}

	/**
	 * Returns whether this planet can order more constructions. The build queue
	 * size is limited, and {@link StructureType}'s also have an additional
	 * limit to them.
	 */
	public BuildQueueStatus canBuild(final BuildableType typeToBuild) {
		BuildQueueStatus result;
		// At most five items may be queued, not counting the one in progress.
		if (buildQueue.size() < 5) {
			result = BuildQueueStatus.CAN_BUILD;
			if (typeToBuild instanceof StructureType) {
				int numberOfExistingStructures = planet.getStructures().size();
				if (numberOfExistingStructures >= MAX_NUMBER_OF_STRUCTURES) {
					result = BuildQueueStatus.STRUCTURES_FULL;
				} else {
					// Built, in-progress and queued structures together may not reach more than
					// three: two built plus one queued gives STRUCTURES_FULL.
					if (objectInProgress instanceof StructureType) {
						numberOfExistingStructures++;
					}
					// count how many structures we are planning to build
					for (final BuildableType objectType : buildQueue) {
						if (objectType instanceof StructureType) {
							numberOfExistingStructures++;
						}
					}
					// can we allow one more?
					if (numberOfExistingStructures >= MAX_NUMBER_OF_STRUCTURES) {
						result = BuildQueueStatus.STRUCTURES_FULL;
					}
				}
			}
		} else {
			result = BuildQueueStatus.FULL;
		}
		return result;
	}

	public boolean isQueueEmpty() {
		return buildQueue.size() == 0;
	}

	public List<CannonStructure> getCannons() {
		return cannons;
	}

	/**
	 * Replaces the running build without resetting buildProgress and returns half its cost,
	 * rounded down by integer division: cost 31 gives 15. With nothing running, the object goes to
	 * the front of the queue and 0 is returned.
	 */
	public int addPriorityBuild(final BuildableType objectToBuild) {
		int moneyLeftFromPreviousConstruction = 0;
		if (objectInProgress != null) {
			// refund half of the replaced construction's cost
			moneyLeftFromPreviousConstruction = objectInProgress.getBuildCost() / 2;
			objectInProgress = objectToBuild;
		} else {
			buildQueue.add(0, objectToBuild);
		}
		return moneyLeftFromPreviousConstruction;
	}

	/**
	 * index is the shown position, where the object in progress, if any, is 0. With a build
	 * running, shown index 2 removes queue entry 1. An out-of-range index is ignored.
	 */
	public void removeFromQueue(final int index) {
		if (index == 0) {
			if (objectInProgress != null) {
				objectInProgress = null;
			} else {
				if (buildQueue.size() > 0) {
					buildQueue.remove(0);
				}
			}
		} else {
			// the shown queue starts with the object in progress, if there is one
			final int queueIndex = objectInProgress != null ? index - 1 : index;
			if (buildQueue.size() > queueIndex) {
				buildQueue.remove(queueIndex);
			}
		}
	}

	public void setBaseIncome(final int income) {
		this.baseIncome = income;
	}

	public void setBaseBuildUnits(final int buildUnits) {
		this.baseBuildUnits = buildUnits;
	}

}
