/*
 * A single no-argument callback with no result.
 */
package com.zalsavex.free;

public interface Callable {
    void call();
}
