/*
 * Contract for ammo that is drawn as a moving sprite, kept in a cache for reuse, and attached
 * beneath a parent scene entity.
 */
package com.zalsavex.free.object.weapon;

import com.zalsavex.free.cache.Cacheable;
import com.zalsavex.free.common.MovingObject;
import com.zalsavex.free.common.ObjectInfo;

import org.andengine.entity.IEntity;

public interface SpriteAmmo<T extends ObjectInfo> extends MovingObject<T>,
		Cacheable, Ammo {

	void attachAsAChild(IEntity parent);

	IEntity getParent();

}
