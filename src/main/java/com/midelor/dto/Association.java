/*
 * The three values a PlanetDTO holds in its association field.
 */
package com.midelor.dto;

public enum Association {
    ALLY,
    NEUTRAL,
    ENEMY
}
