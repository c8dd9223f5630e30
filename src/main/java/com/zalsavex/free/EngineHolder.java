/*
 * Keeps a static handle to the engine, so code without an engine reference can post work to its
 * update thread.
 */
package com.zalsavex.free;

import org.andengine.engine.Engine;

public class EngineHolder {

    private static Engine ENGINE;

    public static void update(Engine e) {
        ENGINE = e;
    }

    public static void runOnUpdateThread(Runnable runnable) {
        // update must be called first, because ENGINE starts out null.
        ENGINE.runOnUpdateThread(runnable);
    }
}
