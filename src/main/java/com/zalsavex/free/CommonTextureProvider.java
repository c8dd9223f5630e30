/*
 * Loads the button, underline and popup textures that many screens share, all at once in the
 * constructor. Each texture is then reused through a getter, so later screens never load the asset
 * again. An instance needs the asset manager and the engine's texture manager, so the engine's
 * texture manager must exist before it is built.
 */
package com.zalsavex.free;

import android.content.res.AssetManager;

import static com.zalsavex.free.helper.TextureHelper.loadTexture;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CommonTextureProvider {

    private final ITextureRegion lightBlueBtnTexture;
    private final ITextureRegion darkBlueBtnTexture;
    private final ITextureRegion backBtnTexture;
    private final ITextureRegion underlineTexture;
    private final ITextureRegion popupBackground;

    /**
     * All five textures are loaded eagerly. If any asset path is missing, building the provider
     * fails, not a later getter.
     */
    public CommonTextureProvider(AssetManager assets, TextureManager textureManager) {
        lightBlueBtnTexture = loadTexture(assets, textureManager, "gfx/lightBlueBtn.png");
        darkBlueBtnTexture = loadTexture(assets, textureManager, "gfx/darkBlueBtn.png");
        backBtnTexture = loadTexture(assets, textureManager, "gfx/backBtn.png");
        // This asset sits under the map folder but is handed out as a common texture.
        underlineTexture = loadTexture(assets, textureManager, "gfx/map/underline.png");
        popupBackground = loadTexture(assets, textureManager, "gfx/popupBackground.png");
    }

    public ITextureRegion getUnderlineTexture() {
        return underlineTexture;
    }

    public ITextureRegion getBackBtnTexture() {
        return backBtnTexture;
    }

    public ITextureRegion getLightBlueBtnTexture() {
        return lightBlueBtnTexture;
    }

    public ITextureRegion getDarkBlueBtnTexture() {
        return darkBlueBtnTexture;
    }

    public ITextureRegion getPopupBackground() {
        return popupBackground;
    }
}
