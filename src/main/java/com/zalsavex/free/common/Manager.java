/*
 * Base class for managers that work on one scene and layer within a battle. It keeps the scene,
 * layer, battle context and game context for subclasses. Its helpers forward to the game context
 * for assets, fonts, textures, vertex buffers and storage, so subclasses reach engine services
 * without holding them themselves.
 */
package com.zalsavex.free.common;

import android.content.res.AssetManager;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.storage.StorageManager;
import com.zalsavex.free.view.SceneWrapper;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Manager {
    /**
     * Fixed at construction; subclasses use these fields directly.
     */
    protected final SceneWrapper scene;
    protected final Entity layer;
    protected final BattleContext battleContext;
    protected final GameContext gameContext;

    public Manager(SceneWrapper scene, Entity layer,
            BattleContext battleContext, GameContext gameContext) {
        this.scene = scene;
        this.layer = layer;
        this.battleContext = battleContext;
        this.gameContext = gameContext;
    }

    protected AssetManager getAssetManager() {
        return gameContext.getAssets();
    }

    protected FontManager getFontManager() {
        return gameContext.getFontManager();
    }

    protected TextureManager getTextureManager() {
        return gameContext.getTextureManager();
    }

    protected VertexBufferObjectManager getVertexBufferObjectManager() {
        return gameContext.getVertexBufferObjectManager();
    }

    protected StorageManager getStorageManager() {
        return gameContext.getStorageManager();
    }

    /**
     * Finishes the whole game context, not just this manager's work.
     */
    protected void quit() {
        gameContext.finish();
    }

}
