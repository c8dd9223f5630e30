/*
 * Plans the capture of a planet by one dropship, escorted by as many interceptors as there are
 * hostile interceptors near the planet. Escorts are kept in their own list, while the dropship
 * goes through super.assign into assignedTo. The completion queries ask for escorts before the
 * dropship, and canBeAccomplished needs both. execute sends idle escorts to the planet, keeps each
 * dropship aimed at it, and gives other assigned doers an escort entry to follow.
 */
package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.DropShip;
import com.zalsavex.free.object.ship.Interceptor;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.planet.Association;
import com.zalsavex.free.planet.Planet;

import java.util.ArrayList;
import java.util.List;

public class ColonisePlanetTask extends Task<Planet> {
    private List<Interceptor> interceptors = new ArrayList<Interceptor>();
    private final int numberOfHostileInterceptorsInVicinity;

    public ColonisePlanetTask(Planet planet, int numberOfHostileInterceptorsInVicinity) {
        // A NEUTRAL planet gives the neutral task type; every other association gives the hostile
        // one. This lets the two cases carry different priorities.
        super(planet.getInfo().getAssociation() == Association.NEUTRAL
                ? TaskType.COLONISE_NEUTRAL_PLANET
                : TaskType.COLONISE_HOSTILE_PLANET, planet);
        this.numberOfHostileInterceptorsInVicinity = numberOfHostileInterceptorsInVicinity;
        // A single dropship is enough to colonise.
        this.numberOfUnitsNeeded = 1;
    }

    @Override
    public boolean assign(TaskDoer taskDoer) {
        boolean assigned = false;
        if (taskDoer instanceof Interceptor) {
            // Interceptors are capped at the hostile count. With 0 hostile interceptors nearby,
            // every interceptor is refused.
            if (interceptors.size() < numberOfHostileInterceptorsInVicinity) {
                interceptors.add((Interceptor) taskDoer);
                assigned = true;
            }
        } else if (assignedTo.size() < numberOfUnitsNeeded) {
            assigned = super.assign(taskDoer);
        }
        return assigned;
    }

    @Override
    public void execute() {
        // the escorts fly to the objective and engage the hostile interceptors there
        for (Interceptor interceptor : interceptors) {
            // Only escorts with no target are sent to the planet, so an escort already engaged
            // keeps its fight.
            if (interceptor.getTargetObject() == null) {
                interceptor.setTarget(new ObjectTarget(objective));
            }
        }
        for (TaskDoer taskDoer : assignedTo) {
            findAndAssignTarget(taskDoer);
        }
    }

    private void findAndAssignTarget(TaskDoer taskDoer) {
        SpriteObject<?> currentTarget = taskDoer.getTargetObject();
        if (currentTarget != null) {
            if (taskDoer instanceof DropShip) {
                // This is a reference comparison, so a dropship pulled onto anything other than
                // this planet object is put back on course.
                if (currentTarget != objective) {
                    taskDoer.setTarget(new ObjectTarget(objective));
                }
            } else {
                // A non-dropship doer whose target is not one of the escorts is re-pointed at the
                // head escort, which is removed so it is handed out once.
                if ((interceptors.size() > 0) && !interceptors.contains(currentTarget)) {
                    taskDoer.setTarget(new ObjectTarget(interceptors.remove(0)));
                }
            }
        } else {
            if (taskDoer instanceof DropShip) {
                // Idle dropships always head for the planet; other idle doers take the head escort
                // entry, or stay idle if the list is empty.
                taskDoer.setTarget(new ObjectTarget(objective));
            } else if (interceptors.size() > 0) {
                taskDoer.setTarget(new ObjectTarget(interceptors.remove(0)));
            }
        }
    }

    @Override
    public ShipType getUnitTypeRequiredForCompletion() {
        // Escorts are requested first, and the dropship only once the escort pool is full.
        return getNumberOfAdditionalInterceptorsRequired() > 0 ? ShipType.INTERCEPTOR : ShipType.DROPSHIP;
    }

    @Override
    public int getNumberOfUnitsRequiredForCompletion() {
        int numberOfAdditionalInterceptorsRequired = getNumberOfAdditionalInterceptorsRequired();
        // Example: 2 hostile interceptors and 2 escorts give 0, so the count falls through to the
        // base task's figure for the dropship.
        if (numberOfAdditionalInterceptorsRequired <= 0) {
            numberOfAdditionalInterceptorsRequired = super.getNumberOfUnitsRequiredForCompletion();
        }
        return numberOfAdditionalInterceptorsRequired;
    }

    @Override
    public boolean canBeAccomplished() {
        // Both the dropship and the full escort pool are needed before the task counts as
        // accomplished.
        return (assignedTo.size() >= numberOfUnitsNeeded) && (getNumberOfAdditionalInterceptorsRequired() == 0);
    }

    private int getNumberOfAdditionalInterceptorsRequired() {
        return (numberOfHostileInterceptorsInVicinity - interceptors.size());
    }
}
