/*
 * A single shared publish/subscribe hub. Listeners register for one event type, and dispatchEvent
 * calls every listener of the event's type synchronously on the caller's thread, in registration
 * order. The constructor creates an empty list for every event type up front, so lookups for any
 * enum value never return null. reset swaps in a fresh instance, and code still holding the old
 * instance keeps using the old listeners.
 */
package com.zalsavex.free.battle;

import com.zalsavex.free.event.ExodusEvent;
import com.zalsavex.free.event.ExodusEventListener;
import com.zalsavex.free.event.ExodusEventType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static EventBus INSTANCE = new EventBus();
    private Map<ExodusEventType, List<ExodusEventListener>> eventListeners;

    private EventBus() {
        eventListeners = new ConcurrentHashMap<ExodusEventType, List<ExodusEventListener>>();
        for (ExodusEventType eventType : ExodusEventType.values()) {
            // Copy-on-write lists let a listener add or remove listeners while a dispatch is
            // running without a ConcurrentModificationException. The running loop keeps iterating
            // over its snapshot.
            eventListeners.put(eventType, new CopyOnWriteArrayList<ExodusEventListener>());
        }
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Resets the EventBus by replacing the shared instance with a new one.
     * @return the new EventBus instance
     */
    public static EventBus reset() {
        INSTANCE = new EventBus();
        return INSTANCE;
    }
    
    public void addEventListener(ExodusEventListener listener, ExodusEventType type) {
        // Adding the same listener twice registers it twice, so it is called twice per event. A
        // single removeEventListener removes only one of those entries.
        eventListeners.get(type).add(listener);
    }

    public void removeEventListener(ExodusEventListener listener, ExodusEventType type) {
        eventListeners.get(type).remove(listener);
    }

    public void dispatchEvent(ExodusEvent event) {
        for (ExodusEventListener listener : eventListeners.get(event.getType())) {
            listener.onEvent(event);
        }
    }
}
