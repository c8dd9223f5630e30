/*
 * Event with no payload, tagged AREA_SELECTION_START for its listeners.
 */
package com.zalsavex.free.event;

public class AreaSelectionStart extends ExodusEvent {

	public AreaSelectionStart() {
		super(ExodusEventType.AREA_SELECTION_START);
	}

}
