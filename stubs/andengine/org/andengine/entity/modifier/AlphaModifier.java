// Stands in for AndEngine's AlphaModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class AlphaModifier extends SingleValueSpanEntityModifier {
  public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
    super(pDuration, pFromAlpha, pToAlpha, null, EaseLinear.getInstance());
  }

  @Override
  protected void onSetValue(IEntity pEntity, float pPercentageDone, float pAlpha) {
    pEntity.setAlpha(pAlpha);
  }
}
