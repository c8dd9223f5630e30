/*
 * Pools explosions in two groups, selected by the BOMB or SHIP key constant. Those are the only
 * instances, and they match by identity. Five explosions are created whenever a group runs empty.
 * Each group loads its own tiled sheet of 5×5 = 25 frames. Bomb explosions use a 256×256 atlas and
 * ship explosions a 512×512 atlas, so ship explosions have room for larger frames.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.object.explosion.Explosion;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * ExplosionCache abstracts away the details about loading and caching Explosions.
 */
public class ExplosionCache extends ObjectCache<Explosion, ExplosionCacheKey> {
    private static final int INITIAL_NUMBER_OF_EXPLOSIONS = 5;

    public ExplosionCache(GameContext gameContext, BattleContext battleContext) {
        super(INITIAL_NUMBER_OF_EXPLOSIONS, gameContext, battleContext);
    }

    @Override
    protected Explosion createInstance(ExplosionCacheKey key) {
        ITextureRegion textureRegion = getTexture(key);
        // The cast holds only because loadTexture returns a TiledTextureRegion for both keys.
        return new Explosion((TiledTextureRegion) textureRegion, getVertexBufferObjectManager(), this, key);
    }

    @Override
    protected ITextureRegion loadTexture(ExplosionCacheKey key) {
        TiledTextureRegion tiledTextureRegion;
        // The texture is cached under the key, so each branch runs at most once per cache
        // instance.
        if (key.isBomb()) {
            BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(getTextureManager(), 256, 256,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            tiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas,
                    getAssetManager(), "gfx/explosion_bomb.png", 0, 0, 5, 5);
            // The atlas is loaded after the region is defined, so the frames are uploaded before
            // any explosion uses them.
            textureAtlas.load();
        } else {
            BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(getTextureManager(), 512, 512,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            tiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas,
                    getAssetManager(), "gfx/explosion_ship.png", 0, 0, 5, 5);
            textureAtlas.load();
        }
        return tiledTextureRegion;
    }

    @Override
    public Explosion getGameObject(ExplosionCacheKey key) {
        return super.getGameObject(key);
    }
}
