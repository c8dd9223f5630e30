/*
 * Keeps all cannon shots in one pool under one shared key. getGameObject replaces whatever key the
 * caller passes with staticKey. The texture is a 64×64 atlas holding a row of four animation
 * frames, loaded once and reused for every shot.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.object.structure.CannonShot;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class CannonShotCache extends ObjectCache<CannonShot, CannonShotCacheKey> {
    // this many cannon shots are created whenever the cache runs empty
    private static final int INITIAL_NUMBER_OF_SHOTS = 5;

    // Since a single cannon shot doesn't have any unique properties we can re-use a single key
    public static final CannonShotCacheKey staticKey = new CannonShotCacheKey();

    public CannonShotCache(GameContext gameContext, BattleContext battleContext) {
        super(INITIAL_NUMBER_OF_SHOTS, gameContext, battleContext);
    }

    @Override
    protected CannonShot createInstance(CannonShotCacheKey key) {
        // Fetching the texture by staticKey means the atlas is built and loaded only once.
        ITextureRegion textureRegion = getTexture(staticKey);
        return new CannonShot((TiledTextureRegion) textureRegion, getVertexBufferObjectManager(), this, key);
    }

    @Override
    protected ITextureRegion loadTexture(CannonShotCacheKey key) {
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TiledTextureRegion tiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(textureAtlas, getAssetManager(), "gfx/cannon_shot.png", 0, 0, 4,
                        1);
        // The region is defined before the atlas is loaded. Shots created before this call would
        // have no texture to draw.
        textureAtlas.load();
        return tiledTextureRegion;
    }

    @Override
    public CannonShot getGameObject(CannonShotCacheKey key) {
        // CannonShotCacheKey inherits Object's identity-based equals and hashCode. Every distinct
        // key instance would therefore open its own pool and load its own texture, so all requests
        // are funnelled to the single shared key.
        return super.getGameObject(staticKey);
    }
}
