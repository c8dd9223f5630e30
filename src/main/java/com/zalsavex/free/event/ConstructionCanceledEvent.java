/*
 * Event tagged CONSTRUCTION_CANCELED that carries an integer refund fixed when it is created.
 */
package com.zalsavex.free.event;

public class ConstructionCanceledEvent extends ExodusEvent {
	private final int refund;

	public ConstructionCanceledEvent(int refund) {
		super(ExodusEventType.CONSTRUCTION_CANCELED);
		this.refund = refund;
	}

	public int getRefund() {
		return refund;
	}
}
