/*
 * Generic event base that stores one payload object and returns it from getDetails in place of the
 * base class's null.
 */
package com.zalsavex.free.event;

public abstract class ObjectEvent<T> extends ExodusEvent {
	private final T gameObject;

	public ObjectEvent(T gameObject, ExodusEventType eventType) {
		super(eventType);
		this.gameObject = gameObject;
	}

	@Override
	public T getDetails() {
		return gameObject;
	}

}
