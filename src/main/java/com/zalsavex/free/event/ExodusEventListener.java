/*
 * Single-method callback for receiving events; implementers branch on getType themselves.
 */
package com.zalsavex.free.event;

public interface ExodusEventListener {
	void onEvent(ExodusEvent event);
}
