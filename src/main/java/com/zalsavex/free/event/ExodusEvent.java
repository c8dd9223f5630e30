/*
 * Abstract base for game events: each instance holds a type tag fixed at creation, and dispatch
 * hands the event itself to the shared EventBus instance. getDetails returns null unless a
 * subclass overrides it.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.battle.EventBus;

public abstract class ExodusEvent {
	private final ExodusEventType eventType;

	public ExodusEvent(ExodusEventType eventType) {
		this.eventType = eventType;
	}

	public ExodusEventType getType() {
		return eventType;
	}

	public Object getDetails() {
		return null;
	}

	public void dispatch() {
		EventBus.getInstance().dispatchEvent(this);
	}
}
