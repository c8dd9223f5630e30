/*
 * Object event tagged OBJECT_MOVED whose getDetails returns the moved game object.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.common.GameObject;

public class ObjectMovedEvent extends ObjectEvent {

	public ObjectMovedEvent(GameObject<?> gameObject) {
		super(gameObject, ExodusEventType.OBJECT_MOVED);
	}

}
