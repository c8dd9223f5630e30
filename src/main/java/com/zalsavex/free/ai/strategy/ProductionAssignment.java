/*
 * Takes a snapshot, at construction, of the unit type and count that a task still needs. It prices
 * that order and measures the distance from a given planet to the task's objective for the
 * production planner.
 */
package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.planet.Planet;

public class ProductionAssignment {
    private final Task<?> task;
    final ShipType shipType;
    final int number;

    public ProductionAssignment(Task<?> task) {
        this.task = task;
        // The type and count are read once, so later assignments to the task do not change them.
        shipType = task.getUnitTypeRequiredForCompletion();
        number = task.getNumberOfUnitsRequiredForCompletion();
    }

    public int getTotalCost() {
        // Example: a build cost of 50 and a number of 4 give 200.
        return shipType.getBuildCost() * number;
    }

    public float distanceToTask(Planet planet) {
        return planet.distanceTo(task.objective);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProductionAssignment ");
        sb.append("shipType=").append(shipType);
        sb.append(", ").append("number=").append(number);
        sb.append(", ").append("task=").append(task);
        return sb.toString();
    }
}
