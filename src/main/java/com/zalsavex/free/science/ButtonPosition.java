/*
 * Three column slots, each mapped to a zero-based index from zero to two.
 */
package com.zalsavex.free.science;

public enum ButtonPosition {

  C1(0),
  C2(1),
  C3(2);

  private final int index;

  ButtonPosition(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

}
