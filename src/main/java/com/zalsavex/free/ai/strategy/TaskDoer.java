/*
 * Contract for a unit that can take part in tasks: it judges whether a task suits it, measures its
 * distance to an object, and accepts or reports a target.
 */
package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.Target;

public interface TaskDoer {
	public boolean isTaskSuitable(final Task<? extends SpriteObject<?>> task);
	public float distanceTo(final SpriteObject<?> target);
	public void setTarget(final Target target);
	public SpriteObject<?> getTargetObject();
}
