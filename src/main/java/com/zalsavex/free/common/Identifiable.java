/*
 * Anything that carries an integer id that can be read and assigned.
 */
package com.zalsavex.free.common;

public interface Identifiable {
    public int getId();

    public void setId(int id);
}
