/*
 * A base game activity that adds lazy storage access and a single looping background track to the
 * game context. Multiplayer state is read from the shared App.
 */
package com.zalsavex.free;

import com.zalsavex.free.storage.StorageManager;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class DBAndMusicSupportingGameActivity extends SimpleBaseGameActivity implements GameContext {

    /**
     * Created only on first request, so activities that never touch storage never build one.
     */
    private StorageManager storageManager = null;
    private Music music;

    @Override
    public App getApp() {
        return (App) getApplication();
    }

    @Override
    public boolean isMultiplayer() {
        return getApp().isMultiplayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy runs only if the storage manager was actually created.
        if (storageManager != null) {
            storageManager.onDestroy();
        }
    }

    @Override
    public StorageManager getStorageManager() {
        if (storageManager == null) {
            storageManager = new StorageManager(this);
        }
        return storageManager;
    }

    @Override
    public void stopMusic() {
        if (music != null) {
            music.release();
            // Setting the field to null makes repeated stopMusic calls do nothing, so a released
            // track is never released twice.
            music = null;
        }
    }

    @Override
    public void playMusic(String musicThemePath) {
        // Stopping first means at most one track is held at a time, even when the same path is
        // requested again.
        stopMusic();
        // A null path or music turned off in settings leaves no music playing.
        if (musicThemePath != null && getSettings().isMusicOn()) {
            try {
                music = MusicFactory.createMusicFromAsset(getMusicManager(), this, musicThemePath);
                music.setLooping(true);
                music.play();
            } catch (IOException e) {
            }
        }
    }
}
