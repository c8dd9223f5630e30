/*
 * The three states a technology can be in: researched, available or not available.
 */
package com.zalsavex.free.science;

public enum TechnologyState {

  RESEARCHED, AVAILABLE, NOT_AVAILABLE

}
