/*
 * Empty marker interface with no members to implement.
 */
package com.zalsavex.free.common;

public interface Toucheable {

}
