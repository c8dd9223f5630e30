/*
 * Organises the defence of a colony against the hostile ships found near it. The constructor sorts
 * the threats by type into four lists and sizes the interceptor force from how many of each there
 * are. On each execute, every assigned doer either keeps chasing a threat still on a list or takes
 * the next threat. Cruisers come first and get three doers each, then dropships, interceptors and
 * bombers one doer each. A threat is removed from its list when it is handed out.
 */
package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Bomber;
import com.zalsavex.free.object.ship.Cruiser;
import com.zalsavex.free.object.ship.DropShip;
import com.zalsavex.free.object.ship.Interceptor;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.Ship;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.planet.Planet;

import java.util.ArrayList;
import java.util.List;

public class DefendColonyTask extends Task<Planet> {
    /**
     * Number of doers sent at each cruiser, used both in the sizing formula and in the cruiser
     * counting in findAndAssignTarget.
     */
    private static final int NUMBER_OF_INTERCEPTORS_REQUIRED_AGAINST_CRUISER = 3;

    private final List<Cruiser> cruisers = new ArrayList<Cruiser>();
    private final List<Interceptor> interceptors = new ArrayList<Interceptor>();
    private final List<Bomber> bombers = new ArrayList<Bomber>();
    private final List<DropShip> dropships = new ArrayList<DropShip>();
    /**
     * Counts the doers sent at the head cruiser in this pass. Between calls it stays in 0..2,
     * because reaching 3 resets it.
     */
    int interceptorsAssignedToAttackCruiser = 0;

    public DefendColonyTask(Planet planet, List<Ship> threats) {
        super(TaskType.DEFEND_COLONY, planet);
        for (Ship threat : threats) {
            // The casts rely on each ship's reported type matching its class. Ships of any other
            // type are left out of all four lists.
            switch (threat.getInfo().getType()) {
                case INTERCEPTOR:
                    interceptors.add((Interceptor) threat);
                    break;
                case BOMBER:
                    bombers.add((Bomber) threat);
                    break;
                case DROPSHIP:
                    dropships.add((DropShip) threat);
                    break;
                case CRUISER:
                    cruisers.add((Cruiser) threat);
                    break;
                default:
            }
        }

        calculateNumberOfInterceptorsNeededToDefendTheColony(planet);
    }

    /**
     * Example of the general case: 1 cruiser, 2 interceptors, 4 bombers and 3 dropships give 3 + 2
     * + 1.33 + 0.6 = 6.93, rounded up once to 7. Bombers and dropships thus count as fractions of
     * a unit.
     */
    private void calculateNumberOfInterceptorsNeededToDefendTheColony(Planet planet) {
        // With only dropships as threats, a colony that has defence structures keeps the
        // numberOfUnitsNeeded the base task set.
        if ((interceptors.size() == 0) && (bombers.size() == 0) && (cruisers.size() == 0)) {
            // Example: 7 dropships against an undefended colony give ceil(1.4) = 2 interceptors.
            if (!planet.hasDefenceStructures()) {
                // if there is no defence we shall only create some defence to defend
                // against a dropship invasion
                numberOfUnitsNeeded = (int) Math.ceil(dropships.size() / 5f);
            }
        } else {
            // interceptors are needed to attack the cruiser
            numberOfUnitsNeeded = (int) Math.ceil(
                    (cruisers.size() * NUMBER_OF_INTERCEPTORS_REQUIRED_AGAINST_CRUISER) + interceptors.size()
                            + bombers.size() / 3f + dropships.size() / 5f);
        }
    }

    @Override
    public void execute() {
        // Resetting the counter starts cruiser counting again with the first doer of every pass.
        interceptorsAssignedToAttackCruiser = 0;
        for (TaskDoer taskDoer : assignedTo) {
            findAndAssignTarget(taskDoer);
        }
    }

    private void findAndAssignTarget(TaskDoer taskDoer) {
        SpriteObject<?> currentTarget = taskDoer.getTargetObject();
        if (currentTarget != null) {
            // Cruisers are not part of this check, so doers aimed at a cruiser are dealt out again
            // on each pass.
            if (bombers.contains(currentTarget) || interceptors.contains(currentTarget)
                    || dropships.contains(currentTarget)) {
                // continue the chase
                return;
            }
        }

        if (cruisers.size() > 0) {
            // Because the counter never rests at 3 or more, this test passes whenever a cruiser
            // remains.
            if (interceptorsAssignedToAttackCruiser < NUMBER_OF_INTERCEPTORS_REQUIRED_AGAINST_CRUISER) {
                // the cruiser stays targeted until enough interceptors are sent against it
                if (++interceptorsAssignedToAttackCruiser < NUMBER_OF_INTERCEPTORS_REQUIRED_AGAINST_CRUISER) {
                    // Trace: the first doer raises the counter to 1 and the second to 2; both
                    // target the head cruiser, which stays on the list.
                    taskDoer.setTarget(new ObjectTarget(cruisers.get(0)));
                } else {
                    // The third doer hits 3, resets the counter and removes the cruiser, so the
                    // next doers start on the next cruiser.
                    interceptorsAssignedToAttackCruiser = 0;
                    taskDoer.setTarget(new ObjectTarget(cruisers.remove(0)));
                }
            }
        } else if (dropships.size() > 0) {
            // Once no cruisers remain, the order is dropships, then interceptors, then bombers.
            // Each removal gives a threat to one doer only.
            taskDoer.setTarget(new ObjectTarget(dropships.remove(0)));
        } else if (interceptors.size() > 0) {
            taskDoer.setTarget(new ObjectTarget(interceptors.remove(0)));
        } else if (bombers.size() > 0) {
            taskDoer.setTarget(new ObjectTarget(bombers.remove(0)));
        }
    }

    @Override
    public ShipType getUnitTypeRequiredForCompletion() {
        // Only interceptors are built for defence.
        return ShipType.INTERCEPTOR;
    }

}
