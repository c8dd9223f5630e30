/*
 * Keeps the current selection and tells each object when it is selected or deselected. It listens
 * on the shared EventBus for several kinds of event. A single-object pick replaces the selection,
 * and an area selection picks allied ships, while the start of an area selection clears it.
 * Removal or destruction drops an object, and planet capture drops objects that can no longer be
 * selected. The copy-on-write list allows removal while it is iterated, and getSelectedObjects
 * hands out that live list.
 */
package com.zalsavex.free.object;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.battle.EventBus;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;
import com.zalsavex.free.object.ship.Ship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectionManager implements ExodusEventListener {

    private final BattleContext battleContext;
    /**
     * Holds only objects whose canBeSelected was true when they were added.
     */
    private final List<Selectable> selectedObjects = new CopyOnWriteArrayList<Selectable>();

    public SelectionManager(GameContext gameContext, BattleContext battleContext) {
        this.battleContext = battleContext;
        EventBus eventBus = EventBus.getInstance();
        eventBus.addEventListener(this, ExodusEventType.OBJECT_SELECTED);
        eventBus.addEventListener(this, ExodusEventType.AREA_SELECTED);
        eventBus.addEventListener(this, ExodusEventType.AREA_SELECTION_START);
        eventBus.addEventListener(this, ExodusEventType.OBJECT_REMOVED);
        eventBus.addEventListener(this, ExodusEventType.OBJECT_DESTROYED);
        eventBus.addEventListener(this, ExodusEventType.PLANET_CAPTURED);
    }

    /**
     * Replaces the selection with the objects of the given list that can be selected; the list itself is not kept.
     */
    public void objectsSelected(List<? extends Selectable> objects) {
        // Copied before the clear, since the argument may be the live list from
        // getSelectedObjects; clearing first would leave nothing to select.
        List<Selectable> newSelection = new ArrayList<Selectable>(objects);
        for (Selectable selectable : selectedObjects) {
            selectable.deselected();
        }
        selectedObjects.clear();
        for (Selectable selectable : newSelection) {
            if (selectable.canBeSelected()) {
                selectedObjects.add(selectable);
                selectable.selected();
            }
        }
    }

    public List<Selectable> getSelectedObjects() {
        return selectedObjects;
    }

    public boolean hasSelectedShips() {
        for (Selectable selectable : selectedObjects) {
            if (selectable.getType() == ObjectType.SHIP) {
                return true;
            }
        }
        return false;
    }

    private void areaSelected(float[] area) {
        List<Ship> ships = new ArrayList<Ship>();
        for (Ship ship : battleContext.getAllyShips()) {
            float x = ship.getCenterX();
            float y = ship.getCenterY();
            // Bounds are inclusive and test only the ship's centre, so a ship overlapping the area
            // with its centre outside is left out.
            if (x >= area[0] && y >= area[1] && x <= area[2] && y <= area[3]) {
                ships.add(ship);
            }
        }
        objectsSelected(ships);
    }

    private void dropUnselectable() {
        for (Selectable selectable : selectedObjects) {
            if (!selectable.canBeSelected()) {
                // Removal inside the loop is allowed because the copy-on-write iterator walks a
                // snapshot.
                selectedObjects.remove(selectable);
                selectable.deselected();
            }
        }
    }

    @Override
    public void onEvent(ExodusEvent event) {
        switch (event.getType()) {
            case OBJECT_SELECTED:
                Selectable selectable = (Selectable) event.getDetails();
                // Picking an object that can't be selected keeps the previous selection.
                if (selectable.canBeSelected()) {
                    objectsSelected(Collections.singletonList(selectable));
                }
                break;
            case AREA_SELECTED:
                areaSelected((float[]) event.getDetails());
                break;
            case AREA_SELECTION_START:
                objectsSelected(new ArrayList<Selectable>());
                break;
            case OBJECT_REMOVED:
            case OBJECT_DESTROYED:
                // Dropped without calling deselected.
                selectedObjects.remove(event.getDetails());
                break;
            case PLANET_CAPTURED:
                dropUnselectable();
                break;
            default:
                break;
        }
    }
}
