/*
 * Builds a loading indicator from a spinning image and a localized text, grouped in an invisible
 * rectangle, and keeps that group centred and zoom-compensated on the camera each time the view is
 * drawn. The rectangle serves only as a container whose size lets the group be centred as one
 * piece.
 */
package com.zalsavex.free.view.loading;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class WaitView extends View {

	private Sprite progressSprite;
	private Text progressText;
	private Rectangle rectangle;
	
	public WaitView(ZoomCamera camera, GameContext gameContext, SpriteBackground background) {
		super(camera, gameContext, background);
		
		final ITextureRegion progressTexture = TextureHelper.loadTexture(getAssetManager(), getTextureManager(), "gfx/loading.png");
		final VertexBufferObjectManager vbo = getVertexBufferObjectManager();
		progressSprite = new Sprite(0, 0, progressTexture, vbo);

		final Font font = gameContext.getFontProvider().getFont();
		final String loadingText = gameContext.getResourceText(R.string.loading);
		progressText = new Text(0, 0, font, loadingText, vbo);
		
		// One full turn per second, repeated without end by the loop modifier.
		final RotationModifier modifier = new RotationModifier(1, 0, 360);
		progressSprite.registerEntityModifier(new LoopEntityModifier(modifier));
		
		// The container spans the image plus the text beside it and takes only the image's height,
		// so text taller than the image would reach past it.
		final float width = progressSprite.getWidth() + progressText.getWidth();
		final float height = progressSprite.getHeight();
		rectangle = new Rectangle(0, 0, width, height, vbo);
		// Alpha 0 hides the rectangle itself while its children still draw.
		rectangle.setColor(1, 1, 1, 0);
		
		progressText.setPosition(progressSprite.getWidth(), 
				(progressSprite.getHeight() - progressText.getHeight()) / 2);
		
		rectangle.attachChild(progressText);
		rectangle.attachChild(progressSprite);
		attachChild(rectangle);
		
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		
		// Recomputed on every draw rather than once, so the group follows the camera when it pans
		// or zooms; at zoom 2 the scale is 0.5.
		rectangle.setScale(1f / camera.getZoomFactor());
		
		final float startX = camera.getCenterX() - rectangle.getWidth() / 2;
		final float startY = camera.getCenterY() - rectangle.getHeight() / 2;
		rectangle.setPosition(startX, startY);
		
		super.onManagedDraw(pGLState, pCamera);
	}
	
	@Override
	public void saveState() {
		
	}
}
