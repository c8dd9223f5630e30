/*
 * Kinds of task, each with a general priority; Task.compareTo orders higher numbers first.
 */
package com.zalsavex.free.ai.strategy;

public enum TaskType {
	DEFEND_COLONY (5),
	COLONISE_HOSTILE_PLANET (4),
	COLONISE_NEUTRAL_PLANET (3),
	ATTACK_ENEMY_COLONY (2),
	ATTACK_ENEMY_SHIP (1);

	final Integer generalPriority;
	private TaskType(final int generalPriority){
		this.generalPriority = generalPriority;
	}
}
