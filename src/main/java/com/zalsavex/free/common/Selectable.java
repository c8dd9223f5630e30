/*
 * A game object that may be selected, with selection callbacks, an id and its centre point.
 */
package com.zalsavex.free.common;

public interface Selectable<T extends ObjectInfo> extends GameObject<T> {

    public boolean canBeSelected();

    public void selected();

    public void deselected();

    public int getId();

    public float getCenterX();

    public float getCenterY();

}
