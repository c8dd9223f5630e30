package com.zalsavex.free.view;

import com.zalsavex.free.common.SpriteWrapper;

import org.andengine.entity.scene.Scene;

/**
 * The game's scene: an AndEngine {@link Scene} that remembers the scene it
 * is shown on, so that it can take itself off again.
 */
public class SceneWrapper extends Scene {

	/**
	 * The same object as this, kept as a field.
	 */
	protected final Scene scene = this;

	private SceneWrapper parentScene;

	public Scene getScene() {
		return this;
	}

	@Override
	public void setChildScene(Scene childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		super.setChildScene(childScene, modalDraw, modalUpdate, modalTouch);
		// Only a SceneWrapper child learns its parent. A plain Scene child has no link back, so it
		// cannot take itself off with detachFromParent.
		if (childScene instanceof SceneWrapper) {
			((SceneWrapper) childScene).parentScene = this;
		}
	}

	/**
	 * Takes this scene off its parent, unless the parent shows another child
	 * scene by now.
	 */
	protected void detachFromParent() {
		if (parentScene != null && parentScene.getChildScene() == this) {
			parentScene.clearChildScene();
		}
		// Cleared even when the parent already shows another scene, so a second call does nothing.
		parentScene = null;
	}

	public void registerTouchArea(SpriteWrapper spriteWrapper) {
		spriteWrapper.registerTouchArea(this);
	}

	public void unregisterTouchArea(SpriteWrapper spriteWrapper) {
		spriteWrapper.unregisterTouchArea(this);
	}
}
