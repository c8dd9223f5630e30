/*
 * Event tagged BATTLE_OVER that records whether the battle ended in victory.
 */
package com.zalsavex.free.event;

public class BattleOverEvent extends ExodusEvent {
	private final boolean victory;

	public BattleOverEvent(boolean victory) {
		super(ExodusEventType.BATTLE_OVER);
		this.victory = victory;
	}

	public boolean isVictory() {
		return victory;
	}
}
