// Stands in for AndEngine's RotationModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class RotationModifier extends SingleValueSpanEntityModifier {
  public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
    super(pDuration, pFromRotation, pToRotation, null, EaseLinear.getInstance());
  }

  @Override
  protected void onSetValue(IEntity pEntity, float pPercentageDone, float pRotation) {
    pEntity.setRotation(pRotation);
  }
}
