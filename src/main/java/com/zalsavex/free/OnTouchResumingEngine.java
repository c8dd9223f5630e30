/*
 * While the engine is not running, a finger-down on the surface calls the resume listener, and the
 * event is consumed. Every other touch, and any touch while the engine runs, gets normal engine
 * handling.
 */
package com.zalsavex.free;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;

public class OnTouchResumingEngine extends Engine {
    private final ResumeListener resumeListener;

    public OnTouchResumingEngine(EngineOptions pEngineOptions, ResumeListener resumeListener) {
        super(pEngineOptions);
        this.resumeListener = resumeListener;
    }

    @Override
    public boolean onTouch(View pSurfaceView, MotionEvent pMotionEvent) {
        if (pMotionEvent.getAction() == MotionEvent.ACTION_DOWN
                && !this.isRunning()) {
            resumeListener.resume();
            return true;
        }
        return super.onTouch(pSurfaceView, pMotionEvent);
    }
}
