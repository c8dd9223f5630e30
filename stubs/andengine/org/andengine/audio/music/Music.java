// Stands in for AndEngine's Music (headless, no sound device): it only keeps its playing state.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
}
