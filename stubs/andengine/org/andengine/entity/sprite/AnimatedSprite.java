// Stands in for AndEngine's AnimatedSprite (headless, no OpenGL).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Steps through all tiles while it is updated. The loop count is the number of loops after the first (0 plays once);
 * without one it loops forever.
 */
public class AnimatedSprite extends TiledSprite {
  private static final int LOOP_CONTINUOUS = -1;

  private boolean animationRunning;
  private boolean animationStartedFired;
  private float frameDuration;
  private int loopCount;
  private int remainingLoopCount;
  private float animationProgress;
  private IAnimationListener animationListener;

  public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
  }

  public void animate(long pFrameDurationEach) {
    animate(pFrameDurationEach, LOOP_CONTINUOUS, null);
  }

  public void animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pAnimationListener) {
    frameDuration = pFrameDurationEach / 1000f;
    loopCount = pLoopCount;
    remainingLoopCount = pLoopCount;
    animationListener = pAnimationListener;
    animationProgress = 0;
    animationStartedFired = false;
    setCurrentTileIndex(0);
    animationRunning = true;
  }

  public void stopAnimation() {
    animationRunning = false;
  }

  @Override
  protected void onManagedUpdate(float pSecondsElapsed) {
    super.onManagedUpdate(pSecondsElapsed);
    if (!animationRunning) {
      return;
    }
    final IAnimationListener listener = animationListener;
    if (!animationStartedFired) {
      animationStartedFired = true;
      if (listener != null) {
        listener.onAnimationStarted(this, loopCount);
      }
    }
    final int frameCount = getTileCount();
    final float animationDuration = frameDuration * frameCount;
    animationProgress += pSecondsElapsed;
    final boolean continuous = loopCount == LOOP_CONTINUOUS;
    while (animationDuration > 0 && animationProgress >= animationDuration) {
      animationProgress -= animationDuration;
      if (!continuous && --remainingLoopCount < 0) {
        break;
      }
      if (listener != null) {
        listener.onAnimationLoopFinished(this, remainingLoopCount, loopCount);
      }
    }
    if (continuous || remainingLoopCount >= 0) {
      final int oldFrameIndex = getCurrentTileIndex();
      final int newFrameIndex = Math.min((int) (animationProgress / frameDuration), frameCount - 1);
      if (newFrameIndex != oldFrameIndex) {
        setCurrentTileIndex(newFrameIndex);
        if (listener != null) {
          listener.onAnimationFrameChanged(this, oldFrameIndex, newFrameIndex);
        }
      }
    } else {
      animationRunning = false;
      if (listener != null) {
        listener.onAnimationFinished(this);
      }
    }
  }

  public interface IAnimationListener {
    void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

    void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

    void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

    void onAnimationFinished(AnimatedSprite pAnimatedSprite);
  }
}
