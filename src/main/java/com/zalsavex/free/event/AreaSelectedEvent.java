package com.zalsavex.free.event;

/**
 * Details: the selected area as {minX, minY, maxX, maxY} in scene coordinates.
 */
public class AreaSelectedEvent extends ExodusEvent {
	private final float[] area;

	public AreaSelectedEvent(float minX, float minY, float maxX, float maxY) {
		super(ExodusEventType.AREA_SELECTED);
		area = new float[] { minX, minY, maxX, maxY };
	}

	@Override
	public float[] getDetails() {
		// Returns the array itself, so a change by one listener is seen by all later ones.
		return area;
	}

}
