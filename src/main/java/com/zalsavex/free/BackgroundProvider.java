/*
 * Loads the star and splash background images once in the constructor and wraps each in a
 * SpriteBackground, so scenes can share them without loading them again. Each getter returns the
 * same instance on every call.
 */
package com.zalsavex.free;

import android.content.res.AssetManager;

import static com.zalsavex.free.helper.TextureHelper.loadTexture;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BackgroundProvider {

    private final SpriteBackground starsBackground;
    private final SpriteBackground splashBackground;

    public BackgroundProvider(AssetManager assets, TextureManager textureManager, VertexBufferObjectManager vertexBufferObjectManager) {
        ITextureRegion backgroundTextureRegion = loadTexture(assets, textureManager, "gfx/backgrounds/starscape.jpg");
        // The sprite is placed at (0, 0) so the image starts at the top-left corner of the scene.
        starsBackground = new SpriteBackground(new Sprite(0f, 0f, backgroundTextureRegion, vertexBufferObjectManager));
        // The texture-region variable is reused for the second image; the first region is already
        // held by starsBackground's sprite.
        backgroundTextureRegion = loadTexture(assets, textureManager, "gfx/backgrounds/splash.jpg");
        splashBackground = new SpriteBackground(new Sprite(0f, 0f, backgroundTextureRegion, vertexBufferObjectManager));
    }

    public SpriteBackground getStarsBackground() {
        return starsBackground;
    }

    public SpriteBackground getSplashBackground() {
        return splashBackground;
    }
}
