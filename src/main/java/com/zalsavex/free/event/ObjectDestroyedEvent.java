/*
 * Object event tagged OBJECT_DESTROYED whose getDetails returns the destroyed game object.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.common.GameObject;

public class ObjectDestroyedEvent extends ObjectEvent {

	public ObjectDestroyedEvent(GameObject<?> gameObject) {
		super(gameObject, ExodusEventType.OBJECT_DESTROYED);
	}

}
