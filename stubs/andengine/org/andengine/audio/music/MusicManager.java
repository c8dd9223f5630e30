// Stands in for AndEngine's MusicManager (headless, no sound device).
package org.andengine.audio.music;

public class MusicManager {
}
