/*
 * Icon for one entry in a planet's build queue display. Items are drawn from a cache and handed
 * back when recycled. activate links the item to a planet, makes it touchable and attaches it
 * under that planet. Pressing the item asks the planet to cancel that entry, which refunds its
 * cost. recycle undoes the touch registration and clears the planet link before the base returns
 * the item to the cache.
 */
package com.zalsavex.free.planet;

import com.zalsavex.free.cache.BuildQueueItemCache;
import com.zalsavex.free.cache.BuildQueueItemCacheKey;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.common.CacheableSpriteWrapper;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BuildQueueItem extends CacheableSpriteWrapper {

	private Planet planet;

	private final BuildableType buildableType;

	private final Scene scene;

	public BuildQueueItem(final Scene scene, final BuildableType buildableType,
			final ITextureRegion texture,
			final VertexBufferObjectManager vertexBufferObjectManager,
			final BuildQueueItemCache cache, final BuildQueueItemCacheKey key) {
		super(texture, vertexBufferObjectManager, cache, key);
		this.scene = scene;
		this.buildableType = buildableType;
		// the only purpose of BuildQueueItem is to show user what is the planets
		// build queue needs. It has nothing to do with the real size of the
		// object.
		setWidth(BuildQueueItemCache.BUILD_QUEUE_ITEM_WIDTH);
		// Planet.setBuildQueueItemPosition reads this fixed height to offset the second row of
		// icons.
		setHeight(36);
	}

	@Override
	public void recycle() {
		// Unregistering before clearing planet keeps a recycled item from handling touches with a
		// null planet.
		unregisterTouchArea(scene);
		planet = null;
		super.recycle();
	}

	public void activate(final Planet planet) {
		super.activate();
		this.planet = planet;
		registerTouchArea(scene);
		planet.attachChild(this);
	}

	@Override
	protected boolean onSpriteTouched(final TouchEvent touch,
			final float spriteX, final float spriteY) {
		boolean eventHandled = false;
		// Only the press is handled, so one tap cancels exactly one entry; move and release events
		// fall through.
		if (touch.isActionDown()) {
			eventHandled = true;
			// The planet recycles this item as part of removing it.
			planet.removeFromBuildQueue(this);
		}
		return eventHandled;
	}

	public BuildableType getBuildableType() {
		return buildableType;
	}

}
