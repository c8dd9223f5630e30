/*
 * Categories of game objects, as returned by GameObject.getType.
 */
package com.zalsavex.free.common;

public enum ObjectType {
    PLANET, PLANET_ASSOSIATION_DISPLAY, SHIP, ROCKET, BOMB, STRUCTURE, OBJECT_SELECTION,
}
