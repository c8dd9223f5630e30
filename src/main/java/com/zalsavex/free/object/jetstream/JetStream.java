/*
 * Draws a ship's engine exhaust as a row of looping animated sprites attached to the ship. The
 * constructor only sizes the array. attachTo creates the sprites, spaces them evenly across the
 * parent's width and places them just outside its top edge. enable and disable then show or hide
 * them together, and both need attachTo to have run first.
 */
package com.zalsavex.free.object.jetstream;

import com.zalsavex.free.common.SpriteObject;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class JetStream {

	private final TiledTextureRegion jetStreamTexture;
	private final int numOfStreams;
	private final VertexBufferObjectManager vertexBufferObjectManager;

	private AnimatedSprite[] streams;

	public JetStream(TiledTextureRegion jetStreamTexture, int numOfStreams, VertexBufferObjectManager vertexBufferObjectManager) {
		this.jetStreamTexture = jetStreamTexture;
		this.numOfStreams = numOfStreams;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		// Slots stay null until attachTo fills them.
		this.streams = new AnimatedSprite[numOfStreams];
	}

	public void disable() {
		for (AnimatedSprite stream : this.streams) {
			stream.setIgnoreUpdate(true);
			stream.setVisible(false);
			stream.stopAnimation();
		}
	}

	public void enable() {
		for (AnimatedSprite stream : this.streams) {
			stream.setIgnoreUpdate(false);
			stream.setVisible(true);
			// Loops continuously at 30 ms per frame until disable stops it.
			stream.animate(30);
		}
	}

	public void attachTo(SpriteObject<?> parent) {
		float streamWidth = jetStreamTexture.getWidth();

		// Equal gaps go before, between and after the streams. For a parent 40 wide, 2 streams 8
		// wide: (40 - 16) / 3 = 8, so the streams sit at x 8 and 24, leaving 8 on the right.
		float marginSize = (parent.getWidth() - (numOfStreams * streamWidth)) / (numOfStreams + 1);
		for (int i = 0; i < this.numOfStreams; i++) {
			// The negative y of one stream height puts the stream's bottom edge at the parent's
			// local y of zero.
			streams[i] = new AnimatedSprite(marginSize * (i + 1) + streamWidth * i, -jetStreamTexture.getHeight(), jetStreamTexture, vertexBufferObjectManager);
		}

		for (AnimatedSprite stream : this.streams) {
			parent.attachChild(stream);
		}
	}
}
