/*
 * Plays a pooled animated explosion once at a given point, then returns itself to its cache. The
 * constructor hands the tiled texture region, cache and key to CacheableSpriteWrapper, and
 * createSprite builds the AnimatedSprite that activate later drives. Once activate has positioned
 * and started it, the object registers itself as the animation listener, so when playback ends
 * onAnimationFinished recycles it with no caller involvement.
 */
package com.zalsavex.free.object.explosion;

import com.zalsavex.free.cache.ExplosionCache;
import com.zalsavex.free.cache.ExplosionCacheKey;
import com.zalsavex.free.common.CacheableSpriteWrapper;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Explosion extends CacheableSpriteWrapper implements AnimatedSprite.IAnimationListener {

	public Explosion(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, ExplosionCache objectCache, ExplosionCacheKey gameObjectKey) {
		super(tiledTextureRegion, vertexBufferObjectManager, objectCache, gameObjectKey);
	}

	@Override
	protected void createSprite(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Built at the origin because activate sets the real position each time the pooled object
		// is reused.
		this.sprite = new AnimatedSprite(0f, 0f, (TiledTextureRegion)pTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * pLoopCount is the total number of plays, while AndEngine counts extra loops, hence the minus
	 * one: ExplosionManager passes 1, giving 0, which plays once at 30 ms per frame. Passing 0
	 * would give -1, AndEngine's continuous-loop value, so the finish callback would not fire.
	 */
	public void activate(final float x, final float y, final int pLoopCount) {
		this.setPosition(x, y);
		super.activate();
		((AnimatedSprite)this.sprite).animate(30L, pLoopCount - 1, this);
	}

	/**
	 * Left empty because only the end of playback matters here.
	 */
	@Override
	public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex) {

	}

	@Override
	public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
		/* We have to 'recycle' the used entity, so we can use it later again. */
		this.recycle();
	}
}
