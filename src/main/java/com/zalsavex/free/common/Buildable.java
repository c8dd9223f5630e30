/*
 * Contract for things that accumulate build progress until they reach a completion threshold.
 */
package com.zalsavex.free.common;

public interface Buildable {

    public boolean isBuildCompleted();

    public void addToBuildProgress(float value);

    public float getBuildProgressAsPercentage();

}
