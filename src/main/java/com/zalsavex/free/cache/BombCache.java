/*
 * Pools Bomb objects per bomb type and creates five more whenever a type's pool is empty. Every
 * bomb type uses the same image path. Textures are cached per key, though, so each distinct bomb
 * type loads its own copy of that image on first use.
 */
package com.zalsavex.free.cache;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.weapon.Bomb;
import com.zalsavex.free.object.weapon.BombInfo;

import org.andengine.opengl.texture.region.ITextureRegion;

public class BombCache extends ObjectCache<Bomb, BombCacheKey> {
    private static final int INITIAL_NUMBER_OF_BOMBS = 5;

    public BombCache(GameContext gameContext, BattleContext battleContext) {
        super(INITIAL_NUMBER_OF_BOMBS, gameContext, battleContext);
    }

    @Override
    protected Bomb createInstance(BombCacheKey key) {
        ITextureRegion textureRegion = getTexture(key);
        // Passing this cache and the key ties the new bomb to the pool that recycleObject later
        // returns it to.
        return new Bomb(new BombInfo(key.getBombType()), textureRegion, getVertexBufferObjectManager(), this, key);
    }

    @Override
    protected ITextureRegion loadTexture(BombCacheKey key) {
        // The key is ignored here. Lowercasing a path that is already lowercase leaves it
        // unchanged.
        StringBuffer path = new StringBuffer("gfx/ships/bomb.png");
        return TextureHelper.loadTexture(getAssetManager(), getTextureManager(), path.toString().toLowerCase());
    }
}
