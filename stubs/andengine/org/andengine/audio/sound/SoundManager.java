// Stands in for AndEngine's SoundManager (headless, no sound device).
package org.andengine.audio.sound;

public class SoundManager {
}
