/*
 * Supplies one shared matcher that accepts every entity modifier, so a single unregister call can
 * remove all modifiers from an entity.
 */
package com.zalsavex.free.common;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class AllEntityModifierMatcher implements
        IEntityModifier.IEntityModifierMatcher {

    public static final AllEntityModifierMatcher INSTANCE = new AllEntityModifierMatcher();

    private AllEntityModifierMatcher() {

    }

    @Override
    public boolean matches(IModifier<IEntity> pObject) {
        return true;
    }

}
