/*
 * Three research levels, each pairing its level number with the science points it costs and a
 * fractional increase.
 */
package com.zalsavex.free.science;

public enum TechnologyLevel {

  LEVEL_1(1, 10, 0.1f),
  LEVEL_2(2, 30, 0.2f),
  LEVEL_3(3, 50, 0.3f);

  private final int level;
  private final int sciencePointsRequired;
  private final float increase;

  TechnologyLevel(int level, int sciencePointsRequired, float increase) {
    this.level = level;
    this.sciencePointsRequired = sciencePointsRequired;
    this.increase = increase;
  }

  public int getLevel() {
    return level;
  }

  public int getSciencePointsRequired() {
    return sciencePointsRequired;
  }

  public int compareToLevel(TechnologyLevel o) {
    // Compares by level number alone: LEVEL_1 against LEVEL_3 gives -1 and LEVEL_2 against itself
    // gives 0.
    return level == o.level ? 0 : level > o.level ? 1 : -1;
  }

  public boolean isPreviousLevel(TechnologyLevel o) {
    // True only when o is exactly one level above this one: LEVEL_1 with LEVEL_2 holds, but
    // LEVEL_1 with LEVEL_3 does not.
    return level + 1 == o.level;
  }

  public float getIncrease() {
    return increase;
  }
}
