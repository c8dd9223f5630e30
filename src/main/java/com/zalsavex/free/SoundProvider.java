/*
 * Holds four effect sounds in one shared instance. loadSounds must run before any play method: it
 * stores the game context and loads each OGG asset through the engine's sound manager. After that,
 * every play call checks the sound setting before playing.
 */
package com.zalsavex.free;

import android.content.Context;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.util.debug.Debug;

public class SoundProvider {
	
	private static final SoundProvider INSTANCE = new SoundProvider();
	
	private Sound explosionSound;
	
	private Sound bombSound;

	private Sound cannonSound;

	private Sound ionChargeSound;
	
	private GameContext gameContext;

	public static SoundProvider getInstance() {
		return INSTANCE;
	}
	
	private SoundProvider() {
	// Hidden constructor
	}

	public void loadSounds(final GameContext gameContext, final Engine engine) {
		this.gameContext = gameContext;
		// Loading stops at the first asset that throws. The exception is only logged, so the
		// sounds after it keep whatever value they held before.
		try {
			explosionSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), (Context) gameContext, "mfx/explosion.ogg");
			bombSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), (Context) gameContext, "mfx/bomb.ogg");
			cannonSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), (Context) gameContext, "mfx/cannon.ogg");
			ionChargeSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), (Context) gameContext, "mfx/ioncharge.ogg");
    	} catch (final Exception e) {
    		Debug.e(e);
    	}
	}

	public void playExplosionSound() {
		play(explosionSound);
	}
	
	public void playBombSound() {
		play(bombSound);
	}
	
	public void playCannonSound() {
		play(cannonSound);
	}
	
	public void playIonChargeSound() {
		play(ionChargeSound);
	}
	
	private void play(final Sound sound) {
		// The setting is read at play time, so turning sound off takes effect on the next call.
		if (gameContext.getSettings().isSoundOn()) {
			sound.play();
		}
	}

}
