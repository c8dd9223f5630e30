/*
 * Lists what game views and helpers can ask of the activity that hosts them: game and settings
 * data, storage, fonts and textures, screen ratios, music, localized text, and mode checks. It
 * also extends ResumeListener, so any host must provide its resume callback as well.
 */
package com.zalsavex.free;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.zalsavex.free.storage.GameDetails;
import com.zalsavex.free.storage.Settings;
import com.zalsavex.free.storage.StorageManager;

import org.andengine.audio.music.MusicManager;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface GameContext extends ResumeListener {
    GameDetails getGameDetails();
    FontProvider getFontProvider();
    CommonTextureProvider getCommonTextureProvider();
    /**
     * Device pixels per camera unit horizontally, used to turn touch coordinates into the fixed
     * 720 by 480 camera space.
     */
    float getScreenRatioX();
    float getScreenRatioY();
    Settings getSettings();
    SharedPreferences getPreferences();
    AssetManager getAssets();
    TextureManager getTextureManager();
    StorageManager getStorageManager();
    MusicManager getMusicManager();
    void playMusic(String music);
    void stopMusic();
    void finish();
    /**
     * Looks up a string resource by code and fills it with the given parameters.
     */
    String getResourceText(int pResourceCode, String... params);
    App getApp();
    FontManager getFontManager();
    boolean isMultiplayer();
    boolean isFreeVersion();
    /**
     * True stops the game engine and false starts it again.
     */
    void pausing(boolean paused);
    VertexBufferObjectManager getVertexBufferObjectManager();
}
