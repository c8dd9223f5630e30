// Stands in for AndEngine's AlphaModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class AlphaModifier extends SingleValueSpanEntityModifier {
  public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
    super(pDuration, pFromAlpha, pToAlpha, null, EaseLinear.getInstance());
  }

  protected AlphaModifier(AlphaModifier pAlphaModifier) {
    super(pAlphaModifier);
  }

  @Override
  public AlphaModifier deepCopy() {
    return new AlphaModifier(this);
  }

  @Override
  protected void onSetInitialValue(IEntity pEntity, float pAlpha) {
    pEntity.setAlpha(pAlpha);
  }

  @Override
  protected void onSetValue(IEntity pEntity, float pPercentageDone, float pAlpha) {
    pEntity.setAlpha(pAlpha);
  }
}
