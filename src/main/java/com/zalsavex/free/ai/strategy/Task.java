/*
 * Holds one objective and the units assigned to it. assign accepts doers only while fewer than
 * numberOfUnitsNeeded are assigned, and execute then points every assigned doer at one shared
 * target wrapping the objective. Tasks sort by their type's general priority, highest first.
 */
package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.ShipType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for tasks with an objective that units can be assigned to.
 *
 */
public abstract class Task<T extends SpriteObject<?>> implements Comparable<Task> {
	protected List<TaskDoer> assignedTo = new ArrayList<TaskDoer>();
	protected int numberOfUnitsNeeded = 0;

	public final TaskType type;
	public final T objective;
	
	public Task(final TaskType type, final T objective){
		this.type = type;
		this.objective = objective;
	}

	/**
	 * A doer is added only while the task is still short of units; once the count reaches
	 * numberOfUnitsNeeded it is refused and false is returned.
	 */
	public boolean assign(final TaskDoer taskDoer){
		boolean result = false;
		if(!canBeAccomplished()){
			assignedTo.add(taskDoer);
			result = true;
		}
		return result;
	}

	public boolean canBeAccomplished(){
		return assignedTo.size() >= numberOfUnitsNeeded;
	}

	public void execute(){
		// A single ObjectTarget is built and the same instance is handed to every assigned doer.
		final ObjectTarget target = new ObjectTarget(objective);
		for(TaskDoer taskDoer : assignedTo){
			taskDoer.setTarget(target);
		}
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("Task");
		sb.append(" type=").append(type);
		sb.append(", ").append("objective=").append(objective);
		sb.append(", ").append("assignedTo=").append(assignedTo);
		return sb.toString();
	}

	/**
	 * The comparison is reversed so higher priorities sort first: DEFEND_COLONY (5) against
	 * ATTACK_ENEMY_SHIP (1) gives 1.compareTo(5), which is negative, so the defence task comes
	 * first.
	 */
	@Override
	public int compareTo(final Task another) {
		return another.type.generalPriority.compareTo(type.generalPriority);
	}

	/**
	 * This is the number of units still missing; for example, 3 needed with 1 assigned gives 2.
	 */
	public int getNumberOfUnitsRequiredForCompletion() {
		return numberOfUnitsNeeded - assignedTo.size();
	}

	public abstract ShipType getUnitTypeRequiredForCompletion();
}
