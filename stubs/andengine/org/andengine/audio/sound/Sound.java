// Stands in for AndEngine's Sound (headless, no sound device): it only keeps its playing state.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
}
