/*
 * Object event tagged OBJECT_REMOVED whose getDetails returns the removed game object.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.common.GameObject;

public class ObjectRemovedEvent extends ObjectEvent {

	public ObjectRemovedEvent(GameObject<?> gameObject) {
		super(gameObject, ExodusEventType.OBJECT_REMOVED);
	}

}
