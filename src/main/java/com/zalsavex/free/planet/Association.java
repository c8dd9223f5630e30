/*
 * Side a planet belongs to. Planet shows build queue icons only for ALLY.
 */
package com.zalsavex.free.planet;

public enum Association {
	ALLY, NEUTRAL, ENEMY
}
