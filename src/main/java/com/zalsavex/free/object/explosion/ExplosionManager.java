/*
 * Picks the explosion variant for a destroyed object, places it on the manager's layer at that
 * object's position and plays the matching sound. Explosion sprites come from an ExplosionCache
 * owned by this manager, and each one recycles itself when its animation ends.
 */
package com.zalsavex.free.object.explosion;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.SoundProvider;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.cache.ExplosionCache;
import com.zalsavex.free.cache.ExplosionCacheKey;
import com.zalsavex.free.common.Manager;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.view.SceneWrapper;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.Entity;

public class ExplosionManager extends Manager {

	/**
	 * Built once per manager, so every explosion played through this manager is drawn from the
	 * same pool.
	 */
	private ExplosionCache explosionCache;

	public ExplosionManager(ZoomCamera camera, SceneWrapper scene, Entity layer, BattleContext battleContext, GameContext gameContext) {
		super(scene, layer, battleContext, gameContext);

		this.explosionCache = new ExplosionCache(gameContext, battleContext);
	}

	public void explode(SpriteObject<?> spriteObject) {
		// Anything that is not a BOMB, including every ship type, uses the SHIP animation.
		ExplosionCacheKey key = ExplosionCacheKey.SHIP;
		if (spriteObject.getType() == ObjectType.BOMB)
			key = ExplosionCacheKey.BOMB;
		
		Explosion explosion = explosionCache.getGameObject(key);
		// Attached before activate so the sprite is already in the scene when its animation
		// starts.
		explosion.attachAsAChild(layer);
		explosion.activate(spriteObject.getX(), spriteObject.getY(), 1);
		if (spriteObject.getType() == ObjectType.BOMB)
			SoundProvider.getInstance().playBombSound();
		else
			SoundProvider.getInstance().playExplosionSound();
	}

}
