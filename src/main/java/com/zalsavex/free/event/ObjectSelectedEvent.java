/*
 * Object event tagged OBJECT_SELECTED whose getDetails returns the selected game object.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.common.GameObject;

public class ObjectSelectedEvent extends ObjectEvent {

	public ObjectSelectedEvent(GameObject<?> gameObject) {
		super(gameObject, ExodusEventType.OBJECT_SELECTED);
	}

}
