/*
 * Object event tagged OBJECT_UNDER_ATTACK whose details are the targeted sprite object, with the
 * attacking sprite object kept separately and returned by getAttacker.
 */
package com.zalsavex.free.event;

import com.zalsavex.free.common.SpriteObject;

public class ObjectUnderAttackEvent extends ObjectEvent<SpriteObject<?>> {

	private final SpriteObject<?> attacker;
	
	public ObjectUnderAttackEvent(SpriteObject<?> object, SpriteObject<?> attacker) {
		super(object, ExodusEventType.OBJECT_UNDER_ATTACK);
		this.attacker = attacker;
	}
	
	public SpriteObject<?> getAttacker(){
		return attacker;
	}

}
