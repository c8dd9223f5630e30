// Stands in for AndEngine's MoveModifier (headless, no OpenGL).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves x and y together; the spanned value is the eased share of the way done. */
public class MoveModifier extends SingleValueSpanEntityModifier {
  private final float fromX;
  private final float toX;
  private final float fromY;
  private final float toY;

  public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction) {
    super(pDuration, 0, 1, null, pEaseFunction);
    fromX = pFromX;
    toX = pToX;
    fromY = pFromY;
    toY = pToY;
  }

  @Override
  protected void onSetValue(IEntity pEntity, float pPercentageDone, float pValue) {
    pEntity.setPosition(fromX + (toX - fromX) * pValue, fromY + (toY - fromY) * pValue);
  }
}
