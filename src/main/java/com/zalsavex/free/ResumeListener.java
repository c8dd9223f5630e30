/*
 * The touch-resuming engine calls this when a stopped engine is tapped.
 */
package com.zalsavex.free;

public interface ResumeListener {
    void resume();
}
