/*
 * An animated fire sprite drawn from a FireCache. activate starts its loop. recycle stops it,
 * detaches it and returns it to the cache.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.EngineHolder;
import com.zalsavex.free.cache.Cacheable;
import com.zalsavex.free.cache.FireCache;
import com.zalsavex.free.cache.FireCacheKey;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Fire extends AnimatedSprite implements Cacheable<FireCacheKey> {

	private final FireCache fireCache;

	public Fire(ITiledTextureRegion texture, VertexBufferObjectManager bufferObjectManager, FireCache fireCache) {
		super(0, 0, texture, bufferObjectManager);

		this.fireCache = fireCache;
	}

	@Override
	public void recycle() {
		// Deferred to the engine update thread so stopping, detaching and returning to the cache
		// happen between frames.
		EngineHolder.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				Fire.this.stopAnimation();
				Fire.this.detachSelf();
				fireCache.recycleObject(Fire.this);
			}
		});
	}

	@Override
	public void activate()
	{
		// Loops continuously at 50 ms per frame until recycle stops it.
		animate(50);
	}

	@Override
	public FireCacheKey getKey()
	{
		// One shared key, so all fires are pooled together.
		return FireCacheKey.INSTANCE;
	}
}
