/*
 * Loads the jet-stream tile sheet once and makes JetStream objects whose stream count depends on
 * the ship's type and faction. Every JetStream it creates shares the same texture region and
 * vertex buffer manager, so the texture is loaded once, not once per ship.
 */
package com.zalsavex.free.object.jetstream;

import android.content.res.AssetManager;

import com.zalsavex.free.cache.ShipCacheKey;
import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.ShipType;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class JetStreamProvider {

	private final VertexBufferObjectManager vertexBufferObjectManager;
	private final TiledTextureRegion jetStreamTexture;

	public JetStreamProvider(TextureManager textureManager, AssetManager assetsManager, VertexBufferObjectManager vertexBufferObjectManager) {
		this.vertexBufferObjectManager = vertexBufferObjectManager;

		// A 32 by 32 atlas, which bounds the image that can be loaded into it.
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(textureManager, 32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Cut into 3 columns and 1 row of frames, which JetStream animates through.
		this.jetStreamTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, assetsManager, "gfx/ships/jetstream.png", 0, 0, 3, 1);

		// Loaded after the region is defined so the bitmap is in the atlas before upload.
		mBitmapTextureAtlas.load();
	}

	public JetStream create(ShipCacheKey shipCacheKey) {
		// A null key falls back to a single stream.
		int numberOfStreams = 1;

		if (shipCacheKey != null) {
			numberOfStreams = this.getNumberOfStreams(shipCacheKey.getFaction(), shipCacheKey.getShipType());
		}
		return new JetStream(this.jetStreamTexture, numberOfStreams, this.vertexBufferObjectManager);
	}

	/**
	 * Cruisers always get 3 whatever the faction. Interceptors get 2 for HUMANS and INSECTS,
	 * bombers 2 for HUMANS, INSECTS and CYBORGS, dropships 2 for INSECTS and CYBORGS. Every other
	 * pairing keeps the default of 1. For example, a CYBORGS interceptor gets 1.
	 */
	private int getNumberOfStreams(Faction faction, ShipType shipType) {
		int numberOfStreams = 1;
		switch (shipType) {
			case INTERCEPTOR:
				switch (faction) {
					case HUMANS:
					case INSECTS:
						numberOfStreams = 2;
						break;
				}
				break;
			case BOMBER:
				switch (faction) {
					case HUMANS:
					case INSECTS:
					case CYBORGS:
						numberOfStreams = 2;
						break;
				}
				break;
			case DROPSHIP:
				switch (faction) {
					case INSECTS:
					case CYBORGS:
						numberOfStreams = 2;
						break;
				}
				break;
			case CRUISER:
				numberOfStreams = 3;
				break;
		}
		return numberOfStreams;
	}

}
