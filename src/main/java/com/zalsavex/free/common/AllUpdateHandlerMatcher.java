/*
 * Supplies one shared matcher that accepts every update handler, so a single call can unregister
 * all of an entity's handlers.
 */
package com.zalsavex.free.common;

import org.andengine.engine.handler.IUpdateHandler;

public class AllUpdateHandlerMatcher implements
        IUpdateHandler.IUpdateHandlerMatcher {

    public static final AllUpdateHandlerMatcher INSTANCE = new AllUpdateHandlerMatcher();

    private AllUpdateHandlerMatcher() {

    }

    @Override
    public boolean matches(IUpdateHandler pObject) {
        return true;
    }

}
