// Stands in for AndEngine's MoveXModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class MoveXModifier extends SingleValueSpanEntityModifier {
  public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pEntityModifierListener) {
    super(pDuration, pFromX, pToX, pEntityModifierListener, EaseLinear.getInstance());
  }

  @Override
  protected void onSetValue(IEntity pEntity, float pPercentageDone, float pX) {
    pEntity.setPosition(pX, pEntity.getY());
  }
}
