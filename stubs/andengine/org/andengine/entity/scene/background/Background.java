// Stands in for AndEngine's Background (headless, no OpenGL).
package org.andengine.entity.scene.background;

/** What a scene shows behind its children; nothing is drawn here. */
public class Background {
}
