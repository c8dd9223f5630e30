/*
 * Associated object info that also exposes the buildable type describing build requirements.
 */
package com.zalsavex.free.common;

public interface BuildableObjectInfo<T extends BuildableType> extends
        AssosiatedObjectInfo {

    public T getType();
}
