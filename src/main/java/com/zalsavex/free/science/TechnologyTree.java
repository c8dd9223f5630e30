/*
 * The three trees that the TechnologyType constants are grouped into.
 */
package com.zalsavex.free.science;

public enum TechnologyTree {

  WEAPONS, SHIPS, STRUCTURES

}
