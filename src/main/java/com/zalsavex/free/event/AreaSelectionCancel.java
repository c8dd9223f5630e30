/*
 * Event with no payload, tagged AREA_SELECTION_CANCEL for its listeners.
 */
package com.zalsavex.free.event;

public class AreaSelectionCancel extends ExodusEvent {

	public AreaSelectionCancel() {
		super(ExodusEventType.AREA_SELECTION_CANCEL);
	}

}
