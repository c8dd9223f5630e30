package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.object.ship.Fire;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Instead of caching multiple fires, each with a different texture, only cache one
 * instance since only one type of fire exists.
 */
public class FireCache extends ObjectCache<Fire, FireCacheKey> {
    private static final int INITIAL_NUMBER_OF_FIRES = 10;

    private final TiledTextureRegion fireTexture;

    /**
     * The texture is loaded eagerly, so gameContext must already provide its texture manager and
     * assets here.
     */
    public FireCache(GameContext gameContext, BattleContext battleContext) {
        super(INITIAL_NUMBER_OF_FIRES, gameContext, battleContext);

        // load fire texture now since we know what it is
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(gameContext.getTextureManager(), 128, 32,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // An 8 by 1 grid on a 128 by 32 atlas gives eight frames in a single row.
        this.fireTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas,
                gameContext.getAssets(), "gfx/ships/fire.png", 0, 0, 8, 1);
        textureAtlas.load();
    }

    @Override
    protected Fire createInstance(FireCacheKey key) {
        // The key is ignored; every Fire shares the one texture.
        return new Fire(fireTexture, getVertexBufferObjectManager(), this);
    }

    @Override
    protected ITextureRegion loadTexture(FireCacheKey key) {
        // Returned as is, so nothing is read from assets after construction.
        return fireTexture;
    }
}
