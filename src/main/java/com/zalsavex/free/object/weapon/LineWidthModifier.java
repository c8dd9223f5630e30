/*
 * Animates a Line's width linearly between two values over a duration, used for the ion beam's
 * swell and fade.
 */
package com.zalsavex.free.object.weapon;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.SingleValueSpanEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.util.modifier.ease.EaseLinear;

public class LineWidthModifier extends SingleValueSpanEntityModifier {

    public LineWidthModifier(float pDuration, float pFromWidth, float pToWidth) {
        // No listener is passed; callers wrap it in parallel or sequence modifiers.
        super(pDuration, pFromWidth, pToWidth, null, EaseLinear.getInstance());
    }

    protected LineWidthModifier(LineWidthModifier entityModifier) {
        super(entityModifier);
    }

    @Override
    public LineWidthModifier deepCopy() {
        return new LineWidthModifier(this);
    }

    /**
     * Both callbacks cast the entity to Line, so this modifier must only be registered on Line
     * instances.
     */
    @Override
    protected void onSetInitialValue(final IEntity pEntity, final float pValue) {
        ((Line) pEntity).setLineWidth(pValue);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) {
        ((Line) pEntity).setLineWidth(pValue);
    }
}
