/*
 * Names the three kinds of change a PlanetDTO can carry in its action field.
 */
package com.midelor.dto;

public enum Action {
    UPDATED,
    REMOVED,
    ADDED
}
