/*
 * Event of type SCENE_TOUCH_DOWN carrying the touched x and y, fixed at construction.
 */
package com.zalsavex.free.event;

public class SceneTouchDownEvent extends ExodusEvent {

	private final float x;

	private final float y;

	public SceneTouchDownEvent(float x, float y) {
		super(ExodusEventType.SCENE_TOUCH_DOWN);
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
