/*
 * Runs one planning round for the computer side: its own ships come from getEnemyShips, and the
 * targets are ally ships and non-enemy planets. think builds tasks from every planet and ally
 * ship, and scores every suitable ship/task pair. It then assigns each ship greedily, best score
 * first. Tasks that are fully staffed are executed, and defence tasks are executed even when
 * understaffed. Production then spends money on the units that unfinished tasks still lack, and
 * adds basic structures to idle enemy planets.
 */
package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.object.structure.StructureType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;
import com.zalsavex.free.planet.PlanetControlCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StrategicAI {

    private final BattleContext battleContext;
    /**
     * These four lists are rebuilt on each think and pass results from one step to the next.
     */
    private List<Task<?>> incompleteTasks;
    private List<Task<?>> tasks;
    private List<PossibleAssignment> possibleAssignments;
    private List<ProductionAssignment> productionAssignments;

    public static final int MAX_PLANET_RADAR_RANGE = 244;
    /**
     * Hostile interceptors are counted around a planet using the same distance as its radar range.
     */
    public static final int MAX_PLANET_DEFENCE_VICINITY = MAX_PLANET_RADAR_RANGE;


    public StrategicAI(BattleContext battleContext) {
        this.battleContext = battleContext;
    }

    public void think() {
        if (!battleContext.isAiEnabled()) {
            return;
        }

        // The order matters: assignment needs the sorted pairs, execution needs the assignments,
        // and production needs the incomplete tasks found by execution.
        generateTasks();
        possibleAssignments = new ArrayList<PossibleAssignment>();
        List<Ship> taskDoers = battleContext.getEnemyShips();
        generatePossibleAssignments(taskDoers);

        assignTasks();

        findNotCompletedTasks();

        doPlanetsProduction();
    }

    private void findNotCompletedTasks() {
        incompleteTasks = new ArrayList<Task<?>>();
        for (Task<? extends SpriteObject<?>> task : tasks) {
            // A fully staffed task is executed. Other tasks are executed only if they defend a
            // colony, and every unstaffed task is queued for production.
            if (task.canBeAccomplished()) {
                task.execute();
            } else {
                if (task.type == TaskType.DEFEND_COLONY) {
                    task.execute();
                    // Executing first lets the defenders already assigned engage before the colony
                    // starts an emergency build.
                    colonyThreatened((Planet) task.objective);
                }
                incompleteTasks.add(task);
            }
        }
    }

    private void assignTasks() {
        Set<TaskDoer> assignedTaskDoers = new HashSet<TaskDoer>();
        for (PossibleAssignment possibleAssignment : possibleAssignments) {
            // A ship is placed at most once. If a full task refuses it, the ship's next-best pair
            // later in the sorted list is tried.
            if (!assignedTaskDoers.contains(possibleAssignment.possibleTaskDoer)) {
                if (possibleAssignment.assign()) {
                    assignedTaskDoers.add(possibleAssignment.possibleTaskDoer);
                }
            }
        }
    }

    private void doPlanetsProduction() {
        boolean canProduceMore = createProductionAssignments();
        // The non-short-circuit & means produce() runs even when not every task got a production
        // assignment. Structures are queued only when both results are true.
        if (canProduceMore & produce()) {
            assignStuffToProductionQueues();
        }
    }

    /**
     * @return was everything produced
     */
    private boolean produce() {
        for (ProductionAssignment productionAssignment : productionAssignments) {
            // Stops at the first assignment that cannot be fully queued, so later assignments wait
            // for the next round.
            if (!produce(productionAssignment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return can we produce more
     */
    private boolean createProductionAssignments() {
        productionAssignments = new ArrayList<ProductionAssignment>();
        int moneyRequired = 0;
        for (Task<? extends SpriteObject<?>> task : incompleteTasks) {
            // The balance is checked before each task is added, so the last one added may
            // overshoot. Example: with money 100 and costs of 60 each, two assignments are made
            // (120), and the third check returns false.
            if (moneyRequired >= battleContext.getEnemyMoney()) {
                return false;
            }
            ProductionAssignment productionAssignment = new ProductionAssignment(task);
            productionAssignments.add(productionAssignment);
            moneyRequired += productionAssignment.getTotalCost();
        }
        return true;
    }

    private boolean produce(ProductionAssignment productionAssignment) {
        boolean produced = false;
        for (int i = 0; i < productionAssignment.number; i++) {
            Planet planet = findPlanetToStartProduction(productionAssignment);
            // One ship is queued per unit, each time on the nearest enemy planet with an empty
            // queue, while getEnemyMoney with the build cost returns true.
            if ((planet != null) && battleContext.getEnemyMoney(productionAssignment.shipType.getBuildCost())) {
                planet.getControlCenter().addToBuildQueue(productionAssignment.shipType);
            } else {
                // no planet available or we are out of credits
                return produced;
            }
        }
        return true;
    }

    private void assignStuffToProductionQueues() {
        for (Planet planet : battleContext.getPlanets()) {
            PlanetControlCenter controlCenter = planet.getControlCenter();
            if (planet.getInfo().getAssociation() == Association.ENEMY
                    && !controlCenter.isBuilding() && planet.getStructures().size() < 3) {
                if (!planet.hasDefenceStructures()) {
                    controlCenter.addToBuildQueue(StructureType.CANNON);
                } else if (!controlCenter.hasMines()) {
                    controlCenter.addToBuildQueue(StructureType.MINE);
                } else if (!controlCenter.hasFactories()) {
                    controlCenter.addToBuildQueue(StructureType.FACTORY);
                }
            }
        }
    }

    private Planet findPlanetToStartProduction(ProductionAssignment productionAssignment) {
        Planet planetToStartProduction = null;
        for (Planet planet : battleContext.getPlanets()) {
            if (planet.getInfo().getAssociation() == Association.ENEMY) {
                PlanetControlCenter controlCenter = planet.getControlCenter();
                // The strict > keeps the earlier planet on a distance tie. The result is null when
                // no enemy planet has an empty queue.
                if ((controlCenter.isQueueEmpty()) && ((planetToStartProduction == null) || (productionAssignment.distanceToTask(planetToStartProduction) > productionAssignment.distanceToTask(planet)))) {
                    planetToStartProduction = planet;
                }
            }
        }
        return planetToStartProduction;
    }

    private void generatePossibleAssignments(List<Ship> possibleTaskDoers) {
        for (Task<? extends SpriteObject<?>> task : tasks) {
            for (TaskDoer possibleTaskDoer : possibleTaskDoers) {
                // Every task is paired with every ship that finds it suitable.
                if (possibleTaskDoer.isTaskSuitable(task)) {
                    possibleAssignments.add(new PossibleAssignment(possibleTaskDoer, task));
                }
            }
        }

        // PossibleAssignment orders by descending generalPriority / distance. Example: priority 10
        // at distance 5 (score 2) sorts ahead of priority 30 at distance 20 (score 1.5).
        Collections.sort(possibleAssignments);
    }

    /**
     * We need to take action, the colony is threatened
     */
    private void colonyThreatened(final Planet planet) {
        BuildableType buildableType = StructureType.CANNON;
        if (planet.hasDefenceStructures()) {
            // An undefended colony gets a cannon; a defended one gets an interceptor.
            buildableType = ShipType.INTERCEPTOR;
        }
        // Nothing is done when that type is already the object in progress, so repeated threats do
        // not restart the build.
        if (planet.getControlCenter().getObjectInProgress() != buildableType) {
            // When getEnemyMoney for the cost returns false, the balance is set to 0. The amount
            // returned by addPriorityBuild is then added back to the balance.
            if (!battleContext.getEnemyMoney(buildableType.getBuildCost())) {
                // there is no money to "prioritize" building
                battleContext.setEnemyMoney(0);
            }

            // add the money returned by the priority build
            battleContext.addEnemyMoney(planet.getControlCenter().addPriorityBuild(buildableType));
        }
    }

    private void generateTasks() {
        tasks = new ArrayList<Task<?>>();
        for (Planet planet : battleContext.getPlanets()) {
            switch (planet.getInfo().getAssociation()) {
                case ALLY:
                    // An ally planet with defences is attacked; an undefended one is colonised
                    // directly.
                    if (planet.hasDefenceStructures()) {
                        tasks.add(new AttackEnemyColonyTask(planet, getNumberOfHostileInterceptorsInVicinity(planet, MAX_PLANET_DEFENCE_VICINITY)));
                    } else {
                        tasks.add(new ColonisePlanetTask(planet, getNumberOfHostileInterceptorsInVicinity(planet, MAX_PLANET_DEFENCE_VICINITY)));
                    }
                    break;
                case NEUTRAL:
                    tasks.add(new ColonisePlanetTask(planet, getNumberOfHostileInterceptorsInVicinity(planet, MAX_PLANET_DEFENCE_VICINITY)));
                    break;
                case ENEMY:
                    List<Ship> shipsInVicinity = populateAllyShipsInVicinityOf(planet, MAX_PLANET_RADAR_RANGE);
                    // An enemy planet gets a defence task only when at least one ally ship is
                    // within radar range.
                    if (!shipsInVicinity.isEmpty()) {
                        tasks.add(new DefendColonyTask(planet, shipsInVicinity));
                    }
                    break;
                default:
            }
        }

        for (Ship ship : battleContext.getAllyShips()) {
            // Each ally ship becomes its own attack task.
            tasks.add(new AttackEnemyShipTask(ship));
        }

        // The tasks are sorted by Task's own ordering before pairing.
        Collections.sort(tasks);
    }

    private int getNumberOfHostileInterceptorsInVicinity(Planet planet, int maxDistance) {
        int numberOfHostileInterceptorsInVicinity = 0;
        Vector planetPosition = planet.getPosition();
        for (Ship ship : battleContext.getAllyShips()) {
            if (ship.getInfo().getType() == ShipType.INTERCEPTOR) {
                // Only interceptors are counted, and only those strictly closer than maxDistance.
                if (ship.getPosition().distanceTo(planetPosition) < maxDistance) {
                    numberOfHostileInterceptorsInVicinity++;
                }
            }
        }
        return numberOfHostileInterceptorsInVicinity;
    }

    private List<Ship> populateAllyShipsInVicinityOf(Planet planet, int maxDistance) {
        List<Ship> shipsInVicinity = new ArrayList<Ship>();
        Vector planetPosition = planet.getPosition();
        for (Ship ship : battleContext.getAllyShips()) {
            // Ships of every type count here, as long as they are strictly within maxDistance.
            if (ship.getPosition().distanceTo(planetPosition) < maxDistance) {
                shipsInVicinity.add(ship);
            }
        }
        return shipsInVicinity;
    }

}
